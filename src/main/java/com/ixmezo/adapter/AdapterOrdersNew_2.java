/*
 * Renders a list of orders where each row holds a main order, its sub-orders and each sub-order's
 * products, nesting views three levels deep. getView binds the outer row, then
 * fillMainViewWithData rebuilds one sub-order view per entry and fillChildViewWithData rebuilds
 * one product view per entry, storing the beans as keyed tags on the action views. onClick reads
 * those tags back and either posts a Message to the supplied Handler (pay, cancel, confirm) or
 * starts another activity, logging analytics events chosen by the tage code. The unpaid countdown
 * is measured against sysTime, which setSystem replaces.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.comment.ActivityPostComment;
import com.ixmezo.activity.exchange.ActivityExchangeProduct;
import com.ixmezo.activity.order.ActivityCommentList;
import com.ixmezo.activity.order.ActivityLogisticsDetails;
import com.ixmezo.activity.order.ActivityOrderDetailsNew;
import com.ixmezo.activity.order.ActivityOrderStatusNew;
import com.ixmezo.bean._290.commend.CommentListBean;
import com.ixmezo.bean._290.orderList.OrderListDetailBean;
import com.ixmezo.bean._290.orderList.OrderListMainBean;
import com.ixmezo.bean._290.orderList.ProductAttribute;
import com.ixmezo.bean._290.orderList.ProductBeanNew;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.TimerTextView;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

import java.util.ArrayList;

public class AdapterOrdersNew_2 extends ImageLoadAdapter<OrderListMainBean, Extra>
		implements View.OnClickListener {

	/**
	 * Receives the pay, cancel and confirm messages built in onClick; cleared in onDestroy.
	 */
	private Handler mHandler;

	/**
	 * Screen code compared against 100 to 103 to pick analytics event names, for example 101 picks
	 * the UnpaidOrder events; it is also passed to the details screen as the "type" extra.
	 */
	private int tage;

	private Context mContext;

	/**
	 * Pixel sizes read from dimension resources and reported to the base class as the maximum item
	 * image size.
	 */
	private final int width;
	private final int height;
	/**
	 * Reference time subtracted from each order's expiry to get the countdown; starts as the
	 * device clock in milliseconds.
	 */
	private long sysTime;
	/**
	 * Display metrics of the host activity; wh[0] is scaled against a base of 720 when sizing
	 * product images.
	 */
	private int[] wh;

	public AdapterOrdersNew_2(Context context, Handler mHandler, int tage) {
		super(context, Dao.getInstance().getImageCacheDir(), true,
				R.color.new_text_while, R.color.new_text_while);
		this.width = (int) context.getResources().getDimension(
				R.dimen.ui_90_dip);
		this.height = (int) context.getResources()
				.getDimension(R.dimen.ui_65_dip);
		this.ORDER_PRICE = getString(R.string.list_price);
		this.mHandler = mHandler;
		this.tage = tage;
		mContext = context;
		// The context must be an ActivityOrderStatusNew; any other Context type makes this cast
		// throw ClassCastException.
		wh = GlobalUtils.getDisplayMetrics((ActivityOrderStatusNew) mContext);
		sysTime = System.currentTimeMillis();
	}

	/**
	 * Out-of-range positions, including negative ones, are ignored rather than throwing, and the
	 * list is refreshed only when a removal happens.
	 */
	public void remove(int position) {
		if (position > -1 && position < getCount()) {

			getDataSet().remove(position);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getItemMaxImageWidth() {
		return this.width;
	}

	@Override
	public int getItemMaxImageHeigth() {

		return this.height;
	}

	class ParentViewHolder {
		TextView orderSource;
		TextView orderTime;
		LinearLayout body;
		View bottomLayoutPay;
		TextView orderId;
		TextView status;
		TextView statusValue;
	}

	/**
	 * Only stores the value; rows pick it up on their next bind, since no refresh is triggered
	 * here.
	 */
	public void setSystem(long sysTime) {
		this.sysTime = sysTime;
	}

	public long getSystem() {
		return this.sysTime;
	}

	/**
	 * Only the outer row is recycled through ParentViewHolder; its sub-order and product views are
	 * rebuilt on every bind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ParentViewHolder holder;

		if (convertView == null) {
			holder = new ParentViewHolder();

			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.adapter_orders_view_new, null);
			holder.orderSource = (TextView) convertView
					.findViewById(R.id.order_source);
			holder.orderTime = (TextView) convertView
					.findViewById(R.id.order_time);
			holder.body = (LinearLayout) convertView
					.findViewById(R.id.order_list_body);

			convertView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ParentViewHolder) convertView.getTag();
		}
		// A null item leaves the row's previous content in place.
		OrderListMainBean mainBean = getItem(position);
		if (null != mainBean)
			fillMainViewWithData(mainBean, holder, position);

		return convertView;
	}

	private void fillMainViewWithData(OrderListMainBean mainBean,
			ParentViewHolder holder, int position) {
		holder.orderSource.setText(mainBean.getOrderTypeDesc()); // 订单来源显示

		holder.orderTime.setText(mainBean.getDate());

		int orderChildCount = mainBean.getOrderList().size();
		// Clearing first and inflating exactly one child per sub-order keeps getChildAt(i) aligned
		// with getOrderList().get(i) in the loop below.
		holder.body.removeAllViews();
		createAndAddChildForParent(holder.body, orderChildCount);

		for (int i = 0; i < mainBean.getOrderList().size(); i++) {
			// Each child's tag holds the ChildViewHolder that createAndAddChildForParent stored on
			// it.
			fillChildViewWithData(mainBean,
					(LinearLayout) holder.body.getChildAt(i), mainBean
							.getOrderList().get(i), (ChildViewHolder) holder.body
							.getChildAt(i).getTag(), i);
		}
	}

	public void fillChildViewWithData(OrderListMainBean mMainData,
			LinearLayout root, OrderListDetailBean childBean,
			ChildViewHolder holder, int position) {

		// String.valueOf turns a null description into the text "null" instead of throwing.
		holder.orderId.setText(new StringBuilder(String.valueOf(childBean.getOrderDesc()))
				.append(":").append(childBean.getOrderId()).toString());

		holder.orderStatus.setText(childBean.getStatusName());

		int productchildCount = childBean.getDetail().size();
		// Same rebuild pattern one level down: one freshly inflated product view per detail entry,
		// read back by index.
		holder.productLayout.removeAllViews();
		createAndAddProductViewForParent(holder.productLayout,
				productchildCount);

		for (int i = 0; i < productchildCount; i++) {
			View parrent = holder.productLayout.getChildAt(i);

			fillProductDetailViewWithData(childBean.getDetail().get(i),
					(ProductInfoViewHolder) parrent.getTag());
		}

		holder.payment.setText(mMainData.getPayment().getDesc());
		// ORDER_PRICE is the list_price resource used as a format string, filled with the
		// sub-order amount.
		holder.paymentValue.setText(
				String.format(ORDER_PRICE, childBean.getOrderAmount()));

		// Tapping the product area reaches onClick's default branch, which reads the sub-order
		// bean and the main order id from these two keyed tags.
		holder.productLayout.setOnClickListener(this);
		holder.productLayout.setTag(R.string.key_tag_object, childBean);
		holder.productLayout.setTag(R.string.key_tag_string,
				mMainData.getMainOrderId());

		// Logistics, confirm and evaluation carry the sub-order while cancel and pay carry the
		// main order; onClick casts each tag to the matching type.
		holder.canLogistics.setTag(R.string.key_tag_object, childBean);
		holder.confirmOrder.setTag(R.string.key_tag_object, childBean);
		holder.canceOrder.setTag(R.string.key_tag_object, mMainData);
		holder.payOrder.setTag(R.string.key_tag_object, mMainData);
		holder.evaluation.setTag(R.string.key_tag_object, childBean);

		// getCanPay must be non-null here. For an unpaid order, with expiry 1,000,000 and sysTime
		// 940,000, the timer receives 60,000; the expiry must parse as a long or Long.valueOf
		// throws NumberFormatException.
		if (mMainData.getCanPay().equals("1")) {
			holder.action_layout_unpay.setVisibility(View.VISIBLE);
			long leaveTime = Long.valueOf(mMainData.getExpiryDate()) - getSystem();

			holder.timer.updateTimer(leaveTime);
			holder.action_layout_pay.setVisibility(View.GONE);

		} else {
			holder.action_layout_pay.setVisibility(View.VISIBLE);
			holder.action_layout_unpay.setVisibility(View.GONE);
			// Buttons are only ever shown here, never hidden; this works because the child view
			// was just inflated, so buttons not shown keep the visibility set in the layout.
			if (childBean.getCanConfirm().equals("1")) {
				holder.confirmOrder.setVisibility(View.VISIBLE);
			}
			if (childBean.getCanLogistics().equals("1")) {
				holder.canLogistics.setVisibility(View.VISIBLE);
			}
			if (childBean.getCommentStatus().equals("1")) {
				holder.evaluation.setVisibility(View.VISIBLE);
			}

		}
		// Checked after the branch above, so a status of "0" hides both action areas and the
		// divider whatever canPay said.
		if (mMainData.getStatus().equals("0")) {
			holder.action_layout_unpay.setVisibility(View.GONE);
			holder.action_layout_pay.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
		}

	}

	private void fillProductDetailViewWithData(ProductBeanNew productBeanNew,
			ProductInfoViewHolder holder) {

		// Product and country images are loaded straight through ImageLoader's shared instance,
		// not through this adapter's bindImage.
		String imageUrl = Dao.getInstance().newBuildImageURL(
				productBeanNew.getPic(), 59, 79);
		ImageLoader.getInstance().displayImage(imageUrl, holder.image);

		imageUrl = Dao.getInstance().newBuildImageURL(
				productBeanNew.getCountryPic(), 44, 28);

		ImageLoader.getInstance().displayImage(imageUrl, holder.countryImage);

		String productName = productBeanNew.getName();
		// TextUtils.isEmpty covers both null and "", so either falls back to getProductName.
		if (TextUtils.isEmpty(productName)) {
			productName = productBeanNew.getProductName();
		}
		holder.name.setText(new StringBuilder(String.valueOf(productBeanNew.getBrandNameEN()))
				.append(" ").append(productName).toString());
		ArrayList<ProductAttribute> arr = productBeanNew.getAttribute();
		ProductAttribute pro = null, pro1 = null;
		// At most the first two attributes are shown and any further ones are ignored; with fewer,
		// the unused text views keep their freshly inflated layout text.
		if (arr != null && arr.size() > 0) {
			pro = arr.get(0);
			if (arr.size() > 1) {
				pro1 = arr.get(1);
			}
		}

		if (pro != null) {
			holder.fristProp.setText(new StringBuilder(String.valueOf(pro.getName()))
					.append(":").append(pro.getValue()).toString());
		}
		if (pro1 != null) {
			holder.secondPro.setText(new StringBuilder(String.valueOf(pro1.getName()))
					.append(":").append(pro1.getValue()).toString());
		}

		// Produces text such as "title:¥price"; a null title becomes "null" through
		// String.valueOf.
		holder.price
				.setText(new StringBuilder(String.valueOf(productBeanNew.getPriceTitle()))
						.append(":").append("¥").append(productBeanNew.getPrice()).toString());

		holder.count
				.setText(new StringBuilder(String.valueOf(productBeanNew.getQuantityTitle()))
						.append(":").append(productBeanNew.getQuantity()).toString());

	}

	class ChildViewHolder {
		TextView orderId;
		TextView orderStatus;
		LinearLayout productLayout;
		TextView payment;
		TextView paymentValue;
		View bottomLayout;
		View exchangeProduct, action_layout_pay, action_layout_unpay,
				payOrder, trackOrder;
		View line;
		TextView canLogistics, canceOrder, confirmOrder, evaluation;
		TimerTextView timer;
		View actionLayout;
	}

	/**
	 * Inflates countById sub-order views and caches their widgets in a ChildViewHolder; a null
	 * root or a count of zero or less adds nothing. The holder goes in the unkeyed tag, so it does
	 * not collide with the keyed bean tags set during binding.
	 */
	protected void createAndAddChildForParent(ViewGroup root, int countById) {
		if (null == root)
			return;
		for (int i = 0; i < countById; i++) {
			ChildViewHolder holder = new ChildViewHolder();
			View parrent = LayoutInflater.from(getContext()).inflate(
					R.layout.layout_order_list_body, null);
			holder.orderId = (TextView) parrent.findViewById(R.id.order_id);
			holder.orderStatus = (TextView) parrent
					.findViewById(R.id.order_status);
			holder.productLayout = (LinearLayout) parrent
					.findViewById(R.id.layout_product_body);
			holder.payment = (TextView) parrent.findViewById(R.id.payment);
			holder.paymentValue = (TextView) parrent
					.findViewById(R.id.pay_amount);

			holder.action_layout_pay = parrent
					.findViewById(R.id.action_layout_pay);
			holder.action_layout_unpay = parrent
					.findViewById(R.id.action_layout_unpay);
			holder.payOrder = parrent.findViewById(R.id.order_pay_now);
			holder.timer = (TimerTextView) parrent.findViewById(R.id.order_timer);
			holder.canceOrder = (TextView) parrent
					.findViewById(R.id.order_cancel);
			holder.confirmOrder = (TextView) parrent
					.findViewById(R.id.order_confirm);
			holder.canLogistics = (TextView) parrent
					.findViewById(R.id.order_logistics);
			holder.evaluation = (TextView) parrent
					.findViewById(R.id.order_evaluation);
			holder.line = parrent.findViewById(R.id.bottom_line);

			// All five buttons route to this adapter's onClick, which tells them apart by view id.
			holder.payOrder.setOnClickListener(this);
			holder.canceOrder.setOnClickListener(this);
			holder.canLogistics.setOnClickListener(this);
			holder.confirmOrder.setOnClickListener(this);
			holder.evaluation.setOnClickListener(this);
			parrent.setTag(holder);
			root.addView(parrent);
		}
	}

	class ProductInfoViewHolder {
		ImageView image;
		TextView name;
		TextView fristProp;
		TextView secondPro;
		TextView price;
		TextView count;
		ImageView countryImage;
		View line;
	}

	/**
	 * Inflates countById product views and sizes both images from wh[0] with integer division. For
	 * wh[0] = 1080 the product image is 1080*118/720 = 177 wide and 177*158/118 = 237 high, and
	 * the country image is 66 by 42.
	 */
	protected void createAndAddProductViewForParent(LinearLayout root,
			int countById) {
		if (null == root)
			return;
		for (int i = 0; i < countById; i++) {
			ProductInfoViewHolder hoder = new ProductInfoViewHolder();
			View parrent = LayoutInflater.from(getContext()).inflate(
					R.layout.layout_order_list_product_view, null);
			hoder.image = (ImageView) parrent.findViewById(R.id.image);
			hoder.countryImage = (ImageView) parrent
					.findViewById(R.id.country_image);
			ViewGroup.LayoutParams imageParams = hoder.image
					.getLayoutParams();
			imageParams.width = wh[0] * 118 / 720;
			imageParams.height = imageParams.width * 158 / 118;
			hoder.image.setLayoutParams(imageParams);

			imageParams = hoder.countryImage.getLayoutParams();
			imageParams.width = wh[0] * 44 / 720;
			imageParams.height = imageParams.width * 28 / 44;
			hoder.countryImage.setLayoutParams(imageParams);
			hoder.name = (TextView) parrent.findViewById(R.id.product_name);
			hoder.fristProp = (TextView) parrent
					.findViewById(R.id.product_firstproperty);
			hoder.secondPro = (TextView) parrent
					.findViewById(R.id.product_secondproperty);
			hoder.price = (TextView) parrent.findViewById(R.id.product_price);
			hoder.count = (TextView) parrent.findViewById(R.id.product_count);
			hoder.line = parrent.findViewById(R.id.line);

			parrent.setTag(hoder);
			root.addView(parrent);
		}
	}

	/**
	 * Format string assigned once in the constructor from the list_price resource.
	 */
	private final String ORDER_PRICE;

	/**
	 * Views without a keyed object tag are ignored. For pay, cancel and confirm, a missing network
	 * shows a toast and returns before the obtained message is sent.
	 */
	@Override
	public void onClick(View v) {
		Object tag = v.getTag(R.string.key_tag_object);
		Object mainId = v.getTag(R.string.key_tag_string);
		Message msg = mHandler.obtainMessage();
		if (tag != null) {
			switch (v.getId()) {
			case R.id.order_pay_now:
				if (!NetworkUtils.isNetworkAvailable(getContext())) {
					UIUtils.displayToast(getContext(),
							getContext().getString(R.string.not_network));
					return;
				}
				OrderListMainBean payBean = (OrderListMainBean) tag;
				msg.what = Constant.WHAT_ACTION_PAY;
				msg.obj = payBean;
				mHandler.sendMessage(msg);
				SPAnalyticTool.INSTANCE.addEvent("ListOrder_Pay", "", "", "");
				break;
			case R.id.order_cancel:
				if (!NetworkUtils.isNetworkAvailable(getContext())) {
					UIUtils.displayToast(getContext(),
							getContext().getString(R.string.not_network));
					return;
				}
				OrderListMainBean cancelBean = (OrderListMainBean) tag;
				msg.what = Constant.WHAT_ACTION_CANCEL;
				msg.obj = cancelBean;
				mHandler.sendMessage(msg);
				// Cancel events are logged only for tage 101 and 102; any other code sends the
				// message without logging.
				if (tage == 101) {
					SPAnalyticTool.INSTANCE.addEvent(
							"UnpaidOrder_Cancel_Order", "",
							cancelBean.getMainOrderId(), "");
				}
				if (tage == 102) {
					SPAnalyticTool.INSTANCE
							.addEvent("AllOrder_Cancel_Order", "",
									cancelBean.getMainOrderId(), "");
				}
				break;
			case R.id.order_confirm:
				if (!NetworkUtils.isNetworkAvailable(getContext())) {
					UIUtils.displayToast(getContext(),
							getContext().getString(R.string.not_network));
					return;
				}
				OrderListDetailBean confirmlBean = (OrderListDetailBean) tag;
				msg.what = Constant.WHAT_ACTION_CONFIRM;
				msg.obj = confirmlBean;
				mHandler.sendMessage(msg);
				SPAnalyticTool.INSTANCE.addEvent(
						"Delivered_Confirm_GoodsReceipt", "",
						confirmlBean.getOrderId(), "");
				break;

			case R.id.order_evaluation:
				final OrderListDetailBean commentBean = (OrderListDetailBean) tag;
				if (commentBean != null) {

					Intent intent = new Intent();
					// With more than one product the user goes to the comment list for the
					// sub-order; otherwise a CommentListBean is built from the first product, so
					// this branch needs at least one detail entry.
					if (commentBean.getDetail().size() > 1) {
						intent.setClass(mContext, ActivityCommentList.class);
						intent.putExtra("subOrderNo", commentBean.getOrderId());
						SPAnalyticTool.INSTANCE.addEvent(
								"FinishOrders_Enter_CommentList", "",
								commentBean.getOrderId(), "");
					} else {
						intent.setClass(mContext, ActivityPostComment.class);
						CommentListBean bean = new CommentListBean();
						bean.setProductNo(commentBean.getDetail().get(0)
								.getProductId());
						bean.setOrderNo(commentBean.getOrderId());
						bean.setOrderDetailNo(commentBean.getDetail().get(0)
								.getOrderDetailNo());
						bean.setSkuNo(commentBean.getDetail().get(0).getSkuNo());
						bean.setCategoryNo(commentBean.getDetail().get(0)
								.getCategoryNo());

						intent.putExtra("data", bean);
					}

					// Both branches share this launch and the generic comment event.
					mContext.startActivity(intent);
					SPAnalyticTool.INSTANCE.addEvent("AllOrder_Comment", "",
							"", "");
				}
				break;
			case R.id.order_logistics:
				// The sub-order id and order type go to the logistics screen, and the event is
				// then picked by tage.
				OrderListDetailBean trackBean = (OrderListDetailBean) tag;
				if (trackBean != null) {
					Intent intent = new Intent(getContext(),
							ActivityLogisticsDetails.class);
					intent.putExtra("data", trackBean.getOrderId());
					intent.putExtra("postArea", trackBean.getOrderType());

					getContext().startActivity(intent);

					addEventForLogistics(tage, trackBean.getOrderId());
				}
				break;
			case R.id.order_exchange:
				Intent exchangeIntent = new Intent(getContext(),
						ActivityExchangeProduct.class);
				exchangeIntent.putExtra("data", tag.toString());
				getContext().startActivity(exchangeIntent);

				break;
			// Reached by taps on the product area, the only bound view whose tags include the main
			// order id string; product_type comes from the first product, so the sub-order needs
			// at least one detail entry.
			default:
				OrderListDetailBean detailBean = (OrderListDetailBean) tag;
				String mId = (String) mainId;
				Intent intent = new Intent(mContext,
						ActivityOrderDetailsNew.class);
				intent.putExtra("mainOrderNo", mId);
				intent.putExtra("orderId", detailBean.getOrderId());
				intent.putExtra("postArea", detailBean.getOrderType());
				intent.putExtra("ispliteOrder", detailBean.getIsSplitOrder());
				intent.putExtra("product_type", detailBean.getDetail().get(0)
						.getGiftType());
				intent.putExtra("type", tage);
				mContext.startActivity(intent);

				addEventForEnterDetails(tage, mId, detailBean.getOrderId());
				break;
			}
		}
	}

	/**
	 * Code 101 logs the main order id while 100, 102 and 103 log the sub-order id; any other code
	 * logs nothing.
	 */
	public void addEventForEnterDetails(int tage, String mainOrderId,
			String orderId) {
		switch (tage) {
		case 100:
			SPAnalyticTool.INSTANCE.addEvent("Delivered_Enter_OrderDetails",
					"", orderId, "");
			break;
		case 101:
			SPAnalyticTool.INSTANCE.addEvent("UnpaidOrder_Enter_OrderDetails",
					"", mainOrderId, "");
			break;
		case 102:
			SPAnalyticTool.INSTANCE.addEvent("AllOrder_Enter_OrderDetails", "",
					orderId, "");
			break;
		case 103:
			SPAnalyticTool.INSTANCE.addEvent(
					"UndeliveredOrder_Enter_OrderDetails", "", orderId, "");
			break;
		default:
			break;
		}
	}

	/**
	 * No event exists for 101 here, so logistics taps on that screen go unlogged, as do unknown
	 * codes.
	 */
	public void addEventForLogistics(int tage, String orderId) {
		switch (tage) {
		case 100:
			SPAnalyticTool.INSTANCE.addEvent("Delivered_LogisticsInformation",
					"", orderId, "");
			break;
		case 102:
			SPAnalyticTool.INSTANCE.addEvent("AllOrder_LogisticsInformation",
					"", orderId, "");
			break;
		case 103:
			SPAnalyticTool.INSTANCE.addEvent(
					"UndeliveredOrder_LogisticsInformation", "", orderId, "");
			break;
		default:
			break;
		}
	}

	/**
	 * Drops the handler reference before the base class cleans up.
	 */
	@Override
	public void onDestroy() {
		if (mHandler != null) {
			mHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * Shows the image at the URL in value using ImageLoader's shared instance.
	 */
	@Override
	protected void bindImage(String key, String value, ImageView imageLayout,
			Extra extra) {
		ImageLoader.getInstance().displayImage(value, imageLayout);
	}

	/**
	 * Resolves a string resource through the adapter's context.
	 */
	private String getString(int resId) {
		return getContext().getString(resId);
	}
}
