/*
 * Builds the rows of a mixed product-list screen from BrandAllContentBean items. getItemViewType
 * sorts each item into one of ten layouts: brand header, coupon strip, banner header, sort/filter
 * bar, two-up product row, empty state, banner carousel, advert block, certificate or virtual-area
 * note. getView takes a tagged holder from a recycled view, or inflates and wires a new one, then
 * binds the item's data for that type. Clicks cast the context to ActivityCommonProductList and
 * call back into it, or start the login and web-view screens. The carousel is driven by a Handler
 * passed in through setHandler and keyed by one message code; touches, stopGallery and each
 * gallery bind cancel or reschedule that message. The carousel views live in adapter fields rather
 * than a holder.
 */
package com.ixmezo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.ixmezo.activity.account.SPYeahLoginViewController;
import com.ixmezo.activity.common.SPInteractionWebViewController;
import com.ixmezo.activity.product.ActivityCommonProductList;
import com.ixmezo.bean._260.list.BrandAllContentBean;
import com.ixmezo.bean._260.list.ListCouponInfo;
import com.ixmezo.bean._260.list.ListHeadBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.bean.main.ModelOneListBean;
import com.ixmezo.bean.product.BlackFive;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.CommonRuleUtil;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.PicUtils;
import com.ixmezo.view.BrandShopViewPager;
import com.ixmezo.view.mall.HorizontalListView;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;
import com.tool.ui.view.DotIndicatorView1;
import com.tool.util.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * An ImageLoadAdapter over BrandAllContentBean items. It also serves as the carousel's touch
 * listener, so pressing the banner pauses auto-advance and lifting the finger schedules it again.
 */
@SuppressLint("InflateParams")
public class AdapterProductList extends ImageLoadAdapter<BrandAllContentBean, Extra> implements View.OnTouchListener {


    /**
     * The ten view-type codes 0 to 9 must stay distinct and below ITEM_TYPE_COUNT, because
     * ListView requires every value from getItemViewType to lie in the range [0,
     * getViewTypeCount()).
     */
    private final int TYPE_HEAD = 0;//品牌
    private final int TYPE_COUPON = 1;// 优惠券
    private final int TYPE_HEAD_VIEW = 2;// 头部-参与人数
    private final int TYPE_FAC = 3;// 筛选或者排序

    private final int TYPE_PRODUCT = 4;// 品牌内容
    private final int TYPE_NULL = 5;// 无数据
    private final int TYPE_GALLERY = 6;//奥莱品牌Header
    private final int ITEM_TYPE_MODELONE = 7;//广告
    private final int TYPE_CERTIFICATE = 8;// 证书
    private final int TYPE_VIRTUALAREA = 9;// 虚拟货品

    /**
     * Returned by getViewTypeCount, and must be at least one more than the largest type code (9).
     * Adding a type without raising it would let the ListView's recycler index past its pools.
     */
    private final int ITEM_TYPE_COUNT = 10;

    /**
     * Used to inflate views, load images and read resources. The click listeners also cast it to
     * ActivityCommonProductList, so it must be that activity.
     */
    private Context context;
    /**
     * Starts the login and web-view screens and receives their results; it is also given to the
     * nested AdapterModel and the gallery adapter.
     */
    private Activity activity;

    private LayoutInflater inflater;

    /**
     * The single Handler message code used for carousel auto-advance. It is removed and re-posted,
     * never stacked, so at most one advance is pending at a time.
     */
    private final int HANDLER_ACTION_GALLERY_UPDATE = 66;
    /**
     * Current carousel page. setCurrentGalleryPosition raises it by one and onPageSelected
     * overwrites it with the page the pager reports. It is not wrapped here; the dot indicator
     * applies a modulo to the page index instead.
     */
    private int galleryCurrentPosition = 0; //当前图集的位置

    /**
     * Supplied from outside through setHandler and used with no null check in stopGallery, onTouch
     * and the gallery bind, so it must be set before a gallery row is shown or touched.
     */
    private Handler handler;
    /**
     * The carousel pages are built only on the first gallery bind of this adapter's life. Later
     * binds of that row skip the rebuild and only reschedule auto-advance.
     */
    private boolean isFirstLoad = true;
    /**
     * First value from GlobalUtils.getDisplayMetrics, used as the screen width in pixels for
     * coupon and product sizing and for the banner header.
     */
    private int scr_w;


    /**
     * Set only by setBlackFive. When true, every product row shows the overlay image in both
     * cells.
     */
    private boolean showBlackFive;//是否显示浮水印

    /**
     * Overlay width in pixels: half the server value, read as dp and converted to pixels in
     * setBlackFive.
     */
    private int blackWidth;//浮水印宽度

    private int blackHeight;//浮水印高度

    private BlackFive blackFive;

    /**
     * Holds only the most recently inflated gallery row. setCurrentGalleryPosition and the gallery
     * bind act on whatever these fields hold, not on a per-row holder.
     */
    private BrandShopViewPager brandshop_gallery;//轮播图
    private DotIndicatorView1 brandshop_dotindicatorview;//轮播图小圆点

    /**
     * Created each time a gallery row is inflated and filled on the first gallery bind with the
     * page views and the gallery beans.
     */
    private AdapterBrandShopGallery adapter_brandshop_gallery;//适配器

    /**
     * Its visibility is decided only when the gallery row is inflated. Rebinding a recycled
     * gallery row does not update it.
     */
    private View devider_brandshop_banner;//轮播图下边的分割线

    /**
     * Both strings are handed to each AdapterModel when an advert row is inflated. Changing them
     * later does not reach advert rows that were already created.
     */
    private String burryPointType = "";
    private String initFilter = "";
    /**
     * Never null after setLicense, which turns null into an empty string. The certificate row
     * hides itself when this is empty.
     */
    private String license = "";//品牌证书信息

    /**
     * When true, product cells show the discount-price line and VIP icon for products that have a
     * discount price.
     */
    private boolean isActivityList = false;

    /**
     * Call this before the list first shows advert rows, because the values are copied into each
     * AdapterModel at inflation time.
     */
    public void setInitFilterAndBurryPointType(String initFilterCode, String burryPointType) {
        initFilter = initFilterCode;
        this.burryPointType = burryPointType;
    }

    /**
     * Turns null and empty input into "". Every other value is kept as given, so the certificate
     * row shows exactly this text.
     */
    public void setLicense(String license) {
        if (TextUtils.isEmpty(license)) {
            this.license = "";
        } else {
            this.license = license;
        }
    }

    public BlackFive getBlackFive() {
        return blackFive;
    }

    /**
     * A null argument is ignored, so the previous overlay and its show flag stay in effect.
     * Otherwise the bean is stored first, then checked: isShow must equal "1" and the picture URL
     * and both size strings must be non-empty, or the overlay is switched off. Sizes must be
     * numeric, because Integer.parseInt throws on anything else.
     */
    public void setBlackFive(BlackFive blackFive) {
        if (blackFive == null) return;
        this.blackFive = blackFive;

        // Any failed condition stores the bean but turns the overlay off, so getBlackFive can
        // still return a bean that is not shown.
        if (blackFive == null || TextUtils.isEmpty(blackFive.getPicUrl()) || TextUtils.isEmpty(blackFive.getIsShow())
                || !blackFive.getIsShow().equals("1")) {
            showBlackFive = false;
            return;
        }

        if (TextUtils.isEmpty(blackFive.getFloatPicWidth()) || TextUtils.isEmpty(blackFive.getFloatPicHeight())) {
            showBlackFive = false;
            return;
        }
        // Halves the server size before converting from dp. For example, a width of "120" becomes
        // 60 dp, which is 180 px at density 3 when UIUtils.dip2Px multiplies by the screen
        // density.
        blackWidth = Integer.parseInt(blackFive.getFloatPicWidth()) / 2;
        blackHeight = Integer.parseInt(blackFive.getFloatPicHeight()) / 2;

        blackWidth = (int) UIUtils.dip2Px(context, blackWidth);
        blackHeight = (int) UIUtils.dip2Px(context, blackHeight);

        // A size string of "0" or "1" halves to 0, so the overlay is switched off rather than
        // drawn with an empty size.
        if (blackWidth > 0 && blackHeight > 0) {
            showBlackFive = true;
        } else {
            showBlackFive = false;
        }
    }

    /**
     * The screen width is read from the activity once, at construction, and stays fixed afterwards
     * even if the configuration changes.
     */
    public AdapterProductList(Context context, Activity activity) {
        super(context, "", true, R.color.bg_null, R.color.bg_null);
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(this.context);
        scr_w = GlobalUtils.getDisplayMetrics(activity)[0];

    }

    /**
     * Must be called before any gallery row binds and before the carousel can be touched. Nothing
     * else in the adapter creates a handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Affects only rows bound after the call; rows already on screen change on the next
     * notifyDataSetChanged or scroll.
     */
    public void setIsActivityList(boolean isActivityList) {
        this.isActivityList = isActivityList;
    }

    /**
     * Cancels any pending auto-advance. It does not stop a page change already under way, and it
     * needs the handler to be set.
     */
    public void stopGallery() {
        handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
    }

    /**
     * handler 更新
     */
    public void setCurrentGalleryPosition() {
        // Moves to the next page index without wrapping, so it relies on the gallery adapter to
        // map large indexes onto real pages. It needs a gallery row to have been inflated, or
        // brandshop_gallery is still null.
        galleryCurrentPosition++;
        brandshop_gallery.setCurrentItem(galleryCurrentPosition);
    }

