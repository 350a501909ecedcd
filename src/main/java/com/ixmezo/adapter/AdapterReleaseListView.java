/*
 * Binds a list of release entries to rows that each show a description and a picture scaled to
 * fill the row width. getView reuses inflated rows through ViewHolder and stores each picture's
 * row position in its view tag. onClick reads that tag back to build a TransferBean for the
 * clicked entry, while a footer click opens ActivityMoreReleases.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityMoreReleases;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.main.ReleaseBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.AbsAdapter;

public class AdapterReleaseListView extends AbsAdapter<ReleaseBean> implements View.OnClickListener {
	private Context mContext;
	/**
	 * Target picture width in pixels, shared by every row so all pictures line up.
	 */
	private int picWidth; //图片宽度
	private Activity mActivity;

	public AdapterReleaseListView(Context context, Activity mActivity) {
		super(context);
		this.mContext = context;
		this.mActivity = mActivity;
		// Screen width minus the ui_14_dip margin; e.g. 1080 px wide with a 42 px margin gives
		// 1038.
		picWidth = mContext.getResources().getDisplayMetrics().widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.ui_14_dip);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every visibility and image set below is written on both branches
		// to clear state left by an earlier position.
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_release_main, null);
			holder.adapter_release_footer=(LinearLayout)convertView.findViewById(R.id.adapter_release_footer);
			holder.adapter_release_item_head=(LinearLayout)convertView.findViewById(R.id.adapter_release_item_head);
			holder.adapter_release_item_desc = (TextView) convertView.findViewById(R.id.adapter_release_item_desc);
			holder.adapter_release_item_pic = (ImageView) convertView.findViewById(R.id.adapter_release_item_pic);
			holder.dadapter_release_devider_18 = convertView.findViewById(R.id.dadapter_release_devider_18);
			holder.dadapter_release_devider_11 = convertView.findViewById(R.id.dadapter_release_devider_11);
			holder.dadapter_release_devider_21 = convertView.findViewById(R.id.dadapter_release_devider_21);
			
			// The footer's listener is set once at inflation, because it does not depend on the
			// row's position.
			holder.adapter_release_footer.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Clears the recycled picture to a placeholder so an old row's image is not shown while
		// the new one loads.
		holder.adapter_release_item_pic.setImageResource(R.drawable.bg_260_square_null);
		ReleaseBean bean = getItem(position);
		
		// Both values must parse as integers, and the width must be nonzero because it is used as
		// a divisor below.
		int width = Integer.parseInt(bean.getWidth());
		int height = Integer.parseInt(bean.getHeight());
		//第一个显示logo
		if(position==0){
			holder.dadapter_release_devider_18.setVisibility(View.VISIBLE);
			holder.adapter_release_item_head.setVisibility(View.VISIBLE);
			holder.dadapter_release_devider_11.setVisibility(View.VISIBLE);
		}else{
			holder.dadapter_release_devider_18.setVisibility(View.GONE);
			holder.adapter_release_item_head.setVisibility(View.GONE);
			holder.dadapter_release_devider_11.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(bean.getDesc())){
			holder.adapter_release_item_desc.setVisibility(View.VISIBLE);
			holder.adapter_release_item_desc.setText(bean.getDesc());
		}else{
			holder.adapter_release_item_desc.setVisibility(View.GONE);
		}
		// Keeps the aspect ratio with integer division; a 600x400 picture at width 1038 gets
		// height 1038*400/600 = 692.
		holder.adapter_release_item_pic.setLayoutParams(new LinearLayout.LayoutParams(picWidth, picWidth * height / width));
		holder.adapter_release_item_pic.setOnClickListener(this);
		// The position is read back in onClick to find the clicked bean.
		holder.adapter_release_item_pic.setTag(position);
		ImageLoader.getInstance().displayImage(Dao.getInstance().newBuildImageURL(bean.getPicNew(), width, height), holder.adapter_release_item_pic);
		//最后一个显示更多灵感
		if(position==getCount()-1){
			holder.adapter_release_footer.setVisibility(View.VISIBLE);
			
		}else{
			holder.adapter_release_footer.setVisibility(View.GONE);
			
		}
		
		return convertView;
	}


	class ViewHolder {
		LinearLayout adapter_release_item_head;
		LinearLayout adapter_release_footer;
		TextView adapter_release_item_desc;
		ImageView adapter_release_item_pic;
		View dadapter_release_devider_18;
		View dadapter_release_devider_11;
		View dadapter_release_devider_21;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.adapter_release_item_pic:
				String name;
				String type;
				String refContent;
				String filters;
				TransferBean transBean;
				// -1 means no usable tag, and the click is then ignored.
				int mPosition = -1;
				if (v.getTag() instanceof Integer) {
					mPosition = (Integer) v.getTag();
				}
				if (mPosition != -1) {
					ReleaseBean mBean = getItem(mPosition);
					name = mBean.getName();
					type = mBean.getType();
					refContent = mBean.getRefContent();
					filters = mBean.getFilters();
					transBean = new TransferBean();
					transBean.setName(name);
					transBean.setFilters(filters);
					transBean.setRefContent(refContent);
					// The type string must parse as an integer or this throws
					// NumberFormatException.
					transBean.setType(Integer.parseInt(type));
					// Reported with code 2 and the row position before the jump.
					Dao.getInstance().buryingPoint(2, mPosition);
					Dao.getInstance().jumpNormalEntrance(mActivity, transBean,-1);
				}

				break;
			case R.id.adapter_release_footer:
				intent = new Intent(mContext, ActivityMoreReleases.class);
				// Reported with code 7 and position 0 before opening the more-releases screen.
				Dao.getInstance().buryingPoint(7, 0);
				mContext.startActivity(intent);
				break;
			default:
				break;
		}
	}


}
