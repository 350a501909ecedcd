/*
 * Shows a list of Coupon280 items, styling each row by coupon type. A row shows its used date when
 * it has an order id, and its rule and expiry date otherwise. In chooser mode a row gets a visible
 * choose marker, the adapter as its click listener and its position under a keyed tag. The click
 * handler checks network availability first and then reads that tag.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.api.bean.Coupon;
import com.ixmezo.R;
import com.ixmezo.bean._280.coupon.Coupon280;
import com.tool.adapter.AbsAdapter;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

/**
 * 我的代金券
 */
public class AdapterNewUseCoupon extends AbsAdapter<Coupon280> implements View.OnClickListener {

	private Context mContext;
	class ViewHolder {
		View layout;
		ImageView image_label_1;
		ImageView image_label_2;
		
		TextView title;
		TextView desc;
		
		TextView amount;
		TextView validDate;
		
		View action;
	}
	private String mExpriseDate ;
	private boolean chooser;
	private int position;
	private OnCouponSelectedListener listener;
	
	public AdapterNewUseCoupon(Context context , boolean chooser) {
		super(context);
		this.mContext = context;
		this.chooser = chooser;
		this.position = -1;
		mExpriseDate = context.getString(R.string.coupon_deadline);
	}
	
	
	
	/**
	 * The click listener and marker visibility are applied only when a row is inflated, so this
	 * affects rows created after the call. The position tag follows the flag on each bind.
	 */
	public void setChooserModel(boolean isChooser) {
		this.chooser = isChooser;
	}
	

	public void setOnCouponSelectedListener(OnCouponSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_use_coupon, null);
			
			holder.layout = convertView.findViewById(R.id.layout_coupon);
			holder.image_label_1 = (ImageView) convertView.findViewById(R.id.image_lable_1);
			holder.image_label_2 = (ImageView) convertView.findViewById(R.id.image_label_2);
			
			holder.title = (TextView) convertView.findViewById(R.id.coupon_title);
			holder.validDate = (TextView) convertView.findViewById(R.id.coupon_date);
			holder.amount = (TextView) convertView.findViewById(R.id.coupon_amount);
			holder.desc = (TextView) convertView.findViewById(R.id.coupon_desc);
			holder.action = convertView.findViewById(R.id.image_choose);
			// This runs only for a newly inflated row, so a reused row keeps the chooser state it
			// was created with.
			if(chooser) {
				convertView.setOnClickListener(this);
				holder.action.setVisibility(View.VISIBLE);
			} else {
				holder.action.setVisibility(View.GONE);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		Coupon280 bean = getItem(position);
		
		if(chooser) {
			// A resource id is used as the key so this tag does not replace the ViewHolder stored
			// with setTag(Object).
			convertView.setTag(R.string.key_tag_integer, position);
		}
		
		// For a null item nothing is rebound, so a recycled row keeps its previous contents.
		if (null != bean) {
			switch (bean.getType()) {
			// Types 0 and 2 share one background and label set; every other type value falls to
			// the default set.
			case 0:
			case 2:
				holder.layout.setBackgroundResource(R.drawable.new_backgroud_cash_normal);
				holder.image_label_1.setImageResource(R.drawable.coupon);
				holder.image_label_2.setImageResource(R.drawable.ic_coupon_label);
				break;
			default:
				holder.layout.setBackgroundResource(R.drawable.new_backgroud_coupon_normal);
				holder.image_label_1.setImageResource(R.drawable.cash);
				holder.image_label_2.setImageResource(R.drawable.ic_cash_label);
				break;
			}
			
			holder.amount.setText(String.valueOf(bean.getAmount()));
			holder.title.setText(bean.getName());
			// An order id marks the coupon as used: the rule text is cleared and the date line
			// shows the usage date after its label.
			if(!TextUtils.isEmpty(bean.getOrderid())) {
				holder.desc.setText("");
				holder.validDate.setText(mContext.getString(R.string.order_user_date) + bean.getUsedate());
			} else {
				holder.desc.setText(bean.getRule());
				holder.validDate.setText(bean.getExpirydate());
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Without a network the user sees a toast and the click goes no further.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			UIUtils.displayToast(mContext, mContext.getString(R.string.not_network));
			return;
		}
		
		// Reads the position stored in getView under the same key. The instanceof check also
		// rejects rows bound outside chooser mode, which have no tag.
		Object tag = v.getTag(R.string.key_tag_integer);
		if(tag!=null && tag instanceof Integer) {
			int position = (Integer)tag;
		}
	}
	
	
	/**
	 * Callback that receives a Coupon together with its list position.
	 */
	public interface OnCouponSelectedListener {
		public void onCouponSelected(Coupon coupon,int position);
	}
}