    /**
     * Works in two stages. The first either recovers the type's holder from a recycled view or
     * inflates a new layout, looks up its children and attaches listeners. The second binds the
     * current item into that holder. Listeners are attached only at inflation, and per-item data
     * is put into view tags at bind time for the listeners to read.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        HeadItem headItem = null;
        CouponItem couponItem = null;
        HeadViewHolder headViewHolder = null;
        FACItem facItem = null;
        ProductItem productItem = null;
        NullItem nullItem = null;
        ModelOneItem modelOneItem = null;
        HeadCertificateItem certificateItem = null;
        VirtualItem virtualItem = null;
        // The type decides both which holder cast is valid on a recycled view and which bind block
        // runs. ListView only recycles views of the same type, which keeps the casts consistent.
        int type = getItemViewType(position);

        // Recycled view: only the tag is recovered, since listeners and fixed sizes were set when
        // it was inflated.
        if (null != convertView) {
            switch (type) {
                case TYPE_HEAD:
                    headItem = (HeadItem) convertView.getTag();
                    break;
                case TYPE_HEAD_VIEW:
                    headViewHolder = (HeadViewHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_MODELONE:
                    modelOneItem = (ModelOneItem) convertView.getTag();
                    break;
                case TYPE_CERTIFICATE:
                    certificateItem = (HeadCertificateItem) convertView.getTag();
                    break;
                case TYPE_VIRTUALAREA:
                    virtualItem = (VirtualItem) convertView.getTag();
                    break;
                case TYPE_COUPON:
                    couponItem = (CouponItem) convertView.getTag();
                    break;
                case TYPE_FAC:
                    facItem = (FACItem) convertView.getTag();
                    break;
                case TYPE_PRODUCT:
                    productItem = (ProductItem) convertView.getTag();
                    break;
                // The gallery row keeps its views in adapter fields, so there is no tag to
                // recover.
                case TYPE_GALLERY:
                    break;
                // Any code not listed, including TYPE_NULL, is treated as the empty-state holder.
                default:
                    nullItem = (NullItem) convertView.getTag();
                    break;
            }
        } else {
            // Fresh view: the layout matching the type is inflated, children are looked up once,
            // and the holder is stored as the tag for reuse.
            switch (type) {
                case TYPE_HEAD:

                    // Inflated with a null parent, so the layout's root layout_width and
                    // layout_height are not applied; the list supplies its own layout params.
                    convertView = inflater.inflate(R.layout.layout_brandshop_head_item, null);
                    headItem = new HeadItem();
                    headItem.rl_headview = (RelativeLayout) convertView
                            .findViewById(R.id.rl_headview);


                    headItem.iv_collection = (ImageView) convertView
                            .findViewById(R.id.iv_collection);

                    headItem.tv_brandstory = (TextView) convertView
                            .findViewById(R.id.tv_brandstory);

                    headItem.devider_brandshop = convertView.findViewById(R.id.devider_brandshop);
                    // Both header listeners read the row position from the view's tag, which the
                    // bind stage sets on every bind so a recycled header points at its current
                    // item.
                    headItem.tv_brandstory.setOnClickListener(headClickListener);//设置点击事件
                    headItem.tv_iscollection = (TextView) convertView
                            .findViewById(R.id.tv_iscollection);

                    headItem.collection_btn = (LinearLayout) convertView
                            .findViewById(R.id.collection_btn);
                    headItem.collection_btn.setOnClickListener(headClickListener);//设置点击事件

                    headItem.ll_collectionandstory = (LinearLayout) convertView
                            .findViewById(R.id.ll_collectionandstory);
                    convertView.setTag(headItem);
                    break;
                case TYPE_HEAD_VIEW://主题统一头部
                    headViewHolder = new HeadViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_active_head_view, null);
                    headViewHolder.mHeadImageView = (ImageView) convertView.
                            findViewById(R.id.head_view);
                    headViewHolder.active_views_tv = (TextView) convertView.
                            findViewById(R.id.active_views_tv);
                    headViewHolder.active_views = (LinearLayout) convertView.
                            findViewById(R.id.active_views);
                    convertView.setTag(headViewHolder);
                    break;
                // Three fixed coupon slots. Missing coupons are handled at bind time by hiding
                // slots 2 and 3.
                case TYPE_COUPON:

                    convertView = inflater.inflate(R.layout.layout_brandshop_coupon_item, null);
                    couponItem = new CouponItem();
                    couponItem.coupon_1 = convertView.findViewById(R.id.coupon_1);
                    couponItem.coupon_1.setOnClickListener(couponClickListener);
                    couponItem.coupon_2 = convertView.findViewById(R.id.coupon_2);
                    couponItem.coupon_2.setOnClickListener(couponClickListener);
                    couponItem.coupon_3 = convertView.findViewById(R.id.coupon_3);
                    couponItem.coupon_3.setOnClickListener(couponClickListener);

                    // Each coupon image takes a third of the width left after 28 dp of spacing. At
                    // 1080 px and density 3: (1080 − 84) / 3 = 332 px wide, and 50 dp gives 150 px
                    // high.
                    int piclayoutwidth = (scr_w - GlobalUtils.dip2px(context, 28)) / 3;
                    int piclayoutheight = GlobalUtils.dip2px(context, 50);

                    couponItem.iv_coupon1 = (ImageView) convertView.findViewById(R.id.iv_coupon1);
                    // The existing layout params object is changed in place. This only takes
                    // effect because the view has not been laid out yet.
                    ViewGroup.LayoutParams iv_coupon_param1 = couponItem.iv_coupon1.getLayoutParams();
                    iv_coupon_param1.width = piclayoutwidth;
                    iv_coupon_param1.height = piclayoutheight;

                    couponItem.iv_coupon2 = (ImageView) convertView.findViewById(R.id.iv_coupon2);
                    ViewGroup.LayoutParams iv_coupon_param2 = couponItem.iv_coupon2.getLayoutParams();
                    iv_coupon_param2.width = piclayoutwidth;
                    iv_coupon_param2.height = piclayoutheight;

                    couponItem.iv_coupon3 = (ImageView) convertView.findViewById(R.id.iv_coupon3);
                    ViewGroup.LayoutParams iv_coupon_param3 = couponItem.iv_coupon3.getLayoutParams();
                    iv_coupon_param3.width = piclayoutwidth;
                    iv_coupon_param3.height = piclayoutheight;

                    // Each mask is sized to match its coupon image exactly, so it covers the
                    // picture when the coupon is shown as unavailable.
                    couponItem.iv_coupon_mask1 = (ImageView) convertView.findViewById(R.id.iv_coupon_mask1);
                    ViewGroup.LayoutParams iv_coupon_mask_param1 = couponItem.iv_coupon_mask1.getLayoutParams();
                    iv_coupon_mask_param1.width = piclayoutwidth;
                    iv_coupon_mask_param1.height = piclayoutheight;

                    couponItem.iv_coupon_mask2 = (ImageView) convertView.findViewById(R.id.iv_coupon_mask2);
                    ViewGroup.LayoutParams iv_coupon_mask_param2 = couponItem.iv_coupon_mask2.getLayoutParams();
                    iv_coupon_mask_param2.width = piclayoutwidth;
                    iv_coupon_mask_param2.height = piclayoutheight;

                    couponItem.iv_coupon_mask3 = (ImageView) convertView.findViewById(R.id.iv_coupon_mask3);
                    ViewGroup.LayoutParams iv_coupon_mask_param3 = couponItem.iv_coupon_mask3.getLayoutParams();
                    iv_coupon_mask_param3.width = piclayoutwidth;
                    iv_coupon_mask_param3.height = piclayoutheight;


                    convertView.setTag(couponItem);
                    break;
                // The sort and filter areas share one listener that dispatches on view id to the
                // host activity.
                case TYPE_FAC:
                    convertView = inflater.inflate(R.layout.layout_adapter_brandlist_filter, null);
                    facItem = new FACItem();
                    facItem.filter_devider_up = convertView.findViewById(R.id.filter_devider_up);
                    facItem.rl_product_sort = (RelativeLayout) convertView.findViewById(R.id.rl_product_sort);
                    facItem.rl_product_filter = (RelativeLayout) convertView.findViewById(R.id.rl_product_filter);
                    facItem.tv_product_sort = (TextView) convertView.findViewById(R.id.tv_product_sort);
                    facItem.tv_product_filter = (TextView) convertView.findViewById(R.id.tv_product_filter);
                    facItem.rl_product_sort.setOnClickListener(facClickListener);
                    facItem.rl_product_filter.setOnClickListener(facClickListener);
                    convertView.setTag(facItem);
                    break;
                // Each advert row gets its own AdapterModel, built with the initFilter and
                // burryPointType values current at inflation time.
                case ITEM_TYPE_MODELONE:
                    modelOneItem = new ModelOneItem();
                    convertView = View.inflate(context, R.layout.layout_advert_product, null);

                    modelOneItem.advert_line = convertView.findViewById(R.id.advert_line);
                    modelOneItem.advert_footer_line = convertView.findViewById(R.id.advert_footer_line);
                    modelOneItem.advert_line_gary = convertView.findViewById(R.id.advert_line_gary);
                    modelOneItem.model_advert_list = (HorizontalListView) convertView.findViewById(R.id.advert_list);

                    modelOneItem.adapterModel = new AdapterModel(context, activity, initFilter, burryPointType);
                    modelOneItem.model_advert_list.setAdapter(modelOneItem.adapterModel);

                    // The left and right halves reuse the same child ids, so every lookup is
                    // scoped to its container. A lookup on the whole row would return the left
                    // half's views both times.
                    modelOneItem.leftOne = (LinearLayout) convertView.findViewById(R.id.layout_advert_main_leftone);
                    modelOneItem.rl_root_1 = (RelativeLayout) modelOneItem.leftOne.findViewById(R.id.rl_root_1);
                    modelOneItem.rl_root_2 = (RelativeLayout) modelOneItem.leftOne.findViewById(R.id.rl_root_2);
                    modelOneItem.rl_root_3 = (RelativeLayout) modelOneItem.leftOne.findViewById(R.id.rl_root_3);
                    modelOneItem.imageViewOne = (ImageView) modelOneItem.leftOne.findViewById(R.id.imageViewOne);
                    modelOneItem.imageViewTwo = (ImageView) modelOneItem.leftOne.findViewById(R.id.imageViewTwo);
                    modelOneItem.imageViewThree = (ImageView) modelOneItem.leftOne.findViewById(R.id.imageViewThree);
                    modelOneItem.iv_gif_1 = (GifImageView) modelOneItem.leftOne.findViewById(R.id.iv_gif_1);
                    modelOneItem.iv_gif_2 = (GifImageView) modelOneItem.leftOne.findViewById(R.id.iv_gif_2);
                    modelOneItem.iv_gif_3 = (GifImageView) modelOneItem.leftOne.findViewById(R.id.iv_gif_3);
                    // All eighteen views share onCompletedListener, but it acts only on the
                    // imageViewOne, imageViewTwo and imageViewThree ids. The right half's image
                    // views carry those same ids, so they take the same branches, while clicks on
                    // the gif views and root layouts do nothing.
                    modelOneItem.imageViewOne.setOnClickListener(onCompletedListener);
                    modelOneItem.imageViewTwo.setOnClickListener(onCompletedListener);
                    modelOneItem.imageViewThree.setOnClickListener(onCompletedListener);
                    modelOneItem.iv_gif_1.setOnClickListener(onCompletedListener);
                    modelOneItem.iv_gif_2.setOnClickListener(onCompletedListener);
                    modelOneItem.iv_gif_3.setOnClickListener(onCompletedListener);
                    modelOneItem.rl_root_1.setOnClickListener(onCompletedListener);
                    modelOneItem.rl_root_2.setOnClickListener(onCompletedListener);
                    modelOneItem.rl_root_3.setOnClickListener(onCompletedListener);

                    modelOneItem.rightOne = (LinearLayout) convertView.findViewById(R.id.layout_advert_main_rightone);
                    modelOneItem.rl_root_4 = (RelativeLayout) modelOneItem.rightOne.findViewById(R.id.rl_root_1);
                    modelOneItem.rl_root_5 = (RelativeLayout) modelOneItem.rightOne.findViewById(R.id.rl_root_2);
                    modelOneItem.rl_root_6 = (RelativeLayout) modelOneItem.rightOne.findViewById(R.id.rl_root_3);
                    modelOneItem.imageViewFour = (ImageView) modelOneItem.rightOne.findViewById(R.id.imageViewOne);
                    modelOneItem.imageViewFive = (ImageView) modelOneItem.rightOne.findViewById(R.id.imageViewTwo);
                    modelOneItem.imageViewSix = (ImageView) modelOneItem.rightOne.findViewById(R.id.imageViewThree);
                    modelOneItem.iv_gif_4 = (GifImageView) modelOneItem.rightOne.findViewById(R.id.iv_gif_1);
                    modelOneItem.iv_gif_5 = (GifImageView) modelOneItem.rightOne.findViewById(R.id.iv_gif_2);
                    modelOneItem.iv_gif_6 = (GifImageView) modelOneItem.rightOne.findViewById(R.id.iv_gif_3);
                    modelOneItem.imageViewFour.setOnClickListener(onCompletedListener);
                    modelOneItem.imageViewFive.setOnClickListener(onCompletedListener);
                    modelOneItem.imageViewSix.setOnClickListener(onCompletedListener);
                    modelOneItem.iv_gif_4.setOnClickListener(onCompletedListener);
                    modelOneItem.iv_gif_5.setOnClickListener(onCompletedListener);
                    modelOneItem.iv_gif_6.setOnClickListener(onCompletedListener);
                    modelOneItem.rl_root_4.setOnClickListener(onCompletedListener);
                    modelOneItem.rl_root_5.setOnClickListener(onCompletedListener);
                    modelOneItem.rl_root_6.setOnClickListener(onCompletedListener);
                    convertView.setTag(modelOneItem);
                    break;
                // Each product row holds two cells, left for getProduct1 and right for
                // getProduct2, built from the same sub-layout and looked up by the same ids inside
                // each cell.
                case TYPE_PRODUCT:
                    convertView = inflater.inflate(R.layout.adapter_layout_product_lists, null);
                    productItem = new ProductItem();

                    productItem.list_item_left = convertView.findViewById(R.id.list_item_left);
                    productItem.iv_logo_left = (ImageView) productItem.list_item_left.findViewById(R.id.iv_logo);
                    productItem.iv_icon_left = (ImageView) productItem.list_item_left.findViewById(R.id.iv_icon);
                    productItem.product_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.product_image);
                    productItem.country_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.country_image);
                    productItem.promologo_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.promologo_image);

                    productItem.sale_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.sale_image);
                    // Hidden when created and again on every bind; nothing in this adapter shows
                    // it.
                    productItem.sale_image_1.setVisibility(View.GONE);

                    productItem.top_image_1 = (ImageView) productItem.list_item_left.findViewById(R.id.top_image);

                    productItem.rl_image_1 = (RelativeLayout) productItem.list_item_left.findViewById(R.id.rl_image);
                    ViewGroup.LayoutParams productparams1 = productItem.product_image_1.getLayoutParams();
                    // The picture takes 354/720 of the screen width at a 354:472 aspect. At 1080
                    // px wide: 1080 × 354 / 720 = 531, and 531 × 472 / 354 = 708 px high.
                    productparams1.width = scr_w * 354 / 720;
                    productparams1.height = productparams1.width * 472 / 354;

                    ViewGroup.LayoutParams imageParams1 = productItem.rl_image_1.getLayoutParams();
                    // The frame is half the width left after a ui_6_dip gap. With an 18 px gap at
                    // 1080 px: (1080 − 18) / 2 = 531 wide and 708 high, so frame and picture match
                    // on that screen.
                    imageParams1.width = (scr_w - context.getResources().
                            getDimensionPixelSize(R.dimen.ui_6_dip)) / 2;

                    imageParams1.height = imageParams1.width * 472 / 354;
                    productItem.product_status_1 = (TextView) productItem.list_item_left.findViewById(R.id.product_status);
                    productItem.product_status_1.setVisibility(View.GONE);

                    productItem.tv_tag_first_1 = (TextView) productItem.list_item_left.findViewById(R.id.tv_tag_first);

                    productItem.view_divider_left = productItem.list_item_left.findViewById(R.id.view_divider);
                    productItem.view_divider2_left = productItem.list_item_left.findViewById(R.id.view_divider2);

                    productItem.tv_tag_virtual_left = (TextView) productItem.list_item_left.findViewById(R.id.tv_tag_virtual);

                    productItem.tv_tag_second_1 = (TextView) productItem.list_item_left.findViewById(R.id.tv_tag_second);

                    productItem.ll_tag_1 = (LinearLayout) productItem.list_item_left.findViewById(R.id.ll_tag);
                    productItem.ll_tag_1.setVisibility(View.VISIBLE);

                    productItem.product_price_title_1 = (TextView) productItem.list_item_left.findViewById(R.id.product_price_title);

                    productItem.price_desc_1 = (TextView) productItem.list_item_left.findViewById(R.id.price_desc);
                    productItem.brand_name_1 = (TextView) productItem.list_item_left.findViewById(R.id.brand_name);
                    productItem.product_name_1 = (TextView) productItem.list_item_left.findViewById(R.id.product_name);
                    productItem.product_price_1 = (TextView) productItem.list_item_left.findViewById(R.id.product_price);
                    productItem.tv_tag_gold_1 = (TextView) productItem.list_item_left.findViewById(R.id.tv_tag_gold);
                    productItem.ll_presale_1 = (LinearLayout) productItem.list_item_left.findViewById(R.id.ll_presale);
                    productItem.tv_presale_desc_1 = (TextView) productItem.list_item_left.findViewById(R.id.tv_presale_desc);
                    productItem.ll_discountprice_1 = (LinearLayout) productItem.list_item_left.findViewById(R.id.ll_discountprice);
                    productItem.tv_discount_price_1 = (TextView) productItem.list_item_left.findViewById(R.id.tv_discount_price);
                    productItem.iv_vipicon_1 = (ImageView) productItem.list_item_left.findViewById(R.id.iv_vipicon);

                    // Reads the product bean and position that the bind stage stores as tags on
                    // list_item_left.
                    productItem.list_item_left.setOnClickListener(product1ClickListener);
                    /**右边**/

