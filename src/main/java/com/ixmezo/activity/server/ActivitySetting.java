/*
 * Runs the settings screen, which offers cache clearing, an update check, the about page and a
 * button that logs out or opens login depending on the stored user. onCreate labels the rows,
 * wires one shared click listener and builds the HttpHandler. onResume re-reads the login state
 * into isLogin and sets the button caption, and the click handler then relies on that cached flag.
 * An update check goes from checkUpdate to load to the API. The handler's onPostExecute passes a
 * successful JSON reply to handlerUpdate, which saves update settings and opens ActivityUpdate
 * when a download URL is present.
 */
package com.ixmezo.activity.server;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.api.bean.UpdateBean;
import com.lib.api.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.cfg.Config;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

/**
 * 系统设置
 */
@SuppressLint("WorldReadableFiles")
public class ActivitySetting extends BaseLoadingActivity {
	/**
	 * Cached login state, refreshed by updateInfo on each resume. The logout button branches on it
	 * rather than querying Dao again.
	 */
	private boolean isLogin = false;
	/**
	 * Created by initHandler during onCreate and passed to every update request made in load.
	 */
	private HttpHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViewContent();
		initViewClick();
		initHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// -------------------------------------------------------------------------------------
	// Handler
	// -------------------------------------------------------------------------------------
	private void initHandler() {
		mHandler = new HttpHandler(this) {
			@Override
			protected void onPostExecute(Message msg) {
				// The progress bar shown by checkUpdate is dismissed first, for success and
				// failure alike. A null data bundle then leads to nothing further.
				DialogUtils.getInstance().cancelProgressBar();
				if (msg.getData() != null) {
					// State 0 carries the response JSON under "data". Any other state shows the
					// update-error toast.
					switch (msg.getData().getInt("state")) {
					case 0:
						String json = msg.getData().getString("data");
						handlerUpdate(json);
						break;
					default:
						UIUtils.displayToast(getContext(), R.string.app_error_check_update);
						break;
					}
				}
			}
		};
	}
	private void updateInfo() {
		// Re-read on every onResume, so coming back from the login or logout screens updates the
		// caption.
		isLogin = Dao.getInstance().getUser().isLogin();
		if (isLogin) {
			((TextView) findViewById(R.id.logout_btn)).setText(getResources()
					.getString(R.string.logout));
		} else {
			((TextView) findViewById(R.id.logout_btn)).setText(getResources()
					.getString(R.string.login));
		}
	}
	private void appQuit() {
		DialogUtils.getInstance().showDialog(this,
				getString(R.string.quit_shangpin_message),
				getString(R.string.cancel), null,
				getString(R.string.comfirm), new Runnable() {
					// On confirm, the API user id and token are blanked and Dao logs out. Both
					// WebView databases are then deleted, a "cancel" log entry is recorded and the
					// screen closes.
					@Override
					public void run() {
						AppShangpin.getAPI().setUserId("");
						AppShangpin.getAPI().setToken("");
						Dao.getInstance().logout(ActivitySetting.this);
						deleteDatabase("webview.db");
						deleteDatabase("webviewCache.db");
						 AppShangpin.getLogAPI().recordLog("cancel");
						finish();
					}
				});
	}
	private void initViewContent() {
		View view = findViewById(R.id.title);
		view.findViewById(R.id.bt_title_left).setOnClickListener(clickListener);
		((TextView) view.findViewById(R.id.tv_title_center)).setText(R.string.setting);
		View clear = findViewById(R.id.setting_clear);
		((TextView) clear.findViewById(R.id.txt_left)).setText(R.string.setting_clear);
		View update = findViewById(R.id.setting_update);
		((TextView) update.findViewById(R.id.txt_left)).setText(R.string.uc_update);
		View about = findViewById(R.id.setting_about);
		((TextView) about.findViewById(R.id.txt_left)).setText(R.string.title_about);
	}
	private void initViewClick() {
		findViewById(R.id.setting_clear).setOnClickListener(clickListener);
		findViewById(R.id.setting_update).setOnClickListener(clickListener);
		findViewById(R.id.setting_about).setOnClickListener(clickListener);
		findViewById(R.id.logout_btn).setOnClickListener(clickListener);
	}

