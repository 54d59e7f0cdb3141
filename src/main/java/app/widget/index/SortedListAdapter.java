/*
 * List adapter over a list of maps that shows each map's keyField value and groups rows into
 * sections. The constructor derives a section key for every item's value with PinyinConverter,
 * counts the items in each section, sorts the section names with CollationComparator and builds a
 * SectionIndexer from the names and counts. It then sorts the items with SectionComparator, so the
 * rows fall in the same section order the indexer assumes. Both comparators read this adapter's
 * hashFirst and sectionKeys.
 */
package app.widget.index;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SortedListAdapter extends BaseAdapter {
    public final Object lock = new Object();
    public LayoutInflater inflater;
    public int itemLayout;
    public List<? extends Map<String, ?>> items;
    public String keyField;
    /**
     * Built once in the constructor from the sorted section order and counts. Later sorts, or a
     * change to hashFirst, do not rebuild it.
     */
    public SectionIndexer indexer;
    /**
     * Maps each item's key string to its section key; an empty key maps to the empty section.
     */
    public Map<String, String> sectionKeys;
    public Map<String, CollationKey> collationKeys;
    /**
     * Read by both comparators to move "#" last. It is false while the constructor sorts, so
     * setting it affects only sort calls made afterwards.
     */
    public boolean hashFirst = false;
    /**
     * 0 means the inflated row itself is the TextView; any other value is the ID of a TextView
     * inside the row.
     */
    public int textViewId = 0;
    
    // Shorter keys sort before longer ones; 0 when either key is null or both have equal length.
    public final int compareWithLength(String key1, String key2) {
        if (key1 != null && key2 != null) {
            int len1 = key1.length();
            int len2 = key2.length();
            if (len1 > len2) {
                return 1;
            } else if (len1 < len2) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
    
    public SortedListAdapter(Context context, int resource, int textViewResourceId, List<? extends Map<String, ?>> items, String keyField) {
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.itemLayout = resource;
        this.textViewId = textViewResourceId;
        this.hashFirst = false;
        this.items = items;
        this.keyField = keyField;
        PinyinConverter pinyinConverter = PinyinConverter.getInstance();
        Map<String, Integer> sectionMap = new LinkedHashMap(16);
        this.sectionKeys = new HashMap(16);
        this.collationKeys = new HashMap(16);
        Collator collator = Collator.getInstance();
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            // Each item must hold a non-null value under keyField, because toString is called on
            // it. Duplicate keys overwrite the same map entries with equal values, but each
            // duplicate is still counted in its section.
            Object value = this.items.get(i).get(this.keyField);
            String key = value.toString();
            CollationKey collationKey = collator.getCollationKey(key);
            this.collationKeys.put(key, collationKey);
            String sectionKey = TextUtils.isEmpty(key) ? "" : pinyinConverter.toPinyin(key);
            
            this.sectionKeys.put(key, sectionKey);
            if (sectionMap.containsKey(sectionKey)) {
                sectionMap.put(sectionKey, Integer.valueOf(sectionMap.get(sectionKey).intValue() + 1));
            } else {
                sectionMap.put(sectionKey, Integer.valueOf(1));
            }
            
        }
        String[] sections = sectionMap.keySet().toArray(new String[0]);
        int size = sections.length;
        Arrays.sort(sections, new CollationComparator(this, collator));
        
        // Number of items per section, in sorted section order
        int sectionCounts[] = new int[size];
        // Counts are copied only after the sort, so sectionCounts[j] belongs to sections[j]. For
        // example, sections sorted to {"a","b"} with counts a=3 and b=2 give {3, 2}.
        for(int j = 0;j < size; j++){
          sectionCounts[j] = sectionMap.get(sections[j]); 
        }
        indexer = new SectionIndexer(sections, sectionCounts);
        // Collator is a Comparator<Object>, so it serves as the delegate that orders section keys
        // first and then full keys.
        sort(collator);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = this.inflater.inflate(itemLayout, parent, false);
        }
        TextView textView = null;
        try {
            if (textViewId == 0) {
                if ((rowView instanceof TextView)) {
                    textView = (TextView) rowView;
                }
            } else {
                textView = (TextView) rowView.findViewById(textViewId);
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException("HwSortedTextListAdapter requires the resource ID to be a TextView");
        }
        Object item = getItem(position);
        if (textView != null) {
            CharSequence text;
            if ((item instanceof CharSequence)) {
                text = (CharSequence) item;
            } else {
                text = String.valueOf(item);
            }
            textView.setText(text);
        }
        return rowView;
    }
    
    public int getSection(int position) {
        return indexer.getSectionForPosition(position);
    }
    
    public Object[] getSections() {
        return indexer.getSections();
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public Object getItem(int position) {
        Map item;
        // Returns the key value, not the map. A null list or a position out of range gives the
        // empty string.
        if (items == null) {
            return "";
        }
        if ((position >= 0) && (position < getCount())) {
            item = items.get(position);
            return item.get(keyField);
        }
        return "";
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    public void sort(Comparator<Object> comparator) {
        synchronized (lock) {
            // Sorts the caller's list in place, so items must be a modifiable list;
            // notifyDataSetChanged runs after the lock is released.
            Collections.sort(items, new SectionComparator(this, comparator));
        }
        notifyDataSetChanged();
    }
}
