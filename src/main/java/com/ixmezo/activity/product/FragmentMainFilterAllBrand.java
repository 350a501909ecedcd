/*
 * Shows every brand in an alphabetical list with a letter index for jumping, inside a filter
 * panel. setArguments supplies the brand groups and a title, and setProductCount supplies the
 * count for the confirm label. initView or refreshView then flattens the groups into rows through
 * convertAllBrandData and hands them to the adapter. The letter bar and getSeletion both read
 * those flattened rows, so they match the list only after convertAllBrandData has run. Back, reset
 * and confirm taps go to the FragmentBrandList returned by getPreviousContext.
 */
package com.ixmezo.activity.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.adapter.AdapterBrandContent;
import com.ixmezo.bean.allbrand.AllBrandBean;
import com.ixmezo.bean.allbrand.BrandBeanItem;
import com.ixmezo.bean.allbrandcategory.BrandBean;
import com.ixmezo.fragment.BaseFragment;
import com.ixmezo.fragment.FragmentBrandList;
import com.ixmezo.view.mall.MyLetterListView;
import com.ixmezo.view.mall.MyLetterListView.OnTouchingLetterChangedListener;

import java.util.ArrayList;

public class FragmentMainFilterAllBrand extends BaseFragment implements OnTouchingLetterChangedListener{
	private MyLetterListView letterListView;
	private ArrayList<AllBrandBean> list;
	private TextView tv_reset,tv_sure;
	private String[] sections;
	private LinearLayout ex_layout,page_loading;
	private AdapterBrandContent adapter;
	private ListView listview_allbrand;
	private String title;
	private ImageView title_back;
	private TextView title_name;
	private RelativeLayout title_bar;
	private RelativeLayout rl_root;
	/**
	 * Flattened rows built from list, one entry per brand, in group order.
	 */
	private ArrayList<BrandBeanItem> items;
	private TextView dialog;
	private String productCount;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_filter_allbrand, container, false);
		initView(v);
		return v;
	}
	
	private void initView(View v){
		dialog = (TextView) v.findViewById(R.id.dialog);
		letterListView = (MyLetterListView) v.findViewById(R.id.my_letter_view);
		letterListView.setOnTouchingLetterChangedListener(this);
		letterListView.setTextView(dialog);
		rl_root = (RelativeLayout) v.findViewById(R.id.rl_root);
		// The root and the title bar get the same listener but match no case, so a tap on them is
		// handled by that view and does nothing else.
		rl_root.setOnClickListener(AlphaClickListener);
		tv_sure = (TextView) v.findViewById(R.id.tv_sure);
		tv_reset = (TextView) v.findViewById(R.id.tv_reset);
		tv_sure.setOnClickListener(AlphaClickListener);

		if(TextUtils.isEmpty(productCount) || "0".equals(productCount)){
			tv_sure.setText(getString(R.string.str_product_filter_filter));
		}else{
			tv_sure.setText(getString(R.string.str_product_filter_filter_product_count, productCount));
		}
		tv_reset.setOnClickListener(AlphaClickListener);
		ex_layout = (LinearLayout) v.findViewById(R.id.ex_layout);
		title_bar = (RelativeLayout) v.findViewById(R.id.title_bar);
		title_bar.setOnClickListener(AlphaClickListener);
		title_name = (TextView) v.findViewById(R.id.title_name);

		page_loading = (LinearLayout) v.findViewById(R.id.page_loading);
		ex_layout.setVisibility(View.GONE);
		title_back = (ImageView) v.findViewById(R.id.title_back);
		title_back.setVisibility(View.VISIBLE);
		title_back.setOnClickListener(AlphaClickListener);
		page_loading.setVisibility(View.GONE);
		
		listview_allbrand = (ListView) v.findViewById(R.id.listview_allbrand);
		adapter = new AdapterBrandContent(getContextArgument(), getActivityArgument());
		listview_allbrand.setAdapter(adapter);
		convertAllBrandData();
		if(items!=null){
			adapter.updateDataSet(items);
		}
	}
	
	private OnClickListener AlphaClickListener=new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.title_back:
				if(getPreviousContext() instanceof FragmentBrandList){
					((FragmentBrandList) getPreviousContext()).fragmentKeyBackDown();
				}
				break;
			case R.id.tv_reset:
				if(getPreviousContext() instanceof FragmentBrandList){
					((FragmentBrandList) getPreviousContext()).resetAllBrandFilter();
				}
				break;
			case R.id.tv_sure:
				if(getPreviousContext() instanceof FragmentBrandList){
					((FragmentBrandList) getPreviousContext()).filterRightNow(true);
				}
				break;
			}
		}
	};
	/**
	 * Rebuilds items from scratch on each call, so repeated refreshes do not duplicate rows. For
	 * example, group A with two brands and group B with one give three rows, sections {"A","B"},
	 * and capital markers on rows 0 and 2.
	 */
	protected void convertAllBrandData() {
		items=new ArrayList<BrandBeanItem>();
		if(list!=null && !list.isEmpty()){
			// One slot per group; a group with a null or empty brand list leaves its slot null.
			sections = new String[list.size()];
			for(int i=0;i<list.size();i++){
				if(list.get(i)!=null && list.get(i).getBrands()!=null){
					for(int j=0;j<list.get(i).getBrands().size();j++){
						//品牌数据
						BrandBean bean=list.get(i).getBrands().get(j);
						BrandBeanItem item=new BrandBeanItem();
						item.setALLbrand(true);
						// A row is still added when its brand is null, just without brand fields,
						// so the row count still equals the number of brand entries.
						if(bean!=null){
							item.setId(bean.getId());
							item.setBrandType(bean.getBrandType());
							item.setGroupPosition(i);
							item.setCurrentPosition(j);
							item.setNameEN(bean.getNameEN());
							item.setRefFilter(bean.getRefFilter());
							item.setRefTitle(bean.getRefTitle());
							item.setRefContent(bean.getRefContent());
							item.setRefAction(bean.getRefAction());
							// This position is one-based within the group, unlike the zero-based
							// current position.
							item.setBurryPointPosition(j+1);
						}
						// Only the first brand of a group carries the group letter, and that
						// letter is what getSeletion searches for.
						if(j==0){
							sections[i]=list.get(i).getCapital();
							item.setAlpha(true);
							item.setCapital(list.get(i).getCapital());
						}
						items.add(item);
					}
				}
			}
			// The letter bar is updated only for a non-empty list; with no data it is left
			// unchanged here.
			letterListView.setLetters(sections);
		}
	}
	
	
	public void refreshView() {
		if(TextUtils.isEmpty(productCount) || "0".equals(productCount)){
			tv_sure.setText(getString(R.string.str_product_filter_filter));
		}else{
			tv_sure.setText(getString(R.string.str_product_filter_filter_product_count, productCount));
		}
		convertAllBrandData();
		if(items!=null){
			adapter.updateDataSet(items);
		}
		
	}
	
	public void setArguments(ArrayList<AllBrandBean> list,String title){
		this.list=list;
		this.title=title;
		// Before the view exists, only the field is stored.
		if(title_name!=null){
			title_name.setText(title);
		}
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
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

	@Override
	public void onTouchingLetterChanged(String s, float x, float y) {
		// A letter with no matching row returns -1, and the list stays where it is.
		if(getSeletion(s)!=-1){
			listview_allbrand.setSelection(getSeletion(s));
		}
	}

	@Override
	public void onTouchingLetterEnd() {

	}
	
	/**
	 * Scans the rows in order and returns the first one whose capital equals the letter. It needs
	 * items to be non-null, which holds once convertAllBrandData has run from initView.
	 */
	private int getSeletion(String letter){
		for(int i=0;i<items.size();i++){
			if(letter.equals(items.get(i).getCapital())){
				return i;
			}
		}
		return -1;
	}
}
