// Stand-in for UnionPay's UPSEInfoResp: the result codes its messages carry.
package com.unionpay;

public class UPSEInfoResp {
    public static final String ERROR_TIMEOUT = "timeout";
}
