/*
 * Orders section-name strings for SortedListAdapter. Empty names go last; then, when the adapter's
 * hashFirst is set, "#" goes last; then under a "zh" default locale shorter names come first. Only
 * names still tied after these steps are passed to the Collator.
 */
package app.widget.index;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CollationComparator implements Comparator {
    public final Collator collator;
    public final SortedListAdapter adapter;
    
    public CollationComparator(SortedListAdapter adapter, Collator collator) {
        this.adapter = adapter;
        this.collator = collator;
    }
    
    @Override
    public int compare(Object lhs, Object rhs) {
        String key1 = (String) lhs;
        String key2 = (String) rhs;
        if ("".equals(key1)) {
            return 1;
        } else if ("".equals(key2)) {
            return -1;
        }
        
        if (adapter.hashFirst) {
            if ("#".equals(key1)) {
                return 1;
            } else if ("#".equals(key2)) {
                return -1;
            }
        }
        
        if ("zh".equals(Locale.getDefault().getLanguage())) {
            // Under "zh", for example, "b" versus "ab" returns -1 here because 1 < 2, before the
            // collator is consulted.
            int len = adapter.compareWithLength(key1, key2);
            if (len != 0) {
                return len;
            }
        }
        return this.collator.compare(key1, key2);
    }
}
