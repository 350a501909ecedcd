/*
 * Shows a list of coupons and, in chooser mode, lets the user select one coupon at a time by
 * tapping it. getView styles each row by coupon type and shows either the order use date or the
 * rule and expiry date. onClick first requires a network connection, then clears the previously
 * tapped coupon, toggles the tapped one, redraws the list and notifies the listener.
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
import com.tool.adapter.AbsAdapter;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

/**
 * 优惠券列表
 */
public class AdapterUseCoupon extends AbsAdapter<Coupon> implements View.OnClickListener
{
	/**
	 * Notified after each toggle in chooser mode, with the tapped coupon and its position.
	 */
	private OnCouponSelectedListener listener;
	private Context mContext;
	private String mExpriseDate;
	/**
	 * Read in getView only when a row is inflated, to decide whether that row gets the click
	 * listener and the selection mark.
	 */
	private boolean chooser;
	/**
	 * Index of the last tapped coupon, or -1 before any tap.
	 */
	private int position;

	public AdapterUseCoupon(Context context, boolean chooser)
	{
		super(context);
		this.mContext = context;
		this.chooser = chooser;
		this.position = -1;
		mExpriseDate = context.getString(R.string.coupon_deadline);
	}

	public void setChooserModel(boolean chooser)
	{
		this.chooser = chooser;
	}

	public void setOnCouponSelectedListener(OnCouponSelectedListener listener)
	{
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (null == convertView)
		{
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

			if (chooser)
			{
				convertView.setOnClickListener(this);
				holder.action.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.action.setVisibility(View.GONE);
			}

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		Coupon bean = getItem(position);

		if (chooser)
		{
			// The row position is stored only in chooser mode, because only then does onClick read
			// it.
			convertView.setTag(R.string.key_tag_integer, position);
		}
		
		if (null != bean)
		{
			switch (bean.getType())
			{
				// Types 0 and 2 share one background and label set; every other type uses the
				// second set.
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

			// The selection mark mirrors the flag that onClick toggles on the bean.
			holder.action.setSelected(bean.isSelected());
			
			holder.amount.setText(String.valueOf(bean.getAmount()));
			holder.title.setText(bean.getName());

			// A coupon tied to an order shows its use date with an empty description; any other
			// coupon shows its rule and its expiry date.
			if (!TextUtils.isEmpty(bean.getOrderId()))
			{
				holder.desc.setText("");
				// order : 使用日期
				holder.validDate.setText(mContext.getString(R.string.order_user_date) + bean.getUseDate());
			}
			else
			{
				// 优惠券规则和有效期
				holder.desc.setText(bean.getRule());
				holder.validDate.setText(bean.getExpiryDate());
			}
		}

		return convertView;
	}

	@Override
	public void onClick(View v)
	{
		// Without a network connection a toast is shown and the selection stays unchanged.
		if (!NetworkUtils.isNetworkAvailable(mContext))
		{
			UIUtils.displayToast(mContext, mContext.getString(R.string.not_network));
			return;
		}

		Object obj = v.getTag(R.string.key_tag_integer);

		if (null != obj && obj instanceof Integer)
		{
			int index = (Integer) obj;

			// Only one coupon stays selected: tapping 2 and then 5 clears 2 and selects 5. Tapping
			// 5 again only toggles 5 off, and position stays 5.
			if (position > -1 && position < getCount() && position != index)
			{
				getItem(position).setSelected(false);
			}

			Coupon bean = getItem(index);

			bean.setSelected(!bean.isSelected());

			position = index;

			// The list is redrawn so the cleared and toggled marks both show before the listener
			// runs.
			notifyDataSetChanged();

			if (null != listener)
			{
				listener.onCouponSelected(bean, index);
			}
		}
	}

	class ViewHolder
	{
		View action,layout;
		ImageView image_label_1,image_label_2;
		TextView title, validDate, desc, amount;
	}

	/**
	 * 优惠券选择监听接口
	 */
	public interface OnCouponSelectedListener
	{
		/**
		 * @param bean 优惠券
		 * @param position 优惠券位置
		 */
		void onCouponSelected(Coupon bean, int position);
	}
}
