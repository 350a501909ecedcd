/*
 * Builds a grid of text buttons that behave as mutually exclusive tabs. addTab appends a button
 * and its four style values to parallel lists that share one index; compose, run once after all
 * tabs are added, places the buttons in rows of mColumn inside this vertical layout. Only compose
 * reads mSelectedIndex and attaches click handlers. A click restyles every tab so only the clicked
 * one looks selected, then reports its index to the listener.
 */
package com.tool.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class GridTab extends LinearLayout {
	private int mSelectedIndex = 0;
	private ArrayList<Button> mTabs = new ArrayList<Button>();
	/**
	 * Each style list stays aligned with mTabs, so index i belongs to tab i; backgrounds are
	 * drawable resource ids, text colours are colour values.
	 */
	private ArrayList<Integer> mTabNormalTextColor = new ArrayList<Integer>();
	private ArrayList<Integer> mTabSelectedTextColor = new ArrayList<Integer>();
	private ArrayList<Integer> mTabNormalBg = new ArrayList<Integer>();
	private ArrayList<Integer> mTabSelectedBg = new ArrayList<Integer>();
	private GridTabListener mListener;
	private Context mContext = null;
	private int mColumn = 0;

	public GridTab(Context context, int col) {
		super(context);
		mContext = context;
		mColumn = col;
	}

	public GridTab(Context context, AttributeSet attrs, int col) {
		super(context, attrs);
		mContext = context;
		mColumn = col;
	}

	public void setListener(GridTabListener listener) {
		mListener = listener;
	}

	public void setSelectedIndex(int index) {
		mSelectedIndex = index;
	}

	public void addTab(String title, int normalTextColor,
			int selectedTextColor, int normalBg, int selectedBg) {
		Button button = new Button(mContext);
		button.setText(title);
		button.setGravity(Gravity.CENTER);
		mTabs.add(button);
		mTabNormalTextColor.add(normalTextColor);
		mTabSelectedTextColor.add(selectedTextColor);
		mTabNormalBg.add(normalBg);
		mTabSelectedBg.add(selectedBg);

	}

	public void compose() {
		setOrientation(VERTICAL);
		LinearLayout child = null;
		for (int i = 0, j = 0; i < mTabs.size(); i++, j++) {
			// A new row starts at the first tab and whenever mColumn tabs fill one: with mColumn 3
			// and seven tabs, rows hold tabs 0-2, 3-5 and 6; with mColumn 0, all tabs share one
			// row.
			if (j == 0 || j == mColumn) {
				child = new LinearLayout(mContext);
				child.setOrientation(HORIZONTAL);
				child.setGravity(Gravity.CENTER);
				child.setPadding(0, 5, 0, 5);
				addView(child, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 0));
				j = 0;
			}
			Button button = mTabs.get(i);
			if (i == mSelectedIndex) {
				button.setBackgroundResource(mTabSelectedBg.get(i));
				button.setTextColor(mTabSelectedTextColor.get(i));
			} else {
				button.setBackgroundResource(mTabNormalBg.get(i));
				button.setTextColor(mTabNormalTextColor.get(i));
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			child.addView(mTabs.get(i), params);
			final int index = i;
			mTabs.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This loop variable shadows the outer i; index is the clicked tab, captured
					// when compose ran.
					for (int i = 0; i < mTabs.size(); i++) {
						if (i == index) {
							mTabs.get(i).setBackgroundResource(
									mTabSelectedBg.get(i));
							mTabs.get(i).setTextColor(
									mTabSelectedTextColor.get(i));
						} else {
							mTabs.get(i).setBackgroundResource(
									mTabNormalBg.get(i));
							mTabs.get(i).setTextColor(
									mTabNormalTextColor.get(i));
						}
					}
					mListener.tabClicked(index);
				}

			});

		}

	}

	public interface GridTabListener {
		void tabClicked(int index);
	}
}
