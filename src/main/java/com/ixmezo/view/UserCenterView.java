/*
 * Builds and drives the user-center tab: it inflates the layout once, fills static labels, wires
 * one shared click listener and refreshes login-dependent parts on each resume. Most entries go
 * through checkLoginToForward, which holds the target Intent in mIntent while the login screen
 * runs, and onActivityResult resumes or drops it. Update checks run through load, which either
 * replays a cached JSON answer or asks the API. Either way the answer reaches the HttpHandler
 * built in initHandler, and then handlerUpdate. Because every view lookup goes through mRoot,
 * onCreate must run before any other method.
 */
package com.ixmezo.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.api.bean.UpdateBean;
import com.lib.api.http.HttpHandler;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.account.ActivityRegister;
import com.ixmezo.activity.collection.ActivityCollection;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.activity.coupon.ActivityCoupon;
import com.ixmezo.activity.giftcard.ActivityGiftCard;
import com.ixmezo.activity.order.ActivityOrder;
import com.ixmezo.activity.server.ActivityFeedBack;
import com.ixmezo.activity.server.ActivityUpdate;
import com.ixmezo.activity.trade.ActivityCartNative;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.DialogUtils;
import com.tool.cfg.Config;
import com.tool.util.AppAlert;
import com.tool.util.UIUtils;

import java.util.List;

