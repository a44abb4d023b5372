/*
 * Wraps SQLiteOpenHelper for one database file, creating all ten tables in onCreate and handing
 * out the writable database through open(). None of the tables declares foreign keys, so links
 * such as a relay's home_position or a step's sen_id are plain integers that callers keep
 * consistent.
 */
package com.selnelor.smarthome.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database and creates its tables on first use. The helpers read system_data with
 * select *, so its columns keep the order of getAllSystemData.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "smarthome.db";
	/**
	 * onUpgrade is empty, so raising this number alone changes no existing table.
	 */
	private static final int DB_VERSION = 1;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		// The first construction creates the database file and its tables; later ones open
		// nothing until a helper calls open().
		if (!context.getDatabasePath(DB_NAME).exists()) {
			// getWritableDatabase runs onCreate for a new file; close releases the handle, so this
			// constructor leaves nothing open.
			getWritableDatabase();
			close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// system_data and gsm_data declare no primary key, so nothing stops them holding more than
		// one row.
		db.execSQL("CREATE TABLE system_data (id INTEGER, user_name TEXT, password TEXT, sw_password TEXT, background INTEGER, db_version INTEGER, design_version INTEGER, action_time INTEGER, door_bell_time INTEGER, sms_delay INTEGER, door_lock_time INTEGER, rgb_time INTEGER, dimmer_step INTEGER, ir_no INTEGER, relay_no INTEGER, switch_no INTEGER, scenario_no INTEGER, dimmer_no INTEGER, face_plate1_no INTEGER, face_plate2_no INTEGER, face_plate3_no INTEGER, splitter_no INTEGER)");
		db.execSQL("CREATE TABLE gsm_data (gsm_default_user TEXT, user2 TEXT, user3 TEXT, user4 TEXT, user5 TEXT, user6 TEXT, user7 TEXT, user8 TEXT, user9 TEXT, user10 TEXT, switch_txt TEXT, ir_txt TEXT, relay_txt TEXT, dimmer_txt TEXT, scenario_txt TEXT, self_number TEXT)");
		// favoriat and frequent are INTEGER columns in every device table, so flags and counts are
		// stored as numbers.
		db.execSQL("CREATE TABLE relays (id INTEGER PRIMARY KEY, relay_name TEXT, zb_address TEXT, local_remote INTEGER, home_position INTEGER, dev_type INTEGER, favoriat INTEGER, frequent INTEGER)");
		db.execSQL("CREATE TABLE dimmers (id INTEGER PRIMARY KEY, dimmer_name TEXT, zb_address TEXT, local_remote INTEGER, home_position INTEGER, favoriat INTEGER, frequent INTEGER)");
		db.execSQL("CREATE TABLE switches (id INTEGER PRIMARY KEY, switch_name TEXT, type INTEGER, home_position INTEGER, state INTEGER, attach_no INTEGER, att1 INTEGER, att2 INTEGER, att3 INTEGER, att4 INTEGER, att5 INTEGER, att6 INTEGER, favoriat INTEGER, frequent INTEGER)");
		db.execSQL("CREATE TABLE ir_devices (dev_id INTEGER PRIMARY KEY, home_position INTEGER, zb_address TEXT, favoriat INTEGER, frequent INTEGER)");
		// ir_key declares no key, so the same key_id may repeat across dev_id values.
		db.execSQL("CREATE TABLE ir_key (key_id INTEGER, dev_id INTEGER, dev_type INTEGER, key_name TEXT, favoriat INTEGER, frequent INTEGER)");
		db.execSQL("CREATE TABLE scenario (id INTEGER PRIMARY KEY, scenario_name TEXT, type INTEGER)");
		db.execSQL("CREATE TABLE scenario_detail (sen_id INTEGER, item_type INTEGER, item_id INTEGER, item_value INTEGER)");
		db.execSQL("CREATE TABLE home_positions (id INTEGER PRIMARY KEY, parent_id INTEGER, item_type INTEGER, desc TEXT, image TEXT, favoriat INTEGER, frequent INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns the writable database, creating the tables on the first call.
	 */
	public SQLiteDatabase open() {
		return getWritableDatabase();
	}
}
