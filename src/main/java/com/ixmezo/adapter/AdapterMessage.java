/*
 * Renders a list of messages, each showing its text, a formatted time and a system-notice label.
 * All three are dimmed to one color when the message is marked read. Items come from the
 * AbsAdapter base through getItem, and this class only builds and binds the rows.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.message.MessageBean;
import com.tool.adapter.AbsAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdapterMessage extends AbsAdapter<MessageBean>{
	private Context mContext;
	private Activity mAct;

	public AdapterMessage(Context context ,Activity act) {
		super(context);
		mContext = context;
		mAct = act;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_message, null);
			holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
			holder.tv_systemnotice = (TextView) convertView.findViewById(R.id.tv_systemnotice);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		MessageBean bean = getItem(position);
		holder.tv_message.setText(bean.getMessage());
		
		// The time string must be a decimal millisecond timestamp, because Long.parseLong throws
		// on anything else, null included.
		holder.tv_time.setText(getDate(Long.parseLong(bean.getTime())));
		// Only the exact string "1" counts as read. Any other value, null included, takes the
		// unread colors.
		if("1".equals(bean.getReadFlag())){
			holder.tv_message.setTextColor(mContext.getResources().getColor(R.color.rts_item_r_title_des_color));
			holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.rts_item_r_title_des_color));
			holder.tv_systemnotice.setTextColor(mContext.getResources().getColor(R.color.rts_item_r_title_des_color));
		}else{
			holder.tv_message.setTextColor(mContext.getResources().getColor(R.color.dialog_title));
			holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.dialog_title));

			// Unread rows give the notice label its own color, while read rows share one color
			// across all three texts.
			holder.tv_systemnotice.setTextColor(mContext.getResources().getColor(R.color.text_brandshop_collection));
		}
		return convertView;
	}
	
	private String getDate(long time){
		// A fresh formatter is built on each call in the default locale and time zone. In UTC,
		// 90061000 ms (one day, one hour, one minute, one second) shows as 1970-01-02 01:01.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(new Date(time));
	}
	
	class ViewHolder{
		TextView tv_systemnotice;
		TextView tv_time;
		TextView tv_message;
	
	}
}
