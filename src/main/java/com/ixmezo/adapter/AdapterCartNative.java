/*
 * Renders a shopping-cart list in which each row is one CartContentActivityProduct, and its
 * getViewType picks one of four layouts: a product row, a domestic-or-abroad title bar, a
 * promotion group bar, or a tools bar with select-all, totals and checkout. getView reuses the
 * holder stored on a recycled view, or else inflates the layout, builds a holder, points its
 * clickable children at the shared contentClickListener and stores the holder as the view's tag.
 * It then fills the holder from the item at that position. Each clickable child carries its row
 * position as a tag, which the listener reads back to open a detail or activity-list screen or to
 * pass the position to the cart fragment. setPreviousContext must be called before any select,
 * quantity, select-all or checkout click, because those clicks cast that fragment to
 * FragmentCartNative.
 */
package com.ixmezo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityActProductList;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.bean._270.cart.CartContentActivityProduct;
import com.ixmezo.fragment.FragmentCartNative;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

/**
 * Every layout below is inflated with a null parent, so the lint warning for that call pattern is
 * silenced for the whole class.
 */
@SuppressLint("InflateParams")
public class AdapterCartNative extends ImageLoadAdapter<CartContentActivityProduct, Extra> {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Screen width in pixels, the first value from GlobalUtils.getDisplayMetrics; product image
	 * and flag icon sizes are scaled from it against a 720-pixel reference width.
	 */
	private int scr_w;

	private Activity activity;
	/**
	 * These values must match what each item's getViewType returns, and they must stay within 0 to
	 * ITEM_TYPE_COUNT - 1, because the list recycles views by this index.
	 */
	private final int TYPE_CONTENT = 0;
	private final int TYPE_TITLE_BAR = 1;
	private final int TYPE_GROUP_BAR = 2;
	private final int TYPE_TOOLS_BAR = 3;
	private final int ITEM_TYPE_COUNT = 4;

	/**
	 * The cart fragment that receives select, quantity, select-all and checkout actions; the
	 * listener casts it to FragmentCartNative.
	 */
	private Fragment previousContext;

	public AdapterCartNative(Context context,Activity activity){
		super(context,"" ,true, R.color.bg_null, R.color.bg_null);
		this.context = context;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		scr_w = GlobalUtils.getDisplayMetrics(activity)[0];
	}

	/*
	 * get previous fragment
	 */
	public void setPreviousContext(Fragment previousContext){
		this.previousContext = previousContext;
	}

	/**
	 * View holder for a single product row, kept as the row view's tag so findViewById runs only
	 * when the view is first inflated.
	 */
	private class ContentItem{
		ImageView line_top;
		ImageView line_top_short;
		ImageView line_bottom;
		ImageView item_select;
		ImageView item_top_view;
		ImageView product_image;
		ImageView product_tag;
		RelativeLayout image_layout;
		TextView product_name;
		ImageView flag_icon;
		TextView product_color;
		TextView product_size;
		TextView product_price;
		TextView product_count;
		ImageView reduce_proudct;
		ImageView add_proudct;
		TextView price_tag;
	}
	private class GroupBarItem{
		LinearLayout content_layout;
		TextView discount_tag;
		TextView discount_info;
	}
	private class ToolsBarItem{
		ImageView select_all;
		ImageView line_bottom;
		ImageView divider;
		TextView price_desc;
		TextView discount_desc;
		TextView checkout;
	}

