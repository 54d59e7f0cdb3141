/*
 * Handles a section chosen on the index view. It finds the adapter section that matchSection pairs
 * with the chosen label, highlights it, scrolls the list to that section's first row and updates
 * the overlay. When no section matches, it jumps to the list's first or last row for an
 * out-of-range index, or else just highlights the raw label. In those cases it then titles the
 * overlay from the section now at the top.
 */
package app.widget.index;

public class IndexSelectListener implements IndexView.OnSectionSelectListener {
    
    public final IndexController controller;
    
    @Override
    public void onSectionSelected(String section, int index) {
        if (section == null) {
            return;
        }
        Object[] sections = controller.adapter.getSections();
        String realKey = null;
        // Sections of any other array type end the handler with no effect.
        if (!(sections instanceof String[])) {
            return;
        }
        String[] sectionKeys = (String[]) sections;
        int sectionIndex = index;
        for (int k = 0; k < sectionKeys.length; k++) {
            if (controller.view.matchSection(section, sectionKeys[k], index)) {
                realKey = sectionKeys[k];
                sectionIndex = k;
                break;
            }
        }
        
        if (realKey != null) {
            controller.view.highlightSection(realKey);
            
            int position = controller.adapter.indexer.getPositionForSection(sectionIndex);
            // A result of -1 leaves the list where it is.
            if (position != -1) {
                controller.listView.setSelection(position);
            }
            
            int childCount = (controller.listView.getLastVisiblePosition() - controller.listView.getFirstVisiblePosition()) + 1;
            String nextSection = realKey;
            // When the rows from position onward cannot fill a screen, the list stops short, so
            // the overlay shows the section of the row that will be on top instead. For example,
            // with 50 rows, 10 visible and position 45, 55 > 50, so the overlay uses the section
            // of row 40.
            if ((position + childCount) > controller.listView.getCount()) {
                
                int lastSectionForPosition = controller.adapter.indexer.getSectionForPosition(controller.listView.getCount() - childCount);
                Object nextSectionTemp = controller.adapter.indexer.getSections()[lastSectionForPosition];
                if ((nextSectionTemp instanceof String)) {
                    nextSection = (String) nextSectionTemp;
                }
            }
            controller.view.updateOverlay(index, nextSection);
            return;
        } else if (controller.view.isBeyondSections(index)) {
            if (controller.view.isSelectionAtEnd()) {
                controller.listView.setSelection(controller.listView.getCount() - 1);
            } else {
                controller.listView.setSelection(0);
            }
        } else {
            controller.view.highlightSection(section);
        }
        
        int firstVisiblePosition = controller.listView.getFirstVisiblePosition();
        int newSection = controller.adapter.getSection(firstVisiblePosition);
        String sectionTitle = controller.getSectionTitle(newSection);
        controller.view.updateOverlay(index, sectionTitle);
    }
    
    public IndexSelectListener(IndexController controller) {
        this.controller = controller;
    }
}
