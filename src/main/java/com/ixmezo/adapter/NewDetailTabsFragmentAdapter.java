/*
 * Pages the detail tabs, one per DetailContentBiz. Type "5" becomes a web fragment fed with ref
 * content and the scroll view. Type "6" with ref content "8" becomes a native detail fragment fed
 * with the scroll view, the whole detailContent and the text view. Every other entry becomes a
 * bare BaseFragment. instantiateItem refills and refreshes a returned fragment that reports empty,
 * and setFlag goes through instantiateItem to reach the page's fragment.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.bean._265.detail.DetailContent;
import com.ixmezo.bean._265.detail.DetailContentBiz;
import com.ixmezo.fragment.BaseFragment;
import com.ixmezo.fragment.FragmentDetailTabDetailNative;
import com.ixmezo.fragment.FragmentDetailWap;
import com.ixmezo.view.MyScrollView;
import com.ixmezo.view.MyViewPager;

import java.util.ArrayList;

public class NewDetailTabsFragmentAdapter extends FragmentPagerAdapter {

	private int mCount = 0;
	private Context context;
	private Activity activity;
	private ArrayList<DetailContentBiz> detailContentBizs;
	private MyScrollView scroll_view;
	private DetailContent detailContent;
	private TextView textView;

	public NewDetailTabsFragmentAdapter(Context context, Activity activity,
			FragmentManager fm, MyScrollView scroll_view,
			DetailContent detailContent, TextView textView) {
		super(fm);
		this.context = context;
		this.activity = activity;
		this.scroll_view = scroll_view;
		this.detailContent = detailContent;
		// The biz list is read once, so the page count is fixed at construction.
		detailContentBizs = this.detailContent.getBiz();
		this.textView = textView;
		mCount = detailContentBizs.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The super call returns either a new fragment from getItem or one the fragment manager
		// already holds; the casts below rely on getItem applying the same type rules to the same
		// position.
		Object object = super.instantiateItem(container, position);
		if ("5".equals(detailContentBizs.get(position).getType())) {
			FragmentDetailWap wap = (FragmentDetailWap) object;
			// Only a fragment reporting empty gets its arguments set again and updateUI called, so
			// a filled page is not reloaded.
			if (wap.isEmpty()) {
				wap.setArguments(context, activity);
				wap.setArguments(detailContentBizs.get(position)
						.getRefContent(), scroll_view);
				wap.updateUI();
			}
			return wap;
		} else if ("6".equals(detailContentBizs.get(position).getType())
				&& "8".equals(detailContentBizs.get(position).getRefContent())) {
			FragmentDetailTabDetailNative native1 = (FragmentDetailTabDetailNative) object;
			if (native1.isEmpty()) {
				native1.setArguments(context, activity);
				native1.setArguments(scroll_view, detailContent, textView);
				native1.updateUI();
			}
			return native1;
		} else {
			return object;
		}
	}

	@Override
	public BaseFragment getItem(int position) {
		// An empty page unless one of the two type conditions below matches, since getCount counts
		// every biz entry.
		BaseFragment fragment = new BaseFragment();
		if ("5".equals(detailContentBizs.get(position).getType())) {
			fragment = new FragmentDetailWap();
			((FragmentDetailWap) fragment).setArguments(context, activity);
			((FragmentDetailWap) fragment).setArguments(detailContentBizs.get(
					position).getRefContent(), scroll_view);
		} else if ("6".equals(detailContentBizs.get(position).getType())
				&& "8".equals(detailContentBizs.get(position).getRefContent())) {
			fragment = new FragmentDetailTabDetailNative();
			((FragmentDetailTabDetailNative) fragment).setArguments(context,
					activity);
			((FragmentDetailTabDetailNative) fragment).setArguments(
					scroll_view, detailContent, textView);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	/**
	 * Passes the pager as the container to instantiateItem to get the fragment for this position;
	 * positions of any other type are ignored.
	 */
	public void setFlag(MyViewPager mViewPager, boolean flag, int position) {
		if ("5".equals(detailContentBizs.get(position).getType())) {
			((FragmentDetailWap) instantiateItem(mViewPager, position))
					.setFlag(flag);
		} else if ("6".equals(detailContentBizs.get(position).getType())
				&& "8".equals(detailContentBizs.get(position).getRefContent())) {
			((FragmentDetailTabDetailNative) instantiateItem(mViewPager,
					position)).setFlag(flag);
		}
	}

}