	private class TitleBarItem{
		TextView title_name;
		TextView desc_name;
		RelativeLayout desc_layout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContentItem contentItem = null;
		GroupBarItem groupBarItem = null;
		ToolsBarItem toolsBarItem = null;
		TitleBarItem titleBarItem = null;
		int type = getItemViewType(position);
		// The list only passes back a recycled view of the same type, because getItemViewType and
		// getViewTypeCount are overridden, so casting the tag to the matching holder class is
		// consistent.
		if (convertView != null) {
			// 缓存布局进行复用
			switch (type) {
				case TYPE_CONTENT:
					contentItem = (ContentItem) convertView.getTag();
					break;
				case TYPE_GROUP_BAR:
					groupBarItem = (GroupBarItem) convertView.getTag();
					break;
				case TYPE_TOOLS_BAR:
					toolsBarItem = (ToolsBarItem) convertView.getTag();
					break;
				case TYPE_TITLE_BAR:
					titleBarItem = (TitleBarItem) convertView.getTag();
					break;
			}
		} else {
			switch (type) {
				case TYPE_CONTENT:
					convertView = inflater.inflate(R.layout.adapter_cart_item_content_view, null);
					contentItem = new ContentItem();

					contentItem.line_top = (ImageView)convertView.findViewById(R.id.line_top);
					contentItem.line_top_short = (ImageView)convertView.findViewById(R.id.line_top_short);
					contentItem.line_bottom = (ImageView)convertView.findViewById(R.id.line_bottom);
					contentItem.item_top_view = (ImageView)convertView.findViewById(R.id.item_top_view);
					contentItem.item_select = (ImageView)convertView.findViewById(R.id.item_select);
					// The listener is attached once, when the view is created; the row it acts on
					// comes from the position tag that every bind rewrites.
					contentItem.item_select.setOnClickListener(contentClickListener);
					contentItem.product_image = (ImageView)convertView.findViewById(R.id.product_image);
					ViewGroup.LayoutParams params = contentItem.product_image.getLayoutParams();
					// Width is 158/720 of the screen and height keeps a 158:212 ratio, evaluated
					// left to right in integer math; for a 1080-pixel screen, width = 1080*158/720
					// = 237 and height = 237*212/158 = 318.
					params.width = scr_w * 158 / 720;
					params.height = scr_w * 158 / 720 * 212/158;
					contentItem.product_tag = (ImageView)convertView.findViewById(R.id.product_tag);
					contentItem.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
					contentItem.image_layout.setOnClickListener(contentClickListener);
					contentItem.product_name = (TextView) convertView.findViewById(R.id.product_name);
					contentItem.product_name.setOnClickListener(contentClickListener);
					contentItem.flag_icon = (ImageView) convertView.findViewById(R.id.flag_icon);
					// On a 1080-pixel screen the flag becomes 1080*45/720 = 67 (truncated from
					// 67.5) wide and 1080*30/720 = 45 high.
					contentItem.flag_icon.getLayoutParams().width = scr_w * 45 / 720;
					contentItem.flag_icon.getLayoutParams().height = scr_w * 30 / 720;
					contentItem.product_color = (TextView)convertView.findViewById(R.id.product_color);
					contentItem.product_size = (TextView)convertView.findViewById(R.id.product_size);
					contentItem.product_price = (TextView)convertView.findViewById(R.id.product_price);
					contentItem.product_count = (TextView)convertView.findViewById(R.id.product_count);
					contentItem.reduce_proudct = (ImageView)convertView.findViewById(R.id.reduce_proudct);
					contentItem.reduce_proudct.setOnClickListener(contentClickListener);
					contentItem.add_proudct = (ImageView)convertView.findViewById(R.id.add_proudct);
					contentItem.add_proudct.setOnClickListener(contentClickListener);
					contentItem.price_tag = (TextView)convertView.findViewById(R.id.price_tag);
					convertView.setTag(contentItem);
					break;
				case TYPE_GROUP_BAR:
					convertView = inflater.inflate(R.layout.adapter_cart_item_group_view, null);
					groupBarItem = new GroupBarItem();
					groupBarItem.content_layout = (LinearLayout)convertView.findViewById(R.id.content_layout);
					// Tapping the group header opens that group's activity list; its position tag
					// is set during binding, further down.
					groupBarItem.content_layout.setOnClickListener(contentClickListener);
					groupBarItem.discount_tag = (TextView)convertView.findViewById(R.id.discount_tag);
					groupBarItem.discount_info = (TextView)convertView.findViewById(R.id.discount_info);
					convertView.setTag(groupBarItem);
					break;
				case TYPE_TOOLS_BAR:
					convertView = inflater.inflate(R.layout.adapter_cart_item_tool_view, null);
					toolsBarItem = new ToolsBarItem();
					toolsBarItem.select_all = (ImageView)convertView.findViewById(R.id.select_all);
					toolsBarItem.select_all.setOnClickListener(contentClickListener);
					toolsBarItem.line_bottom = (ImageView)convertView.findViewById(R.id.line_bottom);
					toolsBarItem.divider = (ImageView)convertView.findViewById(R.id.divider);
					toolsBarItem.price_desc = (TextView)convertView.findViewById(R.id.price_desc);
					toolsBarItem.discount_desc = (TextView)convertView.findViewById(R.id.discount_desc);
					toolsBarItem.checkout = (TextView)convertView.findViewById(R.id.checkout);
					toolsBarItem.checkout.setOnClickListener(contentClickListener);
					convertView.setTag(toolsBarItem);
					break;
				case TYPE_TITLE_BAR:
					convertView = inflater.inflate(R.layout.adapter_cart_item_title_view,null);
					titleBarItem = new TitleBarItem();
					titleBarItem.title_name = (TextView)convertView.findViewById(R.id.title_name);
					titleBarItem.desc_name = (TextView)convertView.findViewById(R.id.desc_name);
					titleBarItem.desc_layout = (RelativeLayout)convertView.findViewById(R.id.desc_layout);
					convertView.setTag(titleBarItem);
					break;
			}
		}

