/*
 * A bottom sheet for buying one product: pick a color, then a size of that color, then a count.
 * refresh redraws everything from mFirstBean, mSecondBean and mCount, and onClick changes those
 * three and calls refresh again. A color is chosen from the first start, but a size must be picked
 * before any buy button calls back. The chosen beans and count go straight to the listener.
 */
package com.ixmezo.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean._265.detail.DetailContent;
import com.ixmezo.bean._265.detail.DetailContentProductBasicFirstProp;
import com.ixmezo.bean._265.detail.DetailContentProductBasicSecondProp;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商品详情的购买窗（底部弹出）：选颜色、尺码和件数。type "1"（加入购物车、立即购买按钮打开）只有一个确定键，
 * 回调 confirm；type "2"（点属性打开）有加入购物车和立即购买两个键。没选尺码时提示先选尺码；无货的尺码不能选，
 * 件数不超过所选尺码的库存。
 */
public class ProductBuyView extends Dialog implements View.OnClickListener {

	public interface BuyWindowDimissListener {
		void confirm(DetailContentProductBasicFirstProp mFirstBean, DetailContentProductBasicSecondProp mSecondBean, int count);

		void addProductToCart(DetailContentProductBasicFirstProp mFirstBean, DetailContentProductBasicSecondProp mSecondBean, int count);

		void justToBuy(DetailContentProductBasicFirstProp mFirstBean, DetailContentProductBasicSecondProp mSecondBean, int count);

		void cancle();
	}

	private final Activity mActivity;
	private final DetailContent mDetailContent;
	private final BuyWindowDimissListener mListener;
	private final String mType;
	/**
	 * The colors, read once at construction; each holds its own list of sizes.
	 */
	private final ArrayList<DetailContentProductBasicFirstProp> mFirstProps;

	private DetailContentProductBasicFirstProp mFirstBean;
	private DetailContentProductBasicSecondProp mSecondBean;
	/**
	 * The count starts at 1 and goes back to 1 when the color changes.
	 */
	private int mCount = 1;

	private LineBreakLayout mColors;
	private LineBreakLayout mSizes;
	private TextView mCountText;
	private TextView mPrice;
	private ImageView mImage;

