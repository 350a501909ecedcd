/*
 * Checks request signing with a throwaway HttpTask: setSignInfo signs a parameter map, and the
 * test reads the sign and userid headers back through getHeader. It compares the sign with
 * getMd5Str of the expected string and with RequestUtils.buildSignStr.
 */
package com.lib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.ixmezo.RequestUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Request signing by the request task: keys sorted, empty and "null" values left out, values
 * URL-encoded, the user id appended as signKey, MD5 in lower-case hex; RequestUtils signs alike.
 * Signing needs no application of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignTest {

	/**
	 * Anonymous subclass with an empty run, so the task never runs; only its signing and headers
	 * are used.
	 */
	private static HttpTask task() {
		return new HttpTask(RuntimeEnvironment.getApplication(), "http://127.0.0.1/", "ch", false) {
			@Override
			public void run() {
			}
		};
	}

	@Test
	public void signsSortedNonEmptyValuesWithUserId() {
		// Pins getMd5Str to the well-known MD5 of "abc", since the later expectations are built
		// with getMd5Str itself.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", HttpTask.getMd5Str("abc"));

		Map<String, String> param = new HashMap<String, String>();
		param.put("userid", "U1");
		param.put("pageindex", "1");
		param.put("keywords", "红 裙");
		param.put("empty", "");
		param.put("nothing", null);
		HttpTask task = task();
		task.setSignInfo(param);

		// Expected string: keys in sorted order (keywords, pageindex, userid), with "empty" and
		// "nothing" dropped. 红 裙 becomes UTF-8 percent escapes with the space as '+', and
		// &signKey=U1 comes last.
		assertEquals(HttpTask.getMd5Str("keywords=%E7%BA%A2+%E8%A3%99&pageindex=1&userid=U1&signKey=U1"),
				task.getHeader().get("sign"));
		assertEquals("U1", task.getHeader().get("userid"));
		// RequestUtils must give the same sign for the same map, so the two signers stay in step.
		assertEquals(task.getHeader().get("sign"), RequestUtils.INSTANCE.buildSignStr(param, "U1"));
	}

	@Test
	public void userIdKeyWinsAndNoUserMeansNoSign() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userid", "U1");
		param.put("userId", "U2");
		HttpTask task = task();
		task.setSignInfo(param);
		// Both keys stay in the string in sort order, since 'I' sorts before 'i'. The signKey and
		// the userid header take userId's value, U2.
		assertEquals(HttpTask.getMd5Str("userId=U2&userid=U1&signKey=U2"), task.getHeader().get("sign"));
		assertEquals("U2", task.getHeader().get("userid"));

		Map<String, String> anonymous = new HashMap<String, String>();
		anonymous.put("pageindex", "1");
		HttpTask other = task();
		other.setSignInfo(anonymous);
		// A map with no user id key is not signed, so no sign header is set.
		assertFalse(other.getHeader().containsKey("sign"));
	}
}
