/*
 * Each bag row is bound from one CartContentActivityProduct, and getItemViewType picks one of two
 * layouts whose views are cached in a holder kept in the row's tag. Every clickable view is tagged
 * with its row position, so onClick can look up the bean again and either start a screen through
 * the activity or call FragmentCart through previousContext. setPreviousContext has to be called
 * before any tick, add or reduce tap arrives, because onClick uses that field directly.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean._270.cart.CartContentActivityProduct;
import com.ixmezo.fragment.FragmentCart;
import com.tool.adapter.AbsAdapter;

/**
 * Shopping bag rows: a promotion group's header (view type 1) followed by its products (view type
 * 0). Ticking, adding and reducing go to the bag screen, and only for valid products ("0");
 * add and reduce show as disabled at the bounds (1, and the smaller of stock and the per-order
 * maximum). A header opens the promotion's product list, a product its detail page.
 */
public class AdapterCart extends AbsAdapter<CartContentActivityProduct> implements View.OnClickListener {

	/**
	 * ListView needs view types in the range 0 to getViewTypeCount() - 1, so these two values fit
	 * the count of 2.
	 */
	private static final int TYPE_CONTENT = 0;
	private static final int TYPE_GROUP_BAR = 1;

	/**
	 * Used in onClick to start the promotion list and the product detail screens.
	 */
	private Activity activity;
	/**
	 * Stored as a Fragment and cast to FragmentCart at the start of every onClick; it is null
	 * until setPreviousContext is called.
	 */
	private Fragment previousContext;

	public AdapterCart(Context context, Activity activity) {
		super(context);
		this.activity = activity;
	}

	/** Must be the FragmentCart that shows this list. */
	public void setPreviousContext(Fragment previousContext) {
		this.previousContext = previousContext;
	}

	@Override
	public int getItemViewType(int position) {
		// Any view type from the bean other than 1 becomes a product row, so ListView only ever
		// gets the two declared types; for example, a bean type of 2 is drawn as content.
		return getItem(position).getViewType() == TYPE_GROUP_BAR ? TYPE_GROUP_BAR : TYPE_CONTENT;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	private class ContentItem {
		ImageView line_top;
		ImageView line_top_short;
		ImageView line_bottom;
		ImageView item_select;
		ImageView item_top_view;
		ImageView product_image;
		ImageView product_tag;
		View image_layout;
		TextView product_name;
		TextView product_color;
		TextView product_size;
		TextView product_price;
		TextView product_count;
		ImageView reduce_proudct;
		ImageView add_proudct;
	}

	private class GroupBarItem {
		View content_layout;
		TextView discount_tag;
		TextView discount_info;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartContentActivityProduct bean = getItem(position);
		// ListView recycles rows by view type, so convertView here always has the matching layout
		// and the tag cast in each branch holds.
		if (getItemViewType(position) == TYPE_GROUP_BAR) {
			GroupBarItem group;
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.adapter_cart_item_group_view, null);
				group = new GroupBarItem();
				group.content_layout = convertView.findViewById(R.id.content_layout);
				group.discount_tag = (TextView) convertView.findViewById(R.id.discount_tag);
				group.discount_info = (TextView) convertView.findViewById(R.id.discount_info);
				// The listener is set once, when the row is inflated; the position tag below is
				// set again on every bind because a recycled header may now stand for another row.
				group.content_layout.setOnClickListener(this);
				convertView.setTag(group);
			} else {
				group = (GroupBarItem) convertView.getTag();
			}
			// Used by onClick to find this header's bean for the promotion list.
			group.content_layout.setTag(position);
			group.discount_tag.setText(bean.getGroupPromoTag());
			group.discount_info.setText(bean.getGroupTitle());
			return convertView;
		}

