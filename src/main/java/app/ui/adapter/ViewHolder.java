/*
 * Row holder that caches child views by id and sets text on them.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public final class ViewHolder extends BaseViewHolder {
    /**
     * Child view cache keyed by view id and filled lazily by findView.
     */
    public final SparseArray<View> views;

    public ViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    /**
     * Ids that are missing or do not belong to a TextView are ignored; returns this so calls can
     * be chained.
     */
    public BaseViewHolder setText(int viewId, String text) {
        View view = findView(viewId);
        if (null != view && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // A null lookup is stored too, but it reads back as null, so a missing id is searched
        // again on each call.
        if (null == view) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
