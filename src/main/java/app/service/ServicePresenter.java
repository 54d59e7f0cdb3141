/*
 * Presenter for the service view that only stores the record model passed at construction and
 * declares no further methods.
 */
package app.service;

import com.hihonor.remotedesktop.dataservice.base.BaseMvpPresenter;

public class ServicePresenter extends BaseMvpPresenter<ServiceView> implements ServicePresenterContract {
    public ServiceRecordModel model;

    /**
     * construction method
     *
     * @param model model
     */
    public ServicePresenter(ServiceRecordModel model) {
        this.model = model;
    }
}
