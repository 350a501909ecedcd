/*
 * Loads a category tree for the id passed in the Intent and shows its non-empty operation groups
 * in a list. onCreate reads the extras, builds the handler and views, then loadData sends the
 * request tagged ALLCATEGORY. doInBackground hands the returned JSON to checkData, which stores
 * the parsed bean and posts DATA_RETURN, SET_EMPTY_LAYOUT or SET_NO_NETWORK_LAYOUT to the handler.
 * onPostExecute switches on those codes to pick between the list, the empty page and the
 * no-network page. Tapping either error page resets the views and calls loadData again.
 */
package com.ixmezo.activity.category;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.adapter.AdapterCategory;
import com.ixmezo.bean._265.allbrandcategory.CategoryItemBean;
import com.ixmezo.bean._270.main.OperationBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.JsonUtil;
import com.tool.util.NetworkUtils;

import java.util.ArrayList;

/**
 * 所有品牌分类页
 */
public class ActivityAllCategory extends BaseLoadingActivity implements View.OnClickListener,
        OnHttpCallbackListener {

    private HttpHandler handler;
    private ListView allcategory_listview;
    private AdapterCategory categoryAdapter;
    private ImageView title_left;
    private TextView txt_center;
    /**
     * Message codes posted by checkData and matched in onPostExecute; their values must stay
     * distinct so the switch cases never collide.
     */
    private final int DATA_RETURN = 336;
    private LinearLayout ex_layout, content_empty, page_loading;
    private ImageView iv_ex;
    private TextView tv_txt1, tv_txt2;
    private final int SET_EMPTY_LAYOUT = 3347;
    private final int SET_NO_NETWORK_LAYOUT = 338;
    private String titleName = "";
    private String id = "", categoryId = "";
    /**
     * Written by checkData and read later by refreshAllCategoryBrands, so it holds the most
     * recently parsed response.
     */
    private CategoryItemBean categoryItemBean = null;

    /**
     * Request tag set on the handler; doInBackground only parses replies whose "tage" equals this
     * value.
     */
    private final int ALLCATEGORY = 333;//分类页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allcategory);
        // A missing extra makes getStringExtra return null, which replaces the empty-string
        // defaults.
        Intent it = getIntent();
        titleName = it.getStringExtra("titleName");
        id = it.getStringExtra("id");
        categoryId = it.getStringExtra("categoryId");
        // The handler must exist before loadData uses it, and the views must exist before a reply
        // reaches onPostExecute.
        initHandler();
        initView();
        loadData();
    }

    private void loadData() {
        handler.setTage(ALLCATEGORY);
        // The user id comes from Dao, so a user must already be stored when this page opens.
        HttpRequest.getAllCategoryInfo(handler, Dao.getInstance().getUser().getUserid(), id, Constant.HTTP_TIME_OUT);
    }

    private void initHandler() {
        handler = new HttpHandler(this, this);
    }

    private void initView() {
        page_loading = (LinearLayout) findViewById(R.id.page_loading);
        ex_layout = (LinearLayout) findViewById(R.id.ex_layout);
        content_empty = (LinearLayout) findViewById(R.id.content_empty);
        page_loading = (LinearLayout) findViewById(R.id.page_loading);
        ex_layout.setOnClickListener(this);
        content_empty.setOnClickListener(this);
        iv_ex = (ImageView) findViewById(R.id.iv_ex);
        tv_txt1 = (TextView) findViewById(R.id.tv_txt1);
        tv_txt2 = (TextView) findViewById(R.id.tv_txt2);
        allcategory_listview = (ListView) findViewById(R.id.allcategory_listview);
        categoryAdapter = new AdapterCategory(this, this);
        allcategory_listview.setAdapter(categoryAdapter);
        txt_center = (TextView) findViewById(R.id.txt_center);
        txt_center.setText(titleName);
        title_left = (ImageView) findViewById(R.id.title_left);
        title_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both error pages share one retry path: hide them, show the loading view and request
            // again.
            case R.id.ex_layout:
            case R.id.content_empty:
                content_empty.setVisibility(View.GONE);
                ex_layout.setVisibility(View.GONE);
                page_loading.setVisibility(View.VISIBLE);
                loadData();
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * Keeps only operations whose list has items. For example, operations holding 2, 0 and null
     * items produce one row. With no bean, an empty list is passed and the adapter is cleared.
     */
    private void refreshAllCategoryBrands() {
        ArrayList<OperationBean> list = new ArrayList<OperationBean>();
        if (categoryItemBean != null && categoryItemBean.getOperation() != null) {
            for (int i = 0; i < categoryItemBean.getOperation().size(); i++) {
                OperationBean bean = categoryItemBean.getOperation().get(i);
                if (bean.getList() != null && bean.getList().size() > 0) {
                    list.add(bean);
                }
            }
        }
        // The navigation id is set before the data so the adapter has it when the new rows are
        // bound.
        categoryAdapter.setNavigationId(categoryId);
        categoryAdapter.updateDataSet(list);
    }

    @Override
    public void doInBackground(Message msg) {
        Bundle data = msg.getData();
        String json;
        // Messages without a "data" entry are ignored and leave the loading view as it is.
        if (data != null) {
            if (data.containsKey("data")) {
                json = data.getString("data");
                switch (data.getInt("tage")) {
                    case ALLCATEGORY:
                        checkData(json);
                        break;
                }

            }
        }
    }

    private void checkData(String json) {
        categoryItemBean = JsonUtil.INSTANCE.getCategoryContent(json);
        // A non-null but empty operation list still counts as success, so it shows an empty list
        // rather than the empty page.
        if (categoryItemBean != null && categoryItemBean.getOperation()!= null) {
            handler.sendEmptyMessage(DATA_RETURN);
        } else {
            // On failure the network state decides which page is shown: empty content when online,
            // the no-network page when offline.
            if (NetworkUtils.isNetworkAvailable(this)) {
                handler.sendEmptyMessage(SET_EMPTY_LAYOUT);
            } else {
                handler.sendEmptyMessage(SET_NO_NETWORK_LAYOUT);
            }
        }
    }

    private void setNoNetWorkLayout() {
        iv_ex.setImageResource(R.drawable.ic_not_network);
        tv_txt1.setText(getString(R.string.not_networkview));
        tv_txt2.setVisibility(View.GONE);
    }

    @Override
    public void onPostExecute(Message msg) {
        // Every handled case hides the loading view first, and each error case shows exactly one
        // of the two error pages.
        switch (msg.what) {
            case DATA_RETURN:
                page_loading.setVisibility(View.GONE);
                refreshAllCategoryBrands();
                break;
            case SET_NO_NETWORK_LAYOUT:
                page_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.GONE);
                ex_layout.setVisibility(View.VISIBLE);
                setNoNetWorkLayout();
                break;
            case SET_EMPTY_LAYOUT:
                page_loading.setVisibility(View.GONE);
                content_empty.setVisibility(View.VISIBLE);
                ex_layout.setVisibility(View.GONE);
                break;
        }
    }
}
