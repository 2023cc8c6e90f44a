/*
 * Gives DAO subclasses two shared operations on one named table: building the create statement
 * from the subclass's column map, and inserting one entity converted by the subclass's
 * ContentValues mapping. Subclasses pass the table name to the constructor and implement both
 * abstract hooks. createTable must have run, as DatabaseHelper.onCreate does, before insert can
 * store rows.
 */
package com.ralnevan.insight.database.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.CrashLogger;
import com.ralnevan.insight.runtime.ErrorLogger;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Set;

/**
 * Dao的基类, 提供数据库表及字段的创建拼装和数据插入的能力
 */
public abstract class BaseDao<T> {

    /**
     * Set once by the subclass constructor and used as the target of both the create statement and
     * every insert.
     */
    protected final String tableName;

    private String prefix = UnityPlayerActivity.adjustValue("");

    protected BaseDao(String tableName) {
        this.tableName = tableName;
    }

    /**
     * 转换成 ContentValues
     *
     * @param entity 数据库表中需要存储的内容
     * @return ContentValues
     */
    protected abstract ContentValues toContentValues(T entity);

    /**
     * 提供数据库表各字段的相关信息。
     *
     * @return HashMap (key:字段的名, value:字段的属性)
     */
    protected abstract HashMap<String, String> getColumns();

    /**
     * 建表.
     *
     * @param db sqlitedatabase
     */
    public final void createTable(SQLiteDatabase db) {
        try {
            StringBuilder sb = new StringBuilder();
            // create table sql
            sb.append(UnityPlayerActivity.adjustValue(""))
                    .append(tableName)
                    .append(UnityPlayerActivity.adjustValue(""));
            // The HashMap's iteration order, not the order of the put calls in getColumns, decides
            // the column order in the statement.
            HashMap<String, String> columns = getColumns();
            // 获取所有字段
            Set<String> set = columns.keySet();
            // 拼接字段的属性。
            for (String column : set) {
                // 字段名 + 字段数据类型
                sb.append(column)
                        .append(UnityPlayerActivity.adjustValue(""))
                        .append(columns.get(column))
                        .append(UnityPlayerActivity.adjustValue(""));
            }
            // 去掉最后一个字段后面多出的分隔符
            sb.delete(sb.length() - 1, sb.length());
            //完成最后一个
            sb.append(UnityPlayerActivity.adjustValue(""));
            // Any failure here, including malformed SQL, is caught below rather than passed up to
            // onCreate.
            db.execSQL(sb.toString());
        } catch (Throwable e) {
            // The error is logged and swallowed, so onCreate returns normally even when the table
            // was not created.
            CrashLogger.prepare();
            ErrorLogger.log(e, UnityPlayerActivity.adjustValue(""));
        }
    }

    /**
     * 单条插入。
     *
     * @param db     SQLiteDatabase
     * @param object 要插入的内容
     */
    public void insert(SQLiteDatabase db, T object) {
        // A null database or entity makes this a silent no-op, and errors from the conversion or
        // the insert are logged, not thrown.
        if (db != null && object != null) {
            try {
                db.insert(tableName, null, toContentValues(object));
            } catch (Throwable e) {
                ApmLog.error(e);
            }
        }
    }
}
