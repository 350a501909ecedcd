/*
 * Binds ListProductBean items to list rows. Each row shows a scaled product image, the brand, the
 * name with its advert word, the user's price and, only when it is higher, a struck-through market
 * price. getView reuses recycled rows through a ViewHolder kept in the view's tag. It also stores
 * the row position under a second tag key, which the shared click listener reads to find the bean,
 * log an analytics event and open the product detail screen. The image size is derived from
 * display metrics read once in the constructor.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityWorthBuy;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.SPAnalyticTool;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;

public class AdapterWorthBuy extends ImageLoadAdapter<ListProductBean, Extra> {

	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	private int[] wh;
	private final String PRICE_DOLLOR;

	public AdapterWorthBuy(Context context, Activity activity) {
		super(context, "", true, R.color.bg_null, R.color.bg_null);
		this.context = context;
		this.activity = activity;
		inflater = LayoutInflater.from(this.context);
		// The cast requires the passed context to be an ActivityWorthBuy; the first element of the
		// returned array sets the image width in getView.
		wh = GlobalUtils.getDisplayMetrics((ActivityWorthBuy) this.context);
		// Format string with one placeholder, filled with the market price in getView.
		PRICE_DOLLOR = context.getString(R.string.common_list_price);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A recycled row already carries its holder and click listener, so only newly inflated
		// rows look up child views.
		if (convertView != null) {
			mViewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.adapter_worth_buy_item_view,
					null);
			mViewHolder = new ViewHolder();
			mViewHolder
					.setItem_img((ImageView) convertView
							.findViewById(R.id.item_image));
			LayoutParams params = mViewHolder.getItem_img().getLayoutParams();
			// Width is 156/720 of wh[0] and height keeps a 156:208 ratio, with integer division
			// truncating; for wh[0] = 1080, width = 234 and height = 234 * 208 / 156 = 312.
			params.width = wh[0] * 156 / 720;
			params.height = params.width * 208 / 156;
			mViewHolder.getItem_img().setLayoutParams(params);
			mViewHolder.setBrandName(((TextView) convertView
					.findViewById(R.id.brand_name)));
			mViewHolder.setProductName(((TextView) convertView
					.findViewById(R.id.product_name)));
			mViewHolder.setPrice(((TextView) convertView
					.findViewById(R.id.product_price)));
			mViewHolder.setOriginalprice(((TextView) convertView
					.findViewById(R.id.original_price)));
			convertView.setOnClickListener(contentClickListener);
			convertView.setTag(mViewHolder);
		}
		// Set on every bind, not only on inflate, because a recycled row shows a different item
		// and the click listener reads this tag.
		convertView.setTag(R.string.key_tag_integer, position);
		ListProductBean bean = getItem(position);
		// Requested at 156x208, the same aspect ratio as the sized image view.
		String url = Dao.getInstance().newBuildImageURL(bean.getPic(), 156, 208);
		ImageLoader.getInstance()
				.displayImage(url, mViewHolder.getItem_img());
		mViewHolder.getBrandName().setText(bean.getBrandNameEN());
		mViewHolder.getProductName().setText(
				bean.getProductName() + " " + bean.getAdvertWord());
		String priceStr = Dao.getInstance().getUserProductPrice(bean);
		mViewHolder.getPrice().setText("¥" + priceStr);
		// Both prices are parsed as integers, and a non-integer string throws
		// NumberFormatException; with market 299 and price 199 the difference is 100, so the
		// original price is shown, while equal prices hide it.
		int mMarketPrice = Integer.valueOf(bean.getMarketPrice());
		if ((mMarketPrice - Integer.valueOf(priceStr)) > 0) {
			mViewHolder.getOriginalprice().setVisibility(View.VISIBLE);
			mViewHolder.getOriginalprice().getPaint()
					.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			String mMarket = String.format(PRICE_DOLLOR, bean.getMarketPrice());
			mViewHolder.getOriginalprice().setText(mMarket);
		} else {
			// GONE is set explicitly so a recycled row does not keep the previous item's original
			// price.
			mViewHolder.getOriginalprice().setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs only once per inflated row.
	 */
	private class ViewHolder {
		private ImageView item_img;
		private TextView brandName;
		private TextView productName;
		private TextView price;
		private TextView originalprice;

		public TextView getOriginalprice() {
			return originalprice;
		}

		public void setOriginalprice(TextView originalprice) {
			this.originalprice = originalprice;
		}

		public ImageView getItem_img() {
			return item_img;
		}

		public void setItem_img(ImageView item_img) {
			this.item_img = item_img;
		}

		public TextView getBrandName() {
			return brandName;
		}

		public void setBrandName(TextView brandName) {
			this.brandName = brandName;
		}

		public TextView getProductName() {
			return productName;
		}

		public void setProductName(TextView productName) {
			this.productName = productName;
		}

		public TextView getPrice() {
			return price;
		}

		public void setPrice(TextView price) {
			this.price = price;
		}

	}

	@Override
	public int getViewTypeCount() {
		// Only one row layout exists, matching getItemViewType always returning 0.
		return 1;
	}

	// 产品详情跳转条目点击事件
	private OnClickListener contentClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the position stored in getView; a null bean skips both the analytics event and
			// navigation.
			int position = (Integer) v.getTag(R.string.key_tag_integer);
			ListProductBean bean = getItem(position);

			if (null != bean) {
				// The event carries the position as a string, the product id and the product name,
				// and is logged before the detail screen starts.
				SPAnalyticTool.INSTANCE.addEvent(
						"SalesList_Detail",
						new StringBuilder(String.valueOf(position))
								.toString(), bean.getProductId(),
						bean.getProductName());
				// 跳转到详情
				Intent mIntent = new Intent(context,
						ActivityNewProductDetails.class);
				mIntent.putExtra("data", bean.getProductId());// 商品主键
				mIntent.putExtra("count", bean.getCount());// 库存
				mIntent.putExtra("postArea", bean.getPostArea());
				context.startActivity(mIntent);
			}
		}
	};

	@Override
	public int getItemViewType(int position) {
		return 0;
	}
}