		// A countryType of 1 shows the domestic title and hides the description block; any other
		// value shows the abroad title along with the customs prompt.
		if(TYPE_TITLE_BAR == type){
			if(1 == getItem(position).getCountryType()){
				titleBarItem.title_name.setText(getItem(position).getDomesticTitle());
				titleBarItem.desc_layout.setVisibility(View.GONE);
			}else {
				titleBarItem.title_name.setText(getItem(position).getAbroadTitle());
				titleBarItem.desc_name.setText(getItem(position).getCustomsPrompt());
				titleBarItem.desc_layout.setVisibility(View.VISIBLE);
			}
		}

		if(TYPE_GROUP_BAR == type){
			// The position tag lets the listener look up the item behind this header.
			groupBarItem.content_layout.setTag(position);
			groupBarItem.discount_tag.setText(getItem(position).getGroupPromoTag());
			groupBarItem.discount_info.setText(getItem(position).getGroupTitle());
		}

		if(TYPE_TOOLS_BAR == type){

			toolsBarItem.select_all.setTag(position);
			// An isCheckedAll of "0" shows the empty box; any other value, including null, shows
			// the checked box.
			toolsBarItem.select_all.setImageResource(("0".equals(getItem(position).getIsCheckedAll())) ?
					R.drawable.icon_select_check_empty : R.drawable.icon_select_check_pressed);

			//总价
			toolsBarItem.price_desc.setText(
					new StringBuilder(String.valueOf(context.getString(R.string.price_desc)))
							.append(getItem(position).getTotalAmount()).toString());
			//享受补贴
			int disCount = Integer.valueOf(getItem(position).getSpareAmount());
			// getSpareAmount must be an integer string, or Integer.valueOf throws; the discount
			// line is shown only for amounts above zero.
			if (disCount > 0) {
				toolsBarItem.discount_desc.setText(
						new StringBuilder(String.valueOf(context.getString(R.string.discount_desc)))
								.append(disCount).toString());
				toolsBarItem.discount_desc.setVisibility(View.VISIBLE);
			} else {
				toolsBarItem.discount_desc.setVisibility(View.GONE);
			}
			//结算按钮
			toolsBarItem.checkout.setTag(position);
			// getTotalSettlement must also be an integer string; it is the count placed in the
			// checkout label.
			int checkNum = Integer.valueOf(getItem(position).getTotalSettlement());
			String lastStr = "";
			if (checkNum > 0) {
				// For a count of 3 the label becomes the checkout string followed by "(3)"; for
				// zero the label stays bare and the button turns gray.
				lastStr = new StringBuilder("(").append(checkNum).append(")").toString();
			}
			toolsBarItem.checkout.setText(
					new StringBuilder(String.valueOf(context.getString(R.string.checkout))).append(lastStr).toString());
			if (checkNum > 0) {
				toolsBarItem.checkout.setBackgroundResource(R.drawable.new_background_red_full_button);
			} else {
				toolsBarItem.checkout.setBackgroundColor(Color.GRAY);
			}
			// Padding is set again after the background change because replacing a view's
			// background can reset its padding to that of the new drawable.
			toolsBarItem.checkout.setPadding(GlobalUtils.dip2px(context,30),
					GlobalUtils.dip2px(context,10),GlobalUtils.dip2px(context,30),GlobalUtils.dip2px(context,10));
			//底部线
			toolsBarItem.line_bottom.setVisibility(
					getItem(position).isShowBottomLine() ? View.VISIBLE : View.GONE);
			//分割线
			toolsBarItem.divider.setVisibility(
					getItem(position).isShowBottomDivider() ? View.VISIBLE : View.GONE);
		}

