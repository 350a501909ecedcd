/*
 * Settings screen that routes taps to user info, account safety, cache clearing, the about page
 * and logout. Logout runs only after the confirm dialog: it queues a HANDLER_LOGOUT message,
 * clears local login state and the web view databases, and closes the screen, while the handler
 * sends the server logout request with the user id captured in onCreate. When that request
 * succeeds, requestSucceed broadcasts the login action. handlerUpdate turns an update-check reply
 * into either a toast or a launch of ActivityUpdate.
 */
package com.ixmezo.activity.server;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.RequestUtils;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseActivity;
import com.ixmezo.activity.account.ActivityUserInfo;
import com.ixmezo.activity.account.SPRNActivitySafeForUserController;
import com.lib.api.bean.UpdateBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.tool.cfg.Config;
import com.tool.util.UIUtils;

@SuppressLint("WorldReadableFiles")
public class ActivityUserSetting extends BaseActivity {

	/**
	 * Used both as the Handler message code and as the request type, so requestSucceed can
	 * recognise the logout reply.
	 */
	private static final int HANDLER_LOGOUT = 10001;

	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
		// Must run before any click can reach logout(), whose confirm action posts to mHandler.
		initHandler();

		// Read once here, so the logout request uses this id rather than whatever Dao holds when
		// the message is handled.
		userId = Dao.getInstance().getUser().getUserId();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(clickListener);
		findViewById(R.id.user_info).setOnClickListener(clickListener);
		findViewById(R.id.account_safety).setOnClickListener(clickListener);
		findViewById(R.id.setting_clear).setOnClickListener(clickListener);
		findViewById(R.id.setting_about).setOnClickListener(clickListener);
		findViewById(R.id.logout_btn).setOnClickListener(clickListener);

	}

	/**
	 * 处理检查更新的结果
	 */
	private void handlerUpdate(String json) {
		// A null bean means the reply could not be parsed and only an error toast follows;
		// otherwise the check time is saved, and an empty download URL means the installed version
		// is current.
		final UpdateBean bean = JsonUtil.INSTANCE.getUpdateBean(json);
		if (bean != null) {
			// 保存检查更新时间
			Config.setLong(this, "sp_update_time", System.currentTimeMillis());
			if (TextUtils.isEmpty(bean.getDownurl())) {
				UIUtils.displayToast(this, R.string.app_latest_version);
			} else {
				// 保存线上版本名称
				Config.setString(this, "sp_online_version_name",
						bean.getVer());
				// The force flag is true only when isforce is exactly "1"; the raw json is handed
				// on so ActivityUpdate can read the same reply.
				Config.setBoolean(this, "sp_update_is_force", "1".equals(bean.getIsforce()));
				Intent intent = new Intent().setClass(this, ActivityUpdate.class);
				intent.putExtra("json", json);
				startActivity(intent);
			}
		} else {
			UIUtils.displayToast(this, R.string.app_error_check_update);
		}

	}

	// 点击事件
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.account_safety:/*账号安全*/
				AnalyticCenter.INSTANCE.onEvent(getContext(),"UserCenter_Security");
				startActivity(new Intent(ActivityUserSetting.this,SPRNActivitySafeForUserController.class));
				break;
			case R.id.setting_clear:/*清理缓存*/
				// Both caches are cleared on this thread between showing and cancelling the
				// progress dialog, then the success toast is shown.
				DialogUtils.getInstance().showProgressBar(
						ActivityUserSetting.this, "");
				ImageLoader.getInstance().clearDiscCache();
				Dao.getInstance().clearVideoCache(Dao.getInstance().getVideoCacheDir());
				DialogUtils.getInstance().cancelProgressBar();
				UIUtils.displayToast(ActivityUserSetting.this,
						R.string.clear_success);
				AnalyticCenter.INSTANCE.onEvent(getContext(),"Delete_Cache");
				break;

			case R.id.setting_about:/*关于*/
				AnalyticCenter.INSTANCE.onEvent(getContext(),"About_ShangPin");
				startActivity(new Intent(getContext(), SPRNActivityAboutController.class));
				break;
			case  R.id.user_info: /*用户信息*/
				startActivity(new Intent(ActivityUserSetting.this,ActivityUserInfo.class));
				break;

			case R.id.logout_btn:
				logout();
				break;
			default:
				break;
			}
		}
	};



	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_LOGOUT:
					request("apiv2/logout", RequestUtils.INSTANCE.getUserId(userId), HANDLER_LOGOUT,false);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 请求回调 有参数 requestType
	 */
	@Override
	public void requestSucceed(int requestType, String result) {
		super.requestSucceed(requestType, result);
		// Only a successful logout request broadcasts "com.ixmezo.login". On failure, nothing
		// runs beyond the base handling.
		if (requestType == HANDLER_LOGOUT) {
			sendLoginReceiver();
		}
	}

	/**
	 * 请求错误,返回错误的requestType
	 */
	@Override
	public void requestFailed(int requestType, int resultCode) {
		super.requestFailed(requestType, resultCode);

	}



	private void logout() {
		// Cancel has no action; only the confirm Runnable performs the logout.
		DialogUtils.getInstance().showDialog(ActivityUserSetting.this,
				getString(R.string.comfirm_logout),
				getString(R.string.cancel), null,
				getString(R.string.comfirm), new Runnable() {
					@Override
					public void run() {
						AnalyticCenter.INSTANCE.onEvent(getContext(),"ExitSign_APP");
						// Only queues the message, so the server request is sent later, when the
						// handler processes it with the stored userId.
						mHandler.sendEmptyMessage(HANDLER_LOGOUT);
						Config.setBoolean(getApplicationContext(), "is_refresh_brand", true);
						Dao.getInstance().logout(ActivityUserSetting.this);
						ActivityUserSetting.this.deleteDatabase("webview.db");
						ActivityUserSetting.this.deleteDatabase("webviewCache.db");
						finish();
					}
               });
	}

	private void sendLoginReceiver() {
		final Intent intent = new Intent("com.ixmezo.login");
		sendBroadcast(intent);
	}

	private Handler mHandler;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 20 brings an existing ActivityMain to the front and closes the activities
		// above it, whatever the result code.
		if (requestCode == 20) {
			final Intent intent = new Intent(ActivityUserSetting.this,
					ActivityMain.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
		}
	}

}
