/*
 * Checks Dao, the app's singleton for user state, viewed products and navigation to entrances.
 * Each test resets the singleton by reflection and calls init with the application context, so the
 * new instance holds only what it reads back from preferences and the database. The @After reset
 * keeps a bound instance from leaking into the next test. Restarts within a test show which writes
 * survive.
 */
package com.ixmezo.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixmezo.AppShangpin;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.bean.JSONBean;
import com.ixmezo.bean.PriceBean;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean.User;
import com.ixmezo.bean.detail.ProductDetail;
import com.ixmezo.utils.JsonUtil;
import com.lib.api.bean.UserBuyInfo;
import com.tool.cfg.Config;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * What Dao keeps across a restart (the signed-in user and the buy info in the preferences, the
 * viewed products in the database), where its entrances lead and which price a member sees.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	/**
	 * A login response in the shape the user parser reads. Its content object is also what
	 * getUserInfoJson must return after a restart.
	 */
	private static final String USER_JSON = "{\"code\":\"0\",\"msg\":\"\",\"content\":{\"userid\":\"U9\","
			+ "\"sessionid\":\"S9\",\"name\":\"13900000000\",\"nickName\":\"小尚\",\"levelNo\":\"0002\"}}";

	/** A fresh Dao that knows only what it reads back, as after the app restarts. */
	private static Dao restart(Context context) throws Exception {
		// Clearing mInstance first makes getInstance build a new Dao, which init then loads from
		// storage.
		forget();
		Dao.getInstance().init(context);
		return Dao.getInstance();
	}

	/** Leaves no Dao bound to this test's files behind for the next test. */
	@After
	public void forgetDao() throws Exception {
		forget();
	}

	private static void forget() throws Exception {
		// mInstance is the private static field behind getInstance; setting it to null drops the
		// old instance.
		Field instance = Dao.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void signedInUserAndBuyInfoSurviveARestartAndLogoutClearsThem() throws Exception {
		Context context = AppShangpin.getContext();
		Dao dao = restart(context);
		assertFalse(dao.getUser().isLogin());

		User user = JsonUtil.INSTANCE.getUser(USER_JSON);
		// The account and password passed here come back in the token, which deEncrypt turns into
		// "account|password".
		dao.setUser(context, user, USER_JSON, 0, "13900000000", "secret", "");
		UserBuyInfo info = new UserBuyInfo();
		info.setCartgoodscount("3");
		info.setWaitpaycount("1");
		dao.setUserBuyInfo(context, info);

		dao = restart(context);
		assertTrue(dao.getUser().isLogin());
		assertEquals("U9", dao.getUser().getUserid());
		assertEquals("S9", dao.getUser().getSessionid());
		assertEquals("13900000000", dao.getUser().getAccount());
		assertEquals("13900000000|secret", dao.deEncrypt(dao.getUser().getToken()));
		assertEquals("{\"userid\":\"U9\",\"sessionid\":\"S9\",\"name\":\"13900000000\",\"nickName\":\"小尚\",\"levelNo\":\"0002\"}",
				dao.getUserInfoJson(context));
		assertEquals("3", dao.getUserBuyInfo().getCartgoodscount());
		assertEquals("1", dao.getUserBuyInfo().getWaitpaycount());

		// After logout and a restart the user is signed out with type -1, and the cart count reads
		// "0".
		dao.logout(context);
		dao = restart(context);
		assertFalse(dao.getUser().isLogin());
		assertEquals(-1, dao.getUser().getType());
		assertEquals("0", dao.getUserBuyInfo().getCartgoodscount());
	}

	@Test
	public void viewedProductsAreKeptNewestFirstOncePerProduct() throws Exception {
		Dao dao = restart(AppShangpin.getContext());
		dao.getProductDao().clear();
		dao.getProductDao().insert(viewed("P1", "丝巾"));
		// The short pauses give the inserts distinct times. The test expects the repeat insert of
		// P1 to leave a single row for it, ahead of P2.
		Thread.sleep(5);
		dao.getProductDao().insert(viewed("P2", "风衣"));
		Thread.sleep(5);
		dao.getProductDao().insert(viewed("P1", "丝巾"));

		List<ProductDetail> all = restart(AppShangpin.getContext()).getProductDao().getAll();
		assertEquals(2, all.size());
		assertEquals("丝巾", all.get(0).getProductName());
		assertEquals("风衣", all.get(1).getProductName());

		// The restart above installed a new instance, so getInstance here returns that one.
		dao = Dao.getInstance();
		dao.getProductDao().delete("P1");
		assertEquals(1, dao.getProductDao().getAll().size());
		dao.getProductDao().clear();
		assertTrue(dao.getProductDao().getAll().isEmpty());
	}

	@Test
	public void entrancesOpenTheirScreensAndLoginComesFirstForNativePages() throws Exception {
		Dao dao = restart(AppShangpin.getContext());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		TransferBean web = new TransferBean();
		web.setType(TransferBean.TYPE_HTML5);
		web.setName("新品");
		web.setRefContent("http://127.0.0.1:18630/help/index");
		// An HTML5 entrance opens the web view screen, with the link as "data" and the name as
		// "title".
		dao.jumpNormalEntrance(activity, web, -1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.ixmezo.activity.common.ActivityWebView", intent.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18630/help/index", intent.getStringExtra("data"));
		assertEquals("新品", intent.getStringExtra("title"));

		TransferBean brand = new TransferBean();
		brand.setType(TransferBean.TYPE_BRAND);
		brand.setName("某品牌");
		brand.setRefContent("B0001");
		// The extra arguments 4 and "3|1" are joined into the analyze string "4|3|1".
		dao.jumpNormalEntrance(activity, brand, -1, 4, "3|1");
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.ixmezo.activity.product.ActivityBrandProductList", intent.getComponent().getClassName());
		assertEquals("B0001", intent.getStringExtra("brandId"));
		assertEquals("4|3|1", AppShangpin.getAnalyze());

		TransferBean coupons = new TransferBean();
		coupons.setType(TransferBean.TYPE_NATIVE);
		coupons.setRefContent("1");
		// A native entrance while signed out starts the login screen for a result with request
		// code 24. Its refContent 1 is saved under "native_type".
		dao.jumpNormalEntrance(activity, coupons, -1);
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SPYeahLoginViewController.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(24, login.requestCode);
		assertEquals(1, Config.getInt(activity, "native_type", 0));
	}

	@Test
	public void pricesFollowTheMemberLevel() throws Exception {
		Dao dao = restart(AppShangpin.getContext());
		PriceBean price = new PriceBean();
		price.setLimitedPrice("1000");
		price.setGoldPrice("950");
		price.setPlatinumPrice("900");
		price.setIsSupportDiscount("1");
		// No buy info is set, so the limited price 1000 is shown.
		assertEquals("1000", dao.getUserProductPrice(price));

		UserBuyInfo gold = new UserBuyInfo();
		gold.setCurlevel("0002");
		dao.setUserBuyInfo(AppShangpin.getContext(), gold);
		assertEquals("950", dao.getUserProductPrice(price));
		// Dao keeps the object given to setUserBuyInfo, so changing its level changes the price
		// without setting it again. Level "0002" gets the gold price 950, and "0004" falls back to
		// 1000.
		gold.setCurlevel("0004");
		assertEquals("1000", dao.getUserProductPrice(price));

		gold.setCurlevel("0003");
		price.setIsSupportDiscount("0");
		// With discount not supported, level "0003" still gets 1000; a promotion price of 800 then
		// takes precedence.
		assertEquals("1000", dao.getUserProductPrice(price));
		price.setPromotionPrice("800");
		assertEquals("800", dao.getUserProductPrice(price));
	}

	private static JSONBean viewed(String id, String name) {
		JSONBean bean = new JSONBean();
		bean.id = id;
		// A stored product detail response whose content names the product; getAll parses it back
		// into ProductDetail.
		bean.json = "{\"code\":\"0\",\"content\":{\"productId\":\"" + id + "\",\"productName\":\"" + name + "\"}}";
		return bean;
	}
}
