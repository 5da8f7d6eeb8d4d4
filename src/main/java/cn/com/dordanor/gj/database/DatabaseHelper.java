/*
 * Opens the SQLite database file named by DBNAME at version 1 and defines its single table of
 * search keywords, each row an integer _id plus non-null text.
 */
package cn.com.dordanor.gj.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{


    static final String keyWord = "keyWord";

    static final String keyWordId = "_id";
 
    static final String SEARCH = "search";
 
    static final String DBNAME = "history";
    
    public DatabaseHelper(Context context) {
        super(context, DBNAME, null, 1);
    }

    /**
     * 第一次创建数据库执行
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + SEARCH + " (" + keyWordId + " " +
                "INTEGER PRIMARY KEY ," + keyWord + " TEXT NOT NULL" +
                ")";
        db.execSQL(sql);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Upgrading discards every stored keyword: the table is dropped, then rebuilt empty by
    	// onCreate.
    	db.execSQL("DROP TABLE IF EXISTS " + SEARCH);
        onCreate(db);
    }
    
}
