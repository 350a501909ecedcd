package com.ixmezo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;

import com.ixmezo.AppShangpin;
import com.ixmezo.bean.User;
import com.ixmezo.testing.Idle;
import com.ixmezo.testing.ShopTestBase;
import com.ixmezo.utils.JsonUtil;
import com.lib.api.bean.UserBuyInfo;
import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;

import org.junit.Test;

/**
 * Requests built by the app's own request layer (HttpRequest, APIRemote, the request task) reach
 * the shop API stand-in and come back to the main thread with their tag: the HTTPS base carries the
 * login, a signed GET carries the user (form posts arriving decoded once: FeedbackTest).
 */
public class RequestTest extends ShopTestBase {

	/** Collects what reaches the handler on the main thread. */
	private static final class Reply implements OnHttpCallbackListener {
		Bundle data;
		boolean onWorker;

		@Override
		public void doInBackground(Message msg) {
			onWorker = Thread.currentThread() != android.os.Looper.getMainLooper().getThread();
		}

		@Override
		public void onPostExecute(Message msg) {
			data = msg.getData();
		}
	}

	private Bundle await(Reply reply) {
		assertTrue("no reply", Idle.until(() -> reply.data != null, 15000));
		assertTrue(reply.onWorker);
		return reply.data;
	}

	@Test
	public void loginOverHttpsBaseThenSignedGetCarriesTheUser() {
		Reply login = new Reply();
		HttpHandler handler = new HttpHandler(AppShangpin.getContext(), login);
		handler.setTage(7);
		AppShangpin.getAPI().login(handler, 30000, "13800138000", "abc123");
		Bundle data = await(login);
		assertEquals(7, data.getInt("tage"));
		String json = data.getString("data");
		User user = JsonUtil.INSTANCE.getUser(json);
		assertEquals("A24CFD40149E2E0FBFE946C72725A68D", user.getUserid());

		Reply buyInfo = new Reply();
		AppShangpin.getAPI().queryUserBuyInfo(new HttpHandler(AppShangpin.getContext(), buyInfo), 30000,
				user.getUserid(), user.getSessionid(), "", 1);
		UserBuyInfo info = JsonUtil.INSTANCE.getUserBuyInfo(await(buyInfo).getString("data"));
		assertEquals("0002", info.getCurlevel());
	}
}
