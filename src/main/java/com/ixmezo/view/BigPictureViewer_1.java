/*
 * Holds only a callback type, through which a caller loads a keyed image URL into an ImageView.
 */
package com.ixmezo.view;

import android.widget.ImageView;

/**
 * 大图浏览的另一版：图片交给 OnBindLoaderListener（列表的图片加载）去加载
 */
public class BigPictureViewer_1 {

	public interface OnBindLoaderListener {
		void onBindLoader(String key, String url, ImageView imageView);
	}
}
