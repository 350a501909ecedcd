/*
 * Singleton that routes a promotion slot bean to a screen chosen by its refAction: product detail,
 * or the shared product list with a type code per action. A coupon action calls the bind-coupon
 * API instead. When the user is logged out, the bean and context are parked in fields and the
 * login screen opens, and onActivityResult must be forwarded here to finish the claim. Only one
 * coupon can be pending; a newer one replaces it.
 */
package com.ixmezo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixmezo.Constant;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.RequestHelper;
import com.ixmezo.bean.CommonRuleBean;
import com.ixmezo.dao.Dao;
import com.lib.api.http.Parser;
import com.tool.util.UIUtils;

/**
 * 统一跳转：按运营位的 refAction 打开对应的页面（商品详情、活动、品牌、搜索列表），
 * 领券的先要登录，登录回来后再领。
 */
public enum CommonRuleUtil {
	INSTANCE;

	/**
	 * Compared against CommonRuleBean.getRefAction; jumpCenter ignores any other action.
	 */
	public static final String ACTION_PRODUCT = "gotoProduct";
	public static final String ACTION_ACTIVITY = "gotoActivity";
	public static final String ACTION_BRAND_SHOP = "gotoBrandShop";
	public static final String ACTION_SEARCH_PRODUCT = "gotoSearchProduct";
	public static final String ACTION_COUPON = "gotoCoupon";

	/**
	 * 领券前去登录的请求码
	 */
	public static final int REQUEST_LOGIN_FOR_COUPON = 0x5201;

	private static final int REQUEST_BIND_COUPON = 0x5202;

	/**
	 * 等登录回来再领的券
	 */
	private CommonRuleBean mPendingCoupon;
	/**
	 * Context saved with the pending coupon so the claim can run after login; it is cleared
	 * together with mPendingCoupon.
	 */
	private Context mPendingContext;

	public void jumpCenter(Context context, Activity activity, CommonRuleBean bean) {
		jumpCenter(context, activity, bean, null);
	}

	/**
	 * @param activity 领券要登录时用它等结果，为 null 时用 context 打开登录页
	 * @param source 运营位所在的位置，记在 bean 的 fromType 里
	 */
	public void jumpCenter(Context context, Activity activity, CommonRuleBean bean, String source) {
		// A null bean or blank action does nothing, and because source is written only after this
		// check, the bean is not changed in that case.
		if (bean == null || TextUtils.isEmpty(bean.getRefAction())) {
			return;
		}
		if (source != null) {
			bean.setFromType(source);
		}
		String action = bean.getRefAction();
		if (ACTION_COUPON.equals(action)) {
			getCoupon(context, activity, bean);
			return;
		}
		Intent intent;
		if (ACTION_PRODUCT.equals(action)) {
			intent = new Intent().setClassName(context, "com.ixmezo.activity.product.SPProductDeatil");
			intent.putExtra("productId", bean.getRefContent());
		} else if (ACTION_ACTIVITY.equals(action)) {
			// Codes 10, 6 and 9 go into the list screen's type extra for activity, brand shop and
			// search respectively.
			intent = productList(context, bean, 10);
			intent.putExtra("data", bean.getRefContent());
			intent.putExtra("title", bean.getRefTitle());
			intent.putExtra("intent_main_act_id", bean.getMainActId());
		} else if (ACTION_BRAND_SHOP.equals(action)) {
			intent = productList(context, bean, 6);
			intent.putExtra("brandId", bean.getRefContent());
			intent.putExtra("brandName", bean.getRefTitle());
		} else if (ACTION_SEARCH_PRODUCT.equals(action)) {
			intent = productList(context, bean, 9);
			intent.putExtra("keyWords", bean.getRefContent());
			intent.putExtra("Intentname", bean.getRefTitle());
			intent.putExtra("intent_dynamicParam", bean.getDynamicParam());
		} else {
			return;
		}
		// Starting an activity from a non-Activity context, such as the application, requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private Intent productList(Context context, CommonRuleBean bean, int type) {
		Intent intent = new Intent().setClassName(context, "com.ixmezo.activity.product.ActivityCommonProductList");
		intent.putExtra("type", type);
		intent.putExtra("filters", bean.getRefFilter());
		intent.putExtra("intent_base_type", bean.getBaseType());
		intent.putExtra(Constant.INTENT_ACTION_TYPE, bean.getRefAction());
		return intent;
	}

	/**
	 * 领券：没登录先去登录，登录回来（onActivityResult）再领
	 */
	private void getCoupon(final Context context, Activity activity, CommonRuleBean bean) {
		// Logged out: the bean and context are parked, replacing any earlier pending coupon, and
		// login opens; with an Activity it is started for REQUEST_LOGIN_FOR_COUPON, so the result
		// can come back through onActivityResult.
		if (!Dao.getInstance().getUser().isLogin()) {
			mPendingCoupon = bean;
			mPendingContext = context;
			Intent intent = new Intent().setClassName(context, "com.ixmezo.activity.account.SPYeahLoginViewController");
			if (activity != null) {
				activity.startActivityForResult(intent, REQUEST_LOGIN_FOR_COUPON);
			} else {
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}
			return;
		}
		// Logged in: the coupon id in refContent is bound through the "bindcoupon" request, and
		// the server message or a no-network text is shown as a toast.
		new RequestHelper(context, new RequestHelper.Callback() {
			@Override
			public void requestSucceed(int requestCode, String result) {
				String message = Parser.getMessage(result);
				if (!TextUtils.isEmpty(message)) {
					UIUtils.displayToast(context, message);
				}
			}

			@Override
			public void requestFailed(int requestCode, int errorCode) {
				UIUtils.displayToast(context, context.getString(com.ixmezo.R.string.not_network));
			}

			@Override
			public void downloadSucceed(int downloadId, String filePath) {
			}

			@Override
			public void downloadFailed(int downloadId, Exception e) {
			}
		}).request("bindcoupon", RequestUtils.INSTANCE.getBindCouponParam(Dao.getInstance().getUser().getUserid(),
				Dao.getInstance().getUser().getSessionid(), Dao.getInstance().getUser().getAccount(),
				bean.getRefContent(), "1"), REQUEST_BIND_COUPON, true);
	}

	/**
	 * 页面转来的结果：领券前的登录回来了，登录成功就领
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, and results with nothing pending, are ignored, so every activity
		// result can be forwarded here.
		if (requestCode != REQUEST_LOGIN_FOR_COUPON || mPendingCoupon == null) {
			return;
		}
		CommonRuleBean bean = mPendingCoupon;
		Context context = mPendingContext;
		// Both fields are cleared before the retry, so a result that is still logged out drops the
		// coupon instead of leaving it parked; only the current login state is checked, not
		// resultCode.
		mPendingCoupon = null;
		mPendingContext = null;
		if (Dao.getInstance().getUser().isLogin()) {
			getCoupon(context, null, bean);
		}
	}
}
