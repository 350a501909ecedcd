/*
 * Drop-down filter over a product list that reads and writes its selections directly in the
 * AttributeBean list. initFilter marks the price group, seeds choices from the server's isChecked
 * and hands the list to AdapterProductFilterList, which draws the groups. Reset clears those same
 * beans in place and redraws. The done button dismisses the popup and passes the string built by
 * getFilterStr to the listener. onClick reads mList, so initFilter must run before the popup is
 * shown.
 */
package com.ixmezo.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixmezo.R;
import com.ixmezo.adapter.AdapterProductFilterList;
import com.ixmezo.bean.product.AttributeBean;
import com.ixmezo.bean.product.AttributeValueBean;

import java.util.ArrayList;

/**
 * 商品列表的筛选窗：每组条件（品牌、品类、颜色、尺码……）一行可选的值，价格一行是拖动的区间。
 * 点完成时拼出筛选串交给列表："组名_值Id,值Id|price_低-高"（价格选到最右端时不设上限），没选的组不出现；
 * 重置清掉所选并把价格放回全区间。所选留在各组的 Bean 里，再打开时照旧；新取回的条件按服务器标的 isChecked 选中。
 */
public class FilterPopupView290 extends PopupWindow implements View.OnClickListener {

	/**
	 * Gets the joined filter string; it is empty when no value is chosen and the price range is
	 * full.
	 */
	public interface OnFilterCompleteListener290 {
		void onFilterComplete290(String filterStr);
	}

	/** 价格组的组名 */
	private static final String PRICE = "price";

	private final OnFilterCompleteListener290 mListener;
	private final AdapterProductFilterList mAdapter;
	/**
	 * The groups from the last initFilter, compared by reference to tell a reopen from a new list.
	 */
	private ArrayList<AttributeBean> mList;

	public FilterPopupView290(Context context, OnFilterCompleteListener290 listener) {
		super(LayoutInflater.from(context).inflate(R.layout.view_filter_popup_290, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mListener = listener;
		View root = getContentView();
		mAdapter = new AdapterProductFilterList(context);
		((ListView) root.findViewById(R.id.list_view)).setAdapter(mAdapter);
		root.findViewById(R.id.tv_reset).setOnClickListener(this);
		root.findViewById(R.id.tv_sure).setOnClickListener(this);
		// The half-transparent backdrop covers the screen, and outside touches can dismiss the
		// popup.
		setBackgroundDrawable(new ColorDrawable(0x80000000));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	/**
	 * @param isFirst 第一次打开：标出价格组，价格放在全区间
	 */
	public void initFilter(ArrayList<AttributeBean> list, boolean isFirst) {
		// A reopen with the same list keeps the user's choices; only a first open or a different
		// list reseeds them.
		if (isFirst || list != mList) {
			for (AttributeBean bean : list) {
				// Only a group named exactly "price" becomes the slider; every other group is
				// flagged as a value group.
				bean.setItemPrice(PRICE.equals(bean.getName()));
				bean.setItemOther(!bean.isItemPrice());
				if (bean.getValue() != null) {
					for (AttributeValueBean value : bean.getValue()) {
						// Only "1" counts as chosen; any other value, null included, clears the
						// choice.
						value.setSelected("1".equals(value.getIsChecked()));
					}
				}
				if (bean.isItemPrice() && bean.getValue() != null) {
					// For example, 5 price steps give slider indexes 0 and 4, which is the full
					// range.
					bean.setLeftPriceIndex(0);
					bean.setRightPriceIndex(bean.getValue().size() - 1);
					bean.setPriceFirstShow(true);
				}
			}
		}
		mList = list;
		mAdapter.updateDataSet(list);
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_reset) {
			for (AttributeBean bean : mList) {
				if (bean.getValue() == null) {
					continue;
				}
				for (AttributeValueBean value : bean.getValue()) {
					value.setSelected(false);
				}
				// The price group goes back to the full range, just as on a first open.
				if (bean.isItemPrice()) {
					bean.setLeftPriceIndex(0);
					bean.setRightPriceIndex(bean.getValue().size() - 1);
				}
			}
			mAdapter.resetRatingBar();
			mAdapter.notifyDataSetChanged();
		} else {
			// Dismissed before the callback, so the listener runs with the popup already closed.
			dismiss();
			mListener.onFilterComplete290(getFilterStr());
		}
	}

	/**
	 * 所选拼成的筛选串
	 */
	private String getFilterStr() {
		ArrayList<String> parts = new ArrayList<String>();
		for (AttributeBean bean : mList) {
			ArrayList<AttributeValueBean> values = bean.getValue();
			if (values == null || values.isEmpty()) {
				continue;
			}
			if (bean.isItemPrice()) {
				int left = Math.max(bean.getLeftPriceIndex(), 0);
				// A negative right index means the upper end.
				int right = bean.getRightPriceIndex() < 0 ? values.size() - 1 : bean.getRightPriceIndex();
				// With ids a..e: left 1 and right 4 give "price_b-" with no upper bound; left 0
				// and right 2 give "price_a-c"; left 0 and right 4 add nothing.
				if (left > 0 || right < values.size() - 1) {
					parts.add(PRICE + "_" + values.get(left).getId() + "-" + (right < values.size() - 1 ? values.get(right).getId() : ""));
				}
				continue;
			}
			ArrayList<String> ids = new ArrayList<String>();
			for (AttributeValueBean value : values) {
				if (value.isSelected()) {
					ids.add(value.getId());
				}
			}
			if (!ids.isEmpty()) {
				// For example, "color_3,7"; groups with nothing chosen are left out.
				parts.add(bean.getName() + "_" + TextUtils.join(",", ids));
			}
		}
		// Groups are joined with "|", for example "color_3,7|price_b-".
		return TextUtils.join("|", parts);
	}
}
