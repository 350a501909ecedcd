/*
 * Builds the native product-detail tab as one ListView of typed rows. updateUI turns the
 * DetailContent given through setArguments into rows: an attribute block, a brand row, a guarantee
 * image row, and then one row for each pair of recommended products. Each row is added only when
 * its data is present. NativeAdapter inflates a layout for each row type. The host's MyScrollView
 * and flag share touch handling: while flag is true the outer view may take the list's touches,
 * and once it is false the list keeps them.
 */
package com.ixmezo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.bean._265.detail.DetailContent;
import com.ixmezo.bean._265.detail.DetailContentProductBasicAttributeInfo;
import com.ixmezo.bean._265.detail.DetailContentRecommend;
import com.ixmezo.bean._285.detail.DetailNativeBean;
import com.ixmezo.view.MyScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tool.adapter.AbsAdapter;
import com.tool.util.StringUtils;

import java.util.ArrayList;

/**
 * 商品详情的原生 Tab（biz 类型 6、refContent 8）：商品属性、品牌、保障说明图，再是两个一行的推荐商品。
 * 属性名一列按最宽的属性名对齐（用 textView 的字体量宽）。外层详情滚到底（flag 为 false）之后列表自己滚动。
 */
public class FragmentDetailTabDetailNative extends BaseFragment {

	/**
	 * Row types that also serve as adapter view types. They must stay in 0..3 because
	 * getViewTypeCount returns 4.
	 */
	private static final int TYPE_ATTRIBUTE = 0;
	private static final int TYPE_BRAND = 1;
	private static final int TYPE_GUARANTEE = 2;
	private static final int TYPE_RECOMMEND = 3;

	private MyScrollView scroll_view;
	private DetailContent detailContent;
	private TextView textView;
	private ListView listView;
	private NativeAdapter adapter;
	/**
	 * When false, every touch on the list asks scroll_view not to intercept, so the list scrolls
	 * by itself. The host sets it through setFlag.
	 */
	private boolean flag = true;

