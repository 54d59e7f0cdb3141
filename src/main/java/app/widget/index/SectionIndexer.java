package app.widget.index;

/**
 * Maps list positions to sections and back. Sections come in list order and counts[i] rows
 * belong to sections[i], so section i starts where the rows of the sections before it end.
 */
public class SectionIndexer implements android.widget.SectionIndexer {
    public final String[] sections;
    public final int[] positions;

    public SectionIndexer(String[] sections, int[] counts) {
        this.sections = sections;
        this.positions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            positions[i] = position;
            position += counts[i];
        }
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * -1 when the section is unknown.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sections.length) {
            return -1;
        }
        return positions[section];
    }

    /**
     * The last section starting at or before position (the first one for a negative position);
     * -1 when there is no section.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (sections.length == 0) {
            return -1;
        }
        int section = 0;
        while (section + 1 < positions.length && positions[section + 1] <= position) {
            section++;
        }
        return section;
    }
}
