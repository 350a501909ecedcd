/*
 * Serves swipeable product detail pages, one FragmentDetail per product, from a copy of the
 * product list. Each fragment gets the dimensions array, product type, activity id, its position,
 * its bean and the smooth-scroll flag. addProducts appends to the list so the pager can grow while
 * it is being shown.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.fragment.BaseFragment;
import com.ixmezo.fragment.FragmentDetail;

import java.util.ArrayList;

public class NewDetailsFragmentAdapter extends FragmentStatePagerAdapter {

	private int mCount = 0;
	private boolean enableSmoothScroll = true;
	private Context context;
	private Activity activity;
	private ArrayList<ListProductBean> products;
	private int[] wh;
	private String productType;
	private String activityId;

	public NewDetailsFragmentAdapter(Context context, Activity activity,
			FragmentManager fm, ArrayList<ListProductBean> mProducts,
			int[] mWH, String proType, String mActivityId,
			boolean mEnableSmoothScroll) {
		super(fm);
		this.context = context;
		this.activity = activity;
		this.wh = mWH;
		this.productType = proType;
		this.activityId = mActivityId;
		products = new ArrayList<ListProductBean>();
		// A copy, so the caller's list can change without shifting pages.
		products.addAll(mProducts);
		this.enableSmoothScroll = mEnableSmoothScroll;
		mCount = products.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public BaseFragment getItem(int position) {
		FragmentDetail fragment = new FragmentDetail();
		fragment.setArguments(context, activity);
		// The position passed is the index in the copied list, which stays stable because products
		// are only ever appended.
		fragment.setArguments(wh, productType, activityId, position,
				products.get(position), enableSmoothScroll);
		return fragment;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	/**
	 * Appends only, so existing positions keep their beans; with 10 products and 5 added, the
	 * count becomes 15 and pages 10 to 14 are built on demand.
	 */
	public void addProducts(ArrayList<ListProductBean> productBeans) {
		products.addAll(productBeans);
		mCount = products.size();
		notifyDataSetChanged();
	}
}
