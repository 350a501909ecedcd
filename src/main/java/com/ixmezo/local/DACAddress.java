/*
 * Adds a mutable post code to the Province id and name contract.
 */
package com.ixmezo.local;

/**
 * 商品配送地址 <br/>
 * 比Province模型多了一个postCode
 */
public interface DACAddress extends Province {

    public String getPostCode();

    public void setPostCode(String postCode);
}
