/*
 * Shows a list of filter categories in a panel and passes actions to the brand list that opened
 * it. Callers push data with setData and setProductCount, either before the view is built, when
 * initView applies them, or afterwards followed by refreshView. Row taps go to the listener
 * registered with setViewItemClickListener. The placeholder, reset and confirm buttons call the
 * FragmentBrandList returned by getPreviousContext, and they do nothing when that is some other
 * object.
 */
package com.ixmezo.activity.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.adapter.AdapterProductListFilterPopupWindow;
import com.ixmezo.bean.productlist.FilterResponseBean;
import com.ixmezo.fragment.BaseFragment;
import com.ixmezo.fragment.FragmentBrandList;

import java.util.ArrayList;

public class FragmentMainFilter extends BaseFragment implements OnClickListener,OnItemClickListener{
	private ListView product_filter_popup_listview;
	private AdapterProductListFilterPopupWindow adapter;
	private ArrayList<FilterResponseBean> filterResponseBeans;
	private LinearLayout ex_layout;
	private TextView tv_reset,tv_sure;
	private String productCount;
	
	public interface onViewItemClickListener{
		public void onViewItemClick(int position);
	}
	/**
	 * Must be set before any row can be tapped, since onItemClick calls it without a null check.
	 */
	private onViewItemClickListener linstener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.layout_filter_product_list_popupwindow, container, false);
		initView(view);
		return view;
	}
	
	
	private void initView(View view){
		ex_layout = (LinearLayout) view.findViewById(R.id.ex_layout);
		ex_layout.setOnClickListener(this);
		tv_reset = (TextView) view.findViewById(R.id.tv_reset);
		tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		// A missing count or "0" shows the plain filter label; any other value, such as "25", is
		// formatted into the count label.
		if(TextUtils.isEmpty(productCount) || "0".equals(productCount)){
			tv_sure.setText(getString(R.string.str_product_filter_filter));
		}else{
			tv_sure.setText(getString(R.string.str_product_filter_filter_product_count, productCount));
		}
		product_filter_popup_listview=(ListView) view.findViewById(R.id.product_filter_popup_listview);
		adapter=new AdapterProductListFilterPopupWindow(getContextArgument());
		product_filter_popup_listview.setAdapter(adapter);
		
		// ex_layout takes the place of the list while no data has been set; tapping it asks the
		// brand list to load the filter data.
		if(filterResponseBeans!=null){
			ex_layout.setVisibility(View.GONE);
			adapter.updateDataSet(filterResponseBeans);
		}else{
			ex_layout.setVisibility(View.VISIBLE);
		}
		product_filter_popup_listview.setOnItemClickListener(this);
		tv_reset.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
	}
	
	public void setData(ArrayList<FilterResponseBean> filterResponseBeans){
		this.filterResponseBeans=filterResponseBeans;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	/**
	 * Needs the view to exist, because tv_sure is used without a check; the list and the
	 * placeholder change only when both the data and the adapter are present.
	 */
	public void refreshView() {
		if(filterResponseBeans!=null && adapter!=null){
			ex_layout.setVisibility(View.GONE);
			adapter.updateDataSet(filterResponseBeans);
		}
		if(TextUtils.isEmpty(productCount) || "0".equals(productCount)){
			tv_sure.setText(getString(R.string.str_product_filter_filter));
		}else{
			tv_sure.setText(getString(R.string.str_product_filter_filter_product_count, productCount));
		}
	}
	
	public void setViewItemClickListener(onViewItemClickListener l){
		this.linstener=l;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ex_layout:
			if(getPreviousContext() instanceof FragmentBrandList){
				((FragmentBrandList) getPreviousContext()).loadFilterData();
			}
			break;
		case R.id.tv_reset:
			if(getPreviousContext() instanceof FragmentBrandList){
				((FragmentBrandList) getPreviousContext()).resetAllFilter();
			}
			break;
		case R.id.tv_sure:
			if(getPreviousContext() instanceof FragmentBrandList){
				((FragmentBrandList) getPreviousContext()).hideAllFragmentAndFilter(false);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Passes the adapter position straight through, so position 0 is the first category.
		linstener.onViewItemClick(position);
	}
}
