/*
 * Shows a two-pane browser: a left list of columns and a right pane holding either an alphabetic
 * brand list with a letter index (column "0") or a category list (any other id). load requests the
 * left list, and each HttpHandler response arrives as a message carrying a tag. doInBackground
 * parses it and caches right-pane JSON in files, then onPostExecute renders the result using the
 * fields doInBackground set. Choosing a left item posts an ACTION_QUERY_RIGHT_VALUE message;
 * queryRightValues then shows the right pane from a cache file when one exists, or sends a request
 * otherwise. cateId, tempCateId and the left adapter's current id together keep late responses for
 * another column from being rendered. Scroll positions for each category column are kept in Config
 * under "cateId_" keys.
 */
package com.ixmezo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.R;
import com.ixmezo.activity.search.ActivityAutoKeyWordsSearch;
import com.ixmezo.adapter.AdapterAllBrandCategoryLeft;
import com.ixmezo.adapter.AdapterBrandCategory;
import com.ixmezo.adapter.AdapterCategory;
import com.ixmezo.bean._265.allbrandcategory.CategoryItemBean;
import com.ixmezo.bean._270.main.OperationBean;
import com.ixmezo.bean.allbrandcategory.AllBrandCategoryBean;
import com.ixmezo.bean.allbrandcategory.AllBrandCategoryJsonParser;
import com.ixmezo.bean.allbrandcategory.AllBrandCategoryLeftBean;
import com.ixmezo.bean.allbrandcategory.BrandBean;
import com.ixmezo.bean.allbrandcategory.CollectionBrandBean;
import com.ixmezo.bean.allbrandcategory.CommonBrand;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.IOUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.mall.MyLetterListView;
import com.tool.cfg.Config;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 全部品牌列表 界面
 */
