/*
 * A static access layer over the poem table. Each call opens its own DBHelper, runs one statement
 * through getWritableDatabase and closes the helper, so the first call of any kind also creates
 * and loads the database. The list reads select only id, title, reserved and isread, ordered by
 * id, while getOnePoemByID selects every column. query turns each cursor row into a PoemBean, and
 * update runs one parameterised write.
 */
package com.melderen.caigentan.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melderen.caigentan.bean.PoemBean;

import java.util.ArrayList;

/**
 * Reads and writes the entries in DB_DICT.db, the database that MainActivity creates on first use.
 */
public class DBManager {
    private static final String DB_NAME = "DB_DICT.db";
    private static final int DB_VERSION = 1;
    private static final String LIST_COLUMNS = "SELECT id, title, reserved, isread FROM " + DBHelper.TABLE;

    public static ArrayList<PoemBean> getPoemList(Context context) {
        return query(context, LIST_COLUMNS + " ORDER BY id", null);
    }

    public static ArrayList<PoemBean> getListByCollect(Context context) {
        return query(context, LIST_COLUMNS + " WHERE reserved = ? ORDER BY id", new String[]{"1"});
    }

    public static PoemBean getOnePoemByID(Context context, int id) {
        ArrayList<PoemBean> list = query(context, "SELECT * FROM " + DBHelper.TABLE + " WHERE id = ?",
                new String[]{String.valueOf(id)});
        // An unknown id gives an empty list and so null.
        return list.isEmpty() ? null : list.get(0);
    }

    public static void updateRead(Context context, int id) {
        update(context, "UPDATE " + DBHelper.TABLE + " SET isread = 1 WHERE id = ?", new Object[]{id});
    }

    /** collect 1 collects the entry, 0 uncollects it. */
    public static void updateCollect(Context context, int id, int collect) {
        update(context, "UPDATE " + DBHelper.TABLE + " SET reserved = ? WHERE id = ?",
                new Object[]{String.valueOf(collect), id});
    }

    private static ArrayList<PoemBean> query(Context context, String sql, String[] args) {
        ArrayList<PoemBean> list = new ArrayList<PoemBean>();
        DBHelper helper = new DBHelper(context, DB_NAME, DB_VERSION);
        // This is writable rather than readable so that a first call can run onCreate and insert
        // the rows.
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            // getColumnIndex gives -1 for a column the query did not select, so the list queries
            // leave gushi and jiedu null; jiedu is read only when gushi is present, since only
            // SELECT * brings either.
            int gushi = cursor.getColumnIndex("gushi");
            int jiedu = cursor.getColumnIndex("jiedu");
            while (cursor.moveToNext()) {
                PoemBean bean = new PoemBean();
                bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                bean.setReserved(cursor.getString(cursor.getColumnIndexOrThrow("reserved")));
                bean.setRead(cursor.getInt(cursor.getColumnIndexOrThrow("isread")) == 1);
                if (gushi >= 0) {
                    bean.setGushi(cursor.getString(gushi));
                    bean.setJiedu(cursor.getString(jiedu));
                }
                list.add(bean);
            }
        } finally {
            // The cursor and the helper are closed even when reading fails, and closing the helper
            // closes its database.
            cursor.close();
            helper.close();
        }
        return list;
    }

    private static void update(Context context, String sql, Object[] args) {
        DBHelper helper = new DBHelper(context, DB_NAME, DB_VERSION);
        try {
            helper.getWritableDatabase().execSQL(sql, args);
        } finally {
            helper.close();
        }
    }
}
