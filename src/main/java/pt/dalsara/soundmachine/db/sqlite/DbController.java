/*
 * Stores and loads user-assigned sound buttons in the "sounds" table, keyed by a grid position
 * (posX, posY), through one shared instance that holds a DbModel helper. InitBD must run before
 * getInstance returns anything other than null. save calls delSound first, so saving to a position
 * replaces any rows already there. Each method opens its own database handle and closes it in a
 * finally block, so no handle stays open between calls.
 */
package pt.dalsara.soundmachine.db.sqlite;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import pt.dalsara.soundmachine.entities.ItemButton;

@SuppressLint({"NewApi","SimpleDateFormat"})
public class DbController{

	 // Set only by InitBD; getInstance returns null until InitBD has run once.
	 private static DbController instance;
	 
	 public DbModel _dbHelper;

	private DbController(Context context){
		 _dbHelper = new DbModel(context);
	}
       	
    // Builds the instance on the first call only; later calls ignore ctx and return the existing
    // one.
    public static DbController InitBD(Context ctx){
    	if(instance==null)
    		instance = new DbController(ctx);
    	
    	return instance;
    }
	
	public static DbController getInstance(){
		return instance;
	}
	

    // Deletes the old rows for the position, then inserts posX, posY, name, icon and sound_path;
    // background and sound are not stored. Returns the new row id cast to int.
    public int save(int pos, int pos2,ItemButton button){
    	delSound(pos,pos2);
    	
    	SQLiteDatabase db = _dbHelper.getWritableDatabase();
    	try {
    		ContentValues val = new ContentValues();
    		val.put("posX", pos);
    		val.put("posY", pos2);
    		val.put("name", button.text);
    		val.put("icon", button.icon);
    		val.put("sound_path", button.soundPath);
    		// SQLiteDatabase.insert returns -1 when the row cannot be inserted, so the caller
    		// receives -1 in that case.
    		long l = db.insert("sounds", null, val);
    		return (int)l;
    	} finally {
    		if (db != null)
    			db.close();
    	}
    }
	
    public int delSound(int soundX,int soundY){
    	SQLiteDatabase db = _dbHelper.getWritableDatabase();
    	try {
    		// Returns the number of rows removed, which is 0 when the position was empty.
    		return db.delete("sounds", "posX = '" + soundX + "' AND posY = '" + soundY + "'", null);
    	} finally {
    		if (db != null)
    			db.close();
    	}
    }
    
    // Reads only the first matching row and fills only text and soundPath; the icon that save
    // stores is not read back. Returns null when nothing is stored at (posX, posY).
    public ItemButton getSound(int posX, int posY) {
		SQLiteDatabase db = _dbHelper.getReadableDatabase();
		try {
			String query = "SELECT * FROM sounds WHERE posX = " + posX + " AND posY = " + posY + ";";
			Cursor cursor = db.rawQuery(query,null);
			if(cursor.moveToFirst()){
				ItemButton item = new ItemButton();
				item.text = cursor.getString(cursor.getColumnIndex("name"));
				item.soundPath = cursor.getString(cursor.getColumnIndex("sound_path"));
				// The cursor is closed on both paths before the finally block closes the database.
				cursor.close();
				return item;
			}
			cursor.close();
			return null;
		} finally {
			if (db != null)
				db.close();
		}
	}


}
