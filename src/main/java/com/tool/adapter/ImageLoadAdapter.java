/*
 * List adapter that owns one ImageLoader built from the constructor's resources. It forwards the
 * loader's success callback, with the extra cast to E, to its own onImageLoaded hook. bindImage
 * starts a load into a row's view; the lifecycle methods pass straight to the loader, so no loaded
 * callbacks arrive after onDestroy.
 */
package com.tool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tool.app.LoadingActivity;
import com.tool.load.ImageLoader;
import com.tool.load.cache.Extra;

/**
 * 带图片加载的列表适配器：bindImage 把 url 的图片放进 ImageView，加载中和失败时显示给定的资源；
 * 页面把它加为生命周期监听（addLifeCycleMonitor）时，加载随页面暂停、恢复和销毁
 */
public abstract class ImageLoadAdapter<T, E extends Extra> extends AbsAdapter<T> implements LoadingActivity.LifeCycleMonitor {

	private ImageLoader mLoader;

	/**
	 * @param cacheDir 图片缓存目录，空为默认目录
	 * @param asyn 是否异步加载
	 * @param loadingResId 加载中显示的资源
	 * @param failResId 加载失败显示的资源
	 */
	public ImageLoadAdapter(Context context, String cacheDir, boolean asyn, int loadingResId, int failResId) {
		super(context);
		// Disk caching is off (last argument false), so loaded images are kept in memory only.
		mLoader = new ImageLoader(cacheDir, asyn, loadingResId, failResId, false) {
			@SuppressWarnings("unchecked")
			@Override
			protected void onImageLoaded(String key, String imageUri, ImageView imageView, Extra extra, Bitmap bitmap) {
				// The cast is unchecked; it holds because extras reach the loader only through
				// bindImage, which takes an E.
				ImageLoadAdapter.this.onImageLoaded(key, imageUri, imageView, (E) extra, bitmap);
			}
		};
	}

	/**
	 * 单张图最大宽度，0 为不限
	 */
	public int getItemMaxImageWidth() {
		return 0;
	}

	/**
	 * 单张图最大高度，0 为不限
	 */
	public int getItemMaxImageHeigth() {
		return 0;
	}

	protected void bindImage(String key, String url, ImageView imageView, E extra) {
		mLoader.displayImage(key, url, imageView, extra);
	}

	protected void onImageLoaded(String key, String imageUri, ImageView imageView, E extra, Bitmap bitmap) {
	}

	public void onResume() {
		mLoader.onResume();
	}

	public void onPause() {
		mLoader.onPause();
	}

	public void onDestroy() {
		mLoader.onDestroy();
	}
}
