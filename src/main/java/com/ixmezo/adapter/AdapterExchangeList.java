/*
 * Each row binds one ReturnOrderListBean into a recycled ViewHolder, and the bean itself decides
 * which parts show: status, reason, cancel action and cut line. The cancel button's tag holds the
 * bean, so onClick can build a Message for the Handler given by the screen, which must handle both
 * codes. The picture size is worked out once in the constructor from the screen width and applied
 * to every row.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.exchange.ReturnOrderListBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.AbsAdapter;

/**
 * After-sale applications, one product to a row: the first row of an application shows its
 * state, the last one its reason (when shown), its cancel button (when it can still be cancelled)
 * and the cut line. Cancel sends the screen 40001 with the return id for a return, or 40002 with
 * the apply id for an exchange.
 */
public class AdapterExchangeList extends AbsAdapter<ReturnOrderListBean> implements View.OnClickListener {

	/**
	 * what codes for the cancel messages; obj carries the id string of the application to cancel.
	 */
	public static final int MSG_CANCEL_RETURN = 40001;
	public static final int MSG_CANCEL_EXCHANGE = 40002;

	/**
	 * Supplied by the screen; only onClick sends to it.
	 */
	private Handler mHandler;
	private final int imageWidth;
	private final int imageHeight;

	public AdapterExchangeList(Activity activity, Context context, Handler handler) {
		super(context);
		mHandler = handler;
		// A 118x158 picture on a 720 px wide design, scaled by integer division: a 720 px screen
		// gives 118x158, and a 1080 px screen gives 177x237.
		imageWidth = context.getResources().getDisplayMetrics().widthPixels * 118 / 720;
		imageHeight = imageWidth * 158 / 118;
	}

	private class ViewHolder {
		View statusLayout;
		TextView status;
		ImageView image;
		TextView name;
		TextView price;
		TextView count;
		TextView reason;
		View actionLayout;
		TextView cancel;
		View cutLine;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_exchange_item_view, null);
			holder = new ViewHolder();
			holder.statusLayout = convertView.findViewById(R.id.layout_status);
			holder.status = (TextView) convertView.findViewById(R.id.order_status);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			// Every row shares one size, so the layout params are set once, at inflate time.
			holder.image.getLayoutParams().width = imageWidth;
			holder.image.getLayoutParams().height = imageHeight;
			holder.name = (TextView) convertView.findViewById(R.id.product_name);
			holder.price = (TextView) convertView.findViewById(R.id.product_price);
			holder.count = (TextView) convertView.findViewById(R.id.product_count);
			holder.reason = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.actionLayout = convertView.findViewById(R.id.layout_bottom);
			holder.cancel = (TextView) convertView.findViewById(R.id.order_cancel);
			holder.cutLine = convertView.findViewById(R.id.bottom_line);
			holder.cancel.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReturnOrderListBean bean = getItem(position);
		// A null or empty status hides the status bar, which is how rows after an application's
		// first one drop it.
		if (TextUtils.isEmpty(bean.getStatusDesc())) {
			holder.statusLayout.setVisibility(View.GONE);
		} else {
			holder.statusLayout.setVisibility(View.VISIBLE);
			holder.status.setText(bean.getStatusDesc());
		}
		holder.image.setImageResource(R.drawable.bg_260_square_null);
		// The row's pixel size is passed into the picture URL, and the placeholder is set first so
		// a recycled row doesn't show an old picture.
		ImageLoader.getInstance().displayImage(
				Dao.getInstance().newBuildImageURL(bean.getPic(), imageWidth, imageHeight), holder.image);
		holder.name.setText(new StringBuilder(String.valueOf(bean.getBrandNameEN())).append(" ")
				.append(bean.getProductName()).toString());
		holder.price.setText(new StringBuilder(String.valueOf(bean.getPriceTitle())).append(":¥")
				.append(bean.getPrice()).toString());
		holder.count.setText(new StringBuilder(String.valueOf(bean.getQuantityTitle())).append(":")
				.append(bean.getQuantity()).toString());
		// The reason shows only when the flag is "1" and the text is not empty.
		if ("1".equals(bean.getIsShowReson()) && !TextUtils.isEmpty(bean.getReasonDesc())) {
			holder.reason.setVisibility(View.VISIBLE);
			holder.reason.setText(bean.getReasonDesc());
		} else {
			holder.reason.setVisibility(View.GONE);
		}
		boolean canCancel = "1".equals(bean.getIsCanCancle());
		holder.actionLayout.setVisibility(canCancel ? View.VISIBLE : View.GONE);
		// Set on every bind so that a recycled row's button cancels the application it shows now.
		holder.cancel.setTag(bean);
		holder.cutLine.setVisibility(bean.isShowCutLine() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ReturnOrderListBean bean = (ReturnOrderListBean) v.getTag();
		// obtainMessage takes a pooled Message that is already aimed at mHandler.
		Message msg = mHandler.obtainMessage();
		// A non-empty return id makes this a return cancel; otherwise it is an exchange cancel,
		// and the apply id is sent as it is, even when empty.
		if (!TextUtils.isEmpty(bean.getReturnId())) {
			msg.what = MSG_CANCEL_RETURN;
			msg.obj = bean.getReturnId();
		} else {
			msg.what = MSG_CANCEL_EXCHANGE;
			msg.obj = bean.getApplyId();
		}
		mHandler.sendMessage(msg);
	}
}
