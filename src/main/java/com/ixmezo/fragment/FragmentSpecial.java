/*
 * Shows a list of special-sale activities. On creation it posts a first-load message to an
 * HttpHandler. That handler's onPostExecute branch tags the handler and calls
 * HttpRequest.getSpecialContent. The response text arrives in doInBackground under the same tag
 * and is parsed by checkDataForSpecialContent. The result returns to onPostExecute as an update or
 * failure message, which switches among the loading, content, empty and error layouts.
 * Pull-to-refresh takes the same path with the refresh codes, guarded by the shared isLoading
 * flag.
 */
package com.ixmezo.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.R;
import com.ixmezo.adapter.AdapterSpecial;
import com.ixmezo.bean.stroll.SpecialActivityBean;
import com.ixmezo.bean.stroll.SpecialActivityGroupBean;
import com.ixmezo.bean.stroll.SpecialBean;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;

import java.util.ArrayList;

/**
 * 逛逛-特卖活动分类
 * 
 */
public class FragmentSpecial extends BaseFragment {

  private static final int HANDLER_ACTION_GET_DATA = 10001;// 请求数据
  private static final int HANDLER_ACTION_REFRESH = HANDLER_ACTION_GET_DATA + 1;// 下拉获取新数据

  /**
   * Failure codes are the request code plus 10000: 10001 becomes 20001 and 10002 becomes 20002, so
   * neither collides with the update code 20003.
   */
  private static final int HANDLER_ACTION_DATA_EX = HANDLER_ACTION_GET_DATA + 10000;// 第一次获取数据-异常请求反馈
  private static final int HANDLER_ACTION_REFRESH_EX = HANDLER_ACTION_REFRESH + 10000;// 下拉获取新数据-异常请求反馈
  private static final int HANDLER_ACTION_UPDATE_UI = 20003;// 更新UI

  // 布局样式
  private RelativeLayout content_layout;
  private LinearLayout page_loading;
  private LinearLayout content_empty;
  private LinearLayout ex_layout;
  // 回到顶部
  private ImageView go_top;
  // ListView
  private MyListView special_list;
  // Adapter
  private AdapterSpecial adapterSpecial;
  // Http
  private HttpHandler httpHandler;
  /**
   * Parsed response and the flat row list built from it; both are replaced, not merged, on every
   * successful response.
   */
  private SpecialBean specialBean;
  private ArrayList<SpecialActivityBean> activityBeans;

