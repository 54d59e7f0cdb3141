/*
 * Adapts a list of region maps to rows of text, with section handling passed to SortedListAdapter
 * through its constructor. getView reuses row views via a tagged holder and styles the row at
 * selectedPosition as pressed. getItem and getItemId return fixed values whatever the position.
 */
package app.region;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.widget.index.SortedListAdapter;

import com.hihonor.remotedesktop.R;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class RegionListAdapter extends SortedListAdapter {
    public Context context;
    public List<HashMap<String, String>> regionList;
    /**
     * -1 matches no position, since positions start at 0, so no row is highlighted until this is
     * set.
     */
    public int selectedPosition = -1;

    /**
     * construction method
     *
     * @param context context
     * @param sectionResourceId sectionResourceId
     * @param dataResourceId dataResourceId
     * @param itemList itemList
     * @param keyName keyName
     */
    public RegionListAdapter(Context context, int sectionResourceId, int dataResourceId,
        List<HashMap<String, String>> itemList, String keyName) {
        super(context, sectionResourceId, dataResourceId, itemList, keyName);
        this.context = context;
        this.regionList = itemList;
    }

    @Override
    public int getCount() {
        if (regionList == null) {
            return 0;
        } else {
            return regionList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // The region map is not returned here; callers get an empty Optional for every position.
        return Optional.empty();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder regionViewHolder = null;
        // A new row is inflated and its holder stored in the view tag, so recycled rows can fetch
        // the holder without calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_region_select_item, null);
            regionViewHolder = new RegionViewHolder();
            convertView.setTag(regionViewHolder);
            regionViewHolder.textView = convertView.findViewById(R.id.list_view_item_text);
        } else {
            if (convertView.getTag() instanceof RegionViewHolder) {
                regionViewHolder = (RegionViewHolder) convertView.getTag();
            }
        }

        // A recycled view whose tag is not a RegionViewHolder is returned unchanged.
        if (regionViewHolder == null) {
            return convertView;
        }

        // The style is set on every bind because recycled rows keep whatever style they had
        // before.
        if (selectedPosition == position) {
            regionViewHolder.textView.setTextAppearance(R.style.country_press_select_style);
        } else {
            regionViewHolder.textView.setTextAppearance(R.style.country_normal_select_style);
        }

        if (regionList == null) {
            return convertView;
        }

        // Each entry overwrites the text, so the last entry iterated wins. For a one-entry map
        // that is its value; with more entries, HashMap order decides.
        for (Map.Entry<String, String> entry : regionList.get(position).entrySet()) {
            regionViewHolder.textView.setText(entry.getValue());
        }

        return convertView;
    }

    private static class RegionViewHolder {
        public HwTextView textView;
    }
}
