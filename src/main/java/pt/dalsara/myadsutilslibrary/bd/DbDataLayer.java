/*
 * SQLite helper for the ads database. On first creation it makes the app table, keyed by id, and a
 * story table seeded with a single row of empty strings. DbManager only updates that row in place,
 * so it stays the only row.
 */
package pt.dalsara.myadsutilslibrary.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbDataLayer extends SQLiteOpenHelper {

        // Database Name
        private static final String DATABASE_NAME = "my_ads.bd";

        /**
         * Versão da base de dados
         */
        private static final int DATABASE_VERSION = 1;
        /**
         * Public so DbManager builds its queries and content values from the same table and key
         * names.
         */
        public static final  String  TABLE_APP = "my_ads";
        public static final  String  KEY_ID = "id_app";

        public DbDataLayer(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }


        @Override
        public void onCreate(SQLiteDatabase db) {
            String CREATE_APP_TABLE = "CREATE TABLE " + TABLE_APP   + " "+
                                        "(  " +
                                        KEY_ID + " TEXT PRIMARY KEY, " +
                                        "title TEXT NULL,  " +
                                        "text TEXT NULL,  " +
                                        "img_link TEXT NULL," +
                                        " clicked INT NULL," +
                                        " show INT NULL " +
                                        ") ";

            db.execSQL(CREATE_APP_TABLE);


            // The story table has no key; the empty row inserted next is what getStory reads as no
            // story yet.
            String CREATE_STORY_TABLE = "CREATE TABLE story "+
                    "(  " +
                    "id_app_day TEXT," +
                    " app_day DATE ," +
                    " last_refresh DATE   " +
                    " ) ";

            db.execSQL(CREATE_STORY_TABLE);
            db.execSQL("INSERT INTO story (id_app_day, app_day, last_refresh) VALUES ('', '', '')");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Do nothing now

        }


}
