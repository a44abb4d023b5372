/*
 * Stores and reads infrared device rows in the ir_devices table, keyed by dev_id, through a
 * DataBaseHelper built from the given Context. Every method opens the database, runs one statement
 * and closes it before returning. Queries alias dev_id as id and read five columns into IRDevice
 * objects, decoding favoriat with Handler.getBool, while the insert encodes it with
 * Handler.getBoolInt. updatefrequent raises the usage count that getMostIRDevice sorts on, and
 * isIRDeviceWithHP tells whether any device sits at a home position.
 */
package com.selnelor.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelor.smarthome.business.IRDevice;
import com.selnelor.smarthome.handler.CommonVar;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class IRDevDBHelper {
    private DataBaseHelper dbBaseHelper;
    private SQLiteDatabase db;
    private Context context;

    public IRDevDBHelper(Context c) {
        context = c;
        dbBaseHelper = new DataBaseHelper(context);
    }

    /**
     * The row keeps the caller's dev_id; returns the new row ID, or -1 when SQLiteDatabase.insert
     * fails.
     */
    public long insertIRDeviceData(IRDevice irDevice) {
        db = dbBaseHelper.open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("dev_id", irDevice.getDevId());
        contentValues.put("home_position",
                irDevice.getHomePosition());
        contentValues.put("zb_address",
                irDevice.getZbAddress());
        contentValues.put("favoriat",
                Handler.getBoolInt(irDevice.isFavoriat()));
        contentValues.put("frequent", irDevice.getFrequent());
        if (!db.isOpen())
            db = dbBaseHelper.open();
        long row = db.insert("ir_devices", null, contentValues);
        dbBaseHelper.close();
        return row;
    }

    /**
     * Matches on dev_id, not id, and writes the object's own count plus one: a device holding
     * frequent 7 sets the row to 8 while the object keeps 7. Returns how many rows matched.
     */
    public long updatefrequent(IRDevice irDevice) {
        db = dbBaseHelper.open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("frequent", irDevice.getFrequent() + 1);
        if (!db.isOpen())
            db = dbBaseHelper.open();
        long row = db.update("ir_devices", contentValues,
                "dev_id=" + irDevice.getDevId(), null);
        dbBaseHelper.close();
        return row;
    }

    public ArrayList<IRDevice> getIRDeviceWithHP(int hp) {
        db = dbBaseHelper.open();
        // Cursor indices 0 to 4 below follow this column list: dev_id, zb_address, home_position,
        // favoriat, frequent.
        String SQL_QUERY = "SELECT dev_id as id,zb_address,home_position,favoriat,frequent FROM ir_devices WHERE home_position ="
                + hp;
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        ArrayList<IRDevice> arr = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            IRDevice data = new IRDevice();
            data.setDevId(cursor.getInt(0));
            data.setZbAddress(cursor.getString(1));
            data.setHomePosition(cursor.getInt(2));
            data.setFavoriat(Handler.getBool(cursor.getInt(3)));
            data.setFrequent(cursor.getInt(4));
            arr.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;
    }

    /**
     * Skips devices that were never used and returns at most 15, most used first.
     */
    public ArrayList<IRDevice> getMostIRDevice() {
        db = dbBaseHelper.open();
        String SQL_QUERY = "SELECT dev_id as id,zb_address,home_position,favoriat,frequent FROM ir_devices"
                + " where frequent>0 order by frequent desc";
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        ArrayList<IRDevice> arr = new ArrayList<>();
        int count = 0;
        // The CommonVar.MOST_FREQ limit is checked in the loop, so rows past it are left unread in
        // the cursor.
        while (!cursor.isAfterLast() && count < CommonVar.MOST_FREQ) {
            IRDevice data = new IRDevice();
            data.setDevId(cursor.getInt(0));
            data.setZbAddress(cursor.getString(1));
            data.setHomePosition(cursor.getInt(2));
            data.setFavoriat(Handler.getBool(cursor.getInt(3)));
            data.setFrequent(cursor.getInt(4));
            arr.add(data);
            cursor.moveToNext();
            count++;
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;
    }

    public ArrayList<IRDevice> getFavIRDevice() {
        db = dbBaseHelper.open();
        // Tests favoriat against 1 directly, so it finds favourites only if
        // Handler.getBoolInt(true) gives 1.
        String SQL_QUERY = "SELECT dev_id as id,zb_address,home_position,favoriat,frequent FROM ir_devices"
                + " WHERE favoriat =1";
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        ArrayList<IRDevice> arr = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            IRDevice data = new IRDevice();
            data.setDevId(cursor.getInt(0));
            data.setZbAddress(cursor.getString(1));
            data.setHomePosition(cursor.getInt(2));
            data.setFavoriat(Handler.getBool(cursor.getInt(3)));
            data.setFrequent(cursor.getInt(4));
            arr.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;
    }

    /**
     * Returns a list that is empty when no device has this dev_id.
     */
    public ArrayList<IRDevice> getIRDeviceWithId(int id) {
        db = dbBaseHelper.open();
        String SQL_QUERY = "SELECT dev_id as id,zb_address,home_position,favoriat,frequent FROM ir_devices"
                + " WHERE dev_id =" + id;
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        ArrayList<IRDevice> arr = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            IRDevice data = new IRDevice();
            data.setDevId(cursor.getInt(0));
            data.setZbAddress(cursor.getString(1));
            data.setHomePosition(cursor.getInt(2));
            data.setFavoriat(Handler.getBool(cursor.getInt(3)));
            data.setFrequent(cursor.getInt(4));
            arr.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;
    }

    public boolean isIRDeviceWithHP(int hp)
    {
        db = dbBaseHelper.open();
        String query = "SELECT * FROM ir_devices WHERE home_position = " + hp;
        Cursor cursor = db.rawQuery(query, null);
        // Only the row count is used; one or more devices at that position yield true.
        int num = cursor.getCount();
        boolean result = false;
        if(num>0)
            result=true;
        cursor.close();
        dbBaseHelper.close();
        return result;
    }
}
