// Stand-in for the QQ wallet open API factory: hands out an API that reports QQ as absent.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;

public class OpenApiFactory {
	public static IOpenApi getInstance(Context context, String appId) {
		return new IOpenApi() {
			@Override
			public boolean isMobileQQSupportApi(String api) {
				return false;
			}
		};
	}
}
