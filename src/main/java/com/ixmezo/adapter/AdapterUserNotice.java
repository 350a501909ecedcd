/*
 * Binds each notice into a recycled row and opens the notice's target when the row is tapped.
 * getView builds a ViewHolder once for each new row and registers the adapter itself as that row's
 * click listener. On every bind it also stores the row's current position under the
 * key_tag_integer tag. onClick reads that tag back to find which notice was tapped, so the two
 * methods must keep using the same key.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.message.UserNoticeBean;
import com.ixmezo.utils.CommonRuleUtil;
import com.tool.adapter.AbsAdapter;

/**
 * Notices of the message centre (activities and announcements): title, time, text and an
 * optional picture. A notice that names a target opens it when tapped.
 */
public class AdapterUserNotice extends AbsAdapter<UserNoticeBean> implements View.OnClickListener {

	public AdapterUserNotice(Context context) {
		super(context);
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById; it is stored as the row's
	 * plain tag, apart from the position tag.
	 */
	private class ViewHolder {
		TextView title;
		TextView date;
		TextView content;
		ImageView pic;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_user_notice_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.content = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_icon);
			// The listener is attached only when the row is created; recycled rows keep it, and
			// only the position tag changes.
			convertView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserNoticeBean bean = getItem(position);
		holder.title.setText(bean.getTitle());
		holder.date.setText(bean.getTime());
		holder.content.setText(bean.getMessage());
		// A notice with a null or empty picture hides the image view, so the VISIBLE branch is
		// needed to show it again on a recycled row.
		if (TextUtils.isEmpty(bean.getPic())) {
			holder.pic.setVisibility(View.GONE);
		} else {
			holder.pic.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(bean.getPic(), holder.pic);
		}
		// Written on every bind, not only at creation, so a recycled row reports the notice it
		// shows now rather than the one it first showed.
		convertView.setTag(R.string.key_tag_integer, position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		UserNoticeBean bean = getItem((Integer) v.getTag(R.string.key_tag_integer));
		// Notices with a null or empty refAction do nothing when tapped.
		if (!TextUtils.isEmpty(bean.getRefAction())) {
			// jumpCenter gets the activity only when the context is one; otherwise it gets null.
			Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
			CommonRuleUtil.INSTANCE.jumpCenter(getContext(), activity, bean);
		}
	}
}
