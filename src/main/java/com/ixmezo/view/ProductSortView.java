package com.ixmezo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drop-down of the product list's sort orders. A tap marks the order and tells the listener its
 * position: 0 default, 1 newest, 2 best selling, 3 price high to low, 4 price low to high. A tap
 * on the shade below closes it.
 */
public class ProductSortView extends PopupWindow implements View.OnClickListener {

	public interface OnProductSortClickListener {
		void OnProductSortClick(int position);
	}

	private static final String[] SORTS = { "默认排序", "最新上架", "销量优先", "价格由高到低", "价格由低到高" };

	private final OnProductSortClickListener mListener;
	private final LinearLayout mItems;

	/** burryPointType and initFilter name the list that shows it (its tracking point). */
	public ProductSortView(Context context, OnProductSortClickListener listener, String burryPointType, String initFilter) {
		super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mListener = listener;
		LinearLayout root = (LinearLayout) getContentView();
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0x80000000);
		root.setOnClickListener(this);
		mItems = new LinearLayout(context);
		mItems.setOrientation(LinearLayout.VERTICAL);
		mItems.setBackgroundColor(Color.WHITE);
		root.addView(mItems, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		int height = (int) (44 * context.getResources().getDisplayMetrics().density);
		int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < SORTS.length; i++) {
			TextView item = new TextView(context);
			item.setText(SORTS[i]);
			item.setTextSize(14);
			item.setGravity(Gravity.CENTER_VERTICAL);
			item.setPadding(pad, 0, pad, 0);
			item.setTag(i);
			item.setOnClickListener(this);
			mItems.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		refreshSelectedStatus(0);
	}

	/** Marks the order at position as the chosen one. */
	public void refreshSelectedStatus(int position) {
		for (int i = 0; i < mItems.getChildCount(); i++) {
			TextView item = (TextView) mItems.getChildAt(i);
			item.setSelected(i == position);
			item.setTextColor(i == position ? Color.parseColor("#C62026") : Color.parseColor("#333333"));
		}
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			int position = (Integer) v.getTag();
			refreshSelectedStatus(position);
			if (mListener != null) {
				mListener.OnProductSortClick(position);
			}
		} else {
			dismiss();
		}
	}
}
