/*
 * Logs in, fills the feedback screen's remark and phone fields, taps confirm and waits for the
 * screen to close. It then checks that the server got exactly one feedback with the text
 * unchanged, the phone and the account id. A remark containing "&" and "%" would change at the
 * server if it were encoded wrongly or decoded twice.
 */
package com.ixmezo.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixmezo.R;
import com.ixmezo.activity.server.ActivityFeedBack;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Feedback from the user center: the suggestion (decoded once at the server, "&" and "%" included) and contact reach
 * the server with the user, and the screen closes.
 */
public class FeedbackTest extends ShopTestBase {

	@Test
	public void sendsTheSuggestion() {
		login(PHONE_USER);
		final Activity feedback = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityFeedBack.class));
		((EditText) feedback.findViewById(R.id.et_remark)).setText("尺码偏小 & 颜色100%好看");
		((EditText) feedback.findViewById(R.id.et_phone_number)).setText("13800138000");
		feedback.findViewById(R.id.tv_sure).performClick();

		// The screen closing marks the end of the send; isDestroyed also covers the case where
		// finishing has already completed.
		assertTrue(screens.settleUntil(() -> feedback.isFinishing() || feedback.isDestroyed(), 10000));
		assertEquals(1, server.store().feedbacks().size());
		Map<String, String> sent = server.store().feedbacks().get(0);
		assertEquals("尺码偏小 & 颜色100%好看", sent.get("msg"));
		assertEquals("13800138000", sent.get("phone"));
		// The userid is compared with the server's own account id, not with a value the test
		// typed.
		assertEquals(server.store().accountByName(PHONE_USER).id, sent.get("userid"));
	}
}
