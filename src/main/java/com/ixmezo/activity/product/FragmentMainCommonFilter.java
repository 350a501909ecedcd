/*
 * Keeps a stack of filter pages inside one FrameLayout. addConetnt finds a group by id anywhere in
 * the filter tree, picks a page type from what the group holds and pushes that page; removeContent
 * pops the top one. mPages and mPageIds are parallel stacks, and refreshAllView relies on this to
 * rebind every open page when new filter data arrives. setData must come first, because
 * onViewCreated calls update(), which clears the stack and opens only the group given to setData.
 */
package com.ixmezo.activity.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixmezo.bean.productlist.FilterResponseBean;
import com.ixmezo.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 列表筛选的二级页：选中的一组筛选条件一页，点进下一级（addConetnt）再叠一页，返回（removeContent）退一页。
 * 品牌组用字母索引的品牌页，尺码组用尺码页，其余用普通选项页。打开它的列表页记为 getPreviousContext()。
 */
public class FragmentMainCommonFilter extends BaseFragment {

	/**
	 * The filter tree given by setData; it is replaced on refresh.
	 */
	private ArrayList<FilterResponseBean> mBeans;
	private String mId;
	private String mProductCount;
	private FrameLayout mContent;
	/**
	 * Parallel to mPageIds: the id at each index names the group shown by the page at that index.
	 */
	private final ArrayList<BaseFragment> mPages = new ArrayList<BaseFragment>();
	private final ArrayList<String> mPageIds = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContent = new FrameLayout(getContextArgument());
		// The generated id gives the child fragment transactions a container to add pages into.
		mContent.setId(View.generateViewId());
		return mContent;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		update();
	}

	/**
	 * @param id 要打开的一组条件的 Id
	 * @param listener 打开本页的列表页
	 */
	public void setData(ArrayList<FilterResponseBean> beans, String id, String productCount, BaseFragment listener) {
		mBeans = beans;
		mId = id;
		mProductCount = productCount;
		setPreviousContext(listener);
	}

	/**
	 * 只留 setData 给的那一组
	 */
	public void update() {
		// Before onCreateView there is no container; onViewCreated calls update again once there
		// is one.
		if (mContent == null) {
			return;
		}
		// Pops every page, keeping both stacks aligned, before opening the root group.
		while (!mPages.isEmpty()) {
			removeContent();
		}
		addConetnt(mId, mProductCount);
	}

	/**
	 * 条件数据重新取回后刷新每一页
	 */
	public void refreshAllView(ArrayList<FilterResponseBean> beans, String productCount) {
		mBeans = beans;
		mProductCount = productCount;
		for (int i = 0; i < mPages.size(); i++) {
			FilterResponseBean bean = find(mBeans, mPageIds.get(i));
			BaseFragment page = mPages.get(i);
			// A group missing from the new data, or a page whose view is not yet created, is
			// skipped and keeps its old data.
			if (bean == null || page.getView() == null) {
				continue;
			}
			bind(page, bean, productCount);
			// Each page type has its own redraw method; the else branch covers the brand page, the
			// third of the three types addConetnt creates.
			if (page instanceof FragmentNormalFilterNew) {
				((FragmentNormalFilterNew) page).update();
			} else if (page instanceof FragmentTagliaFilter) {
				((FragmentTagliaFilter) page).refreshView();
			} else {
				((FragmentMainFilterAllBrand) page).refreshView();
			}
		}
	}

	public void addConetnt(String subId, String productCount) {
		FilterResponseBean bean = find(mBeans, subId);
		if (bean == null || mContent == null) {
			return;
		}
		BaseFragment page;
		// A brand list wins over a size list, so a group with both gets the brand page, and a
		// group with neither gets the normal option page.
		if (bean.getBrandList() != null && !bean.getBrandList().isEmpty()) {
			page = new FragmentMainFilterAllBrand();
		} else if (bean.getTagliaList() != null && !bean.getTagliaList().isEmpty()) {
			page = new FragmentTagliaFilter();
		} else {
			page = new FragmentNormalFilterNew();
		}
		bind(page, bean, productCount);
		mPages.add(page);
		mPageIds.add(subId);
		// commitAllowingStateLoss lets the page be pushed even after state was saved, with the
		// risk that the transaction is lost on restore.
		getChildFragmentManager().beginTransaction().add(mContent.getId(), page).commitAllowingStateLoss();
	}

	public void removeContent() {
		if (mPages.isEmpty()) {
			return;
		}
		// Pops both stacks together so their indexes stay aligned.
		BaseFragment page = mPages.remove(mPages.size() - 1);
		mPageIds.remove(mPageIds.size() - 1);
		getChildFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
	}

	/**
	 * The number of stacked pages, for example 2 after opening a group and one sub-level.
	 */
	public int getViewPagerCount() {
		return mPages.size();
	}

	private static void bind(BaseFragment page, FilterResponseBean bean, String productCount) {
		if (page instanceof FragmentMainFilterAllBrand) {
			((FragmentMainFilterAllBrand) page).setArguments(bean.getBrandList(), bean.getName());
			((FragmentMainFilterAllBrand) page).setProductCount(productCount);
		} else if (page instanceof FragmentTagliaFilter) {
			((FragmentTagliaFilter) page).setArguments(bean.getTagliaList(), bean.getName());
			((FragmentTagliaFilter) page).setProductCount(productCount);
		} else {
			((FragmentNormalFilterNew) page).setArguments(bean.getList(), bean.getMult(), bean.getName(), bean.getId());
			((FragmentNormalFilterNew) page).setProductCount(productCount);
		}
	}

	/**
	 * 在各级条件里找 Id 为 id 的一组
	 */
	private static FilterResponseBean find(ArrayList<FilterResponseBean> beans, String id) {
		// Depth-first: each group's own id is checked before its children, and the first match
		// wins, so a repeated id resolves to the earliest group in that order.
		if (beans == null || id == null) {
			return null;
		}
		for (FilterResponseBean bean : beans) {
			if (bean == null) {
				continue;
			}
			if (id.equals(bean.getId())) {
				return bean;
			}
			FilterResponseBean sub = find(bean.getList(), id);
			if (sub != null) {
				return sub;
			}
		}
		return null;
	}
}
