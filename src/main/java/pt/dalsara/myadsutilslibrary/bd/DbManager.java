/*
 * Data access for the ads database. Every method gets its own connection from the DbDataLayer
 * helper and closes it in a finally block, so no connection is held between calls. App rows are
 * upserted, read back one at a time or in bulk, counted and drawn at random. The single story row
 * records which app was last shown and on what day, stored as yyyy-MM-dd text.
 */
package pt.dalsara.myadsutilslibrary.bd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import pt.dalsara.myadsutilslibrary.entities.App;
import pt.dalsara.myadsutilslibrary.entities.Story;

public class DbManager {
    /**
     * One helper per manager; each method opens a database from it and closes it before returning.
     */
    public DbDataLayer _dbHelper;

    public DbManager(Context context) {
        this._dbHelper = new DbDataLayer(context);
    }



    /**
     * Insere a app na tabela; se já existir, atualiza-a.
     * */
    public String insertApp( App app){

        // getApp opens and closes its own connection before this method opens one. On a match,
        // every column, clicked included, is overwritten from the given app.
        if ( getApp(app.id_app) != null ){
            updateApp(app);
            return app.id_app;
        }

        SQLiteDatabase db = null;
        try {
            ContentValues dataToInsert = new ContentValues(); //constantes e valores
            dataToInsert.put( DbDataLayer.KEY_ID, app.id_app);
            dataToInsert.put( "title", app.title);
            dataToInsert.put( "text", app.text );
            dataToInsert.put( "img_link", app.img_link);
            dataToInsert.put( "show", app.show ? 1 : 0 );
            // A new row always starts unclicked; the boolean is bound as 0.
            dataToInsert.put( "clicked", false );

            db = this._dbHelper.getWritableDatabase();
            db.insert(DbDataLayer.TABLE_APP, null, dataToInsert);

        }finally {
            if( db != null )
                db.close();
        }

        return app.id_app;
    }

    /**
     * Retorna os dados da app dado o seu id
     * */
    public App getApp(String id_app){
        App app = null;
        SQLiteDatabase db = this._dbHelper.getWritableDatabase();
        try {
            String countQuery = "SELECT * FROM " + DbDataLayer.TABLE_APP + " where " + DbDataLayer.KEY_ID + " = ?";
            // id_app is the primary key, so the loop runs at most once and null is returned when
            // no row matches. String.valueOf turns a null id into the text "null".
            Cursor cursor = db.rawQuery(countQuery, new String[]{ String.valueOf(id_app) });
            if (cursor.moveToFirst()) {
                do {
                    app = new App();
                    app.id_app = cursor.getString(cursor.getColumnIndex( DbDataLayer.KEY_ID ));
                    app.title = cursor.getString(cursor.getColumnIndex("title"));
                    app.text  = cursor.getString(cursor.getColumnIndex("text"));
                    app.img_link  = cursor.getString(cursor.getColumnIndex("img_link"));
                    // Only a stored 1 reads as true; NULL or any other value reads as false.
                    app.show = cursor.getInt(cursor.getColumnIndex("show"))  == 1 ? true : false;
                    app.clicked = cursor.getInt(cursor.getColumnIndex("clicked")) == 1 ? true : false;
                } while (cursor.moveToNext());
            }
            cursor.close();

            return  app;

        } finally {
            if( db != null )
                db.close();
        }
    }