	private void checkLoginToForward(Intent intent) {
		if (!Dao.getInstance().getUser().isLogin()) {
			startActivity(new Intent(getContext(), ActivityLogin.class));
		} else {
			startActivity(intent);
		}
	}

	// -------------------------------------------------------------------------------------
	// Click
	// -------------------------------------------------------------------------------------
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.bt_title_left:
				ActivitySetting.this.finish();
				break;
			case R.id.setting_clear:
				// The progress bar is shown and cancelled around clearDiscCache in the same call,
				// and then a success toast and an analytics event follow.
				DialogUtils.getInstance().showProgressBar(ActivitySetting.this, "");
				ImageLoader.getInstance().clearDiscCache();
				DialogUtils.getInstance().cancelProgressBar();
				UIUtils.displayToast(ActivitySetting.this, R.string.clear_success);
				SPAnalyticTool.INSTANCE.addEvent("Delete_Cache", "", "", "");
				break;
			case R.id.setting_update:
				checkUpdate();
				break;
			case R.id.setting_about:
				startActivity(new Intent(getContext(), ActivityAbout.class));
				SPAnalyticTool.INSTANCE.addEvent("About_ShangPin", "", "", "");
				break;
			case R.id.logout_btn:
				// A logged-in user gets the confirmation dialog. Anyone else is sent to
				// ActivityLogin with request code 20, which onActivityResult handles.
				if (isLogin) {
					appQuit();
					SPAnalyticTool.INSTANCE.addEvent("ExitSign_APP", "", "", "");
				} else {
					startActivityForResult(new Intent(ActivitySetting.this,ActivityLogin.class) ,20);
				}
				break;
			}
		}
	};

	// -------------------------------------------------------------------------------------
	// http
	// -------------------------------------------------------------------------------------

	/**
	 * 检查更新
	 */
	protected void checkUpdate() {
		// Without a network a toast is shown, and neither the progress bar nor the request starts.
		if (NetworkUtils.isNetworkAvailable(this)) {
			DialogUtils.getInstance().showProgressBar(getContext(), getString(R.string.tip_check_update));
			load();
		} else {
			UIUtils.displayToast(this, getString(R.string.not_network));
		}
	}
	@Override
	public void load() {
		// 30 * 1000 gives 30000, which is passed with mHandler to the API's checkUpdate. The reply
		// arrives in the handler's onPostExecute.
		AppShangpin.getAPI().checkUpdate(mHandler, 30 * 1000, true);
	}
	/**
	 * 处理返回结果
	 */
	private void handlerUpdate(String json) {
		UpdateBean bean = UpdateBean.getFromJSONString(json);
		// When getFromJSONString returns null, the error toast is shown instead.
		if (bean != null) {
			// The check time is saved whenever a bean comes back, even when no update is offered.
			Config.setLong(this, "sp_update_time", System.currentTimeMillis());
			// A non-empty download URL counts as an update. The version name and force flag are
			// saved, and the raw JSON is forwarded to ActivityUpdate under "json". Otherwise the
			// already-latest toast is shown.
			if (!TextUtils.isEmpty(bean.getDownloadUrl())) {
				Config.setString(this, "sp_online_version_name", bean.getVersion());
				Config.setBoolean(this, "sp_update_is_force", bean.isForce());
				Intent i = new Intent().setClass(this, ActivityUpdate.class);
				i.putExtra("json", json);
				startActivity(i);
			} else {
				UIUtils.displayToast(this, R.string.app_latest_version);
			}
		} else {
			UIUtils.displayToast(this, R.string.app_error_check_update);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 20 comes from the login launch. For any result code, ActivityMain is started
		// with CLEAR_TOP, so activities above an existing ActivityMain in the task are closed.
		switch (requestCode) {
			case 20:
				Intent intent = new Intent(this, ActivityMain.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
			break;
		default:
			break;
		}
	}
}
