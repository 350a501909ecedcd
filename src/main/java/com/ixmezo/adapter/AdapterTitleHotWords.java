/*
 * Lists hot search words as tappable titles. Every row except the first shows a close icon. A tap
 * sends a WHAT_HOT_WORDS message carrying the row position to the handler given in the
 * constructor, and that handler decides what the tap does.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.bean._260.list.ListConditionBean;
import com.tool.adapter.AbsAdapter;

public class AdapterTitleHotWords extends AbsAdapter<ListConditionBean> implements View.OnClickListener{
	/**
	 * Receives one message per tap; the adapter itself does nothing else with a click.
	 */
	private HttpHandler mHandler;
	public AdapterTitleHotWords(Context context,HttpHandler handler) {
		super(context);
		mHandler=handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder=null;
		if(convertView==null){
			mHolder=new ViewHolder();
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.layout_title_hotwords_itme, null);
			mHolder.mTextView=(TextView) convertView.findViewById(R.id.tv_title_hotwords);
			mHolder.mImageView=(ImageView) convertView.findViewById(R.id.iv_close);
			convertView.setTag(mHolder);
			convertView.setOnClickListener(this);
		}else{
			mHolder=(ViewHolder) convertView.getTag();
		}
		// Row 0 never shows the close icon, and every other row does.
		if(position==0){
			mHolder.mImageView.setVisibility(View.GONE);
		}else{
			mHolder.mImageView.setVisibility(View.VISIBLE);
		}
		mHolder.mTextView.setText(getItem(position).getName());
		// The default tag already holds the ViewHolder, so the position is stored under
		// key_tag_object and refreshed on every bind because views are reused.
		convertView.setTag(R.string.key_tag_object, position);
		return convertView;
	}
	@Override
	public void onClick(View v) {
		Object obj=v.getTag(R.string.key_tag_object);
		if(obj instanceof Integer){
			int position=(Integer) obj;
			Message msg=mHandler.obtainMessage();
			msg.what=Constant.WHAT_HOT_WORDS;
			// arg1 carries the tapped position; what is always WHAT_HOT_WORDS.
			msg.arg1=position;
			mHandler.sendMessage(msg);
		}
	}
	class ViewHolder{
		TextView mTextView;
		ImageView mImageView;
	}
}
