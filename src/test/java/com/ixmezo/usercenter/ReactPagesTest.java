/*
 * Each test starts a React Native host activity and compares hosted(), which gives the component
 * name and then one key=value line per prop. Most pages take the JS map wrapped in a
 * SerializableMap under the "map" extra. MemberSuccessPage and SPRNCouponAndCardPage also take
 * plain string extras, "cardType" and "type", which arrive as props; "type" arrives renamed to
 * fromType. The general page hosts the module named under "modleName" and closes when that entry
 * is missing.
 */
package com.ixmezo.usercenter;

import static com.ixmezo.testing.JsSide.hosted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The React Native pages of the part open on the host stand-in: each hosts its named component with the props its
 * opener gives it (as the bridge opens them: the JS side's map under "map"); the coupon and card pages get their
 * lists from the server through the bridge (BridgeTest).
 */
public class ReactPagesTest extends ShopTestBase {

	/**
	 * Builds the intent in the form the bridge uses: the props map wrapped in a SerializableMap
	 * under "map".
	 */
	private Intent intent(Class<? extends Activity> page, HashMap<String, Object> map) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
		SerializableMap serializable = new SerializableMap();
		serializable.setMap(map);
		intent.putExtra("map", serializable);
		return intent;
	}

	@Test
	public void memberPagesHostTheirComponents() {
		login(PHONE_USER);
		// Each pair is an activity class and the component name it should host; every one is
		// started with the same one-prop map.
		Object[][] pages = { { OpenMemberPage.class, "OpenMember" }, { MemberSuccessPage.class, "MemberSuccess" },
				{ MemberFailPage.class, "MemberFail" }, { SPFocusWeChat.class, "FocusWeChatTask" },
				{ SPInviteMember.class, "InviteMember" }, { SPMyFans.class, "MyFans" },
				{ SPMyFashionPoint.class, "MyFashionPoint" }, { SPTaskList.class, "TaskList" } };
		for (Object[] page : pages) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("userId", "u1");
			@SuppressWarnings("unchecked")
			Activity activity = screens.start(intent((Class<? extends Activity>) page[0], map));
			// Expected text is the name, a newline, then userId=u1.
			assertEquals(page[1] + "\nuserId=u1", hosted(activity));
			// Leaves each page before starting the next, so the stack does not grow through the
			// loop.
			screens.back();
		}
		Activity success = screens.start(new Intent(RuntimeEnvironment.getApplication(), MemberSuccessPage.class)
				.putExtra("cardType", "2"));
		assertEquals("MemberSuccess\ncardType=2", hosted(success));
	}

	@Test
	public void couponAndCardPagesHostTheirComponents() {
		login(PHONE_USER);
		Activity both = screens.start(new Intent(RuntimeEnvironment.getApplication(), SPRNCouponAndCardPage.class)
				.putExtra("type", "1"));
		// The "type" extra arrives as the fromType prop.
		assertEquals("UserCouponAndCardPage\nfromType=1", hosted(both));
		Activity coupons = screens.start(intent(SPRNUserCouponPage.class, new HashMap<String, Object>()));
		// An empty map gives the component name alone, with no prop lines.
		assertEquals("UserCenterCouponListPage", hosted(coupons));
		Activity cards = screens.start(intent(SPRNGiftcardPage.class, new HashMap<String, Object>()));
		assertEquals("UserCenterGiftCardPage", hosted(cards));
	}

	@Test
	public void theGeneralPageHostsTheNamedModuleOrClosesWithoutOne() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("modleName", "HelpCenter");
		Activity general = screens.start(intent(SPRNGeneralPurposeActivityController.class, map));
		// The general page also passes its modleName entry through as a prop.
		assertEquals("HelpCenter\nmodleName=HelpCenter", hosted(general));

		// With no module name the page closes at once, leaving only the first general page, still
		// on top.
		screens.start(intent(SPRNGeneralPurposeActivityController.class, new HashMap<String, Object>()));
		assertEquals(1, screens.all().size());
		assertTrue(screens.top() == general);
	}
}
