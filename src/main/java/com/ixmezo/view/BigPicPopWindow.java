/*
 * Shows a list of picture URLs full screen in a popup. A ViewPager builds one ImageView per page
 * on demand and loads its URL through the shared ImageLoader. A TextView pinned to the bottom
 * shows the page as "n/total". The constructor builds the whole view tree, sets the adapter and
 * page listener, and then jumps to the requested page. show places the popup over the parent
 * view's window, and a tap on any picture dismisses it.
 */
package com.ixmezo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of product pictures: swipe between them, "n/total" below, a tap closes it.
 */
public class BigPicPopWindow extends PopupWindow {

	/**
	 * Never null: a null list from the caller is replaced by an empty one, so the adapter and the
	 * index text can read its size without checks.
	 */
	private final List<String> mPics;
	private final ViewPager mPager;
	private final TextView mIndex;

	public BigPicPopWindow(Context context, ArrayList<String> pics, int position) {
		super(new FrameLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mPics = pics == null ? new ArrayList<String>() : pics;
		FrameLayout root = (FrameLayout) getContentView();
		root.setBackgroundColor(Color.BLACK);
		mPager = new ViewPager(context);
		root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mIndex = new TextView(context);
		mIndex.setTextColor(Color.WHITE);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Converts 20 dp to pixels for the gap above the bottom edge; at density 2.0 this is 40
		// px.
		lp.bottomMargin = (int) (20 * context.getResources().getDisplayMetrics().density);
		root.addView(mIndex, lp);
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mPics.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(container.getContext());
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
				// Skips loading when the ImageLoader has not been set up, which leaves the page
				// blank instead of failing.
				if (ImageLoader.getInstance().isInited()) {
					ImageLoader.getInstance().displayImage(mPics.get(position), image);
				}
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// Clamps the requested page into range. With 5 pictures, position 9 becomes 4 and -2
		// becomes 0. With no pictures, min gives -1 and max lifts it to 0.
		int start = Math.max(0, Math.min(position, mPics.size() - 1));
		mPager.setCurrentItem(start);
		// Called directly because moving to page 0 is no page change, so no onPageSelected arrives
		// and the index text would start empty.
		showIndex(start);
		// Focusable so the popup receives the back key and can be closed by it.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.BLACK));
	}

	private void showIndex(int position) {
		// Page numbers start from one, so position 0 of 3 reads "1/3"; an empty list shows no
		// text.
		mIndex.setText(mPics.isEmpty() ? "" : (position + 1) + "/" + mPics.size());
	}

	public void setDismissPopListener(OnDismissListener listener) {
		setOnDismissListener(listener);
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
