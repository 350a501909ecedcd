/*
 * Serves a looping picture pager for one activity row of the home page. The caller passes the
 * row's data and sizes to setArgument, then calls updateDataSet, which takes the slide list and
 * redraws. instantiateItem maps the pager's page number to a slide by modulo and builds a
 * full-width picture view whose height follows the row's width:height ratio. A tap logs the event,
 * tags the slide with the base type and hands it to the shared jump.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixmezo.bean.main.MainActivityBean;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.CommonRuleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's activity slides: one full-width picture per slide, its height kept to the
 * width and height the row gives; with more than one slide the pager runs round (page % count).
 * A tap is counted under the row's event name and opens the slide's target.
 */
public class AdapterMainActivity extends PagerAdapter {

	private Activity mAct;
	private String eventName;
	private String baseType;
	private String channelName;
	private MainActivityBean bean;
	/**
	 * Width and height start as a 1:1 ratio until setArgument supplies the row's sizes.
	 */
	private int width = 1;
	private int height = 1;
	private int actGroupPosition;
	private List<ModelBean> slides = new ArrayList<ModelBean>();

	public AdapterMainActivity(Activity act, String eventName, String baseType, String channelName) {
		mAct = act;
		this.eventName = eventName;
		this.baseType = baseType;
		this.channelName = channelName;
	}

	public void setArgument(String activityId, MainActivityBean bean, int position, int width, int height,
			int actGroupPosition) {
		this.bean = bean;
		this.width = width;
		this.height = height;
		this.actGroupPosition = actGroupPosition;
	}

	/**
	 * Call this after setArgument. A missing bean or list gives no slides, so getCount returns 0
	 * and no page is built.
	 */
	public void updateDataSet() {
		slides = bean == null || bean.getList() == null ? new ArrayList<ModelBean>() : bean.getList();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Two or more slides report Integer.MAX_VALUE pages so the user can keep swiping.
		// instantiateItem folds any page back with %, e.g. page 7 of 3 slides shows slide index 1.
		return slides.size() > 1 ? Integer.MAX_VALUE : slides.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so new slides
		// replace the old views.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final int index = position % slides.size();
		final ModelBean model = slides.get(index);
		int w = mAct.getResources().getDisplayMetrics().widthPixels;
		// The height keeps the row's ratio at full screen width, e.g. 1080 px wide with a 720x360
		// row gives 540 px.
		int h = w * height / width;
		ImageView image = new ImageView(mAct);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		Glide.with(mAct).load(Dao.getInstance().newBuildImageURL(model.getPic(), w, h))
				.diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label joins the row position with the 1-based slide number, e.g. "2|1" for
				// the first slide of row 2.
				AnalyticCenter.INSTANCE.onEvent(mAct, eventName, actGroupPosition + "|" + (index + 1),
						model.getRefContent(), model.getRefTitle(), "", baseType + "_" + channelName);
				model.setBaseType(baseType);
				CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, model, "1");
			}
		});
		container.addView(image, new ViewGroup.LayoutParams(w, h));
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
