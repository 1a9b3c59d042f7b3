/*
 * Opens one shared SQLite database for the library and offers thin table-generic helpers over it.
 * getInstance creates the helper once from the application context, so all callers share it and no
 * Activity is held; onCreate makes both tables the first time the file is opened. Each helper
 * passes where and args straight to SQLite, so callers put ? placeholders in where and the values
 * in args.
 */
package com.rennevan.applib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The library's database: read records (t_inforeader) and refresh times (t_refreshdate). */
public class DBHepler extends SQLiteOpenHelper {

	private static final String DB_NAME = "applib.db";
	private static final int DB_VERSION = 1;
	/**
	 * Set only inside the synchronized getInstance, so two threads cannot create two helpers.
	 */
	private static DBHepler mInstance = null;

	private DBHepler(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized DBHepler getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DBHepler(context.getApplicationContext());
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE t_inforeader (id INTEGER PRIMARY KEY AUTOINCREMENT, infoid INTEGER, flag INTEGER, type INTEGER, addtime TEXT)");
		db.execSQL("CREATE TABLE t_refreshdate (id INTEGER PRIMARY KEY AUTOINCREMENT, flag INTEGER, type TEXT, date TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Rows of table matching where (all rows when where is null). */
	public int getCount(String table, String where, String[] args) {
		Cursor cr = getReadableDatabase().query(table, new String[] { "COUNT(*)" }, where, args, null, null, null);
		// COUNT(*) without grouping yields one row; the 0 fallback covers a cursor with none.
		int count = cr.moveToNext() ? cr.getInt(0) : 0;
		cr.close();
		return count;
	}

	public long add(String table, ContentValues values) {
		return getWritableDatabase().insert(table, null, values);
	}

	public int update(String table, ContentValues values, String where, String[] args) {
		return getWritableDatabase().update(table, values, where, args);
	}

	public Cursor queryBySingle(String table, String where, String[] args) {
		// The limit "1" returns at most the first matching row, and the caller must close the
		// cursor.
		return getReadableDatabase().query(table, null, where, args, null, null, null, "1");
	}

	public int delete(String table, String where, String[] args) {
		return getWritableDatabase().delete(table, where, args);
	}
}
