/*
 * Describes one freight rule group: its title, freight text, a show-freight flag and a
 * description, plus the product entries that fall under it. No logic ties the freight value to the
 * entries in detail, since each is set on its own.
 */
package com.ixmezo.bean.order._2917;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderProductCarriageBean implements Serializable{

    private static final long serialVersionUID = -3812216190093816308L;
    private String title;//运费配置策略
    private String freight;//运费
    /**
     * This flag is kept as text, so any check has to compare the string and handle null.
     */
    private String isShowFreight;//是否显示运费
    private String freightDesc;//运费描述
    private ArrayList<ProductCarriageBean> detail;//该策略下供应商商品列表

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getIsShowFreight() {
        return isShowFreight;
    }

    public void setIsShowFreight(String isShowFreight) {
        this.isShowFreight = isShowFreight;
    }

    public String getFreightDesc() {
        return freightDesc;
    }

    public void setFreightDesc(String freightDesc) {
        this.freightDesc = freightDesc;
    }

    public ArrayList<ProductCarriageBean> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<ProductCarriageBean> detail) {
        this.detail = detail;
    }
}
