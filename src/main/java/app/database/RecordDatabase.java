/*
 * Keeps a log of remote desktop sessions in two SQLite tables: a record row per session (start,
 * close, cost time and an open/closed state) and detail rows, each tagged with the start time of
 * the record it belongs to. recordEvent is the entry point: an open event inserts a record in the
 * open state, and later detail and close events find that record through getStartTime. A close
 * event or repairOpenRecord flips every open record to closed. getRecordData reads the records
 * back newest first, each with its details attached. Detail inserts need an open record to exist,
 * so call order matters.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.util.CommonUtils;

import app.desktop.share.DateUtil;

import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.ServiceDetailBean;
import com.hihonor.remotedesktop.bean.ServiceRecordBean;
import com.hihonor.remotedesktop.utils.RemoteDesktopException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app database file is opened through this singleton class.
 *
 */
public class RecordDatabase extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";

    /**
     * Detail rows carry the start time text of their record; that shared value, not _id, is what
     * joins the two tables.
     */
    private static final String DETAIL_TABLE_KEY_START_TIME = "startTime";

    private static final String RECORD_TABLE_KEY_START_TIME = "startTime";

    private static final String RECORD_TABLE_KEY_CLOSE_TIME = "closeTime";

    private static final String RECORD_TABLE_KEY_COST_TIME = "costTime";

    private static final String RECORD_TABLE_KEY_STATE = "state";

    private static final String DETAIL_TABLE_KEY_CURRENT_TIME = "currentTime";

    private static final String DETAIL_TABLE_KEY_RECORD_MSG = "recordMsg";

    private static final String DATABASE_NAME = "remote_desktop.db";

    private static final String RECORD_TABLE_NAME = "record_table";

    private static final String DETAIL_RECORD_TABLE_NAME = "detail_record_table";

    private static final int DATABASE_VERSION = 1;

    /**
     * Event codes accepted by recordEvent; any other value makes it throw.
     */
    private static final int RECORD_TYPE_OPEN = 1;

    private static final int RECORD_TYPE_CLOSE = 2;

    private static final int RECORD_TYPE_OTHER_APP_OPEN = 3;

    // state of a record that is still open
    private static final String STATE_OPEN = "0";

    // state of a record that has been closed
    private static final String STATE_CLOSED = "1";

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed helper
     * published by another thread.
     */
    public static volatile RecordDatabase instance;

    public RecordDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * get instance of record database with context
     *
     * @param context Context
     * @return RecordDatabase
     */
    public static RecordDatabase getInstance(Context context) {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two racing threads from each building a helper.
        if (instance == null) {
            synchronized (RecordDatabase.class) {
                if (instance == null) {
                    instance = new RecordDatabase(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Both statements use IF NOT EXISTS; a SQLException is logged and swallowed, so a
            // failed create leaves later queries to fail instead.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + RECORD_TABLE_NAME + " ("
                    + "_id INTEGER primary key autoincrement, "
                    + RECORD_TABLE_KEY_START_TIME + " TEXT, "
                    + RECORD_TABLE_KEY_CLOSE_TIME + " TEXT, "
                    + RECORD_TABLE_KEY_COST_TIME + " TEXT, "
                    + RECORD_TABLE_KEY_STATE + " INTEGER);");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + DETAIL_RECORD_TABLE_NAME + " ("
                    + "_id INTEGER primary key autoincrement, "
                    + DETAIL_TABLE_KEY_START_TIME + " TEXT, "
                    + DETAIL_TABLE_KEY_CURRENT_TIME + " TEXT, "
                    + DETAIL_TABLE_KEY_RECORD_MSG + " TEXT);");
        } catch (SQLException exception) {
            CommonUtils.logErrorIfEnabled(TAG, "record table fail");
        }
    }

    /**
     * The database is still at version 1, so there is no migration step to run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * query data from database
     *
     * @param tableName String
     * @param columns String[]
     * @param selection String
     * @param selectionArgs String[]
     * @param orderBy String
     * @return Cursor
     */
    public final Cursor query(String tableName, String[] columns,
                        String selection, String[] selectionArgs, String orderBy) {
        // Goes through the static instance rather than this, on a readable database, with no
        // grouping or having clause.
        return instance.getReadableDatabase().query(tableName, columns,
                selection, selectionArgs, null, null, orderBy);
    }

    /**
     * return list of record data
     *
     * @return List of ServiceRecordBean
     */
    public List<ServiceRecordBean> getRecordData() {
        List<ServiceRecordBean> recordBeans = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Ordered by _id descending, so the most recently inserted session comes first.
            cursor = query(RECORD_TABLE_NAME, new String[]{
                            RECORD_TABLE_KEY_START_TIME,
                            RECORD_TABLE_KEY_STATE,
                            RECORD_TABLE_KEY_CLOSE_TIME,
                            RECORD_TABLE_KEY_COST_TIME},
                    null,
                    null,
                    "_id desc");

            // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop
            // never runs and an empty list is returned.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                ServiceRecordBean serviceRecordBean = new ServiceRecordBean();
                serviceRecordBean.setStartTime(cursor.getString(cursor.getColumnIndex(
                        RECORD_TABLE_KEY_START_TIME)));
                serviceRecordBean.setCloseTime(cursor.getString(cursor.getColumnIndex(
                        RECORD_TABLE_KEY_CLOSE_TIME)));
                serviceRecordBean.setCostTime(cursor.getString(cursor.getColumnIndex(
                        RECORD_TABLE_KEY_COST_TIME)));
                // State was written as the strings "0" or "1", but the INTEGER column affinity
                // stores them as numbers, so getInt reads 0 or 1.
                serviceRecordBean.setState(cursor.getInt(cursor.getColumnIndex(
                        RECORD_TABLE_KEY_STATE)));
                // Runs one extra detail query per record row, matching on this record's start time
                // string.
                serviceRecordBean.setServiceDetailBeans(
                        getDetailBeans(serviceRecordBean.getStartTime()));
                recordBeans.add(serviceRecordBean);
            }
        } catch (SQLException exception) {
            CommonUtils.logErrorIfEnabled(TAG, "Cursor error when getRecordData()");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordBeans;
    }

    /**
     * return list of detail record bean
     *
     * @param startTime String
     * @return List of ServiceDetailBean
     */
    public final List<ServiceDetailBean> getDetailBeans(String startTime) {
        String[] detailColumns = {DETAIL_TABLE_KEY_CURRENT_TIME,
                DETAIL_TABLE_KEY_RECORD_MSG};
        String selection = DETAIL_TABLE_KEY_START_TIME + "=?";
        String[] selectionArgs = new String[]{startTime};
        List<ServiceDetailBean> serviceDetailBeans = new ArrayList<>();
        Cursor detailCursor = null;
        try {
            // No ordering is given, so the detail rows come back in whatever order SQLite returns
            // them.
            detailCursor = query(DETAIL_RECORD_TABLE_NAME, detailColumns,
                    selection, selectionArgs, null);
            for (detailCursor.moveToFirst(); !detailCursor.isAfterLast(); detailCursor.moveToNext()) {
                ServiceDetailBean detailBean = new ServiceDetailBean(null, null);
                detailBean.setCurrentTime(detailCursor.getString(detailCursor.getColumnIndex(
                        DETAIL_TABLE_KEY_CURRENT_TIME)));
                detailBean.setRecordMsg(detailCursor.getString(detailCursor.getColumnIndex
                        (DETAIL_TABLE_KEY_RECORD_MSG)));
                serviceDetailBeans.add(detailBean);
            }
        } catch (SQLException exception) {
            CommonUtils.logErrorIfEnabled(TAG, "Cursor error when getDetailBeans()");
        } finally {
            if (detailCursor != null) {
                detailCursor.close();
            }
        }
        return serviceDetailBeans;
    }

    /**
     * record close/open event
     *
     * @param type int
     * @param msgToRecord String
     * @param time long
     * @throws RemoteDesktopException e
     */
    public void recordEvent(int type, String msgToRecord, long time) throws RemoteDesktopException {
        // The three event types share one ContentValues; only the close and open cases fill it.
        ContentValues contentValues = new ContentValues();
        switch (type) {
            case RECORD_TYPE_CLOSE:
                // A close needs an open record; an empty start time means none exists, so nothing
                // is written.
                String startTime = getStartTime();
                if (TextUtils.isEmpty(startTime)) {
                    throw new RemoteDesktopException("RECORD_TYPE_CLOSE insert failed");
                }
                // The closing detail is written before the state flips, because insertDetailRecord
                // looks up the still-open record's start time and would throw afterwards.
                insertDetailRecord(msgToRecord, DateUtil.formatDateTime(time,
                        DateUtil.DATE_TIME_FORMAT));
                contentValues.put(RECORD_TABLE_KEY_STATE, STATE_CLOSED);
                contentValues.put(RECORD_TABLE_KEY_CLOSE_TIME, DateUtil.formatDateTime(time,
                        DateUtil.DATE_TIME_FORMAT));
                // Cost time is the span from the parsed stored start time to the close time passed
                // in.
                contentValues.put(RECORD_TABLE_KEY_COST_TIME,
                        DateUtil.formatDuration(DateUtil.parseDateTime(startTime), time));
                String[] whereArgs = {STATE_OPEN};
                SQLiteDatabase writableDatabase = instance.getWritableDatabase();
                if (writableDatabase == null) {
                    throw new RemoteDesktopException("record data update failed");
                }
                // Every row still in the open state is closed with these same values, not just the
                // one whose start time was read.
                writableDatabase.update(RECORD_TABLE_NAME, contentValues,
                        RECORD_TABLE_KEY_STATE + "=?", whereArgs);
                return;
            case RECORD_TYPE_OTHER_APP_OPEN:
                // Adds only a detail row to the open record; the record itself is left open.
                insertDetailRecord(msgToRecord,
                        DateUtil.formatDateTime(time, DateUtil.DATE_TIME_FORMAT));
                return;
            case RECORD_TYPE_OPEN:
                contentValues.put(RECORD_TABLE_KEY_START_TIME,
                        DateUtil.formatDateTime(time, DateUtil.DATE_TIME_FORMAT));
                contentValues.put(RECORD_TABLE_KEY_STATE, STATE_OPEN);
                // The record row is inserted first so that insertDetailRecord can find it through
                // getStartTime and tag the detail with its start time.
                insertRow(RECORD_TABLE_NAME, contentValues);
                insertDetailRecord(msgToRecord,
                        DateUtil.formatDateTime(time, DateUtil.DATE_TIME_FORMAT));
                return;
            default:
                throw new RemoteDesktopException("The input parameter type is incorrect");
        }
    }

    /**
     * use for other app remotedesktop condition
     *
     * @param time long
     * @param appName String
     * @throws RemoteDesktopException e
     */
    public void recordOtherAppOpen(long time, String appName) throws RemoteDesktopException {
        // The string resource is a format pattern filled with appName; it throws through
        // recordEvent when no record is open.
        String recordMsg = DesktopApp.getCachedContext().getString(R.string.open_other_app);
        getInstance(DesktopApp.getCachedContext()).recordEvent(
                RECORD_TYPE_OTHER_APP_OPEN,
                String.format(Locale.ENGLISH, recordMsg, appName), time);
    }

    /**
     * close the record that is still open, taking the time of its last detail record as close time
     *
     * @throws RemoteDesktopException e
     */
    public void repairOpenRecord() throws RemoteDesktopException {
        // Closes a session that was left open, using the time of its last detail as the close
        // time.
        String recordMsg = DesktopApp.getCachedContext().getString(R.string.close_hw_desktop);
        String lastCurrentTime = "";
        String closeTime = "";
        String costTime = "";
        // Throws when no record is open, so there is nothing to repair.
        String startTime = getStartTime();
        if (TextUtils.isEmpty(startTime)) {
            throw new RemoteDesktopException("no record data need repaired");
        }
        String[] recordMsgColumns = new String[]{DETAIL_TABLE_KEY_CURRENT_TIME};
        String selection = DETAIL_TABLE_KEY_START_TIME + "=?";
        String[] selectionArgs = {startTime};
        Cursor detailCursor = null;
        try {
            detailCursor = query(DETAIL_RECORD_TABLE_NAME, recordMsgColumns,
                    selection, selectionArgs, null);
            long parsedStartTime = DateUtil.parseDateTime(startTime);
            // Without an orderBy, moveToLast relies on rows coming back in insertion order to pick
            // the latest detail time.
            if (detailCursor.getCount() > 0) {
                detailCursor.moveToLast();
                closeTime = detailCursor.getString(
                        detailCursor.getColumnIndex(DETAIL_TABLE_KEY_CURRENT_TIME));
                lastCurrentTime = closeTime;
                costTime = DateUtil.formatDuration(
                        parsedStartTime,
                        DateUtil.parseDateTime(closeTime));
            } else {
                // without detail records the close time stays the start time
                closeTime = startTime;
                costTime = DateUtil.formatDuration(
                        parsedStartTime,
                        parsedStartTime);
                // Re-formatting the parsed start time makes the closing detail time equal the
                // start time, matching a cost of zero duration.
                lastCurrentTime = DateUtil.formatDateTime(parsedStartTime,
                        DateUtil.DATE_TIME_FORMAT);
            }
        } catch (SQLException exception) {
            CommonUtils.logErrorIfEnabled(TAG, "Cursor error when repairOpenRecord()");
        } finally {
            if (detailCursor != null) {
                detailCursor.close();
            }
        }
        // Inserted before the update, while the record is still open, so the closing detail gets
        // its start time.
        insertDetailRecord(recordMsg, lastCurrentTime);
        ContentValues contentValues = new ContentValues();
        contentValues.put(RECORD_TABLE_KEY_CLOSE_TIME, closeTime);
        contentValues.put(RECORD_TABLE_KEY_STATE, STATE_CLOSED);
        contentValues.put(RECORD_TABLE_KEY_COST_TIME, costTime);
        String[] whereArgs = {STATE_OPEN};
        // As in recordEvent, every open record receives the same close time and cost time.
        SQLiteDatabase writableDatabase = instance.getWritableDatabase();
        if (writableDatabase == null) {
            throw new RemoteDesktopException("record data update failed");
        }
        writableDatabase.update(RECORD_TABLE_NAME, contentValues,
                RECORD_TABLE_KEY_STATE + "=?", whereArgs);
    }

    /**
     * get start time of the record that is still open, its state is zero.
     *
     * @return String
     */
    public final String getStartTime() {
        // Returns "" when no record is open or the query fails; callers test that with
        // TextUtils.isEmpty.
        String startTime = "";
        Cursor cursor = null;
        try {
            cursor = query(RECORD_TABLE_NAME, new String[]{RECORD_TABLE_KEY_START_TIME},
                    RECORD_TABLE_KEY_STATE + "=?",
                    new String[]{STATE_OPEN},
                    null);
            // Only the first matching row is read when several records are open.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                startTime = cursor.getString(cursor.getColumnIndex(RECORD_TABLE_KEY_START_TIME));
            }
        } catch (SQLException exception) {
            CommonUtils.logErrorIfEnabled(TAG, "Cursor error when getStartTime()");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return startTime;
    }

    /**
     * exec insert into database command
     *
     * @param tableName String
     * @param contentValues ContentValues
     * @throws RemoteDesktopException e
     */
    public final void insertRow(String tableName, ContentValues contentValues)
            throws RemoteDesktopException {
        // Throws only when no writable database is returned; the row id that insert returns is not
        // checked.
        SQLiteDatabase writableDatabase = instance.getWritableDatabase();
        if (writableDatabase == null) {
            throw new RemoteDesktopException("record data insert failed");
        }
        writableDatabase.insert(tableName, null, contentValues);
    }

    /**
     * insert into database the detail of remote desktop scenario
     *
     * @param recordMsg String
     * @param currentTime String
     * @throws RemoteDesktopException e
     */
    public final void insertDetailRecord(String recordMsg, String currentTime)
            throws RemoteDesktopException {
        // The detail row is linked to the currently open record by copying its start time, so an
        // open record must exist first.
        String startTime = getStartTime();
        if (TextUtils.isEmpty(startTime)) {
            throw new RemoteDesktopException("insertDetailRecord failed");
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(DETAIL_TABLE_KEY_START_TIME, startTime);
        contentValues.put(DETAIL_TABLE_KEY_RECORD_MSG, recordMsg);
        contentValues.put(DETAIL_TABLE_KEY_CURRENT_TIME, currentTime);
        insertRow(DETAIL_RECORD_TABLE_NAME, contentValues);
    }
}