		if(type == TYPE_CONTENT){
			// A topLineType of 0 draws the full-width top line; any other value draws the short
			// one, so exactly one of the two is visible.
			if(getItem(position).getTopLineType() == 0){
				contentItem.line_top.setVisibility(View.VISIBLE);
				contentItem.line_top_short.setVisibility(View.GONE);
			}else{
				contentItem.line_top.setVisibility(View.GONE);
				contentItem.line_top_short.setVisibility(View.VISIBLE);
			}

			//标签
			if ("0".equals(getItem(position).getValid())) {
				// A valid of "0" is also the value the click listener requires before it acts on a
				// product, so rows that can be acted on get no overlay or status tag.
				contentItem.item_top_view.setVisibility(View.GONE);
				contentItem.product_tag.setVisibility(View.GONE);
			} else {
				// Any other valid value shows the overlay; a msgType of "1" adds the sold-out tag,
				// "4" adds the off-shelves tag, and anything else shows no tag.
				contentItem.item_top_view.setVisibility(View.VISIBLE);
				if ("1".equals(getItem(position).getMsgType())) {
					contentItem.product_tag.setImageResource(R.drawable.icon_cart_product_sold_out);
					contentItem.product_tag.setVisibility(View.VISIBLE);
				} else if ("4".equals(getItem(position).getMsgType())) {
					contentItem.product_tag.setImageResource(R.drawable.icon_cart_product_off_shelves);
					contentItem.product_tag.setVisibility(View.VISIBLE);
				} else {
					contentItem.product_tag.setVisibility(View.GONE);
				}
			}
			//单品选择
			contentItem.item_select.setTag(position);

			// An isChecked of "0" means unchecked; any other value shows the checked icon.
			if ("0".equals(getItem(position).getIsChecked())) {//选中状态
				contentItem.item_select.setImageResource(R.drawable.icon_select_check_empty);
			} else {
				contentItem.item_select.setImageResource(R.drawable.icon_select_check_pressed);
			}
			//产品图片
			contentItem.product_image.setImageResource(R.drawable.bg_260_square_null);
			// The placeholder is set before the load so a recycled view does not show the previous
			// row's picture while the new one arrives.
			ImageLoader.getInstance().displayImage(getItem(position).getPic(), contentItem.product_image);
			//产品标题栏--进入产品详情
			contentItem.image_layout.setTag(position);
			// Both the image area and the name carry the position, because either one opens the
			// detail screen.
			contentItem.product_name.setTag(position);

			contentItem.product_name.setText(
					new StringBuilder(String.valueOf(getItem(position).getBrand())).append(" ")
							.append(getItem(position).getName()).toString());
			//国家图标
			contentItem.flag_icon.setImageResource(R.drawable.bg_260_square_null);
			String flag = getItem(position).getCountryPic();
			// A null or empty flag URL hides the icon; otherwise the icon is reset to the
			// placeholder, loaded and shown.
			if (flag == null || "".equals(flag)) {
				contentItem.flag_icon.setVisibility(View.GONE);
			} else {
				ImageLoader.getInstance().displayImage(flag, contentItem.flag_icon);
				contentItem.flag_icon.setVisibility(View.VISIBLE);
			}
			//属性
			if (getItem(position).getAttribute().size() > 0) {

				// The first attribute fills the colour line and the second fills the size line,
				// each as "name：value".
				String name = getItem(position)
						.getAttribute().get(0).getName();
				String value = getItem(position)
						.getAttribute().get(0).getValue();
				contentItem.product_color.setText(new StringBuilder(String.valueOf(name)).append("：").append(value).toString());
				contentItem.product_color.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the line's space, so rows with fewer attributes
				// keep the same layout.
				contentItem.product_color.setVisibility(View.INVISIBLE);
			}

			if (getItem(position).getAttribute().size() > 1) {

				String name = getItem(position)
						.getAttribute().get(1).getName();
				String value = getItem(position)
						.getAttribute().get(1).getValue();
				contentItem.product_size.setText(new StringBuilder(String.valueOf(name)).append("：").append(value).toString());
				contentItem.product_size.setVisibility(View.VISIBLE);
			} else {
				contentItem.product_size.setVisibility(View.INVISIBLE);
			}

			//售价
			contentItem.product_price.setText(new StringBuilder("¥").append(getItem(position).getPrice()).toString());
			//数量
			int quantity = Integer.valueOf(getItem(position).getQuantity());
			// The add limit is the smaller of count and maxQuantity; with count 5 and maxQuantity
			// 3 the limit is 3, so a quantity of 3 disables the add icon and a quantity of 1
			// disables the reduce icon.
			int maxQuantity = Integer.valueOf(getItem(position).getMaxQuantity());
			int count = Integer.valueOf(getItem(position).getCount());
			int max;
			if (count <= maxQuantity) {
				max = count;
			} else {
				max = maxQuantity;
			}
			contentItem.product_count.setText(new StringBuilder().append(quantity).toString());
			// Only the icon changes here; a tap still reaches itemReduce whenever valid is "0".
			if (quantity > 1) {
				contentItem.reduce_proudct.setBackgroundResource(R.drawable.icon_reduce);
			} else {
				contentItem.reduce_proudct.setBackgroundResource(R.drawable.icon_reduce_disable);
			}
			contentItem.reduce_proudct.setTag(position);

			if (quantity < max) {
				contentItem.add_proudct.setBackgroundResource(R.drawable.icon_add);
			} else {
				contentItem.add_proudct.setBackgroundResource(R.drawable.icon_add_disable);
			}
			contentItem.add_proudct.setTag(position);

			// An empty price tag hides the label; any other value is shown as it is.
			if(!"".equals(getItem(position).getPriceTag())){
				contentItem.price_tag.setText(getItem(position).getPriceTag());
				contentItem.price_tag.setVisibility(View.VISIBLE);
			}else{
				contentItem.price_tag.setVisibility(View.GONE);
			}

			// Whether the bottom line is shown is decided per item, so the data controls where the
			// separators fall.
			if(getItem(position).isShowBottomLine()){
				contentItem.line_bottom.setVisibility(View.VISIBLE);
			}else{
				contentItem.line_bottom.setVisibility(View.GONE);
			}
		}
		return convertView;
	}


