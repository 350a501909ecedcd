/*
 * Fills the brand list with two kinds of rows. When there are collected brands and the user is
 * logged in, position 0 is a grid of them drawn by AdapterAllBrandCategoryGridView. Every other
 * row is a BrandBean name under its capital-letter header. isHasCollection, set in updateSet,
 * decides the row count, the view type of position 0 and the shift from list position to brand
 * index. A tap on a brand name fills the bean from the current category and opens it through
 * Dao.jumpNormalEntrance.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.allbrandcategory.BrandBean;
import com.ixmezo.bean.allbrandcategory.CollectionBrandBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.cfg.Config;
import com.tool.load.cache.Extra;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AdapterBrandCategory extends ImageLoadAdapter<BrandBean, Extra> implements View.OnClickListener {
	/**
	 * The type values must stay in 0 to ITEM_TYPE_COUNT - 1, since the list view uses them to sort
	 * recycled rows.
	 */
	private final int TYPE_COLLECTION_BRAND =0;
	private final int TYPE_ALLBRAND = 1;
	private final int ITEM_TYPE_COUNT = 2;
	private List<BrandBean> mBrandBeanList = new ArrayList<BrandBean>();
	private List<CollectionBrandBean> mCollectionBrandBeanList = new ArrayList<CollectionBrandBean>();
	/**
	 * Read by getCount, getItemViewType and getView; it must agree across all three or positions
	 * shift.
	 */
	private boolean isHasCollection = false;
	private int firstAlphaPosition = 0;
	private LayoutInflater inflater;
	private String mCategory;
	private Activity mact;
	private Context mContext;
	public AdapterBrandCategory(Context ctx,Activity act) {
		super(ctx, "", true, R.color.bg_null, R.color.bg_null);
		inflater = LayoutInflater.from(ctx);
		mact=act;
		mContext = ctx;
	}

	/**
	 * On click, any value except "0", including null, is written into the tapped bean's category.
	 */
	public void setCategory(String category) {
		this.mCategory = category;
	}
	/**
	 * A null argument leaves that list as it was. isHasCollection and the login check are only
	 * updated when a collection list is passed, so a later login or logout has no effect until
	 * such a call.
	 */
	public void updateSet(List<CollectionBrandBean> collectionBrandBeanList, List<BrandBean> brandBeanList) {
		if (brandBeanList != null) {
			mBrandBeanList.clear();
			mBrandBeanList.addAll(brandBeanList);
		}
		if (collectionBrandBeanList != null) {
			mCollectionBrandBeanList.clear();
			mCollectionBrandBeanList.addAll(collectionBrandBeanList);
			if (mCollectionBrandBeanList.size() == 0||!Dao.getInstance().getUser().isLogin()) {
				isHasCollection = false;
			} else {
				isHasCollection = true;
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}

	public int getItemViewType(int position) {
		// Only position 0 can be the collection row.
		if (position == 0 && isHasCollection) {
			return TYPE_COLLECTION_BRAND;
		}
		return TYPE_ALLBRAND;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AllBrandItem allholder = null;
		CollectionItem colholder = null;
		int type = getItemViewType(position);
		// Casting the tag is safe only because the list view returns a recycled view of the same
		// type it asks for.
		if (convertView != null) {
			switch (type) {
			case TYPE_COLLECTION_BRAND:
				colholder = (CollectionItem) convertView.getTag();
				break;
			case TYPE_ALLBRAND:
				allholder = (AllBrandItem) convertView.getTag();
				break;
			}
		} else {
			switch (type) {
			case TYPE_COLLECTION_BRAND:
				colholder = new CollectionItem();
				convertView = inflater.inflate(R.layout.layout_allbrandcategory_collection, null);
				colholder.gv_allbrandcategory_collection = (GridView) convertView.findViewById(R.id.gv_allbrandcategory_collection);
				// The grid adapter is built only on inflate; its items and size are bound below.
				AdapterAllBrandCategoryGridView adapterGridView = new AdapterAllBrandCategoryGridView(mContext,mact);	
				
				colholder.gv_allbrandcategory_collection.setAdapter(adapterGridView);
				convertView.setTag(colholder);
				break;
			case TYPE_ALLBRAND:
				allholder = new AllBrandItem();
				convertView = inflater.inflate(R.layout.list_letter_item, null);
				allholder = new AllBrandItem();
				allholder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				allholder.name = (TextView) convertView.findViewById(R.id.name);
				allholder.ll_allbrands=(LinearLayout)convertView.findViewById(R.id.ll_allbrands);
				allholder.lv_allbarndcategory_line=convertView.findViewById(R.id.lv_allbarndcategory_line);
				convertView.setTag(allholder);
				break;
			}
		}
		switch (type) {
		case TYPE_COLLECTION_BRAND:
			ViewGroup.LayoutParams lp = colholder.gv_allbrandcategory_collection.getLayoutParams();
			// Three columns per grid line; 7 brands give ceil(7 / 3) = 3 lines.
			int lines = (int)Math.ceil((double)mCollectionBrandBeanList.size()/3.0);
			int width = mContext.getResources().getDisplayMetrics().widthPixels * 31 / 40 - mContext
					.getResources().getDimensionPixelSize(R.dimen.ui_47_dip);
			// Cell width is (grid width - ui_15_dip) / 3, scaled by item 0's height over width,
			// times the line count, plus ui_6_dip between lines. With a 696 px grid, 45 px,
			// 300x200 and 3 lines of 18 px spacing: 651 / 3 = 217, 217 * 300 / 200 = 325, 325 * 3
			// + 2 * 18 = 1011.
			int height = (width - (mContext.getResources().getDimensionPixelSize(R.dimen.ui_15_dip)))/3*Integer.parseInt(mCollectionBrandBeanList.get(0).getHeight())/Integer.parseInt(mCollectionBrandBeanList.get(0).getWidth())*lines+(lines-1)*mContext.getResources().getDimensionPixelSize(R.dimen.ui_6_dip);
			lp.width = width;
			lp.height = height;
			colholder.gv_allbrandcategory_collection.setLayoutParams(lp);
			((AdapterAllBrandCategoryGridView) colholder.gv_allbrandcategory_collection.getAdapter()).updateSet(mCollectionBrandBeanList);
			break;
		case TYPE_ALLBRAND:
			BrandBean bean=null;
			// the collection row takes position 0 when present
			if(isHasCollection){
				bean=getItem(position-1);
				// The first brand row is position 1 when the collection row exists and position 0
				// otherwise.
				firstAlphaPosition=1;
			}else{
				bean=getItem(position);
				firstAlphaPosition=0;
			}
			allholder.name.setTag(bean);
			// An empty row shows no text or header and has no bean tag, so onClick ignores it even
			// if a listener is still attached.
			if (bean == null) {
				allholder.name.setText("");
				allholder.alpha.setVisibility(View.GONE);
				allholder.lv_allbarndcategory_line.setVisibility(View.GONE);
			} else {
				allholder.name.setOnClickListener(this);
				String strEN = bean.getNameEN();
				String strCN = bean.getNameCN();
				if(TextUtils.isEmpty(bean.getNameCN())){
					strCN="";
				}
				if(TextUtils.isEmpty(bean.getNameEN())){
					strEN="";
				}
				// Missing names become empty strings so "null" is never shown; English and Chinese
				// names are joined by a full-width space.
				allholder.name.setText(strEN + "　" + strCN);
				String currentStr = bean.getCapital();
				if (TextUtils.isEmpty(currentStr)) {
					allholder.alpha.setVisibility(View.GONE);
					allholder.lv_allbarndcategory_line.setVisibility(View.GONE);
					allholder.ll_allbrands.setVisibility(View.GONE);
				} else {
					if (firstAlphaPosition == position) {
						allholder.ll_allbrands.setVisibility(View.GONE);
					} else {
						allholder.ll_allbrands.setVisibility(View.GONE);
					}
					// The header letter shows whenever the bean has a non-empty capital.
					allholder.alpha.setText(currentStr);
					allholder.alpha.setVisibility(View.VISIBLE);
					allholder.lv_allbarndcategory_line.setVisibility(View.GONE);
				}

			}
			break;
		}
		return convertView;

	}
	@Override
	public void onClick(View v) {
		// The tag is the BrandBean set in getView; any other tag, or none, is ignored.
		Object obj = v.getTag();
		if (obj != null && obj instanceof BrandBean) {
			Config.setBoolean(mContext, "commendclick", false);
			BrandBean bean = (BrandBean) obj;
			Config.setBoolean(mContext, "commendclick", true);
			Config.setString(mContext, "Intentname", bean.getNameEN());
			if (!"0".equals(this.mCategory)) {
				bean.setCategory(this.mCategory);
			}
			// The displayed English name becomes the bean's name, with "" when it is missing.
			if(bean.getNameEN()!=null){
				bean.setName(bean.getNameEN());
			}
			else{
				bean.setName("");
			}
			SPAnalyticTool.INSTANCE.addEvent("Category_Click_BrandList", "", bean.getRefContent(), bean.getName());
			// Combines the "categoryLeftStr" saved by the left column with this brand, e.g.
			// "[Bags|7][Brand|r1]"; it falls back to "[]" plus the brand part when nothing was
			// saved.
			MobclickAgent.onEvent(mContext, "Category_SecondProperty", "["+Config.getString(mContext, "categoryLeftStr", "")+"]"+"["+bean.getName()+"|"+bean.getRefContent()+"]");
			// Navigation id is set to "0" on every tap before the jump.
			bean.setNavigationId("0");
			Dao.getInstance().jumpNormalEntrance(mact,bean,-1);		}
	
	}

	@Override
	public int getCount() {
		// One extra row is counted for the collection grid, matching the -1 shift in getView.
		return mBrandBeanList != null&&mCollectionBrandBeanList!=null ? (isHasCollection?(mBrandBeanList.size()+1):mBrandBeanList.size()) : 0;
	}

	@Override
	public BrandBean getItem(int position) {
		// Indexes the brand list directly, so callers must remove the collection-row offset first.
		return mBrandBeanList != null ? this.mBrandBeanList.get(position) : null;
	}

	private class AllBrandItem {
		TextView alpha;
		TextView name;
		LinearLayout ll_allbrands;
		View lv_allbarndcategory_line;
	}

	private class CollectionItem {
		GridView gv_allbrandcategory_collection;
	}
}
