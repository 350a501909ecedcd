/*
 * Builds a drop-down filter popup in which the user picks a category, colors and a price range,
 * then hands the choices to an OnFilterCompleteListener. initFilter must run first: it makes one
 * FilterBean per category and makes the first category current. show then either draws the current
 * bean's data or hides the option sections and, for some types, shows a loading dialog. The HTTP
 * callbacks fill that bean and redraw it. Each option view carries its FilterProperty in its tag,
 * so the shared onClick routes taps by tag and type, while the range bar keeps the price strings
 * that confirm reports.
 */
package com.ixmezo.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.R;
import com.ixmezo.bean._260.list.BaseListBean;
import com.ixmezo.bean._260.list.ListColorBean;
import com.ixmezo.bean.filter.FilterBean;
import com.ixmezo.bean.filter.FilterProperty;
import com.ixmezo.bean.product.AttributeBean;
import com.ixmezo.bean.product.AttributeValueBean;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.view.rangebar.RangeBar;
import com.tool.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterPopupView extends PopupWindow implements
		OnHttpCallbackListener, View.OnClickListener, RangeBar.OnRangeBarChangeListener {
	/**
	 * Set on the first show that finds invalid data, so the option sections are hidden only that
	 * once.
	 */
	private boolean mIsInit;

	private LayoutInflater mInflater;
	private HttpHandler mHandler;
	private OnFilterCompleteListener mOnFilterCompleteListener;

	/**
	 * Maps category id to the FilterBean holding that category's options; built by initFilter,
	 * cleared and nulled by onDestory.
	 */
	private Map<String, FilterBean> mFilterList;
	
	private List<FilterProperty> categoryList;

	private View mLayoutFilterColor;
	private View mLayoutFilterPostArea;
	private View mLayoutFilterPromotion;

	private LineBreakLayout mFilterColor;
	private LineBreakLayout mFilterPostArea;
	private LineBreakLayout mFilterPromotion;

	/**
	 * The category, brand and color most recently clicked, used as the "old" side when a click
	 * changes selection.
	 */
	private FilterProperty category;
	private FilterProperty brand;
	private FilterProperty color;
	private FilterProperty postArea;
	private FilterProperty promotion;

	/**
	 * The FilterBean of the current category; the HTTP parsing fills it and every refresh reads
	 * it.
	 */
	private FilterBean filterBean;

	private boolean isRefreshSizeView;
	/**
	 * True only while refreshColorViews runs, so refreshFilterProperty builds color swatches
	 * instead of plain text items.
	 */
	private boolean isRefreshColorView;

	/**
	 * Type 10 makes the response parse as product attributes, and types 5, 6, 9 and 10 show a
	 * loading dialog in queryFilterData.
	 */
	private int mType;
	private String mValue;

	private String lowPrice; // 最低价
	private String heigthPrice	; // 最高价
	private RangeBar mRangeBar;
	/**
	 * Price marks indexed by range-bar thumb position; there are six entries, so the last thumb
	 * index is 5.
	 */
	private final String[] MONEY_MARK = new String[] { "0", "500", "1000",
			"2000", "5000", "" };

	public FilterPopupView(Context context, OnFilterCompleteListener listener) {
		super(LayoutInflater.from(context).inflate(
				R.layout.view_product_filter_popup, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		View root = getContentView();
		mInflater = LayoutInflater.from(context);
		mOnFilterCompleteListener = listener;
		mHandler = new HttpHandler(context, this);
		// 颜色
		mLayoutFilterColor = root.findViewById(R.id.filter_colors);
		((TextView) mLayoutFilterColor.findViewById(R.id.filter_name))
				.setText(R.string.color);
		// 邮寄地
		mLayoutFilterPostArea = root.findViewById(R.id.filter_postarea);
		((TextView) mLayoutFilterPostArea.findViewById(R.id.filter_name))
				.setText(R.string.postarea);
		// 优惠时间
		mLayoutFilterPromotion = root.findViewById(R.id.filter_promotion);
		((TextView) mLayoutFilterPromotion.findViewById(R.id.filter_name))
				.setText(R.string.promotion);

		mFilterColor = (LineBreakLayout) mLayoutFilterColor
				.findViewById(R.id.filter_values);
		mFilterPostArea = (LineBreakLayout) mLayoutFilterPostArea
				.findViewById(R.id.filter_values);
		mFilterPromotion = (LineBreakLayout) mLayoutFilterPromotion
				.findViewById(R.id.filter_values);

		mRangeBar = (RangeBar) root.findViewById(R.id.rangebar1);
		mRangeBar.setOnRangeBarChangeListener(this);
		mRangeBar.setConnectingLineColor(context.getResources().getColor(R.color.filter_text_selected));
		mRangeBar.setConnectingLineWeight(2);
		mRangeBar.setBarColor(context.getResources().getColor(R.color.new_text_gray));
		mRangeBar.setThumbColorNormal(context.getResources().getColor(R.color.filter_text_selected));
		mRangeBar.setThumbColorPressed(context.getResources().getColor(R.color.filter_text_selected));
		mRangeBar.setThumbRadius(8);
		mRangeBar.setTickHeight(8);

		root.findViewById(R.id.close).setOnClickListener(this);
		root.findViewById(R.id.clean).setOnClickListener(this);
		root.findViewById(R.id.confirm).setOnClickListener(this);
		// The root listens for clicks too: a tap on it is not a FilterProperty item, so onClick
		// falls to the default branch and dismisses.
		root.setOnClickListener(this);

		setBackgroundDrawable(context.getResources().getDrawable(R.color.ui_float_color));
	}

	/**
	 * Does nothing on a null or empty list. Otherwise the first entry becomes the selected current
	 * category, each non-null entry is tagged type 1, and each gets its own FilterBean keyed by
	 * id. A later entry with a duplicate id replaces the earlier bean.
	 */
	public void initFilter(List<FilterProperty> categoryList, int type, String value) {
		if (categoryList == null || categoryList.isEmpty()) {
			return;
		}
		category = categoryList.get(0);
		category.setSelect(true);
		mFilterList = new HashMap<String, FilterBean>(categoryList.size());
		for (FilterProperty bean : categoryList) {
			if (bean == null) {
				continue;
			}
			bean.setType(1);
			mFilterList.put(bean.getId(), new FilterBean(bean));
		}
		filterBean = mFilterList.get(category.getId());
		this.categoryList = categoryList;
		mType = type;
		mValue = value;
	}

	public void onDestory() {
		if (mFilterList != null) {
			mFilterList.clear();
			mFilterList = null;
		}
		if (mHandler != null) {
			mHandler.onDestory();
		}
		category = null;
		brand = null;
		color = null;
	}

	/**
	 * A missing or already valid bean is drawn at once. Otherwise the sections stay hidden until
	 * the response arrives. Focus and outside-touch are set and applied with update() before
	 * showing, so taps outside the popup close it.
	 */
	public void show(View anchor) {
		if (filterBean == null || filterBean.isValide()) {
			refreshAllViews();
		} else {
			refreshCategoryViews();
			if (!mIsInit) {
				mIsInit = true;
				mLayoutFilterPostArea.setVisibility(View.INVISIBLE);
				mLayoutFilterPromotion.setVisibility(View.INVISIBLE);
				mLayoutFilterColor.setVisibility(View.INVISIBLE);
			}
			queryFilterData();
		}

		setFocusable(true);
		setOutsideTouchable(true);
		update();
		showAsDropDown(anchor);
	}

	@Override
	public void doInBackground(Message msg) {
		Bundle data = msg.getData();
		if (data == null || !data.containsKey("data")) {
			return;
		}
		String json = data.getString("data");
		if (mType == 10) {
			handlerTypeFromActivity(json);
		} else {
			FilterBean.getFromJSONString(json, filterBean);
		}
	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle data = msg.getData();
		if (data == null || !data.containsKey("data")) {
			return;
		}
		DialogUtils.getInstance().cancelProgressBar();
		if (filterBean.isValide()) {
			refreshAllViews();
		} else {
			// Toast the error messages
			String error = filterBean.getMessage();
			Context context = getContentView().getContext();
			if (TextUtils.isEmpty(error)) {
				error = context.getString(R.string.not_network);
			}
			UIUtils.displayToast(context, error);
		}
	}
	
	/**
	 * 解析数据中的颜色属性
	 * 
	 * @param json
	 */
	public void handlerTypeFromActivity(String json) {
		// Gathers the values of every attribute named "color" and turns each into a type 3
		// FilterProperty. The color list is replaced only when at least one value was found, but
		// the bean is marked valid either way, so an answer with no colors still counts as loaded.
		BaseListBean mBaseListBean = JsonUtil.INSTANCE.getBaseListBean(json);
		List<AttributeBean> attributes = mBaseListBean.getResult()
				.getAttributes();
		List<ListColorBean> mColorList = new ArrayList<ListColorBean>();
		for (int i = 0; i < attributes.size(); i++) {
			AttributeBean aBean = attributes.get(i);
			if ("color".equals(aBean.getName())) {
				List<AttributeValueBean> attributeValueBeans = aBean.getValue();
				for (int j = 0; j < attributeValueBeans.size(); j++) {
					ListColorBean bean = new ListColorBean();
					bean.setId(attributeValueBeans.get(j).getId());
					bean.setName(attributeValueBeans.get(j).getName());
					mColorList.add(bean);
				}
			}
		}
		if (mColorList != null && mColorList.size() > 0) {
			List<FilterProperty> mColorList1 = new ArrayList<FilterProperty>();
			for (int i = 0; i < mColorList.size(); i++) {
				FilterProperty mProperty = new FilterProperty();
				ListColorBean mColorBean = mColorList.get(i);
				mProperty.setId(mColorBean.getId());
				mProperty.setName(mColorBean.getName());
				mProperty.setRgb(mColorBean.getRgb());
				mProperty.setType(3);
				mColorList1.add(mProperty);
			}
			filterBean.setColorList(mColorList1);
		}
		filterBean.setValide(true);
	}
	
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.confirm:
			if (mOnFilterCompleteListener != null) {
				// The category is reported only while it is selected. Brand and size give the
				// first selected entry or null, and colors give every selected entry. The price
				// strings stay null if the range bar never moved and clean was never pressed.
				FilterProperty property = category != null
						&& category.isSelect() ? category : null;
				FilterProperty brd = getSelectedFilterProperty(filterBean
						.getBrandList());
				ArrayList<FilterProperty> clr = getSelectedColorFilterProperty(filterBean
						.getColorList());
				FilterProperty siz = getSelectedFilterProperty(filterBean
						.getSizeList());
				mOnFilterCompleteListener.onFilterCompelete(property, brd,
						clr, siz, lowPrice, heigthPrice);
			}
			dismiss();
			break;
		case R.id.clean:
			// Only the color selections, the price range and the post-area and color sections are
			// reset; category, brand and the promotion section are left as they are.
			clearAndRestFilter();
			if (mOnFilterCompleteListener != null) {
				mOnFilterCompleteListener.onFilterClean();
			}
			break;
		case R.id.close:
			dismiss();
			break;
		default:
			if (!onFilterPropertyClicked(v)) {
				dismiss();
			}
			break;
		}
	}

	private void clearAndRestFilter() {
		// Every color in the current list is deselected here.
		clearFilterProperty(color);
		if (filterBean != null && filterBean.getColorList() != null) {
			for (FilterProperty f : filterBean.getColorList()) {
				clearFilterProperty(f);
			}
		}
		// Moves the thumbs to indices 0 and 5, the full range, and sets the price strings to the
		// matching marks.
		mRangeBar.setThumbIndices(0, MONEY_MARK.length-1);
		lowPrice="0"; 
		heigthPrice="";
		refreshCategoryViews();
		mLayoutFilterPostArea.setVisibility(View.GONE);
		mLayoutFilterColor.setVisibility(View.GONE);
	}

	private void clearFilterProperty(FilterProperty filterProperty) {
		if (filterProperty != null) {
			filterProperty.setSelect(false);
		}
	}

	/**
	 * Clicking the property that is already current flips its selection. Clicking a different one
	 * deselects the old one and selects the new one.
	 */
	private void checkAndChangeFilterPropertyStatus(
			final FilterProperty oldProperty, final FilterProperty newProperty) {
		if (oldProperty != null) {
			if (oldProperty == newProperty) {
				oldProperty.setSelect(oldProperty.isSelect() ? false : true);
			} else {
				oldProperty.setSelect(false);
				newProperty.setSelect(true);
			}
		} else {
			newProperty.setSelect(true);
		}
	}
	
	/**
	 * Only the clicked color is toggled and the old one is left alone, so several colors can be
	 * selected at once.
	 */
	private void checkAndChangeColorFilterPropertyStatus(
			final FilterProperty oldProperty, final FilterProperty newProperty) {
		if (newProperty.isSelect()) {
			newProperty.setSelect(false);
		} else {
			newProperty.setSelect(true);
		}
	}

	/**
	 * Returns false when the view's tag is not a FilterProperty, which makes onClick dismiss the
	 * popup.
	 */
	private boolean onFilterPropertyClicked(final View v) {
		boolean handle = true;
		final Object obj = v.getTag();
		if (obj != null && obj instanceof FilterProperty) {
			FilterProperty fp = (FilterProperty) obj;
			switch (fp.getType()) {
			case 1:
				checkAndChangeFilterPropertyStatus(category, fp);
				// Forces selection after the toggle, so clicking the current category again keeps
				// it selected instead of clearing it. This step then switches filterBean to that
				// category's bean, which needs mFilterList from initFilter, so it must not run
				// after onDestory.
				fp.setSelect(true);
				category = fp;
				filterBean = mFilterList.get(fp.getId());
				if (filterBean == null || filterBean.isValide()) {
					refreshAllViews();
				} else {
					queryFilterData();
				}
				break;
			case 2:
				checkAndChangeFilterPropertyStatus(brand, fp);
				brand = fp;
				refreshBrandViews();
				break;
			case 3:
				checkAndChangeColorFilterPropertyStatus(color, fp);
				color = fp;
				refreshColorViews();
				break;
			default:
				break;
			}
		} else {
			handle = false;
		}
		return handle;
	}

	/**
	 * Shows the loading dialog for types 9, 6, 5 and 10. No request is sent here; the HTTP
	 * callbacks fill the bean.
	 */
	private void queryFilterData() {
		boolean showProgressbar = mType == 9 || mType == 6 || mType == 5 || mType == 10;
		if (showProgressbar) {
			DialogUtils.getInstance().showProgressBar(getContentView().getContext(),
					R.string.tip_data_is_loading);
		}
	}

	/**
	 * Returns the first selected non-null entry, or null when the list is null, empty or has no
	 * selection.
	 */
	private FilterProperty getSelectedFilterProperty(
			List<FilterProperty> list) {
		FilterProperty fp = null;
		if (list == null || list.isEmpty()) {
			return fp;
		}
		for (FilterProperty f : list) {
			if (f != null && f.isSelect()) {
				fp = f;
				break;
			}
		}
		return fp;
	}

	/**
	 * 获取选中颜色的list
	 * @param list
	 * @return
	 */
	private ArrayList<FilterProperty> getSelectedColorFilterProperty(
			List<FilterProperty> list) {
		ArrayList<FilterProperty> fps = new ArrayList<FilterProperty>();
		if (list == null || list.isEmpty()) {
			return fps;
		}
		for (FilterProperty f : list) {
			if (f != null && f.isSelect()) {
				fps.add(f);
			}
		}
		return fps;
	}
	
	private void refreshAllViews() {
		refreshCategoryViews();
		refreshBrandViews();
		refreshColorViews();
	}

	private void refreshCategoryViews() {
	}

	private void refreshBrandViews() {
	}

	private void refreshColorViews() {
		isRefreshColorView = true;
		refreshFilterProperty(mLayoutFilterColor, mFilterColor,
				filterBean == null ? null : filterBean.getColorList());
		isRefreshColorView = false;
	}

	private void refreshFilterProperty(final View root,
			LineBreakLayout container, List<FilterProperty> filterProperty) {
		refreshFilterProperty(root, container, filterProperty, true);
	}

	/**
	 * Hides the whole section when the list is null or empty. Otherwise it rebuilds one child per
	 * entry and binds it. Text items carry their TextView as tag, and color items carry the child
	 * itself, so the loop can tell them apart. Binding then replaces the tag on the clickable view
	 * with the FilterProperty, which is what onFilterPropertyClicked later reads.
	 */
	private void refreshFilterProperty(final View root,
			LineBreakLayout container, List<FilterProperty> filterProperty,
			final boolean removeAll) {
		if (container == null || root == null) {
			return;
		}
		if (filterProperty == null || filterProperty.size() < 1) {
			root.setVisibility(View.GONE);
		} else {
			container.removeAllViews();
			int count = filterProperty.size();
			if (!removeAll) {
				// Runs after removeAllViews, so the child count is 0 at this point and count stays
				// equal to the list size.
				count -= container.getChildCount();
			}
			if (isRefreshSizeView) {// 如果是尺码刷新
				int count1 = 0;
				createAndAddFilterProperty(container, count - count1);
			}else if(isRefreshColorView){
				int count1 = 0;
				createAndAddColorFilterProperty(container, count - count1, filterProperty);
			} else {// 如果非尺码刷新，有多少刷新多少
				int count1 = 0;
				createAndAddFilterProperty(container, count - count1);
			}
			FilterProperty fp = null;
			for (int i = 0; i < count; i++) {
				fp = filterProperty.get(i);
				Object obj = container.getChildAt(i).getTag();
				if (obj != null && obj instanceof TextView) {
					TextView tv = (TextView) obj;
					tv.setText(fp.getName());
					if (fp.isSelect()) {
						tv.setTextColor(mInflater.getContext().getResources().getColor(R.color.filter_text_selected));
					} else {
						tv.setTextColor(mInflater.getContext().getResources().getColor(R.color.filter_line_normal));
					}
					tv.setSelected(fp.isSelect());
					tv.setTag(fp);
				}else if(obj != null && obj instanceof LinearLayout){
					LinearLayout colorLayout = (LinearLayout) obj;
					TextView tv = (TextView) colorLayout.findViewById(R.id.colorvalue);
					
					ImageView iv_filtercolor_selected = (ImageView) colorLayout.findViewById(R.id.iv_filtercolor_selected);
					tv.setText(fp.getName());
					if (fp.isSelect()) {
						tv.setTextColor(mInflater.getContext().getResources().getColor(R.color.filter_text_selected));
						iv_filtercolor_selected.setVisibility(View.VISIBLE);
						iv_filtercolor_selected.setImageResource(R.drawable.ic_260_imageselected);
					} else {
						tv.setTextColor(mInflater.getContext().getResources().getColor(R.color.filter_text_normal));
						iv_filtercolor_selected.setVisibility(View.GONE);
					}
					colorLayout.setTag(fp);
				}
			}

			root.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each text item keeps its TextView as tag, and only the TextView gets the click listener.
	 */
	private void createAndAddFilterProperty(final ViewGroup root, int count) {
		if (count < 1) {
			return;
		}
		for (int i = 0; i < count; i++) {
			View child = mInflater
					.inflate(R.layout.layout_filter_item_text, null);
			TextView tv = (TextView) child.findViewById(R.id.value);
			child.setTag(tv);
			tv.setOnClickListener(this);
			root.addView(child);
		}
	}
	/* 
	 * 创建尺码筛选项，当前未被调用
	 * */
	private void createAndAddSizeFilterProperty(final ViewGroup root, int count) {
		if (count < 1) {
			return;
		}
		for (int i = 0; i < count; i++) {
			View child = mInflater
					.inflate(R.layout.layout_filter_item_size, null);
			TextView tv = (TextView) child.findViewById(R.id.sizevalue);
			child.setTag(tv);
			tv.setOnClickListener(this);
			root.addView(child);
		}
	}
	
	private void createAndAddColorFilterProperty(final ViewGroup root, int count,List<FilterProperty> filterProperty) {
		if (count < 1) {
			return;
		}
		// Six swatches fit per row: screen width minus ui_45_dip, divided by 6. For example, 1080
		// px minus 135 px gives 945, and 945 / 6 = 157 px per swatch after integer division.
		int widthPixels = mInflater.getContext().getResources()
				.getDisplayMetrics().widthPixels; 
		int childWidth=(widthPixels-mInflater.getContext().getResources()
				.getDimensionPixelSize(R.dimen.ui_45_dip))/6;
		for (int i = 0; i < count; i++) {
			View child = mInflater
					.inflate(R.layout.layout_filter_item_color, null);
			TextView view = (TextView) child
					.findViewById(R.id.colorvalue);
			ImageView iv_filtercolor = (ImageView) child
					.findViewById(R.id.iv_filtercolor);
			ImageView iv_filtercolor_selected = (ImageView) child
					.findViewById(R.id.iv_filtercolor_selected);
			iv_filtercolor_selected.setImageResource(R.drawable.ic_260_imageselected);
			
			// The "all", "other" and "white" names get fixed drawables. Other names are filled
			// with their rgb string through Color.parseColor, and a name with an empty rgb keeps
			// the layout's background.
			if (mInflater.getContext().getResources().getString(R.string.filter_color_all).equals(filterProperty.get(i).getName())) {
				iv_filtercolor.setBackgroundResource(R.drawable.color_all);
			} else if (mInflater.getContext().getResources().getString(R.string.filter_color_other).equals(filterProperty.get(i).getName())) {
				iv_filtercolor.setBackgroundResource(R.drawable.color_other);
			} else if (mInflater.getContext().getResources().getString(R.string.filter_color_white).equals(filterProperty.get(i).getName())) {
				iv_filtercolor.setBackgroundResource(R.drawable.bg_260_filter_white);
			} else if(!TextUtils.isEmpty(filterProperty.get(i).getRgb())){
				iv_filtercolor.setBackgroundColor(Color.parseColor(filterProperty.get(i).getRgb()));
					}
			RelativeLayout rl_filtercolor= (RelativeLayout) child
					.findViewById(R.id.rl_filtercolor);
			rl_filtercolor.getLayoutParams().width=childWidth;
			child.setTag(child);
			child.setOnClickListener(this);
			root.addView(child);
		}
	}

	@Override
	public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,
			int rightThumbIndex) {
		lowPrice = MONEY_MARK[leftThumbIndex]; 
		heigthPrice = MONEY_MARK[rightThumbIndex];
		
	}

	/**
	 * Receives either a clean event or, on confirm, the selected category, brand, colors, size and
	 * price strings just before the popup dismisses.
	 */
	public interface OnFilterCompleteListener {
		public void onFilterClean();

		public void onFilterCompelete(FilterProperty category,
				FilterProperty brand, ArrayList<FilterProperty> colorList,
				FilterProperty size, String lowPrice, String heightPrice);
	}
}
