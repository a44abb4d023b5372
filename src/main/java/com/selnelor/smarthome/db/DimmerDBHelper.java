/*
 * Stores and reads dimmer rows in the dimmers table through a DataBaseHelper built from the given
 * Context. Every method opens the database with dbBaseHelper.open(), runs one insert, update or
 * query, and closes it with dbBaseHelper.close() before returning, so no connection is held
 * between calls. Read methods build Dimmer objects column by column and turn the integer favoriat
 * column back into a boolean with Handler.getBool. Writers store that flag through
 * Handler.getBoolInt. The frequent column counts uses: updatefrequent raises it and getMostDimmers
 * ranks rows by it.
 */
package com.selnelor.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.handler.CommonVar;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class DimmerDBHelper {

    /**
     * Created once in the constructor and reused for every open and close below.
     */
    private DataBaseHelper dbBaseHelper;
    /**
     * Reassigned by every method, so it only refers to the handle from the most recent call.
     */
    private SQLiteDatabase db;
    private Context context;

    /**
     * Only builds the DataBaseHelper; nothing is opened until one of the methods runs.
     */
    public DimmerDBHelper(Context c) {
        context = c;
        dbBaseHelper = new DataBaseHelper(context);
    }

    /**
     * The id is taken from the Dimmer rather than generated here; returns the new row ID from
     * SQLiteDatabase.insert, or -1 if the insert fails.
     */
    public long insertDimmerData(Dimmer dimmer) {
        db = dbBaseHelper.open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("home_position", dimmer.getHomePosition());
        contentValues.put("id", dimmer.getId());
        contentValues.put("local_remote", dimmer.getLocalRemote());
        contentValues.put("dimmer_name", dimmer.getDimmerName());
        contentValues.put("zb_address", dimmer.getZbAddress());
        contentValues.put("favoriat", Handler
                .getBoolInt(dimmer.isFavoriat()));
        contentValues.put("frequent", dimmer.getFrequent());
        // Reopens only if the handle taken at the start is already closed, so the insert always
        // runs on an open connection.
        if (!db.isOpen())
            db = dbBaseHelper.open();
        long row = db.insert("dimmers", null, contentValues);
        dbBaseHelper.close();
        return row;
    }

    /**
     * Writes the caller's in-memory count plus one, not the stored value plus one: a Dimmer
     * holding frequent 4 sets the row to 5, and since the object is not changed, a second call
     * with it writes 5 again. Returns the number of rows whose id matched, 0 if none.
     */
    public long updatefrequent(Dimmer dim) {
        db = dbBaseHelper.open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("frequent", dim.getFrequent() + 1);
        if (!db.isOpen())
            db = dbBaseHelper.open();
        long row = db.update("dimmers", contentValues,
                "id=" + dim.getId(), null);
        dbBaseHelper.close();
        return row;
    }

    public long updateFavoriate(int dimmerId, boolean enable) {
        db = dbBaseHelper.open();
        ContentValues contentValues = new ContentValues();
        // Puts the same id the row is selected by, so the id stays as it was and only favoriat
        // changes.
        contentValues.put("id", dimmerId);
        contentValues.put("favoriat", Handler.getBoolInt(enable));
        if (!db.isOpen())
            db = dbBaseHelper.open();
        long row = db.update("dimmers", contentValues,
                "id=" + dimmerId, null);
        dbBaseHelper.close();
        return row;
    }

    public ArrayList<Dimmer> getDimmersWithHP(int hp) {
        db = dbBaseHelper.open();
        // The column order here fixes the cursor indices 0 to 6 read below; adding or reordering
        // columns means changing both places.
        String SQL_QUERY = "SELECT id as id,dimmer_name,zb_address,local_remote,home_position,favoriat,frequent FROM dimmers WHERE home_position = "
                + hp;
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        // On an empty result isAfterLast() is already true, so the loop is skipped and an empty
        // list is returned.
        cursor.moveToFirst();
        ArrayList<Dimmer> arr = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            Dimmer data = new Dimmer();
            data.setId(cursor.getInt(0));
            data.setDimmerName(cursor.getString(1));
            data.setZbAddress(cursor.getString(2));
            data.setLocalRemote(cursor.getInt(3));
            data.setHomePosition(cursor.getInt(4));
            data.setFavoriat(Handler.getBool(cursor.getInt(5)));
            data.setFrequent(cursor.getInt(6));
            arr.add(data);
            // Advancing after each add is what ends the loop; without it the same row would be
            // read again and again.
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;
    }

    /**
     * Only rows used at least once count, most used first, and at most 15 are returned.
     */
    public ArrayList<Dimmer> getMostDimmers() {
        db = dbBaseHelper.open();
        String SQL_QUERY = "SELECT id as id,dimmer_name,zb_address,local_remote,home_position,favoriat,frequent FROM dimmers where frequent>0 order by frequent desc";
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        ArrayList<Dimmer> arr = new ArrayList<>();
        int count = 0;
        // The row cap comes from CommonVar.MOST_FREQ and is applied while reading, not with LIMIT
        // in the SQL, so the cursor still holds every matching row.
        while (!cursor.isAfterLast() && count < CommonVar.MOST_FREQ) {
            Dimmer data = new Dimmer();
            data.setId(cursor.getInt(0));
            data.setDimmerName(cursor.getString(1));
            data.setZbAddress(cursor.getString(2));
            data.setLocalRemote(cursor.getInt(3));
            data.setHomePosition(cursor.getInt(4));
            data.setFavoriat(Handler.getBool(cursor.getInt(5)));
            data.setFrequent(cursor.getInt(6));
            arr.add(data);
            cursor.moveToNext();
            count++;
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;
    }

    public ArrayList<Dimmer> getFavDimmers() {
        db = dbBaseHelper.open();
        // Compares favoriat with 1 directly, so it finds favourites only if
        // Handler.getBoolInt(true) yields 1.
        String SQL_QUERY = "SELECT id as id,dimmer_name,zb_address,local_remote,home_position,favoriat,frequent FROM dimmers WHERE favoriat = 1";
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        ArrayList<Dimmer> arr = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            Dimmer data = new Dimmer();
            data.setId(cursor.getInt(0));
            data.setDimmerName(cursor.getString(1));
            data.setZbAddress(cursor.getString(2));
            data.setLocalRemote(cursor.getInt(3));
            data.setHomePosition(cursor.getInt(4));
            data.setFavoriat(Handler.getBool(cursor.getInt(5)));
            data.setFrequent(cursor.getInt(6));
            arr.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;
    }

    public boolean isDimmersWithHP(int hp) {
        db = dbBaseHelper.open();
        String SQL_QUERY = "SELECT * FROM dimmers WHERE "
                + "home_position" + " = " + hp;
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        // Only the row count is used; any row at that home position makes the result true.
        int num = cursor.getCount();
        boolean result = false;
        if (num > 0)
            result = true;
        cursor.close();
        dbBaseHelper.close();
        return result;
    }

    /**
     * Returns a list rather than a single Dimmer; it is empty when no row has this id and holds
     * more than one entry only if several rows share it.
     */
    public ArrayList<Dimmer> getDimmersWithId(int id) {
        db = dbBaseHelper.open();
        String SQL_QUERY = "SELECT id as id,dimmer_name,zb_address,local_remote,home_position,favoriat,frequent FROM dimmers WHERE id = "
                + id;
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        ArrayList<Dimmer> arr = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            Dimmer data = new Dimmer();
            data.setId(cursor.getInt(0));
            data.setDimmerName(cursor.getString(1));
            data.setZbAddress(cursor.getString(2));
            data.setLocalRemote(cursor.getInt(3));
            data.setHomePosition(cursor.getInt(4));
            data.setFavoriat(Handler.getBool(cursor.getInt(5)));
            data.setFrequent(cursor.getInt(6));
            arr.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;
    }
}
