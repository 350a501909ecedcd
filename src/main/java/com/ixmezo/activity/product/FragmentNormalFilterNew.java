/*
 * Shows one filter category as a list of options and toggles their selection in place. The state
 * lives in each FilterResponseBean's type list: index 1 set to "1" marks an option with
 * sub-options, and index 2 set to "1" marks it as selected. setArguments supplies the options, the
 * Mult selection mode, the title and the parent id before the view is built, and the getters
 * return them later. update re-binds the adapter after the shared list changes, and reset clears
 * every leaf option, walking into sub-option lists.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.adapter.AdapterNormalFilter;
import com.ixmezo.bean.productlist.FilterResponseBean;
import com.ixmezo.fragment.BaseFragment;
import com.ixmezo.utils.AnalyticCenter;
import com.tool.cfg.Config;

import java.util.ArrayList;

public class FragmentNormalFilterNew extends BaseFragment implements OnClickListener,OnItemClickListener{
	private TextView tv_title;
	private ImageView title_back;
	private RelativeLayout title_bar;
	private TextView tv_reset;
	private TextView tv_sure;
	private ListView lv_normal_filter;
	private AdapterNormalFilter adapterNormalFilter;
	private ArrayList<FilterResponseBean> contents;
	/**
	 * A Mult of "0" means single choice, any other non-empty value allows several choices, and an
	 * empty value turns toggling off.
	 */
	private String Mult;
	private String title;
	private String parentId;
	private String productCount;
	
	public interface onCommonFilterRequestDataListener{
		public void onCommonFilterRequestData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.activity_normal_filter, container, false);
		initView(view);
		return view;
	}
	
	public void setArguments(ArrayList<FilterResponseBean> contents,String Mult,String title,String parentId){
		this.contents=contents;
		this.Mult=Mult;
		this.title=title;
		this.parentId=parentId;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}
	
	public ArrayList<FilterResponseBean> getContents(){
		return contents;
	}
	
	public String getParentId(){
		return this.parentId;
	}
	
	public String getTitle(){
		return this.title;
	}

	public String getMult() {
		return Mult;
	}

	private void initView(View view){
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(title);
		title_back = (ImageView) view.findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		title_bar = (RelativeLayout) view.findViewById(R.id.title_bar);
		title_bar.setOnClickListener(this);
		tv_reset = (TextView) view.findViewById(R.id.tv_reset);
		tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		if(TextUtils.isEmpty(productCount) || "0".equals(productCount)){
			tv_sure.setText(getString(R.string.str_product_filter_filter));
		}else{
			tv_sure.setText(getString(R.string.str_product_filter_filter_product_count, productCount));
		}
		tv_reset.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		lv_normal_filter = (ListView) view.findViewById(R.id.lv_normal_filter);
		adapterNormalFilter = new AdapterNormalFilter(getContextArgument(), getActivityArgument());
		lv_normal_filter.setAdapter(adapterNormalFilter);
		lv_normal_filter.setOnItemClickListener(this);
		if(contents!=null){
			adapterNormalFilter.updateDataSet(contents);
		}
}
	/**
	 * Re-binds contents to the adapter; initView must have run first, since adapterNormalFilter is
	 * used without a check.
	 */
	public void update(){
		if(contents!=null){
			adapterNormalFilter.updateDataSet(contents);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		setSelectedData(position);
	}
	
	/**
	 * When contents are set, each tap logs an analytics event with the option's id and name plus
	 * two values read from Config. It then toggles selection only for options whose type has at
	 * least three entries, whose first entry is "1" and whose second entry is not "1".
	 */
	private void setSelectedData(int position){
		if (contents != null) {
			FilterResponseBean bean=contents.get(position);

			AnalyticCenter.INSTANCE.onEvent(getContextArgument(),
					"List_Click_shaixuan_Item",
					"",
					bean.getId(),
					bean.getName(),
					Config.getString(getContextArgument(), Constant.PRODUCT_LIST_BURRYPOINT_TYPE, ""),
					Config.getString(getContextArgument(), Constant.PRODUCT_LIST_BURRYPOINT_INITFILTER, ""),
					"", "", "", "");

			if(bean!=null){
				
				ArrayList<String> type=bean.getType();
				if(type!=null && type.size()>=3){
					if("1".equals(type.get(0))){
						if("1".equals(type.get(1))){
							// 有子
							if(getActivityArgument() instanceof ActivityCommonProductList){
								
							}
						}else{
							// 无子
							if(!TextUtils.isEmpty(Mult)){
								// Single choice: tapping a selected option clears it. Tapping
								// another option, for example row 2 while row 1 is selected, sets
								// row 2 to "1" and every other row with a full type list to "0".
								if("0".equals(Mult)){
									if("1".equals(type.get(2))){
										// 选中了
										bean.getType().set(2, "0");
										if(getActivityArgument() instanceof ActivityCommonProductList){										
										}
									}else{
										// 选中
										bean.getType().set(2, "1");
										for(int i=0;i<contents.size();i++){
											ArrayList<String> other=contents.get(i).getType();
											if(other!=null && other.size()>=3 && position!=i){
												other.set(2, "0");
											}
										}
										if(getActivityArgument() instanceof ActivityCommonProductList){
										
										}
									}
								}else if(type!=null && type.size()>=3){
									// 列表里面有没有全部选项
									if("1".equals(bean.getIsAll())){
										if("1".equals(type.get(2))){
											// 选中
											bean.getType().set(2, "0");
											clearAllBottom(contents);
											if(getActivityArgument() instanceof ActivityCommonProductList){									
											}
										}else{
											// 没选中
											bean.getType().set(2, "1");
											if(getActivityArgument() instanceof ActivityCommonProductList){									
											}
										}
									}else{
										// Clearing an ordinary option also clears the first row
										// marked as "all", if there is one; selecting an ordinary
										// option changes nothing else.
										if("1".equals(type.get(2))){
											// 选中了
											bean.getType().set(2, "0");
											for(int i=0;i<contents.size();i++){
												FilterResponseBean item=contents.get(i);
												if(item!=null && "1".equals(item.getIsAll()) && item.getType()!=null && item.getType().size()>=3){
													item.getType().set(2, "0");
													break;
												}
											}
											if(getActivityArgument() instanceof ActivityCommonProductList){									
											}
										}else{
											// 没选中
											bean.getType().set(2, "1");
											if(getActivityArgument() instanceof ActivityCommonProductList){									
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Recursively sets index 2 to "0" on leaves and descends into getList for options marked as
	 * having children; null lists, null options and short type lists are skipped.
	 */
	private void clearAllBottom(ArrayList<FilterResponseBean> contents){
		if(contents==null){
			return;
		}
		for(int i=0;i<contents.size();i++){
			FilterResponseBean bean=contents.get(i);
			if(bean!=null && bean.getType()!=null && bean.getType().size()>=3){
				if("1".equals(bean.getType().get(1))){
					// 有子选项
					clearAllBottom(bean.getList());
				}else{
					// 没子选项
					bean.getType().set(2, "0");
				}
			}else{
				continue;
			}
		}
	}
	
	/**
	 * Follows the same walk as clearAllBottom, but expects non-null options in the list and checks
	 * only the child lists for null.
	 */
	private void reset(ArrayList<FilterResponseBean> contents){
		for(int i=0;i<contents.size();i++){
			if(contents.get(i).getType()!=null && contents.get(i).getType().size()>=3){
				if("1".equals(contents.get(i).getType().get(1))){//有子选项
					if(contents.get(i).getList()!=null){
						reset(contents.get(i).getList());
					}
				}else{ //无子选项
					contents.get(i).getType().set(2, "0");
				}
			}else{
				continue;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			if(getActivityArgument() instanceof ActivityCommonProductList){
			}
			break;
		case R.id.tv_reset:
			// Reset changes only the leaf flags in place, so the list given to setArguments is
			// itself modified.
			if(contents!=null){
				reset(contents);
			}
			if(getActivityArgument() instanceof ActivityCommonProductList){
			}
			
			break;
		case R.id.tv_sure:
			if(getActivityArgument() instanceof ActivityCommonProductList){
			}
			break;

		default:
			break;
		}
	}
}
