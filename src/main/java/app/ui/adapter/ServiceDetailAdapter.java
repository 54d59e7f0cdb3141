/*
 * Shows service detail entries as rows holding a handling time and a message, all rendered with
 * one layout.
 */
package app.ui.adapter;

import app.desktop.share.DateUtil;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.ServiceDetailBean;

import java.util.List;

public class ServiceDetailAdapter extends GenericAdapter {
    public ServiceDetailAdapter(List items) {
        super(items);
        // Items that do not implement ItemTypeProvider get type 0, so every row uses this layout.
        addLayoutId(0, R.layout.item_service_detail);
    }

    @Override
    public void bindItem(ViewHolder holder, Object item) {
        // Every item must be a ServiceDetailBean, otherwise the cast throws.
        ServiceDetailBean serviceDetailBean = (ServiceDetailBean) item;

        if (holder.getItemViewType() == 0) {
            // The raw time string is parsed and then reformatted with DateUtil.TIME_FORMAT.
            holder.setText(R.id.service_handle_time,
                    DateUtil.formatDateTime(DateUtil.parseDateTime(serviceDetailBean.getCurrentTime()), DateUtil.TIME_FORMAT));
            holder.setText(R.id.service_handle_detail, serviceDetailBean.getRecordMsg());
        }
    }
}
