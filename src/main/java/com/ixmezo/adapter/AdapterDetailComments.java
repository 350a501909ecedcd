/*
 * Each comment row is inflated once, with its views cached in a DetailCommentItem set as the row's
 * tag, and every getView call binds the comment's avatar, name, text, pictures and first reply
 * into it.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean._265.detail.DetailComment;
import com.tool.adapter.AbsAdapter;

/**
 * Product comments: the user, the text, up to four pictures and the shop's first reply. The
 * product page fills its comment preview through the same holder.
 */
public class AdapterDetailComments extends AbsAdapter<DetailComment> {

	public AdapterDetailComments(Context context, Activity activity) {
		super(context);
	}

	/**
	 * Public so that code outside this adapter can fill the same layout's views.
	 */
	public class DetailCommentItem {
		public ImageView user_icon;
		public TextView user_name;
		public TextView user_tag;
		public TextView comment_content;
		public LinearLayout image_layout;
		public ImageView image_1;
		public ImageView image_2;
		public ImageView image_3;
		public ImageView image_4;
		public TextView comment_date;
		public TextView product_info;
		public TextView user_info;
		public LinearLayout reply_layout;
		public TextView reply_title;
		public TextView reply_content;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailCommentItem item;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.adapter_detail_comments_item_view, null);
			item = new DetailCommentItem();
			item.user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
			item.user_name = (TextView) convertView.findViewById(R.id.user_name);
			item.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
			item.image_layout = (LinearLayout) convertView.findViewById(R.id.image_layout);
			item.image_1 = (ImageView) convertView.findViewById(R.id.image_1);
			item.image_2 = (ImageView) convertView.findViewById(R.id.image_2);
			item.image_3 = (ImageView) convertView.findViewById(R.id.image_3);
			item.image_4 = (ImageView) convertView.findViewById(R.id.image_4);
			item.reply_layout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
			item.reply_title = (TextView) convertView.findViewById(R.id.reply_title);
			item.reply_content = (TextView) convertView.findViewById(R.id.reply_content);
			convertView.setTag(item);
		} else {
			item = (DetailCommentItem) convertView.getTag();
		}
		DetailComment comment = getItem(position);
		// The default icon is set before the asynchronous load so a recycled row never shows
		// another user's avatar.
		item.user_icon.setImageResource(R.drawable.def_comment_icon);
		ImageLoader.getInstance().displayImage(comment.getUserIcon(), item.user_icon);
		item.user_name.setText(comment.getUserName());
		item.comment_content.setText(comment.getDesc());
		// Picture i goes into slot i; a comment with more than four pictures shows only the first
		// four. For example, two pictures show slots 1 and 2 and make slots 3 and 4 INVISIBLE, so
		// the shown pictures keep the same width.
		ImageView[] images = { item.image_1, item.image_2, item.image_3, item.image_4 };
		for (int i = 0; i < images.length; i++) {
			// getPics() is used directly and so must not be null, even for a comment without
			// pictures.
			if (i < comment.getPics().size()) {
				images[i].setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(comment.getPics().get(i), images[i]);
			} else {
				images[i].setVisibility(View.INVISIBLE);
			}
		}
		// With no pictures the whole strip is GONE and takes up no room.
		item.image_layout.setVisibility(comment.getPics().isEmpty() ? View.GONE : View.VISIBLE);
		// getReply() must not be null; only entry 0 is shown, with its sender in brackets before
		// the text, for example "[from]：" followed by the reply.
		if (comment.getReply().size() > 0) {
			item.reply_title.setText("[" + comment.getReply().get(0).getFrom() + "]：");
			item.reply_content.setText(comment.getReply().get(0).getDesc());
			item.reply_layout.setVisibility(View.VISIBLE);
		} else {
			item.reply_layout.setVisibility(View.GONE);
		}
		return convertView;
	}
}
