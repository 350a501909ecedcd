/*
 * Builds each row of a home-feed list from a FirstIndexBean, choosing one of eleven row layouts by
 * testing the bean's flags in a fixed order. getView works in two passes: it inflates a layout and
 * fills a holder the first time, or takes the holder back from a recycled view's tag, and then
 * binds the current item's data to that holder on every call. Nested pagers and horizontal lists
 * show the row contents, with pictures loaded through Glide or Universal Image Loader. Shared
 * click listeners read beans or positions back from view tags set during binding, then log
 * analytics events and open other screens. The gallery row posts a delayed message to the supplied
 * Handler, and gallery page changes and coupon clicks call into the fragment given to
 * setPreFragment, which must be set before those rows are shown or tapped.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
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
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityNewArraval;
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.activity.common.SPInteractionWebViewController;
import com.ixmezo.activity.product.ActivityFavoriteProducts;
import com.ixmezo.activity.product.SPProductDeatil;
import com.ixmezo.bean.CommonRuleBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._270.main.NewGoodsBean;
import com.ixmezo.bean._270.main.SubjectBaseBean;
import com.ixmezo.bean.main.FirstIndexBean;
import com.ixmezo.bean.main.MainCountdownBean;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.bean.main.ModelOneListBean;
import com.ixmezo.bean.main.UserVipModelBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.FragmentMainNew;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PicUtils;
import com.ixmezo.view.BrandShopViewPager;
import com.ixmezo.view.HorizontalListView;
import com.ixmezo.view.ViewPagerScroller;
import com.ixmezo.view.countdownview.CountdownView;
import com.tool.adapter.AbsAdapter;
import com.tool.cfg.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * List adapter for the home feed; the item list itself and getItem come from AbsAdapter, and every
 * holder class below is stored as the tag of its row view.
 */
public class AdapterMain extends AbsAdapter<FirstIndexBean> {


    /**
     * Used as the context for Glide loads, for the nested adapters and scrollers, and for starting
     * every screen opened from a click.
     */
    private Activity mAct;
    private Context mContext;
    /**
     * Receives the GALLERY_UPDATE message that getView posts for the gallery row; what the message
     * causes is decided by the Handler passed to the constructor.
     */
    private Handler mHandler;
    /**
     * Set through setPreFragment; it is handed to each AdapterMainModel when a model row is
     * inflated and is cast to FragmentMainNew when a gallery page is selected or a logged-in user
     * taps a coupon.
     */
    private Fragment fragment;
    /**
     * View-type ids returned by getItemViewType; ListView uses them as indexes into its recycle
     * bins, so they must stay in the range 0 to ITEM_COUNT - 1.
     */
    private final int ITEM_TYPE_GALLERY = 0;
    private final int ITEM_TYPE_MODEONE = 1;
    private final int ITEM_TYPE_SUBJECT = 2;
    private final int ITEM_TYPE_ACTIVITY = 3;
    private final int ITEM_TYPE_NEWGOODS = 4;
    private final int ITEM_TYPE_PRODUCT = 5;
    private final int ITEM_TYPE_USERVIP_MODEL = 6;
    private final int ITEM_TYPE_NEW_ACTIVITY = 7;
    /**
     * Row that shows only the recommended-products heading text.
     */
    private final int ITEM_PRODUCT_TITLE = 8; //为你推荐

    /**
     * Row with a background picture and a live countdown toward an activity's start or end.
     */
    private final int ITEM_COUNT_DOWN = 9; //倒计时广告
    /**
     * Row of one to three coupon pictures.
     */
    private final int ITEM_TYPE_COUPON_MODEL = 10; //优惠券的item
    /**
     * Must equal the number of distinct type ids above, since getViewTypeCount returns it and a
     * larger id would fall outside ListView's recycle bins.
     */
    private final int ITEM_COUNT = 11;


    /**
     * what code placed on the message built when an activity row's scroll flag is set.
     */
    private final int SEND_ACTIVITY_TO_NEXT_PAGE = 888;

    /**
     * Page last selected in the subject pager; OnNewGoodsPageChangeListener writes it, binding a
     * subject row resets it to 0, and the tv_confirm click reduces it modulo the subject list size
     * to find the chosen subject.
     */
    private int newGoodsPosition = 0;
    /**
     * Included in every analytics event and jump bean; the coupon click also compares it with A01
     * and A02 to choose a label.
     */
    private String baseType;

    /**
     * Overlay picture URL; while it is empty no row shows its overlay, because every overlay
     * branch checks TextUtils.isEmpty(adUrl) first.
     */
    private String adUrl = "";
    /**
     * Appended to baseType with an underscore to form the channel label sent with analytics
     * events.
     */
    private String channelName = "";

    /**
     * Display width in pixels, read once in the constructor; the countdown, activity, vip and
     * product heights are scaled from it.
     */
    private final int screenWidth;
    /**
     * Size of each product picture in the two-column product rows, computed once in the
     * constructor and applied to both cells of every product row.
     */
    private int productPicWidth, productPicHeight; //商品的宽高

    /**
     * what code of the delayed gallery message; getView removes any pending one before posting, so
     * at most one is queued at a time.
     */
    private final int GALLERY_UPDATE = 99999;

    /**
     * Stores the collaborators and precomputes the product picture size, so later binds never
     * recompute it for a rotation or resize.
     */
    public AdapterMain(Context context, Activity activity, Handler handler, String baseType, String channelName) {
        super(context);
        this.mContext = context;
        this.mAct = activity;
        this.mHandler = handler;
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Two product cells share the width left after subtracting the ui_6_dip gap; with a 1080
        // px screen and an 18 px gap this gives (1080 - 18) / 2 = 531, and the next line gives 531
        // * 472 / 354 = 708 for the height.
        productPicWidth = (screenWidth - mContext.getResources().getDimensionPixelSize(R.dimen.ui_6_dip)) / 2;
        productPicHeight = productPicWidth * 472 / 354;
        this.baseType = baseType;
        this.channelName = channelName;
    }

