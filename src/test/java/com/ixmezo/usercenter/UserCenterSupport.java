package com.ixmezo.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.widget.TextView;

import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.bean.User;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.Idle;
import com.ixmezo.testing.ShopTestBase;
import com.ixmezo.utils.JsonUtil;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.tool.util.WindowUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the user center tests: the request layer without a user before each test; login as the login screen does
 * it (the app's login request, then Dao.setUser with the answer).
 */
public abstract class UserCenterSupport extends ShopTestBase {

	/** The seeded account with a phone, a pay password, a gift card balance and an address. */
	protected static final String PHONE_USER = "13800138000";
	/** The seeded account without phone or pay password. */
	protected static final String MAIL_USER = "shopper@example.com";
	protected static final String PASSWORD = "abc123";

	@Before
	public void freshState() {
		AppShangpin.getAPI().setUserId("");
		AppShangpin.getAPI().setToken("");
	}

	/** Logs the account in through the app's login request and keeps the answer the way the login screen does. */
	protected void login(String account) {
		final String[] answer = new String[1];
		HttpHandler handler = new HttpHandler(RuntimeEnvironment.getApplication(), new OnHttpCallbackListener() {
			@Override
			public void doInBackground(Message msg) {
			}

			@Override
			public void onPostExecute(Message msg) {
				answer[0] = msg.getData().getString("data");
			}
		});
		AppShangpin.getAPI().login(handler, 30000, account, PASSWORD);
		Idle.until(() -> answer[0] != null, 10000);
		User user = JsonUtil.INSTANCE.getUser(answer[0]);
		Dao.getInstance().setUser(RuntimeEnvironment.getApplication(), user, answer[0], 0, account, PASSWORD, "");
		AppShangpin.getAPI().setUserId(Dao.getInstance().getUser().getUserid());
		AppShangpin.getAPI().setToken(Dao.getInstance().getUser().getToken());
		if (!Dao.getInstance().getUser().isLogin()) {
			throw new IllegalStateException("login failed: " + answer[0]);
		}
	}

	/** The text of the app's tip popup (UIUtils.displayToast) on show, or null. */
	protected static String tip() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (!WindowUtils.isShown || dialog == null || dialog.findViewById(R.id.info) == null) {
			return null;
		}
		return ((TextView) dialog.findViewById(R.id.info)).getText().toString();
	}

	/** Closes the tip on show, as its timer does; returns its text. */
	protected static String dismissTip() {
		String tip = tip();
		WindowUtils.INSTANCE.hidePopupWindow();
		Idle.round();
		return tip;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T view(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}
}
