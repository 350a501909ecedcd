package com.ixmezo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Reading the server's answer envelope (Paraser's success, code and message), which every screen's
 * request handling rests on. Parsing needs no application of its own.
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
}
