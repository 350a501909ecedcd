/*
 * Builds a home screen as one pull-to-refresh list: a banner header that advances on a timer, then
 * rows for the first-page modules, then recommended products shown two per row. Data arrives in
 * two steps through one HttpHandler. The first request fills indexFirstBean, and only if that
 * parses does a paged second request fill indexSecondBean and productList; convertData then
 * rebuilds mList, and a return message updates the views. The flags isLoading, isRefresh and
 * isLoadMore keep pull refresh and load more from overlapping. Products are also kept in
 * DetailInfoBean under this fragment's hash code, so onResume can rebuild the rows and scroll back
 * after getPageIndex has been called.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ixmezo.adapter.AdapterMallGalleryNew;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.bean._270.main.IndexFirstBean290;
import com.ixmezo.bean._270.main.IndexSecondBean270;
import com.ixmezo.bean._270.main.MainDataBean;
import com.ixmezo.bean.main.FashionBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.MainViewPager;
import com.ixmezo.view.MyListView;
import com.ixmezo.view.MyListViewHeader;
import com.ixmezo.view.waterfall.BA_WaterfallView;
import com.tool.cfg.Config;
import com.tool.ui.view.DotIndicatorView1;
import com.tool.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for list item clicks, banner touches, the list's refresh and load-more
 * callbacks, and scroll changes. All network results and timed UI changes go through the
 * httpHandler that initHandler creates.
 */
