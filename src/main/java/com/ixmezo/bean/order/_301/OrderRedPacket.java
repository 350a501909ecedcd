/*
 * Serializable holder for a single DetailContentProductShare, reached through getShare and
 * setShare, which stays null until setShare is called.
 */
package com.ixmezo.bean.order._301;

import com.ixmezo.bean._265.detail.DetailContentProductShare;

import java.io.Serializable;

/**
 * 提交订单摇一摇
 */
public class OrderRedPacket implements Serializable{

    private static final long serialVersionUID = 5567201170409098167L;

    private DetailContentProductShare share;

    public DetailContentProductShare getShare() {
        return share;
    }

    public void setShare(DetailContentProductShare share) {
        this.share = share;
    }
}
