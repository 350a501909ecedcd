/*
 * Feeds a ViewPager from a caller-supplied set of image views that loop. Each page position maps
 * back to a view modulo the list size. getCount reports 0 until updateDataSet has supplied the
 * views, and updateDataSet replaces both lists' contents and forces every page to be rebuilt. When
 * an activity is given, tapping a view stamps its matching GalleryBean with baseType and passes it
 * to CommonRuleUtil.jumpCenter.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.utils.CommonRuleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:图片滑动
 * </p>
 */
public class AdapterMallGalleryNew extends PagerAdapter {

	private List<ImageView> mList;
	private List<GalleryBean> mGalleryList; // 当只有一个广告位的时候 不进行切换
	private Activity mAct;
	/**
	 * Empty unless set by the constructor, and copied onto the tapped bean at click time.
	 */
	private String baseType = "";

	public AdapterMallGalleryNew() {
	}

	/** A gallery built with the activity opens the tapped picture's target. */
	public AdapterMallGalleryNew(Activity act) {
		mAct = act;
	}

	public AdapterMallGalleryNew(Activity act, String baseType) {
		mAct = act;
		this.baseType = baseType;
	}

	/**
	 * 返回POSITION_NONE，数据变化时彻底重绘所有页面
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void updateDataSet(List<ImageView> list,
			List<GalleryBean> galleryList) {
		// On the first call each list is created and filled from the argument. Later calls clear
		// and refill it, and a null argument leaves it empty.
		if (null == mList) {
			mList = new ArrayList<ImageView>();
			mList.addAll(list);

		} else {
			mList.clear();
			if (null != list) {
				mList.addAll(list);
			}

		}
		if (null == mGalleryList) {
			mGalleryList = new ArrayList<GalleryBean>();
			mGalleryList.addAll(galleryList);

		} else {
			mGalleryList.clear();
			if (null != galleryList) {
				mGalleryList.addAll(galleryList);
			}

		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Count is 0 before the first update and 1 when there is exactly one gallery entry, so
		// paging stops. Otherwise it is Integer.MAX_VALUE, so swiping appears endless.
		return mList == null ? 0 : (mGalleryList.size() == 1 ? 1 : Integer.MAX_VALUE);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v;
		// With no views, null is returned and nothing is added to the container.
		if (mList.isEmpty()) {
			v = null;
		} else {
			v = mList.get(position % mList.size());
			if (mAct != null && !mGalleryList.isEmpty()) {
				// The two lists may differ in length. Position 7 with 3 views and 2 beans picks
				// view 7 % 3 = 1 and bean 1 % 2 = 1.
				final GalleryBean bean = mGalleryList.get(position % mList.size() % mGalleryList.size());
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// baseType is written at tap time, so the bean carries this adapter's
						// value at that moment.
						bean.setBaseType(baseType);
						CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, bean, "1");
					}
				});
			}
			try {
				// destroyItem never detaches views, so a reused view may still have a parent.
				// It is detached from that parent before being added here.
				if (v.getParent() instanceof ViewGroup) {
					((ViewGroup) v.getParent()).removeView(v);
				}
				// Index 0 inserts the page first among the container's children. Any exception
				// here is ignored and the view is still returned.
				container.addView(v, 0);
			} catch (Exception e) {
			}
		}

		return v;
	}

}
