// Stand-in for the chat SDK's customer service side of a chat (com.mitenia).
package com.mitenia.bean;

public class CSInfo {
    private String userid;

    public CSInfo(String userid) {
        this.userid = userid;
    }

    public String getUserid() { return userid; }
}