    /**
     * Affects only rows bound afterwards; rows already on screen keep their overlay state until
     * getView runs for them again.
     */
    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * The fragment is read when rows are inflated and when gallery pages or coupons change, so it
     * has to be set before the list shows those rows.
     */
    public void setPreFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Tests the item's flags in the order below and returns the first match, so an item flagged as
     * both gallery and product is drawn as a gallery; an item matching none of the flags falls
     * through to ITEM_TYPE_ACTIVITY.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position).isGallery()) {
            return ITEM_TYPE_GALLERY;
        } else if (getItem(position).isCountDown()) {
            return ITEM_COUNT_DOWN;
        } else if (getItem(position).isCouponMode()) {
            return ITEM_TYPE_COUPON_MODEL;
        } else if (getItem(position).isModeOne()) {
            return ITEM_TYPE_MODEONE;
        } else if (getItem(position).isSubject()) {
            return ITEM_TYPE_SUBJECT;
        } else if (getItem(position).isNewGoods()) {
            return ITEM_TYPE_NEWGOODS;
        } else if (getItem(position).isProduct()) {
            return ITEM_TYPE_PRODUCT;
        } else if (getItem(position).isNewActivity()) {
            return ITEM_TYPE_NEW_ACTIVITY;
        }else if(getItem(position).isUserVipModel()) {
            return ITEM_TYPE_USERVIP_MODEL;
        } else if (getItem(position).isShowRecommendTitle()) {
            return ITEM_PRODUCT_TITLE;
        }else {
            return ITEM_TYPE_ACTIVITY;
        }

    }

    /**
     * Tells ListView how many recycle bins to keep, one for each type id.
     */
    @Override
    public int getViewTypeCount() {
        return ITEM_COUNT;
    }

    /**
     * The first switch either recovers the holder for this type from convertView's tag or inflates
     * the layout and builds the holder, wiring listeners that do not depend on the item; the
     * second switch then binds the current item to that holder on every call. Only the holder
     * local matching the type is non-null, and the casts rely on ListView passing back a
     * convertView that was created for the same view type.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        int type = getItemViewType(position);
        GalleryItem galleryHolder = null;
        ActivityItem activityHolder = null;
        ModelOneItem modelOneHolder = null;
        SubjectItem subjectHolder = null;
        BrandItem brandHolder = null;
        ProductItem productHolder = null;
        UserVipModelItem vipModelHolder = null;
        ActivityItem newActivityHolder = null;
        RecommendProductTitleItem recommendTitleHolder = null;
        CountDownTimerItem countDownHolder = null;
        CouponModelItem couponHolder = null;
        // A recycled view was built for this same type, so its tag already holds the matching
        // holder class and no lookups or listener wiring are repeated.
        if (convertView != null) {
            switch (type) {

                case ITEM_TYPE_GALLERY:

                    galleryHolder = (GalleryItem) convertView.getTag();
                    break;
                case ITEM_TYPE_MODEONE:
                    modelOneHolder = (ModelOneItem) convertView.getTag();
                    break;
                case ITEM_TYPE_SUBJECT:
                    subjectHolder = (SubjectItem) convertView.getTag();
                    break;
                case ITEM_TYPE_ACTIVITY:
                    activityHolder = (ActivityItem) convertView.getTag();

                    break;
                case ITEM_TYPE_NEWGOODS:
                    brandHolder = (BrandItem) convertView.getTag();
                    break;
                case ITEM_TYPE_PRODUCT:
                    productHolder = (ProductItem) convertView.getTag();
                    break;
                case ITEM_TYPE_USERVIP_MODEL:
                    vipModelHolder = (UserVipModelItem)convertView.getTag();
                    break;
                case ITEM_TYPE_NEW_ACTIVITY:
                    newActivityHolder = (ActivityItem)convertView.getTag();
                    break;
                case ITEM_PRODUCT_TITLE:
                    recommendTitleHolder = (RecommendProductTitleItem) convertView.getTag();
                    break;
                case ITEM_COUNT_DOWN:
                    countDownHolder = (CountDownTimerItem) convertView.getTag();
                    break;
                case ITEM_TYPE_COUPON_MODEL:
                    couponHolder = (CouponModelItem) convertView.getTag();
                    break;

            }
            // The recycled view is returned as it is; only its contents are rebound below.
            v = convertView;
        } else {
            switch (type) {
                case ITEM_TYPE_COUPON_MODEL:
                    // All three coupon slots share couponClickListener, which finds the tapped
                    // bean at click time from the position tag written during binding.
                    v = View.inflate(mContext, R.layout.layout_main_coupon_item,null);
                    couponHolder = new CouponModelItem();
                    couponHolder.iv_coupon_1 = (ImageView) v.findViewById(R.id.iv_coupon_1);
                    couponHolder.iv_coupon_2 = (ImageView) v.findViewById(R.id.iv_coupon_2);
                    couponHolder.iv_coupon_3 = (ImageView) v.findViewById(R.id.iv_coupon_3);
                    couponHolder.iv_coupon_1.setOnClickListener(couponClickListener);
                    couponHolder.iv_coupon_2.setOnClickListener(couponClickListener);
                    couponHolder.iv_coupon_3.setOnClickListener(couponClickListener);
                    v.setTag(couponHolder);
                    break;

                case ITEM_COUNT_DOWN:
                    // Countdown row: background picture, title text and a CountdownView whose
                    // timer is started during binding.
                    v = View.inflate(mContext, R.layout.sp_count_view, null);

                    countDownHolder = new CountDownTimerItem();
                    countDownHolder.rl_countdown = (RelativeLayout) v.findViewById(R.id.rl_count_down);
                    countDownHolder.iv_countdown_bg = (ImageView) v.findViewById(R.id.iv_countdown_bg);
                    countDownHolder.count_time_title = (TextView) v.findViewById(R.id.tv_countdown_title);
                    countDownHolder.countdownView = (CountdownView) v.findViewById(R.id.iv_countdown);
                    // When a countdown finishes the whole list is rebound, so this row recomputes
                    // its phase from the clock and either starts the next countdown or shows the
                    // ended text.
                    countDownHolder.countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            notifyDataSetChanged();
                        }
                    });
                    v.setTag(countDownHolder);
                    break;
                case ITEM_TYPE_GALLERY:
                    // Gallery row: a pager of banner pictures with an optional overlay picture on
                    // top.
                    v = View.inflate(mContext, R.layout.item_main_gallery, null);

                    galleryHolder = new GalleryItem();
                    galleryHolder.iv_ad = (ImageView) v.findViewById(R.id.iv_ad);
                    galleryHolder.brandshop_gallery = (BrandShopViewPager) v.findViewById(R.id.brandshop_gallery);

                    // Fixes the pager at full screen width with a 450:720 height ratio, for
                    // example 1080 px wide gives 1080 * 450 / 720 = 675 px tall.
                    RelativeLayout.LayoutParams llp1 = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels,mContext.getResources().getDisplayMetrics().widthPixels * 450 / 720);

                    galleryHolder.brandshop_gallery.setLayoutParams(llp1);
                    // One gallery adapter is created per holder and reused; binding replaces its
                    // data instead of creating a new adapter.
                    galleryHolder.adapter_brandshop_gallery = new AdapterMallGalleryNew(mAct, baseType);
                    galleryHolder.brandshop_gallery.setAdapter(galleryHolder.adapter_brandshop_gallery);

                    galleryHolder.brandshop_gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        // Reports the selected page to the fragment on every page change; the cast
                        // needs setPreFragment to have received a FragmentMainNew.
                        @Override
                        public void onPageSelected(int position) {
                            ((FragmentMainNew) fragment).setGalleryPosition(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    v.setTag(galleryHolder);

                    break;
                case ITEM_TYPE_MODEONE:
                    // Model row: either a horizontal list of model pictures or one of two
                    // three-picture blocks, chosen during binding by the model type.
                    modelOneHolder = new ModelOneItem();
                    v = View.inflate(mContext, R.layout.layout_advert_main, null);
                    modelOneHolder.iv_ad_1 = (ImageView) v.findViewById(R.id.iv_ad_1);
                    modelOneHolder.iv_ad_2 = (ImageView) v.findViewById(R.id.iv_ad_2);
                    modelOneHolder.iv_ad_3 = (ImageView) v.findViewById(R.id.iv_ad_3);
                    modelOneHolder.iv_ad_4 = (ImageView) v.findViewById(R.id.iv_ad_4);
                    modelOneHolder.iv_ad_5 = (ImageView) v.findViewById(R.id.iv_ad_5);
                    modelOneHolder.iv_ad_6 = (ImageView) v.findViewById(R.id.iv_ad_6);
                    modelOneHolder.advert_line = v.findViewById(R.id.advert_line);
                    modelOneHolder.advert_line_gary = v.findViewById(R.id.advert_line_gary);
                    modelOneHolder.model_advert_list = (HorizontalListView) v.findViewById(R.id.advert_list);
                    // One AdapterMainModel per holder drives the horizontal list used by model
                    // types 1 to 5.
                    modelOneHolder.adapterModel = new AdapterMainModel(mContext, mAct, fragment, "", "");
                    modelOneHolder.model_advert_list.setAdapter(modelOneHolder.adapterModel);

                    // The left and right blocks contain the same child ids, so each lookup is
                    // scoped to its container; the right block's rl_root_1 to 3, imageViewOne to
                    // Three and iv_gif_1 to 3 become rl_root_4 to 6, imageViewFour to Six and
                    // iv_gif_4 to 6.
                    modelOneHolder.leftOne = (LinearLayout) v.findViewById(R.id.layout_advert_main_leftone);
                    modelOneHolder.rl_root_1 = (RelativeLayout) modelOneHolder.leftOne.findViewById(R.id.rl_root_1);
                    modelOneHolder.rl_root_2 = (RelativeLayout) modelOneHolder.leftOne.findViewById(R.id.rl_root_2);
                    modelOneHolder.rl_root_3 = (RelativeLayout) modelOneHolder.leftOne.findViewById(R.id.rl_root_3);
                    modelOneHolder.imageViewOne = (ImageView) modelOneHolder.leftOne.findViewById(R.id.imageViewOne);
                    modelOneHolder.imageViewTwo = (ImageView) modelOneHolder.leftOne.findViewById(R.id.imageViewTwo);
                    modelOneHolder.imageViewThree = (ImageView) modelOneHolder.leftOne.findViewById(R.id.imageViewThree);
                    modelOneHolder.iv_gif_1 = (GifImageView) modelOneHolder.leftOne.findViewById(R.id.iv_gif_1);
                    modelOneHolder.iv_gif_2 = (GifImageView) modelOneHolder.leftOne.findViewById(R.id.iv_gif_2);
                    modelOneHolder.iv_gif_3 = (GifImageView) modelOneHolder.leftOne.findViewById(R.id.iv_gif_3);
                    // All nine views share onCompletedListener, which dispatches on view id; the
                    // right-block views carry the same ids as the left ones, so their taps run
                    // through the same branches.
                    modelOneHolder.imageViewOne.setOnClickListener(onCompletedListener);
                    modelOneHolder.imageViewTwo.setOnClickListener(onCompletedListener);
                    modelOneHolder.imageViewThree.setOnClickListener(onCompletedListener);
                    modelOneHolder.iv_gif_1.setOnClickListener(onCompletedListener);
                    modelOneHolder.iv_gif_2.setOnClickListener(onCompletedListener);
                    modelOneHolder.iv_gif_3.setOnClickListener(onCompletedListener);
                    modelOneHolder.rl_root_1.setOnClickListener(onCompletedListener);
                    modelOneHolder.rl_root_2.setOnClickListener(onCompletedListener);
                    modelOneHolder.rl_root_3.setOnClickListener(onCompletedListener);

                    modelOneHolder.rightOne = (LinearLayout) v.findViewById(R.id.layout_advert_main_rightone);
                    modelOneHolder.rl_root_4 = (RelativeLayout) modelOneHolder.rightOne.findViewById(R.id.rl_root_1);
                    modelOneHolder.rl_root_5 = (RelativeLayout) modelOneHolder.rightOne.findViewById(R.id.rl_root_2);
                    modelOneHolder.rl_root_6 = (RelativeLayout) modelOneHolder.rightOne.findViewById(R.id.rl_root_3);
                    modelOneHolder.imageViewFour = (ImageView) modelOneHolder.rightOne.findViewById(R.id.imageViewOne);
                    modelOneHolder.imageViewFive = (ImageView) modelOneHolder.rightOne.findViewById(R.id.imageViewTwo);
                    modelOneHolder.imageViewSix = (ImageView) modelOneHolder.rightOne.findViewById(R.id.imageViewThree);
                    modelOneHolder.iv_gif_4 = (GifImageView) modelOneHolder.rightOne.findViewById(R.id.iv_gif_1);
                    modelOneHolder.iv_gif_5 = (GifImageView) modelOneHolder.rightOne.findViewById(R.id.iv_gif_2);
                    modelOneHolder.iv_gif_6 = (GifImageView) modelOneHolder.rightOne.findViewById(R.id.iv_gif_3);
                    modelOneHolder.imageViewFour.setOnClickListener(onCompletedListener);
                    modelOneHolder.imageViewFive.setOnClickListener(onCompletedListener);
                    modelOneHolder.imageViewSix.setOnClickListener(onCompletedListener);
                    modelOneHolder.iv_gif_4.setOnClickListener(onCompletedListener);
                    modelOneHolder.iv_gif_5.setOnClickListener(onCompletedListener);
                    modelOneHolder.iv_gif_6.setOnClickListener(onCompletedListener);
                    modelOneHolder.rl_root_4.setOnClickListener(onCompletedListener);
                    modelOneHolder.rl_root_5.setOnClickListener(onCompletedListener);
                    modelOneHolder.rl_root_6.setOnClickListener(onCompletedListener);


                    v.setTag(modelOneHolder);
                    break;
                case ITEM_TYPE_SUBJECT:
                    // Subject row: a pager of subject pages plus a confirm text that opens the
                    // chosen subject's products.
                    v = View.inflate(mContext, R.layout.item_main_newgoods, null);
                    subjectHolder = new SubjectItem();
                    subjectHolder.subConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                    // The subjects bean is attached when the row is inflated and again on rebind.
                    // The tv_confirm click handler reads it from this tag.
                    subjectHolder.subConfirm.setTag(getItem(position).getSubjects());
                    subjectHolder.subConfirm.setOnClickListener(clickListener);

                    subjectHolder.viewpager_main_newgoods = (BrandShopViewPager) v.findViewById(R.id.viewpager_main_newgoods);
                    // Tracks the selected subject page in newGoodsPosition so the confirm click
                    // knows which subject is showing.
                    subjectHolder.viewpager_main_newgoods.setOnPageChangeListener(new OnNewGoodsPageChangeListener());

                    // The label passed to the nested adapter is baseType and channelName joined
                    // with an underscore, the same label used for analytics events here.
                    subjectHolder.adapterMainNewGoods = new AdapterMainNewGoods(mAct, baseType+"_"+channelName);
                    subjectHolder.viewpager_main_newgoods.setAdapter(subjectHolder.adapterMainNewGoods);
                    v.setTag(subjectHolder);
                    break;
                case ITEM_TYPE_ACTIVITY:
                    // Activity row: optional title, optional overlay and a pager of activity
                    // pictures.
                    v = View.inflate(mContext, R.layout.item_main_activity, null);
                    activityHolder = new ActivityItem();
                    activityHolder.iv_ad = (ImageView) v.findViewById(R.id.iv_ad);
                    activityHolder.tv_act_title = (TextView) v.findViewById(R.id.tv_act_title);
                    activityHolder.viewpager_main_activity = (BrandShopViewPager) v.findViewById(R.id.viewpager_main_activity);
                    activityHolder.adapter_brandshop_gallery = new AdapterMainActivity(mAct, "HomepageActivit_Clike", baseType, channelName);
                    // Replaces the pager's scroller with one whose scroll duration is set to 1500,
                    // so page changes animate more slowly than the default.
                    ViewPagerScroller scroller = new ViewPagerScroller(mAct);
                    scroller.setScrollDuration(1500);
                    scroller.initViewPagerScroll(activityHolder.viewpager_main_activity);
                    activityHolder.viewpager_main_activity.setAdapter(activityHolder.adapter_brandshop_gallery);
                    v.setTag(activityHolder);
                    break;
                case ITEM_TYPE_USERVIP_MODEL:
                    // Vip row: a single full-width picture that opens a web page when tapped.
                    v = View.inflate(mContext, R.layout.layout_main_vip_model, null);
                    vipModelHolder = new UserVipModelItem();
                    vipModelHolder.user_vip_model = (ImageView) v.findViewById(R.id.iv_vip_model);
                    vipModelHolder.user_vip_model.setOnClickListener(clickListener);
                    // The position tag is written at inflation and again on bind. The iv_vip_model click
                    // handler reads it to look up the item again.
                    vipModelHolder.user_vip_model.setTag(R.string.key_tag_integer, position);
                    v.setTag(vipModelHolder);
                    break;
                case ITEM_TYPE_NEWGOODS:
                    // New-goods row: a horizontal list of new-goods entries with a link to the
                    // full list.
                    v = View.inflate(mContext, R.layout.layout_new_arraval_282, null);
                    brandHolder = new BrandItem();
                    brandHolder.tv_more_newgoods = (TextView) v.findViewById(R.id.tv_more_newgoods);
                    brandHolder.newarraval_horizontallistview = (HorizontalListView) v.findViewById(R.id.newarraval_horizontallistview);
                    brandHolder.adapterHorizontalListViewNewArraval = new AdapterHorizontalListViewNewArraval(mContext);
                    brandHolder.newarraval_horizontallistview.setAdapter(brandHolder.adapterHorizontalListViewNewArraval);
                    // A tap on an entry resolves the feed item holding the new-goods list, picks
                    // the tapped entry from it, logs the click and passes the entry's ref fields
                    // on to CommonRuleUtil.jumpCenter.
                    brandHolder.newarraval_horizontallistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            //取新品的position
                            int p = 0;
                            // Finds the first feed position whose item is flagged as new goods;
                            // the scan stops at the first match.
                            for (p = 0; p < 100000; p++) {
                                if (getItem(p) != null && getItem(p).isNewGoods()) {
                                    break;
                                }
                            }

                            // p reaches 100000 only when no match was found in that range, and
                            // then the tap does nothing.
                            if (p == 100000) return;

                            // The index within the horizontal list picks the entry directly from
                            // that item's new-goods list.
                            NewGoodsBean newGoodsBean = getItem(p).getNewGoods().getList().get(position);

                            // Records the tapped index through Dao before logging the analytics
                            // event with the feed position, entry id and Chinese name.
                            Dao.getInstance().buryingPoint(17, position);
                            AnalyticCenter.INSTANCE.onEvent(mContext,
                                    "NewGoods", p + "", newGoodsBean.getId(), newGoodsBean.getNameCN(), "", baseType+"_"+channelName);



                            // Copies the entry's ref action, content, title, filter and dynamic
                            // parameter into a new CommonRuleBean with fromType "1" and the
                            // adapter's baseType, then passes it to jumpCenter with a null second
                            // argument.
                            CommonRuleBean commonRuleBean = new CommonRuleBean();
                            commonRuleBean.setRefAction(newGoodsBean.getRefAction());
                            commonRuleBean.setRefContent(newGoodsBean.getRefContent());
                            commonRuleBean.setRefTitle(newGoodsBean.getRefTitle());
                            commonRuleBean.setRefFilter(newGoodsBean.getRefFilter());
                            commonRuleBean.setFromType("1");
                            commonRuleBean.setBaseType(baseType);
                            commonRuleBean.setDynamicParam(newGoodsBean.getDynamicParam());

                            CommonRuleUtil.INSTANCE.jumpCenter(mAct, null, commonRuleBean);

                        }
                    });
                    // The "more" text is handled by the shared clickListener, which opens the
                    // new-arrivals screen.
                    brandHolder.tv_more_newgoods.setOnClickListener(clickListener);
                    v.setTag(brandHolder);
                    break;
                case ITEM_TYPE_PRODUCT:
                    // Product row: two product cells side by side.
                    v = View.inflate(mContext, R.layout.layout_product_main, null);
                    productHolder = new ProductItem();
                    // Index 0 is the left cell and index 1 the right one; the loop fills the
                    // parallel holder arrays at the same index so binding can address a cell by
                    // index.
                    int[] item = {R.id.list_item_left, R.id.list_item_right};
                    // A single LayoutParams sized from the constructor's product dimensions is
                    // shared by both pictures.
                    LinearLayout.LayoutParams pictureLayoutParams = new LinearLayout.LayoutParams(productPicWidth, productPicHeight);
                    for (int i = 0; i < item.length; i++) {
                        productHolder.item[i] = v.findViewById(item[i]);
                        productHolder.waterfall_desc[i] = (TextView) productHolder.item[i].findViewById(R.id.waterfall_desc);
                        productHolder.tv_tag_gold[i] = (TextView)productHolder.item[i].findViewById(R.id.tv_tag_gold);
                        productHolder.price_desc[i] = (TextView)productHolder.item[i].findViewById(R.id.price_desc);
                        productHolder.tv_tag_first[i] = (TextView) productHolder.item[i].findViewById(R.id.tv_tag_first);
                        productHolder.tv_tag_second[i] = (TextView) productHolder.item[i].findViewById(R.id.tv_tag_second);
                        productHolder.ll_tag[i] = (LinearLayout) productHolder.item[i].findViewById(R.id.ll_tag);
                        productHolder.adapter_main_collection_num[i] = (TextView) productHolder.item[i].findViewById(R.id.adapter_main_collection_num);
                        productHolder.adapter_main_commmand_num[i] = (TextView) productHolder.item[i].findViewById(R.id.adapter_main_commmand_num);
                        productHolder.adapter_main_price[i] = (TextView) productHolder.item[i].findViewById(R.id.adapter_main_price);
                        productHolder.waterfall_brand_name[i] = (TextView) productHolder.item[i].findViewById(R.id.waterfall_brand_name);
                        productHolder.waterfall_pic[i] = (ImageView) productHolder.item[i].findViewById(R.id.waterfall_pic);
                        productHolder.waterfall_pic[i].setLayoutParams(pictureLayoutParams);
                        // The picture click reads the product bean and position from tags that
                        // fillItemViewWithData writes on every bind.
                        productHolder.waterfall_pic[i].setOnClickListener(clickListener);
                    }
                    v.setTag(productHolder);
                    break;
                case ITEM_TYPE_NEW_ACTIVITY:
                    // Uses the same layout as the activity row; only the event name given to the
                    // nested adapter and the title fields read during binding differ.
                    v = View.inflate(mContext, R.layout.item_main_activity, null);
                    newActivityHolder = new ActivityItem();
                    newActivityHolder.iv_ad = (ImageView) v.findViewById(R.id.iv_ad);
                    newActivityHolder.tv_act_title = (TextView) v.findViewById(R.id.tv_act_title);
                    newActivityHolder.viewpager_main_activity = (BrandShopViewPager) v.findViewById(R.id.viewpager_main_activity);
                    newActivityHolder.adapter_brandshop_gallery = new AdapterMainActivity(mAct, "HomepageBrand_Clike", baseType, channelName);
                    ViewPagerScroller scroller2 = new ViewPagerScroller(mAct);
                    scroller2.setScrollDuration(1500);
                    scroller2.initViewPagerScroll(newActivityHolder.viewpager_main_activity);
                    newActivityHolder.viewpager_main_activity.setAdapter(newActivityHolder.adapter_brandshop_gallery);
                    v.setTag(newActivityHolder);
                    break;
                case ITEM_PRODUCT_TITLE:
                    recommendTitleHolder = new RecommendProductTitleItem();
                    // Title row: one text view whose text is set during binding.
                    v = View.inflate(mContext, R.layout.layout_recommend_product_title_item,null);
                    recommendTitleHolder.rc_product_title = (TextView) v.findViewById(R.id.tv_product_group_title);
                    v.setTag(recommendTitleHolder);

                    break;

                // Every id getItemViewType can return has its own case above, so this branch is
                // not taken.
                default:
                    v = convertView;
                    break;
            }
        }

        // Binding pass: runs on every call, for new and recycled views alike, so each case must
        // set every view state that a previous item could have left behind.
        switch (type) {
            case ITEM_COUNT_DOWN:
                // Layout size defaults to full width at a 3:4 ratio and is overridden by the
                // bean's picture width and height when they are present; Integer.valueOf throws if
                // either is not a number.
                MainCountdownBean countDownInfo = getItem(position).getCountDownInfo();

                int picWidth = screenWidth;
                int picHeight = screenWidth * 3 / 4;;
                if (!TextUtils.isEmpty(countDownInfo.getPicWidth())) picWidth = Integer.valueOf(countDownInfo.getPicWidth());
                if (!TextUtils.isEmpty(countDownInfo.getPicHeight())) picHeight = Integer.valueOf(countDownInfo.getPicHeight());
                // The view always spans the screen and keeps the picture's ratio: a 750 x 400
                // picture on a 1080 px screen gives 1080 * 400 / 750 = 576 px of height.
                RelativeLayout.LayoutParams countDownParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * picHeight / picWidth);
                countDownHolder.rl_countdown.setLayoutParams(countDownParams);
                countDownHolder.iv_countdown_bg.setLayoutParams(countDownParams);

                // The image URL is built for the picture's declared size, while the view itself is
                // scaled to screen width.
                String imageUrl = Dao.getInstance().newBuildImageURL(countDownInfo.getPicUrl(), picWidth, picHeight);
                Glide.with(mContext).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(countDownHolder.iv_countdown_bg);

                // Both times are parsed from strings as millisecond values, since they are
                // compared with System.currentTimeMillis below.
                long startTime = Long.valueOf(countDownInfo.getStartTime());
                long endTime = Long.valueOf(countDownInfo.getEndTime());

                // The bean's margin shifts the device clock before comparing; for example with
                // serviceTime 1000, start 500 and end 4000 the row is running, so the countdown
                // gets 4000 - 1000 = 3000 ms and shows the end title.
                long serviceTime = System.currentTimeMillis() + countDownInfo.getMarginTime();
                String des = "";
                // From the start the countdown runs to the end with the end title. Before the
                // start it runs to the start with the start title. Once the end has passed no
                // countdown is started and the ended text is shown.
                if (serviceTime >= endTime) {
                    des = mContext.getString(R.string.activity_end);
                } else if (serviceTime >= startTime) {
                    countDownHolder.countdownView.start(endTime - serviceTime);
                    des = countDownInfo.getEndTitle();
                } else {
                    des = countDownInfo.getStartTitle();
                    countDownHolder.countdownView.start(startTime - serviceTime);
                }
                countDownHolder.count_time_title.setText(des);
                break;
            case ITEM_TYPE_COUPON_MODEL:
                // The coupon model type "1", "2" or "3" chooses how many slots are shown; every
                // slot is sized from the first model's width and height.
                FirstIndexBean couponBean = getItem(position);
                String couponType = couponBean.getCouponModelListBean().getType();
                int couponPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.ui_12_dip);
                switch (couponType) {
                    case "1":
                        // One coupon across the full width.
                        ModelBean modelBean_1 = couponBean.getCouponModelListBean().getModel().get(0);
                        int couponPicWidth = screenWidth;
                        // Height keeps the first model's ratio: a 750 x 200 coupon on a 1080 px
                        // screen gives 200 * 1080 / 750 = 288 px.
                        int couponPicHeight = (Integer.valueOf(modelBean_1.getHeight()) * couponPicWidth / Integer.valueOf(modelBean_1.getWidth()));
                        String couponImageUrl = Dao.getInstance().newBuildImageURL(modelBean_1.getPic(), Integer.valueOf(modelBean_1.getWidth()), Integer.valueOf(modelBean_1.getHeight()));
                        LinearLayout.LayoutParams couponLp = new LinearLayout.LayoutParams(couponPicWidth, couponPicHeight);
                        couponHolder.iv_coupon_1.setLayoutParams(couponLp);
                        couponHolder.iv_coupon_1.setVisibility(View.VISIBLE);
                        couponHolder.iv_coupon_2.setVisibility(View.GONE);
                        couponHolder.iv_coupon_3.setVisibility(View.GONE);
                        // The click listener reads this position to fetch the coupon models again.
                        couponHolder.iv_coupon_1.setTag(R.string.key_tag_integer, position);
                        Glide.with(mAct).load(couponImageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(couponHolder.iv_coupon_1);
                        break;
                    case "2":
                        // Two coupons, each half the screen width, for example 540 px on a 1080 px
                        // screen, with heights from the first model's ratio.
                        ModelBean modelBean_2_1 = couponBean.getCouponModelListBean().getModel().get(0);
                        int couponPicWidth_2 = screenWidth / 2;
                        int couponPicHeight_2 = (Integer.valueOf(modelBean_2_1.getHeight()) * couponPicWidth_2 / Integer.valueOf(modelBean_2_1.getWidth()));

                        String couponImageUrl_2_1 = Dao.getInstance().newBuildImageURL(modelBean_2_1.getPic(), Integer.valueOf(modelBean_2_1.getWidth()), Integer.valueOf(modelBean_2_1.getHeight()));
                        // The second coupon's URL is requested at the first model's size, so both
                        // slots load pictures of the same requested size.
                        String couponImageUrl_2_2 = Dao.getInstance().newBuildImageURL(couponBean.getCouponModelListBean().getModel().get(1).getPic(), Integer.valueOf(modelBean_2_1.getWidth()), Integer.valueOf(modelBean_2_1.getHeight()));
                        LinearLayout.LayoutParams couponLp_2 = new LinearLayout.LayoutParams(couponPicWidth_2, couponPicHeight_2);

                        couponHolder.iv_coupon_1.setLayoutParams(couponLp_2);
                        // Two pixels of padding on each facing edge leave a 4 px gap between the
                        // two coupons.
                        couponHolder.iv_coupon_1.setPadding(0, 0, 2, 0);

                        couponHolder.iv_coupon_2.setLayoutParams(couponLp_2);
                        couponHolder.iv_coupon_2.setPadding(2, 0, 0, 0);
                        couponHolder.iv_coupon_1.setVisibility(View.VISIBLE);
                        couponHolder.iv_coupon_2.setVisibility(View.VISIBLE);
                        couponHolder.iv_coupon_3.setVisibility(View.GONE);
                        Glide.with(mAct).load(couponImageUrl_2_1).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(couponHolder.iv_coupon_1);
                        Glide.with(mAct).load(couponImageUrl_2_2).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(couponHolder.iv_coupon_2);
                        couponHolder.iv_coupon_1.setTag(R.string.key_tag_integer, position);
                        couponHolder.iv_coupon_2.setTag(R.string.key_tag_integer, position);
                        break;
                    case "3":
                        // Three coupons, each a third of the screen width, for example 360 px on a
                        // 1080 px screen.
                        ModelBean modelBean_3_1 = couponBean.getCouponModelListBean().getModel().get(0);
                        int couponPicWidth_3 = screenWidth / 3;
                        int couponPicHeight_3 = (Integer.valueOf(modelBean_3_1.getHeight()) * couponPicWidth_3 / Integer.valueOf(modelBean_3_1.getWidth()));

                        String couponImageUrl_3_1 = Dao.getInstance().newBuildImageURL(modelBean_3_1.getPic(), Integer.valueOf(modelBean_3_1.getWidth()), Integer.valueOf(modelBean_3_1.getHeight()));
                        String couponImageUrl_3_2 = Dao.getInstance().newBuildImageURL(couponBean.getCouponModelListBean().getModel().get(1).getPic(), Integer.valueOf(modelBean_3_1.getWidth()), Integer.valueOf(modelBean_3_1.getHeight()));
                        String couponImageUrl_3_3 = Dao.getInstance().newBuildImageURL(couponBean.getCouponModelListBean().getModel().get(2).getPic(), Integer.valueOf(modelBean_3_1.getWidth()), Integer.valueOf(modelBean_3_1.getHeight()));
                        LinearLayout.LayoutParams couponLp_3 = new LinearLayout.LayoutParams(couponPicWidth_3, couponPicHeight_3);

                        couponHolder.iv_coupon_1.setLayoutParams(couponLp_3);
                        // Only the outer slots get padding on their edges facing the middle
                        // coupon.
                        couponHolder.iv_coupon_1.setPadding(0, 0, 2, 0);

                        couponHolder.iv_coupon_2.setLayoutParams(couponLp_3);
                        couponHolder.iv_coupon_3.setLayoutParams(couponLp_3);
                        couponHolder.iv_coupon_3.setPadding(2, 0, 0, 0);
                        couponHolder.iv_coupon_1.setVisibility(View.VISIBLE);
                        couponHolder.iv_coupon_2.setVisibility(View.VISIBLE);
                        couponHolder.iv_coupon_3.setVisibility(View.VISIBLE);

                        Glide.with(mAct).load(couponImageUrl_3_1).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(couponHolder.iv_coupon_1);
                        Glide.with(mAct).load(couponImageUrl_3_2).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(couponHolder.iv_coupon_2);
                        Glide.with(mAct).load(couponImageUrl_3_3).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(couponHolder.iv_coupon_3);
                        couponHolder.iv_coupon_1.setTag(R.string.key_tag_integer, position);
                        couponHolder.iv_coupon_2.setTag(R.string.key_tag_integer, position);
                        couponHolder.iv_coupon_3.setTag(R.string.key_tag_integer, position);
                        break;
                    // Any other type leaves the slots' visibility, size and pictures as a previous
                    // bind set them.
                    default:
                        break;
                }
                break;
            case ITEM_TYPE_GALLERY:
                // New ImageViews are created on every bind and handed to the gallery adapter
                // together with the gallery beans.
                final List<ImageView> galleryArraylist = new ArrayList<>();
                LinearLayout.LayoutParams RlParam = new LinearLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels,mContext.getResources().getDisplayMetrics().widthPixels * 450 / 720);

                // With exactly two pictures the page list is doubled to four, alternating the
                // first and second picture as A, B, A, B.
                if(getItem(position).getGallery().size() == 2) {
                    for(int index= 0;index<4;index++) {
                        int index_ = 0;
                        if(index%2 == 0) index_ = 0;else index_ = 1;

                        final ImageView galleryImage = new ImageView(mContext);
                        galleryImage.setLayoutParams(RlParam);
                        galleryImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        galleryImage.setFocusable(false);
                        galleryImage.setFocusableInTouchMode(false);

                        // The requested image size is two-thirds of the screen width by the
                        // 450:720 height, for example 720 x 675 on a 1080 px screen.
                        String url = Dao.getInstance().newBuildImageURL(getItem(position).getGallery().get(index_).getPic(), mContext.getResources().getDisplayMetrics().widthPixels / 3 * 2, mContext.getResources().getDisplayMetrics().widthPixels * 450 / 720);
                        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(galleryImage);
                        galleryArraylist.add(galleryImage);
                    }
                } else {


                    for (int i = 0; i < getItem(position).getGallery().size(); i++) {

                        final ImageView _galleryImage = new ImageView(mContext);
                        _galleryImage.setLayoutParams(RlParam);
                        _galleryImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        _galleryImage.setFocusable(false);
                        _galleryImage.setFocusableInTouchMode(false);

                        String url = Dao.getInstance().newBuildImageURL(getItem(position).getGallery().get(i).getPic(), mContext.getResources().getDisplayMetrics().widthPixels / 3 * 2, mContext.getResources().getDisplayMetrics().widthPixels * 450 / 720);
                        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(_galleryImage);
                        galleryArraylist.add(_galleryImage);
                    }
                }

                // The overlay is shown only when adUrl is set and the first gallery entry's showAD
                // flag is "1"; every other case hides it, so a recycled row never keeps an old
                // overlay.
                if (!TextUtils.isEmpty(adUrl) && getItem(position).getGallery().get(0) != null) {
                    if ("1".equals(getItem(position).getGallery().get(0).getShowAD())) {
                        galleryHolder.iv_ad.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(galleryHolder.iv_ad);
                    } else {
                        galleryHolder.iv_ad.setVisibility(View.GONE);
                    }
                } else {
                    galleryHolder.iv_ad.setVisibility(View.GONE);
                }
                // The adapter is set again before its data is replaced, so the pager rebuilds its
                // pages from the new list.
                galleryHolder.brandshop_gallery.setAdapter(galleryHolder.adapter_brandshop_gallery);
                galleryHolder.adapter_brandshop_gallery.updateDataSet(galleryArraylist, getItem(position).getGallery());


                // Starts far from page 0, at the page count times 100, for example page 400 for
                // four pictures; the message below carries the same index in arg1.
                galleryHolder.brandshop_gallery.setCurrentItem(galleryArraylist.size()*100);

                // The message carries the pager in obj and the start page in arg1 and is delivered
                // after 2800 ms; removing any pending GALLERY_UPDATE first keeps repeated binds
                // from queueing several.
                Message message = Message.obtain();
                message.obj = galleryHolder.brandshop_gallery;
                message.what = GALLERY_UPDATE;
                message.arg1 =  galleryArraylist.size()*100;
                mHandler.removeMessages(GALLERY_UPDATE);
                mHandler.sendMessageDelayed(message, 2800);

                break;
            case ITEM_TYPE_MODEONE:
                // Model type "1" to "5" shows the horizontal list, "100" the left three-picture
                // block and "101" the right one; any other type leaves the visibility a previous
                // bind set.
                final String modelType = getItem(position).getModelOneListBean().getType();

                final ModelOneListBean modelOneListBean = getItem(position).getModelOneListBean();
                final ArrayList<ModelBean> modelList = getItem(position).getModelOneListBean().getModel();
                //线条
                if (modelOneListBean.isHideLine()) {
                    modelOneHolder.advert_line.setVisibility(View.GONE);
                    modelOneHolder.advert_line_gary.setVisibility(View.GONE);
                } else {
                    modelOneHolder.advert_line.setVisibility(View.VISIBLE);
                    modelOneHolder.advert_line_gary.setVisibility(View.GONE);
                }
                switch (modelType) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":


                        modelOneHolder.model_advert_list.setVisibility(View.VISIBLE);
                        modelOneHolder.leftOne.setVisibility(View.GONE);
                        modelOneHolder.rightOne.setVisibility(View.GONE);

                        // An empty or zero width or height becomes 1, so the height division below
                        // never divides by zero; for example empty width with height 400 gives a 1
                        // x 400 ratio.
                        int onepicwidth = TextUtils.isEmpty(modelOneListBean.getModel().get(0).getWidth()) ? 1 : Integer.parseInt(modelOneListBean.getModel().get(0).getWidth());
                        int onepicheight = TextUtils.isEmpty(modelOneListBean.getModel().get(0).getHeight()) ? 1 : Integer.parseInt(modelOneListBean.getModel().get(0).getHeight());
                        if (onepicheight == 0) {
                            onepicheight = 1;
                        }
                        if (onepicwidth == 0) {
                            onepicwidth = 1;
                        }
                        modelOneHolder.adapterModel.setPicWidthAndHeight(modelOneListBean.getModel().size(), onepicwidth, onepicheight);
                        // The list adapter receives the overlay URL together with whether this
                        // row's showAD flag is "1".
                        modelOneHolder.adapterModel.setShowAdUrl(adUrl, (modelOneListBean != null && "1".equals(modelOneListBean.getShowAD())));


                        // With exactly two models, the text area is enabled when either model has
                        // both a subtitle and a ref title; with any other count it is disabled.
                        if (modelOneListBean.getModel().size() == 2){
                            // 控制标题和描述
                            if ((!TextUtils.isEmpty(modelOneListBean.getModel().get(0).getSubTitle())
                                    && !TextUtils.isEmpty(modelOneListBean.getModel().get(0).getRefTitle())) ||
                                    (!TextUtils.isEmpty(modelOneListBean.getModel().get(1).getSubTitle())
                                            && !TextUtils.isEmpty(modelOneListBean.getModel().get(1).getRefTitle()))) {
                                modelOneHolder.adapterModel.isShowTwoCountText(true);
                            } else {
                                modelOneHolder.adapterModel.isShowTwoCountText(false);
                            }
                        }else{
                            modelOneHolder.adapterModel.isShowTwoCountText(false);
                        }
                        modelOneHolder.adapterModel.updateDataSet(modelOneListBean.getModel());
                        //设置图片高度
                        int lw = (mContext.getResources().getDisplayMetrics().widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip) * (modelOneListBean.getModel().size() - 1)) / modelOneListBean.getModel().size();

                        int poolHeight = lw * onepicheight / onepicwidth;
                        modelOneHolder.model_advert_list.getLayoutParams().height = poolHeight;

                        // Uses the same two-model text condition as above and adds ui_38_dip to
                        // the list height so the text fits under the pictures.
                        if(modelOneListBean.getModel().size() == 2){
                            if ((!TextUtils.isEmpty(modelOneListBean.getModel().get(0).getSubTitle())
                                    && !TextUtils.isEmpty(modelOneListBean.getModel().get(0).getRefTitle())) ||
                                    (!TextUtils.isEmpty(modelOneListBean.getModel().get(1).getSubTitle())
                                            && !TextUtils.isEmpty(modelOneListBean.getModel().get(1).getRefTitle()))) {
                                poolHeight = poolHeight + mContext.getResources().getDimensionPixelSize(R.dimen.ui_38_dip);
                                modelOneHolder.model_advert_list.getLayoutParams().height = poolHeight;
                            }
                        }


                        break;
                    // Left block: one tall picture beside two stacked short ones, all sized from
                    // the first model.
                    case "100":

                        modelOneHolder.model_advert_list.setVisibility(View.GONE);
                        modelOneHolder.leftOne.setVisibility(View.VISIBLE);
                        modelOneHolder.rightOne.setVisibility(View.GONE);
                        // The overlay is loaded into all three pictures only when adUrl is set and
                        // the row's showAD flag is "1"; otherwise all three overlays are hidden.
                        if (!TextUtils.isEmpty(adUrl) && (modelOneListBean != null && "1".equals(modelOneListBean.getShowAD()))) {
                            modelOneHolder.iv_ad_1.setVisibility(View.VISIBLE);
                            Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(modelOneHolder.iv_ad_1);
                            modelOneHolder.iv_ad_2.setVisibility(View.VISIBLE);
                            Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(modelOneHolder.iv_ad_2);
                            modelOneHolder.iv_ad_3.setVisibility(View.VISIBLE);
                            Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(modelOneHolder.iv_ad_3);
                        } else {
                            modelOneHolder.iv_ad_1.setVisibility(View.GONE);
                            modelOneHolder.iv_ad_2.setVisibility(View.GONE);
                            modelOneHolder.iv_ad_3.setVisibility(View.GONE);
                        }

                        // A width or height of "0" hides the line and skips sizing and loading, so
                        // the block keeps whatever pictures it showed before.
                        if ("0".equals(modelList.get(0).getWidth()) || "0".equals(modelList.get(0).getHeight())) {
                            modelOneHolder.advert_line.setVisibility(View.GONE);
                            break;
                        }

                        // With a 1080 px screen and a 2 px divider each column is (1080 - 2) / 2 =
                        // 539 px wide, and a 540 x 720 first model gives 720 * 539 / 540 = 718 px
                        // for the tall picture.
                        int gifLeftWidth = Integer.parseInt(modelList.get(0).getWidth());
                        int gifHeight = Integer.parseInt(modelList.get(0).getHeight());
                        int onelinewidth = mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip);
                        int onemarginwidth = (mContext.getResources().getDisplayMetrics().widthPixels - onelinewidth) / 2;
                        int lineOneHeight = gifHeight * onemarginwidth / gifLeftWidth;//左边第一个高度

                        int imageWith = (mContext.getResources().getDisplayMetrics().widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip)) / 2;
                        int imageHeight1 = lineOneHeight;
                        // The two short pictures split the tall height minus one divider: (718 -
                        // 2) / 2 = 358 px each.
                        int imageHeight2 = (lineOneHeight - mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip)) / 2;
                        int imageHeight3 = imageHeight2;

                        RelativeLayout.LayoutParams relParams1 = new RelativeLayout.LayoutParams(imageWith, imageHeight1);
                        RelativeLayout.LayoutParams relParams2 = new RelativeLayout.LayoutParams(imageWith, imageHeight2);
                        RelativeLayout.LayoutParams relParams3 = new RelativeLayout.LayoutParams(imageWith, imageHeight2);
                        modelOneHolder.imageViewOne.setLayoutParams(relParams1);
                        modelOneHolder.imageViewTwo.setLayoutParams(relParams2);
                        modelOneHolder.imageViewThree.setLayoutParams(relParams3);
                        modelOneHolder.iv_gif_1.setLayoutParams(new RelativeLayout.LayoutParams(imageWith, imageHeight1));
                        modelOneHolder.iv_gif_2.setLayoutParams(new RelativeLayout.LayoutParams(imageWith, imageHeight2));
                        modelOneHolder.iv_gif_3.setLayoutParams(new RelativeLayout.LayoutParams(imageWith, imageHeight2));
                        modelOneHolder.rl_root_1.setLayoutParams(new LinearLayout.LayoutParams(imageWith,imageHeight1));
                        modelOneHolder.rl_root_2.setLayoutParams(new LinearLayout.LayoutParams(imageWith,imageHeight2));
                        modelOneHolder.rl_root_3.setLayoutParams(new LinearLayout.LayoutParams(imageWith,imageHeight2));
                        // Each slot loads its picture and shows it in either the GIF view or the
                        // plain view, depending on the downloaded file's type.
                        showImageView(modelList.get(0).getPic(),modelOneHolder.iv_gif_1,modelOneHolder.imageViewOne,imageWith,imageHeight1);
                        showImageView(modelList.get(1).getPic(),modelOneHolder.iv_gif_2,modelOneHolder.imageViewTwo,imageWith,imageHeight2);
                        showImageView(modelList.get(2).getPic(),modelOneHolder.iv_gif_3,modelOneHolder.imageViewThree,imageWith,imageHeight3);

                        // The plain and GIF views of each slot carry the same ModelBean, so a tap
                        // on either resolves the same model.
                        modelOneHolder.imageViewOne.setTag(R.string.key_tag_string, modelList.get(0));
                        modelOneHolder.imageViewTwo.setTag(R.string.key_tag_string, modelList.get(1));
                        modelOneHolder.imageViewThree.setTag(R.string.key_tag_string, modelList.get(2));
                        modelOneHolder.iv_gif_1.setTag(R.string.key_tag_string, modelList.get(0));
                        modelOneHolder.iv_gif_2.setTag(R.string.key_tag_string, modelList.get(1));
                        modelOneHolder.iv_gif_3.setTag(R.string.key_tag_string, modelList.get(2));

                        break;
                    // Right block: two stacked short pictures beside one tall picture, all sized
                    // from the second model.
                    case "101":

                        modelOneHolder.model_advert_list.setVisibility(View.GONE);
                        modelOneHolder.leftOne.setVisibility(View.GONE);
                        modelOneHolder.rightOne.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(adUrl)
                                && (modelOneListBean != null && "1".equals(modelOneListBean.getShowAD()))) {
                            modelOneHolder.iv_ad_4.setVisibility(View.VISIBLE);
                            Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(modelOneHolder.iv_ad_4);
                            modelOneHolder.iv_ad_5.setVisibility(View.VISIBLE);
                            Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(modelOneHolder.iv_ad_5);
                            modelOneHolder.iv_ad_6.setVisibility(View.VISIBLE);
                            Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(modelOneHolder.iv_ad_6);
                        } else {
                            modelOneHolder.iv_ad_4.setVisibility(View.GONE);
                            modelOneHolder.iv_ad_5.setVisibility(View.GONE);
                            modelOneHolder.iv_ad_6.setVisibility(View.GONE);
                        }

                        // The second model's size drives this block, and a "0" width or height
                        // skips sizing and loading in the same way as the left block.
                        if ("0".equals(modelList.get(1).getWidth()) ||"0".equals(modelList.get(1).getHeight())) {
                            modelOneHolder.advert_line.setVisibility(View.GONE);
                            break;
                        }
                        int gifRightWidth = Integer.parseInt(modelList.get(1).getWidth());
                        int gifRightHeight = Integer.parseInt(modelList.get(1).getHeight());
                        int oneLineWidth = mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip);
                        int rightwidth = (mContext.getResources().getDisplayMetrics().widthPixels - oneLineWidth) / 2;
                        // With a 1080 px screen, a 2 px divider and a 540 x 720 second model the
                        // tall picture is 718 px high and each short one (718 - 2) / 2 = 358 px.
                        int rightHeight = gifRightHeight * rightwidth / gifRightWidth;


                        int imageWidth = (mContext.getResources().getDisplayMetrics().widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip)) / 2;
                        int imageHeight4 = (rightHeight - mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip)) / 2;
                        int imageHeight5 = (rightHeight - mContext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip)) / 2;
                        int imageHeight6 = rightHeight;

                        RelativeLayout.LayoutParams relParams4 = new RelativeLayout.LayoutParams(imageWidth, imageHeight4);
                        RelativeLayout.LayoutParams relParams5 = new RelativeLayout.LayoutParams(imageWidth, imageHeight5);
                        RelativeLayout.LayoutParams relParams6 = new RelativeLayout.LayoutParams(imageWidth, imageHeight6);
                        modelOneHolder.imageViewFour.setLayoutParams(relParams4);
                        modelOneHolder.imageViewFive.setLayoutParams(relParams5);
                        modelOneHolder.imageViewSix.setLayoutParams(relParams6);
                        modelOneHolder.iv_gif_4.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight4));
                        modelOneHolder.iv_gif_5.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight5));
                        modelOneHolder.iv_gif_6.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight6));
                        modelOneHolder.rl_root_4.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,imageHeight4));
                        modelOneHolder.rl_root_5.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,imageHeight5));
                        modelOneHolder.rl_root_6.setLayoutParams(new LinearLayout.LayoutParams(imageWidth,imageHeight6));

                        // The first model goes to the top short slot, the second to the tall slot
                        // and the third to the middle short slot.
                        showImageView(modelList.get(0).getPic(),modelOneHolder.iv_gif_4,modelOneHolder.imageViewFour,imageWidth,imageHeight4);
                        showImageView(modelList.get(1).getPic(),modelOneHolder.iv_gif_6,modelOneHolder.imageViewSix,imageWidth,imageHeight6);
                        showImageView(modelList.get(2).getPic(),modelOneHolder.iv_gif_5,modelOneHolder.imageViewFive,imageWidth,imageHeight5);

                        // The tags follow the same mapping as the pictures above, so a tap opens
                        // the model whose picture was tapped.
                        modelOneHolder.imageViewFour.setTag(R.string.key_tag_string, modelList.get(0));
                        modelOneHolder.imageViewSix.setTag(R.string.key_tag_string, modelList.get(1));
                        modelOneHolder.imageViewFive.setTag(R.string.key_tag_string, modelList.get(2));
                        modelOneHolder.iv_gif_4.setTag(R.string.key_tag_string, modelList.get(0));
                        modelOneHolder.iv_gif_6.setTag(R.string.key_tag_string, modelList.get(1));
                        modelOneHolder.rl_root_5.setTag(R.string.key_tag_string, modelList.get(2));
                        modelOneHolder.iv_gif_5.setTag(R.string.key_tag_string, modelList.get(2));

                        break;
                }

                break;
            case ITEM_TYPE_SUBJECT:
                // Binding a subject row starts page tracking over from the first page.
                newGoodsPosition = 0;
                subjectHolder.subConfirm.setTag(getItem(position).getSubjects());
                // The confirm text always shows the first subject's name.
                subjectHolder.subConfirm.setText(getItem(position).getSubjects().getList().get(0).getName());
                // Pager height is a third of the display width minus ui_12_dip, scaled by 273/205,
                // plus ui_80_dip, with integer division from left to right; with width 1080,
                // ui_12_dip 36 and ui_80_dip 240 this is (1044 / 3) * 273 / 205 + 240 = 348 * 273
                // / 205 + 240 = 463 + 240 = 703.
                int subjectheight = (GlobalUtils.getDisplayMetrics(mAct)[0] - mContext.getResources().getDimensionPixelOffset(R.dimen.ui_12_dip)) / 3 * 273 / 205 + mContext.getResources().getDimensionPixelOffset(R.dimen.ui_80_dip);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels, subjectheight);
                subjectHolder.viewpager_main_newgoods.setLayoutParams(rl);
                subjectHolder.adapterMainNewGoods.setArgument(getItem(position).getSubjects());
                // The adapter is set again after its argument changes and before updateDataSet, so
                // the pager rebuilds its pages for this item.
                subjectHolder.viewpager_main_newgoods.setAdapter(subjectHolder.adapterMainNewGoods);
                subjectHolder.adapterMainNewGoods.updateDataSet();
                break;
            case ITEM_TYPE_ACTIVITY:
                // The page listener is replaced on every bind so it captures this row's bean and
                // position instead of the one a recycled view last showed.
                final FirstIndexBean activityBean = getItem(position);
                if (activityBean.isShowAcName()) {
                    activityHolder.tv_act_title.setVisibility(View.VISIBLE);
                    activityHolder.tv_act_title.setText(activityBean.getActivitiesName());
                }else{
                    activityHolder.tv_act_title.setVisibility(View.GONE);
                }
                activityHolder.viewpager_main_activity.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int page) {

                        // The event label is the group position and the 1-based picture index,
                        // which wraps with the list size; for example with 3 pictures, page 7
                        // gives 7 % 3 + 1 = 2.
                        int actPos = activityBean.getActGroupPotion();
                        AnalyticCenter.INSTANCE.onEvent(mAct,
                                "HomepageActivit_Slide",
                                actPos + "|" + (page % getItem(position).getMainActivityBean().getList().size() + 1),
                                "", "", "", baseType+"_"+channelName);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // An empty or zero width or height becomes 1 so the height formula below never
                // divides by zero.
                int width = TextUtils.isEmpty(getItem(position).getMainActivityBean().getList().get(0).getWidth()) ? 1 : Integer.parseInt(getItem(position).getMainActivityBean().getList().get(0).getWidth());
                int height = TextUtils.isEmpty(getItem(position).getMainActivityBean().getList().get(0).getHeight()) ? 1 : Integer.parseInt(getItem(position).getMainActivityBean().getList().get(0).getHeight());
                if (width == 0) {
                    width = 1;
                }
                if (height == 0) {
                    height = 1;
                }
                // The overlay is shown only when adUrl is set and the item's showAD flag is "1";
                // every other case hides it.
                if (!TextUtils.isEmpty(adUrl) && activityBean.getMainActivityBean().getList().get(0) != null) {
                    if ("1".equals(activityBean.getShowAD())) {
                        activityHolder.iv_ad.setVisibility(View.VISIBLE);
                        Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(activityHolder.iv_ad);
                    } else {
                        activityHolder.iv_ad.setVisibility(View.GONE);
                    }
                } else {
                    activityHolder.iv_ad.setVisibility(View.GONE);
                }

                // Pager height keeps the first picture's ratio plus ui_1_dip; for example 750 x
                // 300 on a 1080 px screen gives 1080 * 300 / 750 = 432 px plus that dimension,
                // truncated to int.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * height / width + mContext.getResources().getDimension(R.dimen.ui_1_dip)));
                activityHolder.viewpager_main_activity.setLayoutParams(lp);
                // The nested adapter receives the activity id, the whole activity bean, this
                // position, the picture size and the group position before its data is refreshed.
                activityHolder.adapter_brandshop_gallery.setArgument(activityBean.getMainActivityBean().getId(), getItem(position).getMainActivityBean(), position, width, height,
                        getItem(position).getActGroupPotion());
                activityHolder.viewpager_main_activity.setAdapter(activityHolder.adapter_brandshop_gallery);
                activityHolder.adapter_brandshop_gallery.updateDataSet();
                // The item's scroll flag is consumed here: the stored MAIN_ACTIVITY_IS_SCROLL
                // setting becomes true and the item's flag is cleared, so this block runs once per
                // item.
                if (getItem(position).isScroll()) {
                    Config.setBoolean(mContext, Constant.MAIN_ACTIVITY_IS_SCROLL, true);
                    getItem(position).setScroll(false);
                    // The message is prepared but not sent
                    Message msg = Message.obtain();
                    msg.obj = activityHolder.viewpager_main_activity;
                    msg.what = SEND_ACTIVITY_TO_NEXT_PAGE;
                }
                break;
            case ITEM_PRODUCT_TITLE:
                // Sets the fixed recommendation heading; the row has no data of its own.
                recommendTitleHolder.rc_product_title.setText(R.string.recommend_product);
                break;
            case ITEM_TYPE_USERVIP_MODEL:

                UserVipModelBean vipModel = getItem(position).getVipModel();
                // The position tag is refreshed on each bind so a recycled view's click looks up
                // the item now shown.
                vipModelHolder.user_vip_model.setTag(R.string.key_tag_integer, position);
                // Integer.parseInt throws if the width or height is empty or not a number; a width
                // of 0 would leave the height division below undefined.
                int vipWidth = Integer.parseInt(vipModel.getWidth());
                int vipHeight = Integer.parseInt(vipModel.getHeight());
                // The layout params from the inflated layout are changed in place; the cast
                // requires the picture's parent to be a LinearLayout.
                LinearLayout.LayoutParams vipLp = (LinearLayout.LayoutParams) vipModelHolder.user_vip_model.getLayoutParams();
                vipLp.width = screenWidth;
                // For example a 750 x 200 picture on a 1080 px screen gives 1080 * 200 / 750 = 288
                // px.
                vipLp.height = screenWidth * vipHeight / vipWidth;
                String vupUrl = Dao.getInstance().newBuildImageURL(vipModel.getPic(), vipWidth, vipHeight);
                Glide.with(mAct).load(vupUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(vipModelHolder.user_vip_model);
                break;
            case ITEM_TYPE_NEW_ACTIVITY:
                // Same steps as the activity row, but the title comes from the new-activity fields
                // and the slide event uses a different name.
                final FirstIndexBean newActivityBean = getItem(position);
                if (newActivityBean.isShowNewAcName()) {
                    newActivityHolder.tv_act_title.setVisibility(View.VISIBLE);
                    newActivityHolder.tv_act_title.setText(newActivityBean.getNewActivitiesName());
                }else{
                    newActivityHolder.tv_act_title.setVisibility(View.GONE);
                }
                newActivityHolder.viewpager_main_activity.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The page index wraps with the list size and is reported 1-based: with 4
                        // pictures, page 9 gives 9 % 4 + 1 = 2.
                        int actPos = newActivityBean.getActGroupPotion();
                        AnalyticCenter.INSTANCE.onEvent(mAct,
                                "HomepageBrand_Slide",
                                actPos + "|" + (position % newActivityBean.getMainActivityBean().getList().size() + 1),
                                "", "", "", baseType+"_"+channelName);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                int newAcWidth = TextUtils.isEmpty(newActivityBean.getMainActivityBean().getList().get(0).getWidth()) ? 1 : Integer.parseInt(newActivityBean.getMainActivityBean().getList().get(0).getWidth());
                int newAcHeight = TextUtils.isEmpty(newActivityBean.getMainActivityBean().getList().get(0).getHeight()) ? 1 : Integer.parseInt(newActivityBean.getMainActivityBean().getList().get(0).getHeight());
                //避免除0异常
                if (newAcWidth == 0) {
                    newAcWidth = 1;
                }
                if (newAcHeight == 0) {
                    newAcHeight = 1;
                }
                if (!TextUtils.isEmpty(adUrl) && newActivityBean.getMainActivityBean().getList().get(0) != null) {
                    if ("1".equals(newActivityBean.getShowAD())) {
                        newActivityHolder.iv_ad.setVisibility(View.VISIBLE);
                        Glide.with(mAct).load(adUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(newActivityHolder.iv_ad);
                    } else {
                        newActivityHolder.iv_ad.setVisibility(View.GONE);
                    }
                } else {
                    newActivityHolder.iv_ad.setVisibility(View.GONE);
                }

                // Pager height keeps the first picture's ratio plus ui_1_dip, as in the activity
                // row.
                RelativeLayout.LayoutParams newActivityLp = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * newAcHeight / newAcWidth + mContext.getResources().getDimension(R.dimen.ui_1_dip)));
                newActivityHolder.viewpager_main_activity.setLayoutParams(newActivityLp);
                newActivityHolder.adapter_brandshop_gallery.setArgument(newActivityBean.getMainActivityBean().getId(), getItem(position).getMainActivityBean(), position, newAcWidth, newAcHeight,
                        newActivityBean.getActGroupPotion());
                newActivityHolder.viewpager_main_activity.setAdapter(newActivityHolder.adapter_brandshop_gallery);
                newActivityHolder.adapter_brandshop_gallery.updateDataSet();
                // Consumes the item's scroll flag once, as in the activity row.
                if (getItem(position).isScroll()) {
                    Config.setBoolean(mContext, Constant.MAIN_ACTIVITY_IS_SCROLL, true);
                    getItem(position).setScroll(false);
                    // The message is prepared but not sent
                    Message msg = Message.obtain();
                    msg.obj = newActivityHolder.viewpager_main_activity;
                    msg.what = SEND_ACTIVITY_TO_NEXT_PAGE;
                }
                break;
            case ITEM_TYPE_NEWGOODS:
                // The horizontal list is refilled from this item's new-goods list on every bind.
                brandHolder.adapterHorizontalListViewNewArraval.updateDataSet(getItem(position).getNewGoods().getList());

                // Height is the sum of two terms scaled from the display width with integer
                // division from left to right; for 1080 px, 1080 * 186 * 248 / 186 / 720 = 372 and
                // 1080 * 112 * 70 / 114 / 720 = 103, giving 475.
                int listHeight_282 = mContext.getResources().getDisplayMetrics().widthPixels * 186 * 248 / 186/ 720 + mContext.getResources().getDisplayMetrics().widthPixels * 112 * 70 / 114/ 720;
                brandHolder.newarraval_horizontallistview.getLayoutParams().height = listHeight_282;

                break;

            case ITEM_TYPE_PRODUCT:
                // Each array entry fills the cell with the same index, 0 for left and 1 for right;
                // a null entry hides its cell.
                ListProductBean[] productBeen = getItem(position).getProductList();

                int length = productBeen.length;
                int productPos = 0;
                for (int i = 0; i < length; i++) {
                    fillData2ItemView(productBeen[i], productHolder, productPos, position);
                    productPos++;
                }
                break;
        }
        return v;
    }

    /**
     * A null bean hides the cell; otherwise the bean and position are written as tags, all text is
     * cleared and the placeholder picture is set before the real values are filled, so nothing
     * from a recycled cell survives.
     */
    protected void fillData2ItemView(ListProductBean productBean, ProductItem productHolder, int index, int position) {
        if (productBean == null) {
            fillItemViewWithNullData(productHolder, index);
        } else {
            // The untagged setTag and the key_tag_object tag both hold the bean; the integer tag
            // holds the feed position.
            productHolder.item[index].setTag(productBean);
            productHolder.item[index].setTag(R.string.key_tag_integer, position);
            productHolder.item[index].setTag(R.string.key_tag_object, productBean);
            productHolder.waterfall_brand_name[index].setText("");
            productHolder.price_desc[index].setText("");
            productHolder.adapter_main_price[index].setText("");
            productHolder.adapter_main_commmand_num[index].setText("");
            productHolder.adapter_main_collection_num[index].setText("");
            productHolder.waterfall_desc[index].setText("");
            productHolder.tv_tag_gold[index].setText("");
            productHolder.waterfall_pic[index].setImageResource(R.drawable.bg_260_square_null);
            fillItemViewWithData(productBean, productHolder, index, position);
        }
    }

    /**
     * Each optional field is shown only when its value is non-empty and hidden otherwise, so
     * values from a recycled cell never stay visible.
     */
    private void fillItemViewWithData(ListProductBean productBean, ProductItem productHolder, int index, int position) {
        productHolder.item[index].setVisibility(View.VISIBLE);
        productHolder.waterfall_pic[index].setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(productBean.getBrandNameEN())) {
            productHolder.waterfall_brand_name[index].setVisibility(View.VISIBLE);
            productHolder.waterfall_brand_name[index].setText(productBean.getBrandNameEN());
        } else {
            productHolder.waterfall_brand_name[index].setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(productBean.getCollections())) {
            productHolder.adapter_main_collection_num[index].setVisibility(View.VISIBLE);
            productHolder.adapter_main_collection_num[index].setText("" + productBean.getCollections());
        } else {
            productHolder.adapter_main_collection_num[index].setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(productBean.getComments())) {
            productHolder.adapter_main_commmand_num[index].setVisibility(View.VISIBLE);
            productHolder.adapter_main_commmand_num[index].setText("" + productBean.getComments());
        } else {
            productHolder.adapter_main_commmand_num[index].setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(productBean.getGoldStr())) {
            productHolder.tv_tag_gold[index].setVisibility(View.VISIBLE);
            productHolder.tv_tag_gold[index].setText(productBean.getGoldStr());
        } else {
            productHolder.tv_tag_gold[index].setVisibility(View.GONE);
        }
        // Both tag views start hidden; one flag shows the first tag and two or more also show the
        // second, and flags beyond the second are not shown.
        productHolder.ll_tag[index].setVisibility(View.GONE);
        productHolder.tv_tag_second[index].setVisibility(View.GONE);
        if (productBean.getFlagList() != null && !productBean.getFlagList().isEmpty()) {
            if (productBean.getFlagList().size() > 0) {
                productHolder.ll_tag[index].setVisibility(View.VISIBLE);
                productHolder.tv_tag_first[index].setVisibility(View.VISIBLE);
                productHolder.tv_tag_first[index].setText((CharSequence) productBean.getFlagList().get(0));
            }
            if (productBean.getFlagList().size() > 1) {
                productHolder.ll_tag[index].setVisibility(View.VISIBLE);
                productHolder.tv_tag_second[index].setVisibility(View.VISIBLE);
                productHolder.tv_tag_second[index].setText((CharSequence) productBean.getFlagList().get(1));
            }
        }
        // The sale price is inserted into the list_price string resource.
        String price = mContext.getString(R.string.list_price, productBean.getSalePrice());
        productHolder.adapter_main_price[index].setText(price);
        // The price colour must be a string Color.parseColor accepts, such as #RRGGBB, or that
        // call throws IllegalArgumentException.
        if (!TextUtils.isEmpty(productBean.getPriceColor())) {
            productHolder.adapter_main_price[index].setTextColor(Color.parseColor(productBean.getPriceColor()));
        } else {
            productHolder.adapter_main_price[index].setTextColor(mContext.getResources().getColor(R.color.new_text_black_1));
        }
        // The price description is struck through only when cancelLine is "1", and the strike flag
        // is cleared otherwise.
        if (!TextUtils.isEmpty(productBean.getPriceDesc())) {
            productHolder.price_desc[index].setText(productBean.getPriceDesc());
            productHolder.price_desc[index].setVisibility(View.VISIBLE);
            if ("1".equals(productBean.getCancelLine())) {
                // setFlags replaces the whole paint flag set rather than adding to it.
                // The current flags are kept, so only strike-through is added or cleared.
                productHolder.price_desc[index].getPaint().setFlags(productHolder.price_desc[index].getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                productHolder.price_desc[index].getPaint().setFlags(productHolder.price_desc[index].getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            productHolder.price_desc[index].setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(productBean.getDescColor())) {
            productHolder.price_desc[index].setTextColor(Color.parseColor(productBean.getDescColor()));
        }
        // The scene picture is preferred and the plain picture is used when no scene picture is
        // set.
        String pic = TextUtils.isEmpty(productBean.getScenePic()) ? productBean.getPic() : productBean.getScenePic();
        // Universal Image Loader loads the picture requested at a fixed 340 x 452 size into the
        // cell.
        ImageLoader.getInstance().displayImage(Dao.getInstance().newBuildImageURL(pic, 340, 452), productHolder.waterfall_pic[index]);
        productHolder.waterfall_desc[index].setText(productBean.getProductName());
        // clickListener reads these two tags to open the product detail and log the cell's feed
        // position.
        productHolder.waterfall_pic[index].setTag(R.string.key_tag_object, productBean);
        productHolder.waterfall_pic[index].setTag(R.string.key_tag_integer, position);
    }

    /**
     * Clears the cell for a missing product; INVISIBLE keeps the cell's place in the layout, so
     * the other cell of the row keeps its position and width.
     */
    private void fillItemViewWithNullData(ProductItem productHolder, int index) {
        // Clearing the tag leaves no bean on the cell for a click to pick up.
        productHolder.item[index].setTag(null);
        productHolder.item[index].setBackgroundResource(R.color.new_text_while);
        productHolder.item[index].setVisibility(View.INVISIBLE);
        productHolder.waterfall_pic[index].setVisibility(View.INVISIBLE);
        productHolder.waterfall_brand_name[index].setText("");
        productHolder.adapter_main_price[index].setText("");
        productHolder.adapter_main_commmand_num[index].setText("");
        productHolder.adapter_main_collection_num[index].setText("");
        productHolder.waterfall_desc[index].setText("");
        productHolder.tv_tag_gold[index].setText("");
        productHolder.price_desc[index].setText("");
        productHolder.ll_tag[index].setVisibility(View.GONE);
    }


    /**
     * Logs a slide event for every selected subject page and records the page for the confirm
     * click.
     */
    private class OnNewGoodsPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            AnalyticCenter.INSTANCE.onEvent(mContext,
                    "Recommend_Slide", "", "",
                    "", "", baseType+"_"+channelName);
            newGoodsPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Dispatches on view id; the right-block views share the left block's ids, so the three image
     * branches serve both blocks. Each branch writes the adapter's baseType into the tapped
     * ModelBean and passes it to jumpCenter with the activity twice and "2".
     */
    View.OnClickListener onCompletedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.imageViewOne || i == R.id.iv_gif_1) {
                // The bean comes from the key_tag_string tag written while binding model type
                // "100" or "101".
                ModelBean modelOne = (ModelBean) v.getTag(R.string.key_tag_string);
                modelOne.setBaseType(baseType);
                CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, modelOne, "2");

            } else if (i == R.id.imageViewTwo || i == R.id.iv_gif_2) {
                ModelBean modelTwo = (ModelBean) v.getTag(R.string.key_tag_string);
                modelTwo.setBaseType(baseType);
                CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, modelTwo, "2");

            } else if (i == R.id.imageViewThree || i == R.id.iv_gif_3) {
                ModelBean modelThree = (ModelBean) v.getTag(R.string.key_tag_string);
                modelThree.setBaseType(baseType);
                CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, modelThree, "2");

            }  else if (i == R.id.rl_root_1) {
                    ModelBean modelOne = (ModelBean) v.getTag(R.string.key_tag_string);
                    modelOne.setBaseType(baseType);
                    CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, modelOne, "2");

            } else if (i == R.id.rl_root_2) {
                    ModelBean modelTwo = (ModelBean) v.getTag(R.string.key_tag_string);
                    modelTwo.setBaseType(baseType);
                    CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, modelTwo, "2");

            } else if (i == R.id.rl_root_3) {
                    ModelBean modelThree = (ModelBean) v.getTag(R.string.key_tag_string);
                    modelThree.setBaseType(baseType);
                    CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, modelThree, "2");

            }


        }
    };

    /**
     * One listener for several views, chosen by view id; each case reads its data from tags
     * written during binding or inflation.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.waterfall_pic:
                    // Both tags are written by fillItemViewWithData; a cell without a product bean
                    // ends the click without logging or opening anything.
                    ListProductBean productBean = (ListProductBean) v.getTag(R.string.key_tag_object);
                    int productPosition = (Integer) v.getTag(R.string.key_tag_integer);
                    if (productBean == null) {
                        break;
                    }
                    AnalyticCenter.INSTANCE.onEvent(mContext,
                            "Recommend2_Detail", productPosition + "", productBean.getProductId(), productBean.getProductName(), "", baseType+"_"+channelName);

                    Intent pictureIntent = new Intent();
                    // Opens the product detail screen with the product id as the only extra.
                    pictureIntent.setClass(mAct, SPProductDeatil.class);
                    pictureIntent.putExtra("productId", productBean.getProductId());
                    mAct.startActivity(pictureIntent);
                    break;
                case R.id.tv_confirm:
                    SubjectBaseBean subjectBaseBean = (SubjectBaseBean) v.getTag();

                    // The selected page wraps with the subject count: page 5 with 3 subjects picks
                    // index 2. The ids of that subject's entries are joined with commas, for
                    // example 11 and 12 give "11,", then "11,12,", trimmed to "11,12".
                    int positionTemp = newGoodsPosition % subjectBaseBean.getList().size();
                    String sIds = "";
                    for (int i = 0; i < subjectBaseBean.getList().get(positionTemp).getList().size(); i++) {
                        sIds += subjectBaseBean.getList().get(positionTemp).getList().get(i).getId() + ",";
                    }
                    // An empty subject leaves sIds empty, and the trimming is skipped so substring
                    // is not called on an empty string.
                    if (!TextUtils.isEmpty(sIds)) {
                        sIds = sIds.substring(0, sIds.length() - 1);
                    }
                    AnalyticCenter.INSTANCE.onEvent(mContext,
                            "Recommend_More", "", "", "", "", baseType+"_"+channelName);
                    Intent intent = new Intent(mContext, ActivityFavoriteProducts.class);
                    // The title extra always comes from the first subject, while the id list comes
                    // from the selected one.
                    intent.putExtra("Intentname", subjectBaseBean.getList().get(0).getName());
                    intent.putExtra("data", sIds);
                    mAct.startActivity(intent);
                    break;
                // Logs the new-goods more event and opens the new-arrivals screen without extras.
                case R.id.tv_browse:
                    AnalyticCenter.INSTANCE.onEvent(mContext,
                            "NewGoods_More", "", "", "", "", baseType+"_"+channelName);
                    Intent browseIntent = new Intent(mContext, ActivityNewArraval.class);
                    mAct.startActivity(browseIntent);
                    break;
                // Same screen as the browse case, but with baseType passed as an extra.
                case R.id.tv_more_newgoods:
                    Intent intent1 = new Intent(mContext, ActivityNewArraval.class);
                    AnalyticCenter.INSTANCE.onEvent(mContext,
                            "NewGoods_More", "", "", "", "", baseType+"_"+channelName);
                    intent1.putExtra("baseType", baseType);
                    mAct.startActivity(intent1);
                    break;
                case  R.id.iv_vip_model:
                    // The position tag is rewritten on each bind, so the lookup uses the item
                    // currently shown in the row.
                    int pos = (int) v.getTag(R.string.key_tag_integer);
                    String url = getItem(pos).getVipModel().getUrl();
                    AnalyticCenter.INSTANCE.onEvent(mContext, "Member_Marketing", "", url, url, "", baseType+"_"+channelName);
                    // Opens the web view screen with the vip model's URL as the data extra.
                    Intent netIntent = new Intent(mContext, SPInteractionWebViewController.class);
                    netIntent.putExtra("data",url);
                    mAct.startActivity(netIntent);
                    break;
                case R.id.iv_newgoods:
                    // Uses the first new-goods entry of the tagged item, logs it as in the
                    // horizontal list click and jumps with fromType "1"; unlike that click,
                    // baseType and the dynamic parameter are not copied into the bean.
                    int pos1 = (int) v.getTag(R.string.key_tag_integer);
                    NewGoodsBean newGoodsBean = getItem(pos1).getNewGoods().getList().get(0);
                    Dao.getInstance().buryingPoint(17, pos1);
                    AnalyticCenter.INSTANCE.onEvent(mContext,
                            "NewGoods", pos1 + "", newGoodsBean.getId(), newGoodsBean.getNameCN(), "", baseType+"_"+channelName);

                    CommonRuleBean commonRuleBean1 = new CommonRuleBean();
                    commonRuleBean1.setRefAction(newGoodsBean.getRefAction());
                    commonRuleBean1.setRefContent(newGoodsBean.getRefContent());
                    commonRuleBean1.setRefTitle(newGoodsBean.getRefTitle());
                    commonRuleBean1.setRefFilter(newGoodsBean.getRefFilter());
                    commonRuleBean1.setFromType("1");
                    CommonRuleUtil.INSTANCE.jumpCenter(mAct, null, commonRuleBean1);
                    break;
            }

        }
    };

    /**
     * Handles a tap on any coupon slot: looks up the coupon models from the position tag, logs an
     * event and either asks the fragment for the coupon or opens the login screen.
     */
    private View.OnClickListener couponClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag(R.string.key_tag_integer);
            ModelOneListBean modelOneListBean = getItem(pos).getCouponModelListBean();

            // An item without coupon models ends the click before any event is logged.
            if (modelOneListBean == null) {
                return;
            }

            int couponSize = modelOneListBean.getModel().size();
            String eventId;

            // The event id follows the coupon count: one gives Home_Coupon1, two Home_Coupon2 and
            // any other count Home_Coupon3.
            if (1 == couponSize) {
                eventId = "Home_Coupon1";
            } else if (2 == couponSize) {
                eventId = "Home_Coupon2";
            } else {
                eventId = "Home_Coupon3";
            }
            String userTag = "";

            // A01 and A02 pick two string resources and any other baseType picks a third; the
            // result is appended to baseType for the event label.
            if(baseType.equals("A01")){
                userTag = mContext.getString(R.string.women);
            }else if(baseType.equals("A02")){
                userTag = mContext.getString(R.string.man);
            }else{
                userTag = mContext.getString(R.string.children);
            }

            ArrayList<ModelBean> arl = modelOneListBean.getModel();
            ModelBean modelBean = null;
            // The slot id picks the model at index 0, 1 or 2; a click from any other view leaves
            // modelBean null and logs nothing.
            switch (v.getId()) {
                case R.id.iv_coupon_1:
                    modelBean = arl.get(0);
                    AnalyticCenter.INSTANCE.onEvent(mContext,
                            eventId, "", modelBean.getRefContent(), "", "", eventId, "", "", "", "", (baseType + '_' + userTag));
                    break;
                case R.id.iv_coupon_2:
                    modelBean = arl.get(1);
                    AnalyticCenter.INSTANCE.onEvent(mContext,
                            eventId, "", modelBean.getRefContent(), "", "", eventId, "", "", "", "", (baseType + '_' + userTag));
                    break;
                case R.id.iv_coupon_3:
                    modelBean = arl.get(2);
                    AnalyticCenter.INSTANCE.onEvent(mContext,
                            eventId, "", modelBean.getRefContent(), "", "", eventId, "", "", "", "", (baseType + '_' + userTag));
                    break;
                default:
                    modelBean = null;
                    break;
            }
            // A logged-in user gets the coupon through the fragment; otherwise the login screen is
            // started for result with request code 101 and the bean as the couponInfo extra.
            boolean isLogin = Dao.getInstance().getUser().isLogin();
            if (isLogin) {
                ((FragmentMainNew) fragment).getCoupon(modelBean);
            } else {
                Intent intent = new Intent(mAct, SPYeahLoginViewController.class);
                intent.putExtra("couponInfo",modelBean);
                mAct.startActivityForResult(intent, 101);
            }
        }
    };

    /**
     * Loads the picture through Universal Image Loader at the given size, then checks the cached
     * file: a GIF is decoded from that file into the GIF view, anything else is shown as a bitmap
     * in the plain view.
     */
    private void showImageView(String url, final GifImageView gifImageView, final ImageView imageView, int width, int height) {
        String requestUrl = Dao.getInstance().newBuildImageURL(url,  width, height);

        ImageLoader.getInstance().loadImage(requestUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                // The type is judged from the file Universal Image Loader cached on disk for this
                // URL, not from the decoded bitmap.
                if (PicUtils.isGif(ImageLoader.getInstance().getDiscCache().get(s).getPath())) {
                    GifDrawable gifFromFile = null;
                    try {
                        // An unreadable file ends the callback without showing anything.
                        gifFromFile = new GifDrawable(ImageLoader.getInstance().getDiscCache().get(s).getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    gifFromFile.start();
                    // Only the GIF view's visibility is changed here; the plain view keeps its
                    // earlier visibility.
                    gifImageView.setVisibility(View.VISIBLE);
                    gifImageView.setImageDrawable(gifFromFile);
                    // The memory cache is cleared after each GIF is shown; the disk cache it was
                    // read from is left alone.
                    ImageLoader.getInstance().clearMemoryCache();
                } else {
                    // For a still picture the GIF view is hidden and the bitmap goes into the
                    // plain view.
                    gifImageView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                }

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Holder for the coupon row; the three slots are shown one, two or three at a time by the
     * coupon type.
     */
    private class CouponModelItem {
        private ImageView iv_coupon_1,iv_coupon_2,iv_coupon_3;
    }

    /**
     * Holder for the recommendation heading row.
     */
    class RecommendProductTitleItem{
        TextView rc_product_title;
    }
    /**
     * Holder for the vip row; the picture carries its position in the key_tag_integer tag.
     */
    class UserVipModelItem{
        ImageView user_vip_model ;
    }

    class NewGoodsItem {
        TextView newgoods_brand_name;
        TextView newgoods_bt;
        TextView newgoods_count;
        ImageView newgoods_iv;
        TextView newgoods_price;
        TextView newgoods_title;
    }

    /**
     * Holder for the countdown row; the background and its container are resized together on every
     * bind.
     */
    private class CountDownTimerItem {
        CountdownView countdownView;
        TextView count_time_title;
        RelativeLayout rl_countdown;
        ImageView iv_countdown_bg;

    }

    /**
     * Holder for the model row; slots 1 to 3 are in the left block and 4 to 6 in the right block,
     * each with a plain view, a GIF view and a container.
     */
    private class ModelOneItem {
        LinearLayout leftOne;
        LinearLayout rightOne;
        View advert_line;
        View advert_line_gary;
        HorizontalListView model_advert_list;
        AdapterMainModel adapterModel;
        ImageView iv_ad_1, iv_ad_2, iv_ad_3;
        ImageView iv_ad_4, iv_ad_5, iv_ad_6;
        ImageView imageViewFour;
        ImageView imageViewFive;
        ImageView imageViewSix;
        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        GifImageView iv_gif_1, iv_gif_2, iv_gif_3, iv_gif_4, iv_gif_5, iv_gif_6;
        RelativeLayout rl_root_1,rl_root_2,rl_root_3,rl_root_4,rl_root_5,rl_root_6;
    }

    /**
     * Holder for the subject row; the confirm text carries the subjects bean as its untagged tag.
     */
    private class SubjectItem {
        TextView subConfirm;
        BrandShopViewPager viewpager_main_newgoods;
        AdapterMainNewGoods adapterMainNewGoods;

    }

    /**
     * Holder for the product row; every array has two entries, index 0 for the left cell and 1 for
     * the right one, filled in the inflation loop.
     */
    private class ProductItem {
        View[] item = new View[2];
        ImageView[] waterfall_pic = new ImageView[2];
        TextView[] waterfall_brand_name = new TextView[2];
        TextView[] adapter_main_price = new TextView[2];
        TextView[] adapter_main_commmand_num = new TextView[2];
        TextView[] adapter_main_collection_num = new TextView[2];
        TextView[] tv_tag_first = new TextView[2];
        TextView[] tv_tag_second = new TextView[2];
        LinearLayout[] ll_tag = new LinearLayout[2];
        TextView[] waterfall_desc = new TextView[2];
        TextView[] tv_tag_gold = new TextView[2];
        TextView[] price_desc = new TextView[2];
    }

    /**
     * Holder shared by the activity and new-activity rows.
     */
    private class ActivityItem {
        BrandShopViewPager viewpager_main_activity;
        ImageView iv_ad;
        TextView tv_act_title;
        AdapterMainActivity adapter_brandshop_gallery;
    }

    /**
     * Holder for the new-goods row; its list adapter is refilled on each bind.
     */
    private class BrandItem {
        TextView tv_more_newgoods;
        TextView newarraval_name;
        HorizontalListView newarraval_horizontallistview;
        AdapterHorizontalListViewNewArraval adapterHorizontalListViewNewArraval;
        LinearLayout ll_more_newarraval;

    }

    /**
     * Holder for the gallery row; its adapter receives fresh picture views on every bind.
     */
    private class GalleryItem {
        BrandShopViewPager brandshop_gallery;
        AdapterMallGalleryNew adapter_brandshop_gallery;
        ImageView iv_ad;
    }
}
