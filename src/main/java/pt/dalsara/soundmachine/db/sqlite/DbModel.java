/*
 * Opens the SQLite file "app.bd" at version 1 and, on first creation, builds the single sounds
 * table that DbController reads and writes. onUpgrade takes no action, so a version change would
 * leave the existing table as it is.
 */
package pt.dalsara.soundmachine.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbModel extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "app.bd";
	private static final int DATABASE_VERSION = 1;

	public DbModel(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Called when the database is created for the first time
	public void onCreate(SQLiteDatabase database) {
		// The column names must match the keys DbController uses. Because id is INTEGER PRIMARY
		// KEY, SQLite fills it with the row id that insert returns.
		database.execSQL(
				  "CREATE TABLE sounds ( "
				+ "  id		INTEGER PRIMARY KEY, "
				+ "  posX 		    INT, "
				+ "  posY           INT, "
				+ "  name           TEXT, "
				+ "  icon 	        TEXT, "
				+ "  sound_path     TEXT "
				+ ") ");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