public class  FragmentAllBrandCategory extends BaseFragment implements
        MyLetterListView.OnTouchingLetterChangedListener, OnHttpCallbackListener,
        View.OnClickListener, AbsListView.OnScrollListener{

    /**
     * Message what value that onPostExecute sends to queryRightValues instead of the tag switch;
     * the message object must be a "categoryId|columnId" string.
     */
    public static final int ACTION_QUERY_RIGHT_VALUE = 0x09;

    /**
     * Tag for the left column-list request; doInBackground and onPostExecute read it back from the
     * message data under "tage".
     */
    private static final int ALLBRANDCATEGORYLEFT = 0x6f;

    /**
     * Tag for every right-pane request, whether for all brands or for one category; the message
     * object, when set, names the column the request was sent for.
     */
    private static final int ALLBRANDCATEGORY = 0x70;

    /**
     * Shared by every request here; each request path sets the tag, and in some paths the column
     * object, on this one instance just before sending. It is released in onDestroy.
     */
    private HttpHandler handler;

    private ListView listViewLeft;

    /**
     * Filled by doInBackground; handleLeftCategory picks the starting column from it, and its
     * first id always passes the right-result filter.
     */
    private List<AllBrandCategoryLeftBean> mAllBrandCategoryLeftList;

    private ListView allBrandsListView;

    /**
     * Visible only while the all-brands column is shown; its letters come from updateDataSet.
     */
    private MyLetterListView letterListView;

    private TextView overlay;

    private AdapterBrandCategory adapter;

    private TextView dialog;

    /**
     * Capitals handed to the letter index, in the order they occur in allBrands.
     */
    private String[] sections;

    /**
     * Used only to post the delayed scroll-to-top runnable.
     */
    private Handler mhandler;

    /**
     * 当前请求的右列表分类Id，用于过滤过期的解析结果
     */
    private String tempCateId ="-1";

    /**
     * Brand rows currently shown; getSeletion searches them for a capital.
     */
    private List<BrandBean> allBrands;

    private Context mContext;
    private Button search;
    private String searchButtonName;
    /**
     * Whole-screen loading and error overlay used while the left list loads; tapping it reloads.
     */
    private LinearLayout layout_tips;
    private ProgressBar mWholeProgressBar;
    private ImageView mWholeErrorImage;
    private TextView mWholeError;
    /**
     * Rebuilt on each successful left load; refreshCategoryBrands and queryBrandsAndCategories
     * compare ids against its current selection.
     */
    private AdapterAllBrandCategoryLeft adapterAllBrandCategoryLeft;
    /**
     * 二级列表
     */
    private ListView category_list;
    /**
     * 二级列表adapter
     */
    private AdapterCategory categoryAdapter;
    /**
     * 全部品牌Bean数据
     */
    private AllBrandCategoryBean allBrandCategoryBean;
    /**
     * 全部分类Bean数据
     */
    private CategoryItemBean categoryItemBean;

    /**
     * 当前左列表选中条目Id
     */
    private String cateId="-1";

    /**
     * Tapping this container opens keyword search.
     */
    private RelativeLayout rl_allbrandcategory_search;

    /**
     * 右侧加载提示
     */
    private LinearLayout rightLoadingTips;
    /**
     * Right-pane progress and error views, switched by the loading, error and hide methods below.
     */
    private ProgressBar mProgressBar;
    private ImageView mErrorImage;
    private TextView mError;

    /**
     * 当前选中的左列表Id
     */
    private String currentLeftId = "";
    /**
     * Prefix of the Config key for a column's remembered scroll position; column "3" is stored as
     * "cateId_3".
     */
    private static final String CATEID_PRE = "cateId_";
    /**
     * 是否第一次加载
     */
    private boolean isFirstLoad = false;
    /**
     * 第一次默认选中Id
     */
    private String leftFirstId = "";
    /**
     * 记录选中品牌分类的Id
     */
    private String categoryId = "-1";

    /**
     * 要打开的左列表选中条目
     */
    private String selectedCategoryId = "";
    /**
     * 是否从首页进入，如果是，左列表直接选中全部品牌
     */
    private boolean isFromMain = false;
    /**
     * 左边分类列表是否已经加载过
     */
    private boolean isHasLoadCategory = false;

    /**
     * 延迟将分类列表滚动到顶部
     */
    private Runnable runnable = new Runnable() {
        // Posted 20 ms after a category column is chosen in queryRightValues, so the newly filled
        // category list starts again at its first row.
        @Override
        public void run() {
            Config.getInt(mContext, CATEID_PRE + currentLeftId, 0);
            category_list.setSelection(0);
        }
    };

    /**
     * Prefix of the cache file for a column in the app files directory; column "0" is cached as
     * "cache_file_0". doInBackground writes it, checkCategroyCacheExsit looks for it and
     * queryBrandsAndCategories reads it.
     */
    private static final String FILE_PRE 	= "cache_file_";

    /**
     * Before the left list has loaded, only the flag is stored, and handleLeftCategory uses it and
     * clears it. Afterwards the fragment switches to column "0" at once.
     */
    public void setFromMain(boolean isFromMain) {
        this.isFromMain = isFromMain;
        if (mAllBrandCategoryLeftList != null) {
            cateId = "0";
            if (adapterAllBrandCategoryLeft == null) {
                adapterAllBrandCategoryLeft = new AdapterAllBrandCategoryLeft(mContext, mAllBrandCategoryLeftList, handler);
            }
            // The current item is set before queryBrandsAll because the cache path in
            // queryBrandsAndCategories only renders when the column equals the adapter's current
            // id.
            adapterAllBrandCategoryLeft.setCurrentItem(cateId);
            listViewLeft.setAdapter(adapterAllBrandCategoryLeft);
            queryBrandsAll(cateId);
        }
    }

    /**
     * Clearing "commendclick" keeps an older brand name out of the search hint until a new brand
     * tap sets it. load starts the left-list request at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_brandcategory, container, false);
        mContext = inflater.getContext();
        Config.setBoolean(mContext, "commendclick", false);
        handler = new HttpHandler(mContext, this);
        initView(mContext,view);
        load();
        return view;
    }

    private void initView(Context context, View view) {
        mhandler = new Handler();
        dialog = (TextView) view.findViewById(R.id.dialog);
        allBrandsListView = (ListView) view.findViewById(R.id.mall_list_view);
        listViewLeft = (ListView) view.findViewById(R.id.list_view_allbrandcategory);
        letterListView = (MyLetterListView) view.findViewById(R.id.my_list_view);
        letterListView.setOnTouchingLetterChangedListener(this);
        letterListView.setTextView(dialog);
        adapter = new AdapterBrandCategory(context, getActivity());
        allBrandsListView.setAdapter(adapter);
        category_list = (ListView)view.findViewById(R.id.category_list);
        category_list.setOnScrollListener(this);
        categoryAdapter = new AdapterCategory(context, getActivity());
        category_list.setAdapter(categoryAdapter);

        rightLoadingTips = (LinearLayout)view.findViewById(R.id.allbrandcategory_layout_tips);
        layout_tips = (LinearLayout) view.findViewById(R.id.layout_tips);
        rightLoadingTips.setOnClickListener(this);
        mWholeProgressBar = (ProgressBar) layout_tips.findViewById(R.id.progress_bar_loading);
        mWholeErrorImage = (ImageView) layout_tips.findViewById(R.id.error_icon);
        mWholeError = (TextView) layout_tips.findViewById(R.id.tv_error);
        layout_tips.setOnClickListener(this);
        mWholeErrorImage.setOnClickListener(this);
        ViewGroup.LayoutParams llParams = rightLoadingTips.getLayoutParams();
        // The right tips take seven ninths of the screen width; for example, 1080 px gives 840 px.
        // The existing params object is changed in place.
        llParams.width = getResources().getDisplayMetrics().widthPixels*7/9;

        mErrorImage = (ImageView)view.findViewById(R.id.allbrandcategory_error_icon);
        mErrorImage.setOnClickListener(this);
        mProgressBar = (ProgressBar)view.findViewById(R.id.allbrandcategory_progress_bar_loading);
        mError = (TextView)view.findViewById(R.id.allbrandcategory_tv_error);
        search = (Button) view.findViewById(R.id.btn_allbrandcategory_search);
        rl_allbrandcategory_search = (RelativeLayout) view.findViewById(R.id.rl_allbrandcategory_search);
        rl_allbrandcategory_search.setOnClickListener(this);

        // Arguments may preset cateId. Bundle.getString gives null when the key is absent, and a
        // successful left load overwrites cateId in handleLeftCategory anyway.
        Bundle bundle = getArguments();
        if(null!=bundle){
            cateId = bundle.getString("cateId");
        }
    }

    /**
     * 显示品牌或分类列表
     */
    private void showOrHideBrandList(String cate){
        // Only "0" is the all-brands column with the letter index; any other value, null included,
        // shows the category list.
        if("0".equals(cate)){
            allBrandsListView.setVisibility(View.VISIBLE);
            category_list.setVisibility(View.GONE);
            letterListView.setVisibility(View.VISIBLE);
        }else{
            allBrandsListView.setVisibility(View.GONE);
            category_list.setVisibility(View.VISIBLE);
            letterListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // DefaultOnClickListener writes this flag and name when a brand is tapped; the hint is
        // later sent as "keyWords" when the search bar is clicked.
        boolean isCommendClick = Config.getBoolean(mContext, "commendclick", false);
        String name = Config.getString(mContext, "Intentname", "");
        if (isCommendClick) {
            searchButtonName = name;
            search.setHint(searchButtonName);
        }
        super.onResume();
    }


    @Override
    public void onDestroy() {
        // Lets the handler release what it holds before the fragment goes away.
        if (handler != null) {
            handler.onDestory();
        }
        super.onDestroy();
    }

    public void load() {
        // The tag must be set before the request so the response reaches the left-list branches in
        // doInBackground and onPostExecute.
        startLoad();
        handler.setTage(ALLBRANDCATEGORYLEFT);
        HttpRequest.getAllBrandCategoryLeftInfo(handler, 30000);
    }

    private void startLoad() {
        layout_tips.setVisibility(View.VISIBLE);
        mWholeProgressBar.setVisibility(View.VISIBLE);
        mWholeErrorImage.setVisibility(View.GONE);
        mWholeError.setVisibility(View.VISIBLE);
        mWholeError.setText(getString(R.string.tip_data_is_loading));
    }

    public void updateDataSet(List<BrandBean> allBrands, List<CollectionBrandBean> collectionBrandBeanList) {
        this.allBrands = allBrands;

        // Needs a non-empty list. The array is sized by the first brand's letter count and filled
        // in order with each non-empty capital; for example, letterNum 3 and capitals on entries
        // 0, 4 and 9 give [A, B, C].
        sections = new String[allBrands.get(0).getLetterNum()];

        int	i = 0;
        for (BrandBean allbean : allBrands) {
            if (TextUtils.isEmpty(allbean.getCapital())) {
                continue;
            }
            sections[i] = allbean.getCapital();
            i++;
        }
        letterListView.setLetters(sections);
        adapter.updateSet(collectionBrandBeanList, allBrands);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layout_tips:
            case R.id.error_icon:
                // hideHotolLoading also clears the right-pane progress views before load shows the
                // whole-screen loading again.
                hideHotolLoading();
                load();
                break;
            case R.id.rl_allbrandcategory_search:
                //统计搜索框点击埋点
                SPAnalyticTool.INSTANCE.addEvent("Click_SearchBox", "", "", "");
                intent = new Intent(getActivity(), ActivityAutoKeyWordsSearch.class);
                if (!TextUtils.isEmpty(searchButtonName)) {
                    intent.putExtra("keyWords", searchButtonName);
                }
                getActivity().startActivity(intent);
                break;
            case R.id.allbrandcategory_layout_tips:
            case R.id.allbrandcategory_error_icon:
                showRightLoading();
                handler.setTage(ALLBRANDCATEGORY);
                // Stays null when no user is logged in, and the request is sent with it anyway.
                String userId = null;
                if (Dao.getInstance().getUser().isLogin()) {
                    userId = Dao.getInstance().getUser().getUserid();
                }
                // The retry picks its request by cateId; for a category column the id sent is the
                // left adapter's current selection.
                if ("0".equals(cateId)) {
                    HttpRequest.getAllBrandInfo(handler, userId,"0", 30000);
                } else {
                    HttpRequest.getAllCategoryInfo(handler, userId,adapterAllBrandCategoryLeft.getCurrentCateId(), 30000);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String s, float y, float x) {
        // "@" jumps to the top. Any other letter jumps to the first brand with that capital,
        // shifted by one when collected brands exist; for example, "C" first found at index 5 with
        // collected brands selects row 6.
        if (s.equals("@")) {
            allBrandsListView.setSelection(0);
        } else if (allBrandCategoryBean.getAllBrandBean().getmCollectionBrandBeanList().size() == 0) {
            allBrandsListView.setSelection(getSeletion(s));
        } else {
            allBrandsListView.setSelection(getSeletion(s) + 1);
        }
    }

    @Override
    public void onTouchingLetterEnd() {
        // Does nothing unless overlay has been set.
        setOverLayerVisiable(false);
    }

    @Override
    public void doInBackground(Message msg) {
        // Parses and caches only; the matching UI step in onPostExecute reads
        // allBrandCategoryBean, categoryItemBean and mAllBrandCategoryLeftList as set here. The
        // data holds the JSON under "data" and the tag under "tage", and obj is the column id when
        // the request set one.
        Bundle data;
        data = msg.getData();
        if (data != null && data.containsKey("data")) {
            String json = data.getString("data");
            int tage = data.getInt("tage");
            String cate = null;
            if(msg.obj != null){
                cate = msg.obj.toString();
            }
            switch (tage) {
                // 左边列表解析数据
                case ALLBRANDCATEGORYLEFT:
                    // An empty response keeps whatever left list was parsed before.
                    if(!TextUtils.isEmpty(json)){
                        mAllBrandCategoryLeftList = AllBrandCategoryJsonParser.parseAllBrandCategoryLeftInfo(json);
                    }
                    break;
                // 解析右边列表数据
                case ALLBRANDCATEGORY:
                    /**
                     * 跳过与当前请求分类不一致的过期结果
                     */
                    if(mAllBrandCategoryLeftList != null && !mAllBrandCategoryLeftList.isEmpty()){
                        // A right-list result is dropped only when tempCateId matches neither the
                        // first left item's id nor the id the request was tagged with. A response
                        // for the first left item therefore always passes, which the first request
                        // after the left list loads relies on, since handleLeftCategory sends it
                        // without setting a handler object unless it opens the all-brands column.
                        if((!tempCateId.equals(mAllBrandCategoryLeftList.get(0).getId()))
                                &&(!tempCateId.equals(cate))){
                            break;
                        }
                    }
                    if(!TextUtils.isEmpty(json)){
                        // The first right-list request may carry no object of its own, so its id is
                        // taken from leftFirstId. The flag is used once and is also cleared when
                        // the response is empty.
                        if (isFirstLoad) {
                            cate = leftFirstId;
                            isFirstLoad = false;
                        }
                        // "0" parses into the all-brand bean, and any other id into the category
                        // bean. A cache file is written only when parsing gave a bean, cate is
                        // known and no file exists yet, so the first cached response for a column
                        // is not rewritten later.
                        if ("0".equals(cate)) {
                            allBrandCategoryBean = AllBrandCategoryJsonParser.parseAllBrandCategoryInfo(json);
                            if (cate != null && allBrandCategoryBean != null) {
                                if (!checkCategroyCacheExsit(cate)) {
                                    try {
                                        IOUtils.save(FILE_PRE + cate, mContext, json);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            categoryItemBean = JsonUtil.INSTANCE.getCategoryContent(json);
                            if (cate != null && categoryItemBean != null) {
                                if (!checkCategroyCacheExsit(cate)) {
                                    try {
                                        IOUtils.save(FILE_PRE + cate, mContext, json);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }else{
                        isFirstLoad = false;
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPostExecute(Message msg) {
        // Runs after doInBackground has handled the same response, so the left list and the beans
        // it parsed are ready here.
        if(msg.what == ACTION_QUERY_RIGHT_VALUE){
            queryRightValues(msg);
        }else{

            Bundle data = msg.getData();
            if (data != null && data.containsKey("data")) {
                int tage = data.getInt("tage");
                String json = data.getString("data");
                switch (tage) {
                    case ALLBRANDCATEGORYLEFT:
                        handleLeftCategory(json);
                        break;
                    case ALLBRANDCATEGORY:
                        // The id comes from the request's tagged object when present, else from
                        // the left adapter's current selection, so a result for another column
                        // is not rendered under the selected one.
                        refreshCategoryBrands(msg.obj != null ? msg.obj.toString()
                                : adapterAllBrandCategoryLeft.getCurrentCateId(), json);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    private void setOverLayerVisiable(boolean visiable) {
        if (overlay != null) {
            overlay.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Linear search that skips null entries and returns the first index whose capital equals s, or
     * 0 when none matches; for example, "B" first appearing at allBrands[3] returns 3.
     */
    private int getSeletion(String s) {
        int i,position = 0;
        for (i = 0; i < allBrands.size(); i++) {
            BrandBean allbean = allBrands.get(i);
            if (allbean == null) {
                continue;
            }
            if (s.equals(allbean.getCapital())) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void handleLeftCategory(String json) {
        // Once set, setCategoryId forwards later selections directly to the adapter.
        isHasLoadCategory = true;
        // Every column's remembered scroll is reset on each left load; ids "3" and "7" set
        // cateId_3 and cateId_7 to 0.
        if(mAllBrandCategoryLeftList != null){
            for (int i = 0; i < mAllBrandCategoryLeftList.size(); i++) {
                Config.setInt(mContext, CATEID_PRE + mAllBrandCategoryLeftList.get(i).getId(), 0);
            }
        }
        // An empty body is reported as no network or as a server error, depending on connectivity;
        // a body that does not parse as success is a server error.
        if(TextUtils.isEmpty(json)){
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                showWholeServerErrorTips();
            }else{
                showWholeErrorTips();
            }
        }else{
            if(!Paraser.isSucceed(json)){
                showWholeServerErrorTips();
            }else{
                String userId = null;
                if (Dao.getInstance().getUser().isLogin()) {
                    userId = Dao.getInstance().getUser().getUserid();
                }
                handler.setTage(ALLBRANDCATEGORY);
                // Entry from the main screen wins over a preset selection and is cleared once
                // used.
                if (isFromMain) {
                    cateId = "0";
                    tempCateId = cateId;
                    handler.setObject(cateId);
                    isFromMain = false;
                } else {
                    // selectedCategoryId comes from setCategoryId; with ids ["0","3","7"] and "7",
                    // leftPosition becomes 2, and an unknown id falls back to the first entry. The
                    // left list must be non-empty here.
                    int leftPosition = 0;
                    if(!TextUtils.isEmpty(selectedCategoryId)){
                        for (int i = 0;i < mAllBrandCategoryLeftList.size();i++) {
                            if(selectedCategoryId.equals(mAllBrandCategoryLeftList.get(i).getId())){
                                leftPosition = i;
                                break;
                            }
                        }
                    }
                    cateId = mAllBrandCategoryLeftList.get(leftPosition).getId();
                    tempCateId = cateId;	//初始化ID
                    categoryId = mAllBrandCategoryLeftList.get(leftPosition).getCategoryId();
                }
                showOrHideBrandList(cateId);
                // These let doInBackground attach the response to the chosen column even when no
                // handler object was set for this request.
                isFirstLoad = true;
                leftFirstId = cateId;
                if("0".equals(cateId)){
                    HttpRequest.getAllBrandInfo(handler, userId, cateId, 30000);
                }else{
                    HttpRequest.getAllCategoryInfo(handler, userId,cateId, 30000);
                }
                // The request goes out before the adapter is built; refreshCategoryBrands drops
                // any right result handled while the adapter is still null.
                hideHotolLoading();
                showRightLoading();
                // Built fresh on each left load with the shared handler, and its selection is set
                // to the chosen column.
                adapterAllBrandCategoryLeft = new AdapterAllBrandCategoryLeft(mContext, mAllBrandCategoryLeftList, handler);
                adapterAllBrandCategoryLeft.setCurrentItem(cateId);
                listViewLeft.setAdapter(adapterAllBrandCategoryLeft);
            }
        }
    }

    private void handleRightBrands(String cate) {

        // Needs allBrandCategoryBean to be non-null; refreshCategoryBrands checks this before
        // calling.
        List<BrandBean> brandList = allBrandCategoryBean.getAllBrandBean().getmBrandListBeanList();
        List<CollectionBrandBean> collectionBrandBeanList = allBrandCategoryBean.getAllBrandBean().getmCollectionBrandBeanList();
        updateDataSet(brandList, collectionBrandBeanList);
        adapter.setCategory(cate);
    }


    /**
     * Handles taps on views tagged with a CommonBrand; other tags are ignored.
     */
    class DefaultOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj instanceof CommonBrand) {
                CommonBrand brand = (CommonBrand)obj;

                // The flag and English name are read back in onResume to set the search hint.
                Config.setBoolean(mContext, "commendclick", true);
                Config.setString(mContext, "Intentname", brand.getNameEN());
                Dao.getInstance().jumpNormalEntrance(getActivity(), brand, -1);
            }
        }
    }

    /**
    *
    * Description:刷新所有分类下的品牌列表
    *
    * @param cateId
    */
    private void refreshAllCategoryBrands(String cateId) {
        // Keeps only operation groups whose lists are non-empty, so the adapter gets an empty list
        // when no category bean has been parsed. categoryId is passed as the navigation id.
        ArrayList<OperationBean> list = new ArrayList<>();
        if(categoryItemBean != null && categoryItemBean.getOperation() != null){
            for (int i = 0; i < categoryItemBean.getOperation().size(); i++) {
                OperationBean bean = categoryItemBean.getOperation().get(i);
                if(bean.getList() != null && bean.getList().size() > 0){
                    list.add(bean);
                }
            }
        }
        categoryAdapter.setNavigationId(categoryId);
        categoryAdapter.updateDataSet(list);
    }

    /**
    *
    * Description:刷新品牌列表
    *
    * @param cate 当前栏目 Id
    * @param json 更新数据
    */
    private void refreshCategoryBrands(String cate,String json) {
        /** 防止类型还没有加载完成时更新数据 */
        if(adapterAllBrandCategoryLeft == null || (cate != null &&
                !cate.equals(adapterAllBrandCategoryLeft.getCurrentCateId()))){
            return;
        }
        // An empty body shows the no-network or server error in the right pane, depending on
        // connectivity.
        if(TextUtils.isEmpty(json)){
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                showServerErrorTips();
            }else{
                showErrorTips();
            }
        }else{
            if(Paraser.isSucceed(json)){
                rightLoadingTips.setVisibility(View.GONE);
                // Column "0" with a parsed all-brand bean fills the brand list; anything else
                // refreshes the category list from categoryItemBean.
                if(allBrandCategoryBean != null&&"0".equals(cate)){
                    handleRightBrands(cate);
                }else{
                    refreshAllCategoryBrands(cate);
                }
            }else{
                showServerErrorTips();
            }
        }
    }

    /**
    *
    * Description:查询当前分类下品牌列表
    *
    * @param msg
    */
    private void queryRightValues(Message msg) {
        if (msg.obj != null) {
            // split takes a regex, so the pipe is escaped; "105|3" gives categoryId "105" and
            // column "3". The object needs both parts.
            String[] mIds = msg.obj.toString().split("\\|");
            categoryId = mIds[0];
            String cate = mIds[1];
            cateId = cate;
            // tempCateId is updated before querying, so doInBackground's filter accepts responses
            // for this column.
            tempCateId = cateId;		//初始化ID
            if ("0".equals(cate)) {
                queryBrandsAll(cate);
            } else {
                // currentLeftId is set here and scrollCateId in queryBrandsCategory; onScroll
                // saves a position only while the two match.
                currentLeftId = cate;
                mhandler.postDelayed(runnable, 20);
                queryBrandsCategory(cate);
            }
        }
    }

    /**
     *
     * Description:查询分类下的列表
     *
     * @param cate 当前分类 Id
     */
    private void queryBrandsCategory(String cate) {
        // Shows the category loading state first, then queries; scrollCateId changes only after
        // the query has been started.
        showAllCategoryLoading();
        queryBrandsAndCategories(cate);
        scrollCateId = cate;
    }

    /**
    *
    * Description:查询全部品牌
    *
    * @param cate
    */
    private void queryBrandsAll(String cate) {
        // Leaves currentLeftId and scrollCateId unchanged; only the category list has a scroll
        // listener.
        showAllBrandsLoading();
        queryBrandsAndCategories(cate);
    }

    /**
    *
    * Description：公用函数，有缓存时读缓存，否则请求网络
    *
    * @param cate 当前栏目Id
    */
    private void queryBrandsAndCategories(String cate) {
        // A cache hit renders only when cate is the left adapter's current selection, and
        // otherwise does nothing. A read or parse exception is printed, and the right pane stays
        // in its loading state.
        if ("0".equals(cate)) {
            if(checkCategroyCacheExsit(cate)){
                try {
                    if (cate.equals(adapterAllBrandCategoryLeft.getCurrentCateId())) {
                        String json = IOUtils.readFile(FILE_PRE + cate, mContext);
                        allBrandCategoryBean = AllBrandCategoryJsonParser.parseAllBrandCategoryInfo(json);
                        refreshCategoryBrands(cate, json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // On a cache miss the column id is set as the handler object, so doInBackground
                // can file the response and cache it under that id.
                handler.setTage(ALLBRANDCATEGORY);
                handler.setObject(cate);			//放入目前需要的Id
                HttpRequest.getAllBrandInfo(handler, Dao.getInstance().getUser().getUserid(), cate, 30000);
            }
        } else {
            if(checkCategroyCacheExsit(cate)){
                try {
                    if (cate.equals(adapterAllBrandCategoryLeft.getCurrentCateId())) {
                        String json = IOUtils.readFile(FILE_PRE + cate, mContext);
                        categoryItemBean = JsonUtil.INSTANCE.getCategoryContent(json);
                        refreshCategoryBrands(cate, json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                handler.setTage(ALLBRANDCATEGORY);
                handler.setObject(cate);
                HttpRequest.getAllCategoryInfo(handler, Dao.getInstance().getUser().getUserid(),cate, 30000);
            }
        }
    }

    /**
    *
    * Description:判断缓存是否存在
    *
    * @param cate
    * @return
    */
    private boolean checkCategroyCacheExsit(String cate){
        boolean isExsit = false;
        // An empty or null id counts as not cached.
        if(TextUtils.isEmpty(cate)){
            return isExsit;
        }
        String fileName = FILE_PRE + cate;
        // Scans the app files directory for an exact name match; column "3" looks for
        // "cache_file_3".
        File[] files = mContext.getFilesDir().listFiles();
        int len = files.length;
        for (int i = 0; i < len; i++) {
            if(files[i].getName() != null && fileName.equals(files[i].getName())){
                isExsit = true;
                break;
            }
        }
        return isExsit;
    }

    /**
    *
    * Description:显示全部品牌加载界面
    *
    */
    private void showAllBrandsLoading() {
        // Switches the right pane to the brand list and letter index, with the loading tip shown.
        category_list.setVisibility(View.GONE);
        allBrandsListView.setVisibility(View.VISIBLE);
        letterListView.setVisibility(View.VISIBLE);
        rightLoadingTips.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorImage.setVisibility(View.GONE);
        mError.setVisibility(View.VISIBLE);
        mError.setText(getString(R.string.tip_data_is_loading));
    }

    /**
    *
    * Description:显示全部分类加载界面
    *
    */
    private void showAllCategoryLoading() {
        // Switches the right pane to the category list, hides the letter index and shows the
        // loading tip.
        allBrandsListView.setVisibility(View.GONE);
        category_list.setVisibility(View.VISIBLE);
        letterListView.setVisibility(View.GONE);
        rightLoadingTips.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorImage.setVisibility(View.GONE);
        mError.setVisibility(View.VISIBLE);
        mError.setText(getString(R.string.tip_data_is_loading));
    }

    /**
     * Hides the whole overlay and the right progress and error views, but leaves the visibility of
     * rightLoadingTips as it was.
     */
    private void hideHotolLoading() {
        layout_tips.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mErrorImage.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
    }

    /**
     * Shows the right loading tip without changing which list is visible.
     */
    private void showRightLoading(){
        rightLoadingTips.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorImage.setVisibility(View.GONE);
        mError.setVisibility(View.VISIBLE);
        mError.setText(getString(R.string.tip_data_is_loading));
    }

    private void showWholeErrorTips() {
        // Shows a no-network toast plus the whole-screen error; tapping the overlay or icon calls
        // load again through onClick.
        UIUtils.displayToast(mContext, getString(R.string.not_network));
        layout_tips.setVisibility(View.VISIBLE);
        String strr = getString(R.string.not_networkview);
        mWholeError.setVisibility(View.VISIBLE);
        mWholeError.setText(strr);
        mWholeProgressBar.setVisibility(View.GONE);
        mWholeErrorImage.setVisibility(View.VISIBLE);
        mWholeErrorImage.setImageResource(R.drawable.ic_not_network);
    }

    /**
     * Shows the server error on the whole-screen overlay, without a toast.
     */
    private void showWholeServerErrorTips() {
        layout_tips.setVisibility(View.VISIBLE);
        String str = getString(R.string.ex_server_txt);
        mWholeError.setVisibility(View.VISIBLE);
        mWholeError.setText(str);
        mWholeProgressBar.setVisibility(View.GONE);
        mWholeErrorImage.setImageResource(R.drawable.ic_attention);
        mWholeErrorImage.setVisibility(View.VISIBLE);
    }

    private void showErrorTips() {
        // Right-pane no-network error; tapping the tips or icon resends the right request through
        // onClick.
        UIUtils.displayToast(mContext, getString(R.string.not_network));
        rightLoadingTips.setVisibility(View.VISIBLE);
        String strr = getString(R.string.not_networkview);
        mError.setText(strr);
        mProgressBar.setVisibility(View.GONE);
        mErrorImage.setImageResource(R.drawable.ic_not_network);
        mErrorImage.setVisibility(View.VISIBLE);
    }

    private void showServerErrorTips() {
        // Right-pane server error, without a toast; the retry works as it does for showErrorTips.
        rightLoadingTips.setVisibility(View.VISIBLE);
        String str = getString(R.string.ex_server_txt);
        mError.setText(str);
        mProgressBar.setVisibility(View.GONE);
        mErrorImage.setVisibility(View.VISIBLE);
        mErrorImage.setImageResource(R.drawable.ic_attention);
    }

    /**
     * 当前选中进行记忆的栏目Id
     */
    private String scrollCateId = "0";

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
        // Writes the first visible row under the column's key only while the column being tracked
        // is still the selected one.
        if ((currentLeftId).equals(scrollCateId)) {
            Config.setInt(mContext, CATEID_PRE + scrollCateId, firstVisibleItem);
        }
    }

    /**
    *
    * Description:设置通过跳转指定的左列表选中条目
    *
    * @param categoryId 列表 Id
    */
    public void setCategoryId(String categoryId){
        // Kept for the next handleLeftCategory; once the left list has loaded and its adapter
        // exists, it is also passed straight to the adapter.
        selectedCategoryId = categoryId;
        if (isHasLoadCategory && adapterAllBrandCategoryLeft != null) {
            adapterAllBrandCategoryLeft.setSelectedItem(selectedCategoryId);
        }
    }

}