public class UserCenterView implements TabView {
	private HttpHandler mHandler;
	private Intent mIntent;
	/**
	 * Host activity captured in onCreate; used for every Intent, dialog, toast and preference
	 * access below.
	 */
	private Activity context;
	private View mRoot;
	/**
	 * One listener shared by every clickable view that initViewClick registers; it dispatches on
	 * view id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Entries that call checkLoginToForward need a logged-in user, while login, register,
			// history, rating, the method-named app and phone entries start at once.
			case R.id.bt_title_right: {
				// 购物车
				checkLoginToForward(new Intent(context, ActivityCartNative.class));
			}
				break;
			case R.id.login_btn: {
				// 立即登录
				context.startActivity(new Intent(context, ActivityLogin.class));
			}
				break;
			case R.id.register_btn: {
				// 免费注册
				context.startActivity(new Intent(context, ActivityRegister.class));
				break;
			}
			case R.id.un_pay_layout: {
				// 未支付
				Intent intent_unpay = new Intent(context, ActivityOrder.class);
				// ActivityOrder is opened with type 2 here, 3 for unreceived and 1 for all orders.
				intent_unpay.putExtra("type", 2);
				checkLoginToForward(intent_unpay);
			}
				break;
			case R.id.un_receive_layout: {
				// 未确认收货
				Intent intent_unreceive = new Intent(context, ActivityOrder.class);
				intent_unreceive.putExtra("type", 3);
				checkLoginToForward(intent_unreceive);
			}
				break;
			case R.id.all_order_layout: {
				// 所有订单
				Intent intent_allorder = new Intent(context, ActivityOrder.class);
				intent_allorder.putExtra("type", 1);
				checkLoginToForward(intent_allorder);
			}
				break;
			case R.id.user_center_coupon: {
				// 优惠券
				checkLoginToForward(new Intent(context, ActivityCoupon.class));
				break;
			}
			case R.id.user_center_gift_card: {
				// 礼品卡
				checkLoginToForward(new Intent(context, ActivityGiftCard.class));
				break;
			}
			case R.id.user_center_favorite: {
				// 我的收藏
				checkLoginToForward(new Intent(context, ActivityCollection.class));
				break;
			}
			case R.id.user_sex_icon:
			case R.id.user_center_feedback: {
				// 意见反馈
				checkLoginToForward(new Intent(context, ActivityFeedBack.class));
				break;
			}
			case R.id.user_center_setting_score: { 
				try {
					// The market: URI targets this app's own package page.
					String intentUri = "market://details?id=" + context.getPackageName();
					Intent it = new Intent(Intent.ACTION_VIEW,
							Uri.parse(intentUri));
					// If nothing handles the URI, startActivity throws ActivityNotFoundException,
					// which the empty catch swallows so the click does nothing.
					context.startActivity(it);
				} catch (Exception e) { 
				} 
				break;
			}
			case R.id.user_center_history: {
				// 浏览历史
				context.startActivity(new Intent(context, ActivityHistory.class));
				break;
			}
			case R.id.user_center_aolai: {
				// 跳转到傲现APP
				openAolai();
				break;
			}
			case R.id.user_center_custom_service: {
				// 联系客服
				Intent intent_call = new Intent();
				intent_call.setAction(Intent.ACTION_DIAL);
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				intent_call.setData(Uri.parse("tel:4000-000-000"));
				context.startActivity(intent_call);
				break;
			}
			default:
				break;
			}
		}
	}; 

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		// The null check makes repeated onCreate calls reuse the inflated view; onDestroy clears
		// mRoot so the next onCreate rebuilds it against the new activity.
		if (mRoot == null) {
			mRoot = LayoutInflater.from(activity).inflate(
					R.layout.activity_user_center, null);
			context = activity;
			// The handler must exist before load can post to it.
			initHandler();
			initViewContent();
			initViewClick();
		}
	}

	@Override
	public void onCreate(BaseLoadingActivity activity, Bundle savedInstanceState) {
		onCreate((Activity) activity, savedInstanceState);
	}

	@Override
	public void onResume() {
		// Login state and order counts are re-read on every resume, so changes made in other
		// screens show up on return.
		updateInfo();
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {
		if (mHandler != null)
			mHandler.onDestory();
		// Clearing mRoot forces a full rebuild on the next onCreate.
		mRoot = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 21 is the request code that checkLoginToForward passes with the login screen; a
		// successful login replays the remembered Intent, a cancelled one discards it.
		if (requestCode == 21) {
			if (Dao.getInstance().getUser().isLogin()) {
				checkLoginToForward(mIntent);
			} else {
				mIntent = null;
			}
		}
	}

	@Override
	public View getContentView() {
		return mRoot;
	}

	@Override
	public void load() {
		// A non-empty cached answer is posted to the handler as a state-0 message, the same shape
		// a successful network reply has, so both paths end in handlerUpdate.
		String json = Config.getString(context, "update_json", "");
		if (!TextUtils.isEmpty(json)) {
			Message msg = Message.obtain();
			msg.getData().putInt("state", 0);
			msg.getData().putString("data", json);
			mHandler.sendMessage(msg);
		} else
			AppShangpin.getAPI().checkUpdate(mHandler, 30 * 1000, true);
	}

	private View findViewById(int id) {
		return mRoot.findViewById(id);
	}

	/**
	 * The progress bar shown here is closed in onPostExecute whether the check succeeds or fails.
	 */
	protected void checkUpdate() {
		DialogUtils.getInstance().showProgressBar(context,
				context.getString(R.string.tip_check_update));
		load();
	}

	private void initHandler() {
		mHandler = new HttpHandler(context) {

			@Override
			protected void onPostExecute(Message msg) {
				DialogUtils.getInstance().cancelProgressBar();
				if (msg.getData() != null) {
					switch (msg.getData().getInt("state")) {
					case 0: {
						String json = msg.getData().getString("data");
						handlerUpdate(json);
						break;
					}
					default:
						UIUtils.displayToast(context,
								R.string.app_error_check_update);
						break;
					}
				}
			}

		};
	}

