/*
 * Pages advert banners in a ViewPager, one ModelBean per page. Each page inflates one of two
 * layouts chosen by type and loads its picture with Glide at advertWidth x advertHeight. A click
 * on a page goes through checkCoupon, which logs an analytics event with tongJi and then opens the
 * linked target, opens the login screen, or asks the host fragment to claim a coupon.
 * setPicWidthAndHeight must be called before pages are created, or the images are laid out at zero
 * size.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixmezo.R;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.FragmentMainItemOne;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.CommonRuleUtil;

import java.util.List;

public class AdapterAdvertBanner extends PagerAdapter {

    private List<ModelBean> dataList;
    private Context mContext;
    private Activity mAct;
    private Fragment mFragment;
    /**
     * Screen width in pixels, read once in the constructor; every banner is drawn at this width.
     */
    private final int screenWidth;
    private String mChannelId = "";
    private String mChannelName = "";

    /**
     * 0 selects the plain banner layout; any other value selects the second layout with 1dip
     * margins and a different analytics label.
     */
    private int type = 0;
    /**
     * Both sizes stay 0 until setPicWidthAndHeight runs.
     */
    private int advertWidth;
    private int advertHeight;
    private int margin = 0;
    LayoutInflater inflater;

    public AdapterAdvertBanner(List<ModelBean> dataList, Context context, Activity activity,
                               Fragment fragment, String channelId, String channelName, int type) {
        this.dataList = dataList;
        this.mContext = context;
        mAct = activity;
        mFragment = fragment;
        mChannelId = channelId;
        mChannelName = channelName;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.type = type;
        margin = context.getResources().getDimensionPixelSize(R.dimen.ui_1_dip);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only replaces the list reference, so the pager shows the change once it is notified.
     */
    public void setData(List<ModelBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Before the page is removed, its image is cleared and its bitmap released.
        View view = (View) object;
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_advert);
        if (imageView != null) {
            imageView.setImageBitmap(null);
            releaseImageViewResouce(imageView);
        }
        container.removeView(view);
    }

    /**
     * Scales the picture to the full screen width while keeping the given aspect ratio. On a
     * 1080-pixel screen, a 750x300 picture gives 1080 * 300 / 750 = 432 pixels of height. A width
     * of 0 throws ArithmeticException.
     */
    public void setPicWidthAndHeight(int width, int height) {
        advertWidth = screenWidth;
        advertHeight = advertWidth * height / width;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ModelBean bean = dataList.get(position);
        View view;
        if (type == 0) {
            view = inflater.inflate(R.layout.layout_advert_banner_item, null);
        } else {
            view = inflater.inflate(R.layout.layout_advert_banner_item2, null);
        }
        view.findViewById(R.id.view_root);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_advert);
        // Sets the computed size on the ImageView itself, so the type-dependent margins apply only
        // to it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(advertWidth, advertHeight);
        if (type != 0) {
            layoutParams.setMargins(margin, margin, margin, margin);
        }

        imageView.setLayoutParams(layoutParams);
        // The image URL asks for the same size as the view.
        String url = Dao.getInstance().newBuildImageURL(bean.getPic(), advertWidth, advertHeight);

        // DiskCacheStrategy.SOURCE keeps the downloaded original in the disk cache, and
        // dontAnimate turns off the fade-in.
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(imageView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAct is passed as the context, so the login screen is started from the activity.
                checkCoupon(mAct, bean);
            }
        });
        container.addView(view);
        return view;
    }

    /**
     * Logs the click first, whatever the action. Any refAction other than "gotoCoupon" goes to
     * CommonRuleUtil.jumpCenter with source "2". A coupon advert opens the login screen for a
     * signed-out user; for a signed-in user it calls getCoupon only when the host fragment is a
     * FragmentMainItemOne.
     */
    public void checkCoupon(Context context, ModelBean bean) {
        if (bean == null) return;
        tongJi(bean);
        if (TextUtils.isEmpty(bean.getRefAction()) || !bean.getRefAction().equals("gotoCoupon")) {
            CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, bean, "2");
            return;
        }
        if (!Dao.getInstance().getUser().isLogin()) {
            Intent intent = new Intent(context, SPYeahLoginViewController.class);
            context.startActivity(intent);
        } else {
            if (mFragment instanceof FragmentMainItemOne && bean != null) {
                // 优惠券
                ((FragmentMainItemOne) mFragment).getCoupon(bean);
            }
        }
    }

    /**
     * Picks the banner label from type, then sends one event named after refAction. A null
     * refAction, or one not listed here, logs nothing. The channel goes into the event as
     * "id|name".
     */
    private void tongJi(ModelBean bean) {
        String advertType = "";
        if (type == 0) {
            advertType = "普通轮播";
        } else {
            advertType = "放大缩小轮播";
        }
        switch (bean.getRefAction() == null ? "" : bean.getRefAction()) {
            case "gotoCoupon":
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_Coupon", "", bean.getRefContent(), bean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "", advertType);
                break;
            case "gotoActivity":
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_ActivityList", "", bean.getRefContent(), bean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "", advertType);
                break;
            case "gotoBrandShop":
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_BrandList", "", bean.getRefContent(), bean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "", advertType);
                break;
            case "gotoSearchProduct":
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_CategoryList", "", bean.getRefContent(), bean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "", advertType);
                break;
            case "gotoProduct":
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_Detail", "", bean.getRefContent(), bean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "", advertType);
                break;

        }
    }

    /**
     * Recycles the bitmap behind a BitmapDrawable only if it has not already been recycled, then
     * asks for a garbage collection.
     */
    public void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null)
            return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable && !drawable.equals("")) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bm = bd.getBitmap();
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        }
        System.gc();
    }
}
