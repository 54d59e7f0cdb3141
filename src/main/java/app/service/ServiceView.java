package app.service;

import app.callback.MvpView;

/**
 * T is the type showRecords receives; ServiceRecordCallback passes a raw List.
 */
public interface ServiceView<T> extends MvpView {
    /**
     * showRecords
     *
     * @param records records
     */
    void showRecords(T records);
}
