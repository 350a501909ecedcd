package com.ixmezo.view;

import android.content.Context;

import java.util.ArrayList;

/**
 * BigPicPopWindow opened at the first picture.
 */
public class BigPicturePopWindow_2 extends BigPicPopWindow {

	public BigPicturePopWindow_2(Context context, ArrayList<String> pics) {
		super(context, pics, 0);
	}
}
