/*
 * Stores Relay objects in the relays table and reads them back, mapping each row to a new Relay by
 * column position. Each method opens the database through its DataBaseHelper, runs one statement,
 * closes the cursor if there is one and then the helper, so calls are independent and nothing
 * stays open between them. Relays are found by id, by home_position, by the favourite flag or by
 * use count. The favourite flag is stored via Handler.getBoolInt and decoded via Handler.getBool.
 */
package com.selnelor.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.handler.CommonVar;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class RelayDBHelper {
    private Context context;
    private SQLiteDatabase db;
    private DataBaseHelper dbBaseHelper;

    public RelayDBHelper(Context c) {
        context = c;
        dbBaseHelper = new DataBaseHelper(context);
    }

    /**
     * The relay id is taken from the object, so the caller picks it. The result is the new row id,
     * or -1 when the insert fails.
     */
    public long insertRelayData(Relay relay) {
        long n;
        db = dbBaseHelper.open();
        ContentValues cv = new ContentValues();
        cv.put("dev_type", relay.getDevType());
        cv.put("home_position", relay.getHomePosition());
        cv.put("id", relay.getId());
        cv.put("local_remote", relay.getLocalRemote());
        cv.put("relay_name", relay.getRelayName());
        cv.put("zb_address", relay.getZbAddress());
        cv.put("favoriat", Handler.getBoolInt(relay.isFavoriat()));
        cv.put("frequent", relay.getFrequent());
        if (!db.isOpen()) {
            db = dbBaseHelper.open();
        }
        n = db.insert("relays", null, cv);
        dbBaseHelper.close();
        return n;
    }

    /**
     * Writes the flag for the row with this id; putting id back into the same row leaves it
     * unchanged. Returns the number of rows updated, 0 if no relay has that id.
     */
    public long updateFavoriate(int id, boolean favoriate) {
        long n;
        db = dbBaseHelper.open();
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("favoriat", Handler.getBoolInt(favoriate));
        if (!db.isOpen()) {
            db = dbBaseHelper.open();
        }
        n = db.update("relays", cv, "id=" + id, null);
        dbBaseHelper.close();
        return n;
    }

    /**
     * Stores rel's count plus one rather than incrementing in SQL, so rel must carry the current
     * stored count. A Relay holding frequent 2 leaves the row at 3, whatever the row held before.
     */
    public long updatefrequent(Relay rel) {
        long n;
        db = dbBaseHelper.open();
        ContentValues cv = new ContentValues();
        cv.put("frequent", rel.getFrequent() + 1);
        if (!db.isOpen()) {
            db = dbBaseHelper.open();
        }
        n = db.update("relays", cv, "id=" + rel.getId(), null);
        dbBaseHelper.close();
        return n;
    }

    /**
     * Lists every relay at one home_position, in whatever order SQLite returns. An empty list
     * means none; isRelayWithHP gives the same yes or no answer without building objects.
     */
    public ArrayList<Relay> getRelayWithHP(int HP) {
        db = dbBaseHelper.open();
        // The eight columns are read by index below, so the select order id, relay_name,
        // zb_address, local_remote, home_position, dev_type, favoriat, frequent must stay aligned
        // with the setters.
        Cursor c = db.rawQuery("SELECT id as id,relay_name,zb_address,local_remote,home_position,dev_type,favoriat,frequent FROM relays WHERE home_position =" + HP, null);
        c.moveToFirst();
        ArrayList<Relay> arr = new ArrayList<>();
        while (!c.isAfterLast()) {
            Relay data = new Relay();
            data.setId(c.getInt(0));
            data.setRelayName(c.getString(1));
            data.setZbAddress(c.getString(2));
            data.setLocalRemote(c.getInt(3));
            data.setHomePosition(c.getInt(4));
            data.setDevType(c.getInt(5));
            data.setFavoriat(Handler.getBool(c.getInt(6)));
            data.setFrequent(c.getInt(7));
            arr.add(data);
            c.moveToNext();
        }
        c.close();
        dbBaseHelper.close();
        return arr;
    }

    public ArrayList<Relay> getMostRelay() {
        db = dbBaseHelper.open();
        // Descending order, so the highest counts come first; the loop keeps at most 15
        // and, with no grouping, one row per relay.
        Cursor c = db.rawQuery("SELECT id as id,relay_name,zb_address,local_remote,home_position,dev_type,favoriat,frequent FROM relays where frequent>0 order by frequent desc", null);
        c.moveToFirst();
        ArrayList<Relay> arr = new ArrayList<>();
        int i = 0;
        while (!c.isAfterLast() && i < CommonVar.MOST_FREQ) {
            Relay data = new Relay();
            data.setId(c.getInt(0));
            data.setRelayName(c.getString(1));
            data.setZbAddress(c.getString(2));
            data.setLocalRemote(c.getInt(3));
            data.setHomePosition(c.getInt(4));
            data.setDevType(c.getInt(5));
            data.setFavoriat(Handler.getBool(c.getInt(6)));
            data.setFrequent(c.getInt(7));
            arr.add(data);
            i++;
            c.moveToNext();
        }
        c.close();
        dbBaseHelper.close();
        return arr;
    }

    /**
     * There is no frequent or ordering condition: every relay stored with 1 is returned, one entry
     * per row.
     */
    public ArrayList<Relay> getFavRelay() {
        db = dbBaseHelper.open();
        Cursor c = db.rawQuery("SELECT id as id,relay_name,zb_address,local_remote,home_position,dev_type,favoriat,frequent FROM relays WHERE favoriat =1", null);
        c.moveToFirst();
        ArrayList<Relay> arr = new ArrayList<>();
        while (!c.isAfterLast()) {
            Relay data = new Relay();
            data.setId(c.getInt(0));
            data.setRelayName(c.getString(1));
            data.setZbAddress(c.getString(2));
            data.setLocalRemote(c.getInt(3));
            data.setHomePosition(c.getInt(4));
            data.setDevType(c.getInt(5));
            data.setFavoriat(Handler.getBool(c.getInt(6)));
            data.setFrequent(c.getInt(7));
            arr.add(data);
            c.moveToNext();
        }
        c.close();
        dbBaseHelper.close();
        return arr;
    }

    /**
     * Selects whole rows only to count them; found is true when at least one relay sits at that
     * home position.
     */
    public boolean isRelayWithHP(int HP) {
        db = dbBaseHelper.open();
        boolean found = false;
        Cursor c = db.rawQuery("SELECT * FROM relays WHERE home_position = " + HP, null);
        if (c.getCount() > 0) {
            found = true;
        }
        c.close();
        dbBaseHelper.close();
        return found;
    }

    /**
     * Returns a list even for a single id, empty when none matches, so callers check its size
     * before taking the first element.
     */
    public ArrayList<Relay> getRelayWithId(int id) {
        db = dbBaseHelper.open();
        Cursor c = db.rawQuery("SELECT id as id,relay_name,zb_address,local_remote,home_position,dev_type,favoriat,frequent FROM relays WHERE id =" + id, null);
        c.moveToFirst();
        ArrayList<Relay> arr = new ArrayList<>();
        while (!c.isAfterLast()) {
            Relay data = new Relay();
            data.setId(c.getInt(0));
            data.setRelayName(c.getString(1));
            data.setZbAddress(c.getString(2));
            data.setLocalRemote(c.getInt(3));
            data.setHomePosition(c.getInt(4));
            data.setDevType(c.getInt(5));
            data.setFavoriat(Handler.getBool(c.getInt(6)));
            data.setFrequent(c.getInt(7));
            arr.add(data);
            c.moveToNext();
        }
        c.close();
        dbBaseHelper.close();
        return arr;
    }
}
