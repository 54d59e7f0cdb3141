package app.widget.index;

import android.widget.ListView;

import com.huawei.uikit.phone.hwalphaindexerlistview.widget.HwAlphaIndexerListView;

/**
 * Links a sectioned list (its adapter must be set already) to the alphabet index beside it: the
 * index follows the list's scrolling, and a touched letter scrolls the list to its section.
 */
public class IndexController {
    public final ListView listView;
    public final HwAlphaIndexerListView indexerListView;
    public final IndexScrollListener scrollListener;
    public final IndexSelectListener indexerClickListener;
    public final IndexView view;
    public final SortedListAdapter adapter;
    public boolean scrolling;
    public int lastPosition;

    public IndexController(ListView listView, HwAlphaIndexerListView indexerListView) {
        this.listView = listView;
        this.indexerListView = indexerListView;
        this.view = indexerListView;
        this.adapter = (SortedListAdapter) listView.getAdapter();
        this.view.setListSections(adapter.getSections());
        this.scrollListener = new IndexScrollListener(this);
        this.indexerClickListener = new IndexSelectListener(this);
    }

    /**
     * The title of a section, "" when there is no such section.
     */
    public String getSectionTitle(int section) {
        Object[] sections = adapter.getSections();
        if (section < 0 || section >= sections.length) {
            return "";
        }
        return String.valueOf(sections[section]);
    }
}
