package com.ixmezo.bean.exchange;

/**
 * 退货联系人
 */
public class ReturnContacts {
}
