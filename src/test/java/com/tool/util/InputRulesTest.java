package com.tool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixmezo.utils.GlobalUtils;

import org.junit.Test;

/**
 * The input checks that the account, address, coupon and order screens run before they send a request,
 * and the text rules that signing and birthdays rest on.
 */
public class InputRulesTest {

	@Test
	public void phoneNumbersMustBeElevenDigitsFromOne() {
		assertTrue(StringUtils.isPhone("13812345678"));
		assertFalse(StringUtils.isPhone("1381234567"));
		assertFalse(StringUtils.isPhone("23812345678"));
		assertTrue(StringUtils.isPhoneNumber285("19912345678"));
		assertFalse(StringUtils.isPhoneNumber285("12012345678"));
		// A receiver's number may also be a landline with its area code.
		assertTrue(StringUtils.isPhoneNumber("010-12345678"));
		assertFalse(StringUtils.isPhoneNumber("12345"));
	}

	@Test
	public void emailPostCodeAndCouponCodeFormats() {
		assertTrue(StringUtils.isEmail("a.b@example.com"));
		assertFalse(StringUtils.isEmail("a.b@example"));
		assertFalse(StringUtils.isEmail(""));
		assertTrue(StringUtils.isPostCode("100022"));
		assertFalse(StringUtils.isPostCode("10002"));
		assertTrue(StringUtils.isNumberOrEnglish("AB12cd"));
		assertFalse(StringUtils.isNumberOrEnglish("AB-12"));
		assertTrue(StringUtils.containSpecialChar("朝阳区#3"));
		assertFalse(StringUtils.containSpecialChar("朝阳区 建外街道 3号"));
	}

	@Test
	public void idCardNeedsItsCheckDigit() {
		assertTrue(GlobalUtils.isCardId("11010519491231002X"));
		assertTrue(GlobalUtils.isCardId("11010519491231002x"));
		assertFalse(GlobalUtils.isCardId("110105194912310021"));
		assertTrue(GlobalUtils.isCardId("110105491231002"));
		assertFalse(GlobalUtils.isCardId("1101051949123100"));
		// Anything else is taken as an encrypted number by the order screens.
		assertFalse(GlobalUtils.isCardId("q2Fz8w=="));
	}

	@Test
	public void digestsAndKeysAreHexAndPadded() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.md5Hex("abc"));
		assertEquals("0000000000012345", StringUtils.addZeroForNum("12345", 16));
		assertEquals("12345678901234567", StringUtils.addZeroForNum("12345678901234567", 16));
	}

	@Test
	public void birthdayRoundTripsThroughItsDayText() {
		long birthday = StringUtils.formatDateNew("1990-3-5", "");
		assertEquals("1990-3-5", StringUtils.formatDateNew(birthday));
		assertEquals("1990", StringUtils.formatDateYear(birthday));
		assertEquals("3", StringUtils.formatDateMonth(birthday));
		assertEquals("5", StringUtils.formatDateDay(birthday));
		assertEquals(0, StringUtils.formatDate("not a date", null));
	}
}
