/*
 * Carries three separate unread tallies as plain strings, each with its own getter and setter and
 * nothing linking them.
 */
package com.ixmezo.bean.message;

import java.io.Serializable;

/**
 * 消息
 */
public class UserNoticeCount implements Serializable {

    /**
     * Every tally is a String, so a caller must parse it before adding or comparing, and null
     * means it was never set.
     */
    private String noticeMsgUnRead;
    private String logisticsMsgUnRead;
    private String spActivityMsgUnRead;

    public String getNoticeMsgUnRead() {
        return noticeMsgUnRead;
    }

    public void setNoticeMsgUnRead(String noticeMsgUnRead) {
        this.noticeMsgUnRead = noticeMsgUnRead;
    }

    public String getLogisticsMsgUnRead() {
        return logisticsMsgUnRead;
    }

    public void setLogisticsMsgUnRead(String logisticsMsgUnRead) {
        this.logisticsMsgUnRead = logisticsMsgUnRead;
    }

    public String getSpActivityMsgUnRead() {
        return spActivityMsgUnRead;
    }

    public void setSpActivityMsgUnRead(String spActivityMsgUnRead) {
        this.spActivityMsgUnRead = spActivityMsgUnRead;
    }

}
