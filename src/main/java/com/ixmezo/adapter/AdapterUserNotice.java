package com.ixmezo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.message.UserNoticeBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tool.adapter.AbsAdapter;

/**
 * Notices and activity messages: title, time, the text, and a picture when the notice has one.
 */
public class AdapterUserNotice extends AbsAdapter<UserNoticeBean> {

	public AdapterUserNotice(Context context) {
		super(context);
	}

	private class ViewHolder {
		TextView title;
		TextView date;
		ImageView pic;
		TextView message;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_user_notice_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.message = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserNoticeBean notice = getItem(position);
		holder.title.setText(notice.getTitle());
		holder.date.setText(notice.getTime());
		holder.message.setText(notice.getMessage());
		if (TextUtils.isEmpty(notice.getPic())) {
			holder.pic.setVisibility(View.GONE);
		} else {
			holder.pic.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(notice.getPic(), holder.pic);
		}
		return convertView;
	}
}
