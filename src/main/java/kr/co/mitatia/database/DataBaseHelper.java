/*
 * Builds the app's SQLite database on first start by running the SQL script from the assets inside
 * one transaction, then opens a second, separate connection for callers. createDataBase has to run
 * before openDataBase, because openDatabase is called without a create flag and so cannot make a
 * missing file. getDatabase returns null until openDataBase has run. close shuts both that
 * connection and the helper's own one.
 */
package kr.co.mitatia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Creates the app's database from the SQL script shipped in the assets, and opens it for
 * DataManager.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "cjbus.db";
	// 앱과 함께 배포되는 데이터 (assets)
	private static final String DB_SCRIPT = "cjbus.sql";

	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) {
		// Version 1 with an empty onCreate and onUpgrade: the helper only makes the empty file,
		// and the schema and rows come from the script.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	/**
	 * Runs the shipped script once, when the database file does not exist yet. An existing
	 * database is left as it is.
	 */
	public void createDataBase() throws IOException {
		// Later starts stop here, so rows written after the first start, such as stored
		// air-quality records, are kept.
		if (myContext.getDatabasePath(DB_NAME).exists()) {
			return;
		}
		InputStream in = myContext.getAssets().open(DB_SCRIPT);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		in.close();

		// getWritableDatabase creates the empty file here through the helper's empty onCreate.
		SQLiteDatabase db = getWritableDatabase();
		// If one execSQL throws, endTransaction runs without the success mark and no statement is
		// kept; the exception then leaves the method.
		db.beginTransaction();
		try {
			// Each statement of the script ends with ';' at the end of a line.
			for (String statement : out.toString("UTF-8").split(";\\s*\n")) {
				// Skips pieces that hold only whitespace, such as blank text before the first
				// statement.
				if (statement.trim().length() > 0) {
					db.execSQL(statement);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			// This also closes the helper's writable connection, so openDataBase later opens its
			// own.
			close();
		}
	}

	public void openDataBase(boolean readonly) {
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(),
				null, readonly ? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.OPEN_READWRITE);
	}

	public SQLiteDatabase getDatabase() {
		return myDataBase;
	}

	@Override
	public synchronized void close() {
		// myDataBase is null until openDataBase has run, so the close inside createDataBase skips
		// it.
		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
