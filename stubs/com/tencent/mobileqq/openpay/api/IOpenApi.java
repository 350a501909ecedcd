// Stand-in for the QQ wallet open API (not served by any registry): QQ is never installed here,
// so no API is supported and no payment can start.
package com.tencent.mobileqq.openpay.api;

public interface IOpenApi {
	boolean isMobileQQSupportApi(String api);
}
