/*
 * Reads and writes rows of the home_positions table, where each row points to another through
 * parent_id so children can be listed by their parent. Each method opens the database through a
 * DataBaseHelper, runs one statement and closes it before returning. Read methods map six selected
 * columns into HomePosition objects, leaving image empty because that column is never selected,
 * and turn favoriat back into a boolean with Handler.getBool. updatefrequent raises the frequent
 * count that getMostHomePosition sorts on, and isHomePositionsEmpty reports whether any row
 * exists.
 */
package com.selnelor.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelor.smarthome.business.HomePosition;
import com.selnelor.smarthome.handler.CommonVar;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class HomePositionDBHelper {

    private DataBaseHelper dbBaseHelper;
    private SQLiteDatabase db;
    private Context context;

    public HomePositionDBHelper(Context c) {
        context = c;
        dbBaseHelper = new DataBaseHelper(context);
    }

    public ArrayList<HomePosition> getHomePositionWithId(int id) {

        db = dbBaseHelper.open();

        // image is not selected, so the indices 0 to 5 below are id, parent_id, item_type, desc,
        // favoriat and frequent in that order.
        String SQL_QUERY = "SELECT id as id,parent_id,item_type,desc,favoriat,frequent from home_positions WHERE id = "
                + id;
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        ArrayList<HomePosition> arr = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            HomePosition data = new HomePosition();
            data.setId(cursor.getInt(0));
            data.setParentId(cursor.getInt(1));
            data.setItemType(cursor.getInt(2));
            data.setDesc(cursor.getString(3));
            // Every HomePosition read here gets an empty image, whatever insertHomePositionData
            // stored for it.
            data.setImage("");
            data.setFavoriat(Handler.getBool(cursor.getInt(4)));
            data.setFrequent(cursor.getInt(5));
            arr.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;
    }

    /**
     * Leaves out positions that were never used, puts the most used first and stops after 15 rows.
     */
    public ArrayList<HomePosition> getMostHomePosition() {
        db = dbBaseHelper.open();

        String SQL_QUERY = "SELECT id as id,parent_id,item_type,desc,favoriat,frequent from home_positions"
                + " where frequent>0 order by frequent desc";
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        ArrayList<HomePosition> arr = new ArrayList<>();
        int count = 0;
        // Stops at CommonVar.MOST_FREQ objects while reading; the query itself has no LIMIT, so
        // later rows stay unread in the cursor.
        while (!cursor.isAfterLast() && count < CommonVar.MOST_FREQ) {
            HomePosition data = new HomePosition();
            data.setId(cursor.getInt(0));
            data.setParentId(cursor.getInt(1));
            data.setItemType(cursor.getInt(2));
            data.setDesc(cursor.getString(3));
            data.setImage("");
            data.setFavoriat(Handler.getBool(cursor.getInt(4)));
            data.setFrequent(cursor.getInt(5));
            arr.add(data);
            cursor.moveToNext();
            count++;
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;
    }

    /**
     * Stores home.getFrequent() + 1, so the count grows from the value the caller holds: a
     * position read with frequent 2 is set to 3, and the object still says 2 afterwards. Returns
     * the number of updated rows.
     */
    public long updatefrequent(HomePosition home) {
        db = dbBaseHelper.open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("frequent", home.getFrequent() + 1);
        if (!db.isOpen())
            db = dbBaseHelper.open();
        long row = db.update("home_positions", contentValues,
                "id=" + home.getId(), null);
        dbBaseHelper.close();
        return row;
    }

    public ArrayList<HomePosition> getAllHomePosition() {

        db = dbBaseHelper.open();

        // Has no WHERE clause, so every position is returned, including ones never used, in the
        // order SQLite yields them.
        String SQL_QUERY = "SELECT id as id,parent_id,item_type,desc,favoriat,frequent from home_positions ";
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        ArrayList<HomePosition> arr = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            HomePosition data = new HomePosition();
            data.setId(cursor.getInt(0));
            data.setParentId(cursor.getInt(1));
            data.setItemType(cursor.getInt(2));
            data.setDesc(cursor.getString(3));
            data.setImage("");
            data.setFavoriat(Handler.getBool(cursor.getInt(4)));
            data.setFrequent(cursor.getInt(5));
            arr.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;
    }

    /**
     * Lists only the direct children of the given parent id, one level deep; a parent id with no
     * children gives an empty list.
     */
    public ArrayList<HomePosition> getHomePositionWithParentId(int parent)  {
        db = dbBaseHelper.open();
        String SQL_QUERY = "SELECT id as id,parent_id,item_type,desc,favoriat,frequent from home_positions WHERE parent_id = "
                + parent;
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        cursor.moveToFirst();
        ArrayList<HomePosition> arr = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            HomePosition data = new HomePosition();
            data.setId(cursor.getInt(0));
            data.setParentId(cursor.getInt(1));
            data.setItemType(cursor.getInt(2));
            data.setDesc(cursor.getString(3));
            data.setImage("");
            data.setFavoriat(Handler.getBool(cursor.getInt(4)));
            data.setFrequent(cursor.getInt(5));
            arr.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        dbBaseHelper.close();
        return arr;
    }

    /**
     * Writes the caller's id and image along with the other fields; returns the new row ID, or -1
     * if SQLiteDatabase.insert fails.
     */
    public long insertHomePositionData(HomePosition home) {
        db = dbBaseHelper.open();
        ContentValues contentValues = new ContentValues();
        contentValues.put("desc",
                home.getDesc());
        contentValues.put("id", home.getId());
        contentValues.put("item_type",
                home.getItemType());
        contentValues.put("parent_id",
                home.getParentId());
        contentValues.put("image", home.getImage());
        contentValues.put("favoriat",
                Handler.getBoolInt(home.isFavoriat()));
        contentValues.put("frequent", home.getFrequent());
        if (!db.isOpen())
            db = dbBaseHelper.open();
        long row = db.insert("home_positions", null,
                contentValues);
        dbBaseHelper.close();
        return row;
    }

    /**
     * Reads only the id column of every row; the result is true exactly when the table has no
     * rows.
     */
    public boolean isHomePositionsEmpty() {
        boolean empty;
        db = dbBaseHelper.open();
        String SQL_QUERY = "select id from home_positions ";
        Cursor cursor = db.rawQuery(SQL_QUERY, null);
        int num = cursor.getCount();
        if (num > 0) {
            empty = false;
        } else {
            empty = true;
        }
        cursor.close();
        dbBaseHelper.close();
        return empty;
    }
}