  /**
   * Set only when a pull-to-refresh starts and cleared by every failure or update message, so a
   * second pull while one is in flight sends nothing.
   */
  private boolean isLoading = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instanceState) {
    super.onCreateView(inflater, container, instanceState);
    View layout = inflater.inflate(R.layout.fragment_special, container, false);

    this.content_layout = (RelativeLayout) layout.findViewById(R.id.content_layout);
    this.ex_layout = (LinearLayout) layout.findViewById(R.id.ex_layout);
    this.ex_layout.setOnClickListener(clickListener);
    this.page_loading = (LinearLayout) layout.findViewById(R.id.page_loading);
    this.content_empty = (LinearLayout) layout.findViewById(R.id.content_empty);

    this.go_top = (ImageView) layout.findViewById(R.id.go_top);
    this.go_top.setOnClickListener(clickListener);

    adapterSpecial = new AdapterSpecial(getContextArgument(), getActivityArgument());

    this.special_list = (MyListView) layout.findViewById(R.id.special_list);
    // Only pull-to-refresh is enabled and onLoadMore is empty, so the whole list comes from a
    // single response.
    special_list.setPullLoadEnable(false);
    special_list.setPullRefreshEnable(true);
    special_list.setMyListViewListener(listViewListener);
    special_list.setOnScrollListener(scrollListener);
    special_list.setAdapter(adapterSpecial);
    listViewReset();

    // httpHandler is null until initHandler runs, so it must come before the first
    // sendEmptyMessage.
    initHandler();
    httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);

    // Start on the loading view; the later update or failure message replaces it.
    content_layout.setVisibility(View.GONE);
    content_empty.setVisibility(View.GONE);
    ex_layout.setVisibility(View.GONE);
    page_loading.setVisibility(View.VISIBLE);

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

  /**
   * 点击监听
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {

    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.ex_layout: {// 请求异常布局
          // Retries as a first load rather than a refresh, so a second failure shows this error
          // layout again.
          httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);

          content_layout.setVisibility(View.GONE);
          content_empty.setVisibility(View.GONE);
          ex_layout.setVisibility(View.GONE);
          page_loading.setVisibility(View.VISIBLE);
          break;
        }
        case R.id.go_top: {// 返回顶部
          // Jumping to row 3 first means the smooth scroll back to row 0 only passes a few rows,
          // however far down the list is; exceptions from either call are ignored.
          try {
            special_list.setSelection(3);
          } catch (Exception e) {
          }
          try {
            special_list.smoothScrollToPosition(0);
          } catch (Exception e) {
          }
          break;
        }
      }
    }
  };

  /**
   * 刷新监听
   */
  private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {

    public void onScrollChanged(float l, float t, float oldl, float oldt) {

    }

    public void onRefresh() {
      if (!isLoading) {
        isLoading = true;
        httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
      }
    }

    public void onLoadMore() {

    }
  };

  /**
   * 滑动监听
   */
  AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // Shown once the first visible index passes 3: index 4 shows the button, index 3 hides it.
      go_top.setVisibility(firstVisibleItem > 3 ? View.VISIBLE : View.GONE);
    }

  };

  /**
   * 初始化Handler
   */
  private void initHandler() {
    httpHandler = new HttpHandler(getContextArgument()) {

      @Override
      public void doInBackground(Message msg) {
        Bundle bundle = msg.getData();
        // The tag set by setTage before the request says whether this response belongs to a first
        // load or a refresh; checkDataForSpecialContent treats null or empty data as a failure.
        int tage = bundle.getInt("tage");
        String data = bundle.getString("data");
        switch (tage) {
          case HANDLER_ACTION_GET_DATA: {// 第一次获取数据
            checkDataForSpecialContent(data, false);
            break;
          }
          case HANDLER_ACTION_REFRESH: {// 下拉获取新数据
            checkDataForSpecialContent(data, true);
            break;
          }
          default:
            break;
        }
      };

      @Override
      protected void onPostExecute(Message msg) {
        int action = msg.what;
        switch (action) {
          case HANDLER_ACTION_GET_DATA: {// 获取数据
            // Tagging the handler routes the response back to the matching doInBackground branch.
            httpHandler.setTage(HANDLER_ACTION_GET_DATA);
            HttpRequest.getSpecialContent(httpHandler);
            break;
          }
          case HANDLER_ACTION_REFRESH: {// 刷新数据
            httpHandler.setTage(HANDLER_ACTION_REFRESH);
            HttpRequest.getSpecialContent(httpHandler);
            break;
          }
          // A failed first load hides every other layout and shows the error layout, with icon and
          // text chosen by whether GlobalUtils.checkNetwork reports a connection.
          case HANDLER_ACTION_DATA_EX: {// 第一次获取数据-异常请求反馈
            content_empty.setVisibility(View.GONE);
            content_layout.setVisibility(View.GONE);
            page_loading.setVisibility(View.GONE);
            if (GlobalUtils.checkNetwork(getContextArgument())) {
              ((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
              ((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
            } else {
              ((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_not_network);
              ((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
            }
            ex_layout.setVisibility(View.VISIBLE);
            GlobalUtils.networkExceptionTips(getContextArgument(), R.string.not_network);
            isLoading = false;
            break;
          }
          case HANDLER_ACTION_REFRESH_EX: {// 下拉获取新数据-异常请求反馈
            // A failed refresh keeps the current list on screen, only closing the pull header and
            // showing a tip.
            listViewReset();
            GlobalUtils.networkExceptionTips(getContextArgument(), R.string.not_network);
            isLoading = false;
            break;
          }
          case HANDLER_ACTION_UPDATE_UI: {// 更新UI
            // Both first load and refresh end here: the adapter gets the newly built rows, the
            // pull header closes and the content is revealed.
            adapterSpecial.updateDataSet(activityBeans);
            listViewReset();

            boolean isEmptyGet = activityBeans.size() > 0 ? false : true;
            content_empty.setVisibility(isEmptyGet ? View.VISIBLE : View.GONE);
            content_layout.setVisibility(View.VISIBLE);
            page_loading.setVisibility(View.GONE);
            ex_layout.setVisibility(View.GONE);
            isLoading = false;
            break;
          }
          default:
            break;
        }
      };
    };
  }

  /**
   * 设置listview
   */
  private void listViewReset() {
    special_list.stopRefresh();
    special_list.stopLoadMore();
    // The stored refresh time is keyed by the tab's title string.
    String keyString = getString(R.string.stroll_tab_special);
    String time = PreferencesTool.getRefreshTime(getContextArgument(), keyString);
    // The header shows the time saved by the previous reset, or the zero placeholder if nothing is
    // stored. The current date is then saved, so every call moves the stored time forward,
    // including the one from onCreateView and those on failure paths.
    special_list.setRefreshTime("".equalsIgnoreCase(time) ? "0000-00-00 00:00" : time);

    PreferencesTool.setRefreshTime(getContextArgument(), keyString, GlobalUtils.getDate());
  }

  /**
   * 数据处理
   */
  private void checkDataForSpecialContent(String data, boolean isRefresh) {
    // Null or empty text, and text JsonUtil cannot parse, take the same route: a failure code
    // chosen by isRefresh.
    if (null == data || "".equalsIgnoreCase(data)) {// 非法数据
      if (isRefresh) {// 下拉请求数据，只返回异常提示
        httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
      } else {// 第一次请求数据
        httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
      }
      return;
    }

    specialBean = JsonUtil.INSTANCE.getSpecialContent(data);
    if (null == specialBean) {// 非法数据
      if (isRefresh) {// 下拉请求数据，只返回异常提示
        httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
      } else {// 第一次请求数据
        httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
      }
    } else {
      // convertData must run before UPDATE_UI is posted, because that branch reads activityBeans.
      convertData();
      httpHandler.sendEmptyMessage(HANDLER_ACTION_UPDATE_UI);
    }
  }

  private void convertData() {
    // Only the first group of the response list is used; any later groups are dropped.
    activityBeans = new ArrayList<SpecialActivityBean>();
    if (null != specialBean.getList() && specialBean.getList().size() > 0) {
      SpecialActivityGroupBean specialActivityGroupBean = specialBean.getList().get(0);
      if (null != specialActivityGroupBean.getGroup() && specialActivityGroupBean.getGroup().size() > 0) {
        activityBeans.addAll(specialActivityGroupBean.getGroup());
      }
    }
    // A blank SpecialActivityBean is always appended last, so a group of 5 activities gives 6 rows
    // and a missing group gives 1.
    activityBeans.add(new SpecialActivityBean());
  }

}
