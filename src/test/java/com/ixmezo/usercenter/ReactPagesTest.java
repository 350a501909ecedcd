package com.ixmezo.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.ixmezo.R;
import com.ixmezo.activity.cardcoupons.SPRNCouponAndCardPage;
import com.ixmezo.activity.cardcoupons.SPRNGiftcardPage;
import com.ixmezo.activity.cardcoupons.SPRNUserCouponPage;
import com.ixmezo.activity.common.SPRNGeneralPurposeActivityController;
import com.ixmezo.activity.member.MemberFailPage;
import com.ixmezo.activity.member.MemberSuccessPage;
import com.ixmezo.activity.member.OpenMemberPage;
import com.ixmezo.activity.member.SPFocusWeChat;
import com.ixmezo.activity.member.SPInviteMember;
import com.ixmezo.activity.member.SPMyFans;
import com.ixmezo.activity.member.SPMyFashionPoint;
import com.ixmezo.activity.member.SPTaskList;
import com.ixmezo.bean.productlist.SerializableMap;
import com.ixmezo.dao.Dao;
import com.ixmezo.reactnativetools.SPRNUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;

/**
 * The React Native pages of the part open on the host stand-in: each hosts its named component with the props its
 * opener gives it (as the bridge opens them: the JS side's map under "map"); the coupon and card pages get their
 * lists from the server through the bridge.
 */
public class ReactPagesTest extends UserCenterSupport {

	private Intent intent(Class<? extends Activity> page, HashMap<String, Object> map) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
		SerializableMap serializable = new SerializableMap();
		serializable.setMap(map);
		intent.putExtra("map", serializable);
		return intent;
	}

	private ReactRootView hosted(Activity page) {
		ViewGroup container = (ViewGroup) page.findViewById(R.id.ll_container);
		assertEquals(1, container.getChildCount());
		return (ReactRootView) container.getChildAt(0);
	}

	/** What the page's JS side gets when it fetches its list through the bridge (the phone on Wi-Fi). */
	private String listed(Activity page, String path, String key, String value) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
		react.onHostResume(page);
		final Object[] answer = new Object[1];
		BridgeTest.JsMap params = new BridgeTest.JsMap().put("userId", Dao.getInstance().getUser().getUserid()).put(key, value);
		new SPRNUtils(react).fetch(new BridgeTest.JsMap(), path, params, "1", new Promise() {
			@Override
			public void resolve(Object value) {
				answer[0] = value;
			}

			@Override
			public void reject(String code, String message) {
				answer[0] = "rejected";
			}
		});
		assertTrue(screens.settleUntil(() -> answer[0] != null, 10000));
		return String.valueOf(((WritableNativeMap) answer[0]).toHashMap().get("data"));
	}

	@Test
	public void memberPagesHostTheirComponents() {
		login(PHONE_USER);
		Object[][] pages = { { OpenMemberPage.class, "OpenMember" }, { MemberSuccessPage.class, "MemberSuccess" },
				{ MemberFailPage.class, "MemberFail" }, { SPFocusWeChat.class, "FocusWeChatTask" },
				{ SPInviteMember.class, "InviteMember" }, { SPMyFans.class, "MyFans" },
				{ SPMyFashionPoint.class, "MyFashionPoint" }, { SPTaskList.class, "TaskList" } };
		for (Object[] page : pages) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("userId", "u1");
			@SuppressWarnings("unchecked")
			Activity activity = screens.start(intent((Class<? extends Activity>) page[0], map));
			ReactRootView root = hosted(activity);
			assertEquals(page[1], root.getJSModuleName());
			assertEquals("u1", root.getAppProperties().getString("userId"));
			screens.back();
		}
		Activity success = screens.start(new Intent(RuntimeEnvironment.getApplication(), MemberSuccessPage.class)
				.putExtra("cardType", "2"));
		assertEquals("2", hosted(success).getAppProperties().getString("cardType"));
	}

	@Test
	public void couponAndCardPagesHostTheirComponents() {
		login(PHONE_USER);
		Activity both = screens.start(new Intent(RuntimeEnvironment.getApplication(), SPRNCouponAndCardPage.class)
				.putExtra("type", "1"));
		assertEquals("UserCouponAndCardPage", hosted(both).getJSModuleName());
		assertEquals("1", hosted(both).getAppProperties().getString("fromType"));
		Activity coupons = screens.start(intent(SPRNUserCouponPage.class, new HashMap<String, Object>()));
		assertEquals("UserCenterCouponListPage", hosted(coupons).getJSModuleName());
		assertTrue(listed(coupons, "apiv2/UserCoupons", "couponType", "0").contains("NEW50"));
		Activity cards = screens.start(intent(SPRNGiftcardPage.class, new HashMap<String, Object>()));
		assertEquals("UserCenterGiftCardPage", hosted(cards).getJSModuleName());
		assertTrue(listed(cards, "apiv2/giftCardRecordList", "recordType", "").contains("\"balance\":\"500\""));
	}

	@Test
	public void theGeneralPageHostsTheNamedModuleOrClosesWithoutOne() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("modleName", "HelpCenter");
		Activity general = screens.start(intent(SPRNGeneralPurposeActivityController.class, map));
		assertEquals("HelpCenter", hosted(general).getJSModuleName());

		screens.start(intent(SPRNGeneralPurposeActivityController.class, new HashMap<String, Object>()));
		assertEquals(1, screens.all().size());
		assertTrue(screens.top() == general);
	}
}
