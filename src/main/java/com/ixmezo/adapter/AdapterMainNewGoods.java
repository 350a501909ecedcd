/*
 * Builds each pager page in code: a horizontal row of up to three product cells, each a picture
 * above a one-line name. setArgument stores the subject set, and updateDataSet takes its list and
 * refreshes. instantiateItem maps the page number to a subject by modulo. Each cell carries its
 * product in its tag. The shared onClick reads that product, logs the tap under the channel and
 * opens the product's detail screen.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean._270.main.SubjectBaseBean;
import com.ixmezo.bean._270.main.SubjectBean;
import com.ixmezo.bean._270.main.SubjectProductBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.AnalyticCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's new-goods subjects, one subject to a page with its first three products side
 * by side (205x273 each on the design, a third of the width); the pager runs round when there
 * is more than one subject. Tapping a product opens it.
 */
public class AdapterMainNewGoods extends PagerAdapter implements View.OnClickListener {

	private Activity mAct;
	private String channel;
	private List<SubjectBean> subjects = new ArrayList<SubjectBean>();
	private SubjectBaseBean argument;

	public AdapterMainNewGoods(Activity act, String channel) {
		mAct = act;
		this.channel = channel;
	}

	public void setArgument(SubjectBaseBean subjects) {
		argument = subjects;
	}

	/**
	 * Call this after setArgument. A null argument or list leaves no subjects, so getCount returns
	 * 0.
	 */
	public void updateDataSet() {
		subjects = argument == null || argument.getList() == null ? new ArrayList<SubjectBean>() : argument.getList();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// More than one subject reports Integer.MAX_VALUE pages, and instantiateItem folds the
		// page back with %, e.g. page 5 of 2 subjects shows subject 1.
		return subjects.size() > 1 ? Integer.MAX_VALUE : subjects.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Forces every page to be rebuilt on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SubjectBean subject = subjects.get(position % subjects.size());
		LinearLayout page = new LinearLayout(mAct);
		page.setOrientation(LinearLayout.HORIZONTAL);
		// A cell is a third of the screen width less ui_12_dip. For example, 1080 px less 24 px
		// gives 352 px, and the height is 352*273/205 = 468 px.
		int cellWidth = (mAct.getResources().getDisplayMetrics().widthPixels
				- mAct.getResources().getDimensionPixelOffset(R.dimen.ui_12_dip)) / 3;
		int cellHeight = cellWidth * 273 / 205;
		// Stops after three products or at the end of the subject's list. A subject with a null
		// list gives an empty page.
		for (int i = 0; i < 3 && subject.getList() != null && i < subject.getList().size(); i++) {
			SubjectProductBean product = subject.getList().get(i);
			LinearLayout cell = new LinearLayout(mAct);
			cell.setOrientation(LinearLayout.VERTICAL);
			ImageView image = new ImageView(mAct);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(
					Dao.getInstance().newBuildImageURL(product.getPic(), cellWidth, cellHeight), image);
			cell.addView(image, new LinearLayout.LayoutParams(cellWidth, cellHeight));
			TextView name = new TextView(mAct);
			name.setText(product.getName());
			name.setSingleLine(true);
			cell.addView(name, new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The product rides in the tag, so onClick needs no index lookup.
			cell.setTag(product);
			cell.setOnClickListener(this);
			page.addView(cell, new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v) {
		SubjectProductBean product = (SubjectProductBean) v.getTag();
		AnalyticCenter.INSTANCE.onEvent(mAct, "NewGoods", "", product.getId(), product.getName(), "", channel);
		// Opens the detail screen by class name and passes the product id as "productId".
		Intent intent = new Intent().setClassName(mAct, "com.ixmezo.activity.product.SPProductDeatil");
		intent.putExtra("productId", product.getId());
		mAct.startActivity(intent);
	}
}
