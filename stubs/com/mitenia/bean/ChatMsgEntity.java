// Stand-in for the chat SDK's chat message (com.mitenia), as stored in the chat database.
package com.mitenia.bean;

public class ChatMsgEntity {
    private String settingid, sellerid, customerid, customername, csid, csname, csgroup, msgid, usericon,
            sessionid, msgtype, extension, text, url, sourceurl, emotion, length, sendstatus, isComMeg;
    private long date;

    public String getSettingid() { return settingid; }
    public void setSettingid(String v) { settingid = v; }
    public String getSellerid() { return sellerid; }
    public void setSellerid(String v) { sellerid = v; }
    public String getCustomerid() { return customerid; }
    public void setCustomerid(String v) { customerid = v; }
    public String getCustomername() { return customername; }
    public void setCustomername(String v) { customername = v; }
    public String getCsid() { return csid; }
    public void setCsid(String v) { csid = v; }
    public String getCsname() { return csname; }
    public void setCsname(String v) { csname = v; }
    public String getCsgroup() { return csgroup; }
    public void setCsgroup(String v) { csgroup = v; }
    public String getMsgid() { return msgid; }
    public void setMsgid(String v) { msgid = v; }
    public String getUsericon() { return usericon; }
    public void setUsericon(String v) { usericon = v; }
    public String getSessionid() { return sessionid; }
    public void setSessionid(String v) { sessionid = v; }
    public String getMsgtype() { return msgtype; }
    public void setMsgtype(String v) { msgtype = v; }
    public String getExtension() { return extension; }
    public void setExtension(String v) { extension = v; }
    public String getText() { return text; }
    public void setText(String v) { text = v; }
    public String getUrl() { return url; }
    public void setUrl(String v) { url = v; }
    public String getSourceurl() { return sourceurl; }
    public void setSourceurl(String v) { sourceurl = v; }
    public String getEmotion() { return emotion; }
    public void setEmotion(String v) { emotion = v; }
    public String getLength() { return length; }
    public void setLength(String v) { length = v; }
    public String getSendstatus() { return sendstatus; }
    public void setSendstatus(String v) { sendstatus = v; }
    /** "0" text from the agent, "1" text from the user, "2"/"3" emotions, "5" voice. */
    public String getIsComMeg() { return isComMeg; }
    public void setIsComMeg(String v) { isComMeg = v; }
    public long getDate() { return date; }
    public void setDate(long v) { date = v; }
}
