package com.ixmezo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.lib.api.bean.AddressBean;
import com.tool.adapter.AbsAdapter;

/**
 * Receiving (or invoice) addresses. Taps go to the screen's handler with the row in arg1: 18
 * chooses the address (choice mode only), 22 edits it and 24 deletes it.
 */
public class AdapterAddress extends AbsAdapter<AddressBean> implements View.OnClickListener {

	/** The screen's mode for choosing an address; any other mode only manages them. */
	private static final int TYPE_CHOICE = 18;
	private static final int ACTION_EDIT = 22;
	private static final int ACTION_DELETE = 24;

	private Handler mHandler;
	private int mType;
	private boolean isShowBottomView = true;

	public AdapterAddress(Context context, Handler handler) {
		super(context);
		mHandler = handler;
	}

	public void setType(int type) {
		mType = type;
	}

	/** The bottom bar holds the edit and delete buttons. */
	public void setIsShowBottomView(boolean isShow) {
		isShowBottomView = isShow;
	}

	/** Drops the address from the list, as after a successful delete request. */
	public void delete(AddressBean address) {
		if (getDataSet().remove(address)) {
			notifyDataSetChanged();
		}
	}

	/** The first address marked as chosen, or null. */
	public AddressBean getChoicedAddress() {
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).isChoice()) {
				return getItem(i);
			}
		}
		return null;
	}

	private class ViewHolder {
		View content;
		TextView name;
		TextView phone;
		TextView address;
		TextView defaultTag;
		ImageView choice;
		View bottom;
		View edit;
		View delete;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_address_item_view, null);
			holder = new ViewHolder();
			holder.content = convertView.findViewById(R.id.content_layout);
			holder.name = (TextView) convertView.findViewById(R.id.user_name);
			holder.phone = (TextView) convertView.findViewById(R.id.user_phone);
			holder.address = (TextView) convertView.findViewById(R.id.user_address);
			holder.defaultTag = (TextView) convertView.findViewById(R.id.tv_by_default);
			holder.choice = (ImageView) convertView.findViewById(R.id.item_select);
			holder.bottom = convertView.findViewById(R.id.bottom_view);
			holder.edit = convertView.findViewById(R.id.tv_address_edit);
			holder.delete = convertView.findViewById(R.id.tv_address_delete);
			holder.content.setOnClickListener(this);
			holder.edit.setOnClickListener(this);
			holder.delete.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddressBean bean = getItem(position);
		holder.name.setText(bean.getName());
		holder.phone.setText(bean.getPhone());
		holder.address.setText(new StringBuilder().append(bean.getProvinceName()).append(" ")
				.append(bean.getCityName()).append(" ").append(bean.getAreaName()).append(" ")
				.append(bean.getTownName() == null ? "" : bean.getTownName()).append(" ")
				.append(bean.getAddress()).toString());
		holder.defaultTag.setVisibility(bean.isDefualt() ? View.VISIBLE : View.GONE);
		holder.choice.setVisibility(mType == TYPE_CHOICE ? View.VISIBLE : View.GONE);
		holder.choice.setImageResource(bean.isChoice() ? R.drawable.icon_select_check_pressed
				: R.drawable.icon_select_check_empty);
		holder.bottom.setVisibility(isShowBottomView ? View.VISIBLE : View.GONE);
		holder.content.setTag(position);
		holder.edit.setTag(position);
		holder.delete.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		Message msg = mHandler.obtainMessage();
		msg.arg1 = position;
		switch (v.getId()) {
		case R.id.content_layout:
			// Outside choice mode a tap on the address opens it for editing.
			msg.what = mType == TYPE_CHOICE ? TYPE_CHOICE : ACTION_EDIT;
			break;
		case R.id.tv_address_edit:
			msg.what = ACTION_EDIT;
			break;
		case R.id.tv_address_delete:
			msg.what = ACTION_DELETE;
			break;
		default:
			return;
		}
		mHandler.sendMessage(msg);
	}
}
