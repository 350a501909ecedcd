/*
 * Validates an ID number with one static call. checkIDCard normalizes the input and sends 15- and
 * 18-character forms to different rules. isDate rejects impossible or future birth dates, and
 * 18-character numbers must also pass a weighted checksum.
 */
package com.ixmezo.dao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 身份证号校验：15 位全数字，或 18 位（末位可为 X），出生日期有效，18 位时校验码正确。
 */
public final class IDCard {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	private IDCard() {
	}

	public static boolean checkIDCard(String idCard) {
		if (idCard == null) {
			return false;
		}
		// Trimming and upper-casing accept surrounding spaces and a lowercase x as the check
		// character.
		String id = idCard.trim().toUpperCase(Locale.US);
		if (id.length() == 15) {
			// A 15-digit number holds only a two-digit year, so the six digits at index 6 to 11
			// get a "19" prefix before the date check.
			return id.matches("\\d{15}") && isDate("19" + id.substring(6, 12));
		}
		if (id.length() != 18 || !id.matches("\\d{17}[\\dX]") || !isDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// Each of the first 17 digits is multiplied by its weight, and the sum taken mod 11
		// indexes the check string. E.g. a sum of 100 gives 100 % 11 = 1, so the last character
		// must be '0'.
		return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
	}

	private static boolean isDate(String yyyyMMdd) {
		// A new non-lenient formatter per call rejects a day 30 in February and shares no
		// SimpleDateFormat, which is not thread-safe, between threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		format.setLenient(false);
		try {
			// Dates later than the current time fail, so a future birth date is rejected.
			return format.parse(yyyyMMdd).getTime() <= System.currentTimeMillis();
		} catch (ParseException e) {
			return false;
		}
	}
}
