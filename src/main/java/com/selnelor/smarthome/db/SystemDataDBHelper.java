/*
 * Stores and reads the system settings kept in the system_data table, mapping each row to a
 * SystemData object and back. Each method opens the database through DataBaseHelper for one
 * statement and closes it before returning. isSystemDataEmpty lets a caller check whether any row
 * exists before reading rows with getAllSystemData or adding one with insertSystemData.
 */
package com.selnelor.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelor.smarthome.business.SystemData;

import java.util.ArrayList;

public class SystemDataDBHelper {
    private Context context;
    private DataBaseHelper dbBaseHelper;
    private SQLiteDatabase db;

    public SystemDataDBHelper(Context ctx) {
        this.context = ctx;
        dbBaseHelper = new DataBaseHelper(context);
    }

    /**
     * Writes every SystemData field, id included, as one new row. The result is the new row ID, or
     * -1 if the insert fails.
     */
    public long insertSystemData(SystemData systemData) {
        db = dbBaseHelper.open();
        ContentValues initialValues = new ContentValues();
        initialValues.put("action_time", systemData.getActionTime());
        initialValues.put("background", systemData.getBackground());
        initialValues.put("db_version", systemData.getDbVersion());
        initialValues.put("design_version", systemData.getDesignVersion());
        initialValues.put("dimmer_no", systemData.getDimmerNo());
        initialValues.put("dimmer_step", systemData.getDimmerStep());
        initialValues.put("door_bell_time", systemData.getDoorBellTime());
        initialValues.put("door_lock_time", systemData.getDoorLockTime());
        initialValues.put("face_plate1_no", systemData.getFacePlat1No());
        initialValues.put("face_plate2_no", systemData.getFacePlat2No());
        initialValues.put("face_plate3_no", systemData.getFacePlat3No());
        initialValues.put("id", systemData.getId());
        initialValues.put("ir_no", systemData.getIrNo());
        initialValues.put("password", systemData.getPassword());
        initialValues.put("relay_no", systemData.getRelayNo());
        initialValues.put("rgb_time", systemData.getRgbTime());
        initialValues.put("scenario_no", systemData.getScenarioNo());
        initialValues.put("sms_delay", systemData.getSmsDelay());
        initialValues.put("splitter_no", systemData.getSplitterNo());
        initialValues.put("sw_password", systemData.getSwPassword());
        initialValues.put("switch_no", systemData.getSwitchNo());
        initialValues.put("user_name", systemData.getUserName());
        if (!db.isOpen())
            db = dbBaseHelper.open();
        long result = db.insert("system_data", null, initialValues);
        dbBaseHelper.close();
        return result;
    }

    public ArrayList<SystemData> getAllSystemData() {
        db = dbBaseHelper.open();
        // select * ties the indices below to the table's declared column order, not to the order
        // of the puts in insertSystemData, so a column added anywhere but the end shifts every
        // later index.
        Cursor mCursor = db.rawQuery("select * from system_data", null);
        // On an empty table the cursor is already past the end, so an empty list is returned.
        mCursor.moveToFirst();
        ArrayList<SystemData> lst = new ArrayList<>();
        while (!mCursor.isAfterLast()) {
            SystemData systemData = new SystemData();
            systemData.setId(mCursor.getInt(0));
            systemData.setUserName(mCursor.getString(1));
            systemData.setPassword(mCursor.getString(2));
            systemData.setSwPassword(mCursor.getString(3));
            systemData.setBackground(mCursor.getInt(4));
            systemData.setDbVersion(mCursor.getInt(5));
            systemData.setDesignVersion(mCursor.getInt(6));
            systemData.setActionTime(mCursor.getInt(7));
            systemData.setDoorBellTime(mCursor.getInt(8));
            systemData.setSmsDelay(mCursor.getInt(9));
            systemData.setDoorLockTime(mCursor.getInt(10));
            systemData.setRgbTime(mCursor.getInt(11));
            systemData.setDimmerStep(mCursor.getInt(12));
            systemData.setIrNo(mCursor.getInt(13));
            systemData.setRelayNo(mCursor.getInt(14));
            systemData.setSwitchNo(mCursor.getInt(15));
            systemData.setScenarioNo(mCursor.getInt(16));
            systemData.setDimmerNo(mCursor.getInt(17));
            systemData.setFacePlat1No(mCursor.getInt(18));
            systemData.setFacePlat2No(mCursor.getInt(19));
            systemData.setFacePlat3No(mCursor.getInt(20));
            systemData.setSplitterNo(mCursor.getInt(21));
            lst.add(systemData);
            mCursor.moveToNext();
        }
        mCursor.close();
        dbBaseHelper.close();
        return lst;

    }

    public boolean isSystemDataEmpty() {
        db = dbBaseHelper.open();
        // Only the row count matters, so one column is enough, and a row whose user_name is null
        // still counts.
        Cursor mCursor = db.rawQuery("select user_name from system_data ",
                null);
        int count = mCursor.getCount();
        mCursor.close();
        dbBaseHelper.close();

        // getCount is never negative, so this is true exactly when the table has no rows.
        return count <= 0;
    }
}
