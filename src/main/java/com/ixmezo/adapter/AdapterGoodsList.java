/*
 * Lists collected goods, each with a picture, brand, name, price and a collect button whose label
 * follows the item's selected flag. Tapping the button remembers that item, shows a progress
 * dialog and sends an add or delete request through the shared HttpHandler, tagged so the handler
 * can tell the two apart. When the result comes back, the owner must call
 * updateDataCollectionStatus, which flips the remembered item's flag and redraws the list.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.collection.CollectionGoodsContentBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.DialogUtils;
import com.tool.adapter.AbsAdapter;
import com.tool.util.UIUtils;

public class AdapterGoodsList extends AbsAdapter<CollectionGoodsContentBean> implements View.OnClickListener {

	private LayoutInflater mInflater;

	private String mImageURL;
	/**
	 * This holds the most recently tapped item; a later tap replaces it, so a status update
	 * applies to whichever item was tapped last.
	 */
	private CollectionGoodsContentBean mTageBean;
	private HttpHandler mhttpHandler;
	private int mStause;

	private final String HAS_COLLECTION;
	private final String HAS_UNCOLLECTION;

	/***
	 * 商品收藏列表
	 */
	public AdapterGoodsList(GridView mGistView, Context context, HttpHandler httpHandler) {
		super(context);
		mInflater = LayoutInflater.from(context);
		this.mhttpHandler = httpHandler;

		HAS_COLLECTION = context.getResources().getString(R.string.have_bean);
		HAS_UNCOLLECTION = context.getResources().getString(R.string.not_collection);

	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever items are added or removed.
		return position;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		// The bean is the one getView stored on the button, so the tap acts on the row's current
		// item even after the view has been recycled.
		if (obj != null && obj instanceof CollectionGoodsContentBean) {
			mTageBean = (CollectionGoodsContentBean) obj;
			DialogUtils.getInstance().showProgressBar(getContext(), R.string.tip_data_is_loading);
			// A selected item sends an add request keyed by its SKU id; an unselected one sends a
			// delete request keyed by its own id.
			if (mTageBean.isSelected()) {
				mhttpHandler.setTage(104);// 添加商品收藏
				HttpRequest.addCollectionProduct(mhttpHandler, 30000, mTageBean.getSkuId());

			} else {
				mhttpHandler.setTage(102);// 删除商品收藏
				HttpRequest.deleteCollectionProduct(mhttpHandler, 30000, mTageBean.getId());

			}

		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_goods_item, null);
			viewHolder = new ViewHolder();

			viewHolder.mGoodsImage = (ImageView) convertView.findViewById(R.id.goodsimg);
			viewHolder.mGoodsImage.setImageResource(R.drawable.bg_260_square_null);
			viewHolder.mBrandName = (TextView) convertView.findViewById(R.id.brandName);
			viewHolder.mPrice = (TextView) convertView.findViewById(R.id.good_price);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.chn_name);
			viewHolder.mCollectLogo = (Button) convertView.findViewById(R.id.collectlogo);
			viewHolder.collection_text = (TextView) convertView.findViewById(R.id.collection_text);
			// The listener is attached once per inflated view, while the button's tag is refreshed
			// on every bind.
			viewHolder.mCollectLogo.setOnClickListener(this);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The picture is reset to the placeholder so a recycled row does not show the previous
		// item's picture while the new one loads.
		viewHolder.mGoodsImage.setImageResource(R.drawable.bg_260_square_null);

		CollectionGoodsContentBean beans = getItem(position);

		viewHolder.mCollectLogo.setTag(beans);

		if (beans != null) {
			viewHolder.mName.setText(beans.getName());
			viewHolder.mBrandName.setText(beans.getBrandNameEN());
			viewHolder.mPrice.setText(Dao.getInstance().getUserProductPrice(beans));
			mImageURL = beans.getPic();
			String url = Dao.getInstance().newBuildImageURL(mImageURL, 340, 452);
			ImageLoader.getInstance().displayImage(url, viewHolder.mGoodsImage);
			viewHolder.mCollectLogo.setSelected(beans.isSelected());
			// A selected item shows the not_collection label, and an unselected one shows the
			// have_bean label.
			if (beans.isSelected()) {
				viewHolder.collection_text.setText(HAS_UNCOLLECTION);
			} else {
				viewHolder.collection_text.setText(HAS_COLLECTION);
			}
		} else {
			// For a null item, only a toast is shown, and the row keeps whatever text and picture
			// it already had.
			UIUtils.displayToast(getContext(), R.string.null_data);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView mGoodsImage;
		TextView mBrandName;
		TextView mPrice;
		TextView mName;
		Button mCollectLogo;
		TextView collection_text;
	}

	/***
	 * 更新数据
	 * 
	 * @param stause
	 */
	public void updateDataCollectionStatus(int stause) {
		this.mStause = stause;
		// Nothing happens before the first tap, and codes other than 106 and 107 are ignored; both
		// known codes end with notifyDataSetChanged so the button state and label are redrawn.
		if (mTageBean != null) {
			switch (mStause) {
			case 106:// 添加商品收藏
				mTageBean.setSelected(true);
				notifyDataSetChanged();
				break;

			case 107:// 删除商品收藏
				mTageBean.setSelected(false);
				notifyDataSetChanged();
				break;

			}
		}
	}
}
