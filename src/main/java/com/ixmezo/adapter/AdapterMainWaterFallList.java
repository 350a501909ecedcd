/*
 * Binds product beans to cells of a two-column waterfall list and opens a product's detail screen
 * when its picture or description is tapped. getView reuses cells through a ViewHolder, sizes each
 * picture to half the screen width minus a margin, and gives it a height that keeps the bean's
 * width-to-height ratio. Each bind stores the row position as a tag on the clickable views, and
 * onClick reads it back to record analytics. onClick also fills DetailInfoBean entries keyed by
 * the previous fragment's hash code before starting the detail activity. setPreviousContext must
 * be given a FragmentMain_270 before any tap, because onClick casts it.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.FragmentMain_270;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.adapter.AbsAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdapterMainWaterFallList extends AbsAdapter<ListProductBean> implements View.OnClickListener{

	private Context mContext;
	private int picWidth;
	private Fragment previousContext;
	private long sysTime;
	private boolean isClickWaterFallItem = false;
	public AdapterMainWaterFallList(Context context) {
		super(context);
		mContext = context;
		// The cell width is the screen width minus the ui_6_dip spacing, halved for two columns; a
		// 1080-pixel screen with an 18-pixel dimension gives (1080 - 18) / 2 = 531.
		picWidth = (mContext.getResources().getDisplayMetrics().widthPixels - mContext
				.getResources().getDimensionPixelSize(R.dimen.ui_6_dip)) / 2;

	}

	/**
	 * 设置服务器时间
	 */
	public void setSystemTime(long time) {
		this.sysTime = time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A view is inflated and its children looked up only when there is no recycled view;
		// otherwise the holder cached in its tag is reused.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_main_waterfall,
					null);
			holder = new ViewHolder();
			holder.waterfall_desc = (TextView) convertView
					.findViewById(R.id.waterfall_desc);
			holder.adapter_main_collection_num = (TextView) convertView
					.findViewById(R.id.adapter_main_collection_num);
			holder.adapter_main_commmand_num = (TextView) convertView
					.findViewById(R.id.adapter_main_commmand_num);
			holder.adapter_main_price = (TextView) convertView
					.findViewById(R.id.adapter_main_price);
			holder.waterfall_brand_name = (TextView) convertView
					.findViewById(R.id.waterfall_brand_name);
			holder.waterfall_pic = (ImageView) convertView
					.findViewById(R.id.waterfall_pic);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The placeholder is reset first so a recycled cell does not show the previous product's
		// picture while the new one loads.
		holder.waterfall_pic.setImageResource(R.drawable.bg_260_square_null);
		// The height is picWidth * height / width in integer math, multiplying first; 531 * 800 /
		// 600 gives 708. Width or height strings that are not integers throw
		// NumberFormatException, and a width of "0" throws ArithmeticException.
		holder.waterfall_pic.setLayoutParams(new LinearLayout.LayoutParams(picWidth,
				picWidth * (Integer.parseInt(getItem(position).getHeight())) / ((Integer.parseInt(getItem(position).getWidth())))));
		ListProductBean bean = getItem(position);

		// Each optional field is hidden when empty and shown otherwise, so a recycled cell never
		// keeps another product's text.
		if (!TextUtils.isEmpty(bean.getBrandNameEN())) {
			holder.waterfall_brand_name.setVisibility(View.VISIBLE);
			holder.waterfall_brand_name.setText(bean.getBrandNameEN());
		} else {
			holder.waterfall_brand_name.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(bean.getCollections())) {
			holder.adapter_main_collection_num.setVisibility(View.VISIBLE);
			holder.adapter_main_collection_num.setText(""
					+ bean.getCollections());
		} else {
			holder.adapter_main_collection_num.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(bean.getComments())) {
			holder.adapter_main_commmand_num.setVisibility(View.VISIBLE);
			holder.adapter_main_commmand_num.setText("" + bean.getComments());
		} else {
			holder.adapter_main_commmand_num.setVisibility(View.GONE);
		}

		// Dao chooses the price to show for this bean, and it is placed into the list_price format
		// string.
		String priceStr = Dao.getInstance().getUserProductPrice(bean);
		String priceStrFormat = mContext.getString(
				R.string.list_price, priceStr);

		holder.adapter_main_price.setText(priceStrFormat);

		// The scene picture is preferred, and the plain picture is used when the scene picture is
		// empty.
		String s = TextUtils.isEmpty(bean.getScenePic()) ? bean.getPic()
				: bean.getScenePic();

		// The image is requested at the same pixel size just set on the view.
		ImageLoader.getInstance().displayImage(
				Dao.getInstance().newBuildImageURL(s,
						picWidth,
						picWidth * (Integer.parseInt(getItem(position).getHeight())) / ((Integer.parseInt(getItem(position).getWidth())))
						), holder.waterfall_pic);
		holder.waterfall_desc.setText(bean.getProductName());

		// The position is rebound on every call because a recycled view may now stand for a
		// different row; both views use the waterfall_pic key that onClick reads.
		holder.waterfall_desc.setTag(R.id.waterfall_pic, position);
		holder.waterfall_pic.setTag(R.id.waterfall_pic, position);

		holder.waterfall_desc.setOnClickListener(this);
		holder.waterfall_pic.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Splits a formatted time into year, month, day, hour and minute fields; for example,
	 * 2015-03-07 09:05 gives ["2015", "03", "07", "09", "05"].
	 */
	private String[] getDataString(long sysTime) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.CHINESE);
		return dateFormat.format(new Date(sysTime)).split("-");
	}

	/**
	 * Checks the full weekday name against the numone to numsix strings in order and maps the
	 * first match to its resource; a name that matches none of them falls through to zhouri.
	 */
	private String getWeek(long sysTime) {
		Date date = new Date(sysTime);
		SimpleDateFormat dateFm = new SimpleDateFormat("EEEE",Locale.CHINESE);
		String week = dateFm.format(date);
		if (week.contains(mContext.getString(R.string.numone))) {
			week = mContext.getString(R.string.zhouyi);
		} else if (week.contains(mContext.getString(R.string.numtwo))) {
			week = mContext.getString(R.string.zhouer);
		} else if (week.contains(mContext.getString(R.string.numthree))) {
			week = mContext.getString(R.string.zhousan);
		} else if (week.contains(mContext.getString(R.string.numfour))) {
			week = mContext.getString(R.string.zhousi);
		} else if (week.contains(mContext.getString(R.string.numfive))) {
			week = mContext.getString(R.string.zhouwu);
		} else if (week.contains(mContext.getString(R.string.numsix))) {
			week = mContext.getString(R.string.zhouliu);
		} else {
			week = mContext.getString(R.string.zhouri);
		}
		return week;
	}

	public void setPreviousContext(Fragment context) {
		previousContext = context;
	}

	@Override
	public void onClick(View v) {
			// The flag is set before any work and cleared after startActivity within the same
			// call, so it only blocks a call made while this one is still running.
			if (!isClickWaterFallItem) {
				isClickWaterFallItem = true;
				int position = (Integer) v.getTag(R.id.waterfall_pic);
				
				AppShangpin.getAPI().setApiRecprefer(position+"");
				
				MobclickAgent.onEvent(mContext, "HomeRecommend", getItem(position).getName()+"|"+getItem(position).getProductId());
				
				Intent data = new Intent(mContext,
						ActivityNewProductDetails.class);
				String pram = "3";

				SPAnalyticTool.INSTANCE.addEvent(
						"Recommend_Detail",
						position + "",
						getItem(position).getProductId(),
						 getItem(position).getProductName());
				data.putExtra("type", 1);
				// All four DetailInfoBean entries and this extra use the same fragment hash-code
				// string as key, so the detail screen can find the values stored here. The stored
				// page index is the fragment's current index plus one.
				data.putExtra("hash_code", String.valueOf(((FragmentMain_270) previousContext).hashCode()));
				DetailInfoBean.INSTANCE.setPramsMap(((FragmentMain_270) previousContext).hashCode()+"", pram);

				DetailInfoBean.INSTANCE.setPageIdxsMap(((FragmentMain_270) previousContext).hashCode()+"",((FragmentMain_270) previousContext).getPageIndex() + 1);

				DetailInfoBean.INSTANCE.setPosition(((FragmentMain_270) previousContext).hashCode()+"",position);

				DetailInfoBean.INSTANCE.setType(((FragmentMain_270) previousContext).hashCode()+"", 10007);
				mContext.startActivity(data);
				isClickWaterFallItem = false;
			}

	}

	/**
	 * Caches a cell's child views so recycled cells skip findViewById.
	 */
	class ViewHolder {
		TextView waterfall_desc,
		adapter_main_collection_num, adapter_main_commmand_num,
		adapter_main_price,waterfall_brand_name;

		ImageView waterfall_pic;

	}

}
