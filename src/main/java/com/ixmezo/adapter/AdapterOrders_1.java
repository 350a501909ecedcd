/*
 * Binds a list of combined payment orders to rows. Each row shows up to two sub-orders with their
 * product lists, the payment name and amount, and a set of action buttons. getView inflates or
 * reuses a row, caches its views in a ParentViewHolder and passes the item to fillViewWithData.
 * That method fills each non-empty sub-order through fillSubOrderView and fillProductViewWithData,
 * then decides which buttons and whether the countdown are shown. Buttons and the row carry the
 * item position as a tag; onClick reads it back and either starts an activity or posts a Handler
 * message whose arg1 is that position, leaving pay, cancel, confirm and detail handling to the
 * Handler's owner.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.exchange.ActivityExchangeProduct;
import com.ixmezo.activity.order.ActivityLogisticsDetails;
import com.ixmezo.bean.order.OrderBean;
import com.ixmezo.bean.order.OrderPaymentBean;
import com.ixmezo.bean.order.OrderProduct;
import com.ixmezo.dao.Dao;
import com.ixmezo.view.TimerTextView;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

import java.util.List;

/**
 * The adapter is itself the click listener for every row button and for the row, so one onClick
 * dispatches on the view id.
 */
public class AdapterOrders_1 extends ImageLoadAdapter<OrderPaymentBean, Extra>

        implements OnClickListener {

    private final String SPACE = "&nbsp;";

    private final String ORDER_STATUS_VALUE_FORMAT = "<font color='#de4747'>%1$s</font><br>%2$s";

    /**
     * Index 0 and 1 pair with productLayoutId at the same index, so each sub-order section in the
     * layout gets its title. The same indexes select root and productLayout in the holder, and the
     * aolai and shangpin sub-orders in fillViewWithData.
     */
    private final int[] orderOriginTitle = {R.string.order_aolai, R.string.order_shangpin};

    private final int[] productLayoutId = {R.id.layout_aolai_order, R.id.layout_shangpin_order};

    /**
     * Thumbnail size in pixels, truncated from dimension resources. It is reported as the maximum
     * item image size and passed to buildImageURL for each product.
     */
    private final int width;

    private final int height;

    private final String COUNT_FORMAT;

    private final String ORDER_STATUS_NAME;

    private final String ORDER_PAY_AMOUNT_NAME;

    private final String ORDER_NEED_PAY_AMOUNT_NAME;

    private final String ORDER_PRICE;
    /**
     * Not final because fillProductViewWithData picks it again for every product, from the parent
     * order's postArea.
     */
    private String PRICE_FORMAT;
    private Handler mHandler;

    /**
     * Time the adapter was created. The countdown subtracts the time elapsed since then from each
     * order's expire value, so rows bound later start from less remaining time.
     */
    private long sysTime;

    private String mCaller;


    public AdapterOrders_1(Context context, Handler handler, String caller) {
        super(context, Dao.getInstance().getImageCacheDir(), true, R.color.new_text_while, R.color.new_text_while);
        width = (int) context.getResources().getDimension(R.dimen.ui_90_dip);
        height = (int) context.getResources().getDimension(R.dimen.ui_65_dip);
        COUNT_FORMAT = getString(R.string.order_product_count);
        // The status label and the order-number label are joined by a newline into one two-line
        // string.
        ORDER_STATUS_NAME = new StringBuilder(getString(R.string.order_status_name)).append("\n").append(getString(R.string.order_no)).toString();

        String payname = getString(R.string.order_payment_name);
        ORDER_PAY_AMOUNT_NAME = new StringBuilder(payname).append("\n").append(getString(R.string.order_pay_amount_name)).toString();
        // Both payment labels share the payment-name first line and differ only in the second
        // line.
        ORDER_NEED_PAY_AMOUNT_NAME = new StringBuilder(payname).append("\n").append(getString(R.string.order_need_pay_amount_name)).toString();
        ORDER_PRICE = getString(R.string.price);
        mCaller = caller;
        mHandler = handler;
        sysTime = System.currentTimeMillis();
    }

    /**
     * Positions outside 0..getCount()-1 are ignored, so a stale position does nothing instead of
     * throwing. A valid position is removed and the list is redrawn.
     */
    public void remove(int posttion) {
        if (posttion > -1 && posttion < getCount()) {
            getDataSet().remove(posttion);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemMaxImageWidth() {
        return width;
    }

    @Override
    public int getItemMaxImageHeigth() {
        return height;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParentViewHolder holder = null;
        if (convertView == null) {
            holder = new ParentViewHolder();
            //转换视图
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_orders_view_1, null);
            holder.orderId = (TextView) convertView.findViewById(R.id.big_order_id);
            holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
            // Section titles are set only at inflation because they do not change between rows.
            // Each section's root and product container are kept for later binding.
            for (int i = 0; i < 2; i++) {
                View v = convertView.findViewById(productLayoutId[i]);
                TextView tv = (TextView) v.findViewById(R.id.order_source);
                tv.setText(orderOriginTitle[i]);
                holder.productLayout[i] = (LinearLayout) v.findViewById(R.id.layout_product);
                holder.root[i] = v;
            }
            View v = convertView.findViewById(R.id.layout_actions);
            holder.bottomLayout = v.findViewById(R.id.order_pattern);
            holder.payment = (TextView) v.findViewById(R.id.order_payment_left);
            holder.paymentValue = (TextView) v.findViewById(R.id.pay_amount);
            holder.actionLayout = v.findViewById(R.id.order_pay);
            holder.trackOrder = v.findViewById(R.id.order_track);
            holder.payOrder = v.findViewById(R.id.order_pay);
            holder.canceOrder = v.findViewById(R.id.order_cancel);
            holder.confirmOrder = v.findViewById(R.id.order_confirm);
            holder.timer = (TimerTextView) v.findViewById(R.id.order_timer);

            // Listeners are attached only when a row is inflated. Recycled rows keep them and only
            // have their position tags refreshed in fillViewWithData.
            holder.confirmOrder.setOnClickListener(this);
            holder.canceOrder.setOnClickListener(this);
            holder.trackOrder.setOnClickListener(this);
            holder.payOrder.setOnClickListener(this);
            convertView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {

            holder = (ParentViewHolder) convertView.getTag();
        }
        OrderPaymentBean bean = getItem(position);
        if (bean != null) {
            // The row's own position tag drives the default branch of onClick, which asks for the
            // order detail. When the item is null, the recycled view is returned without being
            // refilled.
            convertView.setTag(R.string.key_tag_object, position);
            fillViewWithData(bean, holder, position);
        }
        return convertView;
    }

    private void fillViewWithData(OrderPaymentBean data, ParentViewHolder holder, int position) {
        // Tags are rewritten on every bind because a recycled row may now stand for a different
        // position.
        holder.trackOrder.setTag(R.string.key_tag_object, position);
        holder.payOrder.setTag(R.string.key_tag_object, position);
        holder.canceOrder.setTag(R.string.key_tag_object, position);
        holder.confirmOrder.setTag(R.string.key_tag_object, position);
        holder.orderTime.setText(data.getDate());
        holder.orderId.setText(data.getId());
        // A sub-order section is hidden when it has no products. Otherwise its status, id and
        // product rows are filled.
        if (data.isAolaiProductEmpty()) {
            holder.root[0].setVisibility(View.GONE);
        } else {
            holder.root[0].setVisibility(View.VISIBLE);
            TextView tv = (TextView) holder.root[0].findViewById(R.id.child_order_status);
            tv.setText(data.getAoLaiOrder().getStatusDesc());
            TextView tv1 = (TextView) holder.root[0].findViewById(R.id.order_id);
            tv1.setText(data.getAoLaiOrder().getId());
            fillSubOrderView(holder.productLayout[0], data.getAoLaiOrder(), data);
        }
        if (data.isShangpinProductEmpty()) {
            holder.root[1].setVisibility(View.GONE);
        } else {
            holder.root[1].setVisibility(View.VISIBLE);
            TextView tv = (TextView) holder.root[1].findViewById(R.id.child_order_status);
            tv.setText(data.getShangPinOrder().getStatusDesc());
            TextView tv1 = (TextView) holder.root[1].findViewById(R.id.order_id);
            tv1.setText(data.getShangPinOrder().getId());
            fillSubOrderView(holder.productLayout[1], data.getShangPinOrder(), data);
        }
        holder.paymentValue.setText(String.format(ORDER_PRICE, data.getPayAmount()));
        holder.payment.setText(data.getPayment().getName());
        // All four buttons are hidden first so a recycled row never keeps buttons from its
        // previous order. The checks below then turn on only what this order allows.
        holder.bottomLayout.setVisibility(View.VISIBLE);
        holder.payOrder.setVisibility(View.GONE);
        holder.canceOrder.setVisibility(View.GONE);
        holder.trackOrder.setVisibility(View.GONE);
        holder.confirmOrder.setVisibility(View.GONE);
        if (data.isCanPay()) {
            holder.payment.setText(data.getPayment().getName());
            holder.payOrder.setVisibility(View.VISIBLE);
            holder.canceOrder.setVisibility(View.VISIBLE);
            holder.trackOrder.setVisibility(View.GONE);
            holder.confirmOrder.setVisibility(View.GONE);
            // Remaining time is the expire value minus the milliseconds elapsed since
            // construction. With an expire value of 600000 and the adapter built 120000 ms ago,
            // the timer gets 480000.
            holder.timer.updateTimer(data.getExpireDate() - (System.currentTimeMillis() - sysTime));
        } else {
            holder.timer.stop();
        }
        // This runs after the pay check, so an order that can be both paid and confirmed shows
        // only confirm, with pay, cancel and the timer turned off.
        if (data.isCanConfirm()) {
            holder.confirmOrder.setVisibility(View.VISIBLE);
            holder.canceOrder.setVisibility(View.GONE);
            holder.payOrder.setVisibility(View.GONE);
            holder.timer.stop();
        }
        // This does not depend on the other flags, so tracking can appear next to pay, cancel or
        // confirm.
        if (data.isCanLogistics()) {
            holder.trackOrder.setVisibility(View.VISIBLE);

        }

    }

    /**
     * @see OnClickListener
     */
    @Override
    public void onClick(View v) {
        // Each handled view stores its list position under this key; a view without it is ignored.
        Object tag = v.getTag(R.string.key_tag_object);
        if (tag == null)
            return;
        switch (v.getId()) {
            case R.id.order_track:
                // Starts the logistics screen with the parent order id and the order's postArea
                // turned into a string.
                if (tag instanceof Integer) {
                    int position = ((Integer) tag).intValue();
                    Intent data = new Intent(getContext(), ActivityLogisticsDetails.class);
                    data.putExtra("data", getItem(position).getId());
                    data.putExtra("postArea", getItem(position).getPostArea() + "");
                    data.putExtra("caller", mCaller);
                    getContext().startActivity(data);
                }
                break;
            case R.id.order_exchange:
                Intent data = new Intent(getContext(), ActivityExchangeProduct.class);
                // Passes the tag on as text rather than reading the item at that position.
                data.putExtra("data", tag.toString());
                data.putExtra("caller", mCaller);
                getContext().startActivity(data);
                break;
            case R.id.order_pay:
                // With no network a toast is shown, and the break skips sending the message.
                if (NetworkUtils.isNetworkAvailable(getContext())) {

                } else {
                    UIUtils.displayToast(getContext(), getContext().getString(R.string.not_network));
                    break;
                }
                if (tag instanceof Integer) {
                    int position = ((Integer) tag).intValue();
                    // The Handler's owner gets the action in what and the position in arg1, and
                    // must look up the order itself.
                    Message msg = mHandler.obtainMessage();
                    msg.what = Constant.WHAT_ACTION_PAY;
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                }
                break;
            case R.id.order_cancel:
                if (NetworkUtils.isNetworkAvailable(getContext())) {

                } else {
                    UIUtils.displayToast(getContext(), getContext().getString(R.string.not_network));
                    break;
                }
                if (tag instanceof Integer) {
                    int position = ((Integer) tag).intValue();
                    Message msg = mHandler.obtainMessage();
                    msg.what = Constant.WHAT_ACTION_CANCEL;
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);

                }
                break;
            case R.id.order_confirm:
                if (NetworkUtils.isNetworkAvailable(getContext())) {

                } else {
                    UIUtils.displayToast(getContext(), getContext().getString(R.string.not_network));
                    break;
                }
                if (tag instanceof Integer) {
                    int position = ((Integer) tag).intValue();
                    Message msg = mHandler.obtainMessage();
                    msg.what = Constant.WHAT_ACTION_CONFIRM;
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                }
                break;

            default:
                // Reached by clicks on the row itself, whose tag is the Integer position set in
                // getView.
                int position = (Integer) tag;
                Message msg = mHandler.obtainMessage();
                msg.what = Constant.WHAT_ACTION_DETAIL;
                msg.arg1 = position;
                mHandler.sendMessage(msg);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the Handler reference before the base class teardown.
        if (mHandler != null)
            mHandler = null;
        super.onDestroy();
    }

    @Override
    protected void bindImage(String key, String url, ImageView image, Extra param) {
        // Ignores key and param and hands the loading to the shared ImageLoader instance.
        ImageLoader.getInstance().displayImage(url, image);
    }

    /**
     * ParentViewHolder
     */
    class ParentViewHolder {
        TextView orderId;
        TextView orderTime;
        TextView status;
        TextView statusValue;
        View actionLayout;
        /**
         * Index 0 holds the aolai section and index 1 the shangpin section, matching
         * productLayoutId.
         */
        View[] root = new View[2];
        LinearLayout[] productLayout = new LinearLayout[2];
        TextView paymentValue;
        TextView payment;
        View bottomLayout;
        View trackOrder;
        View exchangeProduct;
        View canceOrder;
        View confirmOrder;
        View payOrder;
        TimerTextView timer;
    }

    /**
     * Inflates childCount product rows, tags each with its ChildViewHolder and appends it to
     * parent. A null parent or a count of zero or less adds nothing.
     */
    protected void createAndAddChildForParent(ViewGroup parent, int childCount) {
        if (parent == null) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            ChildViewHolder holder = new ChildViewHolder();
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_adapter_order_item_view, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.txt_item_0);
            holder.fristPropAndPrice = (TextView) convertView.findViewById(R.id.txt_item_1);
            holder.secondPropAndCount = (TextView) convertView.findViewById(R.id.txt_item_2);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
            parent.addView(convertView);
        }
    }

    /**
     * getString
     *
     * @param resId
     * @return
     */
    private String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * 将订单详情填充至根部局
     *
     * @param root
     * @param order
     */
    private void fillSubOrderView(ViewGroup root, OrderBean order, OrderPaymentBean mBean) {
        List<OrderProduct> daatSet = order.getProducts();
        int size = daatSet.size();
        int count = root.getChildCount();
        // Existing rows are reused and the container is matched to the product list. One row and
        // three products adds two; four rows and two products removes index 3 and then index 2,
        // going backwards so earlier indexes stay valid.
        if (size > count) {
            createAndAddChildForParent(root, size - count);
        } else if (count > size) {
            for (int i = count - 1; i >= size; i--) {
                root.removeViewAt(i);
            }
        }
        for (int i = 0; i < size; i++) {
            View view = root.getChildAt(i);
            // Only the last product hides its divider line.
            fillProductViewWithData(daatSet.get(i), (ChildViewHolder) view.getTag(), i == size - 1, mBean);
        }
    }

    /**
     * 订单产品信息
     *
     * @param product
     * @param holder
     * @param isLast
     */
    private void fillProductViewWithData(OrderProduct product, ChildViewHolder holder, boolean isLast, OrderPaymentBean mBean) {
        String productType = product.getType();
        // The product and the thumbnail size go to buildImageURL before getUrl() is read for
        // loading.
        Dao.getInstance().buildImageURL(product, width, height);
        bindImage(product.getKey(), product.getUrl(), holder.image, null);
        holder.name.setText(new StringBuilder().append(product.getBrand()).append(product.getName()).toString());
        // A postArea of 2 selects the abroad price text and any other value uses the normal one.
        // The choice is made per product even though it depends only on the parent order.
        if (mBean.getPostArea()==2){
            PRICE_FORMAT = getString(R.string.order_product_price_abroad);
        }else {
            PRICE_FORMAT = getString(R.string.order_product_price);
        }
        holder.fristPropAndPrice.setText(new StringBuilder().append(product.getFristPropName()).append(":").append(product.getFristPropValue()).append("\n").append(String.format(PRICE_FORMAT, product.getPrice())).toString());
        // With no second property name this part is empty, so the text starts with the newline
        // before the count.
        String SecondProp = TextUtils.isEmpty(product.getSecondPropName()) ? "" : new StringBuilder(product.getSecondPropName()).append(":").append(product.getSecondPropValue()).toString();
        holder.secondPropAndCount.setText(new StringBuilder(SecondProp).append("\n").append(String.format(COUNT_FORMAT, product.getCount())).toString());
        // For any type other than "0" both texts are replaced, dropping the property names and
        // keeping only price and count.
        if (!productType.equals("0")) {
            holder.fristPropAndPrice.setText(String.format(PRICE_FORMAT, product.getPrice()));
            holder.secondPropAndCount.setText(String.format(COUNT_FORMAT, product.getCount()));
        }
        holder.line.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }

    /**
     * @see ParentViewHolder
     */
    class ChildViewHolder {
        ImageView image;
        TextView name;
        TextView fristPropAndPrice;
        TextView secondPropAndCount;
        View line;
    }

}
