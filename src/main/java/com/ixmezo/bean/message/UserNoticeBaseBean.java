/*
 * Serializable holder for one list of UserNoticeBean entries; the list stays null until setList is
 * called, and the setter keeps the caller's reference rather than a copy.
 */
package com.ixmezo.bean.message;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息中心
 */
public class UserNoticeBaseBean implements Serializable {

    private static final long serialVersionUID = -7732118319283282662L;

    private ArrayList<UserNoticeBean> list;

    public ArrayList<UserNoticeBean> getList() {
        return list;
    }

    public void setList(ArrayList<UserNoticeBean> list) {
        this.list = list;
    }

}
