/*
 * Defines the local SQLite schema: one user table keyed by an autoincrement id, holding a user id,
 * name, avatar and last-modified timestamp. SQLiteOpenHelper calls onCreate only when the database
 * file does not exist yet, so the table is created on first open. The constructors pass their
 * arguments straight through to SQLiteOpenHelper.
 */
package com.chat.fjxy.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "box.db";
    public static final String TABLE_USER = "user";

    /**
     * When this is raised, SQLiteOpenHelper calls onUpgrade the next time an existing database
     * file is opened.
     */
    public static final int DB_VERSION = 1;

    private static final String STUDENTS_CREATE_TABLE_SQL = "create table " + TABLE_USER + "("
            + "id integer primary key autoincrement,"
            + "user_id varchar(20) not null,"
            + "user_name varchar(11) not null,"
            + "user_avatar text not null,"
            + "lastModifyTimestamp long not null"
            + ");";

    public SqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public SqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public SqlHelper(Context context, String name, int version, SQLiteDatabase.OpenParams openParams) {
        super(context, name, version, openParams);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(STUDENTS_CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
