/*
 * Calls `CommonRuleUtil.INSTANCE.jumpCenter` on a bare Robolectric activity, once for each slot
 * bean built by `slot`. Each started intent is taken off the activity's shadow and checked for its
 * target class and extras. Each `getNextStartedActivity` call removes the intent it returns, so
 * each check sees only the intent from the jump just before it.
 */
package com.ixmezo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixmezo.bean.CommonRuleBean;
import com.ixmezo.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Where a banner or an operation slot leads (its refAction and refContent): product detail, brand,
 * activity and search lists; a coupon asks a signed-out user to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerRoutesTest {

	/**
	 * Fills only the three ref fields that these routes use; every other field of the bean stays
	 * at its default.
	 */
	private static CommonRuleBean slot(String action, String content, String title) {
		CommonRuleBean bean = new CommonRuleBean();
		bean.setRefAction(action);
		bean.setRefContent(content);
		bean.setRefTitle(title);
		return bean;
	}

	@Test
	public void eachActionOpensItsScreenWithItsTarget() {
		// A plain Activity is enough here because the shadow only records started intents; the
		// target screens are never really launched.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();

		CommonRuleUtil.INSTANCE.jumpCenter(home, home, slot("gotoProduct", "P1001", "风衣"), "1");
		Intent detail = shadowOf(home).getNextStartedActivity();
		// The target is compared by class name as a string.
		assertEquals("com.ixmezo.activity.product.SPProductDeatil", detail.getComponent().getClassName());
		assertEquals("P1001", detail.getStringExtra("productId"));

		CommonRuleUtil.INSTANCE.jumpCenter(home, home, slot("gotoBrandShop", "B01", "某品牌"));
		Intent brand = shadowOf(home).getNextStartedActivity();
		assertEquals("com.ixmezo.activity.product.ActivityCommonProductList", brand.getComponent().getClassName());
		// The type extra picks the list's mode, compared as a plain number: 6 for a brand here, 10
		// for an activity and 9 for a search below.
		assertEquals(6, brand.getIntExtra("type", -1));
		assertEquals("B01", brand.getStringExtra("brandId"));
		assertEquals("某品牌", brand.getStringExtra("brandName"));

		CommonRuleUtil.INSTANCE.jumpCenter(home, home, slot("gotoActivity", "A77", "春季上新"));
		Intent activity = shadowOf(home).getNextStartedActivity();
		assertEquals(10, activity.getIntExtra("type", -1));
		assertEquals("A77", activity.getStringExtra("data"));

		CommonRuleUtil.INSTANCE.jumpCenter(home, home, slot("gotoSearchProduct", "连衣裙", "连衣裙"));
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(9, search.getIntExtra("type", -1));
		assertEquals("连衣裙", search.getStringExtra("keyWords"));

		CommonRuleUtil.INSTANCE.jumpCenter(home, home, slot("gotoNowhere", "x", "x"));
		// An action with no route starts nothing, so the shadow has no intent to return.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void couponAsksSignedOutUserToLogIn() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// Logging out first makes the signed-out state certain, whatever earlier work in the
		// process stored.
		Dao.getInstance().logout(home);

		CommonRuleUtil.INSTANCE.jumpCenter(home, home, slot("gotoCoupon", "SP100", "满减券"), "2");
		// The login is started for a result; its request code lets the caller tell this login
		// apart when the result comes back.
		ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertNotNull(login);
		assertEquals("com.ixmezo.activity.account.SPYeahLoginViewController", login.intent.getComponent().getClassName());
		assertEquals(CommonRuleUtil.REQUEST_LOGIN_FOR_COUPON, login.requestCode);
	}
}