                    productItem.list_item_right = convertView.findViewById(R.id.list_item_right);
                    // The right cell's views are looked up under list_item_right by the same ids
                    // as the left cell.
                    productItem.view_divider_right = productItem.list_item_right.findViewById(R.id.view_divider);
                    productItem.view_divider2_right = productItem.list_item_right.findViewById(R.id.view_divider2);
                    productItem.tv_tag_virtual_right = (TextView) productItem.list_item_right.findViewById(R.id.tv_tag_virtual);

                    productItem.iv_logo_right = (ImageView) productItem.list_item_right.findViewById(R.id.iv_logo);
                    productItem.iv_icon_right = (ImageView) productItem.list_item_right.findViewById(R.id.iv_icon);
                    productItem.product_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.product_image);
                    productItem.country_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.country_image);
                    productItem.promologo_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.promologo_image);

                    productItem.sale_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.sale_image);
                    productItem.sale_image_2.setVisibility(View.GONE);

                    productItem.top_image_2 = (ImageView) productItem.list_item_right.findViewById(R.id.top_image);

                    productItem.rl_image_2 = (RelativeLayout) productItem.list_item_right.findViewById(R.id.rl_image);
                    ViewGroup.LayoutParams productparams2 = productItem.product_image_2.getLayoutParams();
                    productparams2.width = scr_w * 354 / 720;
                    productparams2.height = productparams2.width * 472 / 354;

                    ViewGroup.LayoutParams imageParams2 = productItem.rl_image_2.getLayoutParams();
                    imageParams2.width = (scr_w - context.getResources().
                            getDimensionPixelSize(R.dimen.ui_6_dip)) / 2;

                    imageParams2.height = imageParams2.width * 472 / 354;
                    productItem.product_status_2 = (TextView) productItem.list_item_right.findViewById(R.id.product_status);
                    productItem.product_status_2.setVisibility(View.GONE);
                    productItem.tv_tag_first_2 = (TextView) productItem.list_item_right.findViewById(R.id.tv_tag_first);
                    productItem.tv_tag_second_2 = (TextView) productItem.list_item_right.findViewById(R.id.tv_tag_second);
                    productItem.ll_tag_2 = (LinearLayout) productItem.list_item_right.findViewById(R.id.ll_tag);
                    productItem.ll_tag_2.setVisibility(View.VISIBLE);


                    productItem.product_price_title_2 = (TextView) productItem.list_item_right.findViewById(R.id.product_price_title);

                    productItem.price_desc_2 = (TextView) productItem.list_item_right.findViewById(R.id.price_desc);
                    productItem.brand_name_2 = (TextView) productItem.list_item_right.findViewById(R.id.brand_name);
                    productItem.product_name_2 = (TextView) productItem.list_item_right.findViewById(R.id.product_name);
                    productItem.product_price_2 = (TextView) productItem.list_item_right.findViewById(R.id.product_price);
                    productItem.tv_tag_gold_2 = (TextView) productItem.list_item_right.findViewById(R.id.tv_tag_gold);
                    productItem.ll_presale_2 = (LinearLayout) productItem.list_item_right.findViewById(R.id.ll_presale);
                    productItem.tv_presale_desc_2 = (TextView) productItem.list_item_right.findViewById(R.id.tv_presale_desc);
                    productItem.ll_discountprice_2 = (LinearLayout) productItem.list_item_right.findViewById(R.id.ll_discountprice);
                    productItem.tv_discount_price_2 = (TextView) productItem.list_item_right.findViewById(R.id.tv_discount_price);
                    productItem.iv_vipicon_2 = (ImageView) productItem.list_item_right.findViewById(R.id.iv_vipicon);

                    // The right listener passes true as the third argument to productToDetail and
                    // the left one passes false, so the host can tell the cells apart.
                    productItem.list_item_right.setOnClickListener(product2ClickListener);
                    convertView.setTag(productItem);
                    break;
                // The empty-state view is sized to the full display height minus ui_85_dip so it
                // fills most of the screen under the list's top part. The message and icon are set
                // here and set again at every bind.
                case TYPE_NULL:
                    convertView = inflater.inflate(R.layout.layout_list_exception, null);
                    nullItem = new NullItem();
                    nullItem.mEmptyLayout = (RelativeLayout) convertView
                            .findViewById(R.id.error_view);
                    nullItem.mEmptyLayout
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    context.getResources().getDisplayMetrics().heightPixels
                                            - context.getResources()
                                            .getDimensionPixelSize(R.dimen.ui_85_dip)));
                    ((TextView) convertView
                            .findViewById(R.id.list_error_message))
                            .setText(R.string.str_filter_empty_tip);

                    ((ImageView) convertView.findViewById(R.id.error_icon))
                            .setImageResource(R.drawable.ic_empty_product);

                    convertView.setTag(nullItem);
                    break;
                // Creating a gallery row replaces the adapter-wide gallery fields. The banner
                // divider's visibility is read from the item only at this point.
                case TYPE_GALLERY:
                    convertView = inflater.inflate(R.layout.layout_brandshop_gallery, null);
                    brandshop_gallery = (BrandShopViewPager) convertView.findViewById
                            (R.id.brandshop_gallery);
                    devider_brandshop_banner = convertView.findViewById
                            (R.id.devider_brandshop_banner);
                    if (getItem(position).isShowBannerDevider()) {
                        devider_brandshop_banner.setVisibility(View.VISIBLE);//展示分割线
                    } else {
                        devider_brandshop_banner.setVisibility(View.GONE);//不展示分割线
                    }
                    // The banner is full display width at a 720:450 aspect. At 1080 px: 1080 × 450
                    // / 720 = 675 px high.
                    RelativeLayout.LayoutParams glaleryParam = new RelativeLayout.
                            LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
                            (context.getResources().getDisplayMetrics().widthPixels * 450) / 720);
                    brandshop_gallery.setLayoutParams(glaleryParam);
                    // Routes touches to onTouch, which pauses and resumes auto-advance. onTouch
                    // returns false, so the pager still scrolls.
                    brandshop_gallery.setOnTouchListener(this);
                    brandshop_dotindicatorview = (DotIndicatorView1) convertView.findViewById(R.id.brandshop_dotindicatorview);
                    adapter_brandshop_gallery = new AdapterBrandShopGallery(activity);
                    brandshop_gallery.setAdapter(adapter_brandshop_gallery);

                    // Keeps galleryCurrentPosition in step with swipes and with advances set by
                    // the handler. The gallery size is read from the item at the position this row
                    // was inflated for.
                    brandshop_gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int arg0) {
                            galleryCurrentPosition = arg0;
                            // Page indexes can be larger than the image count, so the dot index
                            // wraps. With two images doubled to four pages, page 3 gives 3 % 2 =
                            // 1.
                            brandshop_dotindicatorview.setCurrentPos(arg0 % getItem(position).getGallery().size());
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }

                    });

                    break;
                case TYPE_VIRTUALAREA:
                    convertView = inflater.inflate(R.layout.layout_virtualdesc_item, null);
                    virtualItem = new VirtualItem();
                    virtualItem.virtualDesc = (TextView) convertView.findViewById(R.id.tv_virtualDesc);
                    convertView.setTag(virtualItem);
                    break;
                // The click listener opens the certificate through the host activity; the text
                // comes from the adapter-wide license at bind time.
                case TYPE_CERTIFICATE:
                    convertView = inflater.inflate(R.layout.layout_certificate_head_item, null);
                    certificateItem = new HeadCertificateItem();
                    certificateItem.rootView = convertView.findViewById(R.id.ll_root);
                    certificateItem.tv_certificate = (TextView) convertView.findViewById(R.id.tv_certificate);
                    certificateItem.tv_certificate.setOnClickListener(licenceClickListener);
                    convertView.setTag(certificateItem);
                    break;
            }

        }


        //广告位处理

        if (type == ITEM_TYPE_MODELONE) {

            // The advert bean's type string picks the layout: "1" to "5" use the horizontal strip,
            // "100" the left block and "101" the right block.
            String modelOneType = getItem(position).getModelOneItemBean().getType();

            final ModelOneListBean modelOneListBean = getItem(position).getModelOneItemBean();
            final ArrayList<ModelBean> modelList = getItem(position).getModelOneItemBean().getModel();

            //获取是否应该隐藏线
            if (modelOneListBean.isHideLine()) {
                // advert_line_gary ends up hidden in both branches; only advert_line follows the
                // hide flag.
                modelOneItem.advert_line.setVisibility(View.GONE);
                modelOneItem.advert_line_gary.setVisibility(View.GONE);
            } else {
                modelOneItem.advert_line.setVisibility(View.VISIBLE);
                modelOneItem.advert_line_gary.setVisibility(View.GONE);
            }

            //获取是否应该显示尾部的线
            if (modelOneListBean.isShowFooterLine()) {
                modelOneItem.advert_footer_line.setVisibility(View.VISIBLE);
            } else {
                modelOneItem.advert_footer_line.setVisibility(View.GONE);
            }


            // Any other type changes no visibility here, so a recycled advert view keeps whatever
            // layout its previous item gave it.
            switch (modelOneType) {
                case "1":
                case "2":
                case "3":
                case "4":
                case "5":

                    // The strip case hides both fixed blocks and shows the horizontal list, whose
                    // adapter receives the row's index in the type list.
                    modelOneItem.adapterModel.setTypeListIndex(getItem(position).getTypeListIndex());
                    modelOneItem.model_advert_list.setVisibility(View.VISIBLE);

                    modelOneItem.leftOne.setVisibility(View.GONE);
                    modelOneItem.rightOne.setVisibility(View.GONE);


                    // Only the first model's size is read, and all cells in the strip are sized
                    // from it. The list must be non-empty, and both strings must be numeric; a
                    // width of zero skips sizing and images.
                    int currentWidth = Integer.parseInt(modelList.get(0).getWidth());
                    int currentheight = Integer.parseInt(modelList.get(0).getHeight());
                    // Leaving on a zero width also skips the data update, so a recycled strip
                    // keeps its previous models.
                    if (currentWidth == 0) break;

                    // Passes the model count and the first model's size so AdapterModel can size
                    // its cells the same way as the strip height below.
                    modelOneItem.adapterModel.setPicWidthAndHeight(modelList.size(), currentWidth, currentheight);

                    modelOneItem.adapterModel.updateDataSet(modelList);


                    // Evaluated left to right: each cell gets the screen width minus the dividers,
                    // split n ways, then is scaled by height/width. With 1080 px, a 2 px divider,
                    // 3 models and a 360×200 model: (1080 − 4) / 3 = 358, then 358 × 200 / 360 =
                    // 198 px.
                    int height = (context.getResources().getDisplayMetrics().widthPixels - context.getResources()
                            .getDimensionPixelSize(R.dimen.ui_0_5_dip) * (modelList.size() - 1)) / modelList.size() * currentheight / currentWidth;

                    // Height only; the list's width comes from the layout.
                    modelOneItem.model_advert_list.getLayoutParams().height = height;

                    break;
                // The left block shows one tall image over the left half and two short ones
                // stacked on the right. It needs at least three models, and all sizing comes from
                // model 0.
                case "100":

                    // The row's type-list index is tagged on the three clickable images;
                    // onCompletedListener reads it.
                    modelOneItem.imageViewOne.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
                    modelOneItem.imageViewTwo.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
                    modelOneItem.imageViewThree.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());

                    modelOneItem.model_advert_list.setVisibility(View.GONE);
                    modelOneItem.leftOne.setVisibility(View.VISIBLE);
                    modelOneItem.rightOne.setVisibility(View.GONE);


                    // Compares the raw strings with "0" before parsing, so an exact "0" leaves the
                    // block visible but unsized and hides the top line. Other non-numeric strings
                    // reach Integer.parseInt and throw.
                    if ("0".equals(modelList.get(0).getWidth()) || "0".equals(modelList.get(0).getHeight())) {

                        modelOneItem.advert_line.setVisibility(View.GONE);

                        break;
                    }


                    int width = Integer.parseInt(modelList.get(0).getWidth());
                    int height100 = Integer.parseInt(modelList.get(0).getHeight());

                    int dimension = context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip);
                    // Each column is half the screen minus one divider. The tall image keeps model
                    // 0's aspect, and each short one is (tall − divider) / 2, so two shorts plus
                    // the divider match the tall one. With 1080 px, a 2 px divider and a 375×400
                    // model: 539 wide, 400 × 539 / 375 = 574 tall, and shorts of 286.
                    int picWidth100 = (context.getResources().getDisplayMetrics().widthPixels - dimension) / 2;

                    int picHeight100 = height100 * picWidth100 / width;
                    int picHeight1002 = (picHeight100 - context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip)) / 2;


                    // Slot one is tall; slots two and three are short. Image, gif view and root
                    // layout in each slot get the same size so they overlap exactly.
                    modelOneItem.imageViewOne.setLayoutParams(new RelativeLayout.LayoutParams(picWidth100, picHeight100));
                    modelOneItem.imageViewTwo.setLayoutParams(new RelativeLayout.LayoutParams(picWidth100, picHeight1002));
                    modelOneItem.imageViewThree.setLayoutParams(new RelativeLayout.LayoutParams(picWidth100, picHeight1002));

                    modelOneItem.iv_gif_1.setLayoutParams(new RelativeLayout.LayoutParams(picWidth100, picHeight100));
                    modelOneItem.iv_gif_2.setLayoutParams(new RelativeLayout.LayoutParams(picWidth100, picHeight1002));
                    modelOneItem.iv_gif_3.setLayoutParams(new RelativeLayout.LayoutParams(picWidth100, picHeight1002));

                    modelOneItem.rl_root_1.setLayoutParams(new LinearLayout.LayoutParams(picWidth100, picHeight100));
                    modelOneItem.rl_root_2.setLayoutParams(new LinearLayout.LayoutParams(picWidth100, picHeight1002));
                    modelOneItem.rl_root_3.setLayoutParams(new LinearLayout.LayoutParams(picWidth100, picHeight1002));

                    // showImageView later decides for each slot whether the gif view or the still
                    // view is shown.
                    showImageView(modelList.get(0).getPic(), modelOneItem.iv_gif_1, modelOneItem.imageViewOne);
                    showImageView(modelList.get(1).getPic(), modelOneItem.iv_gif_2, modelOneItem.imageViewTwo);
                    showImageView(modelList.get(2).getPic(), modelOneItem.iv_gif_3, modelOneItem.imageViewThree);

                    // The model stored under key_tag_object is what onCompletedListener sends to
                    // jumpCenter.
                    modelOneItem.imageViewOne.setTag(R.string.key_tag_object, modelList.get(0));
                    modelOneItem.imageViewTwo.setTag(R.string.key_tag_object, modelList.get(1));
                    modelOneItem.imageViewThree.setTag(R.string.key_tag_object, modelList.get(2));

                    modelOneItem.iv_gif_1.setTag(R.string.key_tag_string, modelList.get(0));
                    modelOneItem.iv_gif_2.setTag(R.string.key_tag_string, modelList.get(1));
                    modelOneItem.iv_gif_3.setTag(R.string.key_tag_string, modelList.get(2));
                    break;
                // The right block mirrors the left one: the two short slots come first and the
                // tall slot is last. Sizing comes from model 1, which fills the tall bottom slot;
                // models 0 and 2 fill the two short slots.
                case "101":

                    modelOneItem.imageViewFour.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
                    modelOneItem.imageViewFive.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
                    modelOneItem.imageViewSix.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
                    modelOneItem.model_advert_list.setVisibility(View.GONE);
                    modelOneItem.leftOne.setVisibility(View.GONE);
                    modelOneItem.rightOne.setVisibility(View.VISIBLE);


                    // Same "0" string check as the left block, but applied to model 1, the image
                    // that sets the sizes here.
                    if ("0".equals(modelList.get(1).getWidth()) || "0".equals(modelList.get(1).getHeight())) {

                        modelOneItem.advert_line.setVisibility(View.GONE);

                        break;
                    }


                    int width101 = Integer.parseInt(modelList.get(1).getWidth());
                    int height101 = Integer.parseInt(modelList.get(1).getHeight());

                    int dimension101 = context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip);
                    int picWidth101 = (context.getResources().getDisplayMetrics().widthPixels - dimension101) / 2;

                    // Same arithmetic as the left block: half-width columns, the tall height from
                    // model 1's aspect, and short heights of (tall − divider) / 2.
                    int picHeight101 = height101 * picWidth101 / width101;
                    int picHeight1001 = (picHeight101 - context.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip)) / 2;


                    modelOneItem.imageViewFour.setLayoutParams(new RelativeLayout.LayoutParams(picWidth101, picHeight1001));
                    modelOneItem.imageViewFive.setLayoutParams(new RelativeLayout.LayoutParams(picWidth101, picHeight1001));
                    // imageViewSix is the tall slot in this block; Four and Five are short.
                    modelOneItem.imageViewSix.setLayoutParams(new RelativeLayout.LayoutParams(picWidth101, picHeight101));

                    modelOneItem.iv_gif_4.setLayoutParams(new RelativeLayout.LayoutParams(picWidth101, picHeight1001));
                    modelOneItem.iv_gif_5.setLayoutParams(new RelativeLayout.LayoutParams(picWidth101, picHeight1001));
                    modelOneItem.iv_gif_6.setLayoutParams(new RelativeLayout.LayoutParams(picWidth101, picHeight101));

                    modelOneItem.rl_root_4.setLayoutParams(new LinearLayout.LayoutParams(picWidth101, picHeight1001));
                    modelOneItem.rl_root_5.setLayoutParams(new LinearLayout.LayoutParams(picWidth101, picHeight1001));
                    modelOneItem.rl_root_6.setLayoutParams(new LinearLayout.LayoutParams(picWidth101, picHeight101));

                    // The models cross over: model 1 goes to the sixth slot and model 2 to the
                    // fifth, matching the tall-slot sizing above.
                    showImageView(modelList.get(0).getPic(), modelOneItem.iv_gif_4, modelOneItem.imageViewFour);
                    showImageView(modelList.get(1).getPic(), modelOneItem.iv_gif_6, modelOneItem.imageViewSix);
                    showImageView(modelList.get(2).getPic(), modelOneItem.iv_gif_5, modelOneItem.imageViewFive);


                    // The object tags follow the same crossed mapping, so a click opens the model
                    // that is actually shown in that slot.
                    modelOneItem.imageViewFour.setTag(R.string.key_tag_object, modelList.get(0));
                    modelOneItem.imageViewSix.setTag(R.string.key_tag_object, modelList.get(1));
                    modelOneItem.imageViewFive.setTag(R.string.key_tag_object, modelList.get(2));

                    modelOneItem.iv_gif_4.setTag(R.string.key_tag_string, modelList.get(0));
                    modelOneItem.iv_gif_6.setTag(R.string.key_tag_string, modelList.get(1));
                    modelOneItem.rl_root_5.setTag(R.string.key_tag_string, modelList.get(2));
                    break;
                default:
                    break;
            }

        }


        //头部广告位
        if (TYPE_HEAD_VIEW == type) {
            // A missing or literal "null" size falls back to a 16:10 ratio, and a zero width is
            // reset to 16. For example, with scr_w 1080, a 750×300 logo gives 1080 × 300 / 750 =
            // 432 px high.
            ListHeadBean listHeadBean = getItem(position).getLookView();
            ViewGroup.LayoutParams viewLayoutParams = headViewHolder.mHeadImageView.
                    getLayoutParams();
            int imgWidth = 16;
            int imgHeight = 10;
            if (!TextUtils.isEmpty(listHeadBean.getWidth())&&!"null".equals(listHeadBean.getWidth())) {
                imgWidth = Integer.parseInt(listHeadBean.getWidth());
            }
            if (!TextUtils.isEmpty(listHeadBean.getHeight())&&!"null".equals(listHeadBean.getHeight())) {
                imgHeight = Integer.parseInt(listHeadBean.getHeight());
            }
            if (imgWidth == 0) {
                imgWidth = 16;
            }
            viewLayoutParams.height = scr_w * imgHeight / imgWidth;
            viewLayoutParams.width = scr_w;
            // The logo URL asks for exactly the pixel size the view was given, so the image server
            // can scale to fit.
            String imgUrl = Dao.getInstance().newBuildImageURL(listHeadBean.getLogo(), scr_w,
                    scr_w * imgHeight / imgWidth);
            Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(headViewHolder.mHeadImageView);
            // The page-view line is shown only when a page-view count is present.
            if (!TextUtils.isEmpty(listHeadBean.getPageView())) {
                headViewHolder.active_views.setVisibility(View.VISIBLE);
                headViewHolder.active_views_tv.setText(listHeadBean.getPageView());
            } else {
                headViewHolder.active_views.setVisibility(View.GONE);
            }
        }

        // Tags the story and collection buttons with this row's position, which headClickListener
        // uses to find the header bean.
        if (TYPE_HEAD == type) {

            headItem.tv_brandstory.setTag(Integer.valueOf(position));//set标志位
            headItem.collection_btn.setTag(Integer.valueOf(position));//set标志位


            // Header type "1" hides the collect and story controls altogether.
            if ("1".equals(getItem(position).getHead().getType())) {
                headItem.ll_collectionandstory.setVisibility(View.GONE);
            } else {
                //区分是否已经被收藏  并显示相应的资源
                if ("0".equals(getItem(position).getHead().getIsCollected())) {
                    // Only "0" counts as not collected. Any other value, including null, shows the
                    // collected text and icon.
                    headItem.tv_iscollection.setText(context.getString(R.string.nocollection));
                    headItem.iv_collection.setImageResource(R.drawable.ic_260_addcollection);
                } else {
                    headItem.tv_iscollection.setText(context.getString(R.string.hascollection));
                    headItem.iv_collection.setImageResource(R.drawable.ic_260_hascollection);
                }

                headItem.ll_collectionandstory.setVisibility(View.VISIBLE);

            }


            // The divider follows a flag on the header bean so the screen can choose whether a
            // line sits under the header.
            if (getItem(position).getHead().isShowBrandShopDevider()) {
                headItem.devider_brandshop.setVisibility(View.VISIBLE);
            } else {
                headItem.devider_brandshop.setVisibility(View.GONE);
            }
        }

        if (TYPE_CERTIFICATE == type) {
            // Uses the adapter-wide license set through setLicense, not data on the item; an empty
            // value collapses the certificate row.
            if (TextUtils.isEmpty(license)) {
                certificateItem.rootView.setVisibility(View.GONE);
            } else {
                certificateItem.tv_certificate.setText(license);
                certificateItem.rootView.setVisibility(View.VISIBLE);
            }

        }

        if (TYPE_VIRTUALAREA == type) {
            // Text comes straight from the item; the virtual row has no other state.
            virtualItem.virtualDesc.setText(getItem(position).getVirtualAreaDesc());
        }

        if (TYPE_GALLERY == type) {

            // Page views are built only once. A later data change does not rebuild the carousel
            // unless a new adapter is made.
            if (isFirstLoad) {//第一次加载
                isFirstLoad = false;
                // Each page is a plain ImageView sized to the banner and not focusable, so it does
                // not take focus from the list.
                List<ImageView> imageViews = new ArrayList<ImageView>();


                ViewGroup.LayoutParams imageparams = new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
                        (context.getResources().getDisplayMetrics().widthPixels * 450) / 720);


                if (getItem(position).getGallery().size() == 2) {
                    // 两张图时重复一遍，共4页
                    for (int i = 0; i < 4; i++) {
                        // Picks image 0 for even pages and image 1 for odd pages, giving the order
                        // 0, 1, 0, 1.
                        int index = i % 2 == 0 ? 0 : 1;
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(imageparams);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setFocusable(false);
                        imageView.setFocusableInTouchMode(false);
                        // Images are requested at two-thirds of the display width, with the banner
                        // height, then stretched to the view by FIT_XY. At 1080 px that is 1080 /
                        // 3 × 2 = 720 by 675.
                        String picUrl = Dao.getInstance().newBuildImageURL(getItem(position).getGallery().get(index).getPic(), context.getResources().getDisplayMetrics().widthPixels / 3 * 2,
                                (context.getResources().getDisplayMetrics().widthPixels * 450) / 720);
                        Glide.with(context).load(picUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                        imageViews.add(imageView);
                    }
                } else {
                    for (int i = 0; i < getItem(position).getGallery().size(); i++) {
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(imageparams);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setFocusable(false);
                        imageView.setFocusableInTouchMode(false);
                        String picUrl = Dao.getInstance().newBuildImageURL(getItem(position).getGallery().get(i).getPic(), context.getResources().getDisplayMetrics().widthPixels / 3 * 2,
                                (context.getResources().getDisplayMetrics().widthPixels * 450) / 720);
                        Glide.with(context).load(picUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                        imageViews.add(imageView);
                    }
                }


                // The adapter is set again after its data changes so the pager starts from page 0
                // with the new pages.
                galleryCurrentPosition = 0;
                adapter_brandshop_gallery.updateDataSet(imageViews, getItem(position).getGallery());
                brandshop_gallery.setAdapter(adapter_brandshop_gallery);

                // The indicator counts the real images, not the pages built, so two images give
                // two dots even though there are four pages.
                brandshop_dotindicatorview.setSize(getItem(position).getGallery().size());
                brandshop_dotindicatorview.setCurrentPos(0);


            }
            // Every gallery bind, not only the first, removes any pending advance and posts a new
            // one 5000 ms later, so only one advance waits at a time. A one-image gallery is never
            // scheduled.
            if (getItem(position).getGallery().size() != 1) {
                handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
                handler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 5000);
            }

        }


        // The first coupon is assumed to exist; slots 2 and 3 depend on the list size. Each shown
        // slot is tagged with the row position for couponClickListener.
        if (TYPE_COUPON == type) {

            couponItem.coupon_1.setTag(Integer.valueOf(position));

            // "0" marks a coupon as available: no mask, clickable. Any other value shows the mask
            // and disables the slot's clicks.
            if ("0".equals(getItem(position).getCoupons().get(0).getIsValid())) {
                couponItem.iv_coupon_mask1.setVisibility(View.GONE);
                couponItem.coupon_1.setClickable(true);
            } else {
                couponItem.iv_coupon_mask1.setVisibility(View.VISIBLE);
                couponItem.coupon_1.setClickable(false);
            }

            // Coupon images are requested at a fixed size, whatever the view's computed size.
            String coupon1 = Dao.getInstance().newBuildImageURL(getItem(position).getCoupons().
                    get(0).getPic(), 221, 100);
            Glide.with(context).load(coupon1).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(couponItem.iv_coupon1);

            // Missing slots are made INVISIBLE rather than GONE, so the other slots keep their
            // third-of-width places.
            if (getItem(position).getCoupons().size() > 1) {
                couponItem.coupon_2.setTag(Integer.valueOf(position));

                if ("0".equals(getItem(position).getCoupons().get(1).getIsValid())) {
                    couponItem.iv_coupon_mask2.setVisibility(View.GONE);
                    couponItem.coupon_2.setClickable(true);
                } else {
                    couponItem.iv_coupon_mask2.setVisibility(View.VISIBLE);
                    couponItem.coupon_2.setClickable(false);
                }

                String coupon2 = Dao.getInstance().newBuildImageURL(getItem(position).getCoupons().
                        get(1).getPic(), 221, 100);
                Glide.with(context).load(coupon2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(couponItem.iv_coupon2);
                couponItem.coupon_2.setVisibility(View.VISIBLE);
                couponItem.coupon_2.setClickable("0".equals(getItem(position).getCoupons().get(1).getIsValid()));
            } else {
                couponItem.coupon_2.setVisibility(View.INVISIBLE);
                couponItem.coupon_2.setClickable(false);
            }
            if (getItem(position).getCoupons().size() > 2) {
                couponItem.coupon_3.setTag(Integer.valueOf(position));

                if ("0".equals(getItem(position).getCoupons().get(2).getIsValid())) {
                    couponItem.iv_coupon_mask3.setVisibility(View.GONE);
                    couponItem.coupon_3.setClickable(true);
                } else {
                    couponItem.iv_coupon_mask3.setVisibility(View.VISIBLE);
                    couponItem.coupon_3.setClickable(false);
                }

                String coupon3 = Dao.getInstance().newBuildImageURL(getItem(position).getCoupons().
                        get(2).getPic(), 221, 100);
                Glide.with(context).load(coupon3).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(couponItem.iv_coupon3);
                couponItem.coupon_3.setVisibility(View.VISIBLE);
                couponItem.coupon_3.setClickable("0".equals(getItem(position).getCoupons().get(2).getIsValid()));
            } else {
                couponItem.coupon_3.setVisibility(View.INVISIBLE);
                couponItem.coupon_3.setClickable(false);
            }
        }

        // The selected states of the sort and filter labels, and the upper divider, come from
        // flags on the item, so the host activity controls them through the data.
        if (TYPE_FAC == type) {

            if (getItem(position).isShowTextSelected()) {
                facItem.tv_product_sort.setSelected(true);
            } else {

                facItem.tv_product_sort.setSelected(false);
            }

            if (getItem(position).isShowFilterSelected()) {
                facItem.tv_product_filter.setSelected(true);
            } else {

                facItem.tv_product_filter.setSelected(false);
            }

            if (getItem(position).isShowLine()) {
                facItem.filter_devider_up.setVisibility(View.VISIBLE);
            } else {
                facItem.filter_devider_up.setVisibility(View.GONE);
            }
        }

        if (TYPE_PRODUCT == type) {

            //是否设置空白占位高度
            if (getItem(position).isShowBlankView()) {
                // A blank-view item makes the row almost screen-high, less ui_100_dip, as a
                // filler. These are AbsListView params because the row sits directly in a
                // ListView.
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels
                        - context.getResources()
                        .getDimensionPixelSize(R.dimen.ui_100_dip)));
            } else {
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }

            //黑五浮动标识处理
            if (showBlackFive) {
                // One overlay URL is built at the pixel size from setBlackFive and loaded into
                // both cells, even when the right cell has no product.
                String blackurl = Dao.getInstance().newBuildImageURL(blackFive.getPicUrl(), blackWidth, blackHeight);
                productItem.iv_logo_left.setVisibility(View.VISIBLE);
                productItem.iv_logo_right.setVisibility(View.VISIBLE);
                productItem.iv_logo_left.setLayoutParams(new RelativeLayout.LayoutParams(blackWidth, blackHeight));
                productItem.iv_logo_right.setLayoutParams(new RelativeLayout.LayoutParams(blackWidth, blackHeight));
                Glide.with(context).load(blackurl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItem.iv_logo_left);
                Glide.with(context).load(blackurl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItem.iv_logo_right);
            } else {
                productItem.iv_logo_left.setVisibility(View.GONE);
                productItem.iv_logo_right.setVisibility(View.GONE);
            }


            // The icon defaults to a ui_44_dip square. Presell width and height, when both are
            // present, are read as dp and must be numeric.
            if (!TextUtils.isEmpty(getItem(position).getProduct1().getIcon())) {
                productItem.iv_icon_left.setVisibility(View.VISIBLE);

                int pWidth = context.getResources().getDimensionPixelSize(R.dimen.ui_44_dip);
                int pHeight = context.getResources().getDimensionPixelSize(R.dimen.ui_44_dip);

                if (!TextUtils.isEmpty(getItem(position).getProduct1().getPresellWidth()) && !TextUtils.isEmpty(getItem(position).getProduct1().getPresellHeight())) {
                    int presellWidth = Integer.parseInt(getItem(position).getProduct1().getPresellWidth());
                    int presellHeight = Integer.parseInt(getItem(position).getProduct1().getPresellHeight());
                    pWidth = (int) UIUtils.dip2Px(context, presellWidth);
                    pHeight = (int) UIUtils.dip2Px(context, presellHeight);
                }

                String iconUrl = getItem(position).getProduct1().getIcon();
                productItem.iv_icon_left.setLayoutParams(new RelativeLayout.LayoutParams(pWidth, pHeight));
                Glide.with(context).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItem.iv_icon_left);
            } else {
                productItem.iv_icon_left.setVisibility(View.GONE);
            }

            // Text sizes are reset on every bind so a recycled cell does not keep sizes changed
            // elsewhere.
            productItem.price_desc_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

            productItem.product_price_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            //避免列表错位
            productItem.country_image_1.setImageResource(R.drawable.bg_260_square_null);
            // Both images are reset to the blank square before any new load, so a recycled cell
            // never shows the previous product's picture while it waits.
            productItem.promologo_image_1.setImageResource(R.drawable.bg_260_square_null);

            productItem.sale_image_1.setImageResource(R.drawable.bg_260_square_null);
            productItem.promologo_image_1.setVisibility(View.GONE);
            productItem.sale_image_1.setVisibility(View.GONE);

            // The promo logo is requested at a fixed size and shown only when the product has one.
            if (!TextUtils.isEmpty(getItem(position).getProduct1().getPromoLogo())) {

                productItem.promologo_image_1.setVisibility(View.VISIBLE);

                String activeImage = Dao.getInstance().newBuildImageURL(getItem(position).getProduct1().getPromoLogo(), 140, 70);
                Glide.with(context).load(activeImage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItem.promologo_image_1);
            }


            // 设置隐藏
            productItem.ll_tag_1.setVisibility(View.INVISIBLE);
            // Every tag view starts hidden and is switched on below only when its data exists, so
            // recycled rows do not keep old tags.
            productItem.tv_tag_first_1.setVisibility(View.GONE);
            productItem.tv_tag_second_1.setVisibility(View.GONE);

            productItem.view_divider_left.setVisibility(View.GONE);
            productItem.view_divider2_left.setVisibility(View.GONE);
            productItem.tv_tag_virtual_left.setVisibility(View.GONE);


            // With flags: the first flag, then a divider and the second flag, then a second
            // divider and the virtual-area number. Flags beyond the second are not shown.
            if (getItem(position).getProduct1().getFlagList() != null && !getItem(position).getProduct1().getFlagList().isEmpty()) {

                if (getItem(position).getProduct1().getFlagList().size() > 0) {
                    productItem.ll_tag_1.setVisibility(View.VISIBLE);
                    productItem.tv_tag_first_1.setVisibility(View.VISIBLE);
                    productItem.tv_tag_first_1.setText(getItem(position).getProduct1().getFlagList().get(0));
                }
                if (getItem(position).getProduct1().getFlagList().size() > 1) {
                    productItem.ll_tag_1.setVisibility(View.VISIBLE);
                    productItem.view_divider_left.setVisibility(View.VISIBLE);
                    productItem.tv_tag_second_1.setVisibility(View.VISIBLE);
                    productItem.tv_tag_second_1.setText(getItem(position).getProduct1().getFlagList().get(1));
                }
                if (!TextUtils.isEmpty(getItem(position).getProduct1().getVirtualAreaNo())) {
                    productItem.ll_tag_1.setVisibility(View.VISIBLE);
                    productItem.view_divider2_left.setVisibility(View.VISIBLE);
                    productItem.tv_tag_virtual_left.setVisibility(View.VISIBLE);
                    productItem.tv_tag_virtual_left.setText(getItem(position).getProduct1().getVirtualAreaNo());
                }
            } else {

                // With no flags, the virtual-area number is shown alone, without a divider before
                // it.
                if (!TextUtils.isEmpty(getItem(position).getProduct1().getVirtualAreaNo())) {
                    productItem.ll_tag_1.setVisibility(View.VISIBLE);
                    productItem.tv_tag_virtual_left.setVisibility(View.VISIBLE);
                    productItem.tv_tag_virtual_left.setText(getItem(position).getProduct1().getVirtualAreaNo());
                }
            }

            if (!TextUtils.isEmpty(getItem(position).getProduct1().getGoldStr())) {
                productItem.tv_tag_gold_1.setVisibility(View.VISIBLE);
                productItem.tv_tag_gold_1.setText(getItem(position).getProduct1().getGoldStr());
            } else {
                productItem.tv_tag_gold_1.setVisibility(View.GONE);
            }


            // Hidden when there is no country picture or postArea is "1", shown when a picture
            // exists and postArea is "2". Any other postArea leaves the visibility from the
            // previous bind.
            if (TextUtils.isEmpty(getItem(position).getProduct1().getCountryPic()) || "1".equals(getItem(position).getProduct1().getPostArea())) {
                productItem.country_image_1.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(getItem(position).getProduct1().getCountryPic()) && "2".equals(getItem(position).getProduct1().getPostArea())) {

                productItem.country_image_1.setVisibility(View.VISIBLE);
                String countryUrl = Dao.getInstance().newBuildImageURL(getItem(position).getProduct1().getCountryPic(), 50, 32);
                Glide.with(context).load(countryUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItem.country_image_1);
            }

            // Two tags: the bean as the default tag and the position under key_tag_integer.
            // product1ClickListener reads both.
            productItem.list_item_left.setTag(getItem(position).getProduct1());
            productItem.list_item_left.setTag(R.string.key_tag_integer, position);

            // Product pictures are requested at a fixed size and left to the view's scale type to
            // fit.
            String picUrl = Dao.getInstance().newBuildImageURL(getItem(position).getProduct1().getPic(), 340, 452);

            //防止空数据占位图错乱
            productItem.product_image_1.setImageResource(R.drawable.bg_260_square_null);

            // Glide loads into the view after the placeholder is set, so the placeholder shows
            // until the request completes.
            Glide.with(context).load(picUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItem.product_image_1);

            // Hidden first; checkViewVisibility shows it only for tag ids 0 to 9 and only when the
            // item asks for top tags.
            productItem.top_image_1.setVisibility(View.GONE);

            if (getItem(position).isShowTopTag()) {
                checkViewVisibility(productItem.top_image_1, getItem(position).getProduct1TagId());
            }


            productItem.brand_name_1.setText(getItem(position).getProduct1().getBrandNameEN());
            // Prefix, name and suffix are joined with Java string concatenation, so a null part
            // appears as the text "null".
            String product_name_1 = getItem(position).getProduct1().getPrefix() + getItem(position)
                    .getProduct1().getProductName() + getItem(position).getProduct1().getSuffix();
            productItem.product_name_1.setText(product_name_1);

            // The price title's color is only changed when a price color is given, so without one
            // it keeps its last color.
            if (!TextUtils.isEmpty(getItem(position).getProduct1().getPriceTitle())) {
                productItem.product_price_title_1.setVisibility(View.VISIBLE);
                productItem.product_price_title_1.setText(getItem(position).getProduct1().getPriceTitle());
            } else {
                productItem.product_price_title_1.setVisibility(View.GONE);
            }

            //左
            if (!TextUtils.isEmpty(getItem(position).getProduct1().getPriceDesc())) {
                // The strike-through flag is set or cleared explicitly on each bind, because the
                // paint is shared with the recycled view and keeps its flags.
                productItem.price_desc_1.setVisibility(View.VISIBLE);
                productItem.price_desc_1.setText(getItem(position).getProduct1().getPriceDesc());
                //设置划线
                if ("1".equals(getItem(position).getProduct1().getCancelLine())) {
                    productItem.price_desc_1.getPaint().setFlags(productItem.price_desc_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    productItem.price_desc_1.getPaint().setFlags(productItem.price_desc_1.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                productItem.price_desc_1.setVisibility(View.GONE);
            }

            String salePrice = getItem(position).getProduct1().getSalePrice();

            // The sale price is placed into the common_list_price format string, whose placeholder
            // must accept a String.
            String priceStr = String.format(context.getString(R.string.common_list_price), salePrice);

            // Color.parseColor throws IllegalArgumentException for a value it cannot read, so the
            // color string must be in a form Android accepts, such as "#RRGGBB".
            if (!TextUtils.isEmpty(getItem(position).getProduct1().getPriceColor())) {
                productItem.product_price_title_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getPriceColor()));
                productItem.product_price_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getPriceColor()));//颜色
            } else {
                productItem.product_price_1.setTextColor(context.getResources().getColor(R.color.new_text_normal));//颜色
            }
            //设置文字颜色
            if (!TextUtils.isEmpty(getItem(position).getProduct1().getDescColor())) {
                productItem.price_desc_1.setTextColor(Color.parseColor(getItem(position).getProduct1().getDescColor()));
            }


            productItem.product_price_1.setText(priceStr);

            // The deposit line appears only when the product has an earnest-pay description.
            if (!TextUtils.isEmpty(getItem(position).getProduct1().getEarnestPayPriceDesc())) {
                productItem.ll_presale_1.setVisibility(View.VISIBLE);
                productItem.tv_presale_desc_1.setText(getItem(position).getProduct1().getEarnestPayPriceDesc());
            } else {
                productItem.ll_presale_1.setVisibility(View.GONE);
            }

            //如果是活动列表才显示
            if (isActivityList && (!TextUtils.isEmpty(getItem(position).getProduct1().getDiscountPrice()))) {
                // Shown only on activity lists with a non-empty discount price; the price gets a
                // yuan sign in front and the VIP icon is requested at a fixed size.
                productItem.ll_discountprice_1.setVisibility(View.VISIBLE);
                productItem.tv_discount_price_1.setText("¥" + getItem(position).getProduct1().getDiscountPrice());

                String vipImage = Dao.getInstance().newBuildImageURL(getItem(position).getProduct1().getVipImage(), 50, 16);

                Glide.with(context).load(vipImage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItem.iv_vipicon_1);
            } else {
                productItem.ll_discountprice_1.setVisibility(View.GONE);
            }

            // With no second product the right cell is INVISIBLE rather than GONE, so the left
            // cell keeps half the width. It is made not clickable so its stale tags cannot be
            // used.
            if (getItem(position).getProduct2() == null) {
                productItem.list_item_right.setVisibility(View.INVISIBLE);
                productItem.list_item_right.setClickable(false);
            } else {

                // The right cell repeats the left cell's steps with getProduct2 and the _2 and
                // right views, so a change to one side usually needs the same change on the other.
                productItem.price_desc_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

                productItem.product_price_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                //避免列表错位
                productItem.country_image_2.setImageResource(R.drawable.bg_260_square_null);
                productItem.promologo_image_2.setImageResource(R.drawable.bg_260_square_null);

                productItem.sale_image_2.setImageResource(R.drawable.bg_260_square_null);
                productItem.promologo_image_2.setVisibility(View.GONE);
                productItem.sale_image_2.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(getItem(position).getProduct2().getPromoLogo())) {

                    productItem.promologo_image_2.setVisibility(View.VISIBLE);

                    String activeImage = Dao.getInstance().newBuildImageURL(getItem(position).getProduct2().getPromoLogo(), 140, 70);
                    Glide.with(context).load(activeImage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItem.promologo_image_2);
                }


                // 设置隐藏
                productItem.ll_tag_2.setVisibility(View.INVISIBLE);
                productItem.tv_tag_first_2.setVisibility(View.GONE);
                productItem.tv_tag_second_2.setVisibility(View.GONE);

                productItem.view_divider_right.setVisibility(View.GONE);
                productItem.view_divider2_right.setVisibility(View.GONE);
                productItem.tv_tag_virtual_right.setVisibility(View.GONE);


                // Same tag rules as the left cell: first flag, second flag with a divider, then
                // the virtual-area number with a second divider.
                if (getItem(position).getProduct2().getFlagList() != null && !getItem(position).getProduct2().getFlagList().isEmpty()) {

                    if (getItem(position).getProduct2().getFlagList().size() > 0) {
                        productItem.ll_tag_2.setVisibility(View.VISIBLE);
                        productItem.tv_tag_first_2.setVisibility(View.VISIBLE);
                        productItem.tv_tag_first_2.setText(getItem(position).getProduct2().getFlagList().get(0));
                    }
                    if (getItem(position).getProduct2().getFlagList().size() > 1) {
                        productItem.view_divider_right.setVisibility(View.VISIBLE);
                        productItem.tv_tag_second_2.setVisibility(View.VISIBLE);
                        productItem.tv_tag_second_2.setText(getItem(position).getProduct2().getFlagList().get(1));
                    }


                    if (!TextUtils.isEmpty(getItem(position).getProduct2().getVirtualAreaNo())) {

                        productItem.ll_tag_2.setVisibility(View.VISIBLE);
                        productItem.view_divider2_right.setVisibility(View.VISIBLE);
                        productItem.tv_tag_virtual_right.setVisibility(View.VISIBLE);
                        productItem.tv_tag_virtual_right.setText(getItem(position).getProduct2().getVirtualAreaNo());
                    }

                } else {
                    if (!TextUtils.isEmpty(getItem(position).getProduct2().getVirtualAreaNo())) {

                        productItem.ll_tag_2.setVisibility(View.VISIBLE);
                        productItem.tv_tag_virtual_right.setVisibility(View.VISIBLE);
                        productItem.tv_tag_virtual_right.setText(getItem(position).getProduct2().getVirtualAreaNo());
                    }
                }

                // Same country rule as the left cell; a postArea other than "1" or "2" with a
                // picture leaves the view as it was.
                if (TextUtils.isEmpty(getItem(position).getProduct2().getCountryPic()) || "1".equals(getItem(position).getProduct2().getPostArea())) {
                    productItem.country_image_2.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(getItem(position).getProduct2().getCountryPic()) && "2".equals(getItem(position).getProduct2().getPostArea())) {

                    productItem.country_image_2.setVisibility(View.VISIBLE);
                    String countryUrl = Dao.getInstance().newBuildImageURL(getItem(position).getProduct2().getCountryPic(), 50, 32);
                    Glide.with(context).load(countryUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItem.country_image_2);
                }


                // Icon sizing mirrors the left cell: a ui_44_dip default, or presell dp sizes
                // converted to pixels.
                if (!TextUtils.isEmpty(getItem(position).getProduct2().getIcon())) {
                    productItem.iv_icon_right.setVisibility(View.VISIBLE);

                    int pWidth = context.getResources().getDimensionPixelSize(R.dimen.ui_44_dip);
                    int pHeight = context.getResources().getDimensionPixelSize(R.dimen.ui_44_dip);

                    if (!TextUtils.isEmpty(getItem(position).getProduct2().getPresellWidth()) && !TextUtils.isEmpty(getItem(position).getProduct2().getPresellHeight())) {
                        int presellWidth = Integer.parseInt(getItem(position).getProduct2().getPresellWidth());
                        int presellHeight = Integer.parseInt(getItem(position).getProduct2().getPresellHeight());
                        pWidth = (int) UIUtils.dip2Px(context, presellWidth);
                        pHeight = (int) UIUtils.dip2Px(context, presellHeight);
                    }

                    String iconUrl = getItem(position).getProduct2().getIcon();
                    productItem.iv_icon_right.setLayoutParams(new RelativeLayout.LayoutParams(pWidth, pHeight));
                    Glide.with(context).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItem.iv_icon_right);
                } else {
                    productItem.iv_icon_right.setVisibility(View.GONE);
                }

                // Bean and position tags for product2ClickListener.
                productItem.list_item_right.setTag(getItem(position).getProduct2());
                productItem.list_item_right.setTag(R.string.key_tag_integer, position);


                String picUrl2 = Dao.getInstance().newBuildImageURL(getItem(position).getProduct2().getPic(), 340, 452);

                //防止空数据占位图错乱
                productItem.product_image_2.setImageResource(R.drawable.bg_260_square_null);

                Glide.with(context).load(picUrl2).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItem.product_image_2);

                productItem.top_image_2.setVisibility(View.GONE);

                // Tag ids come separately per cell from getProduct2TagId.
                if (getItem(position).isShowTopTag()) {
                    checkViewVisibility(productItem.top_image_2, getItem(position).getProduct2TagId());
                }

                productItem.brand_name_2.setText(getItem(position).getProduct2()
                        .getBrandNameEN());
                String product_name_2 = getItem(position).getProduct2().getPrefix
                        () + getItem(position).getProduct2().getProductName() +
                        getItem(position).getProduct2().getSuffix();

                productItem.product_name_2.setText(product_name_2);


                if (!TextUtils.isEmpty(getItem(position).getProduct2().getPriceTitle())) {
                    productItem.product_price_title_2.setVisibility(View.VISIBLE);
                    productItem.product_price_title_2.setText(getItem(position).getProduct2().getPriceTitle());
                } else {
                    productItem.product_price_title_2.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(getItem(position).getProduct2().getGoldStr())) {
                    productItem.tv_tag_gold_2.setVisibility(View.VISIBLE);
                    productItem.tv_tag_gold_2.setText(getItem(position).getProduct2().getGoldStr());
                } else {
                    productItem.tv_tag_gold_2.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(getItem(position).getProduct2().getPriceDesc())) {
                    productItem.price_desc_2.setVisibility(View.VISIBLE);
                    productItem.price_desc_2.setText(getItem(position).getProduct2().getPriceDesc());

                    //划线
                    if ("1".equals(getItem(position).getProduct2().getCancelLine())) {
                        productItem.price_desc_2.getPaint().setFlags(productItem.price_desc_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        productItem.price_desc_2.getPaint().setFlags(productItem.price_desc_2.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    productItem.price_desc_2.setVisibility(View.GONE);
                }

                String salePrice2 = getItem(position).getProduct2()
                        .getSalePrice();

                // Same price format as the left cell.
                String priceStr2 = String.format(context.getString(R.string.common_list_price), salePrice2);

                // Same color parsing as the left cell; an unreadable color string throws.
                if (!TextUtils.isEmpty(getItem(position).getProduct2().getPriceColor())) {
                    productItem.product_price_title_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getPriceColor()));
                    productItem.product_price_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getPriceColor()));//颜色
                } else {
                    productItem.product_price_2.setTextColor(context.getResources().getColor(R.color.new_text_normal));//颜色
                }
                //设置文字颜色
                if (!TextUtils.isEmpty(getItem(position).getProduct2().getDescColor())) {
                    productItem.price_desc_2.setTextColor(Color.parseColor(getItem(position).getProduct2().getDescColor()));
                }

                productItem.product_price_2.setText(priceStr2);

                if (!TextUtils.isEmpty(getItem(position).getProduct2().getEarnestPayPriceDesc())) {
                    productItem.ll_presale_2.setVisibility(View.VISIBLE);
                    productItem.tv_presale_desc_2.setText(getItem(position).getProduct2().getEarnestPayPriceDesc());
                } else {
                    productItem.ll_presale_2.setVisibility(View.GONE);
                }

                //如果是活动列表才展示
                if (isActivityList && (!TextUtils.isEmpty(getItem(position).getProduct2().getDiscountPrice()))) {
                    // Same discount rule as the left cell, only for activity lists.
                    productItem.ll_discountprice_2.setVisibility(View.VISIBLE);
                    productItem.tv_discount_price_2.setText("¥" + getItem(position).getProduct2().getDiscountPrice());

                    String vipImage = Dao.getInstance().newBuildImageURL(getItem(position).getProduct2().getVipImage(), 50, 17);

                    Glide.with(context).load(vipImage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productItem.iv_vipicon_2);
                } else {
                    productItem.ll_discountprice_2.setVisibility(View.GONE);
                }

                // Both are restored because a previous bind of this recycled row may have hidden
                // the right cell.
                productItem.list_item_right.setVisibility(View.VISIBLE);
                productItem.list_item_right.setClickable(true);

            }

        }

        // The empty-state text and icon are set again on each bind, then the layout is forced
        // visible.
        if (TYPE_NULL == type) {
            ((TextView) nullItem.mEmptyLayout
                    .findViewById(R.id.list_error_message))
                    .setText(R.string.str_filter_empty_tip);

            ((ImageView) nullItem.mEmptyLayout.findViewById(R.id.error_icon))
                    .setImageResource(R.drawable.ic_empty_product);

            nullItem.mEmptyLayout.setVisibility(View.VISIBLE);
        }
        // Always returns a view of the layout for this type, either recycled or newly inflated.
        return convertView;
    }

    /**
     * Holder for the brand header: collect button with its icon and label, story link, and
     * divider.
     */
    private class HeadItem {
        LinearLayout ll_collectionandstory;
        RelativeLayout rl_headview;
        ImageView iv_collection;
        TextView tv_brandstory;
        View devider_brandshop;
        TextView tv_iscollection;
        LinearLayout collection_btn;
    }

    /**
     * Holder for the banner header image and its page-view line.
     */
    private class HeadViewHolder {
        ImageView mHeadImageView;
        TextView active_views_tv;
        LinearLayout active_views;
    }


    /**
     * Holder for the three coupon slots: each has a clickable root, an image and a mask drawn over
     * unavailable coupons.
     */
    private class CouponItem {
        ImageView iv_coupon1;
        ImageView iv_coupon2;
        ImageView iv_coupon3;
        ImageView iv_coupon_mask1;
        ImageView iv_coupon_mask2;
        ImageView iv_coupon_mask3;


        View coupon_1;
        View coupon_2;
        View coupon_3;
    }


    /**
     * Holder for the sort and filter bar and its upper divider.
     */
    private class FACItem {
        View filter_devider_up;
        RelativeLayout rl_product_sort;
        RelativeLayout rl_product_filter;

        TextView tv_product_sort;
        TextView tv_product_filter;
    }


    /**
     * Holder for a two-up product row. Fields ending in _1 or _left belong to the left cell and
     * fields ending in _2 or _right to the right cell.
     */
    private class ProductItem {
        View list_item_left;
        View list_item_right;

        RelativeLayout rl_image_1;
        ImageView product_image_1;
        /**
         * 右上角列表图
         */
        ImageView top_image_1;
        TextView product_status_1;
        /**
         * 配送国
         */
        ImageView country_image_1;
        /**
         * 活动标志
         */
        ImageView promologo_image_1;
        ImageView sale_image_1;
        /**
         * 黑五浮动logo
         */
        ImageView iv_logo_left;

        /**
         * icon
         */
        ImageView iv_icon_left;

        /**
         * 标签
         */
        TextView tv_tag_first_1;
        View view_divider_left;
        /**
         * 标签
         */
        TextView tv_tag_second_1;

        /**
         * 虚拟货品
         */
        View view_divider2_left;

        TextView tv_tag_virtual_left;


        TextView brand_name_1;
        TextView product_name_1;
        TextView product_price_1;
        TextView tv_tag_gold_1;
        /**
         * 标签背景栏
         */
        LinearLayout ll_tag_1;

        /**
         * 商品定价标记
         */
        TextView product_price_title_1;
        /**
         * 市场价
         */
        TextView price_desc_1;


        RelativeLayout rl_image_2;
        ImageView product_image_2;
        /**
         * 右上角列表图
         */
        ImageView top_image_2;

        TextView product_status_2;
        ImageView country_image_2;
        ImageView promologo_image_2;
        ImageView sale_image_2;
        TextView tv_tag_first_2;

        TextView tv_tag_second_2;

        /**
         * icon
         */
        ImageView iv_icon_right;
        /**
         * 黑五浮动logo
         */
        ImageView iv_logo_right;

        View view_divider_right;

        /**
         * 虚拟货品
         */
        View view_divider2_right;

        TextView tv_tag_virtual_right;


        TextView brand_name_2;
        TextView product_name_2;
        TextView product_price_2;
        TextView tv_tag_gold_2;

        /**
         * 商品定价标记
         */
        TextView product_price_title_2;

        /**
         * 标签背景栏
         */
        LinearLayout ll_tag_2;

        /**
         * 市场价
         */
        TextView price_desc_2;


        LinearLayout ll_presale_1;
        TextView tv_presale_desc_1;
        LinearLayout ll_discountprice_1;
        TextView tv_discount_price_1;
        ImageView iv_vipicon_1;
        LinearLayout ll_presale_2;
        TextView tv_presale_desc_2;
        LinearLayout ll_discountprice_2;
        TextView tv_discount_price_2;
        ImageView iv_vipicon_2;


    }

    /**
     * Holder for an advert row: the horizontal strip with its adapter, plus the left block (slots
     * 1 to 3) and the right block (slots 4 to 6). Each slot has a still image, a gif view and a
     * root layout.
     */
    private class ModelOneItem {

        AdapterModel adapterModel;
        View advert_line, advert_footer_line, advert_line_gary;
        HorizontalListView model_advert_list;

        LinearLayout leftOne;
        LinearLayout rightOne;

        RelativeLayout rl_root_1;
        ImageView imageViewOne;
        /*动图*/
        GifImageView iv_gif_1;

        RelativeLayout rl_root_2;
        ImageView imageViewTwo;
        /*动图*/
        GifImageView iv_gif_2;

        RelativeLayout rl_root_3;
        ImageView imageViewThree;
        /*动图*/
        GifImageView iv_gif_3;

        RelativeLayout rl_root_4;
        ImageView imageViewFour;
        /*动图*/
        GifImageView iv_gif_4;

        RelativeLayout rl_root_5;
        ImageView imageViewFive;
        /*动图*/
        GifImageView iv_gif_5;

        RelativeLayout rl_root_6;
        ImageView imageViewSix;
        /*动图*/
        GifImageView iv_gif_6;

    }

    /**
     * Holder for the virtual-area description text.
     */
    private class VirtualItem {
        TextView virtualDesc;
    }

    /**
     * Holder for the certificate row; rootView is hidden when there is no license text.
     */
    private class HeadCertificateItem {
        View rootView;
        TextView tv_certificate;
    }

    /**
     * Holder for the empty-state layout.
     */
    private class NullItem {
        RelativeLayout mEmptyLayout;
    }


    /**
     * Reads the position tag set at bind time, then acts on the header bean at that position.
     */
    private View.OnClickListener headClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();

            ListHeadBean listHeadBean = getItem(position).getHead();
            switch (v.getId()) {
                // Tells the host activity the story was opened, then starts the web view with the
                // brand name as title and the brand's about text as data.
                case R.id.tv_brandstory:
                    ((ActivityCommonProductList) context).loadBrandStory();
                    Intent intent = new Intent(activity, SPInteractionWebViewController.class);
                    intent.putExtra("title", listHeadBean.getName());
                    intent.putExtra("type", 1);
                    intent.putExtra("data", listHeadBean.getAbout());
                    intent.putExtra("show_controller", false);
                    activity.startActivity(intent);
                    break;

                case R.id.collection_btn:
                    // A logged-in user collects through the host activity. Otherwise login starts
                    // with request code 82, and the position and header bean are sent along so the
                    // host can finish the collect when the result comes back.
                    if (Dao.getInstance().getUser().isLogin()) {
                        ((ActivityCommonProductList) context).loadCollection(position, listHeadBean);
                    } else {
                        Intent intentLogin = new Intent(context, SPYeahLoginViewController.class);
                        intentLogin.putExtra("position", position);
                        intentLogin.putExtra("listHeadBean", listHeadBean);
                        activity.startActivityForResult(intentLogin, 82);
                    }
                    break;

            }

        }
    };

    /**
     * The clicked slot's id picks the coupon index. Slots without a coupon are made unclickable at
     * bind time, so the get calls only see indexes that exist.
     */
    private View.OnClickListener couponClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int position = (Integer) v.getTag();
            ArrayList<ListCouponInfo> coupons = AdapterProductList.this.getItem(position).getCoupons();

            ListCouponInfo listCoupon = null;

            switch (v.getId()) {
                case R.id.coupon_1:
                    listCoupon = coupons.get(0);
                    break;
                case R.id.coupon_2:
                    listCoupon = coupons.get(1);
                    break;
                case R.id.coupon_3:
                    listCoupon = coupons.get(2);
                    break;
            }

            // A logged-in user claims through the host. Otherwise login starts with request code
            // 83, carrying the coupon so the claim can go on after login.
            if (Dao.getInstance().getUser().isLogin()) {
                ((ActivityCommonProductList) context).loadCoupon(listCoupon);
            } else {
                Intent intentLogin = new Intent(context, SPYeahLoginViewController.class);
                intentLogin.putExtra("couponInfo", listCoupon);
                activity.startActivityForResult(intentLogin, 83);
            }
        }
    };

    /**
     * Only asks the host activity to show the certificate; the text is already in the row.
     */
    private View.OnClickListener licenceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ActivityCommonProductList) context).showCertificate();
        }
    };

    /**
     * Sends the sort and filter taps to the host activity, which is expected to change the item
     * flags that the bar binds from.
     */
    private View.OnClickListener facClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_product_sort:
                    ((ActivityCommonProductList) context).clickSortView();
                    break;
                case R.id.rl_product_filter:
                    ((ActivityCommonProductList) context).clickFilterView();
                    break;
            }
        }
    };


    /**
     * Sends the left cell's product and row position to the host, with false marking the left
     * cell.
     */
    private View.OnClickListener product1ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ListProductBean product = (ListProductBean) v.getTag();
            int position = (Integer) v.getTag(R.string.key_tag_integer);
            ((ActivityCommonProductList) context).productToDetail(product, position, false);

        }
    };

    /**
     * Same as the left listener with true for the right cell. The right cell is unclickable when
     * it has no product, so its tags are current when this runs.
     */
    private View.OnClickListener product2ClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            ListProductBean product = (ListProductBean) v.getTag();
            int position = (Integer) v.getTag(R.string.key_tag_integer);
            ((ActivityCommonProductList) context).productToDetail(product, position, true);
        }
    };

    /**
     * Writes the new collect state into the header bean at that position, then notifies so the
     * header rebinds with the new text and icon.
     */
    public void updateCollection(int position, String collectionTag) {

        getItem(position).getHead().setIsCollected(collectionTag);
        notifyDataSetChanged();
    }

    /**
     * Tag ids 0 to 9 map to the top1 to top10 badges in order, and the view is shown only when one
     * matches. Ids above 9 and negative ids leave it untouched, which means hidden, since the bind
     * hides it first.
     */
    public void checkViewVisibility(ImageView imageView, int num) {

        if (9 < num) {
            return;
        }

        switch (num) {
            case 0:
                imageView.setBackgroundResource(R.drawable.ic_260_top1_circle);
                break;
            case 1:
                imageView.setBackgroundResource(R.drawable.ic_260_top2_circle);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.ic_260_top3_circle);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.ic_260_top4_circle);
                break;
            case 4:
                imageView.setBackgroundResource(R.drawable.ic_260_top5_circle);
                break;
            case 5:
                imageView.setBackgroundResource(R.drawable.ic_260_top6_circle);
                break;
            case 6:
                imageView.setBackgroundResource(R.drawable.ic_260_top7_circle);
                break;
            case 7:
                imageView.setBackgroundResource(R.drawable.ic_260_top8_circle);
                break;
            case 8:
                imageView.setBackgroundResource(R.drawable.ic_260_top9_circle);
                break;
            case 9:
                imageView.setBackgroundResource(R.drawable.ic_260_top10_circle);
                break;
            default:
                return;
        }

        imageView.setVisibility(View.VISIBLE);

    }

    /**
     * Loads through Universal Image Loader and checks the disk-cached file to decide the format.
     * GIFs play in iv_gif and stills go to imageView, hiding iv_gif. Each view is made visible only
     * when its kind loads, and only while iv_gif is still bound to this picture. On failure or
     * cancel, neither view is changed.
     */
    private void showImageView(String logo, final GifImageView iv_gif, final ImageView imageView) {

        // Tags the gif view with this URL so a later call for the same view replaces it; the
        // completion check then drops results for an older URL.
        iv_gif.setTag(logo);
        ImageLoader.getInstance().loadImage(logo, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (!imageUri.equals(iv_gif.getTag())) {
                    return;
                }
                // The format is judged from the file Universal Image Loader cached on disk, not
                // from the decoded bitmap, so an animated GIF can be played from that file.
                if (PicUtils.isGif(ImageLoader.getInstance().getDiscCache().get(imageUri).getPath())) {

                    GifDrawable gifDrawable = null;
                    try {
                        // On a read error the load is dropped and both views keep their earlier
                        // state.
                        gifDrawable = new GifDrawable(ImageLoader.getInstance().getDiscCache().get(imageUri).getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    // The gif view is shown but the still view is left as it is, so the gif view
                    // must be drawn above it in the layout to hide it.
                    gifDrawable.start();
                    iv_gif.setVisibility(View.VISIBLE);
                    iv_gif.setImageDrawable(gifDrawable);
                    //动图加载完之后，不必存入内存，只要存入本地即可
                    ImageLoader.getInstance().clearMemoryCache();
                } else {

                    // For a still image the gif view is hidden and the bitmap goes straight into
                    // the still view.
                    iv_gif.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(loadedImage);

                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }


    /**
     * 广告图点击事件
     */
    View.OnClickListener onCompletedListener = new View.OnClickListener() {
        // Handles clicks on images with the imageViewOne, imageViewTwo or imageViewThree ids, in
        // both advert blocks. The model in the object tag goes to CommonRuleUtil.jumpCenter with
        // "5" as its last argument.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageViewOne:
                    // The tags are cast straight to int and ModelBean, so an image must have been
                    // bound by a "100" or "101" block before it is clicked.
                    int position = (int) v.getTag(R.string.key_tag_integer);
                    ModelBean model = (ModelBean) v.getTag(R.string.key_tag_object);
                    CommonRuleUtil.INSTANCE.jumpCenter(activity, activity, model, "5");
                    break;
                case R.id.imageViewTwo:
                    int position1 = (int) v.getTag(R.string.key_tag_integer);
                    ModelBean model1 = (ModelBean) v.getTag(R.string.key_tag_object);
                    CommonRuleUtil.INSTANCE.jumpCenter(activity, activity, model1, "5");
                    break;
                case R.id.imageViewThree:
                    int position2 = (int) v.getTag(R.string.key_tag_integer);
                    ModelBean model2 = (ModelBean) v.getTag(R.string.key_tag_object);
                    CommonRuleUtil.INSTANCE.jumpCenter(activity, activity, model2, "5");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 按下时停止自动轮播
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
            // Keeps the list from taking over the gesture, so horizontal swipes stay with the
            // pager instead of being read as list scrolls.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // 移动时关闭定时器
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
        }
        // 抬起后3秒恢复自动轮播
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
            handler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 3000);
        }
        // Returning false lets the ViewPager handle every event after this listener has only
        // adjusted the timer.
        return false;
    }


    /**
     * Fixed at ten, one pool per type code.
     */
    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    /**
     * The flag checks run in a fixed order, so an item with several flags set gets the first
     * match: banner header, certificate, virtual area, brand header, coupon, gallery, filter bar,
     * empty, advert. Anything else is a product row.
     */
    @Override
    public int getItemViewType(int position) {
        BrandAllContentBean entity = getItem(position);
        if (getItem(position).isLookView()) {
            return TYPE_HEAD_VIEW;
        } else if (entity.isLicense()) {
            return TYPE_CERTIFICATE;
        } else if (entity.isVirtualArea()) {
            return TYPE_VIRTUALAREA;
        } else if (entity.isHead()) {
            return TYPE_HEAD;
        } else if (entity.isCoupon()) {
            return TYPE_COUPON;
        } else if (entity.isGallery()) {
            return TYPE_GALLERY;
        } else if (entity.isFilterAndCondition()) {
            return TYPE_FAC;
        } else if (entity.isNull()) {
            return TYPE_NULL;
        } else if (entity.isModelOne()) {
            return ITEM_TYPE_MODELONE;
        } else {
            return TYPE_PRODUCT;
        }
    }
}
