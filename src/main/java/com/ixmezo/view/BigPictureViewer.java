/*
 * Full-screen black overlay that pages through ImageBean pictures with a Gallery. setDataSet
 * copies the beans into the adapter's own list. For each item shown, the adapter first asks Dao to
 * build the bean's URL for the screen size, then loads that URL with ImageLoader. Tapping an item
 * hides the whole overlay and reports the tapped position to the listener.
 */
package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ixmezo.bean.ImageBean;
import com.ixmezo.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品大图：盖在详情页上的整屏图片，左右滑动切换，点一下关闭并告诉页面看到了第几张
 */
@SuppressWarnings("deprecation")
public class BigPictureViewer extends FrameLayout implements AdapterView.OnItemClickListener {

	public interface OnViewerClosedListener {
		void onViewerClosed(int currentPosition);
	}

	private final Gallery mGallery;
	/**
	 * The adapter's own copy of the beans; setDataSet copies into it and does not keep the
	 * caller's list.
	 */
	private final List<ImageBean> mImages = new ArrayList<ImageBean>();
	private OnViewerClosedListener mListener;

	private final BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public ImageBean getItem(int position) {
			return mImages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled view when the Gallery offers one; only new views get the full-size
			// layout and fit-center scaling.
			ImageView image = (ImageView) convertView;
			if (image == null) {
				image = new ImageView(getContext());
				image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			ImageBean bean = mImages.get(position);
			// Runs before getUrl is read, passing the screen width and height in pixels.
			Dao.getInstance().buildImageURL(bean, getResources().getDisplayMetrics().widthPixels,
					getResources().getDisplayMetrics().heightPixels);
			ImageLoader.getInstance().displayImage(bean.getUrl(), image);
			return image;
		}
	};

	public BigPictureViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xff000000);
		mGallery = new Gallery(context);
		mGallery.setSpacing(0);
		mGallery.setAdapter(mAdapter);
		mGallery.setOnItemClickListener(this);
		addView(mGallery, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnViewweClosedListener(OnViewerClosedListener listener) {
		mListener = listener;
	}

	public Gallery getGalleryView() {
		return mGallery;
	}

	/**
	 * Replaces the whole set; null just clears the pictures.
	 */
	public void setDataSet(List<ImageBean> images) {
		mImages.clear();
		if (images != null) {
			mImages.addAll(images);
		}
		mAdapter.notifyDataSetChanged();
	}

	public void setCurrentPosition(int position) {
		mGallery.setSelection(position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Hides itself before notifying, so the listener sees the overlay already gone.
		setVisibility(View.GONE);
		if (mListener != null) {
			mListener.onViewerClosed(position);
		}
	}
}
