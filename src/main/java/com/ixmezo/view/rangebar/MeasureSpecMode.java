/*
 * Maps the three View.MeasureSpec mode constants onto an enum.
 */
package com.ixmezo.view.rangebar;

import android.view.View.MeasureSpec;

public enum MeasureSpecMode {
	AT_MOST(MeasureSpec.AT_MOST), EXACTLY(MeasureSpec.EXACTLY), UNSPECIFIED(
			MeasureSpec.UNSPECIFIED);

	private final int mModeValue;

	private MeasureSpecMode(int value) {
		mModeValue = value;
	}

	public int getModeValue() {
		return mModeValue;
	}

	/**
	 * Accepts a full measure spec, strips the size bits, then matches the mode, returning null if
	 * nothing matches.
	 */
	public static MeasureSpecMode getMode(int mode) {
		int modeEnumValue = MeasureSpec.getMode(mode);
		for (MeasureSpecMode enumMode : MeasureSpecMode.values()) {
			if (enumMode.getModeValue() == modeEnumValue) {
				return enumMode;
			}
		}
		return null;
	}
}
