/*
 * Shows a product's comments under a row of tag chips and pages through them twenty at a time.
 * load sends a request for the current pid, tagId and pageIndex. The HttpHandler callback clears
 * loading and passes the JSON to showComments, which replaces the list and rebuilds the tags on
 * page 1 and appends on later pages. Reaching the end of the list or tapping a tag calls load
 * again, and both are ignored while loading is true, so one request runs at a time.
 */
package com.ixmezo.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.adapter.AdapterDetailComments;
import com.ixmezo.bean._265.detail.DetailComment;
import com.ixmezo.bean._265.detail.DetailContentProductComment;
import com.ixmezo.bean._265.detail.DetailContentProductCommentTag;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.view.LineBreakLayout;
import com.lib.api.http.HttpHandler;

import java.util.ArrayList;

/**
 * 商品详情的评价窗口：上面一行是评价标签（全部、好评、有图……），下面是所选标签的评价，滑到底再取下一页
 */
public class FragmentDetailComment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * Number of rows asked for per page; a reply with fewer rows than this is taken as the last
	 * page.
	 */
	private static final int PAGE_SIZE = 20;

	private String pid;
	private int tabIndex;
	private String tagId;
	/**
	 * 1-based page of the latest request. It is raised before fetching the next page and stepped
	 * back if that page's reply cannot be parsed.
	 */
	private int pageIndex = 1;
	/**
	 * True from load until the reply arrives; while it is true, scroll paging and tag taps do
	 * nothing.
	 */
	private boolean loading;
	private boolean hasMore = true;

	private LineBreakLayout tags_layout;
	private TextView comment_empty;
	private AdapterDetailComments adapter;
	private HttpHandler httpHandler;

	/**
	 * @param tabIndex 选中的标签位置
	 * @param tagId 选中的标签 Id
	 */
	public void setArguments(String pid, int tabIndex, String tagId) {
		this.pid = pid;
		this.tabIndex = tabIndex;
		this.tagId = tagId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_detail_comment, container, false);
		tags_layout = (LineBreakLayout) view.findViewById(R.id.comment_tag);
		comment_empty = (TextView) view.findViewById(R.id.comment_empty);
		ListView listView = (ListView) view.findViewById(R.id.list_view);
		adapter = new AdapterDetailComments(getContextArgument(), getActivityArgument());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		httpHandler = new HttpHandler(getContextArgument()) {
			@Override
			protected void onPostExecute(Message msg) {
				// Cleared for every reply, even one that fails to parse, so the next scroll or tap
				// can load again.
				loading = false;
				showComments(msg.getData().getString("data"));
			}
		};
		load();
		return view;
	}

	private void load() {
		loading = true;
		HttpRequest.getCommentList(httpHandler, pid, tagId, String.valueOf(pageIndex), String.valueOf(PAGE_SIZE));
	}

	private void showComments(String json) {
		DetailContentProductComment comment = JsonUtil.INSTANCE.getDetailComments(json);
		// A reply JsonUtil cannot turn into comments shows the empty text on page 1. On a later
		// page it steps pageIndex back, so the next scroll to the end asks for that page again.
		if (comment == null) {
			if (pageIndex == 1) {
				comment_empty.setVisibility(View.VISIBLE);
			} else {
				pageIndex--;
			}
			return;
		}
		if (pageIndex == 1) {
			updateTags(comment.getTag());
		}
		ArrayList<DetailComment> list = comment.getList() == null ? new ArrayList<DetailComment>() : comment.getList();
		// For example, 20 rows back means another page may exist, while 7 rows means this was the
		// last page and onScroll stops fetching.
		hasMore = list.size() >= PAGE_SIZE;
		if (pageIndex == 1) {
			adapter.updateDataSet(list);
		} else {
			adapter.addDataSet(list);
		}
		comment_empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	private void updateTags(ArrayList<DetailContentProductCommentTag> tags) {
		tags_layout.removeAllViews();
		if (tags == null) {
			return;
		}
		for (int i = 0; i < tags.size(); i++) {
			View view = View.inflate(getContextArgument(), R.layout.layout_detail_comment_tag, null);
			TextView text = (TextView) view.findViewById(R.id.tag_content);
			text.setText(tags.get(i).getName() + "(" + tags.get(i).getCount() + ")");
			text.setTextColor(getResources().getColor(i == tabIndex ? R.color.detail_txt_red_color : R.color.ms_title_txt_color));
			// The chip's position is stored on it so onClick knows which tag was tapped; the tag
			// list itself is stored on tags_layout below.
			view.setTag(i);
			view.setOnClickListener(this);
			tags_layout.addView(view);
		}
		tags_layout.setTag(tags);
	}

	/**
	 * 点标签：换成该标签的评价，从第一页取
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		ArrayList<DetailContentProductCommentTag> tags = (ArrayList<DetailContentProductCommentTag>) tags_layout.getTag();
		int index = (Integer) v.getTag();
		// Taps are ignored before any tags exist, on the tag already selected, and while a page is
		// loading.
		if (tags == null || index == tabIndex || loading) {
			return;
		}
		tabIndex = index;
		tagId = tags.get(index).getId();
		// Reset to 1 so showComments replaces the list instead of appending and redraws the chips
		// with the new selection in colour.
		pageIndex = 1;
		load();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires once the last row is on screen. totalItemCount > 0 stops an empty list from
		// counting as scrolled to the end before the first reply.
		if (!loading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			pageIndex++;
			load();
		}
	}

	@Override
	public void onDestroyView() {
		httpHandler.onDestory();
		super.onDestroyView();
	}
}