	public void setArguments(MyScrollView scroll_view, DetailContent detailContent, TextView textView) {
		this.scroll_view = scroll_view;
		this.detailContent = detailContent;
		this.textView = textView;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_detail, container, false);
		listView = (ListView) view.findViewById(R.id.list_view);
		adapter = new NativeAdapter();
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (scroll_view != null) {
					// Runs for each touch event and returns false, so the ListView still handles
					// the touch.
					scroll_view.requestDisallowInterceptTouchEvent(!flag);
				}
				return false;
			}
		});
		// setArguments can run before the view exists. updateUI returns early then because adapter
		// is null, so it is run again here.
		updateUI();
		return view;
	}

	/**
	 * 还没有详情数据（页面由 FragmentManager 重建时）
	 */
	public boolean isEmpty() {
		return detailContent == null;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * 按详情数据排出各行
	 */
	public void updateUI() {
		// Returns unchanged before onCreateView has made the adapter, or when no product data is
		// set; the host can call it again later.
		if (adapter == null || detailContent == null || detailContent.getProduct() == null) {
			return;
		}
		ArrayList<DetailNativeBean> rows = new ArrayList<DetailNativeBean>();
		ArrayList<DetailContentProductBasicAttributeInfo> infos = detailContent.getProduct().getBasic().getAttributeInfo();
		if (infos != null && !infos.isEmpty()) {
			DetailNativeBean row = new DetailNativeBean();
			row.setType(TYPE_ATTRIBUTE);
			row.setAttributeInfos(infos);
			// Widest attribute name plus colon, measured with textView's paint so every name cell
			// lines up. Names measuring 40 and 64 px give a 64 px column. It stays 0 when textView
			// is null, and getView then keeps the layout's own width.
			int width = 0;
			for (DetailContentProductBasicAttributeInfo info : infos) {
				if (textView != null) {
					width = Math.max(width, (int) textView.getPaint().measureText(info.getName() + "："));
				}
			}
			row.setAttributeNameViewWidth(width);
			rows.add(row);
		}
		if (detailContent.getProduct().getBasic().getBrand() != null) {
			DetailNativeBean row = new DetailNativeBean();
			row.setType(TYPE_BRAND);
			row.setBrand(detailContent.getProduct().getBasic().getBrand());
			rows.add(row);
		}
		if (!StringUtils.isEmpty(detailContent.getProduct().getGuaranteeImg())) {
			DetailNativeBean row = new DetailNativeBean();
			row.setType(TYPE_GUARANTEE);
			row.setGuarantee(detailContent.getProduct().getGuaranteeImg());
			rows.add(row);
		}
		ArrayList<DetailContentRecommend> recommends = detailContent.getRecommend();
		if (recommends != null) {
			// Steps two at a time. With 5 recommendations the rows hold (0,1), (2,3) and (4,null).
			// Only the first row shows the section header, and only the last hides its bottom
			// line.
			for (int i = 0; i < recommends.size(); i += 2) {
				DetailNativeBean row = new DetailNativeBean();
				row.setType(TYPE_RECOMMEND);
				row.setRecommend_1(recommends.get(i));
				row.setRecommend_2(i + 1 < recommends.size() ? recommends.get(i + 1) : null);
				row.setShowRecommendTop(i == 0);
				row.setGoneRecommendBottom(i + 2 >= recommends.size());
				rows.add(row);
			}
		}
		adapter.updateDataSet(rows);
	}

	/**
	 * A null product, such as the right cell of an odd last row, leaves the cell INVISIBLE so it
	 * still takes up its half of the row.
	 */
	private void bindRecommend(View cell, final DetailContentRecommend recommend) {
		if (recommend == null) {
			cell.setVisibility(View.INVISIBLE);
			return;
		}
		cell.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(recommend.getPic(), (ImageView) cell.findViewById(R.id.product_image));
		((TextView) cell.findViewById(R.id.brand_name)).setText(recommend.getBrandNameEN());
		((TextView) cell.findViewById(R.id.product_name)).setText(recommend.getProductName());
		((TextView) cell.findViewById(R.id.product_price)).setText("¥" + recommend.getSalePrice());
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContextArgument(), ActivityNewProductDetails.class);
				intent.putExtra("productId", recommend.getProductId());
				startActivity(intent);
			}
		});
	}

	/**
	 * Views are recycled per row type. Each branch of getView inflates only when convertView is
	 * null and then binds every field again.
	 */
	private class NativeAdapter extends AbsAdapter<DetailNativeBean> {

		NativeAdapter() {
			super(getContextArgument());
		}

		@Override
		public int getViewTypeCount() {
			// One view type for each TYPE_ constant.
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).getType();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DetailNativeBean row = getItem(position);
			LayoutInflater inflater = LayoutInflater.from(getContextArgument());
			switch (row.getType()) {
			case TYPE_ATTRIBUTE:
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.adapter_detail_native_attribute_view, parent, false);
				}
				LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.attribute_layout);
				// Cleared first because a recycled attribute view still holds the items of the row
				// it showed before.
				layout.removeAllViews();
				for (DetailContentProductBasicAttributeInfo info : row.getAttributeInfos()) {
					View item = inflater.inflate(R.layout.adapter_detail_native_attribute_item_view, layout, false);
					TextView title = (TextView) item.findViewById(R.id.attribute_title);
					title.setText(info.getName() + "：");
					if (row.getAttributeNameViewWidth() > 0) {
						title.getLayoutParams().width = row.getAttributeNameViewWidth();
					}
					((TextView) item.findViewById(R.id.attribute_content)).setText(info.getValue());
					layout.addView(item);
				}
				break;
			case TYPE_BRAND:
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.adapter_detail_native_brand_view, parent, false);
				}
				// The logo loads through ImageLoader. The name line is the English name, followed
				// by a space and the Chinese name only when one is set.
				ImageLoader.getInstance().displayImage(row.getBrand().getPic(), (ImageView) convertView.findViewById(R.id.brand_logo));
				((TextView) convertView.findViewById(R.id.brand_name)).setText(row.getBrand().getNameEN()
						+ (StringUtils.isEmpty(row.getBrand().getNameCN()) ? "" : " " + row.getBrand().getNameCN()));
				break;
			case TYPE_GUARANTEE:
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.adapter_detail_native_guarantee_view, parent, false);
				}
				ImageLoader.getInstance().displayImage(row.getGuarantee(), (ImageView) convertView.findViewById(R.id.image_1));
				break;
			// TYPE_RECOMMEND rows end up here, and so would any type not matched above.
			default:
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.adapter_detail_native_recommend_view, parent, false);
				}
				// The header shows only on the first recommendation row and the divider is hidden
				// on the last one, as flagged in updateUI.
				convertView.findViewById(R.id.recommend_layout).setVisibility(row.isShowRecommendTop() ? View.VISIBLE : View.GONE);
				convertView.findViewById(R.id.bottom_line).setVisibility(row.isGoneRecommendBottom() ? View.GONE : View.VISIBLE);
				bindRecommend(convertView.findViewById(R.id.recommend_left), row.getRecommend_1());
				bindRecommend(convertView.findViewById(R.id.recommend_right), row.getRecommend_2());
				break;
			}
			return convertView;
		}
	}
}