		ContentItem item;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_cart_item_content_view, null);
			item = new ContentItem();
			item.line_top = (ImageView) convertView.findViewById(R.id.line_top);
			item.line_top_short = (ImageView) convertView.findViewById(R.id.line_top_short);
			item.line_bottom = (ImageView) convertView.findViewById(R.id.line_bottom);
			item.item_select = (ImageView) convertView.findViewById(R.id.item_select);
			item.item_top_view = (ImageView) convertView.findViewById(R.id.item_top_view);
			item.product_image = (ImageView) convertView.findViewById(R.id.product_image);
			item.product_tag = (ImageView) convertView.findViewById(R.id.product_tag);
			item.image_layout = convertView.findViewById(R.id.image_layout);
			item.product_name = (TextView) convertView.findViewById(R.id.product_name);
			item.product_color = (TextView) convertView.findViewById(R.id.product_color);
			item.product_size = (TextView) convertView.findViewById(R.id.product_size);
			item.product_price = (TextView) convertView.findViewById(R.id.product_price);
			item.product_count = (TextView) convertView.findViewById(R.id.product_count);
			item.reduce_proudct = (ImageView) convertView.findViewById(R.id.reduce_proudct);
			item.add_proudct = (ImageView) convertView.findViewById(R.id.add_proudct);
			item.item_select.setOnClickListener(this);
			item.image_layout.setOnClickListener(this);
			item.product_name.setOnClickListener(this);
			item.reduce_proudct.setOnClickListener(this);
			item.add_proudct.setOnClickListener(this);
			convertView.setTag(item);
		} else {
			item = (ContentItem) convertView.getTag();
		}
		// Top line 0 is the full-width line; a product under a group header gets the short one.
		item.line_top.setVisibility(bean.getTopLineType() == 0 ? View.VISIBLE : View.GONE);
		item.line_top_short.setVisibility(bean.getTopLineType() == 0 ? View.GONE : View.VISIBLE);
		item.line_bottom.setVisibility(bean.isShowBottomLine() ? View.VISIBLE : View.GONE);

		// Only the exact string "0" counts as valid; any other value, null included, shows the
		// cover view over the product.
		boolean valid = "0".equals(bean.getValid());
		item.item_top_view.setVisibility(valid ? View.GONE : View.VISIBLE);
		// A msgType of "1" shows the sold-out tag and "4" the off-shelves tag; any other invalid
		// row, and every valid row, hides the tag.
		if (!valid && "1".equals(bean.getMsgType())) {
			item.product_tag.setImageResource(R.drawable.icon_cart_product_sold_out);
			item.product_tag.setVisibility(View.VISIBLE);
		} else if (!valid && "4".equals(bean.getMsgType())) {
			item.product_tag.setImageResource(R.drawable.icon_cart_product_off_shelves);
			item.product_tag.setVisibility(View.VISIBLE);
		} else {
			item.product_tag.setVisibility(View.GONE);
		}
		item.item_select.setImageResource("1".equals(bean.getIsChecked())
				? R.drawable.icon_select_check_pressed : R.drawable.icon_select_check_empty);

		// Showing the placeholder first keeps a recycled row from showing the previous product's
		// picture until the new one has loaded.
		item.product_image.setImageResource(R.drawable.bg_260_square_null);
		ImageLoader.getInstance().displayImage(bean.getPic(), item.product_image);
		item.product_name.setText(new StringBuilder(String.valueOf(bean.getBrand())).append(" ")
				.append(bean.getName()).toString());
		// Attribute 0 fills the colour line and attribute 1 the size line.
		bindAttribute(bean, 0, item.product_color);
		bindAttribute(bean, 1, item.product_size);
		item.product_price.setText(new StringBuilder("¥").append(bean.getPrice()).toString());

		// The quantity arrives as a string; a value that is not a number makes Integer.valueOf
		// throw NumberFormatException.
		int quantity = Integer.valueOf(bean.getQuantity());
		item.product_count.setText(String.valueOf(quantity));
		// Quantity 1 shows reduce as disabled; with stock 5 and a maximum of 3, quantity 3 shows
		// add as disabled and quantity 2 leaves it enabled.
		item.reduce_proudct.setBackgroundResource(quantity > 1 ? R.drawable.icon_reduce : R.drawable.icon_reduce_disable);
		item.add_proudct.setBackgroundResource(quantity < getMaxQuantity(bean)
				? R.drawable.icon_add : R.drawable.icon_add_disable);

		// All five clickable views carry the current position so that onClick can resolve the row
		// after recycling.
		item.item_select.setTag(position);
		item.image_layout.setTag(position);
		item.product_name.setTag(position);
		item.reduce_proudct.setTag(position);
		item.add_proudct.setTag(position);
		return convertView;
	}

	/** The smaller of the stock and the per-order maximum, e.g. stock 5 and maximum 3 give 3. */
	static int getMaxQuantity(CartContentActivityProduct bean) {
		// Both values are strings parsed here, so a non-numeric stock or maximum throws
		// NumberFormatException.
		return Math.min(Integer.valueOf(bean.getCount()), Integer.valueOf(bean.getMaxQuantity()));
	}

	/**
	 * Fills the view with "name：value" from the attribute at this index; a missing list or a list
	 * too short leaves the view INVISIBLE, so it still takes up its space.
	 */
	private void bindAttribute(CartContentActivityProduct bean, int index, TextView view) {
		if (bean.getAttribute() != null && bean.getAttribute().size() > index) {
			view.setText(new StringBuilder(String.valueOf(bean.getAttribute().get(index).getName())).append("：")
					.append(bean.getAttribute().get(index).getValue()).toString());
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Every view that has this listener was tagged with an Integer position in getView, so
		// this cast holds for every id handled below.
		int position = (Integer) v.getTag();
		CartContentActivityProduct bean = getItem(position);
		// The cast is done before the switch, so header and detail taps also go through it.
		FragmentCart cart = (FragmentCart) previousContext;
		switch (v.getId()) {
		case R.id.content_layout:
			// The promotion list gets the group id as "data" and the group header as "title".
			Intent intentToList = new Intent().setClassName(getContext(), "com.ixmezo.activity.product.ActivityActProductList");
			intentToList.putExtra("data", bean.getGroupId());
			intentToList.putExtra("title", bean.getGroupHeader());
			activity.startActivity(intentToList);
			break;
		case R.id.item_select:
			// The tick is passed on without the validity check that detail, reduce and add have.
			cart.itemSelect(position);
			break;
		case R.id.image_layout:
		case R.id.product_name:
			// The picture and the name share this path; only valid rows open the detail page,
			// which gets the group id as "activityId" and the spu as "data".
			if ("0".equals(bean.getValid())) {
				Intent intentToDetail = new Intent().setClassName(getContext(), "com.ixmezo.activity.product.ActivityNewProductDetails");
				intentToDetail.putExtra("activityId", bean.getGroupId());
				intentToDetail.putExtra("data", bean.getSpu());
				activity.startActivity(intentToDetail);
			}
			break;
		case R.id.reduce_proudct:
			// The disabled look set in getView does not block this tap; validity is the only thing
			// checked here.
			if ("0".equals(bean.getValid())) {
				cart.itemReduce(position);
			}
			break;
		case R.id.add_proudct:
			if ("0".equals(bean.getValid())) {
				cart.itemAdd(position);
			}
			break;
		default:
			break;
		}
	}
}
