/*
 * Creates one FragmentSale per tab name in the constructor and then serves those same instances by
 * position, with tab names used as page titles. The passed activity must be a FragmentActivity,
 * because its support fragment manager backs the pager.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixmezo.fragment.BaseFragment;
import com.ixmezo.fragment.FragmentSale;

import java.util.ArrayList;

public class MoreSalesFragmentAdapter extends FragmentPagerAdapter {

	private int mCount = 0;
	private Context context;
	private Activity activity;
	private String[] tabs;
	private ArrayList<BaseFragment> fragments;

	public MoreSalesFragmentAdapter(Context context, Activity activity,
			String[] mTabs) {
		super(((FragmentActivity) activity).getSupportFragmentManager());
		this.context = context;
		this.activity = activity;
		this.tabs = mTabs;
		mCount = tabs.length;
		fragments = new ArrayList<BaseFragment>();
		setFragments();
	}

	@Override
	public BaseFragment getItem(int position) {
		// Returns a prebuilt instance; FragmentPagerAdapter calls getItem only when the manager
		// holds no fragment for that position.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs[position];
	}

	private void setFragments() {
		for (int i = 0; i < tabs.length; i++) {
			FragmentSale fragment = new FragmentSale();
			fragment.setArguments(this.context, this.activity);
			// Each fragment receives a 1-based index together with the full tab array, so the
			// first tab gets 1.
			fragment.setArguments((i + 1), tabs);
			fragments.add(fragment);
		}
	}
}