public class FragmentMain_293 extends BaseFragment implements AdapterView.OnItemClickListener,
        BA_WaterfallView.MyTouchUpListener, View.OnTouchListener, MyListView.IMyListViewListener,
        AbsListView.OnScrollListener {

    /**
     * Codes starting 1000x start a request, 2000x report a failed step, 3000x apply a successful
     * step, and 4000x drive timed UI changes. Each code is sent as a Message what and handled in
     * onPostExecute. The request codes are also passed to setTage and read back from the "tage"
     * bundle entry in doInBackground.
     */
    private static final int HANDLER_ACTION_GET_MAIN_FIRST_DATA = 10001;

    private static final int HANDLER_ACTION_GET_MAIN_SECOND_DATA = 10002;

    private static final int HANDLER_ACTION_REFRESH_FRIST_DATA = 10003;

    private static final int HANDLER_ACTION_LOADMORE_DATA = 10004;

    private static final int HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER = 10005;

    private static final int HANDLER_ACTION_SAVE_BRANDS = 10006;

    private static final int HANDLER_ACTION_REFRESH_SECOND_DATA = 10007;

    private static final int HANDLER_ACTION_DATA_EX = 20001;

    private static final int HANDLER_ACTION_REFRESH_EX = 20002;

    private static final int HANDLER_ACTION_LOADMORE_RETURN_EX = 20003;

    private static final int HANDLER_ACTION_DATA_RETURN = 30001;

    private static final int HANDLER_ACTION_REFRESH_RETURN = 30002;

    /**
     * Sent when checkMainSecondData is called with isOnlyRefreshSecond set; onPostExecute handles
     * it by doing nothing.
     */
    private static final int HANDLER_ACTION_REFRESH_SECOND_ONLY = 30004;

    private static final int HANDLER_ACTION_LOADMORE_RETURN = 30003;

    private static final int HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER_RETURN = 30005;

    private static final int HANDLER_ACTION_GALLERY_UPDATE = 40001;

    private static final int HANDLER_ACTION_HIDE_MAIN_TOP_TIPS = 40002;

    /**
     * Created in initHandler. It carries both the HTTP requests and the fragment's own delayed UI
     * messages, so removeMessages on it cancels pending timers such as the banner auto-advance.
     */
    private HttpHandler httpHandler;

    /**
     * One-based page number for recommended products. Load more increments it before the request
     * and decrements it again if the response does not parse, so it stays on the last page that
     * loaded.
     */
    private int pageIndex = 1;

    /**
     * Products per recommended page; 40 products fill 20 two-product rows.
     */
    private int pageSize = 40;

    /**
     * Row models handed to adapterMainHeader. convertData clears and refills this same instance
     * rather than replacing it.
     */
    private ArrayList<IndexFirstBean290> mList;

    private IndexFirstBean290 indexFirstBean;

    private IndexSecondBean270 indexSecondBean;

    // banner
    private MainViewPager main_banner_viewpager;

    private DotIndicatorView1 main_banner_imageindicatorview;

    private AdapterMallGalleryNew adapter_main_banner;

    /**
     * Grows by one on each auto-advance tick and is not wrapped. Any code that needs a gallery
     * index reduces it modulo the gallery size.
     */
    private int currentBannerPosition = 0;

    /**
     * ex_layout is the no-network view, content_empty the retry view for other failures,
     * page_loading the loading view, and main_top_tips a tip bar shown briefly after a load.
     */
    private LinearLayout ex_layout, content_empty, page_loading, main_top_tips;

    private RelativeLayout content_layout;

    private MyListView main_list;

    private View bannerView;

    private Context mContext;

    private TextView tv_txt1, tv_txt2;

    private ImageView go_top_image;

    private AdapterMainHeaderList adapterMainHeader;

    /**
     * While true, the list's touch listener consumes every touch event so the list does not
     * scroll; the next ACTION_UP clears it.
     */
    private boolean canscoll = false;

    private boolean isRefresh = false;

    private boolean isLoadMore = false;

    private boolean isFromDetail = false;

    /**
     * Set while any request chain started by onRefresh or onLoadMore is running; each return or
     * failure handler clears it.
     */
    private boolean isLoading = false;

    /**
     * Gates the banner auto-advance. When false, the next HANDLER_ACTION_GALLERY_UPDATE tick does
     * not reschedule itself, so the timer chain stops.
     */
    private boolean isHasBanner = false;

    private boolean isShowGoTopImage = false;

    /**
     * Set only when loadData has to fetch from the network; refreshMainTopTips clears it after
     * showing the tip bar once.
     */
    private boolean isFirstLoad = false;

    /**
     * Called from outside this class. The flag stays in effect only until the list next sees
     * ACTION_UP.
     */
    public void setCanscoll(boolean canscoll) {
        this.canscoll = canscoll;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        mContext = layoutInflater.getContext();
        View view = layoutInflater.inflate(R.layout.fragment_main_293, viewGroup, false);
        // The handler must exist before loadData and the delayed gallery message below, since both
        // send through it.
        initHandler();
        initView(view);
        loadData();
        // check gallery
        httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 5000);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the pending auto-advance so the timer does not touch the destroyed banner views.
        httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
        super.onDestroyView();
    }

    private void initView(View view) {
        initListView(view);
        initExLayout(view);
    }

    /**
     * Shows the loading view and restarts the full two-step load from page one. isRefresh is not
     * set, so the chain ends in HANDLER_ACTION_DATA_RETURN rather than the pull-refresh handlers.
     */
    public void refreshFragmentMain() {
        page_loading.setVisibility(View.VISIBLE);
        pageIndex = 1;
        httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_MAIN_FIRST_DATA);
    }

    @Override
    public void onResume() {
        // The flag is set as a side effect of getPageIndex. When set, this rebuilds the rows from
        // the products stored in DetailInfoBean instead of fetching them again. Any exception
        // thrown while restoring is caught and ignored.
        if (isFromMainToProductDetail) {
            isFromMainToProductDetail = false;
            try {
                // Restores the page counter to one less than the value stored for this fragment's
                // hash code; a stored 3 gives pageIndex 2.
                pageIndex = DetailInfoBean.INSTANCE.getPageIdxsMap("" + hashCode()) - 1;
                int position = DetailInfoBean.INSTANCE.getPosition("" + hashCode());
                // isFromDetail makes convertData skip writing productList into DetailInfoBean, so
                // the stored products are only read.
                isFromDetail = true;
                convertData();
                isFromDetail = false;
                adapterMainHeader.updateDataSet(mList);
                // Maps a product index to its list row; both branches equal position / 2 with
                // integer division, because each row holds two products. The row count then skips
                // the pre_item module rows and 2 more. Example: product 5 with pre_item 4 gives (5
                // - 1) / 2 + 4 + 2 = 8.
                if (position % 2 == 0) {
                    position = position / 2 + pre_item + 2;
                } else {
                    position = (position - 1) / 2 + pre_item + 2;
                }
                main_list.setSelection(position);
            } catch (Exception e) {

            }
        }
        super.onResume();
    }

    private void initExLayout(View view) {
        go_top_image = (ImageView) view.findViewById(R.id.go_top_image);
        main_top_tips = (LinearLayout) view.findViewById(R.id.main_top_tips);
        // The tip bar stays hidden until refreshMainTopTips shows it after a load.
        main_top_tips.setVisibility(View.GONE);
        ex_layout = (LinearLayout) view.findViewById(R.id.ex_layout);
        content_empty = (LinearLayout) view.findViewById(R.id.content_empty);
        page_loading = (LinearLayout) view.findViewById(R.id.page_loading);
        content_layout = (RelativeLayout) view.findViewById(R.id.content_layout);

        go_top_image.setOnClickListener(clickListener);
        ex_layout.setOnClickListener(clickListener);
        content_empty.setOnClickListener(clickListener);
        main_top_tips.setOnClickListener(clickListener);

        iv_ex = (ImageView) view.findViewById(R.id.iv_ex);
        tv_txt1 = (TextView) view.findViewById(R.id.tv_txt1);
        tv_txt2 = (TextView) view.findViewById(R.id.tv_txt2);
    }

    private int pre_item = 0;

    public int getPreItemCount() {
        return pre_item;
    }

    /**
     * Sets up the list, its listeners and the banner header, then loads the stored refresh time
     * into the pull header.
     */
    private void initListView(View view) {
        main_list = (MyListView) view.findViewById(R.id.main_list);
        // 这个是overScroll模式的设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            main_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        main_list.setPullRefreshEnable(true);
        main_list.setPullLoadEnable(true);
        main_list.setMyListViewListener(this);
        main_list.setOnScrollListener(this);
        main_list.setFooterBottomVisibility(View.GONE);
        // canscoll 为 true 时拦截 ListView 的触摸事件，抬起时恢复
        main_list.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    canscoll = false;
                }
                if (canscoll) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The banner is added as a header before addHeaderListView sets the adapter, so it sits
        // above all adapter rows.
        addBannerView();
        addHeaderListView();
        // Sets the pull header's "last refreshed" text from preferences, as any later refresh
        // does.
        listViewReset();
    }

    private void addHeaderListView() {
        // The adapter gets this fragment via setPreviousContext and starts empty; refreshListView
        // fills it with mList.
        adapterMainHeader = new AdapterMainHeaderList(mContext, getActivity());
        adapterMainHeader.setPreviousContext(this);
        main_list.setAdapter(adapterMainHeader);
    }

    private void addBannerView() {
        bannerView = View.inflate(mContext, R.layout.layout_banner_main, null);
        main_banner_viewpager = (MainViewPager) bannerView.findViewById(R.id.main_banner_viewpager);
        // 用户手动轮播时,要取消系统自动轮播,这里要加一个setOnTouchListener()方法
        main_banner_viewpager.setOnTouchListener(this);
        main_banner_imageindicatorview = (DotIndicatorView1) bannerView
                .findViewById(R.id.main_banner_imageindicatorview);
        main_banner_viewpager.setOnPageChangeListener(bannerViewpagerChangeListener);

        // Created empty here; refreshBannerView fills it with image views once gallery data
        // exists.
        adapter_main_banner = new AdapterMallGalleryNew();
        main_banner_viewpager.setAdapter(adapter_main_banner);
        main_list.addHeaderView(bannerView);
    }

    /**
     * Runs on every successful first load or refresh: the tip bar first, then the banner, then the
     * product and module rows.
     */
    private void refreshMainView() {

        refreshMainTopTips();
        refreshBannerView();
        refreshListView();

    }

    /**
     * Shows the tip bar for 2500 ms after the first network load or after a pull refresh. A plain
     * reload through refreshFragmentMain sets neither flag, so no tip appears.
     */
    private void refreshMainTopTips() {
        if (isFirstLoad) {
            isFirstLoad = false;
            main_top_tips.setVisibility(View.VISIBLE);
            httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_HIDE_MAIN_TOP_TIPS, 2500);
        } else if (isRefresh) {
            main_top_tips.setVisibility(View.VISIBLE);
            httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_HIDE_MAIN_TOP_TIPS, 2500);
        }
    }

    /**
     * Rebuilds the banner pages from indexFirstBean's gallery. When the gallery is null or empty,
     * it collapses the pager and indicator to zero height and clears isHasBanner.
     */
    private void refreshBannerView() {

        if (indexFirstBean.getGallery() != null) {
            if (!indexFirstBean.getGallery().getGallery().isEmpty()) {
                isHasBanner = true;

                // Height keeps a 720:354 shape relative to screen width; a 1080 px wide screen
                // gives 1080 * 354 / 720 = 531 px.
                main_banner_viewpager.getLayoutParams().height = ((mContext.getResources().getDisplayMetrics().widthPixels)) * 354
                        / 720;

                List<ImageView> list = new ArrayList<ImageView>();
                ImageView iv;
                ViewGroup.LayoutParams mparams = new ViewGroup.LayoutParams(
                        mContext.getResources().getDisplayMetrics().widthPixels,
                        mContext.getResources().getDisplayMetrics().widthPixels * 354 / 720);

                String newUrl;
                // With exactly two gallery items, four pages are built in the order 0, 1, 0, 1.
                // The indicator still has size 2, and onPageSelected and clickGalleryItem map
                // pages back with modulo 2.
                if (indexFirstBean.getGallery().getGallery().size() == 2) {
                    int j;
                    for (int i = 0; i < 4; i++) {
                        j = i % 2 == 0 ? 0 : 1;
                        iv = new ImageView(mContext);
                        iv.setLayoutParams(mparams);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv.setFocusable(false);
                        iv.setFocusableInTouchMode(false);
                        // Requests the image at two thirds of the screen width and at the banner
                        // height; on a 1080 px screen that is (1080 / 3) * 2 = 720 by 531.
                        newUrl = Dao.getInstance().newBuildImageURL(indexFirstBean.getGallery().getGallery().get(j).getPic(),
                                (mContext.getResources().getDisplayMetrics().widthPixels / 3) * 2,
                                mContext.getResources().getDisplayMetrics().widthPixels * 354 / 720);
                        ImageLoader.getInstance().displayImage(newUrl, iv);
                        list.add(iv);
                    }

                } else {
                    for (int i = 0; i < indexFirstBean.getGallery().getGallery().size(); i++) {
                        iv = new ImageView(mContext);
                        iv.setLayoutParams(mparams);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv.setFocusable(false);
                        iv.setFocusableInTouchMode(false);

                        newUrl = Dao.getInstance().newBuildImageURL(indexFirstBean.getGallery().getGallery().get(i).getPic(),
                                (mContext.getResources().getDisplayMetrics().widthPixels / 3) * 2,
                                mContext.getResources().getDisplayMetrics().widthPixels * 354 / 720);

                        ImageLoader.getInstance().displayImage(newUrl, iv);
                        list.add(iv);
                    }
                }

                // Setting the adapter again and moving to page 0 puts the pager back at the first
                // page after a refresh; currentBannerPosition is reset to match.
                main_banner_viewpager.setAdapter(adapter_main_banner);
                currentBannerPosition = 0;
                main_banner_viewpager.setCurrentItem(0);
                adapter_main_banner.updateDataSet(list, indexFirstBean.getGallery().getGallery());
                main_banner_imageindicatorview.setSize(indexFirstBean.getGallery().getGallery().size());
                main_banner_imageindicatorview.setCurrentPos(0);
                // For more than one item, any pending auto-advance is dropped and restarted with a
                // fresh 5000 ms delay, so the first new page stays visible that long.
                if (indexFirstBean.getGallery().getGallery().size() != 1) {
                    httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
                    httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 5000);
                }
            } else {
                // An empty gallery collapses both views to zero height. Clearing isHasBanner lets
                // the running auto-advance chain end on its next tick.
                isHasBanner = false;
                main_banner_viewpager.getLayoutParams().height = 0;
                main_banner_imageindicatorview.getLayoutParams().height = 0;
            }
        } else {
            isHasBanner = false;
            main_banner_viewpager.getLayoutParams().height = 0;
            main_banner_imageindicatorview.getLayoutParams().height = 0;
        }
    }

    /**
     * Passes the server time from indexSecondBean to the adapter, then pushes the current mList.
     * Long.parseLong throws NumberFormatException if getSystime is null or not numeric.
     */
    private void refreshListView() {
        if(adapterMainHeader !=null){
	        if (indexSecondBean != null) {
	            if (indexSecondBean.getList() != null) {
	                // 设置系统时间.
	                adapterMainHeader.setSystemTime(Long.parseLong(indexSecondBean.getSystime()));
	            }
	        }
        }
        adapterMainHeader.updateDataSet(mList);
    }

    /**
     * Rebuilds mList from indexFirstBean and the products. Module rows come first, in a fixed
     * order, each counted in pre_item; then one marker row; then product rows, two products per
     * row. Nothing is added when indexFirstBean is null.
     */
    private void convertData() {
        // pre_item is recounted from zero on every rebuild, so it always matches the rows
        // currently at the top of mList.
        pre_item = 0;
        if (mList == null) {
            mList = new ArrayList<IndexFirstBean290>();
        } else {
            mList.clear();
        }
        if (indexFirstBean != null) {
            if (indexFirstBean.getAdvert() != null) {
                if (indexFirstBean.getAdvert().getList() != null) {
                    // The older advert block gets a row only if it holds at least three entries;
                    // with two or fewer it is dropped.
                    if (indexFirstBean.getAdvert().getList().size() >= 3) {
                        IndexFirstBean290 advertBean = new IndexFirstBean290();
                        advertBean.setAdvertOld(true);
                        advertBean.setAdvert(indexFirstBean.getAdvert());
                        mList.add(advertBean);
                        pre_item++;
                    }
                }
            }

            if (indexFirstBean.getEntrance() != null) {
                if (indexFirstBean.getEntrance().getList() != null) {
                    if (!indexFirstBean.getEntrance().getList().isEmpty()) {
                        IndexFirstBean290 enterBean = new IndexFirstBean290();
                        enterBean.setEnter(true);
                        enterBean.setEntrance(indexFirstBean.getEntrance());
                        mList.add(enterBean);
                        pre_item++;
                    }
                }
            }

            // Releases and worth share one row, which is added only when both lists are non-empty.
            if (indexFirstBean.getReleases() != null) {
                if (indexFirstBean.getReleases().getList() != null) {
                    if (!indexFirstBean.getReleases().getList().isEmpty()) {
                        if (indexFirstBean.getWorth() != null) {
                            if (indexFirstBean.getWorth().getList() != null) {
                                if (!indexFirstBean.getWorth().getList().isEmpty()) {
                                    IndexFirstBean290 saleBean = new IndexFirstBean290();
                                    saleBean.setReleaseAndWorthBuying(true);
                                    saleBean.setReleases(indexFirstBean.getReleases());
                                    saleBean.setWorth(indexFirstBean.getWorth());
                                    mList.add(saleBean);
                                    pre_item++;
                                }
                            }
                        }
                    }
                }
            }

            // new ver advert
            if (indexFirstBean.getAdvertNew() != null) {
                if (indexFirstBean.getAdvertNew().getList() != null) {
                    if (!indexFirstBean.getAdvertNew().getList().isEmpty()) {
                        // Each new-style advert entry with a non-empty model and a height and
                        // width other than "0" becomes its own row. groupId is the entry's index
                        // in the source list, so skipped entries leave gaps; entries 0 and 2 kept
                        // give groupIds 0 and 2.
                        for (int i = 0; i < indexFirstBean.getAdvertNew().getList().size(); i++) {
                            if (indexFirstBean.getAdvertNew().getList().get(i) != null) {
                                if (indexFirstBean.getAdvertNew().getList().get(i).getModel() != null
                                        && !indexFirstBean.getAdvertNew().getList().get(i).getModel().isEmpty())
                                    if (!"0".equals(indexFirstBean.getAdvertNew().getList().get(i).getHeight())
                                            && !"0".equals(indexFirstBean.getAdvertNew().getList().get(i).getWidth())) {
                                        IndexFirstBean290 advertBean = new IndexFirstBean290();
                                        advertBean.setGroupId(i);
                                        // hideLine is set only on the entry at index 0. If that
                                        // entry is filtered out, no kept entry gets it.
                                        if (i == 0) {
                                            indexFirstBean.getAdvertNew().getList().get(i).setHideLine(true);
                                        }
                                        advertBean.setAdvert290(indexFirstBean.getAdvertNew().getList().get(i));
                                        advertBean.setAdvert(true);
                                        mList.add(advertBean);
                                        pre_item++;
                                    }
                            }
                        }
                    }
                }
            }
            // new get model 1;
            if (indexFirstBean.getModelOne() != null) {
                if (indexFirstBean.getModelOne().getList() != null) {
                    if (!indexFirstBean.getModelOne().getList().isEmpty()) {
                        // Like the adverts, each model-one entry with a non-empty model becomes
                        // its own row. groupId and typeListIndex both hold the source index.
                        for (int i = 0; i < indexFirstBean.getModelOne().getList().size(); i++) {
                            if (indexFirstBean.getModelOne().getList().get(i) != null) {
                                if (indexFirstBean.getModelOne().getList().get(i).getModel() != null
                                        && !indexFirstBean.getModelOne().getList().get(i).getModel().isEmpty()) {
                                    IndexFirstBean290 modelBean = new IndexFirstBean290();
                                    modelBean.setGroupId(i);
                                    modelBean.setTypeListIndex(i);
                                    if (i == 0) {
                                        indexFirstBean.getModelOne().getList().get(i).setHideLine(true);
                                    }
                                    modelBean.setModelOneItemBean(indexFirstBean.getModelOne().getList().get(i));
                                    modelBean.setModelOne(true);
                                    mList.add(modelBean);
                                    pre_item++;
                                }
                            }
                        }
                    }
                }
            }

            // New goods, operation and fashion each add at most one row, and only when their list
            // is non-empty.
            if (indexFirstBean.getNewGoods() != null) {
                if (indexFirstBean.getNewGoods().getList() != null) {
                    if (!indexFirstBean.getNewGoods().getList().isEmpty()) {
                        IndexFirstBean290 newGoodsBean = new IndexFirstBean290();
                        newGoodsBean.setNewGoods(true);
                        newGoodsBean.setNewGoods(indexFirstBean.getNewGoods());
                        mList.add(newGoodsBean);
                        pre_item++;
                    }
                }
            }

            if (indexFirstBean.getOperation() != null) {
                if (indexFirstBean.getOperation().getList() != null) {
                    if (!indexFirstBean.getOperation().getList().isEmpty()) {
                        IndexFirstBean290 operationBean = new IndexFirstBean290();
                        operationBean.setOperation(true);
                        operationBean.setOperation(indexFirstBean.getOperation());
                        mList.add(operationBean);
                        pre_item++;
                    }
                }
            }

            if (indexFirstBean.getFashion() != null) {
                if (indexFirstBean.getFashion().getList() != null) {
                    if (!indexFirstBean.getFashion().getList().isEmpty()) {
                        IndexFirstBean290 fashionBean = new IndexFirstBean290();
                        fashionBean.setFashion(true);
                        fashionBean.setFashion(indexFirstBean.getFashion());
                        // moreFashion is attached only when present; the fashion row is added
                        // either way.
                        if (indexFirstBean.getMoreFashion() != null) {
                            fashionBean.setMoreFashion(indexFirstBean.getMoreFashion());
                        }
                        mList.add(fashionBean);
                        pre_item++;
                    }
                }
            }

            // The marker row ahead of the products is counted in pre_item. The top-tips click and
            // onResume therefore compute positions from pre_item plus the same offset of 2.
            if (productList != null && !productList.isEmpty()) {
                IndexFirstBean290 commendBean = new IndexFirstBean290();
                commendBean.setCommend(true);
                mList.add(commendBean);
                pre_item++;
            }

            if (productList != null && !productList.isEmpty()) {

                // A load-more response is appended to the products stored under this fragment's
                // hash code, and any other response replaces them. On a restore from onResume the
                // store is left untouched.
                if (!isFromDetail) {
                    if (isLoadMore && indexSecondBean != null && indexSecondBean.getList() != null) {
                        DetailInfoBean.INSTANCE.addProducts(String.valueOf(hashCode()), productList);
                    } else {
                        DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), productList);
                    }
                }

                // Rows are built from the whole stored list, not just the latest page. Example: 5
                // stored products give rows for indexes 0, 2 and 4, and the last row has an empty
                // second slot.
                for (int i = 0; i < DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode())).size(); i = i + 2) {
                    IndexFirstBean290 productBean = new IndexFirstBean290();
                    productBean.setProductList(getProducts(DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode())), i));
                    productBean.setProduct(true);
                    mList.add(productBean);
                }
            } else if (isLoadMore) {
                for (int i = 0; i < DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode())).size(); i = i + 2) {
                    IndexFirstBean290 productBean = new IndexFirstBean290();
                    productBean.setProductList(getProducts(DetailInfoBean.INSTANCE.getProducts(String.valueOf(hashCode())), i));
                    productBean.setProduct(true);
                    mList.add(productBean);
                }
            }
        }
    }

    /**
     * Returns the products at position and position + 1 as one row; the second slot is null when absent.
     */
    protected ListProductBean[] getProducts(List<ListProductBean> list, int position) {
        // position must be a valid index into list, or list.get throws. Only the second slot is
        // checked against size.
        int size = list.size();

        ListProductBean[] bean = new ListProductBean[2];

        bean[0] = list.get(position);

        if (size > position + 1) {
            bean[1] = list.get(position + 1);
        }

        return bean;

    }

    /**
     * Handles the go-top button, the top tip bar and the two retry views. It also has cases for
     * brand settings and all-brands ids.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.go_top_image:
                    SPAnalyticTool.INSTANCE.addEvent("HomeReturnTop", "", "", "");
                    // Jumps to row 3 first, so the smooth scroll to 0 only animates over a few
                    // rows rather than the whole list.
                    main_list.setSelection(3);
                    main_list.smoothScrollToPosition(0);
                    break;
                // Started from the activity with request code 1001, so any result is delivered to
                // the activity.
                case R.id.image_setting_brands_main:
                    Intent brandManagerIntent = new Intent(getActivity(), ActivityBrandManager.class);
                    getActivity().startActivityForResult(brandManagerIntent, 1001);
                    break;
                case R.id.adapter_main_allbrand:
                    Intent allBrandIntent = new Intent(mContext, ActivityAllBrand.class);
                    mContext.startActivity(allBrandIntent);
                    break;
                case R.id.main_top_tips:
                    // Jumps to the row after the module rows, using the same pre_item + 2 offset
                    // as onResume.
                    main_list.setSelection(pre_item + 2);
                    break;
                // Either retry view hides all content, shows the loading view and restarts the
                // full load. The chain ends in HANDLER_ACTION_DATA_RETURN or
                // HANDLER_ACTION_DATA_EX.
                case R.id.ex_layout:
                case R.id.content_empty:
                    content_layout.setVisibility(View.GONE);
                    content_empty.setVisibility(View.GONE);
                    ex_layout.setVisibility(View.GONE);
                    page_loading.setVisibility(View.VISIBLE);
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_MAIN_FIRST_DATA);
                    break;
            }

        }
    };

    /**
     * reset listView state
     */
    private void listViewReset() {

        // Ends any pull-refresh or load-more animation before updating the header's time text.
        main_list.stopRefresh();

        main_list.stopLoadMore();

        String key = getString(R.string.main_tab_mall);

        String data = PreferencesTool.getRefreshTime(getActivity(), key);

        // The header shows the time stored by the previous reset, or the default text if none was
        // stored. The current date is then saved for next time, so the label lags one reset
        // behind.
        main_list.setRefreshTime(
                "".equalsIgnoreCase(data) ? getString(R.string.my_listview_header_last_time_def) : data);
        data = GlobalUtils.getDate();

        PreferencesTool.setRefreshTime(getActivity(), key, data);
    }

    /**
     * downP keeps the ACTION_DOWN position and curP the latest position; onTouch compares them to
     * tell a tap from a swipe.
     */
    PointF downP = new PointF();
    PointF curP = new PointF();

    /**
     * Does nothing unless the user is logged in. It then opens the screen chosen by the
     * "native_type" config value; the default 0 and any value outside 1 to 4 match no case.
     */
    public void jumpToActivity() {

        if (Dao.getInstance().getUser().isLogin()) {
            int mRefContent = Config.getInt(getContextArgument(), "native_type", 0);
            switch (mRefContent) {
                case TYPE_COUPON:
                    checkLoginToForward(new Intent(getActivity(), ActivityCoupon.class), getActivity());
                    break;
                case TYPE_GIFTCARD:
                    checkLoginToForward(new Intent(getActivity(), ActivityGiftCardList.class), getActivity());
                    break;
                case TYPE_ORDER:
                    Intent intent_allorder = new Intent(getActivity(), ActivityOrderStatusNew.class);
                    intent_allorder.putExtra("type", 102);
                    checkLoginToForward(intent_allorder, getActivity());
                    break;
                case TYPE_COLLECTION:
                    checkLoginToForward(new Intent(getActivity(), ActivityCollectionProduct.class), getActivity());
                    break;
            }
        }
    }

    /**
     * Values of the "native_type" config entry read in jumpToActivity.
     */
    private static final int TYPE_COUPON = 1;
    private static final int TYPE_GIFTCARD = 2;
    private static final int TYPE_ORDER = 3;
    private static final int TYPE_COLLECTION = 4;
    private ImageView iv_ex;

    /**
     * Starts the intent directly; the login check happens in jumpToActivity, this method's only
     * caller.
     */
    private void checkLoginToForward(Intent intent, Activity act) {
        act.startActivity(intent);
    }

    private void initHandler() {
        // Two callbacks split the work. doInBackground parses a response and queues the next
        // message, and onPostExecute handles every queued code by starting a request or updating
        // views. View changes are made only in onPostExecute.
        httpHandler = new HttpHandler(getActivity()) {

            @Override
            public void doInBackground(Message msg) {
                // The response's action code comes from the bundle's "tage" entry and its body
                // from "data". The cases match the codes passed to setTage before each request.
                Bundle data = msg.getData();
                int tage = data.getInt("tage");
                String json = data.getString("data");
                switch (tage) {
                    case HANDLER_ACTION_GET_MAIN_FIRST_DATA:
                    case HANDLER_ACTION_REFRESH_FRIST_DATA:
                        checkMainFirstData(json, tage);
                        break;
                    case HANDLER_ACTION_REFRESH_SECOND_DATA:
                    case HANDLER_ACTION_LOADMORE_DATA:
                    case HANDLER_ACTION_GET_MAIN_SECOND_DATA:
                        checkMainSecondData(false, json, tage);
                        break;
                    // Only the brand-manager tag passes true, which makes checkMainSecondData end
                    // with HANDLER_ACTION_REFRESH_SECOND_ONLY.
                    case HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER:
                        checkMainSecondData(true, json, tage);
                        break;
                }
            }

            @Override
            protected void onPostExecute(Message msg) {
                int action = msg.what;
                switch (action) {
                    case HANDLER_ACTION_GET_MAIN_FIRST_DATA:
                        httpHandler.setTage(HANDLER_ACTION_GET_MAIN_FIRST_DATA);
                        HttpRequest.getMainFirstInfo(httpHandler, 30000);
                        break;
                    case HANDLER_ACTION_REFRESH_FRIST_DATA:
                        httpHandler.setTage(HANDLER_ACTION_REFRESH_FRIST_DATA);
                        HttpRequest.getMainFirstInfo(httpHandler, 30000);
                        break;
                    case HANDLER_ACTION_GET_MAIN_SECOND_DATA:
                        httpHandler.setTage(HANDLER_ACTION_GET_MAIN_SECOND_DATA);
                        HttpRequest.getRecommendProduct(httpHandler, 30000, pageIndex + "",
                                pageSize + "", "3");
                        break;
                    case HANDLER_ACTION_LOADMORE_DATA:
                        // The page counter moves forward before the request; checkMainSecondData
                        // moves it back if the page fails to parse. Example: 1 becomes 2, and a
                        // failed response makes it 1 again.
                        pageIndex++;
                        httpHandler.setTage(HANDLER_ACTION_LOADMORE_DATA);
                        HttpRequest.getRecommendProduct(httpHandler, 30000, pageIndex + "",
                                pageSize + "", "3");
                        break;
                    case HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER:
                        // Reloads recommended products from the first page.
                        pageIndex = 1;
                        httpHandler.setTage(HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER);
                        HttpRequest.getRecommendProduct(httpHandler, 30000, pageIndex + "",
                                pageSize + "", "3");
                        break;
                    case HANDLER_ACTION_SAVE_BRANDS:
                        httpHandler.setTage(HANDLER_ACTION_SAVE_BRANDS);
                        HttpRequest.saveBrandInfo(httpHandler, 30000, brandId);
                        break;
                    case HANDLER_ACTION_REFRESH_SECOND_DATA:
                        httpHandler.setTage(HANDLER_ACTION_REFRESH_SECOND_DATA);
                        // A refresh always asks for page "1"; pageIndex itself is set back to 1
                        // only when the refresh succeeds.
                        HttpRequest.getRecommendProduct(httpHandler, 30000, "1",
                                pageSize + "", "3");
                        break;
                    // A failed initial load shows the retry view when the device reports a network
                    // connection, and the no-network view with its icon and text otherwise.
                    case HANDLER_ACTION_DATA_EX:
                        isLoading = false;
                        main_list.stopLoadMore();
                        content_empty.setVisibility(View.GONE);
                        page_loading.setVisibility(View.GONE);
                        if (NetworkUtils.isNetworkAvailable(mContext)) {
                            content_empty.setVisibility(View.VISIBLE);
                            ex_layout.setVisibility(View.GONE);
                        } else {
                            content_layout.setVisibility(View.GONE);
                            ex_layout.setVisibility(View.VISIBLE);
                            setNoNetWorkLayout();
                        }
                        break;
                    // A failed pull refresh keeps the old content and only ends the pull
                    // animation, with a toast if there is no network.
                    case HANDLER_ACTION_REFRESH_EX:
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext, mContext.getString(R.string.not_network), Toast.LENGTH_SHORT).show();
                        }
                        isRefresh = false;
                        isLoading = false;
                        listViewReset();
                        break;
                    // Clears isLoadMore so pull refresh is allowed again; pageIndex was already
                    // moved back in checkMainSecondData.
                    case HANDLER_ACTION_LOADMORE_RETURN_EX:
                        isLoading = false;
                        isLoadMore = false;
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext, mContext.getString(R.string.not_network), Toast.LENGTH_SHORT).show();
                        }
                        main_list.stopLoadMore();
                        break;
                    // Applies a successful initial load.
                    case HANDLER_ACTION_DATA_RETURN:
                        isLoading = false;
                        refreshMainView();
                        // A first page with no products turns off pull-to-load until a pull
                        // refresh brings products.
                        if (indexSecondBean != null && indexSecondBean.getList() != null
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
                    // Nothing to do: the data was already converted, and the views are refreshed
                    // elsewhere.
                    case HANDLER_ACTION_REFRESH_SECOND_ONLY:
                        break;
                    // currentBannerPosition is reset while isRefresh is still true; the flag is
                    // cleared after refreshMainView. Pull-to-load is turned back on only if the
                    // refreshed first page has products.
                    case HANDLER_ACTION_REFRESH_RETURN:
                        if (isRefresh) {
                            currentBannerPosition = 0;
                        }
                        refreshMainView();
                        pageIndex = 1;
                        isRefresh = false;
                        isLoading = false;
                        if (indexSecondBean != null && indexSecondBean.getList() != null
                                && !indexSecondBean.getList().isEmpty()) {
                            main_list.setPullLoadEnable(true);
                        }
                        listViewReset();
                        content_empty.setVisibility(View.GONE);

                        break;
                    // mList was already rebuilt by convertData before this message, so pushing it
                    // to the adapter shows the appended rows. An empty page turns pull-to-load
                    // off.
                    case HANDLER_ACTION_LOADMORE_RETURN:
                        isLoading = false;
                        // isLoadMore is cleared here and on a failed load-more; onRefresh is
                        // refused while it is still set.
                        isLoadMore = false;
                        adapterMainHeader.updateDataSet(mList);
                        if (indexSecondBean != null && indexSecondBean.getList() != null) {
                            if (indexSecondBean.getList().isEmpty()) {
                                main_list.setPullLoadEnable(false);
                            }
                        }
                        main_list.stopLoadMore();
                        break;
                    // Same view state as HANDLER_ACTION_DATA_RETURN, without refreshing the banner
                    // or tip bar.
                    case HANDLER_ACTION_GET_MAIN_SECOND_AFTER_BRAND_MANAGER_RETURN:
                        isLoading = false;
                        if (indexSecondBean != null && indexSecondBean.getList() != null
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
                    // During a pull refresh the page does not move, but the tick is still
                    // rescheduled. Only isHasBanner being false ends the chain. removeMessages
                    // first ensures at most one tick is pending.
                    case HANDLER_ACTION_GALLERY_UPDATE:
                        if (isHasBanner) {
                            if (!isRefresh) {
                                currentBannerPosition++;
                                main_banner_viewpager.setCurrentItem(currentBannerPosition);
                            }
                            httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
                            httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 3000);
                        }
                        break;
                    case HANDLER_ACTION_HIDE_MAIN_TOP_TIPS:
                        main_top_tips.setVisibility(View.GONE);
                        break;
                }
            }

        };
    }

    /**
     * Uses both beans cached in MainDataBean when both exist, converting them and applying them at
     * once. Otherwise it flags a first load and starts the network chain.
     */
    private void loadData() {
        if (MainDataBean.INSTANCE.getIndexFirstBean290() != null
                && MainDataBean.INSTANCE.getIndexSecondBean270() != null) {
            indexFirstBean = MainDataBean.INSTANCE.getIndexFirstBean290();
            indexSecondBean = MainDataBean.INSTANCE.getIndexSecondBean270();

            if (indexSecondBean != null) {
                if (indexSecondBean.getList() != null) {
                    // productList is reused and refilled so it holds exactly the cached page.
                    if (productList == null) {
                        productList = new ArrayList<ListProductBean>();
                    } else {
                        productList.clear();
                    }
                    productList.addAll(indexSecondBean.getList());
                }
            }
            convertData();
            // HANDLER_ACTION_DATA_RETURN runs after onCreateView returns, since it is queued on
            // the handler.
            httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
        } else {
            isFirstLoad = true;
            httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_MAIN_FIRST_DATA);
        }
    }

    /**
     * Shows the no-network icon and message in the error view and hides the second text line.
     */
    private void setNoNetWorkLayout() {

        iv_ex.setImageResource(R.drawable.ic_not_network);

        String strr = getString(R.string.not_networkview);

        tv_txt1.setText(strr);

        tv_txt2.setVisibility(View.GONE);
    }

    /**
     * Parse the first-page data and request the next step
     *
     * @param json
     */
    private void checkMainFirstData(String json, int tage) {

        // On a refresh, the response is parsed once into tempIndexFirstBean as a check. If that
        // parse is null, HANDLER_ACTION_REFRESH_EX is sent and indexFirstBean keeps the previous
        // data.
        if (isRefresh) {
            tempIndexFirstBean = JsonUtil.INSTANCE.getIndexFirst290(json);
        }
        if (isRefresh) {
            if (tempIndexFirstBean != null) {
                // The same JSON is parsed again into indexFirstBean, so the screen then uses this
                // second result.
                indexFirstBean = JsonUtil.INSTANCE.getIndexFirst290(json);
                if (indexFirstBean != null) {
                    if (indexFirstBean.getSysTime() != null) {
                        // Stores the server time minus the device time in milliseconds; a server
                        // clock 2000 ms ahead gives 2000. Long.parseLong throws on a non-numeric
                        // sysTime.
                        PreferencesTool.setDifferenceTime(getActivity(), Long.parseLong(indexFirstBean.getSysTime())
                                - System.currentTimeMillis());
                    }
                }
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
                    // The parsed bean is saved in MainDataBean before the second request is
                    // queued. Inside this branch isRefresh is true, so the next step is
                    // HANDLER_ACTION_REFRESH_SECOND_DATA.
                    MainDataBean.INSTANCE.setIndexFirstBean270(indexFirstBean);
                    if (isRefresh) {
                        httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_SECOND_DATA);
                    } else {
                        httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_MAIN_SECOND_DATA);
                    }
                }
            } else {
                httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
            }

        } else {
            // Outside a refresh, indexFirstBean is overwritten directly, so a failed parse leaves
            // it null until the next successful load.
            indexFirstBean = JsonUtil.INSTANCE.getIndexFirst290(json);
            if (indexFirstBean != null) {
                if (indexFirstBean.getSysTime() != null) {
                    PreferencesTool.setDifferenceTime(getActivity(),
                            Long.parseLong(indexFirstBean.getSysTime()) - System.currentTimeMillis());
                }
            }
            // On a null parse, the incoming tag picks the failure code: the initial-load error
            // layout or the refresh toast.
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
                MainDataBean.INSTANCE.setIndexFirstBean270(indexFirstBean);
                if (isRefresh) {
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_SECOND_DATA);
                } else {
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_MAIN_SECOND_DATA);
                }
            }
        }
    }

    /**
     * Parses a recommended-products page, copies its list into productList, rebuilds mList with
     * convertData, and queues the return or failure code for the tag. When isOnlyRefreshSecond is
     * true, only HANDLER_ACTION_REFRESH_SECOND_ONLY is sent after the rebuild.
     */
    private void checkMainSecondData(boolean isOnlyRefreshSecond, String json, int tage) {

        // As with the first step, a refresh parses into tempIndexSecondBean first. A null result
        // sends HANDLER_ACTION_REFRESH_EX without touching indexSecondBean or mList.
        if (isRefresh) {
            tempIndexSecondBean = JsonUtil.INSTANCE.getIndexSecond270(json);
        }
        if (isRefresh) {
            if (tempIndexSecondBean != null) {
                indexSecondBean = JsonUtil.INSTANCE.getIndexSecond270(json);
                if (indexSecondBean != null) {
                    // productList is replaced only when the page has a list. With a null list the
                    // previous page's products remain and convertData sees them again.
                    if (indexSecondBean.getList() != null) {
                        if (productList == null) {
                            productList = new ArrayList<ListProductBean>();
                        } else {
                            productList.clear();
                        }
                        productList.addAll(indexSecondBean.getList());
                    }
                }
                // mList is rebuilt here, but the adapter sees it only when onPostExecute handles
                // the return message.
                convertData();
                if (!isOnlyRefreshSecond) {
                    switch (tage) {
                        case HANDLER_ACTION_GET_MAIN_SECOND_DATA:
                            if (indexSecondBean == null) {
                                httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
                            } else {
                                MainDataBean.INSTANCE.setIndexSecondBean270(indexSecondBean);
                                httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
                            }

                            break;
                        case HANDLER_ACTION_LOADMORE_DATA:
                            if (indexSecondBean == null) {
                                // Moves the page counter back after a failed load-more, undoing
                                // the increment done when the request was sent.
                                pageIndex--;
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
                                MainDataBean.INSTANCE.setIndexSecondBean270(indexSecondBean);
                                httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
                            }
                            break;
                    }
                } else {
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_SECOND_ONLY);
                }
            } else {
                httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
            }
        } else {
            // Outside a refresh, indexSecondBean is replaced by the parse result even when that is
            // null, and convertData still runs before the failure code is sent.
            indexSecondBean = JsonUtil.INSTANCE.getIndexSecond270(json);
            if (indexSecondBean != null) {
                if (indexSecondBean.getList() != null) {
                    if (productList == null) {
                        productList = new ArrayList<ListProductBean>();
                    } else {
                        productList.clear();
                    }
                    productList.addAll(indexSecondBean.getList());
                }
            }
            convertData();
            if (!isOnlyRefreshSecond) {
                switch (tage) {
                    case HANDLER_ACTION_GET_MAIN_SECOND_DATA:
                        if (indexSecondBean == null) {
                            httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
                        } else {
                            MainDataBean.INSTANCE.setIndexSecondBean270(indexSecondBean);
                            httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
                        }

                        break;
                    case HANDLER_ACTION_LOADMORE_DATA:
                        if (indexSecondBean == null) {
                            pageIndex--;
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

    /**
     * Holds only the latest parsed page; the products for all loaded pages live in DetailInfoBean.
     */
    private ArrayList<ListProductBean> productList;

    /**
     * Used only by the refresh paths to check a response before the live beans are replaced.
     */
    private IndexFirstBean290 tempIndexFirstBean;

    private IndexSecondBean270 tempIndexSecondBean;

    /**
     * position indexes the fashion list of indexFirstBean directly. Integer.parseInt throws
     * NumberFormatException if the entry's type is not numeric.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FashionBean mBean = indexFirstBean.getFashion().getList().get(position);
        String name = mBean.getName();
        String type = mBean.getType();
        String refContent = mBean.getRefContent();
        String filters = mBean.getFilters();
        TransferBean transBean = new TransferBean();
        transBean.setName(name);
        transBean.setFilters(filters);
        transBean.setRefContent(refContent);
        transBean.setType(Integer.parseInt(type));
        Dao.getInstance().jumpNormalEntrance(getActivity(), transBean, -1);

    }

    /**
     * Sent with the HANDLER_ACTION_SAVE_BRANDS request.
     */
    private String brandId;

    @Override
    public void onTouchUp() {
    }

    /**
     * Set by getPageIndex and consumed by the next onResume.
     */
    private boolean isFromMainToProductDetail = false;

    /**
     * Reading the page index also marks the fragment so that its next onResume restores the list
     * from DetailInfoBean.
     */
    public int getPageIndex() {
        isFromMainToProductDetail = true;
        return pageIndex;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Decides whether the go-top button may appear. It may not while the list's pull header is the
     * first visible child.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (view.getChildAt(0) != null) {
            if (view.getChildAt(0) instanceof MyListViewHeader) {
                isShowGoTopImage = false;
            } else {
                isShowGoTopImage = true;
            }
            // A zero-height first child hides the button immediately, whatever onScrollChanged
            // last decided.
            if (view.getChildAt(0).getHeight() == 0) {
                go_top_image.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Minimum change in y, in the callback's units, before the go-top button changes visibility;
     * smaller jitter is ignored.
     */
    private static final int SCROLLLIMIT = 4;

    /**
     * A y decrease of more than 4 hides the button. An increase of more than 4 shows it only if
     * onScroll allowed it. Example: oldy 100, y 95 is a drop of 5, so the button hides.
     */
    @Override
    public void onScrollChanged(float x, float y, float oldx, float oldy) {
        if (oldy > y) {
            if ((oldy - y) > SCROLLLIMIT) {
                go_top_image.setVisibility(View.GONE);
            }
        } else if (oldy < y) {
            if (y - oldy > SCROLLLIMIT) {
                if (isShowGoTopImage) {
                    go_top_image.setVisibility(View.VISIBLE);
                } else {
                    go_top_image.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Keeps the current banner position and the dot indicator in sync with the page shown.
     */
    private class BannerViewpagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Keeps the counter equal to the real page and maps it into the gallery for the dots.
         * Example: page 3 of the duplicated two-item banner shows dot 3 % 2 = 1.
         */
        @Override
        public void onPageSelected(int position) {
            if (indexFirstBean != null && indexFirstBean.getGallery() != null
                    && !indexFirstBean.getGallery().getGallery().isEmpty()) {
                currentBannerPosition = position;
                main_banner_imageindicatorview
                        .setCurrentPos(position % indexFirstBean.getGallery().getGallery().size());
            }
        }
    }

    /**
     * Assigned at field initialization, so it exists before addBannerView registers it.
     */
    private ViewPager.OnPageChangeListener bannerViewpagerChangeListener = new BannerViewpagerChangeListener();

    /**
     * Touch handling for the banner pager. It pauses auto-advance while touched, shares vertical
     * drags with the list, and turns a short tap into a banner click. It returns true only for a
     * tap, so swipes still reach the pager.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // 每次进行onTouch事件都记录当前的按下的坐标
        curP.x = event.getX();
        curP.y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 记录按下时候的坐标
            // 切记不可用 downP = curP
            httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
            downP.x = event.getX();
            downP.y = event.getY();
            // 不允许父View拦截触摸事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }

        // The drag direction is judged from the down point each time. A mostly vertical drag, such
        // as 30 px down against 10 px across, hands the gesture back to the parent list.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
            if (Math.abs(curP.y - downP.y) > Math.abs(curP.x - downP.x)) {
                // 让它的父View要处理此事件
                v.getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                // 不允许父View拦截触摸事件，让触摸事件留给我自己操作
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        // Lifting the finger restarts auto-advance 3000 ms later, whether or not the gesture was a
        // tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
            httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 3000);
            int dx = (int) downP.x;
            int lx = (int) curP.x;
            int dy = (int) downP.y;
            int ly = (int) curP.y;
            // A tap means moving less than 7 px on both axes; down at (100, 50) and up at (104,
            // 53) counts as a click.
            if (Math.abs(dx - lx) < 7 && Math.abs(dy - ly) < 7) {
                clickGalleryItem();
                return true;
            }
        }

        return false;
    }

    /**
     * 主页界面广告点击处理
     */
    public void clickGalleryItem() {
        // The gallery list is read from indexFirstBean each time, so the click always uses the
        // latest loaded banner data.
        List<GalleryBean> mGalleryList = indexFirstBean.getGallery().getGallery();
        if (mGalleryList != null) {
            // Maps the page counter back to a gallery entry; with two entries shown as four pages,
            // counter 3 gives entry 1.
            int currentBannerPositionClick = currentBannerPosition % mGalleryList.size();
            Dao.getInstance().buryingPoint(1, currentBannerPositionClick);
            String name = mGalleryList.get(currentBannerPositionClick).getName();
            String type = mGalleryList.get(currentBannerPositionClick).getType();
            String refContent = mGalleryList.get(currentBannerPositionClick).getRefContent();
            String filters = mGalleryList.get(currentBannerPositionClick).getFilters();
            TransferBean transBean = new TransferBean();
            transBean.setName(name);
            transBean.setFilters(filters);
            transBean.setRefContent(refContent);
            // Integer.parseInt throws NumberFormatException if the entry's type is not numeric.
            transBean.setType(Integer.parseInt(type));
            Dao.getInstance().jumpNormalEntrance(getActivityArgument(), transBean, -1, 1,
                    currentBannerPositionClick);
        }
    }

    /**
     * Refused while any request chain or a load more is running, so refresh and load more never
     * overlap. isRefresh stays set until HANDLER_ACTION_REFRESH_RETURN or
     * HANDLER_ACTION_REFRESH_EX clears it.
     */
    @Override
    public void onRefresh() {
        if (!isLoading && !isLoadMore) {
            isLoading = true;
            isRefresh = true;
            SPAnalyticTool.INSTANCE.addEvent("RefreshHome", "", "", getContextArgument().getResources()
                    .getString(R.string.the_new));
            httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_FRIST_DATA);
        }
    }

    /**
     * Refused during a refresh or any running request. isLoadMore stays set until the load-more
     * return or failure handler clears it, and convertData checks it to append rather than replace
     * the stored products.
     */
    @Override
    public void onLoadMore() {
        if (!isLoading && !isRefresh) {
            isLoading = true;
            isLoadMore = true;
            httpHandler.sendEmptyMessage(HANDLER_ACTION_LOADMORE_DATA);
        }
    }

}
