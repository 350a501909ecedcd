// Stand-in for the chat SDK's database (com.mitenia): messages, agent icons, unread counts.
package com.mitenia.xndb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContrastedDbHelper extends SQLiteOpenHelper {
    public ContrastedDbHelper(Context context) {
        super(context, "xnchat.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE msg (msgid TEXT PRIMARY KEY, settingid TEXT, sellerid TEXT, customerid TEXT,"
                + " customername TEXT, csid TEXT, csname TEXT, csgroup TEXT, usericon TEXT, sessionid TEXT,"
                + " msgtype TEXT, extension TEXT, text TEXT, url TEXT, sourceurl TEXT, emotion TEXT, length TEXT,"
                + " sendstatus TEXT, iscommeg TEXT, date INTEGER)");
        db.execSQL("CREATE TABLE cs (userid TEXT, type TEXT, usericon TEXT, PRIMARY KEY (userid, type))");
        db.execSQL("CREATE TABLE grp (settingid TEXT, customerid TEXT, unread TEXT, PRIMARY KEY (settingid, customerid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