    public ArrayList<App> getAllApps() {
        SQLiteDatabase db = this._dbHelper.getReadableDatabase();
        ArrayList<App> apps = new ArrayList<>();

        try {
            // Only rows with show = 1 are returned; an empty table gives an empty list, never
            // null.
            String selectQuery = "SELECT * FROM " + DbDataLayer.TABLE_APP + " WHERE  show = 1 ";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    App app = new App();
                    app.id_app = cursor.getString(cursor.getColumnIndex( DbDataLayer.KEY_ID ));
                    app.title = cursor.getString(cursor.getColumnIndex("title"));
                    app.text  = cursor.getString(cursor.getColumnIndex("text"));
                    app.img_link  = cursor.getString(cursor.getColumnIndex("img_link"));
                    app.show = cursor.getInt(cursor.getColumnIndex("show"))  == 1 ? true : false;
                    app.clicked = cursor.getInt(cursor.getColumnIndex("clicked")) == 1 ? true : false;

                    apps.add(app);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } finally {
            if( db != null)
                db.close();
        }
        return apps;
    }


    public int delApp( String id_app){
        SQLiteDatabase db = this._dbHelper.getWritableDatabase();

        int result = 0;

        try {
            // criteria para delecao
            String deleteCondictition =  DbDataLayer.KEY_ID + " = ?";
            // Returns the number of rows deleted: 1 when the id existed, else 0.
            result = db.delete( DbDataLayer.TABLE_APP, deleteCondictition, new String[]{ String.valueOf(id_app) } );
        }
        finally {
            if( db != null)
                db.close();
        }

        return result;
    }


