/*
 * Hosts the home screen: a title bar with a QR scan button and a search button, and a tab strip
 * over a ViewPager whose pages come from a tag list loaded over HTTP. One HttpHandler drives the
 * load as a small message loop. Sending HANDLER_ACTION_DATA_UPDATE issues the request, and the
 * reply comes back to doInBackground tagged with the same code. checkDataForTags parses it and
 * posts a failure or a return message, and onPostExecute switches the four state layouts.
 * onCreateView must build the views and the handler before update() runs, since update() touches
 * both.
 */
package com.ixmezo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.R;
import com.ixmezo.activity.search.ActivityAutoKeyWordsSearch;
import com.ixmezo.adapter.MainPageGroupFragmentAdapter;
import com.ixmezo.bean.PageTag;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.indicator.TabPageIndicator;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.zxing.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 主页面
 */
public class FragmentMainPageGroup extends BaseFragment {

    /** 主页面元素集合 */
    private ArrayList<PageTag> pageTags;
    /**
     * Built once in onCreateView over an empty list; newly loaded tag lists reach it only through
     * update() when a load returns.
     */
    private MainPageGroupFragmentAdapter fragmentAdapter;

    private ViewPager page_group;
    private TabPageIndicator tab_group;
    /**
     * page_loading, content_empty, ex_layout and content_layout act as exclusive states: each path
     * below shows one of them and hides the others. tab_group is hidden separately when fewer than
     * two tags exist.
     */
    private LinearLayout page_loading;
    private LinearLayout content_empty;
    private LinearLayout ex_layout, content_layout;
    private ImageView ex_img_icon;
    private TextView ex_txt_1;

    private ImageView title_btn_left, title_btn_right;

    /**
     * DATA_UPDATE is both the what that starts a request and the tag its reply is routed by.
     * DATA_FAILED and DATA_RETURN only carry parse outcomes to onPostExecute.
     */
    private static final int HANDLER_ACTION_DATA_UPDATE = 10001;
    private static final int HANDLER_ACTION_DATA_FAILED = 10002;
    private static final int HANDLER_ACTION_DATA_RETURN = 10003;

    /**
     * Created by initHandler in onCreateView and null until then, so update() and the retry click
     * need the view built first.
     */
    private HttpHandler httpHandler;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // 扫描二维码
                case R.id.title_btn_left:

                    // The scan tap is counted in both analytics tools before the scanner opens.
                    MobclickAgent.onEvent(getContextArgument(), "QRCode");
                    SPAnalyticTool.INSTANCE.addEvent("QRCode", "", "", "");

