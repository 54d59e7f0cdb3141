/*
 * Loads service records from the record database through the cached application context. The list
 * is delivered to the callback synchronously, on the calling thread. The callback is cast to
 * ServiceRecordCallback, which passes the list to its view.
 */
package app.service;

import android.content.Context;

import app.database.RecordDatabase;

import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.bean.ServiceRecordBean;

import java.util.List;

public class ServiceRecordModel {
    /**
     * loadServiceRecords
     *
     * @param callback callback
     */
    public void loadServiceRecords(ResultCallback callback) {
        Context context = DesktopApp.getCachedContext();
        List<ServiceRecordBean> recordList = RecordDatabase.getInstance(context).getRecordData();
        ((ServiceRecordCallback) callback).deliverRecords(recordList);
    }
}