	public ProductBuyView(Activity activity, DetailContent detailContent, BuyWindowDimissListener listener, String type) {
		super(activity, R.style.style_dialog);
		mActivity = activity;
		mDetailContent = detailContent;
		mListener = listener;
		mType = type;
		mFirstProps = detailContent.getProduct().getBasic().getFirstProps();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_product_buy);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.buywindow_anim_style);

		mImage = (ImageView) findViewById(R.id.product_image);
		mPrice = (TextView) findViewById(R.id.product_price);
		((TextView) findViewById(R.id.product_name)).setText(mDetailContent.getProduct().getBasic().getProductName());
		mColors = (LineBreakLayout) findViewById(R.id.buy_colors);
		mSizes = (LineBreakLayout) findViewById(R.id.buy_sizes);
		mCountText = (TextView) findViewById(R.id.buy_count);
		findViewById(R.id.buy_minus).setOnClickListener(this);
		findViewById(R.id.buy_plus).setOnClickListener(this);
		findViewById(R.id.iv_close).setOnClickListener(this);
		View confirm = findViewById(R.id.confirm);
		View addToCart = findViewById(R.id.add_to_cart);
		View justToBuy = findViewById(R.id.just_to_buy);
		confirm.setOnClickListener(this);
		addToCart.setOnClickListener(this);
		justToBuy.setOnClickListener(this);
		boolean two = "2".equals(mType);
		confirm.setVisibility(two ? View.GONE : View.VISIBLE);
		justToBuy.setVisibility(two ? View.VISIBLE : View.GONE);
		// Add to cart shows only for type "2" when the product type is "0" and isShowCart is "1".
		addToCart.setVisibility(two && "0".equals(mDetailContent.getProductType())
				&& "1".equals(mDetailContent.getProduct().getIsShowCart()) ? View.VISIBLE : View.GONE);

		// A default color index that is missing or cannot be parsed falls back to 0.
		int first = 0;
		try {
			first = Integer.valueOf(mDetailContent.getProduct().getBasic().getDefaultIndex().getFirstPropIndex());
		} catch (Exception e) {
		}
		if (mFirstProps != null && !mFirstProps.isEmpty()) {
			// An index past the end also falls back to the first color.
			mFirstBean = mFirstProps.get(first < mFirstProps.size() ? first : 0);
		}
		refresh();
	}

	/**
	 * 按当前所选重画颜色、尺码、价格和件数
	 */
	private void refresh() {
		mColors.removeAllViews();
		if (mFirstProps != null) {
			for (DetailContentProductBasicFirstProp prop : mFirstProps) {
				// Colors are compared by identity, and every color stays enabled.
				mColors.addView(chip(prop.getFirstProp(), prop == mFirstBean, true, prop));
			}
		}
		mSizes.removeAllViews();
		if (mFirstBean != null && mFirstBean.getSecondProps() != null) {
			for (DetailContentProductBasicSecondProp prop : mFirstBean.getSecondProps()) {
				// Sizes with no stock are drawn disabled.
				mSizes.addView(chip(prop.getSecondProp(), prop == mSecondBean, stock(prop) > 0, prop));
			}
			ImageLoader.getInstance().displayImage(mFirstBean.getIcon(), mImage);
		}
		// Before a size is chosen, the first size's price is shown.
		DetailContentProductBasicSecondProp priced = mSecondBean;
		if (priced == null && mFirstBean != null && mFirstBean.getSecondProps() != null && !mFirstBean.getSecondProps().isEmpty()) {
			priced = mFirstBean.getSecondProps().get(0);
		}
		mPrice.setText(priced == null ? "" : "¥" + Dao.getInstance().getUserProductPrice(priced));
		mCountText.setText(String.valueOf(mCount));
	}

	private TextView chip(String text, boolean selected, boolean enabled, Object prop) {
		TextView chip = (TextView) View.inflate(getContext(), R.layout.layout_filter_item_text, null).findViewById(R.id.value);
		((android.view.ViewGroup) chip.getParent()).removeView(chip);
		chip.setText(text);
		chip.setSelected(selected);
		chip.setEnabled(enabled);
		// Disabled chips are gray, the selected chip is blue, and all others use the normal color.
		chip.setTextColor(getContext().getResources().getColor(!enabled ? R.color.new_text_gray : selected
				? R.color.new_text_blue : R.color.filter_line_normal));
		chip.setTag(prop);
		chip.setOnClickListener(this);
		return chip;
	}

	/**
	 * A stock count that is missing or cannot be parsed counts as 0.
	 */
	private static int stock(DetailContentProductBasicSecondProp prop) {
		try {
			return Integer.parseInt(prop.getCount());
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof DetailContentProductBasicFirstProp) {
			// Tapping the current color does nothing; a new color clears the size and the count,
			// since sizes belong to a color.
			if (tag != mFirstBean) {
				mFirstBean = (DetailContentProductBasicFirstProp) tag;
				mSecondBean = null;
				mCount = 1;
				refresh();
			}
			return;
		}
		if (tag instanceof DetailContentProductBasicSecondProp) {
			mSecondBean = (DetailContentProductBasicSecondProp) tag;
			// The count is capped to the new size's stock; for example, 5 with a stock of 3
			// becomes 3.
			mCount = Math.min(mCount, stock(mSecondBean));
			refresh();
			return;
		}
		switch (v.getId()) {
		case R.id.buy_minus:
			if (mCount > 1) {
				mCount--;
				refresh();
			}
			break;
		case R.id.buy_plus:
			// With no size chosen there is no stock cap yet.
			if (mSecondBean == null || mCount < stock(mSecondBean)) {
				mCount++;
				refresh();
			}
			break;
		case R.id.iv_close:
			mListener.cancle();
			dismiss();
			break;
		// The remaining clicks are confirm, add to cart and buy now, and each needs a size.
		default:
			if (mSecondBean == null) {
				GlobalUtils.showToast(mActivity, R.string.error_must_be_choice_size_first);
				return;
			}
			// Dismissed before the callback, so the listener runs with the sheet closed.
			dismiss();
			if (v.getId() == R.id.add_to_cart) {
				mListener.addProductToCart(mFirstBean, mSecondBean, mCount);
			} else if (v.getId() == R.id.just_to_buy) {
				mListener.justToBuy(mFirstBean, mSecondBean, mCount);
			} else {
				mListener.confirm(mFirstBean, mSecondBean, mCount);
			}
			break;
		}
	}
}
