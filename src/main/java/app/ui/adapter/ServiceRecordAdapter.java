/*
 * Lists past service sessions, showing the start date as a title, the start and end times without
 * seconds, and the duration, and reports row clicks through clickListener. All rows use one layout
 * registered under type 0, and a session without a usable close time shows empty end and duration
 * fields.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import app.desktop.share.DateUtil;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.ServiceRecordBean;

import java.util.List;

public class ServiceRecordAdapter extends GenericAdapter {
    /**
     * Used to format the localized start, end and duration labels.
     */
    public Context context;

    public ServiceRecordAdapter(Context context, List<ServiceRecordBean> items) {
        super(items);
        this.context = context;
        addLayoutId(0, R.layout.item_service_record);
    }

    /**
     * Optional; it is read at click time, so it may be set or replaced after rows are bound.
     */
    public ItemClickListener<ServiceRecordBean> clickListener;

    @Override
    public void bindItem(ViewHolder holder, Object item) {
        // Every item must be a ServiceRecordBean, otherwise the cast throws.
        ServiceRecordBean serviceRecordInfo = (ServiceRecordBean) item;
        if (holder.getItemViewType() == 0) {
            holder.findView(R.id.tv_record_title);
            holder.setText(R.id.tv_record_title, DateUtil
                    .formatDateTime(DateUtil.parseDateTime(serviceRecordInfo.getStartTime()),
                            DateUtil.DATE_FORMAT));
            String startTimeStr = trimSeconds(serviceRecordInfo.getStartTime());
            holder.setText(R.id.tv_start_time, context.getString(R.string.start_time, startTimeStr));
            String endTimeStr = trimSeconds(serviceRecordInfo.getCloseTime());
            // A close time that is missing, empty or shorter than three characters leaves both the
            // end and duration labels blank.
            if (!TextUtils.isEmpty(endTimeStr)) {
                holder.setText(R.id.tv_close_time, context.getString(R.string.end_time, endTimeStr));
                holder.setText(R.id.tv_cost_time, context.getString(R.string.service_time, serviceRecordInfo.getCostTime()));
            } else {
                holder.setText(R.id.tv_close_time, context.getString(R.string.end_time, ""));
                holder.setText(R.id.tv_cost_time, context.getString(R.string.service_time, ""));
            }
            // Set again on every bind so a recycled row reports the item it now shows.
            holder.itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onItemClick(serviceRecordInfo);
                }
            });
        }
    }

    /**
     * Drops the last three characters, e.g. "12:34:56" becomes "12:34"; null, empty or shorter
     * input returns null, and a three-character string returns an empty one.
     */
    public final String trimSeconds(String timeStr) {
        String str = null;
        if (!TextUtils.isEmpty(timeStr) && timeStr.length() >= 3) {
            str = timeStr.substring(0, timeStr.length() - 3);
        }
        return str;
    }
}
