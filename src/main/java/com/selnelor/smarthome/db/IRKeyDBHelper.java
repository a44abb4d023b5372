/*
 * Reads and writes rows of the ir_key table, mapping each row to and from an IRKey object. Every
 * method opens the database through its own DataBaseHelper, runs one insert, update or query, and
 * closes the helper before returning, so no cursor outlives a call. The query methods all select
 * the same six columns in the same order and copy them by position into new IRKey objects. The
 * favourite flag is stored as an int through Handler.getBoolInt and read back through
 * Handler.getBool.
 */
package com.selnelor.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.handler.CommonVar;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class IRKeyDBHelper {
    private Context context;
    /**
     * Reassigned from dbBaseHelper.open() at the start of every call; the handle it keeps
     * afterwards is not used again before the next open().
     */
    private SQLiteDatabase db;
    private DataBaseHelper dbBaseHelper;

    public IRKeyDBHelper(Context c) {
        this.context = c;
        // Only builds the helper; the database is opened per call, not here.
        dbBaseHelper = new DataBaseHelper(context);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails. key_id is
     * written from irKey, so the caller supplies the key number rather than having one assigned.
     */
    public long insertIRKeyData(IRKey irKey) {
        long n;
        this.db = this.dbBaseHelper.open();
        ContentValues cv = new ContentValues();
        cv.put("dev_id", Integer.valueOf(irKey.getDevId()));
        cv.put("dev_type", Integer.valueOf(irKey.getDevType()));
        cv.put("key_id", Integer.valueOf(irKey.getKeyId()));
        cv.put("key_name", irKey.getKeyName());
        // getFavIRKey only lists rows whose stored favoriat value is 1.
        cv.put("favoriat", Integer.valueOf(Handler.getBoolInt(irKey.isFavoriat())));
        cv.put("frequent", Integer.valueOf(irKey.getFrequent()));
        // If the handle from open() is not open, open() is called once more before the write.
        if (!this.db.isOpen()) {
            this.db = this.dbBaseHelper.open();
        }
        n = this.db.insert("ir_key", null, cv);
        // The helper is closed after the insert, so later calls must open it again, as every
        // method here does.
        this.dbBaseHelper.close();
        return n;
    }

    /**
     * Sets the flag on every ir_key row with irKey's dev_id and dev_type, not just the row for its
     * key_id, so all keys of that device change together. Returns the count of rows updated, 0
     * when none match.
     */
    public long updateFavoriate(IRKey irKey, boolean favoriate) {
        long n;
        this.db = this.dbBaseHelper.open();
        ContentValues cv = new ContentValues();
        cv.put("favoriat", Integer.valueOf(Handler.getBoolInt(favoriate)));
        if (!this.db.isOpen()) {
            this.db = this.dbBaseHelper.open();
        }
        n = this.db.update("ir_key", cv, "dev_id=" + irKey.getDevId() + " and dev_type=" + irKey.getDevType(), null);
        this.dbBaseHelper.close();
        return n;
    }

    /**
     * Writes irKey's in-memory count plus one to every row of the same device rather than
     * incrementing the stored value. For example, if irKey holds frequent 4 while a row stores 9,
     * that row becomes 5, so the IRKey passed in should come from the table for the counts to
     * agree.
     */
    public long updatefrequent(IRKey irKey) {
        long n;
        this.db = this.dbBaseHelper.open();
        ContentValues cv = new ContentValues();
        cv.put("frequent", Integer.valueOf(irKey.getFrequent() + 1));
        if (!this.db.isOpen()) {
            this.db = this.dbBaseHelper.open();
        }
        n = this.db.update("ir_key", cv, "dev_id=" + irKey.getDevId() + " and dev_type=" + irKey.getDevType(), null);
        this.dbBaseHelper.close();
        return n;
    }

    /**
     * Lists all keys of one device across its types; rows with dev_type 0 or below are left out.
     * An empty cursor yields an empty list, because isAfterLast is already true.
     */
    public ArrayList<IRKey> getIRKeyWithIrDev(int devId) {
        this.db = this.dbBaseHelper.open();
        // key_id is aliased to id, but the loop reads by column index, so the order key_id,
        // dev_id, dev_type, key_name, favoriat, frequent must match the getInt and getString calls
        // below.
        Cursor c = this.db.rawQuery("SELECT key_id as id,dev_id,dev_type,key_name,favoriat,frequent FROM ir_key WHERE dev_type>0 and  dev_id =" + devId, null);
        c.moveToFirst();
        ArrayList<IRKey> arr = new ArrayList<>();
        while (!c.isAfterLast()) {
            IRKey data = new IRKey();
            data.setKeyId(c.getInt(0));
            data.setDevId(c.getInt(1));
            data.setDevType(c.getInt(2));
            data.setKeyName(c.getString(3));
            data.setFavoriat(Handler.getBool(c.getInt(4)));
            data.setFrequent(c.getInt(5));
            arr.add(data);
            c.moveToNext();
        }
        c.close();
        this.dbBaseHelper.close();
        return arr;
    }

    /**
     * Returns at most CommonVar.MOST_FREQ rows, one per device, ranked by frequent. Unlike the
     * other queries it has no dev_type>0 filter, only frequent>0, so keys never counted are left
     * out.
     */
    public ArrayList<IRKey> getMostIRKey() {
        this.db = this.dbBaseHelper.open();
        // Grouping without an aggregate gives one row per device, and SQLite takes the other
        // columns from any one row of the group. The highest counts come first.
        Cursor c = this.db.rawQuery("SELECT key_id as id,dev_id,dev_type,key_name,favoriat,frequent FROM ir_key where frequent>0 GROUP BY dev_type,dev_id Order by  frequent desc", null);
        c.moveToFirst();
        ArrayList<IRKey> arr = new ArrayList<>();
        int i = 0;
        // The counter stops the copy once CommonVar.MOST_FREQ rows are taken, even if the cursor
        // has more.
        while (!c.isAfterLast() && i < CommonVar.MOST_FREQ) {
            IRKey data = new IRKey();
            data.setKeyId(c.getInt(0));
            data.setDevId(c.getInt(1));
            data.setDevType(c.getInt(2));
            data.setKeyName(c.getString(3));
            data.setFavoriat(Handler.getBool(c.getInt(4)));
            data.setFrequent(c.getInt(5));
            arr.add(data);
            i++;
            c.moveToNext();
        }
        c.close();
        this.dbBaseHelper.close();
        return arr;
    }

    /**
     * Finds keys by key_id across all devices, so the list may hold one entry per device that uses
     * that key number.
     */
    public ArrayList<IRKey> getIRKeyWithKeyId(int keyId) {
        this.db = this.dbBaseHelper.open();
        Cursor c = this.db.rawQuery("SELECT key_id as id,dev_id,dev_type,key_name,favoriat,frequent FROM ir_key WHERE dev_type>0 and  key_id =" + keyId, null);
        c.moveToFirst();
        ArrayList<IRKey> arr = new ArrayList<>();
        while (!c.isAfterLast()) {
            IRKey data = new IRKey();
            data.setKeyId(c.getInt(0));
            data.setDevId(c.getInt(1));
            data.setDevType(c.getInt(2));
            data.setKeyName(c.getString(3));
            data.setFavoriat(Handler.getBool(c.getInt(4)));
            data.setFrequent(c.getInt(5));
            arr.add(data);
            c.moveToNext();
        }
        c.close();
        this.dbBaseHelper.close();
        return arr;
    }

    /**
     * Narrows to one device and type. A devType of 0 or below returns an empty list because of the
     * dev_type>0 condition.
     */
    public ArrayList<IRKey> getIRKeyWithIrDevAndType(int devId, int devType) {
        this.db = this.dbBaseHelper.open();
        Cursor c = this.db.rawQuery("SELECT key_id as id,dev_id,dev_type,key_name,favoriat,frequent FROM ir_key WHERE dev_type>0 and  dev_id =" + devId + " and dev_type=" + devType, null);
        c.moveToFirst();
        ArrayList<IRKey> arr = new ArrayList<>();
        while (!c.isAfterLast()) {
            IRKey data = new IRKey();
            data.setKeyId(c.getInt(0));
            data.setDevId(c.getInt(1));
            data.setDevType(c.getInt(2));
            data.setKeyName(c.getString(3));
            data.setFavoriat(Handler.getBool(c.getInt(4)));
            data.setFrequent(c.getInt(5));
            arr.add(data);
            c.moveToNext();
        }
        c.close();
        this.dbBaseHelper.close();
        return arr;
    }

    /**
     * Matches one device and key number over all its types, giving one entry per stored row with
     * that pair.
     */
    public ArrayList<IRKey> getIRKeyWithIrDevAndIRKey(int devId, int keyId) {
        this.db = this.dbBaseHelper.open();
        Cursor c = this.db.rawQuery("SELECT key_id as id,dev_id,dev_type,key_name,favoriat,frequent FROM ir_key WHERE dev_type>0 and   dev_id =" + devId + " and key_id=" + keyId, null);
        c.moveToFirst();
        ArrayList<IRKey> arr = new ArrayList<>();
        while (!c.isAfterLast()) {
            IRKey data = new IRKey();
            data.setKeyId(c.getInt(0));
            data.setDevId(c.getInt(1));
            data.setDevType(c.getInt(2));
            data.setKeyName(c.getString(3));
            data.setFavoriat(Handler.getBool(c.getInt(4)));
            data.setFrequent(c.getInt(5));
            arr.add(data);
            c.moveToNext();
        }
        c.close();
        this.dbBaseHelper.close();
        return arr;
    }

    /**
     * Grouping by dev_type yields one row per type for the device, so callers get its distinct
     * types. key_name and the other columns come from some row in each group.
     */
    public ArrayList<IRKey> getIRKeyWithIrDevGroupBYItem(int devId) {
        this.db = this.dbBaseHelper.open();
        Cursor c = this.db.rawQuery("SELECT key_id as id,dev_id,dev_type,key_name,favoriat,frequent FROM ir_key WHERE dev_type>0 and  dev_id =" + devId + " GROUP BY dev_type", null);
        c.moveToFirst();
        ArrayList<IRKey> arr = new ArrayList<>();
        while (!c.isAfterLast()) {
            IRKey data = new IRKey();
            data.setKeyId(c.getInt(0));
            data.setDevId(c.getInt(1));
            data.setDevType(c.getInt(2));
            data.setKeyName(c.getString(3));
            data.setFavoriat(Handler.getBool(c.getInt(4)));
            data.setFrequent(c.getInt(5));
            arr.add(data);
            c.moveToNext();
        }
        c.close();
        this.dbBaseHelper.close();
        return arr;
    }

    /**
     * Favourite keys collapsed to one row per device and type. The other columns come from one row
     * of each group.
     */
    public ArrayList<IRKey> getFavIRKey() {
        this.db = this.dbBaseHelper.open();
        Cursor c = this.db.rawQuery("SELECT key_id as id,dev_id,dev_type,key_name,favoriat,frequent FROM ir_key WHERE dev_type>0 and  favoriat = 1 GROUP BY dev_type,dev_id", null);
        c.moveToFirst();
        ArrayList<IRKey> arr = new ArrayList<>();
        while (!c.isAfterLast()) {
            IRKey data = new IRKey();
            data.setKeyId(c.getInt(0));
            data.setDevId(c.getInt(1));
            data.setDevType(c.getInt(2));
            data.setKeyName(c.getString(3));
            data.setFavoriat(Handler.getBool(c.getInt(4)));
            data.setFrequent(c.getInt(5));
            arr.add(data);
            c.moveToNext();
        }
        c.close();
        this.dbBaseHelper.close();
        return arr;
    }
}
