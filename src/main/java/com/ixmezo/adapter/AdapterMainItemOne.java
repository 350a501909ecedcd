/*
 * Feeds a ListView of a channel's home feed by turning each MainItemOneIndexBean into one of
 * twelve row layouts: a gallery, an introduce image, a countdown banner, a configurable advert
 * block, a recommended-product strip, two kinds of section title and five activity card styles.
 * getItemViewType picks the type from the first flag the bean reports. getView then reuses the
 * holder tagged on a recycled row, or inflates the layout and builds a new holder, and calls the
 * set method for that type, which sizes views from the screen width and from the width and height
 * sent with each picture. Bind methods store the bound model on views as keyed tags. The shared
 * click listeners read those tags back to log AnalyticCenter events and to open products, product
 * lists, login or generic jumps. The fragment given to setPreFragment is captured when advert rows
 * are inflated and is read by the click handlers, so it has to be set before such rows are
 * created.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixmezo.R;
import com.ixmezo.R.id;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.activity.product.ActivityFavoriteProducts;
import com.ixmezo.activity.product.SPProductDeatil;
import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.bean.main.MainActivityBeanNew;
import com.ixmezo.bean.main.MainActivityModel;
import com.ixmezo.bean.main.MainCountdownBean;
import com.ixmezo.bean.main.MainItemOneIndexBean;
import com.ixmezo.bean.main.MainProductBean;
import com.ixmezo.bean.main.MainProductModel;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.bean.main.ModelOneListBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.FragmentMain;
import com.ixmezo.fragment.FragmentMainItemOne;
import com.ixmezo.indicator.CirclePageIndicator;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PicUtils;
import com.ixmezo.view.CustomLoopViewPager;
import com.ixmezo.view.HorizontalListView;
import com.ixmezo.view.HorizontalListViewNew;
import com.ixmezo.view.SelfScrollView;
import com.ixmezo.view.countdownview.CountdownView;
import com.ixmezo.view.ultraviewpager.UltraViewPager;
import com.tool.adapter.AbsAdapter;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Each row type has its own holder class, stored as the row view's tag, so findViewById runs only
 * when a row is first inflated. The holders of advert and product-strip rows also own the child
 * adapters created with them.
 */
public class AdapterMainItemOne extends AbsAdapter<MainItemOneIndexBean> {

    /**
     * Screen width in pixels, read once in the constructor. Nearly every row size below is this
     * width scaled by a picture's height-to-width ratio.
     */
    private final int screenWidth;
    private Activity mAct;
    private Context mContext;

    /**
     * Row type ids. ListView requires getItemViewType to return a value from 0 up to
     * getViewTypeCount() minus one, so these ids must stay contiguous and below ITEM_COUNT. A new
     * type needs ITEM_COUNT raised along with it.
     */
    private final int ITEM_TYPE_GALLERY = 0;//广告轮播
    private final int ITEM_TYPE_IMAGE = 1;//自家拍单张图片
    private final int ITEM_TYPE_COUNT_DOWN = 2;//倒计时
    private final int ITEM_TYPE_ADVERT = 3;//自家拍广告位
    private final int ITEM_TYPE_REC_PRODUCT = 4;//推荐
    private final int ITEM_TYPE_SALE_ACTIVITY_TITLE = 5;//特卖标题
    private final int ITEM_TYPE_ACTIVITY_TITLE = 6;//活动标题
    private final int ITEM_TYPE_ACTIVITY_ONE = 7;//活动1
    private final int ITEM_TYPE_ACTIVITY_TWO = 8;//活动2
    private final int ITEM_TYPE_ACTIVITY_THREE = 9;//活动3
    private final int ITEM_TYPE_ACTIVITY_FOUR = 10;//活动4
    private final int ITEM_TYPE_ACTIVITY_FIVE = 11;//活动5
    /**
     * Returned by getViewTypeCount; it equals the number of type ids above, 0 through 11.
     */
    private final int ITEM_COUNT = 12;
    /**
     * Host fragment, null until setPreFragment runs. It is passed to AdapterMainModel,
     * AdapterAdvertBanner and AdapterScrollAdvert, and read by couponClickListener, clickListener
     * and checkCoupon.
     */
    private Fragment fragment;
    /**
     * Overlay image URL, handed to AdapterMainModel together with the section's showAD flag. The
     * "100" and "101" layouts load it into their iv_ad views only when it is non-empty and showAD
     * equals "1".
     */
    private String adUrl = "";
    /**
     * Channel id and name from the constructor. Click analytics join them as "id|name" or
     * "id_name", and the advert child adapters receive them as well.
     */
    private String mChannelId = "";
    private String mChannelName = "";

    /**
     * Must run before advert rows are inflated, because getView hands the current value to
     * AdapterMainModel at that moment. A later call does not reach adapters that already exist.
     */
    public void setPreFragment(Fragment fragment) {
        this.fragment = fragment;
    }


    /**
     * context serves resources, inflation and analytics; act starts screens and scopes Glide
     * loads; id and name identify the channel for analytics.
     */
    public AdapterMainItemOne(Context context, Activity act, String id, String name) {
        super(context);
        mContext = context;
        mAct = act;
        // The width is sampled only once, so a later change in display width, such as a rotation
        // that keeps this adapter, does not reach the row sizes.
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mChannelId = id;
        mChannelName = name;
    }

    /**
     * ListView keeps a separate recycle pool per type, so a row view is reused only for rows of
     * the same type.
     */
    @Override
    public int getViewTypeCount() {
        return ITEM_COUNT;
    }

    /**
     * Checks the bean's flags in a fixed order and returns the first one that is true, so a bean
     * with several flags set is shown as the earliest type in this list. A bean with no flag set
     * falls back to the first activity card layout.
     */
    @Override
    public int getItemViewType(int position) {

        if (getItem(position).isGallery()) {
            return ITEM_TYPE_GALLERY;
        }

        if (getItem(position).isIntroduceImage()) {
            return ITEM_TYPE_IMAGE;
        }

        if (getItem(position).isCountDown()) {
            return ITEM_TYPE_COUNT_DOWN;
        }

        if (getItem(position).isModeOne()) {
            return ITEM_TYPE_ADVERT;
        }

        if (getItem(position).isRecProducts()) {
            return ITEM_TYPE_REC_PRODUCT;
        }

        if (getItem(position).isShowSaleActivityTitle()) {
            return ITEM_TYPE_SALE_ACTIVITY_TITLE;
        }

        if (getItem(position).isShowTypeActivityTitle()) {
            return ITEM_TYPE_ACTIVITY_TITLE;
        }

        if (getItem(position).isActivityType1()) {
            return ITEM_TYPE_ACTIVITY_ONE;
        }

        if (getItem(position).isActivityType2()) {
            return ITEM_TYPE_ACTIVITY_TWO;
        }

        if (getItem(position).isActivityType3()) {
            return ITEM_TYPE_ACTIVITY_THREE;
        }

        if (getItem(position).isActivityType4()) {
            return ITEM_TYPE_ACTIVITY_FOUR;
        }

        if (getItem(position).isActivityType5()) {
            return ITEM_TYPE_ACTIVITY_FIVE;
        }

        // Fallback for beans with no flag set. setActivityOne then binds whatever
        // getActivityBeanNew returns and turns off the card's click when that value is null.
        return ITEM_TYPE_ACTIVITY_ONE;
    }

