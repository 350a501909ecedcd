// Stand-in for the chat SDK's chatting user (com.mitenia): user id, name, site and group.
package com.mitenia.bean;

public class UserInfo {
    private String uid;
    private String cid;
    private String username;
    private String settingid;
    private String uids;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getSettingid() { return settingid; }
    public void setSettingid(String settingid) { this.settingid = settingid; }
    public void setUids(String uids) { this.uids = uids; }
}
