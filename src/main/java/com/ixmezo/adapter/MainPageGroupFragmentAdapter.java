/*
 * Turns a list of PageTag into main-page tabs, choosing the fragment by tag type. Type "8888" gets
 * FragmentMain_293, type "9" gets a label list fed with ref content and name, and any other type
 * gets a web fragment fed with ref content. The tag list and its size are captured at construction
 * and replaced only through update.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ixmezo.bean.PageTag;
import com.ixmezo.fragment.BaseFragment;
import com.ixmezo.fragment.FragmentLableListView;
import com.ixmezo.fragment.FragmentMain_293;
import com.ixmezo.fragment.FragmentWap;

import java.util.ArrayList;

public class MainPageGroupFragmentAdapter extends FragmentStatePagerAdapter {

	private int mCount = 0;
	private Context context;
	private Activity activity;
	private ArrayList<PageTag> pageTags;

	public MainPageGroupFragmentAdapter(Context context, Activity activity,
			FragmentManager fm, ArrayList<PageTag> mPageTags) {
		super(fm);
		this.context = context;
		this.activity = activity;
		// Copying the list means later changes to the caller's list do not affect paging until
		// update is called.
		pageTags = new ArrayList<PageTag>(mPageTags);
		mCount = pageTags.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The title is the tag name, so position must be within the copied list.
		return pageTags.get(position).getName();
	}

	@Override
	public BaseFragment getItem(int position) {
		BaseFragment fragment;
		// Type is compared as a string, so a null type falls through to the web fragment.
		if ("8888".equals(pageTags.get(position).getType())) {
			fragment = new FragmentMain_293();
		} else if ("9".equals(pageTags.get(position).getType())) {
			fragment = new FragmentLableListView();
			((FragmentLableListView) fragment).setArguments(pageTags
					.get(position).getRefContent(), pageTags.get(position)
					.getName());
		} else {
			fragment = new FragmentWap();
			((FragmentWap) fragment).setArguments(pageTags.get(position)
					.getRefContent());
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void update(ArrayList<PageTag> mPageTags) {
		pageTags = new ArrayList<PageTag>(mPageTags);
		mCount = pageTags.size();
		// getItemPosition returns POSITION_NONE, so pages that already exist are dropped and
		// rebuilt through getItem with the new tags.
		notifyDataSetChanged();
	}
}
