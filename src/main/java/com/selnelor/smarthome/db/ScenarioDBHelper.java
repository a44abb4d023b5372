/*
 * Saves scenarios (id, name and type) to the scenario table, lists them, and works out an id for a
 * new one. insertScenarioData writes whatever id the Scenario carries, and getNextId supplies one
 * above the current maximum. Each call opens and closes the database on its own.
 */
package com.selnelor.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnelor.smarthome.business.Scenario;

import java.util.ArrayList;

public class ScenarioDBHelper {
    private Context context;
    private SQLiteDatabase db;
    private DataBaseHelper dbBaseHelper;

    public ScenarioDBHelper(Context c) {
        context = c;
        dbBaseHelper = new DataBaseHelper(context);
    }

    public long insertScenarioData(Scenario seScenario) {
        long n;
        db = dbBaseHelper.open();
        ContentValues cv = new ContentValues();
        cv.put("id", seScenario.getId());
        cv.put("scenario_name", seScenario.getName());
        cv.put("type", seScenario.getType());
        if (!db.isOpen()) {
            db = dbBaseHelper.open();
        }
        n = db.insert("scenario", null, cv);
        dbBaseHelper.close();
        return n;
    }

    public ArrayList<Scenario> getAllScenario() {
        db = dbBaseHelper.open();
        Cursor c = db.rawQuery("SELECT id as id,scenario_name,type FROM scenario", null);
        c.moveToFirst();
        ArrayList<Scenario> arr = new ArrayList<>();
        while (!c.isAfterLast()) {
            Scenario data = new Scenario();
            data.setId(c.getInt(0));
            data.setName(c.getString(1));
            data.setType(c.getInt(2));
            arr.add(data);
            c.moveToNext();
        }
        c.close();
        dbBaseHelper.close();
        return arr;
    }

    /**
     * max(id) with no GROUP BY returns exactly one row even on an empty table, where the value is
     * NULL. With ids 1, 2 and 7 stored, the result is 8. Insert before asking again, or two
     * scenarios get the same id.
     */
    public int getNextId() {
        db = dbBaseHelper.open();
        Cursor c = db.rawQuery("SELECT max(id) FROM scenario", null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            int maxId = c.getInt(0);
            c.close();
            dbBaseHelper.close();
            return maxId + 1;
        }
        c.close();
        dbBaseHelper.close();
        return 1;
    }
}
