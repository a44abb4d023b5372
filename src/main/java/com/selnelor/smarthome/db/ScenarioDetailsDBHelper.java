/*
 * Stores and reads the items of a scenario in scenario_detail, each row linking a scenario id
 * (sen_id) to an item's type, id and value. Rows are inserted one at a time and read back by
 * scenario id, and each method opens and closes the database itself.
 */
package com.selnelor.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelor.smarthome.business.ScenarioDetails;

import java.util.ArrayList;

public class ScenarioDetailsDBHelper {
    private Context context;
    private SQLiteDatabase db;
    private DataBaseHelper dbBaseHelper;

    public ScenarioDetailsDBHelper(Context c) {
        context = c;
        dbBaseHelper = new DataBaseHelper(context);
    }

    /**
     * getScId is written to sen_id, the column the read method filters on. Returns the new row id,
     * or -1 on failure.
     */
    public long insertScenarioDetailsData(ScenarioDetails seDetails) {
        long n;
        db = dbBaseHelper.open();
        ContentValues cv = new ContentValues();
        cv.put("item_id", seDetails.getItemId());
        cv.put("item_type", seDetails.getItemType());
        cv.put("item_value", seDetails.getItemValue());
        cv.put("sen_id", seDetails.getScId());
        if (!db.isOpen()) {
            db = dbBaseHelper.open();
        }
        n = db.insert("scenario_detail", null, cv);
        dbBaseHelper.close();
        return n;
    }

    /**
     * sen_id is aliased to id and read into setScId. The list holds every item of the scenario
     * with no ordering, and is empty for an unknown id.
     */
    public ArrayList<ScenarioDetails> getScenarioDetailsWithScenId(int SchId) {
        db = dbBaseHelper.open();
        Cursor c = db.rawQuery("SELECT sen_id as id,item_type,item_id,item_value FROM scenario_detail WHERE sen_id =" + SchId, null);
        c.moveToFirst();
        ArrayList<ScenarioDetails> arr = new ArrayList<>();
        while (!c.isAfterLast()) {
            ScenarioDetails data = new ScenarioDetails();
            data.setScId(c.getInt(0));
            data.setItemType(c.getInt(1));
            data.setItemId(c.getInt(2));
            data.setItemValue(c.getInt(3));
            arr.add(data);
            c.moveToNext();
        }
        c.close();
        dbBaseHelper.close();
        return arr;
    }
}
