// Stand-in for the chat SDK's database access (com.mitenia): stores messages once each, keeps the
// agents' icons and the unread count per group and customer.
package com.mitenia.xndb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mitenia.bean.ChatMsgEntity;

import java.util.ArrayList;
import java.util.List;

public class XNDbhelper {
    private final ContrastedDbHelper helper;

    public XNDbhelper(ContrastedDbHelper helper) {
        this.helper = helper;
    }

    /** true when no message with this id is stored yet. */
    public synchronized boolean checkNewMsg(String msgid) {
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT 1 FROM msg WHERE msgid = ?", new String[] { msgid });
        try {
            return !c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public synchronized void addMsg(ChatMsgEntity e) {
        ContentValues v = new ContentValues();
        v.put("msgid", e.getMsgid());
        v.put("settingid", e.getSettingid());
        v.put("sellerid", e.getSellerid());
        v.put("customerid", e.getCustomerid());
        v.put("customername", e.getCustomername());
        v.put("csid", e.getCsid());
        v.put("csname", e.getCsname());
        v.put("csgroup", e.getCsgroup());
        v.put("usericon", e.getUsericon());
        v.put("sessionid", e.getSessionid());
        v.put("msgtype", e.getMsgtype());
        v.put("extension", e.getExtension());
        v.put("text", e.getText());
        v.put("url", e.getUrl());
        v.put("sourceurl", e.getSourceurl());
        v.put("emotion", e.getEmotion());
        v.put("length", e.getLength());
        v.put("sendstatus", e.getSendstatus());
        v.put("iscommeg", e.getIsComMeg());
        v.put("date", e.getDate());
        helper.getWritableDatabase().insertWithOnConflict("msg", null, v, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** true when the stored icon of this agent is missing or differs from usericon. */
    public synchronized boolean checkNewIcon(String userid, String usericon) {
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT usericon FROM cs WHERE userid = ?", new String[] { userid });
        try {
            while (c.moveToNext()) {
                if (String.valueOf(usericon).equals(c.getString(0))) {
                    return false;
                }
            }
            return true;
        } finally {
            c.close();
        }
    }

    public synchronized void updateCS(String userid, String type, String usericon) {
        ContentValues v = new ContentValues();
        v.put("userid", userid);
        v.put("type", type);
        v.put("usericon", usericon);
        helper.getWritableDatabase().insertWithOnConflict("cs", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized int selectUnReadMsgNum(String settingid, String customerid) {
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT unread FROM grp WHERE settingid = ? AND customerid = ?",
                new String[] { settingid, String.valueOf(customerid) });
        try {
            return c.moveToFirst() ? Integer.parseInt(c.getString(0)) : 0;
        } finally {
            c.close();
        }
    }

    public synchronized void updateG(String settingid, String customerid, String unread) {
        ContentValues v = new ContentValues();
        v.put("settingid", settingid);
        v.put("customerid", String.valueOf(customerid));
        v.put("unread", unread);
        helper.getWritableDatabase().insertWithOnConflict("grp", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Sets the send status of a stored message. */
    public synchronized void updateC(String msgid, String sendstatus, String userid) {
        ContentValues v = new ContentValues();
        v.put("sendstatus", sendstatus);
        helper.getWritableDatabase().update("msg", v, "msgid = ?", new String[] { msgid });
    }

    /** The newest count messages of a group and customer, oldest first. */
    public synchronized List<ChatMsgEntity> selectMsgs(String settingid, String customerid, int count) {
        List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
        Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT msgid, csname, customername, text, iscommeg, date FROM msg WHERE settingid = ? AND customerid = ?"
                        + " ORDER BY date DESC LIMIT ?",
                new String[] { settingid, String.valueOf(customerid), String.valueOf(count) });
        try {
            while (c.moveToNext()) {
                ChatMsgEntity e = new ChatMsgEntity();
                e.setMsgid(c.getString(0));
                e.setCsname(c.getString(1));
                e.setCustomername(c.getString(2));
                e.setText(c.getString(3));
                e.setIsComMeg(c.getString(4));
                e.setDate(c.getLong(5));
                list.add(0, e);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