	// 初始化游标和未支付，未收货以及按钮状态
	private void updateInfo() {
		// Resets to the logged-out layout first, so a logout since the last resume leaves no stale
		// name or counts.
		findViewById(R.id.un_pay_num).setVisibility(View.GONE);
		findViewById(R.id.un_receive_num).setVisibility(View.GONE);
		findViewById(R.id.is_login_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.un_login_layout).setVisibility(View.VISIBLE);
		boolean isLogin = Dao.getInstance().getUser().isLogin();
		// 显示登录图标
		if (isLogin) {
			findViewById(R.id.un_login_layout).setVisibility(View.INVISIBLE);
			findViewById(R.id.is_login_layout).setVisibility(View.VISIBLE);

			// 显示个人信息
			int user_sex = Integer.valueOf((Dao.getInstance().getUser()
					.getSex()));
			((ImageView) findViewById(R.id.user_sex_icon))
					.setBackgroundResource(user_sex == 0 ? R.drawable.ic_woman
							: R.drawable.ic_man);
			((TextView) findViewById(R.id.user_name)).setText(Dao.getInstance()
					.getUser().getName());

			// 用户等级
			((TextView) findViewById(R.id.user_level)).setText(Dao
					.getInstance().getUser().getLevelName());

			// 显示未支付，未收货
			int unPay_num = Integer.valueOf((Dao.getInstance()
					.getUserBuyInfo().getWaitpaycount()));
			// A count of 0 keeps the badge hidden; for example 3 shows the badge with the text
			// "3".
			if (unPay_num > 0) {
				findViewById(R.id.un_pay_num).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.un_pay_num)).setText(unPay_num
						+ "");
			}

