package com.ixmezo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixmezo.bean.ImageBean;
import com.ixmezo.bean._260.list.ResultBean;
import com.ixmezo.bean._260.main.RecommendBean;
import com.ixmezo.utils.JsonUtil260;
import com.lib.api.bean.AddressBean;
import com.lib.api.bean.Coupon;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Reading the server's answers through the app's parsers: Paraser (and the Parser it extends) and
 * JsonUtil260. Parsing needs no application of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseParsingTest {

	@Test
	public void envelopeCodeAndMessage() {
		assertTrue(Paraser.isSucceed("{\"code\":\"0\",\"msg\":\"\"}"));
		assertTrue(Paraser.isSucceed("{\"code\":0}"));
		assertFalse(Paraser.isSucceed("{\"code\":\"3001\",\"msg\":\"库存不足\"}"));
		assertFalse(Paraser.isSucceed(""));
		assertFalse(Paraser.isSucceed("<html>"));
		assertEquals("3001", Paraser.getCode("{\"code\":\"3001\",\"msg\":\"库存不足\"}"));
		assertEquals("库存不足", Paraser.getMessage("{\"code\":\"3001\",\"msg\":\"库存不足\"}"));
		assertEquals("", Paraser.getMessage(null));
	}

	@Test
	public void contentValues() {
		String json = "{\"code\":\"0\",\"content\":{\"verifycode\":\"8K2P\",\"token\":\"t1\"}}";
		assertEquals("8K2P", Paraser.getVerifyCodeFromJSONString(json));
		assertEquals("t1", Paraser.getContentValues(json, "token"));
		assertEquals("", Paraser.getContentValues(json, "absent"));
		assertEquals("", Paraser.getContentValues("{broken", "token"));
	}

	@Test
	public void launchPicture() {
		List<ImageBean> list = Paraser.parseLaunchAppPictures(
				"{\"code\":\"0\",\"content\":{\"picurl\":\"http://127.0.0.1/a.jpg\"}}");
		assertEquals(1, list.size());
		assertEquals("http://127.0.0.1/a.jpg", list.get(0).getUrl());
		assertNull(Paraser.parseLaunchAppPictures("{\"code\":\"1\",\"content\":{\"picurl\":\"x\"}}"));
	}

	@Test
	public void addressList() {
		List<AddressBean> list = Paraser.parseAddresses("{\"code\":\"0\",\"content\":{\"list\":[" +
				"{\"id\":\"9\",\"name\":\"张三\",\"province\":1,\"provname\":\"北京\",\"city\":101," +
				"\"cityName\":\"北京市\",\"area\":10101,\"areaname\":\"朝阳区\",\"town\":1010101," +
				"\"townname\":\"三里屯街道\",\"addr\":\"工体北路1号\",\"zip\":\"100027\",\"tel\":\"13800000000\",\"isd\":1}]}}");
		assertEquals(1, list.size());
		AddressBean a = list.get(0);
		assertEquals("9", a.getId());
		assertEquals(101, a.getCityCode());
		assertEquals("北京市", a.getCityName());
		assertEquals("100027", a.getPostCode());
		assertTrue(a.isDefualt());
		assertNull(Paraser.parseAddresses("{\"code\":\"1\",\"content\":{\"list\":[]}}"));
	}

	@Test
	public void couponList() {
		List<Coupon> list = Paraser.parseCoupons("{\"code\":\"0\",\"content\":{\"list\":[" +
				"{\"couponcode\":\"C1\",\"name\":\"满100减20\",\"type\":1,\"amount\":20," +
				"\"discountamount\":20,\"desc\":\"满100可用\",\"validitydate\":\"2030-01-01\"}]}}");
		assertEquals(1, list.size());
		Coupon c = list.get(0);
		assertEquals("C1", c.getId());
		assertEquals(1, c.getType());
		assertEquals(20, c.getAmount());
		assertEquals("满100可用", c.getRule());
		assertEquals("2030-01-01", c.getExpiryDate());
		assertNull(Paraser.parseCoupons("not json"));
	}

	@Test
	public void productListAndRecommends() {
		ResultBean result = JsonUtil260.INSTANCE.getProductResultBean("{\"code\":\"0\",\"content\":{" +
				"\"productList\":[{\"productId\":\"P1\",\"productName\":\"丝巾\",\"count\":\"3\"}]}}");
		assertEquals("P1", result.getProductList().get(0).getProductId());
		assertEquals("丝巾", result.getProductList().get(0).getProductName());
		assertNull(JsonUtil260.INSTANCE.getProductResultBean("{\"code\":\"2\",\"content\":{}}"));

		List<RecommendBean> recommends = JsonUtil260.INSTANCE.getRecommends(
				"{\"code\":\"0\",\"content\":{\"productList\":[{\"productName\":\"风衣\",\"marketPrice\":\"1999\"}]}}");
		assertEquals("风衣", recommends.get(0).getProductName());
		assertNull(JsonUtil260.INSTANCE.getRecommends("{\"code\":\"0\",\"content\":{}}"));
	}
}
