/*
 * Binds brand rows for a list, each with a logo, a button that opens the brand and a toggle button
 * for its collected state. Listeners are attached once per inflated row and read the row's current
 * bean from the view tag, which getView resets on every bind so recycled rows act on the item now
 * shown. A toggle click stores that bean in mTageBean, shows a progress dialog and sends a request
 * through the shared HttpHandler; later, updateDataCollectionStatus flips the stored bean's flag
 * and redraws, so it only has an effect after such a click.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean.collection.CollectionBrandContentBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.adapter.AbsAdapter;

public class AdapterBrandList extends AbsAdapter<CollectionBrandContentBean> {

	private LayoutInflater mInflater;
	private String mImageURL;

	private final String HAS_COLLECTION;
	private final String HAS_UNCOLLECTION;

	/**
	 * Bean of the last toggle click, shared between the click listener and
	 * updateDataCollectionStatus, which does nothing while it is still null.
	 */
	private CollectionBrandContentBean mTageBean;

	private HttpHandler mhttpHandler;

	private int mStause;

	public AdapterBrandList(Context context, ListView mListView,
			HttpHandler httpHandler) {
		super(context);
		mInflater = LayoutInflater.from(context);
		HAS_COLLECTION = context.getResources().getString(R.string.have_bean);
		HAS_UNCOLLECTION = context.getResources().getString(R.string.not_collection);
		mhttpHandler = httpHandler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_brand_item, null);
			viewHolder = new ViewHolder();

			viewHolder.mBrandlogo = (ImageView) convertView
					.findViewById(R.id.brand_logo);

			viewHolder.mBrandName = (TextView) convertView
					.findViewById(R.id.brand_name);

			viewHolder.mBrandStore = (Button) convertView
					.findViewById(R.id.brand_store);

			viewHolder.mCancleLogo = (Button) convertView
					.findViewById(R.id.cancle_collection_brand_logo);

			viewHolder.mCancletext = (TextView) convertView
					.findViewById(R.id.cancle_collection_brand_text);

			viewHolder.mBrandStore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Object obj = v.getTag();
					// The tag is set in getView on every bind, so the bean read here is the one
					// the row currently shows; rows without a bean tag ignore the click.
					if (null != obj && obj instanceof CollectionBrandContentBean) {
						TransferBean mBean = new TransferBean();

						CollectionBrandContentBean bean = (CollectionBrandContentBean) obj;
						mBean.setName(bean.getName());
						mBean.setRefContent(bean.getRefContent());
						mBean.setType(bean.getType());
						mBean.setFilters(bean.getFilters());

						// getContext is cast to Activity, so the adapter must be built with an
						// Activity context or this cast throws.
						Dao.getInstance().jumpNormalEntrance(
								(Activity) getContext(), mBean, -1);
						// 统计品牌列表页面品牌点击次数
						SPAnalyticTool.INSTANCE.addEvent("BrandList", "", "",
								"");
					}
				}
			});

			viewHolder.mCancleLogo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object obj = v.getTag();

					if (null != obj && obj instanceof CollectionBrandContentBean) {

						mTageBean = (CollectionBrandContentBean) obj;

						DialogUtils.getInstance().showProgressBar(getContext(),
								R.string.tip_data_is_loading);

						// The branch picks both the request and the tag set on the shared handler:
						// 103 goes with cancelCollectBrand and its 30000 argument, 105 with
						// collectingBrand.
						if (!mTageBean.isSelected()) {

							mhttpHandler.setTage(103);
							HttpRequest.cancelCollectBrand(mhttpHandler,
									30000,
									mTageBean.getId());
						} else {
							// 收藏品牌
							mhttpHandler.setTage(105);
							HttpRequest.collectingBrand(mhttpHandler,
									mTageBean.getId());
						}
					}
				}
			});
			// The holder is kept on the row so reuse skips the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The placeholder is set first so a recycled row does not show the previous item's logo
		// while the new image loads.
		viewHolder.mBrandlogo.setImageResource(R.drawable.bg_260_square_null);

		CollectionBrandContentBean brandBean = getItem(position);

		viewHolder.mCancleLogo.setTag(brandBean);
		viewHolder.mBrandStore.setTag(brandBean);

		mImageURL = brandBean.getPic();

		// 按指定尺寸请求图片并显示
		String url = Dao.getInstance().newBuildImageURL(mImageURL, 155, 74);
		ImageLoader.getInstance().displayImage(url, viewHolder.mBrandlogo);

		// Selected state and label both come from isSelected: a selected bean shows
		// HAS_UNCOLLECTION, an unselected one HAS_COLLECTION.
		viewHolder.mCancleLogo.setSelected(brandBean.isSelected());

		if (brandBean.isSelected()) {
			viewHolder.mCancletext.setText(HAS_UNCOLLECTION);
		} else {
			viewHolder.mCancletext.setText(HAS_COLLECTION);
		}

		return convertView;
	}

	/**
	 * Only 106 (sets selected) and 107 (clears it) change mTageBean; any other value is just
	 * stored in mStause. notifyDataSetChanged makes getView redraw the toggle state and label.
	 */
	public void updateDataCollectionStatus(int stause) {

		mStause = stause;

		if (mTageBean != null) {
			switch (mStause) {
			case 106:
				mTageBean.setSelected(true);
				notifyDataSetChanged();
				break;

			case 107:
				mTageBean.setSelected(false);
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Views are looked up once per inflated row and cached in its tag.
	 */
	class ViewHolder {
		ImageView mBrandlogo;

		TextView mBrandName;

		Button mBrandStore;

		Button mCancleLogo;

		TextView mCancletext;
	}
}