	@Override
	public int getItemViewType(int position) {
		// The view type comes straight from the item, so the data list fixes which layout each
		// position uses.
		return getItem(position).getViewType();
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}

	/**
	 * One listener is shared by every clickable child in every row type and tells them apart by
	 * view id.
	 */
	private View.OnClickListener contentClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Every view with this listener gets an Integer position tag during each bind, so a
			// recycled view always reports the row it currently shows.
			int position = (Integer) view.getTag();
			CartContentActivityProduct bean = getItem(position);
			switch (view.getId()) {
				case R.id.item_select://单品选择
					// Selection, detail navigation and quantity changes act only when valid is
					// "0"; taps on other rows do nothing.
					if ("0".equals(bean.getValid())) {
						((FragmentCartNative)previousContext).itemSelect(position);
					}
					break;
				case R.id.product_name://单品详情
				case R.id.image_layout://单品详情
					if("0".equals(bean.getValid())) {
						// Logs the detail entry with the row position, the cart detail id and the
						// product name before the screen opens.
						SPAnalyticTool.INSTANCE.addEvent("ShoppingCar_Enter_Detail","" + position,""
								+ bean.getCartDetailId(),""+bean.getName());

						Intent intentToDetail = new Intent(context,ActivityNewProductDetails.class);
						// The detail screen receives the group id as activityId and the item's SPU
						// as data.
						intentToDetail.putExtra("activityId",bean.getGroupId());
						intentToDetail.putExtra("data",bean.getSpu());
						activity.startActivity(intentToDetail);
					}
					break;
				case R.id.reduce_proudct://数据减少
					if("0".equals(bean.getValid())) {
						((FragmentCartNative)previousContext).itemReduce(position);
					}
					break;

				case R.id.add_proudct://数据添加
					if("0".equals(bean.getValid())) {
						((FragmentCartNative)previousContext).itemAdd(position);
					}
					break;
				// Unlike the product actions, the group header click has no validity check.
				case R.id.content_layout://组头标题点击事件
					SPAnalyticTool.INSTANCE.addEvent("ShoppingCar_Enter_ActivityList","",""
							+bean.getGroupId(),""+bean.getGroupHeader());

					Intent intentToList = new Intent(context,ActivityActProductList.class);
					intentToList.putExtra("data",bean.getGroupId());
					intentToList.putExtra("title",bean.getGroupHeader());
					activity.startActivity(intentToList);
					break;
				// select_all and checkout are tagged with the tools-bar row's position, and the
				// fragment gets that position directly.
				case R.id.select_all://全部选择
					((FragmentCartNative)previousContext).itemSelectAll(position);
					break;
				case R.id.checkout://结算
					((FragmentCartNative)previousContext).checkout(position);
					break;
			}
		}
	};
}
