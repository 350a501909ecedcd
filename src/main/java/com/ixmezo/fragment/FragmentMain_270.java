/*
 * Drives a home screen built from two server replies: a first payload that fills a banner carousel
 * and a stack of header sections, and a paged product list shown in a waterfall list below them.
 * Work runs through one HttpHandler. Codes posted with sendEmptyMessage land in onPostExecute,
 * which either starts a request stamped with the same code via setTage or updates views. Replies
 * arrive in doInBackground keyed by "tage", and checkMainFirstData and checkMainSecondData parse
 * them and post result or error codes back. On a normal load or pull-to-refresh, the first payload
 * is fetched and cached in MainDataBean before the product page is requested. The flags isLoading,
 * isRefresh and isLoadMore keep refresh and paging apart, and the product list is mirrored into
 * DetailInfoBean under this fragment's hashCode so onResume can restore it.
 */
package com.ixmezo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.api.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityBrandManager;
import com.ixmezo.activity.category.ActivityAllBrand;
import com.ixmezo.activity.collection.ActivityCollectionProduct;
import com.ixmezo.activity.coupon.ActivityCoupon;
import com.ixmezo.activity.order.ActivityOrderStatusNew;
import com.ixmezo.activity.product.ActivityGiftCardList;
import com.ixmezo.adapter.AdapterMainHeaderList;
import com.ixmezo.adapter.AdapterMainWaterFallList;
import com.ixmezo.adapter.AdapterMallGalleryNew;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.bean._270.main.IndexFirstBean290;
import com.ixmezo.bean._270.main.IndexSecondBean270;
import com.ixmezo.bean._270.main.MainDataBean;
import com.ixmezo.bean.main.AdvertBean290;
import com.ixmezo.bean.main.FashionBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.MainViewPager;
import com.ixmezo.view.MyListViewHeader;
import com.ixmezo.view.waterfall.BA_WaterfallView;
import com.ixmezo.view.waterfall.PLA_AbsListView;
import com.tool.cfg.Config;
import com.tool.ui.view.DotIndicatorView1;
import com.tool.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页fragment
 */