    /**
     * Works in two phases. First it gets a holder, either by reading the recycled view's tag or by
     * inflating a fresh layout and looking up its views. Then it binds the item at position
     * through the set method for its type.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The type is computed once and drives all three switches, so within this call the holder
        // cast, the inflated layout and the bind call agree.
        int type = getItemViewType(position);

        // Only the holder that matches type is assigned below; the others stay null and are not
        // used for this row.
        GalleryItem mGalleryItem = null;
        ImageItem mImageItem = null;
        CountDownTimerItem mCountDownItem = null;
        ModelOneItem mAdvertItem = null;
        RecProductItem mRecProductItem = null;
        SaleActivityTitle mSaleActivityTitle = null;
        ActivityTitle mActivityTitle = null;
        ActivityOne mActivityOne = null;
        ActivityTwo mActivityTwo = null;
        ActivityThree mActivityThree = null;
        ActivityFour mActivityFour = null;
        ActivityFive mActivityFive = null;

        // ListView passes back only a view produced earlier for the same type, so the tag cast
        // matches the holder class built in the inflate branch.
        if (convertView != null) {
            switch (type) {
                case ITEM_TYPE_GALLERY:
                    mGalleryItem = (GalleryItem) convertView.getTag();
                    break;
                case ITEM_TYPE_IMAGE:
                    mImageItem = (ImageItem) convertView.getTag();
                    break;
                case ITEM_TYPE_COUNT_DOWN:
                    mCountDownItem = (CountDownTimerItem) convertView.getTag();
                    break;
                case ITEM_TYPE_ADVERT:
                    mAdvertItem = (ModelOneItem) convertView.getTag();
                    break;
                case ITEM_TYPE_REC_PRODUCT:
                    mRecProductItem = (RecProductItem) convertView.getTag();
                    break;
                case ITEM_TYPE_SALE_ACTIVITY_TITLE:
                    mSaleActivityTitle = (SaleActivityTitle) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_TITLE:
                    mActivityTitle = (ActivityTitle) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_ONE:
                    mActivityOne = (ActivityOne) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_TWO:
                    mActivityTwo = (ActivityTwo) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_THREE:
                    mActivityThree = (ActivityThree) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_FOUR:
                    mActivityFour = (ActivityFour) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY_FIVE:
                    mActivityFive = (ActivityFive) convertView.getTag();
                    break;
                default:
                    break;

            }
        } else {
            switch (type) {
                case ITEM_TYPE_GALLERY:
                    // Inflated without a parent. The holder keeps direct references to the child
                    // views, so later binds skip findViewById.
                    convertView = View.inflate(mContext, R.layout.layout_main_item_one_gallery, null);
                    mGalleryItem = new GalleryItem();
                    mGalleryItem.iv_ad = (ImageView) convertView.findViewById(id.iv_ad);
                    mGalleryItem.viewPager = (CustomLoopViewPager) convertView.findViewById(id.viewPager);
                    mGalleryItem.pageIndicator = (CirclePageIndicator) convertView.findViewById(id.pageIndicator);
                    convertView.setTag(mGalleryItem);
                    break;
                case ITEM_TYPE_IMAGE:
                    convertView = View.inflate(mContext, R.layout.layout_main_item_one_image, null);
                    mImageItem = new ImageItem();
                    mImageItem.iv_introduce = (ImageView) convertView.findViewById(id.iv_introduce);
                    convertView.setTag(mImageItem);
                    break;
                case ITEM_TYPE_COUNT_DOWN:
                    convertView = View.inflate(mContext, R.layout.sp_count_view, null);
                    mCountDownItem = new CountDownTimerItem();
                    mCountDownItem.rl_countdown = (RelativeLayout) convertView.findViewById(id.rl_count_down);
                    mCountDownItem.iv_countdown_bg = (ImageView) convertView.findViewById(id.iv_countdown_bg);
                    mCountDownItem.count_time_title = (TextView) convertView.findViewById(id.tv_countdown_title);
                    mCountDownItem.countdownView = (CountdownView) convertView.findViewById(id.iv_countdown);
                    // When the countdown reaches zero the whole list is rebound. setCountDownTimer
                    // then re-reads the clock and moves the row to its next phase, for example
                    // from counting to the start to counting to the end.
                    mCountDownItem.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            notifyDataSetChanged();
                        }
                    });
                    convertView.setTag(mCountDownItem);
                    break;
                // One layout holds every advert variant; setItemAdvert decides which single
                // container is visible on each bind.
                case ITEM_TYPE_ADVERT:
                    mAdvertItem = new ModelOneItem();
                    convertView = View.inflate(mContext, R.layout.layout_advert_main, null);
                    mAdvertItem.iv_ad_1 = (ImageView) convertView.findViewById(id.iv_ad_1);
                    mAdvertItem.iv_ad_2 = (ImageView) convertView.findViewById(id.iv_ad_2);
                    mAdvertItem.iv_ad_3 = (ImageView) convertView.findViewById(id.iv_ad_3);
                    mAdvertItem.iv_ad_4 = (ImageView) convertView.findViewById(id.iv_ad_4);
                    mAdvertItem.iv_ad_5 = (ImageView) convertView.findViewById(id.iv_ad_5);
                    mAdvertItem.iv_ad_6 = (ImageView) convertView.findViewById(id.iv_ad_6);
                    mAdvertItem.model_advert_list = (HorizontalListView) convertView.findViewById(id.advert_list);
                    // This child adapter is made once per inflated view and reused on every later
                    // bind. It captures the fragment value current at this moment.
                    mAdvertItem.adapterModel = new AdapterMainModel(mContext, mAct, fragment, mChannelId, mChannelName);
                    mAdvertItem.model_advert_list.setAdapter(mAdvertItem.adapterModel);
                    mAdvertItem.vp_advert = (UltraViewPager) convertView.findViewById(id.vp_advert);
                    mAdvertItem.sv_advert = (SelfScrollView) convertView.findViewById(id.sv_advert);

                    // leftOne and rightOne contain children with the same ids, so each child is
                    // looked up inside its own container. A lookup on convertView would return the
                    // first match for both.
                    mAdvertItem.leftOne = (LinearLayout) convertView.findViewById(id.layout_advert_main_leftone);
                    mAdvertItem.rl_root_1 = (RelativeLayout) mAdvertItem.leftOne.findViewById(id.rl_root_1);
                    mAdvertItem.rl_root_2 = (RelativeLayout) mAdvertItem.leftOne.findViewById(id.rl_root_2);
                    mAdvertItem.rl_root_3 = (RelativeLayout) mAdvertItem.leftOne.findViewById(id.rl_root_3);
                    mAdvertItem.imageViewOne = (ImageView) mAdvertItem.leftOne.findViewById(id.imageViewOne);
                    mAdvertItem.imageViewTwo = (ImageView) mAdvertItem.leftOne.findViewById(id.imageViewTwo);
                    mAdvertItem.imageViewThree = (ImageView) mAdvertItem.leftOne.findViewById(id.imageViewThree);
                    mAdvertItem.iv_gif_1 = (GifImageView) mAdvertItem.leftOne.findViewById(id.iv_gif_1);
                    mAdvertItem.iv_gif_2 = (GifImageView) mAdvertItem.leftOne.findViewById(id.iv_gif_2);
                    mAdvertItem.iv_gif_3 = (GifImageView) mAdvertItem.leftOne.findViewById(id.iv_gif_3);
                    // Every image, GIF view and root cell shares onAdClickListener, which reads
                    // the ModelBean and the layout label that setItemAdvert stores on the clicked
                    // view.
                    mAdvertItem.imageViewOne.setOnClickListener(onAdClickListener);
                    mAdvertItem.imageViewTwo.setOnClickListener(onAdClickListener);
                    mAdvertItem.imageViewThree.setOnClickListener(onAdClickListener);
                    mAdvertItem.iv_gif_1.setOnClickListener(onAdClickListener);
                    mAdvertItem.iv_gif_2.setOnClickListener(onAdClickListener);
                    mAdvertItem.iv_gif_3.setOnClickListener(onAdClickListener);
                    mAdvertItem.rl_root_1.setOnClickListener(onAdClickListener);
                    mAdvertItem.rl_root_2.setOnClickListener(onAdClickListener);
                    mAdvertItem.rl_root_3.setOnClickListener(onAdClickListener);

                    mAdvertItem.rightOne = (LinearLayout) convertView.findViewById(id.layout_advert_main_rightone);
                    // The right-hand container reuses the ids rl_root_1 to rl_root_3, imageViewOne
                    // to imageViewThree and iv_gif_1 to iv_gif_3; here those views are stored in
                    // the fields numbered 4 to 6.
                    mAdvertItem.rl_root_4 = (RelativeLayout) mAdvertItem.rightOne.findViewById(id.rl_root_1);
                    mAdvertItem.rl_root_5 = (RelativeLayout) mAdvertItem.rightOne.findViewById(id.rl_root_2);
                    mAdvertItem.rl_root_6 = (RelativeLayout) mAdvertItem.rightOne.findViewById(id.rl_root_3);
                    mAdvertItem.imageViewFour = (ImageView) mAdvertItem.rightOne.findViewById(id.imageViewOne);
                    mAdvertItem.imageViewFive = (ImageView) mAdvertItem.rightOne.findViewById(id.imageViewTwo);
                    mAdvertItem.imageViewSix = (ImageView) mAdvertItem.rightOne.findViewById(id.imageViewThree);
                    mAdvertItem.iv_gif_4 = (GifImageView) mAdvertItem.rightOne.findViewById(id.iv_gif_1);
                    mAdvertItem.iv_gif_5 = (GifImageView) mAdvertItem.rightOne.findViewById(id.iv_gif_2);
                    mAdvertItem.iv_gif_6 = (GifImageView) mAdvertItem.rightOne.findViewById(id.iv_gif_3);
                    mAdvertItem.imageViewFour.setOnClickListener(onAdClickListener);
                    mAdvertItem.imageViewFive.setOnClickListener(onAdClickListener);
                    mAdvertItem.imageViewSix.setOnClickListener(onAdClickListener);
                    mAdvertItem.iv_gif_4.setOnClickListener(onAdClickListener);
                    mAdvertItem.iv_gif_5.setOnClickListener(onAdClickListener);
                    mAdvertItem.iv_gif_6.setOnClickListener(onAdClickListener);
                    mAdvertItem.rl_root_4.setOnClickListener(onAdClickListener);
                    mAdvertItem.rl_root_5.setOnClickListener(onAdClickListener);
                    mAdvertItem.rl_root_6.setOnClickListener(onAdClickListener);

                    // Each of the containers rightFour, leftFour, leftThree and rightThree has one
                    // big slot and four small slots with the same child ids, so every child is
                    // again found inside its own container.
                    mAdvertItem.rightFour = (LinearLayout) convertView.findViewById(id.layout_advert_main_rightfour);
                    mAdvertItem.rightFour_iv_ad_big = (ImageView) mAdvertItem.rightFour.findViewById(id.iv_advert_big);
                    mAdvertItem.rightFour_iv_ad_1 = (ImageView) mAdvertItem.rightFour.findViewById(id.iv_advert1);
                    mAdvertItem.rightFour_iv_ad_2 = (ImageView) mAdvertItem.rightFour.findViewById(id.iv_advert2);
                    mAdvertItem.rightFour_iv_ad_3 = (ImageView) mAdvertItem.rightFour.findViewById(id.iv_advert3);
                    mAdvertItem.rightFour_iv_ad_4 = (ImageView) mAdvertItem.rightFour.findViewById(id.iv_advert4);
                    mAdvertItem.rightFour_iv_gif_big = (GifImageView) mAdvertItem.rightFour.findViewById(id.iv_gif_big);
                    mAdvertItem.rightFour_iv_gif_1 = (GifImageView) mAdvertItem.rightFour.findViewById(id.iv_gif_1);
                    mAdvertItem.rightFour_iv_gif_2 = (GifImageView) mAdvertItem.rightFour.findViewById(id.iv_gif_2);
                    mAdvertItem.rightFour_iv_gif_3 = (GifImageView) mAdvertItem.rightFour.findViewById(id.iv_gif_3);
                    mAdvertItem.rightFour_iv_gif_4 = (GifImageView) mAdvertItem.rightFour.findViewById(id.iv_gif_4);

                    // Only the image and GIF views of these containers get the listener, and all
                    // of their ids appear in onAdClickListener's switch.
                    mAdvertItem.rightFour_iv_ad_big.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightFour_iv_ad_1.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightFour_iv_ad_2.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightFour_iv_ad_3.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightFour_iv_ad_4.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightFour_iv_gif_big.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightFour_iv_gif_1.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightFour_iv_gif_2.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightFour_iv_gif_3.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightFour_iv_gif_4.setOnClickListener(onAdClickListener);


                    // leftFour is shown for type "104" and rightFour for type "103".
                    mAdvertItem.leftFour = (LinearLayout) convertView.findViewById(id.layout_advert_main_leftfour);
                    mAdvertItem.leftFour_iv_ad_big = (ImageView) mAdvertItem.leftFour.findViewById(id.iv_advert_big);
                    mAdvertItem.leftFour_iv_ad_1 = (ImageView) mAdvertItem.leftFour.findViewById(id.iv_advert1);
                    mAdvertItem.leftFour_iv_ad_2 = (ImageView) mAdvertItem.leftFour.findViewById(id.iv_advert2);
                    mAdvertItem.leftFour_iv_ad_3 = (ImageView) mAdvertItem.leftFour.findViewById(id.iv_advert3);
                    mAdvertItem.leftFour_iv_ad_4 = (ImageView) mAdvertItem.leftFour.findViewById(id.iv_advert4);
                    mAdvertItem.leftFour_iv_gif_big = (GifImageView) mAdvertItem.leftFour.findViewById(id.iv_gif_big);
                    mAdvertItem.leftFour_iv_gif_1 = (GifImageView) mAdvertItem.leftFour.findViewById(id.iv_gif_1);
                    mAdvertItem.leftFour_iv_gif_2 = (GifImageView) mAdvertItem.leftFour.findViewById(id.iv_gif_2);
                    mAdvertItem.leftFour_iv_gif_3 = (GifImageView) mAdvertItem.leftFour.findViewById(id.iv_gif_3);
                    mAdvertItem.leftFour_iv_gif_4 = (GifImageView) mAdvertItem.leftFour.findViewById(id.iv_gif_4);

                    mAdvertItem.leftFour_iv_ad_big.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftFour_iv_ad_1.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftFour_iv_ad_2.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftFour_iv_ad_3.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftFour_iv_ad_4.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftFour_iv_gif_big.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftFour_iv_gif_1.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftFour_iv_gif_2.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftFour_iv_gif_3.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftFour_iv_gif_4.setOnClickListener(onAdClickListener);

                    // The leftThree field holds the container with id
                    // layout_advert_main_dividethree; setItemAdvert shows it for type "102", and
                    // rightThree below for type "107".
                    mAdvertItem.leftThree = (LinearLayout) convertView.findViewById(id.layout_advert_main_dividethree);
                    mAdvertItem.leftThree_iv_ad_big = (ImageView) mAdvertItem.leftThree.findViewById(id.iv_advert_big);
                    mAdvertItem.leftThree_iv_ad_1 = (ImageView) mAdvertItem.leftThree.findViewById(id.iv_advert1);
                    mAdvertItem.leftThree_iv_ad_2 = (ImageView) mAdvertItem.leftThree.findViewById(id.iv_advert2);
                    mAdvertItem.leftThree_iv_ad_3 = (ImageView) mAdvertItem.leftThree.findViewById(id.iv_advert3);
                    mAdvertItem.leftThree_iv_ad_4 = (ImageView) mAdvertItem.leftThree.findViewById(id.iv_advert4);
                    mAdvertItem.leftThree_iv_gif_big = (GifImageView) mAdvertItem.leftThree.findViewById(id.iv_gif_big);
                    mAdvertItem.leftThree_iv_gif_1 = (GifImageView) mAdvertItem.leftThree.findViewById(id.iv_gif_1);
                    mAdvertItem.leftThree_iv_gif_2 = (GifImageView) mAdvertItem.leftThree.findViewById(id.iv_gif_2);
                    mAdvertItem.leftThree_iv_gif_3 = (GifImageView) mAdvertItem.leftThree.findViewById(id.iv_gif_3);
                    mAdvertItem.leftThree_iv_gif_4 = (GifImageView) mAdvertItem.leftThree.findViewById(id.iv_gif_4);

                    mAdvertItem.leftThree_iv_ad_big.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftThree_iv_ad_1.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftThree_iv_ad_2.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftThree_iv_ad_3.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftThree_iv_ad_4.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftThree_iv_gif_big.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftThree_iv_gif_1.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftThree_iv_gif_2.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftThree_iv_gif_3.setOnClickListener(onAdClickListener);
                    mAdvertItem.leftThree_iv_gif_4.setOnClickListener(onAdClickListener);

                    mAdvertItem.rightThree = (LinearLayout) convertView.findViewById(id.layout_advert_main_right_three);
                    mAdvertItem.rightThree_iv_ad_big = (ImageView) mAdvertItem.rightThree.findViewById(id.iv_advert_big);
                    mAdvertItem.rightThree_iv_ad_1 = (ImageView) mAdvertItem.rightThree.findViewById(id.iv_advert1);
                    mAdvertItem.rightThree_iv_ad_2 = (ImageView) mAdvertItem.rightThree.findViewById(id.iv_advert2);
                    mAdvertItem.rightThree_iv_ad_3 = (ImageView) mAdvertItem.rightThree.findViewById(id.iv_advert3);
                    mAdvertItem.rightThree_iv_ad_4 = (ImageView) mAdvertItem.rightThree.findViewById(id.iv_advert4);
                    mAdvertItem.rightThree_iv_gif_big = (GifImageView) mAdvertItem.rightThree.findViewById(id.iv_gif_big);
                    mAdvertItem.rightThree_iv_gif_1 = (GifImageView) mAdvertItem.rightThree.findViewById(id.iv_gif_1);
                    mAdvertItem.rightThree_iv_gif_2 = (GifImageView) mAdvertItem.rightThree.findViewById(id.iv_gif_2);
                    mAdvertItem.rightThree_iv_gif_3 = (GifImageView) mAdvertItem.rightThree.findViewById(id.iv_gif_3);
                    mAdvertItem.rightThree_iv_gif_4 = (GifImageView) mAdvertItem.rightThree.findViewById(id.iv_gif_4);

                    mAdvertItem.rightThree_iv_ad_big.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightThree_iv_ad_1.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightThree_iv_ad_2.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightThree_iv_ad_3.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightThree_iv_ad_4.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightThree_iv_gif_big.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightThree_iv_gif_1.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightThree_iv_gif_2.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightThree_iv_gif_3.setOnClickListener(onAdClickListener);
                    mAdvertItem.rightThree_iv_gif_4.setOnClickListener(onAdClickListener);


                    convertView.setTag(mAdvertItem);
                    break;
                // Recommended-product row: a title bar above a horizontal product strip. The
                // strip's adapter is created here and refilled by setRecProduct.
                case ITEM_TYPE_REC_PRODUCT:
                    mRecProductItem = new RecProductItem();
                    convertView = View.inflate(mContext, R.layout.layout_main_item_one_rec_product, null);
                    mRecProductItem.root_view = convertView.findViewById(id.root_view);
                    mRecProductItem.root_title = convertView.findViewById(id.layout_top);
                    mRecProductItem.tv_title = (TextView) convertView.findViewById(id.tv_title);
                    mRecProductItem.tv_desc = (TextView) convertView.findViewById(id.tv_desc);
                    mRecProductItem.lv_recommend = (HorizontalListViewNew) convertView.findViewById(id.lv_recommend);
                    mRecProductItem.adapterRecommend = new AdapterHLVProduct(mContext);
                    mRecProductItem.lv_recommend.setAdapter(mRecProductItem.adapterRecommend);
                    // Strip height is the adapter's picture height when it reports one. Otherwise
                    // it is two sevenths of the screen width, less ten 5dp gaps, at a 3:4 ratio,
                    // plus 40dp. On a 1080 px screen where 5dp = 15 px: w = (1080 - 150) * 2 / 7 =
                    // 265, H = 265 * 4 / 3 = 353, and with 40dp = 120 px the list is 473 px tall.
                    int H = mRecProductItem.adapterRecommend.getProductPicHeight();
                    if (H <= 0) {
                        int y = mContext.getResources().getDimensionPixelSize(R.dimen.ui_5_dip);
                        int w = (screenWidth - (y * 10)) * 2 / 7;
                        H = w * 4 / 3;
                    }
                    int addH = mContext.getResources().getDimensionPixelSize(R.dimen.ui_40_dip);
                    // Changes the inflated layout params in place. The height is fixed here once
                    // and is not recomputed when the row is rebound.
                    mRecProductItem.lv_recommend.getLayoutParams().height = H + addH;
                    // This listener is set only once, at inflation. It reads the section's model
                    // from the list's tag, which setRecProduct sets on every bind of the row.
                    mRecProductItem.lv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                            // A null bean, or a bean without an id, marks the trailing cell that
                            // opens the full list rather than a product.
                            MainProductBean bean = (MainProductBean) parent.getAdapter().getItem(index);
                            if (bean == null || TextUtils.isEmpty(bean.getId())) {
                                MainProductModel recommendModel = (MainProductModel) parent.getTag(R.id.key_activity);
                                /**统计广告点击*/
                                AnalyticCenter.INSTANCE.onEvent(mContext, "Recommend_More", "", "", "");
                                // The section title goes into the "Intentname" extra, and the
                                // section's product ids, joined with commas by getIds, go into the
                                // "data" extra.
                                Intent mIntent_all = new Intent(mContext, ActivityFavoriteProducts.class);
                                mIntent_all.putExtra("Intentname", recommendModel.getTitle());
                                String ids = getIds(recommendModel);
                                mIntent_all.putExtra("data", ids);
                                mAct.startActivity(mIntent_all);
                            } else {
                                //gotoProduct
                                /**统计广告点击*/
                                AnalyticCenter.INSTANCE.onEvent(mContext, "Recommend_Product", index + "", bean.getId(), bean.getName());
                                // A real product opens the detail screen with its id; the
                                // analytics event just before records the tapped index, the id and
                                // the name.
                                Intent mIntent_pro = new Intent(mAct, SPProductDeatil.class);
                                mIntent_pro.putExtra("productId", bean.getId());
                                mAct.startActivity(mIntent_pro);
                            }
                        }
                    });
                    // The title bar goes through clickListener's layout_top case, which opens the
                    // same full list as the trailing strip cell.
                    mRecProductItem.root_title.setOnClickListener(clickListener);
                    convertView.setTag(mRecProductItem);
                    break;
                // Sale section title. Only the layout_sale_top bar is clickable, and clickListener
                // uses it to switch the parent FragmentMain to tab "3".
                case ITEM_TYPE_SALE_ACTIVITY_TITLE:
                    mSaleActivityTitle = new SaleActivityTitle();
                    convertView = View.inflate(mContext, R.layout.layout_main_item_sale_activity_title, null);
                    mSaleActivityTitle.tv_title = (TextView) convertView.findViewById(id.tv_title);
                    mSaleActivityTitle.tv_desc = (TextView) convertView.findViewById(id.tv_desc);
                    convertView.findViewById(id.layout_sale_top).setOnClickListener(clickListener);
                    convertView.setTag(mSaleActivityTitle);
                    break;
                // Plain section title row with no click handling.
                case ITEM_TYPE_ACTIVITY_TITLE:
                    mActivityTitle = new ActivityTitle();
                    convertView = View.inflate(mContext, R.layout.layout_main_item_activity_title, null);
                    mActivityTitle.tv_title = (TextView) convertView.findViewById(id.tv_title);
                    convertView.setTag(mActivityTitle);
                    break;
                // Activity card types one to five each expose a root view wired to clickListener.
                // The bind method stores the card's MainActivityBeanNew on that root under
                // key_activity.
                case ITEM_TYPE_ACTIVITY_ONE:
                    mActivityOne = new ActivityOne();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type1, null);
                    mActivityOne.iv_show = (ImageView) convertView.findViewById(id.iv_show);
                    mActivityOne.tv_date = (TextView) convertView.findViewById(id.tv_date);
                    mActivityOne.tv_count_time = (TextView) convertView.findViewById(id.tv_count_time);
                    mActivityOne.tv_title = (TextView) convertView.findViewById(id.tv_title);
                    mActivityOne.tv_recommend = (TextView) convertView.findViewById(id.tv_recommend);
                    mActivityOne.tv_desc = (TextView) convertView.findViewById(id.tv_desc);
                    mActivityOne.root_type1 = convertView.findViewById(id.root_type1);
                    mActivityOne.root_type1.setOnClickListener(clickListener);
                    convertView.setTag(mActivityOne);
                    break;
                case ITEM_TYPE_ACTIVITY_TWO:
                    mActivityTwo = new ActivityTwo();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type2, null);
                    mActivityTwo.iv_show = (ImageView) convertView.findViewById(id.iv_show);
                    mActivityTwo.tv_date = (TextView) convertView.findViewById(id.tv_date);
                    mActivityTwo.tv_count_time = (TextView) convertView.findViewById(id.tv_count_time);
                    mActivityTwo.tv_title = (TextView) convertView.findViewById(id.tv_title);
                    mActivityTwo.tv_desc = (TextView) convertView.findViewById(id.tv_desc);
                    mActivityTwo.root_type2 = convertView.findViewById(id.root_type2);
                    mActivityTwo.root_type2.setOnClickListener(clickListener);
                    convertView.setTag(mActivityTwo);
                    break;
                // Type three adds a product strip under the picture, sized with the same fallback
                // formula as the recommended strip.
                case ITEM_TYPE_ACTIVITY_THREE:
                    mActivityThree = new ActivityThree();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type3, null);
                    mActivityThree.tv_date = (TextView) convertView.findViewById(id.tv_date);
                    mActivityThree.tv_count_time = (TextView) convertView.findViewById(id.tv_count_time);
                    mActivityThree.tv_title = (TextView) convertView.findViewById(id.tv_title);
                    mActivityThree.iv_show = (ImageView) convertView.findViewById(id.iv_show);
                    mActivityThree.tv_desc = (TextView) convertView.findViewById(id.tv_desc);
                    mActivityThree.lv_type3 = (HorizontalListViewNew) convertView.findViewById(id.lv_type3);
                    mActivityThree.adapterThree = new AdapterHLVProduct(mContext);
                    mActivityThree.lv_type3.setAdapter(mActivityThree.adapterThree);
                    int height = mActivityThree.adapterThree.getProductPicHeight();
                    if (height <= 0) {
                        int y = mContext.getResources().getDimensionPixelSize(R.dimen.ui_5_dip);
                        int w = (screenWidth - (y * 10)) * 2 / 7;
                        height = w * 4 / 3;
                    }
                    int addHeight = mContext.getResources().getDimensionPixelSize(R.dimen.ui_40_dip);
                    mActivityThree.lv_type3.getLayoutParams().height = height + addHeight;
                    // layout_image wraps the picture; setActivityThree gives it the same height as
                    // the picture.
                    mActivityThree.layout_image3 = convertView.findViewById(id.layout_image);
                    mActivityThree.root_type3 = convertView.findViewById(id.root_type3);
                    mActivityThree.root_type3.setOnClickListener(clickListener);
                    convertView.setTag(mActivityThree);
                    break;
                // Type four has no picture, only text, a time label and a product strip.
                case ITEM_TYPE_ACTIVITY_FOUR:
                    mActivityFour = new ActivityFour();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type4, null);
                    mActivityFour.tv_desc = (TextView) convertView.findViewById(id.tv_desc);
                    mActivityFour.tv_date = (TextView) convertView.findViewById(id.tv_date);
                    mActivityFour.tv_count_time = (TextView) convertView.findViewById(id.tv_count_time);
                    mActivityFour.tv_title = (TextView) convertView.findViewById(id.tv_title);
                    mActivityFour.lv_type4 = (HorizontalListViewNew) convertView.findViewById(id.lv_type4);
                    mActivityFour.adapterFour = new AdapterHLVProduct(mContext);
                    mActivityFour.lv_type4.setAdapter(mActivityFour.adapterFour);
                    int height4 = mActivityFour.adapterFour.getProductPicHeight();
                    if (height4 <= 0) {
                        int y = mContext.getResources().getDimensionPixelSize(R.dimen.ui_5_dip);
                        int w = (screenWidth - (y * 10)) * 2 / 7;
                        height4 = w * 4 / 3;
                    }
                    int addHeight4 = mContext.getResources().getDimensionPixelSize(R.dimen.ui_40_dip);
                    mActivityFour.lv_type4.getLayoutParams().height = height4 + addHeight4;
                    mActivityFour.root_type4 = convertView.findViewById(id.root_type4);
                    mActivityFour.root_type4.setOnClickListener(clickListener);
                    convertView.setTag(mActivityFour);
                    break;
                // Type five is a full-width picture card without a product strip.
                case ITEM_TYPE_ACTIVITY_FIVE:
                    mActivityFive = new ActivityFive();
                    convertView = View.inflate(mContext, R.layout.layout_activity_type5, null);
                    mActivityFive.iv_show = (ImageView) convertView.findViewById(id.iv_show);
                    mActivityFive.tv_title = (TextView) convertView.findViewById(id.tv_title);
                    mActivityFive.tv_desc = (TextView) convertView.findViewById(id.tv_desc);
                    mActivityFive.tv_date = (TextView) convertView.findViewById(id.tv_date);
                    mActivityFive.tv_count_time = (TextView) convertView.findViewById(id.tv_count_time);
                    mActivityFive.root_type5 = convertView.findViewById(id.root_type5);
                    mActivityFive.root_type5.setOnClickListener(clickListener);
                    convertView.setTag(mActivityFive);
                    break;
                default:
                    break;

            }
        }
        // Bind phase. ITEM_TYPE_IMAGE has no case here, so introduce-image rows show the inflated
        // layout with no data bound.
        switch (type) {
            case ITEM_TYPE_GALLERY:
                setItemGallery(mGalleryItem, position);
                break;
            case ITEM_TYPE_COUNT_DOWN:
                setCountDownTimer(mCountDownItem, position);
                break;
            case ITEM_TYPE_ADVERT:
                setItemAdvert(mAdvertItem, position);
                break;
            case ITEM_TYPE_REC_PRODUCT:
                setRecProduct(mRecProductItem, position);
                break;
            case ITEM_TYPE_SALE_ACTIVITY_TITLE:
                setSaleActivityTitle(mSaleActivityTitle, position);
                break;
            case ITEM_TYPE_ACTIVITY_TITLE:
                setActivityTitle(mActivityTitle, position);
                break;
            case ITEM_TYPE_ACTIVITY_ONE:
                setActivityOne(mActivityOne, position);
                break;
            case ITEM_TYPE_ACTIVITY_TWO:
                setActivityTwo(mActivityTwo, position);
                break;
            case ITEM_TYPE_ACTIVITY_THREE:
                setActivityThree(mActivityThree, position);
                break;
            case ITEM_TYPE_ACTIVITY_FOUR:
                setActivityFour(mActivityFour, position);
                break;
            case ITEM_TYPE_ACTIVITY_FIVE:
                setActivityFive(mActivityFive, position);
                break;
            default:
                break;

        }

        // The returned view carries its holder as its tag, which the recycle branch above relies
        // on.
        return convertView;
    }

    /**
     * Joins the product ids with commas. Ids "11", "12" and "13" build "11,12,13,", and the
     * trailing comma is cut to give "11,12,13". An empty product list leaves "" and it is returned
     * unchanged.
     */
    private String getIds(MainProductModel recommendModel) {
        ArrayList<MainProductBean> products = recommendModel.getProducts();
        String ids = "";
        for (int i = 0; i < products.size(); i++) {
            ids = ids + products.get(i).getId() + ",";
        }
        // The string is non-empty only when at least one id was appended, so substring never gets
        // a negative end index.
        if (!TextUtils.isEmpty(ids)) {
            return ids.substring(0, ids.length() - 1);
        }
        return ids;
    }


    /**
     * Holder for the gallery row; its adapter field is replaced on every bind.
     */
    private class GalleryItem {

        ImageView iv_ad;
        CustomLoopViewPager viewPager;
        AdapterMainItemOneGallery adapter;
        CirclePageIndicator pageIndicator;
    }

    private class ImageItem {
        ImageView iv_introduce;
    }

    /**
     * Holder for the countdown row; countdownView keeps the end listener attached at inflation.
     */
    private class CountDownTimerItem {

        RelativeLayout rl_countdown;
        ImageView iv_countdown_bg;
        TextView count_time_title;
        CountdownView countdownView;
    }

    /**
     * Holder for the advert row. It keeps every variant's views at once, because a recycled advert
     * view may be rebound to a section of any layout type.
     */
    private class ModelOneItem {

        ImageView iv_ad_1, iv_ad_2, iv_ad_3, iv_ad_4, iv_ad_5, iv_ad_6;
        HorizontalListView model_advert_list;
        AdapterMainModel adapterModel;
        AdapterAdvertBanner adapterAdvertBanner;
        AdapterAdvertBanner adapterAdvertBanner2;
        AdapterScrollAdvert adapterScrollAdvert;
        UltraViewPager vp_advert;
        SelfScrollView sv_advert;

        LinearLayout leftOne, rightOne;
        ImageView imageViewOne, imageViewTwo, imageViewThree, imageViewFour, imageViewFive, imageViewSix;
        GifImageView iv_gif_1, iv_gif_2, iv_gif_3, iv_gif_4, iv_gif_5, iv_gif_6;
        RelativeLayout rl_root_1, rl_root_2, rl_root_3, rl_root_4, rl_root_5, rl_root_6;

        LinearLayout leftFour, rightFour;
        ImageView leftFour_iv_ad_big, leftFour_iv_ad_1, leftFour_iv_ad_2, leftFour_iv_ad_3, leftFour_iv_ad_4;
        GifImageView leftFour_iv_gif_big, leftFour_iv_gif_1, leftFour_iv_gif_2, leftFour_iv_gif_3, leftFour_iv_gif_4;
        ImageView rightFour_iv_ad_big, rightFour_iv_ad_1, rightFour_iv_ad_2, rightFour_iv_ad_3, rightFour_iv_ad_4;
        GifImageView rightFour_iv_gif_big, rightFour_iv_gif_1, rightFour_iv_gif_2, rightFour_iv_gif_3, rightFour_iv_gif_4;

        LinearLayout leftThree, rightThree;
        ImageView leftThree_iv_ad_big, leftThree_iv_ad_1, leftThree_iv_ad_2, leftThree_iv_ad_3, leftThree_iv_ad_4;
        GifImageView leftThree_iv_gif_big, leftThree_iv_gif_1, leftThree_iv_gif_2, leftThree_iv_gif_3, leftThree_iv_gif_4;
        ImageView rightThree_iv_ad_big, rightThree_iv_ad_1, rightThree_iv_ad_2, rightThree_iv_ad_3, rightThree_iv_ad_4;
        GifImageView rightThree_iv_gif_big, rightThree_iv_gif_1, rightThree_iv_gif_2, rightThree_iv_gif_3, rightThree_iv_gif_4;
    }

    /**
     * Holder for the recommended row. The strip adapter is kept so that later binds only swap its
     * data.
     */
    private class RecProductItem {

        TextView tv_title;
        TextView tv_desc;
        AdapterHLVProduct adapterRecommend;
        HorizontalListViewNew lv_recommend;
        View root_title, root_view;
    }

    /**
     * Holders for the two section title rows.
     */
    private class SaleActivityTitle {

        TextView tv_title;
        TextView tv_desc;
    }

    private class ActivityTitle {

        TextView tv_title;

    }

    /**
     * Holders for activity cards one to five keep only the views each card layout has; types three
     * and four also keep their strip adapters.
     */
    private class ActivityOne {

        ImageView iv_show;
        TextView tv_date, tv_title, tv_desc, tv_recommend, tv_count_time;
        View root_type1;
    }

    private class ActivityTwo {

        ImageView iv_show;
        TextView tv_title, tv_desc, tv_date, tv_count_time;
        View root_type2;
    }

    private class ActivityThree {

        ImageView iv_show;
        TextView tv_date, tv_count_time, tv_title, tv_desc;
        AdapterHLVProduct adapterThree;
        HorizontalListViewNew lv_type3;
        View root_type3, layout_image3;
    }

    private class ActivityFour {

        TextView tv_desc, tv_date, tv_count_time, tv_title;
        AdapterHLVProduct adapterFour;
        HorizontalListViewNew lv_type4;
        View root_type4;
    }

    private class ActivityFive {

        ImageView iv_show;
        TextView tv_title, tv_desc, tv_date, tv_count_time;
        View root_type5;
    }

    private class CouponModelItem {

        ImageView iv_coupon_1, iv_coupon_2, iv_coupon_3;
    }

    /**
     * 自家拍轮播
     */
    private void setItemGallery(GalleryItem item, int position) {

        // Builds a new AdapterMainItemOneGallery from the bean's gallery list on every bind, so a
        // recycled gallery row does not show the previous item's pages.
        MainItemOneIndexBean bean = getItem(position);

        ArrayList<GalleryBean> gallery = bean.getGallery();

        item.adapter = new AdapterMainItemOneGallery(mAct, mContext, "", gallery);
        item.viewPager.setAdapter(item.adapter);
        // Height comes from the adapter first. If the adapter reports none, it comes from the
        // first picture's ratio applied to the screen width, and if that also yields nothing, it
        // is a fixed 160dp.
        int height = item.adapter.getItemHeight();
        if (height <= 0) {
            // Needs a non-empty gallery list: get(0) on an empty list throws
            // IndexOutOfBoundsException.
            GalleryBean galleryBean = gallery.get(0);
            if (galleryBean != null) {
                int h = 0;
                // Width and height are parsed with Integer.valueOf when both are set, so each must
                // then be a numeric string. A non-numeric value throws NumberFormatException. For a
                // 750 x 300 picture on a 1080 px screen, h = 1080 * 300 / 750 = 432.
                if (!TextUtils.isEmpty(galleryBean.getPic()) && !TextUtils.isEmpty(galleryBean.getWidth()) && !TextUtils.isEmpty(galleryBean.getHeight())
                        && Integer.valueOf(galleryBean.getWidth()) > 0 && Integer.valueOf(galleryBean.getHeight()) > 0) {
                    h = screenWidth * Integer.valueOf(galleryBean.getHeight()) / Integer.valueOf(galleryBean.getWidth());
                    height = h;
                }
            }
            if (height <= 0) {
                height = mContext.getResources().getDimensionPixelSize(R.dimen.ui_160_dip);
            }
        }

        // New params replace the pager's previous ones, with full screen width and the chosen
        // height.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth, height);
        item.viewPager.setLayoutParams(param);
        item.viewPager.setBoundaryCaching(false);
        // The pager auto-advances every 3000 ms.
        item.viewPager.starAutoLoop(3000);
        item.pageIndicator.setViewPager(item.viewPager);
    }

    /**
     * Loads a picture that may be a GIF. The URL is rebuilt for the target size w by h through Dao
     * and fetched with Universal Image Loader, and the downloaded file decides which view shows
     * it: a GIF goes to gifImageView as an animated GifDrawable, anything else goes to
     * normalImageView as a bitmap. A failed or cancelled load leaves both views as they were.
     */
    private void showImageView(String url, final GifImageView gifImageView, final ImageView normalImageView, int w, int h) {
        String imageUrl = Dao.getInstance().newBuildImageURL(url, w, h);
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The disc cache file of the finished download is checked to tell a GIF from other
                // formats, because the decoded Bitmap alone holds a single frame.
                String name = ImageLoader.getInstance().getDiscCache().get(imageUri).getPath();
                if (PicUtils.isGif(name)) {//gif文件
                    GifDrawable gifFromFile = null;
                    try {
                        // The GIF is decoded again from the cached file. If that throws
                        // IOException, gifFromFile stays null and neither view changes.
                        gifFromFile = new GifDrawable(ImageLoader.getInstance().getDiscCache().get(imageUri).getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (gifFromFile != null) {
                        gifFromFile.start();
                        gifImageView.setVisibility(View.VISIBLE);
                        gifImageView.setImageDrawable(gifFromFile);
                    }
                    // clearMemoryCache empties Universal Image Loader's whole memory cache, not
                    // only this GIF's bitmap.
                    ImageLoader.getInstance().clearMemoryCache(); //主动删除内存中的gif
                } else {
                    // For a still image the GIF view is hidden, so a GIF set on this recycled view
                    // earlier no longer shows over the bitmap.
                    gifImageView.setVisibility(View.GONE);
                    normalImageView.setVisibility(View.VISIBLE);
                    normalImageView.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

    }

    /**
     * Binds the recommended strip. A row without products hides root_view and returns before any
     * tag or text is set, so whatever an earlier bind stored on those views stays there.
     */
    private void setRecProduct(RecProductItem item, int position) {

        MainItemOneIndexBean bean = getItem(position);

        MainProductModel recommendModel = bean.getRecProducts();

        if (recommendModel == null || recommendModel.getProducts() == null || recommendModel.getProducts().size() == 0) {
            item.root_view.setVisibility(View.GONE);
            return;
        }
        // The same model is tagged on the title bar, for clickListener, and on the strip, for the
        // item click listener created at inflation; both use it to open the full-list screen.
        item.root_title.setTag(id.key_activity, recommendModel);
        item.lv_recommend.setTag(R.id.key_activity, recommendModel);
        item.root_view.setVisibility(View.VISIBLE);
        item.tv_title.setText(recommendModel.getTitle());

        // The slogan is shown with a fixed suffix. A null slogan prints as "null" followed by the
        // suffix, because of string concatenation.
        String slogan = recommendModel.getSlogan() + " 选购全部>";
        item.tv_desc.setText(slogan);

        // Only the data changes; the adapter object itself was created at inflation.
        item.adapterRecommend.setData(recommendModel.getProducts());
    }

    /**
     * Binds the advert row, and the section's type string selects the layout. Types "1" to "5"
     * give a row of equal cells in AdapterMainModel; "100" and "101" put one tall picture beside
     * two short ones; "102", "103", "104" and "107" put one big picture beside four small ones;
     * "105" is a swipeable pager and "106" an auto-scrolling carousel. Each branch sizes its views
     * from the pictures' width and height and stores each ModelBean and a layout label on the
     * views for onAdClickListener.
     */
    private void setItemAdvert(final ModelOneItem item, int position) {
        final ModelOneListBean modelOneListBean = getItem(position).getModelOneListBean();
        String type = modelOneListBean == null ? null : modelOneListBean.getType();
        final ArrayList<ModelBean> model = modelOneListBean == null ? null : modelOneListBean.getModel();

        // All containers are hidden first, because the holder may come from a row that showed
        // another layout. Each case below then makes exactly one container visible.
        item.model_advert_list.setVisibility(View.GONE);
        item.vp_advert.setVisibility(View.GONE);
        item.sv_advert.setVisibility(View.GONE);
        item.leftOne.setVisibility(View.GONE);
        item.rightOne.setVisibility(View.GONE);
        item.leftFour.setVisibility(View.GONE);
        item.rightFour.setVisibility(View.GONE);
        item.leftThree.setVisibility(View.GONE);
        item.rightThree.setVisibility(View.GONE);
        // With no section or no pictures, every container stays hidden and the row shows nothing.
        if (modelOneListBean == null || model == null || model.size() == 0) {
            return;
        }
        // A type outside the listed cases matches no branch, so the row also stays empty.
        switch (type) {//type(1,2,3,4,5,100-107)
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
                /**多图*/
                item.model_advert_list.setVisibility(View.VISIBLE);
                // Width and height default to 1, and a parsed 0 is also turned into 1, so the
                // ratio below never divides by zero. A non-empty value that is not a number throws
                // NumberFormatException.
                int bannerWidth = 1;
                int bannerHeight = 1;
                if (!TextUtils.isEmpty(model.get(0).getWidth())) {
                    bannerWidth = Integer.parseInt(model.get(0).getWidth());
                }
                if (!TextUtils.isEmpty(model.get(0).getHeight())) {
                    bannerHeight = Integer.parseInt(model.get(0).getHeight());
                }
                if (bannerHeight == 0)
                    bannerHeight = 1;
                if (bannerWidth == 0)
                    bannerWidth = 1;
                item.adapterModel.setAdType(type);
                // setPicWidthAndHeight receives the cell count along with the first picture's
                // width and height.
                item.adapterModel.setPicWidthAndHeight(model.size(), bannerWidth, bannerHeight);
                item.adapterModel.setShowAdUrl(adUrl, modelOneListBean != null && "1".equals(modelOneListBean.getShowAD()));
                // With exactly two cells, the second text line is turned on when at least one cell
                // has both a subtitle and a ref title. With any other cell count it is off.
                if (modelOneListBean.getModel().size() == 2) {
                    if ((TextUtils.isEmpty(model.get(0).getSubTitle()) || TextUtils.isEmpty(model.get(0).getRefTitle())) &&
                            (TextUtils.isEmpty(model.get(1).getSubTitle()) || TextUtils.isEmpty(model.get(1).getRefTitle()))) {
                        item.adapterModel.isShowTwoCountText(false);
                    } else {
                        item.adapterModel.isShowTwoCountText(true);
                    }
                } else {
                    item.adapterModel.isShowTwoCountText(false);
                }
                item.adapterModel.updateDataSet(model);
                // Cells split the screen width with one 0.5dp gap between neighbours, and the list
                // height keeps the first picture's ratio at that cell width. On a 1080 px screen
                // with a 1 px gap and three 375 x 200 pictures: itemWidth = (1080 - 2) / 3 = 359
                // and h = 200 * 359 / 375 = 191.
                int screenW = mContext.getResources().getDisplayMetrics().widthPixels;
                int itemWidth = (screenW - mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip) * (model.size() - 1)) / model.size();
                int h = bannerHeight * itemWidth / bannerWidth;
                item.model_advert_list.getLayoutParams().height = h;
                break;
            case "100":
                /**左一右二*/
                item.leftOne.setVisibility(View.VISIBLE);
                // The overlay images are shown only when adUrl is non-empty and showAD is "1".
                // Otherwise they are hidden, so a recycled row does not keep an earlier overlay.
                if (!TextUtils.isEmpty(adUrl) && modelOneListBean != null && "1".equals(modelOneListBean.getShowAD())) {
                    item.iv_ad_1.setVisibility(View.VISIBLE);
                    Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(item.iv_ad_1);
                    item.iv_ad_2.setVisibility(View.VISIBLE);
                    Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(item.iv_ad_2);
                    item.iv_ad_3.setVisibility(View.VISIBLE);
                    Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(item.iv_ad_3);
                } else {
                    item.iv_ad_1.setVisibility(View.GONE);
                    item.iv_ad_2.setVisibility(View.GONE);
                    item.iv_ad_3.setVisibility(View.GONE);
                }

                // Only the literal "0" is filtered out. The values are parsed next, so an empty or
                // non-numeric width or height throws NumberFormatException. If the check fails,
                // the container stays visible with the sizes and images it already had.
                if (!"0".equals(model.get(0).getWidth()) && !"0".equals(model.get(0).getHeight())) {
                    int picWidth = Integer.parseInt(model.get(0).getWidth());
                    int picHeight = Integer.parseInt(model.get(0).getHeight());

                    // Each column is half the screen width less one 0.5dp gap. The tall picture
                    // keeps model 0's ratio, and each short picture gets half that height less the
                    // gap. On a 1080 px screen with a 1 px gap and a 375 x 400 picture: widthm =
                    // 1079 / 2 = 539, heightm = 400 * 539 / 375 = 574 and heightmm = (574 - 1) / 2
                    // = 286.
                    int margin1 = mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip);
                    int widthm = (mContext.getResources().getDisplayMetrics().widthPixels - margin1) / 2;
                    int heightm = picHeight * widthm / picWidth;
                    int heightmm = (heightm - mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip)) / 2;


                    // Image and GIF views sit inside RelativeLayout cells, and the cells sit in a
                    // LinearLayout column, hence the two kinds of LayoutParams.
                    item.imageViewOne.setLayoutParams(new RelativeLayout.LayoutParams(widthm, heightm));
                    item.imageViewTwo.setLayoutParams(new RelativeLayout.LayoutParams(widthm, heightmm));
                    item.imageViewThree.setLayoutParams(new RelativeLayout.LayoutParams(widthm, heightmm));
                    item.iv_gif_1.setLayoutParams(new RelativeLayout.LayoutParams(widthm, heightm));
                    item.iv_gif_2.setLayoutParams(new RelativeLayout.LayoutParams(widthm, heightmm));
                    item.iv_gif_3.setLayoutParams(new RelativeLayout.LayoutParams(widthm, heightmm));
                    item.rl_root_1.setLayoutParams(new LinearLayout.LayoutParams(widthm, heightm));
                    item.rl_root_2.setLayoutParams(new LinearLayout.LayoutParams(widthm, heightmm));
                    item.rl_root_3.setLayoutParams(new LinearLayout.LayoutParams(widthm, heightmm));

                    // Each slot has both a GIF view and a plain view; showImageView picks which
                    // one shows once the file has downloaded.
                    showImageView(model.get(0).getPic(), item.iv_gif_1, item.imageViewOne, widthm, heightm);
                    showImageView(model.get(1).getPic(), item.iv_gif_2, item.imageViewTwo, widthm, heightmm);
                    showImageView(model.get(2).getPic(), item.iv_gif_3, item.imageViewThree, widthm, heightmm);
                    // key_tag_string holds the ModelBean and key_tag_type holds the layout label;
                    // onAdClickListener reads both when any of these views is tapped.
                    item.imageViewOne.setTag(R.string.key_tag_string, model.get(0));
                    item.imageViewTwo.setTag(R.string.key_tag_string, model.get(1));
                    item.imageViewThree.setTag(R.string.key_tag_string, model.get(2));
                    item.iv_gif_1.setTag(R.string.key_tag_string, model.get(0));
                    item.iv_gif_2.setTag(R.string.key_tag_string, model.get(1));
                    item.iv_gif_3.setTag(R.string.key_tag_string, model.get(2));

                    item.imageViewOne.setTag(R.string.key_tag_type, "左一右二");
                    item.imageViewTwo.setTag(R.string.key_tag_type, "左一右二");
                    item.imageViewThree.setTag(R.string.key_tag_type, "左一右二");
                    item.iv_gif_1.setTag(R.string.key_tag_type, "左一右二");
                    item.iv_gif_2.setTag(R.string.key_tag_type, "左一右二");
                    item.iv_gif_3.setTag(R.string.key_tag_type, "左一右二");
                }
                break;

            case "101":
                /**左二右一*/
                item.rightOne.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(adUrl) && modelOneListBean != null && "1".equals(modelOneListBean.getShowAD())) {
                    item.iv_ad_4.setVisibility(View.VISIBLE);
                    Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(item.iv_ad_4);
                    item.iv_ad_5.setVisibility(View.VISIBLE);
                    Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(item.iv_ad_5);
                    item.iv_ad_6.setVisibility(View.VISIBLE);
                    Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(item.iv_ad_6);
                } else {
                    item.iv_ad_4.setVisibility(View.GONE);
                    item.iv_ad_5.setVisibility(View.GONE);
                    item.iv_ad_6.setVisibility(View.GONE);
                }
                // Same parse rule and size formula as "100", but read from model 1.
                if (!"0".equals(model.get(1).getWidth()) && !"0".equals(model.get(1).getHeight())) {
                    int picWidth = Integer.parseInt(model.get(1).getWidth());
                    int picHeight = Integer.parseInt(model.get(1).getHeight());
                    int margin2 = mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip);
                    int widthm = (mContext.getResources().getDisplayMetrics().widthPixels - margin2) / 2;
                    int heightm = picHeight * widthm / picWidth;
                    int heightmm2 = (heightm - mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip)) / 2;

                    item.imageViewFour.setLayoutParams(new RelativeLayout.LayoutParams(widthm, heightmm2));
                    item.imageViewFive.setLayoutParams(new RelativeLayout.LayoutParams(widthm, heightmm2));
                    item.imageViewSix.setLayoutParams(new RelativeLayout.LayoutParams(widthm, heightm));
                    item.iv_gif_4.setLayoutParams(new RelativeLayout.LayoutParams(widthm, heightmm2));
                    item.iv_gif_5.setLayoutParams(new RelativeLayout.LayoutParams(widthm, heightmm2));
                    item.iv_gif_6.setLayoutParams(new RelativeLayout.LayoutParams(widthm, heightm));
                    item.rl_root_4.setLayoutParams(new LinearLayout.LayoutParams(widthm, heightmm2));
                    item.rl_root_5.setLayoutParams(new LinearLayout.LayoutParams(widthm, heightmm2));
                    item.rl_root_6.setLayoutParams(new LinearLayout.LayoutParams(widthm, heightm));

                    showImageView(model.get(0).getPic(), item.iv_gif_4, item.imageViewFour, widthm, heightmm2);
                    showImageView(model.get(1).getPic(), item.iv_gif_6, item.imageViewSix, widthm, heightm);
                    showImageView(model.get(2).getPic(), item.iv_gif_5, item.imageViewFive, widthm, heightmm2);
                    item.imageViewFour.setTag(R.string.key_tag_string, model.get(0));
                    item.imageViewSix.setTag(R.string.key_tag_string, model.get(1));
                    item.imageViewFive.setTag(R.string.key_tag_string, model.get(2));
                    item.iv_gif_4.setTag(R.string.key_tag_string, model.get(0));
                    item.iv_gif_6.setTag(R.string.key_tag_string, model.get(1));
                    // Besides the image and GIF views, rl_root_5 also gets model 2's tags here.
                    item.rl_root_5.setTag(R.string.key_tag_string, model.get(2));
                    item.iv_gif_5.setTag(R.string.key_tag_string, model.get(2));

                    item.imageViewFour.setTag(R.string.key_tag_type, "左二右一");
                    item.imageViewSix.setTag(R.string.key_tag_type, "左二右一");
                    item.imageViewFive.setTag(R.string.key_tag_type, "左二右一");
                    item.iv_gif_4.setTag(R.string.key_tag_type, "左二右一");
                    item.iv_gif_6.setTag(R.string.key_tag_type, "左二右一");
                    item.rl_root_5.setTag(R.string.key_tag_type, "左二右一");
                    item.iv_gif_5.setTag(R.string.key_tag_type, "左二右一");
                }
                break;
            case "103":
                /**左一右四*/
                item.rightFour.setVisibility(View.VISIBLE);
                if (model.size() == 5 && !"0".equals(model.get(0).getWidth()) && !"0".equals(model.get(0).getHeight()) &&
                        !"0".equals(model.get(1).getWidth()) && !"0".equals(model.get(1).getHeight())) {
                    int leftWidth = Integer.parseInt(model.get(0).getWidth());
                    int leftHeight = Integer.parseInt(model.get(0).getHeight());
                    int bigWidth = mContext.getResources().getDisplayMetrics().widthPixels / 2;
                    int bigHeight = bigWidth * leftHeight / leftWidth;
                    // Model 1's width and height are parsed as well, so they must also be numeric.
                    int rightbigWidth = Integer.parseInt(model.get(1).getWidth());
                    int rightbigHeight = Integer.parseInt(model.get(1).getHeight());

                    int rightSmallWidth = mContext.getResources().getDisplayMetrics().widthPixels / 2;
                    int rightSmallHeight = bigHeight / 4;

                    item.rightFour_iv_ad_big.setLayoutParams(new RelativeLayout.LayoutParams(bigWidth, bigHeight));
                    item.rightFour_iv_gif_big.setLayoutParams(new RelativeLayout.LayoutParams(bigWidth, bigHeight));
                    item.rightFour_iv_ad_1.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightFour_iv_gif_1.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightFour_iv_ad_2.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightFour_iv_gif_2.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightFour_iv_ad_3.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightFour_iv_gif_3.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightFour_iv_ad_4.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightFour_iv_gif_4.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));


                    showImageView(model.get(0).getPic(), item.rightFour_iv_gif_big, item.rightFour_iv_ad_big, bigWidth, bigHeight);
                    showImageView(model.get(1).getPic(), item.rightFour_iv_gif_1, item.rightFour_iv_ad_1, rightSmallWidth, rightSmallHeight);
                    showImageView(model.get(2).getPic(), item.rightFour_iv_gif_2, item.rightFour_iv_ad_2, rightSmallWidth, rightSmallHeight);
                    showImageView(model.get(3).getPic(), item.rightFour_iv_gif_3, item.rightFour_iv_ad_3, rightSmallWidth, rightSmallHeight);
                    showImageView(model.get(4).getPic(), item.rightFour_iv_gif_4, item.rightFour_iv_ad_4, rightSmallWidth, rightSmallHeight);
                    item.rightFour_iv_ad_big.setTag(R.string.key_tag_string, model.get(0));
                    item.rightFour_iv_ad_1.setTag(R.string.key_tag_string, model.get(1));
                    item.rightFour_iv_ad_2.setTag(R.string.key_tag_string, model.get(2));
                    item.rightFour_iv_ad_3.setTag(R.string.key_tag_string, model.get(3));
                    item.rightFour_iv_ad_4.setTag(R.string.key_tag_string, model.get(4));
                    item.rightFour_iv_gif_big.setTag(R.string.key_tag_string, model.get(0));
                    item.rightFour_iv_gif_1.setTag(R.string.key_tag_string, model.get(1));
                    item.rightFour_iv_gif_2.setTag(R.string.key_tag_string, model.get(2));
                    item.rightFour_iv_gif_3.setTag(R.string.key_tag_string, model.get(3));
                    item.rightFour_iv_gif_4.setTag(R.string.key_tag_string, model.get(4));

                    item.rightFour_iv_ad_big.setTag(R.string.key_tag_type, "左一右四大模板");
                    item.rightFour_iv_ad_1.setTag(R.string.key_tag_type, "左一右四大模板");
                    item.rightFour_iv_ad_2.setTag(R.string.key_tag_type, "左一右四大模板");
                    item.rightFour_iv_ad_3.setTag(R.string.key_tag_type, "左一右四大模板");
                    item.rightFour_iv_ad_4.setTag(R.string.key_tag_type, "左一右四大模板");
                    item.rightFour_iv_gif_big.setTag(R.string.key_tag_type, "左一右四大模板");
                    item.rightFour_iv_gif_1.setTag(R.string.key_tag_type, "左一右四大模板");
                    item.rightFour_iv_gif_2.setTag(R.string.key_tag_type, "左一右四大模板");
                    item.rightFour_iv_gif_3.setTag(R.string.key_tag_type, "左一右四大模板");
                    item.rightFour_iv_gif_4.setTag(R.string.key_tag_type, "左一右四大模板");
                }
                break;
            case "104":
                /**左四右一*/
                item.leftFour.setVisibility(View.VISIBLE);
                if (model.size() == 5 && !"0".equals(model.get(0).getWidth()) && !"0".equals(model.get(0).getHeight()) &&
                        !"0".equals(model.get(4).getWidth()) && !"0".equals(model.get(4).getHeight())) {
                    int leftWidth = Integer.parseInt(model.get(4).getWidth());
                    int leftHeight = Integer.parseInt(model.get(4).getHeight());
                    int bigWidth = mContext.getResources().getDisplayMetrics().widthPixels / 2;
                    int bigHeight = bigWidth * leftHeight / leftWidth;
                    // Model 0's width and height are parsed as well, so they must also be numeric.
                    int rightbigWidth = Integer.parseInt(model.get(0).getWidth());
                    int rightbigHeight = Integer.parseInt(model.get(0).getHeight());

                    int rightSmallWidth = mContext.getResources().getDisplayMetrics().widthPixels / 2;
                    int rightSmallHeight = bigHeight / 4;

                    item.leftFour_iv_ad_big.setLayoutParams(new RelativeLayout.LayoutParams(bigWidth, bigHeight));
                    item.leftFour_iv_gif_big.setLayoutParams(new RelativeLayout.LayoutParams(bigWidth, bigHeight));
                    item.leftFour_iv_ad_1.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftFour_iv_gif_1.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftFour_iv_ad_2.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftFour_iv_gif_2.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftFour_iv_ad_3.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftFour_iv_gif_3.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftFour_iv_ad_4.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftFour_iv_gif_4.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));


                    showImageView(model.get(4).getPic(), item.leftFour_iv_gif_big, item.leftFour_iv_ad_big, bigWidth, bigHeight);
                    showImageView(model.get(0).getPic(), item.leftFour_iv_gif_1, item.leftFour_iv_ad_1, rightSmallWidth, rightSmallHeight);
                    showImageView(model.get(1).getPic(), item.leftFour_iv_gif_2, item.leftFour_iv_ad_2, rightSmallWidth, rightSmallHeight);
                    showImageView(model.get(2).getPic(), item.leftFour_iv_gif_3, item.leftFour_iv_ad_3, rightSmallWidth, rightSmallHeight);
                    showImageView(model.get(3).getPic(), item.leftFour_iv_gif_4, item.leftFour_iv_ad_4, rightSmallWidth, rightSmallHeight);
                    item.leftFour_iv_ad_big.setTag(R.string.key_tag_string, model.get(4));
                    item.leftFour_iv_ad_1.setTag(R.string.key_tag_string, model.get(0));
                    item.leftFour_iv_ad_2.setTag(R.string.key_tag_string, model.get(1));
                    item.leftFour_iv_ad_3.setTag(R.string.key_tag_string, model.get(2));
                    item.leftFour_iv_ad_4.setTag(R.string.key_tag_string, model.get(3));
                    item.leftFour_iv_gif_big.setTag(R.string.key_tag_string, model.get(4));
                    item.leftFour_iv_gif_1.setTag(R.string.key_tag_string, model.get(0));
                    item.leftFour_iv_gif_2.setTag(R.string.key_tag_string, model.get(1));
                    item.leftFour_iv_gif_3.setTag(R.string.key_tag_string, model.get(2));
                    item.leftFour_iv_gif_4.setTag(R.string.key_tag_string, model.get(3));

                    item.leftFour_iv_ad_big.setTag(R.string.key_tag_type, "左四右一大模板");
                    item.leftFour_iv_ad_1.setTag(R.string.key_tag_type, "左四右一大模板");
                    item.leftFour_iv_ad_2.setTag(R.string.key_tag_type, "左四右一大模板");
                    item.leftFour_iv_ad_3.setTag(R.string.key_tag_type, "左四右一大模板");
                    item.leftFour_iv_ad_4.setTag(R.string.key_tag_type, "左四右一大模板");
                    item.leftFour_iv_gif_big.setTag(R.string.key_tag_type, "左四右一大模板");
                    item.leftFour_iv_gif_1.setTag(R.string.key_tag_type, "左四右一大模板");
                    item.leftFour_iv_gif_2.setTag(R.string.key_tag_type, "左四右一大模板");
                    item.leftFour_iv_gif_3.setTag(R.string.key_tag_type, "左四右一大模板");
                    item.leftFour_iv_gif_4.setTag(R.string.key_tag_type, "左四右一大模板");
                }
                break;
            case "102":
                /**左三等分*/
                item.leftThree.setVisibility(View.VISIBLE);
                if (model.size() == 5 && !"0".equals(model.get(0).getWidth()) && !"0".equals(model.get(0).getHeight()) &&
                        !"0".equals(model.get(1).getWidth()) && !"0".equals(model.get(1).getHeight())) {
                    int leftWidth = Integer.parseInt(model.get(0).getWidth());
                    int leftHeight = Integer.parseInt(model.get(0).getHeight());
                    int bigWidth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
                    int bigHeight = bigWidth * leftHeight / leftWidth;
                    int rightbigWidth = Integer.parseInt(model.get(1).getWidth());
                    int rightbigHeight = Integer.parseInt(model.get(1).getHeight());

                    int rightSmallWidth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
                    int rightSmallHeight = bigHeight / 2;

                    item.leftThree_iv_ad_big.setLayoutParams(new RelativeLayout.LayoutParams(bigWidth, bigHeight));
                    item.leftThree_iv_gif_big.setLayoutParams(new RelativeLayout.LayoutParams(bigWidth, bigHeight));
                    item.leftThree_iv_ad_1.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftThree_iv_gif_1.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftThree_iv_ad_2.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftThree_iv_gif_2.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftThree_iv_ad_3.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftThree_iv_gif_3.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftThree_iv_ad_4.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.leftThree_iv_gif_4.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));


                    showImageView(model.get(0).getPic(), item.leftThree_iv_gif_big, item.leftThree_iv_ad_big, bigWidth, bigHeight);
                    showImageView(model.get(1).getPic(), item.leftThree_iv_gif_1, item.leftThree_iv_ad_1, rightSmallWidth, rightSmallHeight);
                    showImageView(model.get(2).getPic(), item.leftThree_iv_gif_2, item.leftThree_iv_ad_2, rightSmallWidth, rightSmallHeight);
                    showImageView(model.get(3).getPic(), item.leftThree_iv_gif_3, item.leftThree_iv_ad_3, rightSmallWidth, rightSmallHeight);
                    showImageView(model.get(4).getPic(), item.leftThree_iv_gif_4, item.leftThree_iv_ad_4, rightSmallWidth, rightSmallHeight);
                    item.leftThree_iv_ad_big.setTag(R.string.key_tag_string, model.get(0));
                    item.leftThree_iv_ad_1.setTag(R.string.key_tag_string, model.get(1));
                    item.leftThree_iv_ad_2.setTag(R.string.key_tag_string, model.get(2));
                    item.leftThree_iv_ad_3.setTag(R.string.key_tag_string, model.get(3));
                    item.leftThree_iv_ad_4.setTag(R.string.key_tag_string, model.get(4));
                    item.leftThree_iv_gif_big.setTag(R.string.key_tag_string, model.get(0));
                    item.leftThree_iv_gif_1.setTag(R.string.key_tag_string, model.get(1));
                    item.leftThree_iv_gif_2.setTag(R.string.key_tag_string, model.get(2));
                    item.leftThree_iv_gif_3.setTag(R.string.key_tag_string, model.get(3));
                    item.leftThree_iv_gif_4.setTag(R.string.key_tag_string, model.get(4));

                    item.leftThree_iv_ad_big.setTag(R.string.key_tag_type, "左一右四小模板");
                    item.leftThree_iv_ad_1.setTag(R.string.key_tag_type, "左一右四小模板");
                    item.leftThree_iv_ad_2.setTag(R.string.key_tag_type, "左一右四小模板");
                    item.leftThree_iv_ad_3.setTag(R.string.key_tag_type, "左一右四小模板");
                    item.leftThree_iv_ad_4.setTag(R.string.key_tag_type, "左一右四小模板");

                    item.leftThree_iv_gif_big.setTag(R.string.key_tag_type, "左一右四小模板");
                    item.leftThree_iv_gif_1.setTag(R.string.key_tag_type, "左一右四小模板");
                    item.leftThree_iv_gif_2.setTag(R.string.key_tag_type, "左一右四小模板");
                    item.leftThree_iv_gif_3.setTag(R.string.key_tag_type, "左一右四小模板");
                    item.leftThree_iv_gif_4.setTag(R.string.key_tag_type, "左一右四小模板");
                }
                break;

            case "107":
                // Type "107" needs five entries and uses the third-width rule of "102". The big
                // height comes from model 4's dimensions, the big slot shows model 0 and the small
                // slots show models 1 to 4.
                item.rightThree.setVisibility(View.VISIBLE);
                if (model.size() == 5 && !"0".equals(model.get(0).getWidth()) && !"0".equals(model.get(0).getHeight()) &&
                        !"0".equals(model.get(1).getWidth()) && !"0".equals(model.get(1).getHeight()) &&
                        !"0".equals(model.get(4).getWidth()) && !"0".equals(model.get(4).getHeight())) {
                    int leftWidth = Integer.parseInt(model.get(4).getWidth());
                    int leftHeight = Integer.parseInt(model.get(4).getHeight());
                    int bigWidth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
                    int bigHeight = bigWidth * leftHeight / leftWidth;
                    int rightbigWidth = Integer.parseInt(model.get(1).getWidth());
                    int rightbigHeight = Integer.parseInt(model.get(1).getHeight());

                    int rightSmallWidth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
                    int rightSmallHeight = bigHeight / 2;

                    item.rightThree_iv_ad_big.setLayoutParams(new RelativeLayout.LayoutParams(bigWidth, bigHeight));
                    item.rightThree_iv_gif_big.setLayoutParams(new RelativeLayout.LayoutParams(bigWidth, bigHeight));
                    item.rightThree_iv_ad_1.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightThree_iv_gif_1.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightThree_iv_ad_2.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightThree_iv_gif_2.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightThree_iv_ad_3.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightThree_iv_gif_3.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightThree_iv_ad_4.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));
                    item.rightThree_iv_gif_4.setLayoutParams(new RelativeLayout.LayoutParams(rightSmallWidth, rightSmallHeight));


                    showImageView(model.get(0).getPic(), item.rightThree_iv_gif_big, item.rightThree_iv_ad_big, bigWidth, bigHeight);
                    showImageView(model.get(1).getPic(), item.rightThree_iv_gif_1, item.rightThree_iv_ad_1, rightSmallWidth, rightSmallHeight);
                    showImageView(model.get(2).getPic(), item.rightThree_iv_gif_2, item.rightThree_iv_ad_2, rightSmallWidth, rightSmallHeight);
                    showImageView(model.get(3).getPic(), item.rightThree_iv_gif_3, item.rightThree_iv_ad_3, rightSmallWidth, rightSmallHeight);
                    showImageView(model.get(4).getPic(), item.rightThree_iv_gif_4, item.rightThree_iv_ad_4, rightSmallWidth, rightSmallHeight);
                    item.rightThree_iv_ad_big.setTag(R.string.key_tag_string, model.get(0));
                    item.rightThree_iv_ad_1.setTag(R.string.key_tag_string, model.get(1));
                    item.rightThree_iv_ad_2.setTag(R.string.key_tag_string, model.get(2));
                    item.rightThree_iv_ad_3.setTag(R.string.key_tag_string, model.get(3));
                    item.rightThree_iv_ad_4.setTag(R.string.key_tag_string, model.get(4));
                    item.rightThree_iv_gif_big.setTag(R.string.key_tag_string, model.get(0));
                    item.rightThree_iv_gif_1.setTag(R.string.key_tag_string, model.get(1));
                    item.rightThree_iv_gif_2.setTag(R.string.key_tag_string, model.get(2));
                    item.rightThree_iv_gif_3.setTag(R.string.key_tag_string, model.get(3));
                    item.rightThree_iv_gif_4.setTag(R.string.key_tag_string, model.get(4));

                    item.rightThree_iv_ad_big.setTag(R.string.key_tag_type, "左四右一小模板");
                    item.rightThree_iv_ad_1.setTag(R.string.key_tag_type, "左四右一小模板");
                    item.rightThree_iv_ad_2.setTag(R.string.key_tag_type, "左四右一小模板");
                    item.rightThree_iv_ad_3.setTag(R.string.key_tag_type, "左四右一小模板");
                    item.rightThree_iv_ad_4.setTag(R.string.key_tag_type, "左四右一小模板");

                    item.rightThree_iv_gif_big.setTag(R.string.key_tag_type, "左四右一小模板");
                    item.rightThree_iv_gif_1.setTag(R.string.key_tag_type, "左四右一小模板");
                    item.rightThree_iv_gif_2.setTag(R.string.key_tag_type, "左四右一小模板");
                    item.rightThree_iv_gif_3.setTag(R.string.key_tag_type, "左四右一小模板");
                    item.rightThree_iv_gif_4.setTag(R.string.key_tag_type, "左四右一小模板");
                }
                break;

            case "105":
                /**横向多图*/
                item.vp_advert.setVisibility(View.VISIBLE);
                // Same defaults as types "1" to "5": 1 when a value is empty or 0, and
                // NumberFormatException for non-numeric text.
                int bannerWidth1 = 1;
                int bannerHeight1 = 1;
                if (!TextUtils.isEmpty(model.get(0).getWidth())) {
                    bannerWidth1 = Integer.parseInt(model.get(0).getWidth());
                }
                if (!TextUtils.isEmpty(model.get(0).getHeight())) {
                    bannerHeight1 = Integer.parseInt(model.get(0).getHeight());
                }
                if (bannerHeight1 == 0)
                    bannerHeight1 = 1;
                if (bannerWidth1 == 0)
                    bannerWidth1 = 1;
                item.vp_advert.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
                item.adapterAdvertBanner = new AdapterAdvertBanner(model, mContext, mAct, fragment, mChannelId, mChannelName,0);
                item.adapterAdvertBanner.setPicWidthAndHeight(bannerWidth1, bannerHeight1);
                // Height is 80 percent of the screen width at the first picture's ratio. On a 1080
                // px screen with a 750 x 300 picture: 1080 * 300 * 8 / (750 * 10) = 345.
                int h1 = mContext.getResources().getDisplayMetrics().widthPixels * bannerHeight1 * 8 / (bannerWidth1 * 10);
                item.vp_advert.getLayoutParams().height = h1;
                item.vp_advert.setAdapter(item.adapterAdvertBanner);
                item.vp_advert.setInfiniteLoop(false);
                item.vp_advert.disableAutoScroll();
                item.vp_advert.setMultiScreen(0.8f);
                // The shift is a tenth of the screen width less 2dp. The pager starts shifted left
                // by it; onPageSelected shifts it left on the first page, right on the last page
                // and not at all in between. On a 1080 px screen where 2dp = 6 px, the shift is
                // 108 - 6 = 102 px.
                final float translationX = mContext.getResources().getDisplayMetrics().widthPixels / 10 - mContext.getResources().getDimensionPixelSize(R.dimen.ui_2_dip);
                item.vp_advert.setTranslationX(-translationX);
                // The listener captures this bind's model, so the last-page test uses the current
                // entry count.
                item.vp_advert.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        if (i == 0) {
                            item.vp_advert.setTranslationX(-translationX);
                        } else if (i == model.size() - 1) {
                            item.vp_advert.setTranslationX(translationX);
                        } else {
                            item.vp_advert.setTranslationX(0);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                break;
            case "106":
                /**自动滚动多图 不自加banner*/
                int jianxi = mContext.getResources().getDimensionPixelSize(R.dimen.ui_30_dip);
                item.sv_advert.setVisibility(View.VISIBLE);
                int bannerWidth3 = 1;
                int bannerHeight3 = 1;
                // Width and height are parsed only when both are present. If either one ends up 0,
                // both become 1, which gives a square ratio.
                if (!TextUtils.isEmpty(model.get(0).getWidth()) && !TextUtils.isEmpty(model.get(0).getHeight())) {
                    bannerWidth3 = Integer.parseInt(model.get(0).getWidth());
                    bannerHeight3 = Integer.parseInt(model.get(0).getHeight());
                }
                if (bannerHeight3 == 0 || bannerWidth3 == 0) {
                    bannerHeight3 = 1;
                    bannerWidth3 = 1;
                }
                // Height is half the screen width at the picture's ratio, plus two gaps. On a 1080
                // px screen with a 600 x 400 picture and 30dp = 90 px: h3 = 1080 * 400 / 1200 =
                // 360, and the view is 360 + 180 = 540 px tall.
                int h3 = mContext.getResources().getDisplayMetrics().widthPixels * bannerHeight3 / (bannerWidth3 * 2);
                item.adapterScrollAdvert = new AdapterScrollAdvert(model, mContext, mAct, fragment, mChannelId, mChannelName);
                item.adapterScrollAdvert.setPicWidthAndHeight(bannerWidth3, bannerHeight3);
                item.sv_advert.setAdapter(item.adapterScrollAdvert);
                // Scrolling starts only when there are more than two entries.
                if (model != null && model.size() > 2) {
                    item.sv_advert.start();
                }
                item.sv_advert.getLayoutParams().height = h3 + jianxi * 2;

                // Items scale between 0.8 and 1.1 around their centre as they scroll.
                item.sv_advert.setItemTransformer(new ScaleTransformer.Builder()
                        .setMaxScale(1.1f)
                        .setMinScale(0.8f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.CENTER)
                        .build());
                break;
        }
    }

    /**
     * Binds the countdown banner. It sizes the banner from the picture's declared size, loads the
     * background, and then picks a phase from the corrected clock. Before the start it counts down
     * to the start with the start title; between start and end it counts down to the end with the
     * end title; otherwise it shows the activity_end text without starting the timer.
     */
    private void setCountDownTimer(CountDownTimerItem item, int position) {

        MainItemOneIndexBean bean = getItem(position);
        MainCountdownBean countDownInfo = bean.getCountDownInfo();

        // Defaults to the screen width at a 4:3 landscape ratio. The picture's own width and
        // height replace these defaults when present, and they must then be numeric.
        int width = screenWidth;
        int height = screenWidth * 3 / 4;

        if (!TextUtils.isEmpty(countDownInfo.getPicWidth())) {
            width = Integer.valueOf(countDownInfo.getPicWidth());
        }

        if (!TextUtils.isEmpty(countDownInfo.getPicHeight())) {
            height = Integer.valueOf(countDownInfo.getPicHeight());
        }

        // The shown height is the screen width at the picture's ratio, but never below 280 px. On
        // a 1080 px screen a 750 x 200 picture gives 288, while a 750 x 150 picture gives 216,
        // which is raised to 280.
        int countH = (screenWidth * height / width) > 280 ? (screenWidth * height / width) : 280;
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth, countH);
        item.rl_countdown.setLayoutParams(param);
        item.iv_countdown_bg.setLayoutParams(param);
        // The image URL asks for the picture's declared size, not the on-screen size.
        String newBuildURL = Dao.getInstance().newBuildImageURL(countDownInfo.getPicUrl(), width, height);

        Glide.with(mContext).load(newBuildURL).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(item.iv_countdown_bg);

        // Start and end are millisecond strings. The value from getMarginTime is subtracted from
        // the device clock before the comparisons.
        long startSSSTime = Long.valueOf(countDownInfo.getStartTime());
        long endSSSTime = Long.valueOf(countDownInfo.getEndTime());
        long now = System.currentTimeMillis() - countDownInfo.getMarginTime();
        String endTitle;
        // The comparisons are strict. When now equals the start time exactly, neither counting
        // branch runs and the ended text is shown.
        if (now > startSSSTime && now < endSSSTime) {//大于开始时间小于结束时间之间
            long delayTime = endSSSTime - now;
            item.countdownView.start(delayTime);
            endTitle = countDownInfo.getEndTitle();
        } else if (now < startSSSTime) {
            long delayTime = startSSSTime - now;
            endTitle = countDownInfo.getStartTitle();
            item.countdownView.start(delayTime);
        } else {
            endTitle = mContext.getString(R.string.activity_end);
        }
        item.count_time_title.setText(endTitle);
    }

    /**
     * Binds the sale section header with the title and the slogan plus a fixed suffix; the model
     * must be non-null.
     */
    private void setSaleActivityTitle(SaleActivityTitle item, int position) {

        MainItemOneIndexBean bean = getItem(position);

        MainActivityModel model = bean.getSaleActivities();

        item.tv_title.setText(model.getTitle());

        String slogan = model.getSlogan() + " 选购全部>";
        item.tv_desc.setText(slogan);
    }

    /**
     * Uses the model's title, or a fixed fallback title when the model or its title is missing.
     */
    private void setActivityTitle(ActivityTitle item, int position) {

        MainItemOneIndexBean bean = getItem(position);

        MainActivityModel model = bean.getTypeActivities();

        if (model == null || TextUtils.isEmpty(model.getTitle())) {
            item.tv_title.setText("编辑精选");
        } else {
            item.tv_title.setText(model.getTitle());
        }
    }

    /**
     * Binds activity type one: a picture 120dp tall whose width follows the picture ratio, plus
     * text and either a remaining-time label or a date label. A null model leaves the picture
     * 120dp square, puts a null tag on the root and turns off its click, so clickListener does not
     * receive a null bean from this card.
     */
    private void setActivityOne(ActivityOne item, int position) {

        MainItemOneIndexBean bean = getItem(position);

        MainActivityBeanNew model = bean.getActivityBeanNew();

        int h = mContext.getResources().getDimensionPixelSize(R.dimen.ui_120_dip);
        int w = h;

        if (model != null && model.getPic() != null) {
            // When a picture is set, width and height must be numeric. Positive sizes request a
            // resized URL and scale the width: with 120dp = 360 px and a 400 x 300 picture, w =
            // 360 * 400 / 300 = 480. Otherwise the raw picture URL is loaded and the view stays
            // square.
            if (Integer.valueOf(model.getWidth()) > 0 && Integer.valueOf(model.getHeight()) > 0) {
                String newBuildURL = Dao.getInstance().newBuildImageURL(model.getPic(), Integer.valueOf(model.getWidth()), Integer.valueOf(model.getHeight()));
                Glide.with(mAct).load(newBuildURL).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(item.iv_show);
                w = h * Integer.valueOf(model.getWidth()) / Integer.valueOf(model.getHeight());
            } else {
                Glide.with(mAct).load(model.getPic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(item.iv_show);
            }
        }

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(w, h);
        item.iv_show.setLayoutParams(param);

        item.root_type1.setTag(id.key_activity, model);
        item.root_type1.setClickable(model != null);
        if (model == null) {
            return;
        }

        item.tv_title.setText(model.getName());
        item.tv_desc.setText(model.getSubTitle());
        item.tv_recommend.setText(model.getAuthor());

        // Sale cards show the time remaining until the end once the activity has started; before
        // the start delayTime stays 0 and the label reads zero hours. Non-sale cards show the
        // choice name or, without one, the start date formatted by GlobalUtils.getDateMonth.
        if (model.isSale()) {
            item.tv_date.setVisibility(View.GONE);
            item.tv_count_time.setVisibility(View.VISIBLE);

            long startSSSTime = Long.valueOf(model.getStartTime());
            long endSSSTime = Long.valueOf(model.getEndTime());
            // Uses the same margin correction of the device clock as the countdown row.
            long now = System.currentTimeMillis() - model.getMarginTime();
            long delayTime = 0;
            if (now > startSSSTime) {//大于开始时间小于结束时间之间
                delayTime = endSSSTime - now;
            }
            if (delayTime > 0) {
                item.tv_count_time.setText("剩余 " + GlobalUtils.getCountTimeByLong(delayTime));
            } else {
                item.tv_count_time.setText("剩余 0小时");
            }

        } else {
            item.tv_count_time.setVisibility(View.GONE);
            item.tv_date.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getChoiceName())) {
                item.tv_date.setText(model.getChoiceName());
            } else {
                item.tv_date.setText(GlobalUtils.getDateMonth(model.getStartTime()));
            }
        }
    }

    /**
     * Binds activity type two: a full-width picture whose height follows the declared ratio, with
     * 375 x 175 as the default. Outside the size lookup the method reads the model throughout, so
     * it needs a non-null model.
     */
    private void setActivityTwo(ActivityTwo item, int position) {

        MainItemOneIndexBean bean = getItem(position);

        MainActivityBeanNew model = bean.getActivityBeanNew();

        int w = 375;
        int h = 175;

        if (model != null) {
            // The dimensions are used only when both are set and the width is not "0"; they are
            // then parsed and must be numeric.
            if (!TextUtils.isEmpty(model.getWidth()) && !TextUtils.isEmpty(model.getHeight()) && !"0".equals(model.getWidth())) {
                w = Integer.parseInt(model.getWidth());
                h = Integer.parseInt(model.getHeight());
            }
        }

        int ss = mContext.getResources().getDisplayMetrics().widthPixels;

        // On a 1080 px screen the 375 x 175 default gives 1080 * 175 / 375 = 504 px.
        int ss2 = ss * h / w;

        item.iv_show.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ss2));

        String newBuildURL = Dao.getInstance().newBuildImageURL(model.getPic(), ss, ss2);

        Glide.with(mContext).load(newBuildURL).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(item.iv_show);

        item.root_type2.setTag(id.key_activity, model);
        item.tv_title.setText(model.getName());

        // The subtitle line is hidden when empty and shown again otherwise, so a recycled card
        // does not keep an earlier visibility.
        if (TextUtils.isEmpty(model.getSubTitle())) {
            item.tv_desc.setVisibility(View.GONE);
        } else {
            item.tv_desc.setVisibility(View.VISIBLE);
            item.tv_desc.setText(model.getSubTitle());
        }

        // Same time-label rule as type one: remaining time after the start, and zero hours before
        // the start or after the end.
        if (model.isSale()) {

            item.tv_date.setVisibility(View.GONE);
            item.tv_count_time.setVisibility(View.VISIBLE);

            long startSSSTime = Long.valueOf(model.getStartTime());
            long endSSSTime = Long.valueOf(model.getEndTime());
            long now = System.currentTimeMillis() - model.getMarginTime();
            long delayTime = 0;
            if (now > startSSSTime) {//大于开始时间小于结束时间之间
                delayTime = endSSSTime - now;
            }
            if (delayTime > 0) {
                item.tv_count_time.setText("剩余 " + GlobalUtils.getCountTimeByLong(delayTime));
            } else {
                item.tv_count_time.setText("剩余 0小时");
            }

        } else {

            item.tv_count_time.setVisibility(View.GONE);
            item.tv_date.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(model.getChoiceName())) {
                item.tv_date.setText(model.getChoiceName());
            } else {
                item.tv_date.setText(GlobalUtils.getDateMonth(model.getStartTime()));

            }
        }
    }

    /**
     * Binds activity type three. It applies the type-two picture sizing to both the picture and
     * its wrapper, and adds a product strip whose item click listener is set again on every bind.
     */
    private void setActivityThree(final ActivityThree item, int position) {

        MainItemOneIndexBean bean = getItem(position);

        final MainActivityBeanNew model = bean.getActivityBeanNew();

        int w = 375;
        int h = 175;

        if (model != null) {
            if (!TextUtils.isEmpty(model.getWidth()) && !TextUtils.isEmpty(model.getHeight()) && !"0".equals(model.getWidth())) {
                w = Integer.parseInt(model.getWidth());
                h = Integer.parseInt(model.getHeight());
            }
        }

        int ss = mContext.getResources().getDisplayMetrics().widthPixels;

        int ss2 = ss * h / w;

        item.iv_show.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ss2));

        item.layout_image3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ss2));

        // The picture is requested at its on-screen size, the screen width by ss2.
        String newBuildURL = Dao.getInstance().newBuildImageURL(model.getPic(), ss, ss2);

        Glide.with(mContext).load(newBuildURL).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(item.iv_show);

        item.root_type3.setTag(id.key_activity, model);
        item.tv_title.setText(model.getName());
        item.tv_desc.setText(model.getSubTitle());

        // The listener reads the card model from root_type3's tag for the subject number and name,
        // and uses the captured model for the sale test. Inside it, position is the tapped index
        // in the strip, shadowing the row position. A cell without a product id jumps through
        // CommonRuleUtil with the card model, a product cell opens the detail screen, and each
        // path logs a sale or activity event.
        item.lv_type3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MainProductBean bean = (MainProductBean) parent.getAdapter().getItem(position);

                MainActivityBeanNew tag = (MainActivityBeanNew) item.root_type3.getTag(R.id.key_activity);

                if (bean == null || TextUtils.isEmpty(bean.getId())) {
                    /**统计广告点击*/
                    CommonRuleUtil.INSTANCE.jumpCenter(mContext, mAct, tag);

                    if (model.isSale()) {
                        AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_More", "", tag.getSubjectNo(), tag.getName());
                    } else {
                        AnalyticCenter.INSTANCE.onEvent(mContext, "Activit_Product_More", "", tag.getSubjectNo(), tag.getName());
                    }

                } else {
                    //gotoProduct
                    /**统计广告点击*/
                    Intent mIntent_pro = new Intent(mAct, SPProductDeatil.class);
                    mIntent_pro.putExtra("productId", bean.getId());
                    mAct.startActivity(mIntent_pro);

                    if (model.isSale()) {
                        AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_Product", position + "", tag.getSubjectNo() + "|" + bean.getId(), bean.getName());
                    } else {
                        AnalyticCenter.INSTANCE.onEvent(mContext, "Activit_Product", position + "", tag.getSubjectNo() + "|" + bean.getId(), bean.getName());
                    }
                }
            }
        });

        // A missing or empty product list hides the strip. Otherwise the strip's data is replaced
        // and setNeedResetLocate(true) is set on it.
        if (model.getProducts() == null || model.getProducts().size() == 0) {
            item.lv_type3.setVisibility(View.GONE);
        } else {

            item.lv_type3.setVisibility(View.VISIBLE);
            item.adapterThree.setData(model.getProducts());
            item.lv_type3.setNeedResetLocate(true);
        }

        if (model.isSale()) {

            item.tv_date.setVisibility(View.GONE);
            item.tv_count_time.setVisibility(View.VISIBLE);

            long startSSSTime = Long.valueOf(model.getStartTime());
            long endSSSTime = Long.valueOf(model.getEndTime());
            long now = System.currentTimeMillis() - model.getMarginTime();
            long delayTime = 0;
            if (now > startSSSTime) {//大于开始时间小于结束时间之间
                delayTime = endSSSTime - now;
            }
            if (delayTime > 0) {
                item.tv_count_time.setText("剩余 " + GlobalUtils.getCountTimeByLong(delayTime));
            } else {
                item.tv_count_time.setText("剩余 0小时");
            }

        } else {

            item.tv_count_time.setVisibility(View.GONE);
            item.tv_date.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(model.getChoiceName())) {
                item.tv_date.setText(model.getChoiceName());
            } else {
                item.tv_date.setText(GlobalUtils.getDateMonth(model.getStartTime()));
            }
        }
    }

    /**
     * Binds activity type four: text, the time label and a product strip, with the same click
     * handling as type three. There is no picture to size, and the model must be non-null.
     */
    private void setActivityFour(final ActivityFour item, int position) {

        MainItemOneIndexBean bean = getItem(position);

        final MainActivityBeanNew model = bean.getActivityBeanNew();

        item.root_type4.setTag(id.key_activity, model);

        item.tv_title.setText(model.getName());

        item.tv_desc.setText(model.getSubTitle());

        // Same routing and events as the type-three strip, but the card model is read from
        // root_type4.
        item.lv_type4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MainProductBean bean = (MainProductBean) parent.getAdapter().getItem(position);

                MainActivityBeanNew tag = (MainActivityBeanNew) item.root_type4.getTag(R.id.key_activity);

                if (bean == null || TextUtils.isEmpty(bean.getId())) {
                    /**统计广告点击*/
                    CommonRuleUtil.INSTANCE.jumpCenter(mContext, mAct, tag);

                    if (model.isSale()) {
                        AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_More", "", tag.getSubjectNo(), tag.getName());
                    } else {
                        AnalyticCenter.INSTANCE.onEvent(mContext, "Activit_Product_More", "", tag.getSubjectNo(), tag.getName());
                    }

                } else {
                    //gotoProduct
                    /**统计广告点击*/
                    Intent mIntent_pro = new Intent(mAct, SPProductDeatil.class);
                    mIntent_pro.putExtra("productId", bean.getId());
                    mAct.startActivity(mIntent_pro);

                    if (model.isSale()) {
                        AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_Product", position + "", tag.getSubjectNo() + "|" + bean.getId(), bean.getName());
                    } else {
                        AnalyticCenter.INSTANCE.onEvent(mContext, "Activit_Product", position + "", tag.getSubjectNo() + "|" + bean.getId(), bean.getName());
                    }
                }
            }
        });

        if (model.getProducts() == null || model.getProducts().size() == 0) {
            item.lv_type4.setVisibility(View.GONE);
        } else {

            item.lv_type4.setVisibility(View.VISIBLE);
            item.adapterFour.setData(model.getProducts());
            item.lv_type4.setNeedResetLocate(true);
        }

        if (model.isSale()) {

            item.tv_date.setVisibility(View.GONE);
            item.tv_count_time.setVisibility(View.VISIBLE);

            long startSSSTime = Long.valueOf(model.getStartTime());
            long endSSSTime = Long.valueOf(model.getEndTime());
            long now = System.currentTimeMillis() - model.getMarginTime();
            long delayTime = 0;
            if (now > startSSSTime) {//大于开始时间小于结束时间之间
                delayTime = endSSSTime - now;
            }
            if (delayTime > 0) {
                item.tv_count_time.setText("剩余 " + GlobalUtils.getCountTimeByLong(delayTime));
            } else {
                item.tv_count_time.setText("剩余 0小时");
            }

        } else {

            item.tv_count_time.setVisibility(View.GONE);
            item.tv_date.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(model.getChoiceName())) {
                item.tv_date.setText(model.getChoiceName());
            } else {
                item.tv_date.setText(GlobalUtils.getDateMonth(model.getStartTime()));
            }
        }
    }

    /**
     * Binds activity type five with the type-two picture sizing and text, and no product strip.
     */
    private void setActivityFive(ActivityFive item, int position) {

        MainItemOneIndexBean bean = getItem(position);

        MainActivityBeanNew model = bean.getActivityBeanNew();

        int w = 375;
        int h = 175;

        if (model != null) {
            if (!TextUtils.isEmpty(model.getWidth()) && !TextUtils.isEmpty(model.getHeight()) && !"0".equals(model.getWidth())) {
                w = Integer.parseInt(model.getWidth());
                h = Integer.parseInt(model.getHeight());
            }
        }

        int ss = mContext.getResources().getDisplayMetrics().widthPixels;

        int ss2 = ss * h / w;

        item.iv_show.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ss2));

        String newBuildURL = Dao.getInstance().newBuildImageURL(model.getPic(), ss, ss2);

        Glide.with(mContext).load(newBuildURL).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(item.iv_show);

        item.root_type5.setTag(id.key_activity, model);

        item.tv_title.setText(model.getName());
        item.tv_desc.setText(model.getSubTitle());

        // Unlike the other cards, before the start the label counts the time until the start, so
        // it is not zero. With a start two hours ahead, delayTime = 7,200,000 ms.
        if (model.isSale()) {

            item.tv_date.setVisibility(View.GONE);
            item.tv_count_time.setVisibility(View.VISIBLE);

            long startSSSTime = Long.valueOf(model.getStartTime());
            long endSSSTime = Long.valueOf(model.getEndTime());
            long now = System.currentTimeMillis() - model.getMarginTime();
            long delayTime = 0;
            if (now > startSSSTime) {//大于开始时间小于结束时间之间
                delayTime = endSSSTime - now;
            } else if (now < startSSSTime) {
                delayTime = startSSSTime - now;
            }
            if (delayTime > 0) {
                item.tv_count_time.setText("剩余 " + GlobalUtils.getCountTimeByLong(delayTime));
            } else {
                item.tv_count_time.setText("剩余 0小时");
            }

        } else {

            item.tv_count_time.setVisibility(View.GONE);
            item.tv_date.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(model.getChoiceName())) {
                item.tv_date.setText(model.getChoiceName());
            } else {
                item.tv_date.setText(GlobalUtils.getDateMonth(model.getStartTime()));
            }
        }
    }


    /**
     * Shared by every clickable view in the advert layouts. Ids repeat across the containers, so
     * one list of cases covers them all. It reads the label and ModelBean stored by setItemAdvert,
     * records the click with tongJi and then routes it with checkCoupon.
     */
    View.OnClickListener onAdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case id.imageViewOne:
                case id.imageViewTwo:
                case id.imageViewThree:
                case id.iv_advert1:
                case id.iv_advert2:
                case id.iv_advert3:
                case id.iv_advert4:
                case id.iv_advert_big:
                case id.iv_gif_1:
                case id.iv_gif_2:
                case id.iv_gif_3:
                case id.iv_gif_4:
                case id.iv_gif_big:
                case id.rl_root_1:
                case id.rl_root_2:
                case id.rl_root_3:
                    // Both tags are read before routing; tongJi and checkCoupon then decide what
                    // happens from the bean's ref action.
                    String tag = (String) v.getTag(R.string.key_tag_type);
                    ModelBean bean = (ModelBean) v.getTag(R.string.key_tag_string);
                    tongJi(bean, tag);
                    checkCoupon(mAct, bean);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Coupon click handler. The row position tagged under key_tag_integer selects the bean whose
     * coupon section is used. The handler picks an event name from the entry count and logs the
     * tapped coupon, then claims it through the fragment when logged in, or opens login with the
     * coupon as "couponInfo".
     */
    View.OnClickListener couponClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int position = (int) v.getTag(R.string.key_tag_integer);

            MainItemOneIndexBean mainItemOneIndexBean = getItem(position);
            ModelOneListBean couponModelListBean = mainItemOneIndexBean.getCouponModelListBean();
            if (couponModelListBean == null) return;
            String eventName = "";
            int size = couponModelListBean.getModel().size();
            // One entry logs Home_Coupon1, two entries log Home_Coupon2, and any other count logs
            // Home_Coupon3.
            if (1 == size) {
                eventName = "Home_Coupon1";
            } else if (2 == size) {
                eventName = "Home_Coupon2";
            } else {
                eventName = "Home_Coupon3";
            }

            ArrayList<ModelBean> couponModel = couponModelListBean.getModel();
            ModelBean modelBean = null;
            // The view id picks entry 0, 1 or 2. Each logs the same event with that entry's ref
            // content and the channel as "id_name".
            switch (v.getId()) {
                case id.iv_coupon_1:
                    modelBean = couponModel.get(0);
                    AnalyticCenter.INSTANCE.onEvent(mContext, eventName, "", modelBean.getRefContent(), "", "", eventName, "", "", "", "", mChannelId + "_" + mChannelName);
                    break;
                case id.iv_coupon_2:
                    modelBean = couponModel.get(1);
                    AnalyticCenter.INSTANCE.onEvent(mContext, eventName, "", modelBean.getRefContent(), "", "", eventName, "", "", "", "", mChannelId + "_" + mChannelName);
                    break;
                case id.iv_coupon_3:
                    modelBean = couponModel.get(2);
                    AnalyticCenter.INSTANCE.onEvent(mContext, eventName, "", modelBean.getRefContent(), "", "", eventName, "", "", "", "", mChannelId + "_" + mChannelName);
                    break;
            }
            /**是否登录*/
            if (Dao.getInstance().getUser().isLogin()) {
                ((FragmentMainItemOne) fragment).getCoupon(modelBean);
            } else {
                Intent mIntent = new Intent(mAct, SPYeahLoginViewController.class);
                mIntent.putExtra("couponInfo", modelBean);
                // Started for a result with request code 101, so the hosting activity gets the
                // login outcome through onActivityResult.
                mAct.startActivityForResult(mIntent, 101);
            }
        }
    };


    /**
     * Handler for section headers and activity cards; each case reads what the bind methods stored
     * on the clicked view.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case id.layout_sale_top:
                    // Needs fragment to be set. The sale header switches tabs only when the parent
                    // fragment is a FragmentMain, and it logs SALE_More either way.
                    if (fragment.getParentFragment()instanceof FragmentMain) {
                        ((FragmentMain)fragment.getParentFragment()).setSelectTypeTab("3");
                    }
                    AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_More", "", "", "");
                    break;
                case id.layout_top:
                    //推荐列表更多点击
                    MainProductModel recommendModel = (MainProductModel) v.getTag(id.key_activity);
                    AnalyticCenter.INSTANCE.onEvent(mContext, "Recommend_More", "", "", "");
                    Intent mIntent_all = new Intent(mContext, ActivityFavoriteProducts.class);
                    mIntent_all.putExtra("Intentname", recommendModel.getTitle());
                    String ids = getIds(recommendModel);
                    mIntent_all.putExtra("data", ids);
                    mAct.startActivity(mIntent_all);
                    break;
                case id.root_type1:
                case id.root_type2:
                case id.root_type3:
                case id.root_type4:
                case id.root_type5:

                    // All five card roots carry their MainActivityBeanNew under key_activity. The
                    // jump follows, then an event named by the sale flag, with the channel as
                    // "id|name".
                    MainActivityBeanNew bean = (MainActivityBeanNew) v.getTag(id.key_activity);

                    CommonRuleUtil.INSTANCE.jumpCenter(mContext, mAct, bean);

                    if (bean.isSale()) {
                        AnalyticCenter.INSTANCE.onEvent(mContext, "SALE_Clike", "", bean.getSubjectNo(), bean.getName(), mChannelId + "|" + mChannelName, "", "", "", "");
                    } else {
                        AnalyticCenter.INSTANCE.onEvent(mContext, "Activit_Clike", "", bean.getSubjectNo(), bean.getName(), mChannelId + "|" + mChannelName, "", "", "", "");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Coupon entries ("gotoCoupon") need a logged-in user and are claimed through the fragment.
     * Every other action, or none, goes to the generic jump. The mContext parameter shadows the
     * field, so the login screen starts from the context passed in.
     */
    public void checkCoupon(Context mContext, ModelBean bean) {
        if ("gotoCoupon".equals(bean.getRefAction())) {
            // Login is started from the passed context with no coupon extra and no result code.
            if (!Dao.getInstance().getUser().isLogin()) {
                mContext.startActivity(new Intent(mContext, SPYeahLoginViewController.class));
            } else {
                // With a fragment of any other type, the coupon claim is skipped.
                if (fragment instanceof FragmentMainItemOne) {
                    ((FragmentMainItemOne) fragment).getCoupon(bean);
                }
            }
        } else {
            // Non-coupon actions go to jumpCenter with mAct as both context and activity, plus the
            // extra argument "2".
            CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, bean, "2");
        }
    }

    /**
     * Logs an advert click under an event name chosen by the click's action. A null action becomes
     * "", so the string switch does not throw, and any action not listed logs nothing. Each event
     * carries the ref content, the ref title, the channel as "id|name" and the layout label.
     */
    private void tongJi(ModelBean bean, String tag) {
        String refAction = bean.getRefAction() == null ? "" : bean.getRefAction();
        switch (refAction) {
            case "gotoProduct":
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_Detail", "", bean.getRefContent(), bean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "", tag);
                break;
            case "gotoSearchProduct":
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_CategoryList", "", bean.getRefContent(), bean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "", tag);
                break;
            case "gotoBrandShop":
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_BrandList", "", bean.getRefContent(), bean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "", tag);
                break;
            case "gotoCoupon":
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_Coupon", "", bean.getRefContent(), bean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "", tag);
                break;
            case "gotoActivity":
                AnalyticCenter.INSTANCE.onEvent(mContext, "AD_ActivityList", "", bean.getRefContent(), bean.getRefTitle(), "", mChannelId + "|" + mChannelName, "", "", "", "", tag);
                break;
        }
    }
}
