package com.ixmezo.view;

import android.content.Context;

import java.util.ArrayList;

/**
 * BigPicPopWindow opened at the first picture.
 */
public class BigPicturePopWindow_1 extends BigPicPopWindow {

	public BigPicturePopWindow_1(Context context, ArrayList<String> pics) {
		super(context, pics, 0);
	}
}
