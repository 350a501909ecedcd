/*
 * Binds a list of orders to nested, recycled row views. Each order row holds a variable number of
 * sub-order blocks, and each block holds a variable number of product rows. getView inflates or
 * reuses the outer row, then fillMainViewWithData grows or trims the sub-order views to match the
 * data before filling them, and fillChildViewWithData does the same for product rows. List
 * positions are stored as view tags, so the one shared onClick can turn a tap on a row, pay or
 * cancel into a Handler message that carries the position. The pay countdown is reduced by the
 * time elapsed since the adapter was built.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.exchange.ActivityExchangeProduct;
import com.ixmezo.bean._290.orderList.OrderListDetailBean;
import com.ixmezo.bean._290.orderList.OrderListMainBean;
import com.ixmezo.bean._290.orderList.ProductAttribute;
import com.ixmezo.bean._290.orderList.ProductBeanNew;
import com.ixmezo.dao.Dao;
import com.ixmezo.view.TimerTextView;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

import java.util.ArrayList;

public class AdapterOrdersNew extends ImageLoadAdapter<OrderListMainBean, Extra>
		implements View.OnClickListener {
	private String mCaller;
	private Handler mHandler;
	private Context mContext;
	/**
	 * Construction time in milliseconds. Binding subtracts the time elapsed since then from each
	 * order's expiry value, so the countdown keeps shrinking while the list stays open.
	 */
	private long sysTime;
	private final String SPACE = "&nbsp;";
	private final String ORDER_STATUS_VALUE_FORMAT = "<font color='#de4747'>%1$s</font><br>%2$s";
	/**
	 * Field initializers run after the superclass constructor returns, so getContext() is already
	 * usable here and in the string fields below.
	 */
	private final int width = (int) (getContext().getResources()
			.getDimension(R.dimen.ui_90_dip));
	private final int height = (int) (getContext().getResources()
			.getDimension(R.dimen.ui_65_dip));
	/**
	 * Each label is resolved once per adapter. The combined labels join two resource strings with
	 * a newline.
	 */
	private final String COUNT_FORMAT = getString(R.string.order_product_count);
	private final String ORDER_STATUS_NAME = getString(R.string.order_status_name)+"\n"+getString(R.string.order_no);
	private final String ORDER_PAY_AMOUNT_NAME = getString(R.string.order_payment_name)+"\n"+getString(R.string.order_pay_amount_name);
	private final String ORDER_NEED_PAY_AMOUNT_NAME = getString(R.string.order_payment_name)+"\n"+getString(R.string.order_need_pay_amount_name);
	/**
	 * Used as a String.format pattern with the order's pay amount as its only argument.
	 */
	private final String ORDER_PRICE = getString(R.string.list_price);
	private String PRICE_FORMAT;

	/**
	 * Passes the image cache directory and two colour resources to the base image adapter. The
	 * caller string is forwarded unchanged to the exchange screen.
	 */
	public AdapterOrdersNew(Context context, Handler handler, String caller) {
		super(context, Dao.getInstance().getImageCacheDir(), true,
				R.color.new_text_while, R.color.new_text_while);
		mCaller = caller;
		mHandler = handler;
		mContext = context;
		sysTime = System.currentTimeMillis();
	}

	/**
	 * An out-of-range index, negative or at least getCount(), is ignored. Otherwise the item is
	 * removed and the list is told to redraw.
	 */
	public void remove(int index) {
		if (index > -1 && index < getCount()) {
			getDataSet().remove(index);
			notifyDataSetChanged();
		}
	}

	/**
	 * The item image bounds reported to the base loader come from the dimension resources read at
	 * construction.
	 */
	@Override
	public int getItemMaxImageWidth() {
		return width;
	}

	@Override
	public int getItemMaxImageHeigth() {
		return height;
	}

	/**
	 * Uses the view-holder pattern. Lookups and click listeners are set up only when a row is
	 * first inflated, and later calls read the holder back from the plain tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ParentViewHolder parentViewHolder;
		if (convertView == null) {
			parentViewHolder = new ParentViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.adapter_orders_view_new, null);
			parentViewHolder.orderSource = (TextView) convertView
					.findViewById(R.id.order_source);
			parentViewHolder.orderTime = (TextView) convertView
					.findViewById(R.id.order_time);
			parentViewHolder.body = (LinearLayout) convertView
					.findViewById(R.id.order_list_body);
			parentViewHolder.actionLayout = convertView
					.findViewById(R.id.layout_actions);
			// 显示在底部栏的数据
			parentViewHolder.payment =  (TextView) parentViewHolder.actionLayout
					.findViewById(R.id.order_payment_left);
			parentViewHolder.paymentValue =  (TextView) parentViewHolder.actionLayout
					.findViewById(R.id.pay_amount);
			parentViewHolder.payOrder = parentViewHolder.actionLayout
					.findViewById(R.id.order_pay);
			parentViewHolder.canceOrder = parentViewHolder.actionLayout
					.findViewById(R.id.order_cancel);
			parentViewHolder.payOrder.setOnClickListener(this);
			parentViewHolder.canceOrder.setOnClickListener(this);
		
			parentViewHolder.timer = (TimerTextView) parentViewHolder.actionLayout
					.findViewById(R.id.order_timer);
			convertView.setOnClickListener(this);
			convertView.setTag(parentViewHolder);
		} else {
			parentViewHolder = (ParentViewHolder) convertView.getTag();
		}
		OrderListMainBean item = getItem(position);
		if (item != null) {
			// A reused row may have shown another position, so the position tag is rewritten on
			// every bind. onClick's default branch reads it to request the order detail.
			convertView.setTag(R.string.key_tag_object, position);
			fillMainViewWithData(item, parentViewHolder, position);
		}
		return convertView;
	}

	/**
	 * Reconciles the number of sub-order views with the data before filling them. For example,
	 * with 3 sub-orders and a reused row holding 5 children, children 4 and 3 are removed. With
	 * only 1 child, 2 more are inflated.
	 */
	private void fillMainViewWithData(OrderListMainBean data,
			ParentViewHolder holder, int position) {
		holder.payOrder.setTag(R.string.key_tag_object, position);
		holder.canceOrder.setTag(R.string.key_tag_object, position);
		holder.orderSource.setText(data.getOrderTypeDesc());
		holder.orderTime.setText(data.getDate());
		int size = data.getOrderList().size();
		int diffSize = holder.body.getChildCount();
		if (size - diffSize > 0) {
			createAndAddChildForParent(holder.body, size - diffSize);

		} else if (diffSize > size) {
			// Removes from the end so the indexes still to be visited stay valid.
			for (int i = diffSize - 1; i >= size; i--) {
				holder.body.removeViewAt(i);
			}

		}
		// After reconciliation child i exists for every sub-order, and its tag is the
		// ChildViewHolder set when it was inflated.
		for (int i  = 0 ; i < data.getOrderList().size();i++) {
			OrderListDetailBean orderListBean = data.getOrderList().get(i);
			fillChildViewWithData(((LinearLayout) holder.body.getChildAt(i)),
					orderListBean, (ChildViewHolder) holder.body.getChildAt(i)
							.getTag(),i);
		}
		holder.paymentValue.setText(String.format(ORDER_PRICE, data.getPayAmount()));
		holder.payment.setText(data.getPayment().getDesc());

		// Both buttons are hidden first because a recycled row may last have shown a payable
		// order.
		holder.payOrder.setVisibility(View.GONE);
		holder.canceOrder.setVisibility(View.GONE);
		// Only the value "0" counts as payable. getCanPay() must not be null here.
		if (data.getCanPay().equals("0")) {//可支付
			holder.payOrder.setVisibility(View.VISIBLE);
			holder.actionLayout.findViewById(R.id.bottom_layout_for_pay).setVisibility(View.VISIBLE);
			holder.canceOrder.setVisibility(View.VISIBLE);
			// The expiry string is parsed as a long, and non-numeric text throws. For example, an
			// expiry of 60000 bound 5000 ms after construction passes 55000 to the timer.
			holder.timer.updateTimer(Long.valueOf(data.getExpiryDate())
					-((System.currentTimeMillis()-sysTime)));
		}else{
			holder.actionLayout.findViewById(R.id.bottom_layout_for_pay).setVisibility(View.GONE);
		}

	}

	/**
	 * Applies the same grow-or-trim step to product rows, then fills each one. For example, 2
	 * products in a block holding 4 product views leaves 2 views.
	 */
	public void fillChildViewWithData(LinearLayout root,
			OrderListDetailBean detailBean, ChildViewHolder holder,int position) {
		holder.orderId.setText(detailBean.getOrderDesc()+":"
				+ detailBean.getOrderId());
		holder.orderStatus.setText(detailBean.getStatusName());
		int size  = detailBean.getDetail().size();
		int diffSize = holder.productLayout.getChildCount();
		if (size - diffSize > 0) {
			createAndAddProductViewForParent(holder.productLayout,
					size - diffSize);
		} else if (diffSize > size) {
			for (int i = diffSize - 1; i >= size; i--) {
				holder.productLayout.removeViewAt(i);
			}
		}
		
		for (int i = 0 ; i < size; i++) {
			View view = holder.productLayout.getChildAt(i);
			// Each product view's tag is the ProductInfoViewHolder created in
			// createAndAddProductViewForParent.
			fillProductDetailViewWithData(detailBean.getDetail().get(i),((ProductInfoViewHolder) view
					.getTag()));
		}

	}

	private void fillProductDetailViewWithData(ProductBeanNew product,
			ProductInfoViewHolder holder) {
		// Requests the image URL at a 90 by 65 size, matching the dip dimensions used for the
		// image bounds.
		String url = Dao.getInstance().newBuildImageURL(product.getPic(),
				90, 65);
		ImageLoader.getInstance().displayImage(url, holder.image);
		holder.name.setText(product.getBrandNameEN()+product.getProductName());
		ArrayList<ProductAttribute> list = product.getAttribute();
		// At most the first two attributes are shown, and any beyond index 1 are not displayed.
		ProductAttribute mFirstAttr = list.size() > 0 ? list.get(0) : null;
		ProductAttribute mSecondAttr = list.size() > 1 ? list.get(1) : null;
		// Each property line shows its attribute entry, and is cleared when the entry is null.
		if (mFirstAttr != null) {
			holder.fristProp.setText(mFirstAttr.getName() + ":"
					+ mFirstAttr.getValue());
		} else {
			holder.fristProp.setText("");
		}
		if (mSecondAttr != null) {
			holder.secondPro.setText(mSecondAttr.getName() + ":"
					+ mSecondAttr.getValue());
		} else {
			holder.secondPro.setText("");
		}
		holder.price.setText(product.getPriceTitle()+":"+product.getPrice());
		holder.count.setText(product.getQuantityTitle()+":"+product.getQuantity());
	}

	/**
	 * Inflates diffcount sub-order blocks and appends them to root, each tagged with its holder so
	 * later binds skip the view lookups. A null root or a count of zero or less adds nothing.
	 */
	protected void createAndAddChildForParent(ViewGroup root, int diffcount) {
		if (root != null) {
			for (int i = 0; i < diffcount; i++) {
				ChildViewHolder holder = new ChildViewHolder();
				View child = LayoutInflater.from(getContext()).inflate(
						R.layout.layout_order_list_body, null);
				holder.orderId = (TextView) child.findViewById(R.id.order_id);
				holder.orderStatus = (TextView) child
						.findViewById(R.id.order_status);
				holder.productLayout = (LinearLayout) child
						.findViewById(R.id.layout_product_body);
				child.setTag(holder);
				root.addView(child);
			}
		}
	}

	/**
	 * Works the same way for product rows. Each inflated view carries a ProductInfoViewHolder tag
	 * that fillChildViewWithData relies on.
	 */
	protected void createAndAddProductViewForParent(LinearLayout root,
			int diffcount) {
		if (root != null) {
			for (int i = 0; i < diffcount; i++) {
				ProductInfoViewHolder holder = new ProductInfoViewHolder();
				View child = LayoutInflater.from(getContext()).inflate(
						R.layout.layout_order_list_product_view, null);
				holder.image = (ImageView) child.findViewById(R.id.image);
				holder.name = (TextView) child.findViewById(R.id.product_name);
				holder.fristProp = (TextView) child
						.findViewById(R.id.product_firstproperty);
				holder.secondPro = (TextView) child
						.findViewById(R.id.product_secondproperty);
				holder.price = (TextView) child.findViewById(R.id.product_price);
				holder.count = (TextView) child.findViewById(R.id.product_count);
				holder.line = child.findViewById(R.id.line);
				child.setTag(holder);
				root.addView(child);
			}
		}
	}

	/**
	 * Caches the outer row's view lookups so that reuse avoids repeated findViewById calls.
	 */
	class ParentViewHolder {
		TextView orderSource;
		TextView orderTime;
		LinearLayout body;
		View actionLayout;
		View bottomLayoutPay;
		TextView orderId;
		TextView statusValue;
		TextView status;
		TextView payment;
		TextView paymentValue;
		View payOrder;
		View canceOrder;
		View exchangeProduct;
		View trackOrder;
		View confirmOrder;
		TimerTextView timer;
	}

	class ChildViewHolder {
		TextView orderId;
		TextView orderStatus;
		LinearLayout productLayout;
		View bottomLayout;
		View exchangeProduct;
		View payOrder;
		View canceOrder;
		View canLogistics;
		View trackOrder;
		TextView payment;
		TextView paymentValue;
		View confirmOrder;
		TimerTextView timer;
		View actionLayout;
	}

	class ProductInfoViewHolder {
		ImageView image;
		TextView name;
		TextView fristProp;
		TextView secondPro;
		TextView price;
		TextView count;
		View line;
	}

	/**
	 * Every click arrives here and is routed by view id. A view without a position tag is ignored.
	 * Pay, cancel and confirm first check connectivity, and when offline they show a toast and
	 * send nothing.
	 */
	@Override
	public void onClick(View v) {
		Object tag = v.getTag(R.string.key_tag_object);
		v.getTag(R.string.key_tag_integer);
		if (tag != null) {
			switch (v.getId()) {
			case R.id.order_exchange:
				Intent intent = new Intent(getContext(),
						ActivityExchangeProduct.class);
				// The exchange screen receives the tag as text plus the caller string given at
				// construction.
				intent.putExtra("data", tag.toString());
				intent.putExtra("caller", mCaller);
				getContext().startActivity(intent);

				break;
			case R.id.order_cancel:
				if (!NetworkUtils.isNetworkAvailable(getContext())) {
					UIUtils.displayToast(getContext(), getContext()
							.getString(R.string.not_network));
					return;
				}
				// Only an Integer tag is sent, as arg1 of the message, so the Handler can look up
				// the order by position.
				if (tag instanceof Integer) {
					int postion = (Integer) tag;
					Message msg = mHandler.obtainMessage();
					msg.what = Constant.WHAT_ACTION_CANCEL;
					msg.arg1 = postion;
					mHandler.sendMessage(msg);
				}
				break;
			case R.id.order_pay:
				if (!NetworkUtils.isNetworkAvailable(getContext())) {
					UIUtils.displayToast(getContext(), getContext()
							.getString(R.string.not_network));
					return;
				}
				if (tag instanceof Integer) {
					int pos = (Integer) tag;
					Message msg = mHandler.obtainMessage();
					msg.what = Constant.WHAT_ACTION_PAY;
					msg.arg1 = pos;
					mHandler.sendMessage(msg);
				}
				break;
			case R.id.order_confirm:
				if (!NetworkUtils.isNetworkAvailable(getContext())) {
					UIUtils.displayToast(getContext(), getContext()
							.getString(R.string.not_network));
					return;
				}
				if (tag instanceof Integer) {
					int position = (Integer) tag;
					Message msg = mHandler.obtainMessage();
					msg.what = Constant.WHAT_ACTION_CONFIRM;
					msg.arg1 = position;
					mHandler.sendMessage(msg);
				}
				break;
			default:
				// Any other id, such as the row itself, reaches here. Its tag was set to the
				// Integer position in getView.
				int position = (Integer) tag;
				Message msg = mHandler.obtainMessage();
				msg.what = Constant.WHAT_ACTION_DETAIL;
				msg.arg1 = position;
				mHandler.sendMessage(msg);
			}

		}
	}

	/**
	 * Drops the Handler reference before the base class cleans up.
	 */
	@Override
	public void onDestroy() {
		if (mHandler != null) {
			mHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * Loads the image by URL through the shared ImageLoader singleton instead of using the cached
	 * file path.
	 */
	@Override
	protected void bindImage(String filePath, String imageUrl,
			ImageView imageView, Extra options) {

		ImageLoader.getInstance().displayImage(imageUrl, imageView);
	}

	/**
	 * Resolves a string resource through the base adapter's context. The field initializers above
	 * rely on it.
	 */
	private String getString(int id) {
		return getContext().getString(id);
	}
}
