package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixmezo.R;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.CommonRuleUtil;

/**
 * The home page's row of advert cells (templates "1" to "5"). Cells are laid out as in
 * AdapterModel; the first cell carries the ad badge when the row shows one, and a tap is counted
 * for the channel before it opens the cell's target or claims its coupon.
 */
public class AdapterMainModel extends AdapterModel {

	private Activity mAct;
	private String mChannelId;
	private String mChannelName;
	private String adType = "";
	private String adUrl = "";
	private boolean isShowAd;

	public AdapterMainModel(Context context, Activity act, Fragment fragment, String channelId, String channelName) {
		super(context, act, "", "");
		mAct = act;
		mChannelId = channelId;
		mChannelName = channelName;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setShowAdUrl(String adUrl, boolean isShowAd) {
		this.adUrl = adUrl;
		this.isShowAd = isShowAd;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ImageView badge = (ImageView) view.findViewById(R.id.iv_ad);
		if (position == 0 && isShowAd && !TextUtils.isEmpty(adUrl)) {
			badge.setVisibility(View.VISIBLE);
			Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(badge);
		} else {
			badge.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		ModelBean bean = getItem((Integer) v.getTag(R.string.key_tag_integer));
		String refAction = bean.getRefAction() == null ? "" : bean.getRefAction();
		String event = "gotoProduct".equals(refAction) ? "AD_Detail"
				: "gotoSearchProduct".equals(refAction) ? "AD_CategoryList"
				: "gotoBrandShop".equals(refAction) ? "AD_BrandList"
				: "gotoCoupon".equals(refAction) ? "AD_Coupon"
				: "gotoActivity".equals(refAction) ? "AD_ActivityList" : null;
		if (event != null) {
			AnalyticCenter.INSTANCE.onEvent(mAct, event, "", bean.getRefContent(), bean.getRefTitle(), "",
					mChannelId + "|" + mChannelName, "", "", "", "", adType);
		}
		// A coupon cell is claimed (after logging in, when needed) by the shared jump as well.
		CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, bean, "2");
	}
}
