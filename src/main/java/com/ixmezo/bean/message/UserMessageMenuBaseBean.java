/*
 * Serializable holder for one list of UserMessageMenuBean entries; the setter stores the caller's
 * list itself, so later edits to that list show through the getter.
 */
package com.ixmezo.bean.message;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息中心
 */
public class UserMessageMenuBaseBean implements Serializable {

    private static final long serialVersionUID = -6808239577191237309L;

    private ArrayList<UserMessageMenuBean> list;

    public ArrayList<UserMessageMenuBean> getList() {
        return list;
    }

    public void setList(ArrayList<UserMessageMenuBean> list) {
        this.list = list;
    }

}
