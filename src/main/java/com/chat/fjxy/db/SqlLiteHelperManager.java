/*
 * Gives the app one shared handle to the user table. A lazily built singleton opens a writable
 * database through SqlHelper using the application context, and its methods run lookups and
 * deletes against that handle. The database is opened once in the constructor and kept for the
 * instance's lifetime, so callers never open or close it themselves.
 */
package com.chat.fjxy.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.chat.fjxy.app.AppApplication;

public class SqlLiteHelperManager {

    /**
     * volatile, so a thread that reads a non-null value also sees the fully constructed fields,
     * which the double-checked locking in getInstance relies on.
     */
    private static volatile SqlLiteHelperManager instance;
    private SqlHelper sqlLiteHelper;
    private SQLiteDatabase db;
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_AVATAR = "user_avatar";
    private static final String LAST_MODIFY_TIME_STAMP = "lastModifyTimestamp";

    public static SqlLiteHelperManager getInstance() {

        if (instance == null) {
            synchronized (SqlLiteHelperManager.class) {
                if (instance == null) {
                    instance = new SqlLiteHelperManager();
                }
            }

        }

        return instance;
    }

    private SqlLiteHelperManager() {
        sqlLiteHelper = new SqlHelper(AppApplication.getInstance(), SqlHelper.DB_NAME, null, SqlHelper.DB_VERSION);
        // On first run, getWritableDatabase triggers SqlHelper.onCreate, so the user table exists
        // before any query here runs.
        db = sqlLiteHelper.getWritableDatabase();
    }

    //判断用户是否存在
    public boolean isExistence(String userId) {

        boolean isExist = false;

        String sql = "select * from " + SqlHelper.TABLE_USER + " where user_id = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{userId});
        // One matching row is enough, so duplicate rows for the same user_id still give true.
        if (cursor.moveToNext()) {
            isExist = true;
            cursor.close();
            return isExist;
        }
        if (cursor != null) {
            cursor.close();
        }

        return isExist;
    }

    /**
     * 用户是否已存在
     */
    public boolean isExUser(String userId) {

        boolean isExUser = false;
        String sql = "select * from " + SqlHelper.TABLE_USER + " where user_id = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{userId});
        if (cursor.moveToNext()) {
            isExUser = true;
            cursor.close();
            return isExUser;
        }
        if (cursor != null) {
            cursor.close();
        }

        return isExUser;
    }

    //删除用户数据
    public void deleteUser(String userId) {
        String sql = "user_id = ?";
        String[] tempStr = {String.valueOf(userId)};
        db.delete(SqlHelper.TABLE_USER, sql, tempStr);
    }

    public void clearTable(String tableName){

        db.execSQL("delete from " + tableName);
    }

}
