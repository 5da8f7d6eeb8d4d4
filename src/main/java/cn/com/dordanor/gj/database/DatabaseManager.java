/*
 * Stores and reads search-history keywords in the helper's table, implementing the SQLOperate
 * operations. Every method opens the database through getWritableDatabase on the one helper; add
 * and selectHistory close it afterwards. add calls selectHistory first to skip duplicates, so each
 * insert reads the whole table.
 */
package cn.com.dordanor.gj.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager implements SQLOperate {


    private DatabaseHelper databaseHelper;


    public DatabaseManager(Context context) {
        this.databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public void add(String info) {
        // Exact, case-sensitive comparison against each stored keyword; a match returns before the
        // database is opened for writing, so a keyword is stored at most once.
        List<HistoryEntity> entityList = this.selectHistory();
        String s;
        for(int i = 0;i < entityList.size(); i++){
            s = entityList.get(i).getHistoryInfo();
            if(s.equals(info)){
                return;
            }
        }
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put( DatabaseHelper.keyWord, info);
        // _id is left out so SQLite assigns the row id itself, which lets selectHistory's order by
        // _id follow insertion order.
        db.insert(DatabaseHelper.SEARCH, null, cv);
        db.close();
    }
    
    @Override
    public void delete(String table, int id) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        String where = " _id = ? ";
        String[] whereValue ={ String.valueOf(id) };
        db.delete(table, where, whereValue);
    }
    
    @Override
    public void deleteAll() {
       SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

       // Clears history by calling onUpgrade directly, which drops and recreates the table; that
       // method ignores the version numbers passed.
       this.databaseHelper.onUpgrade(db,1,1);
    }

    
    @Override
    public List<HistoryEntity> selectHistory() {
    	SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        String sql = "Select * From "+ DatabaseHelper.SEARCH +" order by _id";
        Cursor cursor = db.rawQuery(sql,null);
        List<HistoryEntity> history = null;
        if (cursor != null) {
            history = new ArrayList<>();
            HistoryEntity historyEntity;
            while (cursor.moveToNext()) {
                historyEntity = new HistoryEntity();
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                String keyWord = cursor.getString(cursor.getColumnIndex("keyWord"));
                historyEntity.setHistoryId(id);
                historyEntity.setHistoryInfo(keyWord);
                history.add(historyEntity);
            }
        }
        db.close();
        cursor.close();
        return history;
    }
}
