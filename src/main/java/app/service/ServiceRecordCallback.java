package app.service;

import com.hihonor.remotedesktop.bean.ServiceRecordBean;

import java.util.List;

public class ServiceRecordCallback implements ResultCallback<List<ServiceRecordBean>> {
    public final ServiceView view;

    /**
     * construction method
     *
     * @param presenter presenter
     * @param view view
     */
    public ServiceRecordCallback(ServicePresenter presenter, ServiceView view) {
        // The presenter argument is not kept; only the view is retained.
        this.view = view;
    }

    /**
     * deliverRecords
     *
     * @param records records
     */
    public void deliverRecords(Object records) {
        // records must be a List; it reaches the view untyped.
        List recordList = (List) records;
        view.showRecords(recordList);
    }
}
