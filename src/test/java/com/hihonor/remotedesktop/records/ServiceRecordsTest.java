/*
 * Checks how service records are written and shown: sessions listed newest first with their times
 * and duration, a row opening its events, the empty view, fixing a record left open, and dropping
 * events that come without an open record. Each test writes events through
 * CommonUtils.recordMessage at fixed times of one day and reads them back through the activities
 * or the RecordDatabase. The database singleton is reset before and after each test so no test
 * sees another's rows.
 */
package com.hihonor.remotedesktop.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.RecordDatabase;
import app.desktop.share.ContextHolder;
import app.desktop.share.DateUtil;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.ServiceRecordBean;
import com.hihonor.remotedesktop.ui.activities.ServiceDetailActivity;
import com.hihonor.remotedesktop.ui.activities.ServiceRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceRecordsTest {
    private RecordDatabase db;

    @Before
    public void openDatabase() {
        // The app holds its first Application statically; each test has a new one.
        ContextHolder.INSTANCE.contextRef = new WeakReference<>(RuntimeEnvironment.getApplication());
        // Clearing the singleton first makes getInstance open a database for this test's
        // application, not the previous one.
        RecordDatabase.instance = null;
        db = RecordDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeDatabase() {
        // Closing and clearing afterwards keeps a closed instance from being handed to the next
        // test.
        db.close();
        RecordDatabase.instance = null;
    }

    private static long at(String time) {
        // Every event falls on the same fixed day, so times alone set the order and the duration.
        return DateUtil.parseDateTime("2024-03-02 " + time);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Measuring and laying out at a fixed 1080 by 4000 makes the list create its row views;
     * without this, getChildAt would return null.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(index);
    }

    @Test
    public void recordedSessionsListNewestFirstAndARowOpensItsEvents() {
        // Two sessions: 08:00 to 08:10, and 09:00 to 09:01:05 with a pause in between.
        CommonUtils.recordMessage(at("08:00:00"), "Remote desktop started", 1);
        CommonUtils.recordMessage(at("08:10:00"), "Remote desktop closed", 2);
        CommonUtils.recordMessage(at("09:00:00"), "Remote desktop started", 1);
        CommonUtils.recordMessage(at("09:00:20"), "Paused", 3);
        CommonUtils.recordMessage(at("09:01:05"), "Remote desktop closed", 2);

        ServiceRecordActivity records = Robolectric.buildActivity(ServiceRecordActivity.class).setup().get();
        assertEquals(View.GONE, records.findViewById(R.id.no_data_layout).getVisibility());
        RecyclerView list = records.findViewById(R.id.rcv_service_record);
        // Five events make two records, since each start opens one and each close ends it.
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = row(list, 0);
        assertEquals("2024-03-02", text(newest, R.id.tv_record_title));
        assertEquals("Start time: 2024-03-02 09:00", text(newest, R.id.tv_start_time));
        assertEquals("End time: 2024-03-02 09:01", text(newest, R.id.tv_close_time));
        // From 09:00:00 to 09:01:05 is 65 seconds, shown as 01:05.
        assertEquals("Duration: 01:05", text(newest, R.id.tv_cost_time));

        newest.performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), open.getComponent().getClassName());
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, open).setup().get();
        RecyclerView events = detail.findViewById(R.id.rcv_service_record_detail);
        assertEquals(1, events.getItemDecorationCount());
        // The newer session has three events: start, pause and close; index 1 is the pause.
        assertEquals(3, events.getAdapter().getItemCount());
        View paused = row(events, 1);
        assertEquals("09:00:20", text(paused, R.id.service_handle_time));
        assertEquals("Paused", text(paused, R.id.service_handle_detail));
    }

    @Test
    public void noRecordShowsTheEmptyView() {
        ServiceRecordActivity records = Robolectric.buildActivity(ServiceRecordActivity.class).setup().get();
        assertEquals(View.VISIBLE, records.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void recordLeftOpenIsClosedAtItsLastEventOnRepair() {
        CommonUtils.recordMessage(at("10:00:00"), "Remote desktop started", 1);
        CommonUtils.recordMessage(at("10:02:30"), "Paused", 3);

        // The record was started but never closed; the repair closes it at its last event.
        db.repairOpenRecord();

        List<ServiceRecordBean> records = db.getRecordData();
        assertEquals(1, records.size());
        ServiceRecordBean repaired = records.get(0);
        assertEquals(1, repaired.getState());
        assertEquals("2024-03-02 10:02:30", repaired.getCloseTime());
        // Duration runs from 10:00:00 to the last event at 10:02:30, which is 02:30.
        assertEquals("02:30", repaired.getCostTime());
        assertEquals(3, repaired.getServiceDetailBeans().size());
        // The repair appends a closing event, so the record has three events and the last is the
        // close.
        assertEquals("Remote desktop closed", repaired.getServiceDetailBeans().get(2).getRecordMsg());
    }

    @Test
    public void eventsWithoutAnOpenRecordAreNotWritten() {
        // No start came first, so neither the pause nor the close has a record to join.
        CommonUtils.recordMessage(at("11:00:00"), "Paused", 3);
        CommonUtils.recordMessage(at("11:00:05"), "Remote desktop closed", 2);

        assertTrue(db.getRecordData().isEmpty());
        // An empty start time shows that no record was opened either.
        assertEquals("", db.getStartTime());
    }
}
