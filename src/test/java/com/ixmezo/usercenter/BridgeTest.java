/*
 * Tests open React Native pages, from the launcher's search entry or through the general page with
 * a module name, and then call that page's SPRNUtils module as its JS side would. Answers are seen
 * through events emitted to JS (JsSide.events), promises recorded under their request key,
 * arguments passed to the shared callback, and the server's store of uploads, orders and accounts.
 * Each test logs in first, because requests carry the stored user's id. Each waits with
 * settleUntil, since network answers arrive after the call returns.
 */
package com.ixmezo.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableNativeMap;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMain;
import com.ixmezo.activity.cardcoupons.SPRNGiftcardPage;
import com.ixmezo.activity.common.SPRNGeneralPurposeActivityController;
import com.ixmezo.activity.member.SPMyFans;
import com.ixmezo.activity.product.ActivityVideo;
import com.ixmezo.activity.search.SPSearchFunctionPage;
import com.ixmezo.activity.trade.SPPayFailedPage;
import com.ixmezo.activity.trade.SPPaySucceedPage;
import com.ixmezo.bean.productlist.SerializableMap;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.JsSide;
import com.ixmezo.reactnativetools.SPRNUtils;
import com.ixmezo.testing.ShopTestBase;
import com.ixmezo.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopapi.Order;

/**
 * The React Native bridge module SPRNUtils that the app's own package created on the host, called as the JS side of a
 * page calls it: requests, fetches and uploads go to the server and their answers come back to the page (emitted
 * event, promise); its navigation methods open the screens they name; it stores and reads user data, and starts pay
 * and share.
 */
public class BridgeTest extends ShopTestBase {

	/** The JS side of the pages. */
	private final JsSide js = new JsSide();
	/**
	 * The full argument array of each callback call, in call order; storesAndReadsUserData reads
	 * index 0 and then index 1, so its two calls must come in that order.
	 */
	private final List<Object[]> callbacks = new ArrayList<Object[]>();

	private final Callback callback = new Callback() {
		@Override
		public void invoke(Object... args) {
			callbacks.add(args);
		}
	};

	@Before
	public void onWifi() {
		// The online flag is static on JsSide, so it is turned on before every test in case
		// another test class left it off.
		JsSide.online(true);
	}

