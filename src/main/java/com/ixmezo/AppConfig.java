/*
 * Picks the API and web addresses from the environment stored in Config under KEY_ENVIRONMENT,
 * which defaults to test when IKey.USE_TEST_ENVIRONMENT is set and to online otherwise. Only the
 * online value maps to IKey.SERVICE; any other stored value, 2 included, reads the test address
 * resource.
 */
package com.ixmezo;

import com.ixmezo.http.IKey;
import com.tool.cfg.Config;

/**
 * 接口环境：1 正式、2 预发布、3 测试。调试包里可以切换，选的环境存在配置里，重启后生效。
 */
public enum AppConfig {
	INSTANCE;

	public static final int ENVIRONMENT_ONLINE = 1;
	public static final int ENVIRONMENT_TEST = 3;

	private static final String KEY_ENVIRONMENT = "sp_default_environment";

	/**
	 * 是否可以切换接口环境
	 */
	public boolean isDiyMode() {
		return BuildConfig.DEBUG || IKey.USE_TEST_ENVIRONMENT;
	}

	public int getDefaultEnvironment() {
		return Config.getInt(AppShangpin.getContext(), KEY_ENVIRONMENT,
				IKey.USE_TEST_ENVIRONMENT ? ENVIRONMENT_TEST : ENVIRONMENT_ONLINE);
	}

	public void setDefaultEnvironment(int environment) {
		Config.setInt(AppShangpin.getContext(), KEY_ENVIRONMENT, environment);
	}

	/**
	 * 当前环境的服务器地址，以 "/" 结尾
	 */
	private String getService() {
		if (getDefaultEnvironment() == ENVIRONMENT_ONLINE) {
			return IKey.SERVICE;
		}
		return AppShangpin.getContext().getString(R.string.finalServiceTest);
	}

	/**
	 * 接口地址：isApiV1 为旧接口（加 api/），否则为服务器地址本身（接口路径自带 apiv2/）
	 */
	public String getDefaultAddress(boolean isApiV1) {
		// With a service address "S/", old interfaces get "S/api/" and newer ones "S/" itself.
		return isApiV1 ? getService() + "api/" : getService();
	}

	/**
	 * 网页（帮助、活动页）地址，以 "/" 结尾
	 */
	public String getWebAddress() {
		return AppShangpin.getContext().getString(R.string.finalWebService);
	}
}
