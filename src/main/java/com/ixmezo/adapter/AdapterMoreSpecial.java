/*
 * Builds the rows of a list of special activity entries, each showing a banner image scaled to the
 * screen width, an optional description, a countdown to the end time and a title. Rows are reused
 * through a ViewHolder kept in the row's tag. The banner view also carries its row position in its
 * own tag, so one shared click listener can find the bean, record two analytics events and open
 * the entry through Dao with a TransferBean copied from it. The screen width is read once, in the
 * constructor.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.main.ReleaseBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页内容
 */
public class AdapterMoreSpecial extends ImageLoadAdapter<ReleaseBean, Extra> {

	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * First value from GlobalUtils.getDisplayMetrics, taken as the screen width that every banner
	 * height is scaled against.
	 */
	private int scr_w;

	public AdapterMoreSpecial(Context context, Activity activity) {
		super(context, "", true, R.color.bg_null, R.color.bg_null);
		this.context = context;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		scr_w = GlobalUtils.getDisplayMetrics(this.activity)[0];
	}

	/**
	 * With a single view type, every row shares one layout, so any convertView can be reused for
	 * any position.
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	private class ViewHolder {
		private ImageView item_content_img;
		private TextView tv_specail_desc;
		private TextView tv_time;
		private TextView tv_specail_desc_1;
		private View line;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (null != convertView) {
			mViewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.adapter_new_specail_item_view, null);
			mViewHolder = new ViewHolder();
			mViewHolder.line = convertView.findViewById(R.id.line);
			mViewHolder.item_content_img = (ImageView) convertView.findViewById(R.id.item_content_img);
			mViewHolder.tv_specail_desc = (TextView) convertView.findViewById(R.id.tv_specail_desc);
			mViewHolder.tv_specail_desc_1 = (TextView) convertView.findViewById(R.id.tv_specail_desc_1);
			mViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

			mViewHolder.item_content_img.setOnClickListener(contentClickListener);
			convertView.setTag(mViewHolder);
		}

		// Set on every bind, not only at inflation, because a recycled row may now show a
		// different position and the click listener reads this tag.
		mViewHolder.item_content_img.setTag(position);
		// Resets to the placeholder so a recycled row does not keep showing the previous banner
		// while the new one loads.
		mViewHolder.item_content_img.setImageResource(R.drawable.bg_260_square_null);

		ReleaseBean bean = getItem(position);

		ViewGroup.LayoutParams paramsContentImg = mViewHolder.item_content_img.getLayoutParams();
		// Keeps the source aspect ratio across the width minus 14dp. For example, with a width of
		// 1080px and 14dp = 42px, a 750x375 bean gives (1080-42)*375/750 = 519. Multiplying before
		// dividing keeps integer precision. A non-numeric size throws NumberFormatException and a
		// zero width throws ArithmeticException.
		paramsContentImg.height = (scr_w - GlobalUtils.dip2px(context, 14)) * Integer.parseInt(bean.getHeight()) / Integer.parseInt(bean.getWidth());

		String url = Dao.getInstance().newBuildImageURL(bean.getPic(), Integer.parseInt(bean.getWidth()), Integer.parseInt(bean.getHeight()));
		ImageLoader.getInstance().displayImage(url, mViewHolder.item_content_img);

		// TextUtils.isEmpty also covers null, so a missing description hides the line.
		if (!TextUtils.isEmpty(bean.getDesc())) {
			mViewHolder.tv_specail_desc_1.setVisibility(View.VISIBLE);
			mViewHolder.tv_specail_desc_1.setText(bean.getDesc());
		} else {
			mViewHolder.tv_specail_desc_1.setVisibility(View.GONE);
		}

		// 活动开始时间
		long startTime = Long.parseLong(bean.getStartTime());
		// 活动的结束时间
		long endTime = Long.parseLong(bean.getEndTime());
		// 系统时间
		long currentTime = System.currentTimeMillis() + PreferencesTool.getDifferenceTime(context);

		// The clock is shifted by the stored difference before comparing. If endTime is 10000 ms
		// ahead of it, the row shows the left label followed by the formatted remaining time.
		// Otherwise the countdown is hidden.
		if (endTime > currentTime) {
			// 还有时间 未结束
			mViewHolder.tv_time.setVisibility(View.VISIBLE);
			String strTime = GlobalUtils.getRemainingTime_2(context, endTime - currentTime);
			mViewHolder.tv_time.setText(context.getString(R.string.left) + strTime);
		} else {
			mViewHolder.tv_time.setVisibility(View.GONE);
		}
		// 标题
		mViewHolder.tv_specail_desc.setText(bean.getName());
		// Both branches set visibility because a recycled row keeps its old state. Only the last
		// row drops its divider.
		if (position == getCount() - 1) {
			mViewHolder.line.setVisibility(View.GONE);
		} else {
			mViewHolder.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * One instance serves every banner. It relies on the position tag written in getView.
	 */
	private View.OnClickListener contentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			ReleaseBean bean = getItem(position);
			switch (v.getId()) {
			case R.id.item_content_img:
				// 友盟统计
				MobclickAgent.onEvent(context, "Special_Activity", bean.getName());
				SPAnalyticTool.INSTANCE.addEvent("Special_Activity", position + "", bean.getRefContent(), bean.getName());

				TransferBean transferBean = new TransferBean();
				transferBean.setName(bean.getName());
				transferBean.setFilters(bean.getFilters());
				// The type arrives as a string, so a non-numeric value throws here before the
				// jump.
				transferBean.setType(Integer.valueOf(bean.getType()));
				transferBean.setRefContent(bean.getRefContent());

				Dao.getInstance().jumpNormalEntrance(activity, transferBean, -1);
				break;
			}
		}
	};

}
