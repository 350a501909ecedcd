package com.ixmezo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean._270.cart.CartContentActivityProduct;
import com.ixmezo.fragment.FragmentCart;
import com.ixmezo.utils.GlobalUtils;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

/**
 * 购物袋（FragmentCart）的列表：商品行（viewType 0）与活动分组头（viewType 1）。商品行的选择、加、减交给
 * setPreviousContext 传入的 FragmentCart；数量加减的图标按可买件数（库存与限购中较小者）显示可用或不可用。
 */
@SuppressLint("InflateParams")
public class AdapterCart extends ImageLoadAdapter<CartContentActivityProduct, Extra> {

	private static final int TYPE_CONTENT = 0;
	private static final int TYPE_GROUP = 1;

	private final Context context;
	private final LayoutInflater inflater;
	private final int scr_w;
	private Fragment previousContext;

	public AdapterCart(Context context, Activity activity) {
		super(context, "", true, R.color.bg_null, R.color.bg_null);
		this.context = context;
		inflater = LayoutInflater.from(context);
		scr_w = GlobalUtils.getDisplayMetrics(activity)[0];
	}

	public void setPreviousContext(Fragment previousContext) {
		this.previousContext = previousContext;
	}

	private class ContentItem {
		ImageView line_top;
		ImageView line_top_short;
		ImageView line_bottom;
		ImageView item_top_view;
		ImageView item_select;
		ImageView product_image;
		ImageView product_tag;
		TextView product_name;
		TextView product_color;
		TextView product_size;
		TextView product_price;
		TextView product_count;
		ImageView reduce_proudct;
		ImageView add_proudct;
		TextView price_tag;
	}

	private class GroupItem {
		TextView discount_tag;
		TextView discount_info;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType() == TYPE_GROUP ? TYPE_GROUP : TYPE_CONTENT;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartContentActivityProduct bean = getItem(position);
		if (getItemViewType(position) == TYPE_GROUP) {
			GroupItem group;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_cart_item_group_view, null);
				group = new GroupItem();
				group.discount_tag = (TextView) convertView.findViewById(R.id.discount_tag);
				group.discount_info = (TextView) convertView.findViewById(R.id.discount_info);
				convertView.setTag(group);
			} else {
				group = (GroupItem) convertView.getTag();
			}
			group.discount_tag.setText(bean.getGroupPromoTag());
			group.discount_info.setText(bean.getGroupTitle());
			return convertView;
		}
		ContentItem item;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_cart_item_content_view, null);
			item = new ContentItem();
			item.line_top = (ImageView) convertView.findViewById(R.id.line_top);
			item.line_top_short = (ImageView) convertView.findViewById(R.id.line_top_short);
			item.line_bottom = (ImageView) convertView.findViewById(R.id.line_bottom);
			item.item_top_view = (ImageView) convertView.findViewById(R.id.item_top_view);
			item.item_select = (ImageView) convertView.findViewById(R.id.item_select);
			item.item_select.setOnClickListener(clickListener);
			item.product_image = (ImageView) convertView.findViewById(R.id.product_image);
			item.product_image.getLayoutParams().width = scr_w * 158 / 720;
			item.product_image.getLayoutParams().height = scr_w * 158 / 720 * 212 / 158;
			item.product_tag = (ImageView) convertView.findViewById(R.id.product_tag);
			item.product_name = (TextView) convertView.findViewById(R.id.product_name);
			item.product_color = (TextView) convertView.findViewById(R.id.product_color);
			item.product_size = (TextView) convertView.findViewById(R.id.product_size);
			item.product_price = (TextView) convertView.findViewById(R.id.product_price);
			item.product_count = (TextView) convertView.findViewById(R.id.product_count);
			item.reduce_proudct = (ImageView) convertView.findViewById(R.id.reduce_proudct);
			item.reduce_proudct.setOnClickListener(clickListener);
			item.add_proudct = (ImageView) convertView.findViewById(R.id.add_proudct);
			item.add_proudct.setOnClickListener(clickListener);
			item.price_tag = (TextView) convertView.findViewById(R.id.price_tag);
			convertView.findViewById(R.id.flag_icon).setVisibility(View.GONE);
			convertView.setTag(item);
		} else {
			item = (ContentItem) convertView.getTag();
		}
		item.line_top.setVisibility(bean.getTopLineType() == 0 ? View.VISIBLE : View.GONE);
		item.line_top_short.setVisibility(bean.getTopLineType() == 0 ? View.GONE : View.VISIBLE);
		item.line_bottom.setVisibility(bean.isShowBottomLine() ? View.VISIBLE : View.GONE);
		boolean valid = "0".equals(bean.getValid());
		item.item_top_view.setVisibility(valid ? View.GONE : View.VISIBLE);
		if (!valid && "1".equals(bean.getMsgType())) {
			item.product_tag.setImageResource(R.drawable.icon_cart_product_sold_out);
			item.product_tag.setVisibility(View.VISIBLE);
		} else if (!valid && "4".equals(bean.getMsgType())) {
			item.product_tag.setImageResource(R.drawable.icon_cart_product_off_shelves);
			item.product_tag.setVisibility(View.VISIBLE);
		} else {
			item.product_tag.setVisibility(View.GONE);
		}
		item.item_select.setTag(position);
		item.item_select.setImageResource("1".equals(bean.getIsChecked()) ? R.drawable.icon_select_check_pressed
				: R.drawable.icon_select_check_empty);
		item.product_image.setImageResource(R.drawable.bg_260_square_null);
		ImageLoader.getInstance().displayImage(bean.getPic(), item.product_image);
		item.product_name.setText(bean.getBrand() + " " + bean.getName());
		item.product_color.setVisibility(View.INVISIBLE);
		item.product_size.setVisibility(View.INVISIBLE);
		if (bean.getAttribute() != null && bean.getAttribute().size() > 0) {
			item.product_color.setText(bean.getAttribute().get(0).getName() + "：" + bean.getAttribute().get(0).getValue());
			item.product_color.setVisibility(View.VISIBLE);
		}
		if (bean.getAttribute() != null && bean.getAttribute().size() > 1) {
			item.product_size.setText(bean.getAttribute().get(1).getName() + "：" + bean.getAttribute().get(1).getValue());
			item.product_size.setVisibility(View.VISIBLE);
		}
		item.product_price.setText("¥" + bean.getPrice());
		int quantity = Integer.valueOf(bean.getQuantity());
		int max = Math.min(Integer.valueOf(bean.getCount()), Integer.valueOf(bean.getMaxQuantity()));
		item.product_count.setText(String.valueOf(quantity));
		item.reduce_proudct.setBackgroundResource(quantity > 1 ? R.drawable.icon_reduce : R.drawable.icon_reduce_disable);
		item.reduce_proudct.setTag(position);
		item.add_proudct.setBackgroundResource(quantity < max ? R.drawable.icon_add : R.drawable.icon_add_disable);
		item.add_proudct.setTag(position);
		if (bean.getPriceTag() != null && !"".equals(bean.getPriceTag())) {
			item.price_tag.setText(bean.getPriceTag());
			item.price_tag.setVisibility(View.VISIBLE);
		} else {
			item.price_tag.setVisibility(View.GONE);
		}
		return convertView;
	}

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			FragmentCart cart = (FragmentCart) previousContext;
			switch (v.getId()) {
			case R.id.item_select:
				cart.itemSelect(position);
				break;
			case R.id.reduce_proudct:
				cart.itemReduce(position);
				break;
			case R.id.add_proudct:
				cart.itemAdd(position);
				break;
			default:
				break;
			}
		}
	};
}
