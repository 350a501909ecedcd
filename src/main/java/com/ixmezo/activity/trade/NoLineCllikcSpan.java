/*
 * Base for clickable spans that keep ClickableSpan's link styling but turn off the underline it
 * sets.
 */
package com.ixmezo.activity.trade;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可点击的文字段，不画下划线；点击由子类的 onClick 处理。
 */
public abstract class NoLineCllikcSpan extends ClickableSpan {

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
