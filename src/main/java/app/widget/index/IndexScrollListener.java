/*
 * Keeps an index view in step with list scrolling. Every scroll redraws the view and sets its
 * overlay to the title of the first visible item's section. A fling records its starting row and
 * hides the view once the list moves more than two rows away; returning to idle clears the fling
 * flag and shows the view again.
 */
package app.widget.index;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class IndexScrollListener implements OnScrollListener {
    
    public final IndexController owner;
    
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        owner.view.invalidate();
        int section = owner.adapter.indexer.getSectionForPosition(firstVisibleItem);
        String sectionTitle = owner.getSectionTitle(section);
        owner.view.setOverLayInfo(sectionTitle);
        // A fling that starts at row 10, for example, hides the view at row 13 (distance 3) but
        // not at row 12.
        if ((owner.scrolling) && (Math.abs(firstVisibleItem - owner.lastPosition) > 2)) {
            owner.view.hide();
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                owner.scrolling = true;
                owner.lastPosition = owner.listView.getFirstVisiblePosition();
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                owner.scrolling = false;
                owner.view.show();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            default:
                break;
        }
    }
    
    public IndexScrollListener(IndexController owner) {
        this.owner = owner;
    }
}
