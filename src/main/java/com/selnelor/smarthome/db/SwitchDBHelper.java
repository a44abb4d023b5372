/*
 * Reads and writes rows of the switches table, turning each row into a Switch object and back.
 * Every public method opens the database through DataBaseHelper, runs one insert, update or query,
 * and closes it again before returning, so no handle stays open between calls. The query methods
 * share one row-to-object mapping that relies on the explicit column list in their SELECT, where
 * column 0 is id and column 13 is frequent. The favourite flag and usage count are columns that
 * the update methods change in place, and getFavSwitch and getMostSwitch read them back.
 */
package com.selnelor.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelor.smarthome.business.Switch;
import com.selnelor.smarthome.handler.CommonVar;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class SwitchDBHelper {
    private Context context;
    private DataBaseHelper dbBaseHelper;
    /**
     * Holds the handle from the most recent open; each method reassigns it before use, so it
     * carries nothing from one call to the next.
     */
    private SQLiteDatabase db;

    public SwitchDBHelper(Context ctx) {
        this.context = ctx;
        // Only the helper is built here; the database itself is opened inside each method and
        // closed again before it returns.
        dbBaseHelper = new DataBaseHelper(context);
    }

    /**
     * Copies every field of the Switch, including its own id, into a new row, with the boolean
     * favourite flag stored through Handler.getBoolInt. SQLiteDatabase.insert returns the new row
     * ID, or -1 if the insert fails.
     */
    public long insertSwitchData(Switch switchObj) {
        db = dbBaseHelper.open();
        ContentValues initialValues = new ContentValues();
        initialValues.put("att1", switchObj.getAtt1());
        initialValues.put("att2", switchObj.getAtt2());
        initialValues.put("att3", switchObj.getAtt3());
        initialValues.put("att4", switchObj.getAtt4());
        initialValues.put("att5", switchObj.getAtt5());
        initialValues.put("att6", switchObj.getAtt6());
        initialValues.put("home_position", switchObj.getHomePosition());
        initialValues.put("id", switchObj.getId());
        initialValues.put("attach_no", switchObj.getAttachNo());
        initialValues.put("state", switchObj.getState());
        initialValues.put("switch_name", switchObj.getSwitchName());
        initialValues.put("type", switchObj.getType());
        initialValues.put("favoriat", Handler.getBoolInt(switchObj
                .isFavoriat()));
        initialValues.put("frequent", switchObj.getFrequent());
        // Reopens if the handle just returned is not open, so the insert does not run on a closed
        // database.
        if (!db.isOpen())
            db = dbBaseHelper.open();
        long result = db.insert("switches", null, initialValues);
        dbBaseHelper.close();
        return result;
    }

    /**
     * Sets the favourite flag of the row with this id; id is also written, but with the value it
     * already has, so only favoriat changes. The result is the number of rows updated, which is 0
     * when no switch has that id.
     */
    public long updateFavoriate(int id, boolean bool) {
        db = dbBaseHelper.open();
        ContentValues initialValues = new ContentValues();
        initialValues.put("id", id);
        initialValues.put("favoriat", Handler.getBoolInt(bool));
        if (!db.isOpen())
            db = dbBaseHelper.open();
        long result = db.update("switches", initialValues, "id=" + id, null);
        dbBaseHelper.close();
        return result;
    }

    /**
     * Stores the object's in-memory count plus one, not the row's current value plus one. A Switch
     * read with frequent 4 sets the row to 5, and because the object itself is not changed,
     * calling this again with the same object leaves the row at 5.
     */
    public long updatefrequent(Switch switchObj) {
        db = dbBaseHelper.open();
        ContentValues initialValues = new ContentValues();
        initialValues.put("frequent", switchObj.getFrequent() + 1);
        if (!db.isOpen())
            db = dbBaseHelper.open();
        long result = db.update("switches", initialValues, "id="
                + switchObj.getId(), null);
        dbBaseHelper.close();
        return result;

    }

    /**
     * Returns switches at home position hp whose type is in the listed set. Types 9, 18, 19, 20,
     * 23 and 24 are left out here and are the ones getRGBSwitchesWithHP selects instead.
     */
    public ArrayList<Switch> getSwitchWithHP(int hp) {
        db = dbBaseHelper.open();
        Cursor cursor = db
                .rawQuery(
                        "SELECT id as id,switch_name,type,home_position,state,attach_no,att1,att2,att3,att4,att5,att6,favoriat,frequent  FROM "
                                + "switches WHERE home_position =" + hp
                                + " and type in(0,1,2,3,4,5,6,7,8,10,11,12,13,14,15,16,17,21,22)",
                        null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        ArrayList<Switch> arr = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            Switch data = new Switch();
            // Indices follow the SELECT list above, so adding or reordering a selected column
            // shifts every index from that point on.
            data.setId(cursor.getInt(0));
            data.setSwitchName(cursor.getString(1));
            data.setType(cursor.getInt(2));
            data.setHomePosition(cursor.getInt(3));
            data.setState(cursor.getInt(4));
            data.setAttachNo(cursor.getInt(5));
            data.setAtt1(cursor.getInt(6));
            data.setAtt2(cursor.getInt(7));
            data.setAtt3(cursor.getInt(8));
            data.setAtt4(cursor.getInt(9));
            data.setAtt5(cursor.getInt(10));
            data.setAtt6(cursor.getInt(11));
            // The stored integer is turned back into a boolean through Handler.getBool, the
            // counterpart of getBoolInt used when writing.
            data.setFavoriat(Handler.getBool(cursor.getInt(12)));
            data.setFrequent(cursor.getInt(13));
            arr.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;

    }

    /**
     * group by att1 collapses matching switches that share an att1 value into one row, so three
     * type-matching rows with att1 = 3 come back as one Switch. SQLite takes the other columns of
     * that row from one row of the group.
     */
    public ArrayList<Switch> getRGBSwitchesWithHP(int hp) {
        db = dbBaseHelper.open();
        Cursor cursor = db
                .rawQuery(
                        "SELECT id as id,switch_name,type,home_position,state,attach_no,att1,att2,att3,att4,att5,att6,favoriat,frequent  FROM "
                                + "switches WHERE home_position =" + hp
                                + " and type in(9,18,19,20,23,24) group by att1",
                        null);
        cursor.moveToFirst();
        ArrayList<Switch> arr = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            Switch data = new Switch();
            data.setId(cursor.getInt(0));
            data.setSwitchName(cursor.getString(1));
            data.setType(cursor.getInt(2));
            data.setHomePosition(cursor.getInt(3));
            data.setState(cursor.getInt(4));
            data.setAttachNo(cursor.getInt(5));
            data.setAtt1(cursor.getInt(6));
            data.setAtt2(cursor.getInt(7));
            data.setAtt3(cursor.getInt(8));
            data.setAtt4(cursor.getInt(9));
            data.setAtt5(cursor.getInt(10));
            data.setAtt6(cursor.getInt(11));
            data.setFavoriat(Handler.getBool(cursor.getInt(12)));
            data.setFrequent(cursor.getInt(13));
            arr.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;

    }

    /**
     * Only switches used at least once are considered, highest frequent first, so the earliest
     * rows taken are the most used.
     */
    public ArrayList<Switch> getMostSwitch() {
        db = dbBaseHelper.open();
        Cursor cursor = db
                .rawQuery(
                        "SELECT id as id,switch_name,type,home_position,state,attach_no,att1,att2,att3,att4,att5,att6,favoriat,frequent "
                                + " FROM "
                                + "switches where frequent>0 order by frequent desc",
                        null);
        cursor.moveToFirst();
        ArrayList<Switch> arr = new ArrayList<>();
        // Counts the rows already added, so the loop ends at CommonVar.MOST_FREQ entries or when
        // rows run out, whichever comes first.
        int i = 0;
        // At most 15 entries are returned
        while (!cursor.isAfterLast() && i < CommonVar.MOST_FREQ) {
            Switch data = new Switch();
            data.setId(cursor.getInt(0));
            data.setSwitchName(cursor.getString(1));
            data.setType(cursor.getInt(2));
            data.setHomePosition(cursor.getInt(3));
            data.setState(cursor.getInt(4));
            data.setAttachNo(cursor.getInt(5));
            data.setAtt1(cursor.getInt(6));
            data.setAtt2(cursor.getInt(7));
            data.setAtt3(cursor.getInt(8));
            data.setAtt4(cursor.getInt(9));
            data.setAtt5(cursor.getInt(10));
            data.setAtt6(cursor.getInt(11));
            data.setFavoriat(Handler.getBool(cursor.getInt(12)));
            data.setFrequent(cursor.getInt(13));
            arr.add(data);
            i++;
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;

    }

    /**
     * Matches only rows whose favoriat column holds exactly 1.
     */
    public ArrayList<Switch> getFavSwitch() {
        db = dbBaseHelper.open();
        Cursor cursor = db
                .rawQuery(
                        "SELECT id as id,switch_name,type,home_position,state,attach_no,att1,att2,att3,att4,att5,att6,favoriat,frequent  FROM "
                                + "switches WHERE favoriat =" + 1, null);
        cursor.moveToFirst();
        ArrayList<Switch> arr = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            Switch data = new Switch();
            data.setId(cursor.getInt(0));
            data.setSwitchName(cursor.getString(1));
            data.setType(cursor.getInt(2));
            data.setHomePosition(cursor.getInt(3));
            data.setState(cursor.getInt(4));
            data.setAttachNo(cursor.getInt(5));
            data.setAtt1(cursor.getInt(6));
            data.setAtt2(cursor.getInt(7));
            data.setAtt3(cursor.getInt(8));
            data.setAtt4(cursor.getInt(9));
            data.setAtt5(cursor.getInt(10));
            data.setAtt6(cursor.getInt(11));
            data.setFavoriat(Handler.getBool(cursor.getInt(12)));
            data.setFrequent(cursor.getInt(13));
            arr.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;

    }

    /**
     * Counts every row at position hp regardless of type, so it can return true even when
     * getSwitchWithHP and getRGBSwitchesWithHP both find nothing for hp.
     */
    public boolean isSwitchWithHP(int hp) {
        boolean result = false;
        db = dbBaseHelper.open();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "switches WHERE home_position = "
                + hp, null);
        if (cursor.getCount() > 0)
            result = true;
        cursor.close();
        dbBaseHelper.close();
        return result;
    }

    /**
     * Returns a list rather than one Switch. The list is empty when no row has this id, and holds
     * more than one entry only if the table holds duplicate ids.
     */
    public ArrayList<Switch> getSwitchWithId(int id) {
        db = dbBaseHelper.open();
        Cursor cursor = db
                .rawQuery(
                        "SELECT id as id,switch_name,type,home_position,state,attach_no,att1,att2,att3,att4,att5,att6,favoriat,frequent  FROM "
                                + "switches WHERE id =" + id, null);
        cursor.moveToFirst();
        ArrayList<Switch> lst = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            Switch data = new Switch();
            data.setId(cursor.getInt(0));
            data.setSwitchName(cursor.getString(1));
            data.setType(cursor.getInt(2));
            data.setHomePosition(cursor.getInt(3));
            data.setState(cursor.getInt(4));
            data.setAttachNo(cursor.getInt(5));
            data.setAtt1(cursor.getInt(6));
            data.setAtt2(cursor.getInt(7));
            data.setAtt3(cursor.getInt(8));
            data.setAtt4(cursor.getInt(9));
            data.setAtt5(cursor.getInt(10));
            data.setAtt6(cursor.getInt(11));
            data.setFavoriat(Handler.getBool(cursor.getInt(12)));
            data.setFrequent(cursor.getInt(13));
            lst.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return lst;

    }
}
