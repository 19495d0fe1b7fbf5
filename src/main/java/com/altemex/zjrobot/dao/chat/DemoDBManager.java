/*
 * Keeps one lazily built SQLite helper for the file chat.db, with a single invite_message table,
 * reached through a process-wide singleton. Each method is synchronized on that singleton, so
 * saves, deletes and closing run one at a time. The helper is built on the first db call and built
 * again after closeDB, so a call after a close reopens the database.
 */
package com.altemex.zjrobot.dao.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.altemex.zjrobot.model.chat.InviteMessage;

/**
 * The chat database: the invitations and applications that the user received. Closed when the
 * IM user changes.
 */
public class DemoDBManager {
    static final String TABLE = "invite_message";
    private static DemoDBManager instance;
    private SQLiteOpenHelper helper;

    public static synchronized DemoDBManager getInstance() {
        if (instance == null) {
            instance = new DemoDBManager();
        }
        return instance;
    }

    private synchronized SQLiteDatabase db(Context context) {
        if (helper == null) {
            // The application context is passed so that the helper does not hold the caller's
            // screen.
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "chat.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "username TEXT, groupid TEXT, groupname TEXT, groupinviter TEXT, reason TEXT, "
                            + "time INTEGER, status INTEGER, isread INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // Opens the file on the first call, running onCreate to create the table when the file is
        // new.
        return helper.getWritableDatabase();
    }

    synchronized void saveMessage(Context context, InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("username", message.getFrom());
        values.put("groupid", message.getGroupId());
        values.put("groupname", message.getGroupName());
        values.put("groupinviter", message.getGroupInviter());
        values.put("reason", message.getReason());
        values.put("time", message.getTime());
        // Status is stored as the enum's ordinal, so GROUPINVITATION is 0 and BEAPPLYED is 1; a
        // null status is stored as -1.
        values.put("status", message.getStatus() == null ? -1 : message.getStatus().ordinal());
        values.put("isread", message.getIsRead());
        db(context).insert(TABLE, null, values);
    }

    synchronized void deleteMessage(Context context, String groupId, String from) {
        // Removes every row that matches both the group id and the sender, not just one row.
        db(context).delete(TABLE, "groupid = ? AND username = ?", new String[]{groupId, from});
    }

    public synchronized void closeDB() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
