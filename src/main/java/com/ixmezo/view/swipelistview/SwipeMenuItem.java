package com.ixmezo.view.swipelistview;

import android.content.Context;

/**
 * One button of a SwipeMenu: its title, colours and width in pixels.
 */
public class SwipeMenuItem {

	private String mTitle;
	private int mTitleColor;
	private int mTitleSize;
	private int mBackgroundRes;
	private int mWidth;

	public SwipeMenuItem(Context context) {
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public int getTitleColor() {
		return mTitleColor;
	}

	public void setTitleColor(int titleColor) {
		mTitleColor = titleColor;
	}

	public int getTitleSize() {
		return mTitleSize;
	}

	/** In sp. */
	public void setTitleSize(int titleSize) {
		mTitleSize = titleSize;
	}

	public int getBackground() {
		return mBackgroundRes;
	}

	/** A colour or drawable resource. */
	public void setBackground(int resId) {
		mBackgroundRes = resId;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}
}
