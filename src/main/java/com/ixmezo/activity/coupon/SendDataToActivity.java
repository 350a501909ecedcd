/*
 * Callback interface that hands one string of data to its implementer.
 */
package com.ixmezo.activity.coupon;

public interface SendDataToActivity {

    public void sendData(String data);
}
