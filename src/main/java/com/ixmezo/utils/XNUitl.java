/*
 * Wraps the Ntalker customer-service SDK in a single enum instance. It starts the SDK with the
 * site id and key held in fields, logs users in and out, and opens a chat window that carries one
 * product's details. It also reports product-view or order actions for visitor trails. Both trail
 * methods read the current user's level from Dao and mark the visitor as VIP when that level is 5
 * or more.
 */
package com.ixmezo.utils;

import android.content.Context;
import android.webkit.WebView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TrailActionBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.utils.MyUtil;

import com.ixmezo.dao.Dao;
import com.ixmezo.R;

/**
 * 小能在线工具类
 */
public enum XNUitl {

	INSTANCE;

	// 小能客服账号
	private String siteId = "YOUR_SITE_ID";

	// 小能客服AppKey
	private String sdkKey = "YOUR_SDK_KEY";

	// 默认接待组
	private String settingId = "YOUR_SETTING_ID";

	public void initSDK(Context context) {
		/*
		 * 功能：初始化SDK 参数：context 上下文对象，注意不要使用this传递进方法siteId 商家账号sdkKey
		 * 商家在管理后台获得的appkey 返回值：无返回值
		 */
		Ntalker.getInstance().initSDK(context, siteId, sdkKey);
	}

	public void setH5WebView(Context context, WebView myWebview) {
		Ntalker.getInstance().setH5WebView(context, myWebview, sdkKey);
	}

	public void enableDebug(Boolean isDebug) {
		// 设置打印调试信息
		Ntalker.getInstance().enableDebug(isDebug);
	}

	public int login(String userId, String localUserName, int userLevel) {
		/*
		 * 参数：userId 用户id localUserName 从本地保存中获得的用户昵称 userLevel 接待等级id
		 */
		return Ntalker.getInstance().login(userId, localUserName, userLevel);
	}

	public int logout(String userId, String localUserName, int userLevel) {
		/* 退出登录接口，不用传参 */
		return Ntalker.getInstance().logout();
	}

	public void startChat(Context mContext, String title, String goods_id, String goods_name,
			String goods_image) {

		// Only the title and the product id, name and image vary per call; every other chat field
		// is fixed or empty.
		ChatParamsBody cp = new ChatParamsBody();

		cp.startPageTitle = title;
		cp.startPageUrl = "http://www.store.example/";

		// 接待方分配对话窗口//接待中心管理-接待组 - 分配规则 - 匹配
		cp.matchstr = "";

		// 其他第三方等需要跟坐席工作台一起展示的自定义信息
		cp.erpParam = "";

		// 打开聊天窗口后，是否使商品url可点 1表示可点，其它表示不可点击
		cp.clickurltoshow_type = 1;

		cp.itemparams.appgoodsinfo_type = 1;
		cp.itemparams.clientgoodsinfo_type = 1;
		cp.itemparams.clicktoshow_type = 1;
		cp.itemparams.itemparam = "";
		cp.itemparams.goods_id = goods_id;
		cp.itemparams.goods_name = goods_name;
		cp.itemparams.goods_price = "";
		cp.itemparams.goods_image = goods_image;
		cp.itemparams.goods_url = "";
		cp.itemparams.goods_showurl = "";

		/* 进入聊天界面接口 参数：settingId 客服接待组id title 标题 */
		Ntalker.getInstance().startChat(mContext, mContext.getString(R.string.xn_setting_id), "", null, null, cp);
	}

	public void startActionByProduct(String ttl, String productId,
			String productName, String productImage) {

		// Builds the trail parameter string by nesting SDK helpers. The required set holds the
		// product id, name and image with empty values around them. Empty optional and
		// self-defined values are then layered on before getNtalkerParam returns the final string.
		String ntalkerParam = MyUtil.getNtalkerParam(MyUtil.getSelfDefineNtalkerParams(
				MyUtil.getOptionalNtalkerParams(
						MyUtil.getRequiredNtalkerParams("", productId,
								productName, productImage, ""), "", "", "", "",
						"", "", ""), ""));

		TrailActionBody trailAction = new TrailActionBody();
		trailAction.ttl = ttl;
		trailAction.url = "";
		trailAction.sellerid = "";
		trailAction.ref = "";
		trailAction.orderid = "";
		trailAction.orderprice = "";
		// A level of 5 or above sets both isvip and userlevel to 1, so level "7" gives 1 and "3"
		// gives 0. A non-numeric level makes Integer.valueOf throw NumberFormatException.
		trailAction.isvip = Integer.valueOf(Dao.getInstance().getUser().getLevelNo()) >= 5 ? 1 : 0;
		trailAction.userlevel = Integer.valueOf(Dao.getInstance().getUser().getLevelNo()) >= 5 ? 1 : 0;
		trailAction.ntalkerparam = ntalkerParam;

		/*参数：
				TrailActionBody实例
				返回值：无返回值
*/
		Ntalker.getInstance().startAction(trailAction);
	}

	public void startActionByOrder(String ttl, String orderid, String orderPrice) {

		// Same trail as startActionByProduct, but with the order id and price filled in and an
		// empty product parameter string.
		TrailActionBody trailAction = new TrailActionBody();
		trailAction.ttl = ttl;
		trailAction.url = "";
		trailAction.sellerid = "";
		trailAction.ref = "";
		trailAction.orderid = orderid;
		trailAction.orderprice = orderPrice;
		trailAction.isvip = Integer.valueOf(Dao.getInstance().getUser().getLevelNo()) >= 5 ? 1 : 0;
		trailAction.userlevel = Integer.valueOf(Dao.getInstance().getUser().getLevelNo()) >= 5 ? 1 : 0;
		trailAction.ntalkerparam = "";

		/*参数：
				TrailActionBody实例
				返回值：无返回值
*/
		Ntalker.getInstance().startAction(trailAction);

	}

}
