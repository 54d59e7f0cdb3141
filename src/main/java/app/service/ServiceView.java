package app.service;

import app.callback.TextCallback;

/**
 * T is the type showRecords receives; ServiceRecordCallback passes a raw List.
 */
public interface ServiceView<T> extends TextCallback {
    /**
     * showRecords
     *
     * @param records records
     */
    void showRecords(T records);
}