			int unRec_num = Integer.valueOf((Dao.getInstance()
					.getUserBuyInfo().getDelivergoodscount()));
			if (unRec_num > 0) {
				findViewById(R.id.un_receive_num).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.un_receive_num))
						.setText(unRec_num + "");
			}
		}
	}

	// 初始化界面显示内容
	private void initViewContent() {
		// 设置显示头部
		((TextView) findViewById(R.id.title_bar).findViewById(
				R.id.tv_title_center)).setText(R.string.title_user_center);
		findViewById(R.id.title_bar).findViewById(R.id.bt_title_right)
				.setVisibility(View.INVISIBLE);
		findViewById(R.id.title_bar).findViewById(R.id.bt_title_left)
				.setVisibility(View.INVISIBLE);
		// 设置显示各个item的值
		((TextView) findViewById(R.id.user_center_coupon).findViewById(
				R.id.txt_left)).setText(R.string.uc_coupon);
		((TextView) findViewById(R.id.user_center_gift_card).findViewById(
				R.id.txt_left)).setText(R.string.uc_gift_card);
		((TextView) findViewById(R.id.user_center_favorite).findViewById(
				R.id.txt_left)).setText(R.string.uc_favorite);
		boolean isExchange = "1".equals(Dao.getInstance()
				.getUserBuyInfo().getExchangeflag());

		((TextView) findViewById(R.id.user_center_feedback).findViewById(
				R.id.txt_left)).setText(R.string.uc_feedback);
		((TextView) findViewById(R.id.user_center_history).findViewById(
				R.id.txt_left)).setText(R.string.title_history);

		((TextView) findViewById(R.id.user_center_aolai).findViewById(
				R.id.txt_left)).setText(R.string.uc_aolai);

		((TextView) findViewById(R.id.user_center_setting_score).findViewById(
				R.id.txt_left)).setText(R.string.app_score);
		
		((TextView) findViewById(R.id.user_center_custom_service).findViewById(
				R.id.txt_left)).setText(R.string.uc_custom_service);
		// The rating row is shown only when at least one activity resolves the market Intent with
		// MATCH_DEFAULT_ONLY; if the query throws, the row keeps its layout visibility.
		try {
			String intentUri = "market://details?id=" + context.getPackageName();
			Intent it = new Intent(Intent.ACTION_VIEW,
					Uri.parse(intentUri));
			int flag = PackageManager.MATCH_DEFAULT_ONLY;
			PackageManager pmgr = context.getPackageManager();

			List<ResolveInfo> appList = pmgr.queryIntentActivities(it,
					flag);

			// 只有存在应用市场时才显示评分入口
			if (appList != null && appList.size() >= 1) {
				findViewById(R.id.user_center_setting_score).setVisibility(
						View.VISIBLE);
			} else {
				findViewById(R.id.user_center_setting_score).setVisibility(
						View.GONE);
			}

		} catch (Exception e) {

		}
	}

	// 初始化界面按钮的点击时间
	private void initViewClick() {
		findViewById(R.id.title_bar).findViewById(R.id.bt_title_left)
				.setOnClickListener(clickListener);
		findViewById(R.id.title_bar).findViewById(R.id.bt_title_right)
				.setOnClickListener(clickListener);
		findViewById(R.id.user_sex_icon).setOnClickListener(clickListener);
		findViewById(R.id.login_btn).setOnClickListener(clickListener);
		findViewById(R.id.register_btn).setOnClickListener(clickListener);
		findViewById(R.id.un_pay_layout).setOnClickListener(clickListener);
		findViewById(R.id.un_receive_layout).setOnClickListener(clickListener);
		findViewById(R.id.all_order_layout).setOnClickListener(clickListener);
		findViewById(R.id.user_center_coupon)
				.setOnClickListener(clickListener);
		findViewById(R.id.user_center_gift_card).setOnClickListener(
				clickListener);
		findViewById(R.id.user_center_favorite).setOnClickListener(
				clickListener);
		findViewById(R.id.user_center_feedback).setOnClickListener(
				clickListener);
		findViewById(R.id.user_center_history).setOnClickListener(
				clickListener);
		findViewById(R.id.user_center_aolai).setOnClickListener(
				clickListener);
		findViewById(R.id.user_center_custom_service).setOnClickListener(
				clickListener);
		findViewById(R.id.user_center_setting_score).setOnClickListener(
				clickListener);
		
	}

	/**
	 * 打开傲现
	 */
	private void openAolai() {
		// When the package is installed, an explicit broadcast is sent to a named receiver in it;
		// otherwise a download page opens through ACTION_VIEW.
		if (AppAlert.isApplicationInstalled(context, "com.aolai")) {
			context.sendBroadcast(new Intent("com.ixmezo.LAUNCH_AOLAI")
					.setClassName("com.aolai",
							"com.aolai.broadcast.LauchAppBroadcastReceiver"));
		} else {
			String fromId = "101";
			String url = "http://m.shop.example/download.action?p=" + fromId
					+ "&ch=4&fileName=aolai_4.apk";
			context.startActivity(new Intent().setAction("android.intent.action.VIEW")
					.setData(Uri.parse(url)));
		}
	}

	// 检查登录状态，是否跳转
	private void checkLoginToForward(Intent intent) {
		// A null Intent is ignored, which is why onActivityResult can call this even when no
		// target was stored.
		if (intent != null) {
			if (!Dao.getInstance().getUser().isLogin()) {
				context.startActivityForResult(new Intent(context,
						ActivityLogin.class), 21);
				// Only the most recent target is kept; a second guarded click before login
				// finishes replaces the first.
				mIntent = intent;
			} else {
				context.startActivity(intent);
				// Clearing mIntent stops a later login result from reopening a screen already
				// shown.
				mIntent = null;
			}
		}
	}

	private void handlerUpdate(String json) {
		UpdateBean bean = UpdateBean.getFromJSONString(json);
		if (bean != null) {
			// An empty download URL means no newer version: the check time is saved and the
			// latest-version toast shown.
			if (!TextUtils.isEmpty(bean.getDownloadUrl())) {
				Intent i = new Intent();
				i.setClass(context, ActivityUpdate.class);
				i.putExtra("data", bean);
				context.startActivity(i);
				// The cached answer is cleared after use, so the next load asks the API again
				// instead of replaying it.
				Config.setString(context, "update_json", "");
			} else {
				// 如果已经是最新的版本
				Config.setLong(context, "sp_update_time",
						System.currentTimeMillis());
				UIUtils.displayToast(context, R.string.app_latest_version);
			}
		} else {
			UIUtils.displayToast(context, R.string.app_error_check_update);
		}
	}
}