                    Intent qIntent = new Intent(getContextArgument(), CaptureActivity.class);
                    startActivity(qIntent);
                    break;
                // 搜索
                case R.id.title_btn_right:
                    Intent intent = new Intent(getContextArgument(), ActivityAutoKeyWordsSearch.class);
                    startActivity(intent);
                    break;
                // Tapping the error layout retries: it shows the loading state and restarts the
                // request, like update() but without the analytics event or the tab reset.
                case R.id.ex_layout:
                    page_loading.setVisibility(View.VISIBLE);
                    content_empty.setVisibility(View.GONE);
                    ex_layout.setVisibility(View.GONE);
                    content_layout.setVisibility(View.GONE);
                    httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_UPDATE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.fragment_main_page_group, container, false);

        title_btn_left = (ImageView) layout.findViewById(R.id.title_btn_left);
        title_btn_right = (ImageView) layout.findViewById(R.id.title_btn_right);
        title_btn_left.setOnClickListener(clickListener);
        title_btn_right.setOnClickListener(clickListener);

        page_loading = (LinearLayout) layout.findViewById(R.id.page_loading);
        content_empty = (LinearLayout) layout.findViewById(R.id.content_empty);

        ex_layout = (LinearLayout) layout.findViewById(R.id.ex_layout);
        ex_img_icon = (ImageView) layout.findViewById(R.id.ex_img_icon);
        ex_txt_1 = (TextView) layout.findViewById(R.id.ex_txt_1);
        ex_layout.setOnClickListener(clickListener);

        content_layout = (LinearLayout) layout.findViewById(R.id.content_layout);
        tab_group = (TabPageIndicator) layout.findViewById(R.id.tab_group);
        page_group = (ViewPager) layout.findViewById(R.id.page_group);

        // The list starts empty so the pager and indicator can be wired up before any data exists;
        // the loaded list replaces it later.
        pageTags = new ArrayList<>();
        fragmentAdapter = new MainPageGroupFragmentAdapter(getContextArgument(), getActivityArgument(),
                getChildFragmentManager(), pageTags);
        page_group.setAdapter(fragmentAdapter);
        // The indicator takes its tabs from the pager's adapter and reports page changes through
        // pageChangeListener.
        tab_group.setViewPager(page_group);
        tab_group.setOnPageChangeListener(pageChangeListener);

        // Order matters here: update() sends a message through httpHandler and changes the views
        // found above, so both must already exist.
        initHandler();
        update();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int i) {
            // The pager position i is used directly as an index into pageTags; the event records
            // the position, the tag's ref content and its name.
            SPAnalyticTool.INSTANCE.addEvent("Slide_ChangePage", "" + i, pageTags.get(i).getRefContent(), pageTags
                    .get(i).getName());
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Restarts the whole load from the first tab. It logs a page change to position 0, labelled
     * with R.string.the_new, moves tab_group to position 0, shows only page_loading and queues
     * HANDLER_ACTION_DATA_UPDATE, whose onPostExecute branch sends the request.
     */
    public void update() {
        
                SPAnalyticTool.INSTANCE.addEvent("Slide_ChangePage",  "0",  getString(R.string.the_new),  getString(R.string.the_new));
        
        tab_group.setCurrentItem(0);
        page_loading.setVisibility(View.VISIBLE);
        content_empty.setVisibility(View.GONE);
        ex_layout.setVisibility(View.GONE);
        content_layout.setVisibility(View.GONE);
        httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_UPDATE);
    }

    private void initHandler() {

        // doInBackground gets replies, reading the request tag from "tage" and the body from
        // "data". onPostExecute gets the what codes sent with sendEmptyMessage and makes all view
        // changes.
        httpHandler = new HttpHandler(getContextArgument()) {

            @Override
            public void doInBackground(Message msg) {
                Bundle msgBundle = msg.getData();
                int tage = msgBundle.getInt("tage");
                String json = msgBundle.getString("data");
                switch (tage) {
                //首页接口请求返回
                    case HANDLER_ACTION_DATA_UPDATE:
                        checkDataForTags(json);
                        break;

                    default:
                        break;
                }
            }

            @Override
            protected void onPostExecute(Message msg) {
                switch (msg.what) {
                //开始首页接口请求
                    case HANDLER_ACTION_DATA_UPDATE:
                        // The tag is set before the request so that the reply is routed by
                        // HANDLER_ACTION_DATA_UPDATE in doInBackground and reaches
                        // checkDataForTags.
                        httpHandler.setTage(HANDLER_ACTION_DATA_UPDATE);
                        HttpRequest.getMainPageTags(httpHandler, "1", "10000");
                        break;

                    case HANDLER_ACTION_DATA_FAILED:
                        page_loading.setVisibility(View.GONE);
                        content_empty.setVisibility(View.GONE);
                        content_layout.setVisibility(View.GONE);

                        // With a network present, the failure is shown as a general attention
                        // message; without one, it is shown as a no-network message.
                        if (GlobalUtils.checkNetwork(getContextArgument())) {
                            ex_img_icon.setImageResource(R.drawable.ic_attention);
                            ex_txt_1.setText(R.string.ex_layout_txt_1);
                        } else {
                            ex_img_icon.setImageResource(R.drawable.ic_not_network);
                            ex_txt_1.setText(R.string.no_network);
                        }

                        ex_layout.setVisibility(View.VISIBLE);
                        break;

                //首页接口请求成功后更新显示页面
                    case HANDLER_ACTION_DATA_RETURN:
                        // pageTags now holds the list parsed in checkDataForTags, so the adapter
                        // is given that list and the indicator rebuilds its tabs from it.
                        fragmentAdapter.update(pageTags);
                        tab_group.notifyDataSetChanged();

                        // Example: one tag hides the strip but shows the content. Zero tags show
                        // content_empty and hide content_layout. Three tags show both the strip
                        // and the content.
                        tab_group.setVisibility(pageTags.size() > 1 ? View.VISIBLE : View.GONE);
                        page_loading.setVisibility(View.GONE);
                        ex_layout.setVisibility(View.GONE);
                        content_empty.setVisibility(pageTags.size() > 0 ? View.GONE : View.VISIBLE);
                        content_layout.setVisibility(pageTags.size() > 0 ? View.VISIBLE : View.GONE);

                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Turns the raw reply into the next message. Null or empty text, or JSON for which JsonUtil
     * returns null, becomes DATA_FAILED. Any non-null list, even an empty one, is kept in pageTags
     * and becomes DATA_RETURN.
     */
    private void checkDataForTags(String json) {
        if (json == null || "".equalsIgnoreCase(json)) {
            httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_FAILED);
        } else {
            pageTags = JsonUtil.INSTANCE.getPageTags(json);
            if (pageTags == null) {
                httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_FAILED);
            } else {
                httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
            }
        }
    }

    /**
     * Any exception is swallowed, including the one from a null tab_group before onCreateView has
     * run.
     */
    public void positionReset() {
        try {
            tab_group.setCurrentItem(0);
        } catch (Exception e) {
        }
    }
}