	/** Opens a React Native page and hands back the bridge module its JS side calls. */
	private SPRNUtils openPage(String module) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The module name goes under "modleName", spelled as the general page reads it, inside a
		// SerializableMap under the "map" extra.
		map.put("modleName", module);
		SerializableMap serializable = new SerializableMap();
		serializable.setMap(map);
		screens.start(new Intent(RuntimeEnvironment.getApplication(), SPRNGeneralPurposeActivityController.class)
				.putExtra("map", serializable));
		// Read after start(), so it returns the module of the page just opened.
		return JsSide.bridge();
	}

	@Test
	public void aMemberPageOpenedFromTheLauncherGetsTheAnswersOfItsRequests() throws Exception {
		login(PHONE_USER);
		screens.startLauncher();
		// The launcher moves on to the main screen by itself, so the test waits for that before
		// tapping the search entry.
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityMain, 10000));
		screens.top().findViewById(R.id.layout_search).performClick();
		screens.follow();
		assertTrue(screens.top() instanceof SPSearchFunctionPage);
		// The search page's bridge opens the fans page with one prop; hosted() then gives the
		// component name and then inviteCode=A1B2 on its own line.
		JsSide.bridge().pushActionActivityName(SPMyFans.class.getName(), new JsSide.JsMap().put("inviteCode", "A1B2"));
		screens.follow();
		assertTrue(screens.top() instanceof SPMyFans);
		assertEquals("MyFans\ninviteCode=A1B2", JsSide.hosted(screens.top()));

		// Fetched again after navigating, so the requests below go through the fans page's own
		// module.
		SPRNUtils bridge = JsSide.bridge();
		String userId = Dao.getInstance().getUser().getUserid();
		// request() answers by emitting "requestSucessCallBack" with a map whose requestKey echoes
		// "101", not through a promise.
		bridge.request(new JsSide.JsMap().put("requestType", "GET"), "apiv2/UserCoupons",
				new JsSide.JsMap().put("userId", userId).put("couponType", "0"), "101");
		List<Object> answers = JsSide.events("requestSucessCallBack");
		// The condition reads answers.size() again on each check, so it waits for the list
		// returned above to gain the event.
		assertTrue(screens.settleUntil(() -> answers.size() == 1, 10000));
		Map<String, Object> coupons = ((WritableNativeMap) answers.get(0)).toHashMap();
		assertEquals("101", coupons.get("requestKey"));
		assertTrue(coupons.get("data").toString().contains("新人50元券"));

		// fetch() answers through the promise made for "102"; js.answer reads the map that promise
		// was resolved with.
		bridge.fetch(new JsSide.JsMap().put("requestType", "POST"), "apiv2/giftCardRecordList",
				new JsSide.JsMap().put("userId", userId).put("recordType", "1"), "102", js.promise("102"));
		assertTrue(screens.settleUntil(() -> js.promises.containsKey("102"), 10000));
		Map<String, Object> answer = js.answer("102");
		assertEquals("102", answer.get("requestKey"));
		assertTrue(answer.get("data").toString().contains("\"balance\""));

		// A small file in the cache directory gives upload() a real path to send.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[] { 'P', 'N', 'G', 1, 2, 3 });
		out.close();
		// The count taken before the upload is the index at which the new upload will be found.
		int uploads = server.store().uploads().size();
		bridge.upload(new JsSide.JsMap(), "apiv2/uploadUserIcon", new JsSide.JsMap().put("path", picture.getPath()), "103");
		assertTrue(screens.settleUntil(() -> server.store().uploads().size() == uploads + 1, 10000));
		assertEquals(userId, server.store().uploads().get(uploads).userId);
	}

	@Test
	public void theNavigationMethodsOpenTheScreensTheyName() {
		login(PHONE_USER);
		SPRNUtils bridge = openPage("MemberCenter");
		// Each navigation call is followed by follow(), so the started activity is on top before
		// the check.
		bridge.goToCouponGiftCardPage();
		screens.follow();
		assertTrue(screens.top() instanceof SPRNGiftcardPage);
		// Closes the gift card page and returns to the general page this bridge belongs to.
		bridge.popFinish();
		screens.follow();
		assertTrue(screens.top() instanceof SPRNGeneralPurposeActivityController);

		bridge.gotoScanController();
		screens.follow();
		assertTrue(screens.top() instanceof CaptureActivity);
		// Leaves the scanner first, so the video page opens from the general page.
		screens.back();
		// The video URL points at the test server's own port.
		bridge.playVideoWithUrl("http://127.0.0.1:" + server.port() + "/img/video1");
		screens.follow();
		assertTrue(screens.top() instanceof ActivityVideo);
	}

	@Test
	public void storesAndReadsUserData() {
		login(PHONE_USER);
		SPRNUtils bridge = openPage("UserCenter");
		bridge.storageUserInfor(new JsSide.JsMap().put("nickName", "新昵称").put("gender", "1"), callback);
		// The first callback gets true, and the new nickName is on the user the Dao holds.
		assertEquals(true, callbacks.get(0)[0]);
		assertEquals("新昵称", Dao.getInstance().getUser().getNickName());
		// saveTheSelectSex takes no callback; its value comes back later as selectSex in
		// getTheUserCenterData.
		bridge.saveTheSelectSex("A01");
		bridge.getTheUserCenterData(callback);
		Map<String, Object> center = ((WritableNativeMap) callbacks.get(1)[0]).toHashMap();
		assertEquals(true, center.get("isLogin"));
		assertEquals("新昵称", center.get("nickName"));
		assertEquals("A01", center.get("selectSex"));
	}

	@Test
	public void startsPayAndShare() {
		login(PHONE_USER);
		// Takes the last order in the store and marks it unpaid, so payOrderV3 answers with pay
		// data for it.
		Order order = server.store().orders().get(server.store().orders().size() - 1);
		order.status = Order.UNPAID;
		SPRNUtils bridge = openPage("SubmitOrderPage");
		bridge.fetch(new JsSide.JsMap().put("requestType", "POST"), "apiv2/payOrderV3",
				new JsSide.JsMap().put("userId", Dao.getInstance().getUser().getUserid()).put("mainOrderId", order.id), "201",
				js.promise("201"));
		assertTrue(screens.settleUntil(() -> js.promises.containsKey("201"), 10000));
		// The "data" of the payOrderV3 answer is a string that goes unchanged to startPay.
		String payData = (String) js.answer("201").get("data");

		bridge.startPay(payData);
		// The pay attempt ends on the fail page, and the server order stays unpaid.
		assertTrue(screens.settleUntil(() -> screens.top() instanceof SPPayFailedPage, 10000));
		assertEquals(Order.UNPAID, order.status);

		// "pic" and the second argument are empty; the test only checks that a dialog is showing
		// afterwards.
		bridge.shareAction(new JsSide.JsMap().put("desc", "新款").put("title", "好物").put("pic", "").put("url",
				"http://m.shop.example/p/1"), "");
		assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aMemberCardPaidInFullLeavesTheNextOrdersResultToTheOrderPages() {
		login(PHONE_USER);
		List<Order> orders = server.store().orders(Dao.getInstance().getUser().getUserid());
		// The test uses the user's first order as the member card and the second as an ordinary
		// order.
		Order card = orders.get(0);
		Order order = orders.get(1);
		card.status = Order.UNPAID;
		order.status = Order.UNPAID;
		// the gift-card balance pays the whole card: nothing is left to pay online
		card.giftCardAmount = card.goodsAmount + card.carriage - card.couponAmount;

		SPRNUtils bridge = openPage("SubmitOrderPage");
		bridge.fetch(new JsSide.JsMap().put("requestType", "POST"), "apiv2/payOrderV3",
				new JsSide.JsMap().put("userId", Dao.getInstance().getUser().getUserid()).put("mainOrderId", card.id), "301",
				js.promise("301"));
		assertTrue(screens.settleUntil(() -> js.promises.containsKey("301"), 10000));
		// With the card covered in full by the gift-card balance, startPayVip with "1" must reach
		// the success page.
		bridge.startPayVip((String) js.answer("301").get("data"), "1");
		assertTrue(screens.settleUntil(() -> screens.top() instanceof SPPaySucceedPage, 10000));

		// A new general page for the second order; bridge now refers to that page's module.
		bridge = openPage("SubmitOrderPage");
		bridge.fetch(new JsSide.JsMap().put("requestType", "POST"), "apiv2/payOrderV3",
				new JsSide.JsMap().put("userId", Dao.getInstance().getUser().getUserid()).put("mainOrderId", order.id), "302",
				js.promise("302"));
		assertTrue(screens.settleUntil(() -> js.promises.containsKey("302"), 10000));
		// The ordinary order still ends on the fail page, so the card's full-balance result does
		// not carry over to it.
		bridge.startPay((String) js.answer("302").get("data"));
		assertTrue(screens.settleUntil(() -> screens.top() instanceof SPPayFailedPage, 10000));
	}
}
