/*
 * Builds a list whose rows are either a brand section or a category section, chosen per item by
 * isBrand. Each row inflates its own layout and holds a nested grid with its own adapter. On every
 * bind, the row's item passes its brand or category list to that nested adapter through
 * updateDataSet. Tapping the brand section's header opens the all-brands screen through onClick.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.category.ActivityAllBrand;
import com.ixmezo.bean._270.category.CategoryMainBean270;
import com.ixmezo.view.gridview.OtherGridView;
import com.tool.adapter.AbsAdapter;

public class AdapterCategoryList270 extends AbsAdapter<CategoryMainBean270>
		implements View.OnClickListener {

	/**
	 * The two type values must stay within 0 to ITEM_COUNT - 1, because the list view uses them to
	 * index its pools of recycled views.
	 */
	private final int TYPE_BRAND = 0;
	private final int TYPE_CATEGORY = 1;
	private final int ITEM_COUNT = 2;

	private Activity mAct;
	private Context mContext;

	public AdapterCategoryList270(Context context, Activity act) {
		super(context);
		this.mAct = act;
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is worked out first because a recycled view's tag holds a BrandView or a
		// CategoryView, depending on the type it was inflated for.
		int type = getItemViewType(position);
		BrandView mBrandView = null;
		CategoryView mCategoryView = null;
		// getViewTypeCount reports two types, so a recycled view only comes from the same type's
		// pool, and the cast below matches.
		if (convertView != null) {
			switch (type) {
			case TYPE_BRAND:
				mBrandView = (BrandView) convertView.getTag();
				break;
			case TYPE_CATEGORY:
				mCategoryView = (CategoryView) convertView.getTag();
				break;
			}
		} else {
			switch (type) {
			case TYPE_BRAND:
				convertView = View.inflate(mContext,
						R.layout.adapter_category_list,
						null);
				mBrandView = new BrandView();
				mBrandView.adapter_category_allbrand = (RelativeLayout) convertView
						.findViewById(R.id.adapter_category_allbrand);
				mBrandView.adapter_category_allbrand.setOnClickListener(this);
				mBrandView.adapter_category_devider_12 = convertView
						.findViewById(R.id.adapter_category_devider_12);
				mBrandView.adapter_category_name = (TextView) convertView
						.findViewById(R.id.adapter_category_name);
				mBrandView.layout_gridview_brand = (OtherGridView) convertView
						.findViewById(R.id.layout_gridview_brand);
				// The nested adapter is created once per inflated row and reused whenever the row
				// is recycled; only its data changes.
				mBrandView.brandAdapter = new AdapterBrandGridView(mContext,
						mAct);
				mBrandView.layout_gridview_brand
						.setAdapter(mBrandView.brandAdapter);
				convertView.setTag(mBrandView);
				break;
			case TYPE_CATEGORY:
				convertView = View.inflate(mContext,
						R.layout.item_category_270, null);
				mCategoryView = new CategoryView();
				mCategoryView.layout_gridview_category = (OtherGridView) convertView
						.findViewById(R.id.layout_gridview_category);
				mCategoryView.adapter_category_devider_21 = convertView
						.findViewById(R.id.adapter_category_devider_21);
				mCategoryView.adapter_category_devider_42 = convertView
						.findViewById(R.id.adapter_category_devider_42);
				mCategoryView.adapter = new AdapterCategoryGridView(mContext);
				mCategoryView.layout_gridview_category
						.setAdapter(mCategoryView.adapter);
				convertView.setTag(mCategoryView);
				break;
			}
		}

		// Only the holder matching the type is filled at this point, so each branch below uses the
		// holder that was set above.
		CategoryMainBean270 bean = getItem(position);
		if (type == TYPE_BRAND)
			mBrandView.brandAdapter.updateDataSet(bean.getBrand());

		if (type == TYPE_CATEGORY)
			mCategoryView.adapter.updateDataSet(bean.getList());

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// A brand item gives type 0 and any other item gives type 1.
		return getItem(position).isBrand() ? TYPE_BRAND : TYPE_CATEGORY;
	}

	@Override
	public void onClick(View v) {
		// Only the all-brands header is wired to this listener, so any other id does nothing.
		switch (v.getId()) {
		case R.id.adapter_category_allbrand:
			Intent intent = new Intent(mContext, ActivityAllBrand.class);
			mContext.startActivity(intent);
			break;
		}
	}

	class BrandView {
		RelativeLayout adapter_category_allbrand;
		View adapter_category_devider_12;
		TextView adapter_category_name;
		OtherGridView layout_gridview_brand;
		AdapterBrandGridView brandAdapter;
	}

	class CategoryView {
		OtherGridView layout_gridview_category;
		View adapter_category_devider_21;
		View adapter_category_devider_42;
		AdapterCategoryGridView adapter;
	}
}
