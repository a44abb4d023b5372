/*
 * Saves one set of GSM settings as a new row in the gsm_data table through a DataBaseHelper built
 * from the given Context. insertGSMData copies the sixteen GSMData values into matching columns,
 * opens the database, inserts, closes it again and returns the new row ID, or -1 if the insert
 * fails.
 */
package com.selnelor.smarthome.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selnelor.smarthome.business.GSMData;

public class GSMDBHelper {
    private DataBaseHelper dbBaseHelper;
    private SQLiteDatabase db;
    private Context context;

    public GSMDBHelper(Context c) {
        super();
        context = c;
        dbBaseHelper = new DataBaseHelper(context);
    }

    public long insertGSMData(GSMData gsmData) {
        db = dbBaseHelper.open();
        ContentValues cv = new ContentValues();
        cv.put("dimmer_txt", gsmData.getDimmerTxt());
        cv.put("gsm_default_user", gsmData.getDefaultUser());
        cv.put("ir_txt", gsmData.getIrTxt());
        cv.put("relay_txt", gsmData.getRelayTxt());
        cv.put("scenario_txt", gsmData.getScenarioTxt());
        cv.put("self_number", gsmData.getSelfNumber());
        cv.put("switch_txt", gsmData.getSwitchTxt());
        cv.put("user2", gsmData.getUser2());
        cv.put("user3", gsmData.getUser3());
        cv.put("user4", gsmData.getUser4());
        cv.put("user5", gsmData.getUser5());
        cv.put("user6", gsmData.getUser6());
        cv.put("user7", gsmData.getUser7());
        cv.put("user8", gsmData.getUser8());
        cv.put("user9", gsmData.getUser9());
        cv.put("user10", gsmData.getUser10());
        // Reopens the database only if the handle taken at the start is closed, so the insert runs
        // on an open connection.
        if (!db.isOpen())
            db = dbBaseHelper.open();
        long row = db.insert("gsm_data", null, cv);
        dbBaseHelper.close();
        return row;
    }
}
