/*
 * Orders item maps by their section key, looked up in the adapter's sectionKeys from each map's
 * keyField value, and breaks ties by the key itself. It follows the same steps as
 * CollationComparator: empty section last, "#" last when hashFirst is set, shorter first under
 * "zh", then the delegate. This keeps items in the same section order as the indexer that
 * SortedListAdapter builds.
 */
package app.widget.index;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

public class SectionComparator implements Comparator {
    public final Comparator delegate;
    public final SortedListAdapter adapter;
    
    public SectionComparator(SortedListAdapter sortedListAdapter, Comparator delegate) {
        this.adapter = sortedListAdapter;
        this.delegate = delegate;
    }
    
    @Override
    public int compare(Object lhs, Object rhs) {
        Map<?, ?> a = (Map<?, ?>) lhs;
        Map<?, ?> b = (Map<?, ?>) rhs;
        String key1 = a.get(adapter.keyField).toString();
        String key2 = b.get(adapter.keyField).toString();
        String a1 = adapter.sectionKeys.get(key1);
        String b1 = adapter.sectionKeys.get(key2);
        
        int r = 0;
        // With no delegate every pair compares equal, so a stable sort such as Collections.sort
        // keeps the current order.
        if (delegate == null) {
            return r;
        }
        if ("".equals(a1) && "".equals(b1)) {
            r = delegate.compare(key1, key2);
            return r;
        } else if ("".equals(a1) && !"".equals(b1)) {
            r = 1;
            return r;
        } else if (!"".equals(a1) && "".equals(b1)) {
            r = -1;
            return r;
        }
        
        if ((adapter.hashFirst) && (!a1.equals(b1))) {
            if ("#".equals(a1)) {
                r = 1;
                return r;
            } else if ("#".equals(b1)) {
                r = -1;
                return r;
            }
        }
        
        if ("zh".equals(Locale.getDefault().getLanguage())) {
            int len = adapter.compareWithLength(a1, b1);
            if (len != 0) {
                r = len;
                return r;
            }
        }
        r = delegate.compare(a1, b1);
        if (r != 0) {
            return r;
        }
        // Items in the same section fall back to their full keys, so entries within a section are
        // collated too.
        r = delegate.compare(key1, key2);
        return r;
    }
}