public class FragmentMain_270 extends BaseFragment implements
        BA_WaterfallView.MyWaterfallViewListener, AdapterView.OnItemClickListener, BA_WaterfallView.MyTouchUpListener,
        View.OnTouchListener {

    // 瀑布流列表
    private BA_WaterfallView main_list;

    // Layout-1
    private LinearLayout page_loading, ex_layout, content_empty;
    /**
     * Made visible when load results arrive; hidden by the no-network branch of the load error
     * handler and while a retry tap reloads.
     */
    private RelativeLayout content_layout;

    // 首页瀑布流商品信息
    private ArrayList<ListProductBean> productList;

    // 返回顶部
    private ImageView go_top_image;

    // handler相关
    private static final int HANDLER_ACTION_GET_MAIN_FIRST_DATA = 10001;
    /**
     * Codes 1000x start a request in onPostExecute, each after setTage with its own value. Codes
     * 2000x handle failures, 3000x apply parsed results, and 4000x are timers for the tips bar and
     * the banner rotation. Values must stay distinct because one switch dispatches on msg.what and
     * another on the reply tag.
     */
    private static final int HANDLER_ACTION_GET_MAIN_SECOND_DATA = 10002;
    private static final int HANDLER_ACTION_REFRESH_FRIST_DATA = 10003;
    private static final int HANDLER_ACTION_LOADMORE_DATA = 10004;
    private static final int HANDLER_ACTION_DATA_EX = 20001;
    private static final int HANDLER_ACTION_REFRESH_EX = 20002;
    private static final int HANDLER_ACTION_LOADMORE_RETURN_EX = 20003;
    private static final int HANDLER_ACTION_DATA_RETURN = 30001;
    private static final int HANDLER_ACTION_REFRESH_RETURN = 30002;
    private static final int HANDLER_ACTION_LOADMORE_RETURN = 30003;
    private static final int HANDLER_ACTION_REFRESH_SECOND_ONLY = 30004;
    private static final int HANDLER_ACTION_HIDE_MAIN_TOP_TIPS = 40002;
    private static final int HANDLER_ACTION_GALLERY_UPDATE = 40001;
    private static final int HANDLER_ACTION_SAVE_BRANDS = 10006;
    private static final int HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER_RETURN = 30005;
    private static final int HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER = 10005;
    private static final int HANDLER_ACTION_REFRESH_SECOND_DATA = 10007;

    /**
     * 1-based page of the product list. Load-more increments it before the request and the
     * load-more error path decrements it, so a failed page is retried with the same number.
     * refreshFragmentMain, a finished refresh and the brand-manager request set it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Items requested per page; sent as a string with every product-list request.
     */
    private int pageSize = 40;
    /**
     * Index passed to the banner ViewPager. The timer keeps incrementing it without wrapping, and
     * onPageSelected overwrites it with the page actually shown. Readers reduce it modulo the
     * gallery size, e.g. 7 with three images gives image 1.
     */
    private int currentBannerPosition = 0;

    // 首页第一个接口对应的实体类对象
    private IndexFirstBean290 indexFirstBean;
    // 首页第二个接口对应的实体类对象
    private IndexSecondBean270 indexSecondBean;
    // 缓存首页第一个接口对应的实体类对象
    private IndexFirstBean290 tempIndexFirstBean;
    // 缓存首页第二个接口对应的实体类对象
    private IndexSecondBean270 tempIndexSecondBean;
    // 已关注品牌的ID
    private String brandId;

    /**
     * The single handler shared by every request and timer here; initHandler creates it, and
     * onCreateView runs that before anything posts to it.
     */
    private HttpHandler httpHandler;

    /**
     * Header block added to the waterfall list. It wraps a plain ListView whose own header is the
     * banner, so banner and header sections scroll together above the products.
     */
    private View headerView;
    private ListView listview_main_header;
    private AdapterMainHeaderList adapterMainHeader;// 定制列表适配器
    private AdapterMainWaterFallList AdapterMainWaterFallList;// 首页瀑布流适配器
    private AdapterMallGalleryNew adapter_main_banner;// banner轮播图适配器

    private MainViewPager main_banner_viewpager;// banner轮播图viewpager
    private DotIndicatorView1 main_banner_imageindicatorview;// banner轮播图下的下标
    private View bannerView;

    // 异常页面图片、文本
    private ImageView iv_ex;
    private TextView tv_txt1, tv_txt2;

    private Context mContext;
    /**
     * Section descriptors for the header list, rebuilt by convertHeaderData on every header
     * refresh. Each entry is a fresh IndexFirstBean290 with one type flag set and the matching
     * data copied in, and list order is display order.
     */
    private ArrayList<IndexFirstBean290> mList;
    private LinearLayout main_top_tips;

    // listview 滑动距离
    private final static int SCROLLLIMIT = 4;
    /**
     * When true, the touch listener on the waterfall list returns true, so the list's own touch
     * handling is bypassed. It is cleared on the next ACTION_UP, so one setCanscoll(true) lasts at
     * most until the finger lifts.
     */
    private boolean canscoll = false;

    /**
     * True from onRefresh until a refresh result or refresh error is handled; the two parse
     * methods read it to choose the refresh route.
     */
    private boolean isRefresh = false;
    /**
     * True from onLoadMore until the load-more result or error arrives; convertSecondData reads it
     * to append to the stored product list instead of replacing it.
     */
    private boolean isLoadMore = false;
    /**
     * Guards against overlapping work: onRefresh and onLoadMore both start only when no load is
     * running.
     */
    private boolean isLoading = false;
    /**
     * Set by refreshBannerView when the gallery has images. The rotation tick re-arms itself only
     * while this is true, and the header height calculation receives it.
     */
    private boolean isHasBanner = false;
    /**
     * Computed in onScroll from the first visible child and read by onScrollChanged when the
     * scroll position grows.
     */
    private boolean isShowGoTopImage = false;
    /**
     * Raised as a side effect of getPageIndex. onResume consumes it once to restore the page index
     * and product list.
     */
    private boolean isFromMainToProductDetail = false;

    public void setCanscoll(boolean canscoll) {
        this.canscoll = canscoll;
    }

    /**
     * Order matters: the handler must exist before initView and loadData, because loadData posts
     * to it. The first banner rotation tick comes 5 s later, and later ticks come every 3 s.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mContext = inflater.getContext();
        View layout = inflater.inflate(R.layout.fragment_main_270, container,
                false);

        initHandler();
        initView(layout);
        loadData();
        // 5s后开启图片轮播
        httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 5000);

        return layout;
    }

    @Override
    public void onDestroyView() {
        // Drops pending banner ticks so rotation stops once the view is torn down.
        httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
        super.onDestroyView();
    }

    private void initView(View layout) {
        initListView(layout);
        initExLayout(layout);
    }

    /**
     * Reloads from scratch. It shows the loading view and resets paging, then takes the normal
     * route, since isRefresh is not set. That route ends in HANDLER_ACTION_DATA_RETURN or
     * HANDLER_ACTION_DATA_EX.
     */
    public void refreshFragmentMain() {
        page_loading.setVisibility(View.VISIBLE);
        pageIndex = 1;
        httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_MAIN_FIRST_DATA);
    }

    /**
     * Runs before super.onResume. Only when getPageIndex raised the flag does it read the page
     * index and product list that DetailInfoBean holds under this fragment's hashCode, so the
     * waterfall shows what is stored for that key.
     */
    @Override
    public void onResume() {
        if (isFromMainToProductDetail) {
            isFromMainToProductDetail = false;
            // Any exception is ignored: steps done before it stay applied, and later ones are
            // skipped.
            try {
                pageIndex = DetailInfoBean.INSTANCE.getPageIdxsMap(""
                        + this.hashCode());
                List<ListProductBean> mProductList = DetailInfoBean.INSTANCE
                        .getProducts(String.valueOf(this.hashCode()));
                AdapterMainWaterFallList.updateDataSet(mProductList);
            } catch (Exception e) {
            }
        }
        super.onResume();
    }

    /**
     * Finds the overlay views (loading, error, empty, go-to-top, tips) and routes their taps to
     * clickListener.
     */
    private void initExLayout(View layout) {
        go_top_image = (ImageView) layout.findViewById(R.id.go_top_image);
        main_top_tips = (LinearLayout) layout.findViewById(R.id.main_top_tips);
        // 缺省页布局
        ex_layout = (LinearLayout) layout.findViewById(R.id.ex_layout);
        content_empty = (LinearLayout) layout.findViewById(R.id.content_empty);
        page_loading = (LinearLayout) layout.findViewById(R.id.page_loading);
        content_layout = (RelativeLayout) layout
                .findViewById(R.id.content_layout);

        // set listener
        go_top_image.setOnClickListener(clickListener);
        ex_layout.setOnClickListener(clickListener);
        content_empty.setOnClickListener(clickListener);
        main_top_tips.setOnClickListener(clickListener);
        // 异常页面组件
        iv_ex = (ImageView) layout.findViewById(R.id.iv_ex);
        tv_txt1 = (TextView) layout.findViewById(R.id.tv_txt1);
        tv_txt2 = (TextView) layout.findViewById(R.id.tv_txt2);
    }

    /**
     * Sets up the waterfall list in this order: pull-to-refresh and load-more enabled, callbacks
     * pointed at this fragment, header views added, then the adapter attached.
     */
    private void initListView(View layout) {
        main_list = (BA_WaterfallView) layout.findViewById(R.id.main_list);
        // 设置滚动条无渐变效果(in and out)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            main_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        main_list.setPullRefreshEnable(true);
        main_list.setPullLoadEnable(true);
        main_list.setFooterBottomVisibility(View.GONE);
        main_list.setMyWaterfallViewListener(this);
        main_list.setMyTouchUpListener(this);
        // Touch guard driven by canscoll; the banner has its own listener in onTouch.
        main_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    canscoll = false;
                }
                return canscoll;
            }
        });
        // The banner view must exist first, because addHeaderListView installs bannerView as the
        // inner list's header.
        addBannerView();
        addHeaderListView();
        // Starts empty; refreshWaterFallView and the load-more handlers fill it later.
        AdapterMainWaterFallList = new AdapterMainWaterFallList(mContext);
        AdapterMainWaterFallList.setPreviousContext(this);
        main_list.setAdapter(AdapterMainWaterFallList);
        // Sets the refresh-time label at once, so the pull header shows a time before the first
        // pull.
        listViewReset();
    }

    private void addHeaderListView() {
        headerView = View.inflate(mContext, R.layout.layout_main_header_270,
                null);
        listview_main_header = (ListView) headerView
                .findViewById(R.id.listview_main_header);
        adapterMainHeader = new AdapterMainHeaderList(mContext, getActivity());
        // The banner is the header of the inner ListView, not of the waterfall list; the inner
        // list is then added as a single header of the waterfall list.
        listview_main_header.addHeaderView(bannerView);
        listview_main_header.setAdapter(adapterMainHeader);
        main_list.addHeaderView(headerView);
    }

    private void addBannerView() {
        bannerView = View.inflate(mContext, R.layout.layout_banner_main, null);
        main_banner_viewpager = (MainViewPager) bannerView
                .findViewById(R.id.main_banner_viewpager);
        // onTouch pauses rotation during drags and turns short taps into banner clicks.
        main_banner_viewpager.setOnTouchListener(this);
        main_banner_imageindicatorview = (DotIndicatorView1) bannerView
                .findViewById(R.id.main_banner_imageindicatorview);
        main_banner_viewpager
                .setOnPageChangeListener(bannerViewpagerChangeListener);

        // Created empty; refreshBannerView later supplies the image views and gallery beans.
        adapter_main_banner = new AdapterMallGalleryNew(getActivityArgument());
        main_banner_viewpager.setAdapter(adapter_main_banner);
    }

    /**
     * Called on first load and after a refresh. Each step reads indexFirstBean, so it must be set
     * before this runs.
     */
    private void refreshMainView() {
        refreshMainTopTips();
        refreshBannerView();
        refreshHeaderView();
    }

    /** 刷新提示信息 */
    private void refreshMainTopTips() {
        // Shows the tips bar for 2.5 s, after which HANDLER_ACTION_HIDE_MAIN_TOP_TIPS hides it.
        main_top_tips.setVisibility(View.VISIBLE);
        httpHandler.sendEmptyMessageDelayed(
                FragmentMain_270.HANDLER_ACTION_HIDE_MAIN_TOP_TIPS, 2500);
    }

    /** 刷新banner */
    private void refreshBannerView() {
        // A banner is built only when the gallery wrapper exists and its list is non-empty.
        if (indexFirstBean.getGallery() != null && !indexFirstBean.getGallery().getGallery().isEmpty()) {
            isHasBanner = true;

            // 设置大小
            main_banner_viewpager.getLayoutParams().height = (mContext
                    .getResources().getDisplayMetrics().widthPixels * 354 / 720);
            // Heights keep a 720:354 ratio to the screen width; on a 1080 px wide screen that is
            // 1080 * 354 / 720 = 531 px.
            List<ImageView> list = new ArrayList<ImageView>();
            ViewGroup.LayoutParams mparams = new ViewGroup.LayoutParams(mContext.getResources()
                    .getDisplayMetrics().widthPixels,
                    (mContext.getResources().getDisplayMetrics().widthPixels
                            * 354 / 720));

            // With exactly two images, four views are built, alternating image 0, 1, 0, 1 through
            // i % 2, while the indicator still gets size 2.
            if (indexFirstBean.getGallery().getGallery().size() == 2) {
                for (int i = 0; i < 4; i++) {
                    int i1 = i % 2 == 0 ? 0 : 1;
                    ImageView iv = new ImageView(mContext);
                    iv.setLayoutParams(mparams);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv.setFocusable(false);
                    iv.setFocusableInTouchMode(false);
                    // The URL asks for two thirds of the screen width, computed as width / 3 * 2
                    // with integer division: 1080 gives 720 and 1000 gives 666. The banner height
                    // goes with it.
                    String newUrl = Dao
                            .getInstance()
                            .newBuildImageURL(
                                    indexFirstBean.getGallery().getGallery()
                                            .get(i1).getPic(),
                                    mContext.getResources().getDisplayMetrics().widthPixels / 3 * 2,
                                    mContext.getResources().getDisplayMetrics().widthPixels * 354 / 720);
                    ImageLoader.getInstance().displayImage(newUrl, iv);
                    list.add(iv);
                }
            } else {
                for (int i = 0; i < indexFirstBean.getGallery().getGallery()
                        .size(); i++) {
                    ImageView iv = new ImageView(mContext);
                    iv.setLayoutParams(mparams);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv.setFocusable(false);
                    iv.setFocusableInTouchMode(false);
                    String newUrl = Dao
                            .getInstance()
                            .newBuildImageURL(
                                    indexFirstBean.getGallery().getGallery()
                                            .get(i).getPic(),
                                    mContext.getResources().getDisplayMetrics().widthPixels / 3 * 2,
                                    mContext.getResources().getDisplayMetrics().widthPixels * 354 / 720);
                    ImageLoader.getInstance().displayImage(newUrl, iv);
                    list.add(iv);
                }
            }
            // Setting the adapter again and then item 0 restarts the pager at its first page for
            // the new data.
            main_banner_viewpager.setAdapter(adapter_main_banner);
            currentBannerPosition = 0;
            main_banner_viewpager.setCurrentItem(currentBannerPosition);
            // Views and gallery beans go to the adapter together; with two images the view list is
            // twice as long as the bean list.
            adapter_main_banner.updateDataSet(list, indexFirstBean.getGallery()
                    .getGallery());
            main_banner_imageindicatorview.setSize(indexFirstBean.getGallery()
                    .getGallery().size());
            main_banner_imageindicatorview.setCurrentPos(0);
            // A single image does not re-arm rotation here. For any other count, a pending tick is
            // dropped and one is scheduled 5 s out, so repeated refreshes do not stack timers.
            if (indexFirstBean.getGallery().getGallery().size() != 1) {
                // 删除不必要的定时任务
                httpHandler
                        .removeMessages(FragmentMain_270.HANDLER_ACTION_GALLERY_UPDATE);
                httpHandler
                        .sendEmptyMessageDelayed(
                                FragmentMain_270.HANDLER_ACTION_GALLERY_UPDATE,
                                5000);
            }
        } else {
            // With isHasBanner false, the rotation chain ends at its next tick.
            isHasBanner = false;

            // 设置listview顶部高度为0
            main_banner_viewpager.getLayoutParams().height = 0;
            main_banner_imageindicatorview.getLayoutParams().height = 0;
        }
    }

    /** 刷新首页头部栏目数据(除banner) */
    private void refreshHeaderView() {
        // convertHeaderData runs first so mList is built before the adapter receives it.
        convertHeaderData();

        if (adapterMainHeader != null && indexSecondBean != null && indexSecondBean.getList() != null) {
            // Only set when the product payload has a list; its systime string must parse as a
            // long.
            adapterMainHeader.setSystemTime(Long.parseLong(indexSecondBean
                    .getSystime()));
        }
        adapterMainHeader.updateDataSet(mList);

        // Resizes the inner list to fit its rows so it can sit inside the waterfall header; the
        // banner flag and banner height are passed along for the banner row.
        GlobalUtils.reSetListViewHeight(listview_main_header,
                adapterMainHeader, isHasBanner, mContext
                        .getResources().getDisplayMetrics().widthPixels * 354 / 720);

    }

    /**
     * Turns the optional parts of indexFirstBean into an ordered list of section beans, skipping
     * any part that is missing or empty. The order is: old adverts, entrance, releases with worth,
     * each valid new advert, new goods, operation, fashion, then a recommendation marker when the
     * product list is non-empty. With indexFirstBean null, the list ends empty.
     */
    private void convertHeaderData() {
        if (mList == null) {
            mList = new ArrayList<IndexFirstBean290>();
        } else {
            mList.clear();
        }
        if (indexFirstBean != null) {
            // 老3个
            if (indexFirstBean.getAdvert() != null && indexFirstBean.getAdvert().getList() != null && indexFirstBean.getAdvert().getList().size() >= 3) {
                // The old advert block needs at least three entries; with two it is dropped.
                IndexFirstBean290 advertBean = new IndexFirstBean290();
                advertBean.setAdvertOld(true);
                advertBean.setAdvert(indexFirstBean.getAdvert());
                mList.add(advertBean);
            }
            if (indexFirstBean.getEntrance() != null && indexFirstBean.getEntrance().getList() != null && !indexFirstBean.getEntrance().getList().isEmpty()) {
                IndexFirstBean290 enterBean = new IndexFirstBean290();
                enterBean.setEnter(true);
                enterBean.setEntrance(indexFirstBean.getEntrance());
                mList.add(enterBean);
            }
            // Releases and worth share one section, and both must be non-empty.
            if (indexFirstBean.getReleases() != null && indexFirstBean.getReleases().getList() != null && !indexFirstBean.getReleases().getList().isEmpty() &&
                    indexFirstBean.getWorth() != null && indexFirstBean.getWorth().getList() != null && !indexFirstBean.getWorth().getList().isEmpty()) {
                IndexFirstBean290 saleBean = new IndexFirstBean290();
                saleBean.setReleaseAndWorthBuying(true);
                saleBean.setReleases(indexFirstBean.getReleases());
                saleBean.setWorth(indexFirstBean.getWorth());
                mList.add(saleBean);
            }

            if (indexFirstBean.getAdvertNew() != null && indexFirstBean.getAdvertNew().getList() != null && !indexFirstBean.getAdvertNew().getList().isEmpty()) {
                for (int i = 0; i < indexFirstBean.getAdvertNew().getList().size(); i++) {
                    // A new advert is kept only if it has a non-empty model and neither height nor
                    // width is the string "0".
                    if (indexFirstBean.getAdvertNew().getList().get(i) != null &&
                            indexFirstBean.getAdvertNew().getList().get(i).getModel() != null && !indexFirstBean.getAdvertNew().getList().get(i).getModel().isEmpty()
                            && !"0".equals(indexFirstBean.getAdvertNew().getList().get(i).getHeight()) && !"0".equals(indexFirstBean.getAdvertNew().getList().get(i).getWidth())) {
                        IndexFirstBean290 advertBean = new IndexFirstBean290();
                        // groupId is the position in the source list, so skipped entries leave
                        // gaps: if entry 1 of three fails the check, the kept beans carry 0 and 2.
                        advertBean.setGroupId(i);
                        // Only the source entry at index 0 gets hideLine, and only if it passed
                        // the check; the flag is set on the source bean itself.
                        if (i == 0) {
                            indexFirstBean.getAdvertNew().getList().get(i).setHideLine(true);
                        }
                        advertBean.setAdvert290(indexFirstBean.getAdvertNew().getList().get(i));
                        advertBean.setAdvert(true);
                        mList.add(advertBean);
                    }
                }
            }

            // 新节
            if (indexFirstBean.getNewGoods() != null && indexFirstBean.getNewGoods().getList() != null && !indexFirstBean.getNewGoods().getList().isEmpty()) {
                IndexFirstBean290 newGoodsBean = new IndexFirstBean290();
                newGoodsBean.setNewGoods(true);
                newGoodsBean.setNewGoods(indexFirstBean.getNewGoods());
                mList.add(newGoodsBean);
            }
            // 上新
            if (indexFirstBean.getOperation() != null && indexFirstBean.getOperation().getList() != null && !indexFirstBean.getOperation().getList().isEmpty()) {
                IndexFirstBean290 operationBean = new IndexFirstBean290();
                operationBean.setOperation(true);
                operationBean.setOperation(indexFirstBean.getOperation());
                mList.add(operationBean);
            }
            if (indexFirstBean.getFashion() != null && indexFirstBean.getFashion().getList() != null && !indexFirstBean.getFashion().getList().isEmpty()) {
                IndexFirstBean290 fashionBean = new IndexFirstBean290();
                fashionBean.setFashion(true);
                fashionBean.setFashion(indexFirstBean.getFashion());
                if (indexFirstBean.getMoreFashion() != null) {
                    fashionBean.setMoreFashion(indexFirstBean.getMoreFashion());
                }
                mList.add(fashionBean);
            }
            // 为你推荐
            if (indexSecondBean != null && indexSecondBean.getList() != null && !indexSecondBean.getList().isEmpty()) {
                // The marker carries no data; the products themselves live in the waterfall
                // adapter.
                IndexFirstBean290 commendBean = new IndexFirstBean290();
                commendBean.setCommend(true);
                mList.add(commendBean);
            }
        }
    }

    /** 刷新瀑布流数据 */
    private void refreshWaterFallView() {
        // 瀑布流
        if (AdapterMainWaterFallList != null && indexSecondBean != null && indexSecondBean.getList() != null) {
            // Replaces the waterfall contents with the list in indexSecondBean. Its callers are
            // the full-load, refresh and second-only results, whereas load-more appends with
            // addDataSet.
            AdapterMainWaterFallList.setSystemTime(Long
                    .parseLong(indexSecondBean.getSystime()));
            AdapterMainWaterFallList.updateDataSet(indexSecondBean.getList());
        }
    }

    /**
     * Acts only for a logged-in user. It reads "native_type" from Config (0 when absent) and opens
     * the coupon, gift card, order or collection screen for values 1 to 4; any other value does
     * nothing.
     */
    public void jumpToActivity() {
        if (Dao.getInstance().getUser().isLogin()) {
            int mRefContent = Config.getInt(getContextArgument(), "native_type",
                    0);
            Intent intent_allorder = null;
            switch (mRefContent) {
                case TYPE_COUPON:
                    // 折扣券页
                    checkLoginToForward(new Intent(getActivity(),
                            ActivityCoupon.class), getActivity());
                    break;
                case TYPE_GIFTCARD:
                    // 礼品卡页
                    checkLoginToForward(new Intent(getActivity(),
                            ActivityGiftCardList.class), getActivity());
                    break;
                case TYPE_ORDER:
                    // 跳到订单页
                    intent_allorder = new Intent(getActivity(),
                            ActivityOrderStatusNew.class);
                    intent_allorder.putExtra("type", 102);// 全部订单
                    checkLoginToForward(intent_allorder, getActivity());
                    break;
                case TYPE_COLLECTION:
                    // 收藏页
                    checkLoginToForward(new Intent(getActivity(),
                            ActivityCollectionProduct.class), getActivity());
                    break;
            }
        }
    }

    private static final int TYPE_COUPON = 1;
    private static final int TYPE_GIFTCARD = 2;
    private static final int TYPE_ORDER = 3;
    private static final int TYPE_COLLECTION = 4;

    // 登陆后跳转checkLoginToForward
    private void checkLoginToForward(Intent intent, Activity act) {
        // Starts the intent directly; the login test is the isLogin check in jumpToActivity.
        act.startActivity(intent);
    }

    @SuppressWarnings("static-access")
    private void initHandler() {
        httpHandler = new HttpHandler(getActivity()) {

            @Override
            public void doInBackground(Message msg) {
                Bundle data = msg.getData();
                // The reply tag selects the parser. Only the brand-manager tag asks
                // checkMainSecondData for second-only handling.
                int tage = data.getInt("tage");
                String json = data.getString("data");
                // data数据处理
                switch (tage) {
                    // 首页第一个接口
                    case HANDLER_ACTION_GET_MAIN_FIRST_DATA:
                    case HANDLER_ACTION_REFRESH_FRIST_DATA:
                        // Initial and refresh replies share one parser, which tells them apart
                        // through isRefresh and the tag.
                        checkMainFirstData(json, tage);
                        break;
                    // 首页第二个接口
                    case HANDLER_ACTION_GET_MAIN_SECOND_DATA:
                    case HANDLER_ACTION_LOADMORE_DATA:
                    case HANDLER_ACTION_REFRESH_SECOND_DATA:
                        // Initial, load-more and refresh product pages share one parser; the tag
                        // then picks the result code it posts.
                        checkMainSecondData(false, json, tage);
                        break;
                    case HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER:
                        checkMainSecondData(true, json, tage);
                        break;
                }
            }

            @Override
            protected void onPostExecute(Message msg) {
                // msg.what picks the action: request codes set the tag and start an HttpRequest
                // call, and result codes update views.
                int action = msg.what;
                switch (action) {
                    // 获取首页第一个接口数据
                    case HANDLER_ACTION_GET_MAIN_FIRST_DATA:
                        httpHandler
                                .setTage(HANDLER_ACTION_GET_MAIN_FIRST_DATA);
                        HttpRequest.getMainFirstInfo(httpHandler, 20000);
                        break;
                    // 获取瀑布流数据
                    case HANDLER_ACTION_GET_MAIN_SECOND_DATA:
                        httpHandler
                                .setTage(HANDLER_ACTION_GET_MAIN_SECOND_DATA);
                        HttpRequest.getRecommendProduct(httpHandler,
                                20000, pageIndex + "",
                                pageSize + "", "3");
                        break;
                    // 刷新首页第一个接口
                    case HANDLER_ACTION_REFRESH_FRIST_DATA:
                        httpHandler
                                .setTage(HANDLER_ACTION_REFRESH_FRIST_DATA);
                        HttpRequest.getMainFirstInfo(httpHandler, 20000);
                        break;
                    // 加载下一页
                    case HANDLER_ACTION_LOADMORE_DATA:
                        // Incremented before the request. HANDLER_ACTION_LOADMORE_RETURN_EX undoes
                        // it, so page 3 failing returns pageIndex to 2.
                        pageIndex++;
                        httpHandler.setTage(HANDLER_ACTION_LOADMORE_DATA);
                        HttpRequest.getRecommendProduct(httpHandler,
                                20000, pageIndex + "",
                                pageSize + "", "3");
                        break;
                    // 刷新瀑布流begin
                    case HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER:
                        // Restarts paging before fetching the first page again.
                        pageIndex = 1;
                        httpHandler
                                .setTage(HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER);
                        HttpRequest.getRecommendProduct(httpHandler,
                                20000, pageIndex + "",
                                pageSize + "", "3");
                        break;
                    case HANDLER_ACTION_SAVE_BRANDS:
                        httpHandler.setTage(HANDLER_ACTION_SAVE_BRANDS);
                        HttpRequest.saveBrandInfo(httpHandler,
                                20000, brandId);
                        break;
                    case HANDLER_ACTION_REFRESH_SECOND_DATA:
                        httpHandler
                                .setTage(HANDLER_ACTION_REFRESH_SECOND_DATA);
                        // Requests page "1" without touching pageIndex, so a failed refresh leaves
                        // the load-more position as it was.
                        HttpRequest.getRecommendProduct(httpHandler,
                                20000, "1",
                                pageSize + "", "3");
                        break;
                    // 首页异常处理
                    case HANDLER_ACTION_DATA_EX:
                        // Initial-load failure: clears busy state and the loading view. It then
                        // shows the empty view when the network is up, or the no-network view with
                        // content hidden when it is down.
                        isLoading = false;
                        main_list.stopLoadMore();
                        content_empty.setVisibility(View.GONE);
                        // 隐藏loading...
                        page_loading.setVisibility(View.GONE);
                        // 判断网络异常
                        if (NetworkUtils.isNetworkAvailable(mContext)) {
                            content_empty.setVisibility(View.VISIBLE);
                            ex_layout.setVisibility(View.GONE);
                        } else {
                            content_layout.setVisibility(View.GONE);
                            ex_layout.setVisibility(View.VISIBLE);
                            setNoNetWorkLayout();
                        }
                        break;
                    case HANDLER_ACTION_REFRESH_EX:
                        // A failed refresh keeps the old content and shows a toast only when there
                        // is no network.
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext,
                                    mContext.getString(R.string.not_network),
                                    Toast.LENGTH_SHORT).show();
                        }
                        isRefresh = false;
                        isLoading = false;
                        // Stops the pull header and updates the refresh-time label.
                        listViewReset();
                        break;
                    case HANDLER_ACTION_LOADMORE_RETURN_EX:
                        isLoading = false;
                        isLoadMore = false;
                        pageIndex--;
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext,
                                    mContext.getString(R.string.not_network),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // 刷新瀑布流
                        if (indexSecondBean != null) {
                            AdapterMainWaterFallList.setSystemTime(Long
                                    .parseLong(indexSecondBean.getSystime()));
                            AdapterMainWaterFallList
                                    .addDataSet(indexSecondBean.getList());
                        }
                        main_list.stopLoadMore();
                        break;
                    // 获取首页数据返回
                    case HANDLER_ACTION_DATA_RETURN:
                        // Full-load result: builds the tips, banner, header sections and waterfall
                        // from the stored beans.
                        isLoading = false;
                        refreshMainView();
                        refreshWaterFallView();
                        // A missing or empty first page disables load-more; a non-empty one just
                        // stops the footer.
                        if (indexSecondBean != null
                                && indexSecondBean.getList() != null
                                && !indexSecondBean.getList().isEmpty()) {
                            main_list.stopLoadMore();
                        } else {
                            main_list.setPullLoadEnable(false);
                        }
                        content_empty.setVisibility(View.GONE);
                        content_layout.setVisibility(View.VISIBLE);
                        page_loading.setVisibility(View.GONE);
                        ex_layout.setVisibility(View.GONE);
                        break;
                    // 加载更多返回
                    case HANDLER_ACTION_LOADMORE_RETURN:
                        isLoading = false;
                        isLoadMore = false;
                        // Appends the page only when a server time is present, since setSystemTime
                        // receives it parsed as a long.
                        if (indexSecondBean != null
                                && indexSecondBean.getSystime() != null) {
                            AdapterMainWaterFallList.setSystemTime(Long
                                    .parseLong(indexSecondBean.getSystime()));
                            AdapterMainWaterFallList
                                    .addDataSet(indexSecondBean.getList());
                        }
                        // An empty page turns load-more off; a null list leaves it on.
                        if (indexSecondBean != null
                                && indexSecondBean.getList() != null
                                && indexSecondBean.getList().isEmpty()) {
                            main_list.setPullLoadEnable(false);
                        }
                        main_list.stopLoadMore();
                        break;
                    // 刷新返回
                    case HANDLER_ACTION_REFRESH_RETURN:
                        if (isRefresh) {
                            currentBannerPosition = 0;
                        }
                        isRefresh = false;
                        isLoading = false;
                        pageIndex = 1;
                        refreshMainView();
                        refreshWaterFallView();
                        // Re-enables load-more, which an earlier empty page may have turned off.
                        main_list.setPullLoadEnable(true);
                        listViewReset();
                        content_empty.setVisibility(View.GONE);
                        break;
                    case HANDLER_ACTION_HIDE_MAIN_TOP_TIPS:
                        main_top_tips.setVisibility(View.GONE);
                        break;
                    // 刷新瀑布流结束
                    case HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER_RETURN:
                        isLoading = false;
                        refreshWaterFallView();
                        if (indexSecondBean != null
                                && indexSecondBean.getList() != null
                                && !indexSecondBean.getList().isEmpty()) {
                            main_list.stopLoadMore();
                        } else {
                            main_list.setPullLoadEnable(false);
                        }
                        content_empty.setVisibility(View.GONE);
                        content_layout.setVisibility(View.VISIBLE);
                        page_loading.setVisibility(View.GONE);
                        ex_layout.setVisibility(View.GONE);
                        break;
                    // Redraws only the waterfall with the freshly parsed page; banner and header
                    // sections keep their data.
                    case HANDLER_ACTION_REFRESH_SECOND_ONLY:
                        refreshWaterFallView();
                        break;
                    case HANDLER_ACTION_GALLERY_UPDATE:
                        // Each tick schedules the next one 3 s later, but only while isHasBanner
                        // is true. Once it is false, the chain ends until refreshBannerView or a
                        // banner touch arms it again.
                        if (isHasBanner) {
                            // 下拉刷新进行中(头部状态1)时不轮播
                            if (!isRefresh
                                    && main_list.getHeadState() != 1) {
                                // The index grows without wrapping; the indicator and clicks use
                                // it modulo the gallery size.
                                currentBannerPosition++;
                                main_banner_viewpager
                                        .setCurrentItem(currentBannerPosition);
                            }
                            httpHandler
                                    .removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
                            httpHandler.sendEmptyMessageDelayed(
                                    HANDLER_ACTION_GALLERY_UPDATE, 3000);
                        }
                        break;
                }
            }
        };
    }

    private void loadData() {
        // Reuses MainDataBean's cached payloads when both exist and skips the network; otherwise
        // it starts the first request.
        if (MainDataBean.INSTANCE.getIndexFirstBean290() == null || MainDataBean.INSTANCE.getIndexSecondBean270() == null) {
            httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_MAIN_FIRST_DATA);
        } else {
            indexFirstBean = MainDataBean.INSTANCE.getIndexFirstBean290();
            indexSecondBean = MainDataBean.INSTANCE.getIndexSecondBean270();
            // Rebuilds this fragment's DetailInfoBean entry from the cached list before the result
            // is shown.
            convertSecondData();
            httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
        }
    }

    /**
     * Stops both the pull header and the footer, then updates the refresh-time label.
     */
    private void listViewReset() {
        main_list.stopRefresh();
        main_list.stopLoadMore();
        String key = getString(R.string.main_tab_mall);
        // 刷新后获取本地刷新时间并赋值Def
        String time = PreferencesTool.getRefreshTime(getActivity(), key);
        // Reads the stored time before overwriting it, so the label shows the previous reset; an
        // empty stored value shows the default text.
        main_list
                .setRefreshTime(("".equalsIgnoreCase(time)) ? getString(R.string.my_listview_header_last_time_def)
                        : time);
        // Saves the current date for the next reset, under the localized mall tab title as key.
        PreferencesTool.setRefreshTime(getActivity(), key, GlobalUtils.getDate());
    }

    /** 无网络视图 */
    private void setNoNetWorkLayout() {
        // Switches the error view to the no-network image and text and hides the second text line.
        iv_ex.setImageResource(R.drawable.ic_not_network);
        String strr = getString(R.string.not_networkview);
        tv_txt1.setText(strr);
        tv_txt2.setVisibility(View.GONE);
    }

    /**
     * Parses the first payload. On refresh it is parsed into tempIndexFirstBean first, so a bad
     * reply leaves indexFirstBean and the shown content untouched and goes to the refresh error.
     */
    private void checkMainFirstData(String json, int tage) {
        if (isRefresh) {
            tempIndexFirstBean = JsonUtil.INSTANCE.getIndexFirst290(json);
        }
        if (isRefresh && tempIndexFirstBean == null) {
            httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
        } else {
            // 解析
            indexFirstBean = JsonUtil.INSTANCE
                    .getIndexFirst290(json);
            if (indexFirstBean != null) {
                if (indexFirstBean.getSysTime() != null) {
                    // Stores server time minus device time in milliseconds: a server time of
                    // 1,000,500 against a device time of 1,000,000 stores 500. sysTime must parse
                    // as a long.
                    PreferencesTool.setDifferenceTime(getActivity(),
                            Long.parseLong(indexFirstBean.getSysTime()) - System.currentTimeMillis());
                }
            }
            // A null parse is an error, and the tag decides whether it is the initial-load or the
            // refresh error.
            if (indexFirstBean == null) {
                switch (tage) {
                    case HANDLER_ACTION_GET_MAIN_FIRST_DATA:
                        httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
                        break;
                    case HANDLER_ACTION_REFRESH_FRIST_DATA:
                        httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
                        break;
                }
            } else {
                // 缓存FIRST数据
                MainDataBean.INSTANCE.setIndexFirstBean270(indexFirstBean);
                // The product request follows only after the first payload succeeds: a refresh
                // fetches page 1, and a normal load fetches pageIndex.
                if (isRefresh) {
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_SECOND_DATA);
                } else {
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_MAIN_SECOND_DATA);
                }
            }
        }
    }

    /**
     * Parses a product page. As with the first payload, a refresh parses into tempIndexSecondBean
     * first and goes to the refresh error on null.
     */
    private void checkMainSecondData(boolean isOnlyRefreshSecond, String json,
                                     int tage) {
        if (isRefresh) {
            tempIndexSecondBean = JsonUtil.INSTANCE.getIndexSecond270(json);
        }
        if (isRefresh && tempIndexSecondBean == null) {
            httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
        } else {
            // 解析
            indexSecondBean = JsonUtil.INSTANCE
                    .getIndexSecond270(json);
            // indexSecondBean now holds only this reply's page, and convertSecondData copies it
            // into DetailInfoBean before any result code is posted.
            convertSecondData();
            // The flag is true only for the brand-manager tag, whose result just redraws the
            // waterfall through HANDLER_ACTION_REFRESH_SECOND_ONLY.
            if (!isOnlyRefreshSecond) {
                switch (tage) {
                    // Only full loads and refreshes store the page in MainDataBean; load-more
                    // pages are not cached there.
                    case HANDLER_ACTION_GET_MAIN_SECOND_DATA:
                        if (indexSecondBean == null) {
                            httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
                        } else {
                            // 缓存两个接口数据for refresh
                            MainDataBean.INSTANCE.setIndexSecondBean270(indexSecondBean);
                            httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
                        }
                        break;
                    case HANDLER_ACTION_LOADMORE_DATA:
                        if (indexSecondBean == null) {
                            httpHandler.sendEmptyMessage(HANDLER_ACTION_LOADMORE_RETURN_EX);
                        } else {
                            httpHandler.sendEmptyMessage(HANDLER_ACTION_LOADMORE_RETURN);
                        }
                        break;
                    case HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER:
                        if (indexSecondBean != null) {
                            httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER_RETURN);
                        }
                        break;
                    case HANDLER_ACTION_REFRESH_SECOND_DATA:
                        if (indexSecondBean == null) {
                            httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
                        } else {
                            // 缓存两个接口数据for refresh
                            MainDataBean.INSTANCE.setIndexSecondBean270(indexSecondBean);
                            httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
                        }
                        break;
                }
            } else {
                httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_SECOND_ONLY);
            }
        }
    }

    /** 缓存瀑布流数据 */
    private void convertSecondData() {
        // Does nothing when there is no list. Otherwise productList is reset to this reply's page
        // and handed to DetailInfoBean under this.hashCode(): appended during load-more, replacing
        // the stored list otherwise.
        if (indexSecondBean != null && indexSecondBean.getList() != null) {
            if (productList == null) {
                productList = new ArrayList<ListProductBean>();
            } else {
                productList.clear();
            }
            productList.addAll(indexSecondBean.getList());
            if (isLoadMore) {
                DetailInfoBean.INSTANCE.addProducts(String.valueOf(this.hashCode()),
                        productList);
            } else {
                DetailInfoBean.INSTANCE.updateProducts(
                        String.valueOf(this.hashCode()), productList);
            }
        }
    }

    @Override
    public void onRefresh() {
        // isLoading makes refresh and load more exclude each other. The chained
        // REFRESH_SECOND_DATA fetches the first page; pageIndex goes back to 1 when it returns.
        if (!isLoading && !isLoadMore) {
            // Both flags are set before posting, so onLoadMore stays blocked until the refresh
            // finishes.
            isLoading = true;
            isRefresh = true;

            // 埋点(刷新首页)
            SPAnalyticTool.INSTANCE.addEvent(
                    "RefreshHome", "", "",
                    getContextArgument().getResources().getString(R.string.the_new));

            httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_FRIST_DATA);
        }
    }

    @Override
    public void onLoadMore() {
        // Skipped while a load or refresh runs, so paging never starts alongside a refresh from
        // here.
        if (!isLoading && !isRefresh) {
            isLoading = true;
            // Set before the request so convertSecondData, which runs when the reply is parsed,
            // appends rather than replaces.
            isLoadMore = true;
            httpHandler.sendEmptyMessage(HANDLER_ACTION_LOADMORE_DATA);
        }
    }

    /**
     * Decides from the first child whether the go-to-top button may appear: not while the pull
     * header is first. A first child with zero height hides the button at once.
     */
    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (view.getChildAt(0) != null) {
            // - 显示隐藏回到顶部 begin
            if (view.getChildAt(0) instanceof MyListViewHeader) {
                isShowGoTopImage = false;
            } else {
                isShowGoTopImage = true;
            }

            if (view.getChildAt(0).getHeight() == 0) {
                go_top_image.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollChanged(float x, float y, float oldx, float oldy) {
        // Reacts only to moves larger than SCROLLLIMIT (4). y falling from 100 to 95 hides the
        // button; y rising from 100 to 103 changes nothing; y rising to 105 shows it if onScroll
        // allowed it.
        if (oldy > y && (oldy - y) > SCROLLLIMIT) {
            go_top_image.setVisibility(View.GONE);
        } else if (oldy < y && (y - oldy) > SCROLLLIMIT) {
            if (isShowGoTopImage) {
                go_top_image.setVisibility(View.VISIBLE);
            } else {
                go_top_image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles taps on the overlay views; the retry views clear every overlay, show loading and
     * start the first request.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ex_layout:
                case R.id.content_empty:
                    // 刷新首页
                    content_layout.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    ex_layout.setVisibility(View.GONE);
                    page_loading.setVisibility(View.VISIBLE);
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_MAIN_FIRST_DATA);
                    break;
                case R.id.go_top_image:
                    // 回到顶部
                    SPAnalyticTool.INSTANCE.addEvent(
                            "HomeReturnTop", "", "",
                            "");
                    // Sets the same adapter again; nothing is fetched.
                    main_list.setAdapter(AdapterMainWaterFallList);
                    break;
                case R.id.image_setting_brands_main:
                    // 关注品牌
                    Intent brandManagerIntent = new Intent(getActivity(), ActivityBrandManager.class);
                    // Started through the host activity with request code 1001, so the result
                    // reaches the activity's onActivityResult.
                    getActivity().startActivityForResult(brandManagerIntent, 1001);
                    break;
                case R.id.adapter_main_allbrand:
                    Intent allBrandIntent = new Intent(mContext, ActivityAllBrand.class);
                    mContext.startActivity(allBrandIntent);
                    break;
            }
        }
    };

    /**
     * Down point and latest point of a banner gesture, kept across onTouch calls.
     */
    PointF downP = new PointF();
    PointF curP = new PointF();

    // banner轮播图
    // 点击屏幕控制banner轮播图连续播放
    @Override
    public boolean onTouch(View v, MotionEvent arg0) {
        curP.x = arg0.getX();
        curP.y = arg0.getY();

        // A touch pauses rotation and keeps the parent from taking the gesture.
        if (arg0.getAction() == MotionEvent.ACTION_DOWN) {
            httpHandler
                    .removeMessages(FragmentMain_270.HANDLER_ACTION_GALLERY_UPDATE);
            downP.x = arg0.getX();
            downP.y = arg0.getY();
            // 此句代码是为了通知他的父parent不要拦截TouchEven
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (arg0.getAction() == MotionEvent.ACTION_MOVE) {
            httpHandler
                    .removeMessages(FragmentMain_270.HANDLER_ACTION_GALLERY_UPDATE);
            // Mostly vertical drags are released to the parent so the waterfall can scroll; mostly
            // horizontal ones stay with the pager.
            if (Math.abs(curP.y - downP.y) > Math.abs(curP.x - downP.x)) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Lifting the finger restarts rotation in 3 s.
        if (arg0.getAction() == MotionEvent.ACTION_UP) {
            httpHandler
                    .removeMessages(FragmentMain_270.HANDLER_ACTION_GALLERY_UPDATE);
            httpHandler.sendEmptyMessageDelayed(
                    FragmentMain_270.HANDLER_ACTION_GALLERY_UPDATE, 3000);

            int downX = (int) downP.x;
            int curX = (int) curP.x;
            int downY = (int) downP.y;
            int curY = (int) curP.y;

            // Movement under 7 px on both axes counts as a tap. Down at (100, 50) and up at (104,
            // 53) differ by 4 and 3, so the banner click runs and the event is consumed.
            if (Math.abs(downX - curX) < 7 && Math.abs(downY - curY) < 7) {
                clickGalleryItem();
                return true;
            }
        }
        return false;
    }

    /**
     * Besides returning the page, it raises isFromMainToProductDetail, so the next onResume
     * restores state from DetailInfoBean.
     */
    public int getPageIndex() {
        isFromMainToProductDetail = true;
        return pageIndex;
    }

    /**
     * Maps the current banner index onto the gallery with modulo; index 5 with two images selects
     * image 1. It records the click with Dao.buryingPoint, then opens the target described by
     * name, type and refContent. type must be a decimal integer string.
     */
    public void clickGalleryItem() {
        List<GalleryBean> mGalleryList = indexFirstBean.getGallery()
                .getGallery();
        if (mGalleryList != null) {
            int currentBannerPositionClick = currentBannerPosition
                    % mGalleryList.size();
            Dao.getInstance().buryingPoint(1,
                    currentBannerPositionClick);
            String name = mGalleryList.get(currentBannerPositionClick)
                    .getName();
            String type = mGalleryList.get(currentBannerPositionClick)
                    .getType();
            String refContent = mGalleryList
                    .get(currentBannerPositionClick).getRefContent();
            TransferBean transBean = new TransferBean();
            transBean.setName(name);
            transBean.setRefContent(refContent);
            transBean.setType(Integer.parseInt(type));
            Dao.getInstance().jumpNormalEntrance(getActivityArgument(),
                    transBean, -1, 1, currentBannerPositionClick);
        }
    }

    @Override
    public void onTouchUp() {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // position indexes the fashion list directly, and the entry's type must parse as an int.
        FashionBean mBean = indexFirstBean.getFashion().getList().get(position);
        String name = mBean.getName();
        String type = mBean.getType();
        String refContent = mBean.getRefContent();
        TransferBean transBean = new TransferBean();
        transBean.setName(name);
        transBean.setRefContent(refContent);
        transBean.setType(Integer.parseInt(type));
        Dao.getInstance().jumpNormalEntrance(getActivity(), transBean, -1);
    }

    /** banner轮播图 viewpager callback begin **/
    private ViewPager.OnPageChangeListener bannerViewpagerChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Ignored until a non-empty gallery is loaded. After that it keeps
            // currentBannerPosition in step with the page shown, swipes included, and maps it onto
            // the indicator with modulo.
            if (indexFirstBean != null && indexFirstBean.getGallery() != null && !indexFirstBean.getGallery().getGallery().isEmpty()) {
                currentBannerPosition = position;
                main_banner_imageindicatorview
                        .setCurrentPos(position
                                % indexFirstBean.getGallery().getGallery().size());
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
}
