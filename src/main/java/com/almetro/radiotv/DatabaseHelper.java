/*
 * Stores rows of six text columns in one SQLite table, main, inside the file data.db, and reads
 * them back as name_link_logo objects. insert adds a row, delete removes rows by name, and select
 * returns every row, with no ordering clause. Any version upgrade drops the table and recreates it
 * empty.
 */
package com.almetro.radiotv;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {



    static final String dbname ="data.db";

    private Context context;
    public DatabaseHelper(Context context) {
        super(context, dbname, null, 1);
        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order matters: insert binds values by position and select reads them by index 0
        // to 5.
        db.execSQL("create table IF NOT EXISTS main (name TEXT,link TEXT,logo TEXT,country TEXT,group2 TEXT,countrylogo TEXT);");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored row is discarded on upgrade.
        db.execSQL("drop table IF EXISTS main");
        onCreate(db);
    }

    public void insert(String name,String link,String logo,String country,String group2,String countrylogo) {
        SQLiteDatabase database = this.getWritableDatabase();
        // No key or unique constraint exists, so inserting the same name twice stores two rows.
        database.execSQL("insert into main values(?,?,?,?,?,?)", new Object[] {name, link, logo, country, group2, countrylogo});
    }

    public Integer delete(String name) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Returns the count of removed rows, 0 when none match, and removes every duplicate of the
        // name.
        return database.delete("main", "name = ?" ,new String[] {name});
    }
    public List<name_link_logo> select() {
        List<name_link_logo> objectlist = new ArrayList<>();
        String selectQuery = "select * from main";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cx = database.rawQuery(selectQuery, null);
        // On an empty table the cursor is already after the last row, so the loop is skipped and
        // an empty list is returned.
        cx.moveToFirst();
        while (!cx.isAfterLast()) {
            objectlist.add(new name_link_logo(cx.getString(0), cx.getString(1), cx.getString(2), cx.getString(3), cx.getString(4), cx.getString(5)));
            cx.moveToNext();
        }
        try {
            cx.close();
        } catch (Exception ignored) {}
        return objectlist;
    }
}