    /**
     * Counts rows that are shown, not clicked and whose id differs from excluir_id_app; ShowMyAds
     * passes the host package name, so the host app never counts itself.
     */
    public int getNumApps( String excluir_id_app ) {
        int result = 0;
        SQLiteDatabase db = this._dbHelper.getReadableDatabase();

        try {
            String countQuery = "SELECT count(*) as count FROM " + DbDataLayer.TABLE_APP + " WHERE show=1 AND clicked=0 AND "+DbDataLayer.KEY_ID+" != ?";
            Cursor cursor = db.rawQuery(countQuery, new String[]{ String.valueOf(excluir_id_app) });
            if (cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex("count"));
            }
            cursor.close();
            return result;

        } finally {
            if( db != null)
                db.close();
        }

    }


    /**
     * Uses the same filter as getNumApps, and when that yields nothing, drops the clicked
     * condition so already-clicked apps can be shown again. Returns null only when no shown app
     * other than excluir_id_app exists.
     */
    public String getAppRandom( String excluir_id_app ) {
        SQLiteDatabase db = this._dbHelper.getReadableDatabase();

        ArrayList<String> apps = new ArrayList<>();

        try {
            String countQuery = "SELECT * FROM " + DbDataLayer.TABLE_APP + " WHERE show=1 AND clicked=0 AND "+DbDataLayer.KEY_ID+" != ?";
            Cursor cursor = db.rawQuery(countQuery, new String[]{ String.valueOf(excluir_id_app) });
            if (cursor.moveToFirst()) {
                do {
                    apps.add(cursor.getString(cursor.getColumnIndex(DbDataLayer.KEY_ID)));
                } while (cursor.moveToNext());
            }
            cursor.close();

            // se todas as apps já foram clicadas --> considerar também as clicadas
            if ( apps.size() == 0) {
                countQuery = "SELECT * FROM " + DbDataLayer.TABLE_APP + " WHERE show=1 AND "+DbDataLayer.KEY_ID+" != ?";
                cursor = db.rawQuery(countQuery, new String[]{ String.valueOf(excluir_id_app) });
                if (cursor.moveToFirst()) {
                    do {
                        apps.add(cursor.getString(cursor.getColumnIndex(DbDataLayer.KEY_ID)));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

        } finally {
            if( db != null)
                db.close();
        }

        // random pick
        int min = 0;  // 0 é inclusivo
        int max = apps.size() -1; //-1 porque array list comeca no 0

        String random = null;
        if( apps.size() > 0) {
            // ++max turns the last index back into the list size, so the index is floor(random *
            // size), in 0..size-1; with 3 ids, 0.7 * 3 = 2.1 gives index 2.
            int rand = (int)(Math.random() * ++max) + min;
            random = apps.get(rand);
        }

        return random;

    }


    public int updateApp( App app){
        SQLiteDatabase db = this._dbHelper.getWritableDatabase();

        int resultado = 0;
        try {
            ContentValues dataToInsert = new ContentValues(); //constantes e valores
            dataToInsert.put( DbDataLayer.KEY_ID, app.id_app);
            dataToInsert.put( "title", app.title);
            dataToInsert.put( "text", app.text );
            dataToInsert.put( "img_link", app.img_link);
            dataToInsert.put( "show", app.show ? 1 : 0 );
            dataToInsert.put( "clicked", app.clicked ? 1 : 0 );

            String selectCond = " " + DbDataLayer.KEY_ID + " = ?";
            // Matches by id and returns the number of rows changed, 0 when the id is not stored.
            resultado  = db.update( DbDataLayer.TABLE_APP, dataToInsert, selectCond, new String[]{ String.valueOf(app.id_app) });

        }finally {
            if( db != null )
                db.close();
        }

        return resultado;
    }



    /**
     * There is no where clause, so every story row is rewritten, which here is the single seeded
     * row. Dates keep only the day, so the time of day is dropped.
     */
    public void updateStory( Story story ){
        SQLiteDatabase db = this._dbHelper.getWritableDatabase();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            ContentValues data = new ContentValues(); //constantes e valores
            data.put( "id_app_day", story.id_app_day);
            data.put( "app_day", sdf.format(story.app_day.getTime()));
            data.put( "last_refresh", sdf.format(story.last_refresh.getTime()));

            db.update("story", data, null, null);

        }finally {
            if( db != null )
                db.close();
        }

    }



    /**
     * Records the given app as shown today, setting both dates to the current day; ShowMyAds calls
     * it after a downloaded icon has been saved.
     */
    public void updateStory( App  app ){
        SQLiteDatabase db = this._dbHelper.getWritableDatabase();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            ContentValues data = new ContentValues(); //constantes e valores
            data.put( "id_app_day", app.id_app);
            data.put( "app_day", sdf.format(Calendar.getInstance().getTime()));
            data.put( "last_refresh", sdf.format(Calendar.getInstance().getTime()));

            db.update("story", data, null, null);
        }finally {
            if( db != null )
                db.close();
        }

    }





    public Story getStory() {
        Story story = null;
        SQLiteDatabase db = this._dbHelper.getWritableDatabase();
        try {
            // Only the first row is read. The seeded row holds an empty id, and for it null is
            // returned.
            String countQuery = "SELECT * FROM Story";
            Cursor cursor = db.rawQuery( countQuery, null);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if ( cursor.moveToFirst() ) {
               if ( !cursor.getString(cursor.getColumnIndex("id_app_day")).equals("") ){
                   story =  new Story();
                   story.id_app_day = cursor.getString(cursor.getColumnIndex("id_app_day"));
                   story.app_day  = Calendar.getInstance();
                   // Dates are parsed back from yyyy-MM-dd, so each Calendar holds midnight of
                   // that day in the default time zone.
                   story.app_day.setTime(sdf.parse(cursor.getString(cursor.getColumnIndex("app_day"))));
                   story.last_refresh = Calendar.getInstance();
                   story.last_refresh.setTime(sdf.parse(cursor.getString(cursor.getColumnIndex("last_refresh"))));
               }
            }
            cursor.close();
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            if( db != null )
                db.close();
        }
        return story;
    }



    /**
     * Sets the story row back to empty strings; getStory then returns null until updateStory runs
     * again.
     */
    public void resetStory(){
        SQLiteDatabase db = this._dbHelper.getWritableDatabase();
        try {
            ContentValues data = new ContentValues(); //constantes e valores
            data.put( "id_app_day", "");
            data.put( "app_day", "");
            data.put( "last_refresh", "");
            db.update("story", data, null, null);
        }finally {
            if( db != null )
                db.close();
        }
    }







}
