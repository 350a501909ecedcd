/*
 * Wraps the shared Universal Image Loader instance with one set of display options built in the
 * constructor. displayImage does nothing once destroyed or when the view is null, and reports an
 * empty uri as a failure at once. Otherwise it lets the library load into the view and passes the
 * success or failure on to the overridable hooks. onPause and onResume pause and resume the
 * library globally, while onDestroy only sets a flag that silences later callbacks.
 */
package com.tool.load;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tool.app.LoadingActivity;
import com.tool.load.cache.Extra;

/**
 * 图片加载器：经 Universal Image Loader 取图，成功时回调 onImageLoaded，失败时回调 onLoadFailed；
 * 跟随页面的生命周期，onDestroy 后不再回调。
 */
public class ImageLoader implements LoadingActivity.LifeCycleMonitor {

	/**
	 * Built once, with memory caching always on and disk caching as the constructor says.
	 */
	private final DisplayImageOptions mOptions;
	private boolean mDestroyed;

	/**
	 * @param cacheDir 缓存目录（Universal Image Loader 用它自己配置的磁盘缓存）
	 * @param asyn 是否异步（Universal Image Loader 总是异步加载）
	 * @param loadingResId 加载中显示的资源，0 为不显示
	 * @param failResId 失败时显示的资源，0 为不显示
	 * @param cacheOnDisk 是否存磁盘缓存
	 */
	public ImageLoader(String cacheDir, boolean asyn, int loadingResId, int failResId, boolean cacheOnDisk) {
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingResId)
				.showImageOnFail(failResId)
				.showImageForEmptyUri(failResId)
				.cacheInMemory(true)
				.cacheOnDisk(cacheOnDisk)
				.build();
	}

	public void displayImage(final String key, final String uri, final ImageView imageView, final Extra extra) {
		if (mDestroyed || imageView == null) {
			return;
		}
		// An empty or null uri never reaches the library; the failure hook gets the uri as it was
		// passed.
		if (TextUtils.isEmpty(uri)) {
			onLoadFailed(key, uri, imageView, extra);
			return;
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, mOptions,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// The flag is checked when the callback fires, so a load that ends after
						// onDestroy reaches no hook.
						if (!mDestroyed) {
							onImageLoaded(key, imageUri, imageView, extra, loadedImage);
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						if (!mDestroyed) {
							onLoadFailed(key, imageUri, imageView, extra);
						}
					}
				});
	}

	protected void onImageLoaded(String key, String imageUri, ImageView imageView, Extra defualt, Bitmap bitmap) {
	}

	protected void onLoadFailed(String key, String imageUri, ImageView imageView, Extra defualt) {
	}

	@Override
	public void onResume() {
		// Acts on the shared library instance, so it resumes loads for every screen, not just this
		// one.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().resume();
	}

	@Override
	public void onPause() {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().pause();
	}

	@Override
	public void onDestroy() {
		// Nothing resets the flag, so a destroyed loader stays silent and ignores new displayImage
		// calls.
		mDestroyed = true;
	}
}
