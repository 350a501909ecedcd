/*
 * Shows a size filter as one flat list: grouped FilterTagliaBean entries are flattened into
 * FilterTagliaSubBean rows, and the first row of each group is flagged as a header carrying the
 * group title. Callers supply the groups, title and product count through setArguments and
 * setProductCount, either before the view exists or followed by refreshView. A row tap is mapped
 * back to its group and its index within the group, logged, and toggles that entry's selected flag
 * inside list itself.
 */
package com.ixmezo.activity.product;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.adapter.AdapterTagliaFilter;
import com.ixmezo.bean.productlist.FilterTagliaBean;
import com.ixmezo.bean.productlist.FilterTagliaSubBean;
import com.ixmezo.fragment.BaseFragment;
import com.ixmezo.utils.AnalyticCenter;
import com.tool.cfg.Config;

import java.util.ArrayList;

public class FragmentTagliaFilter extends BaseFragment implements   View.OnClickListener,AdapterView.OnItemClickListener {

	
	private ImageView title_back;
	private TextView tv_title;
	private TextView tv_reset;
	private TextView tv_sure;
	private ListView lv_taglia_filter;
	private RelativeLayout title_bar;
	private String title;
	/**
	 * Groups supplied by setArguments; convertData flattens it for the adapter, while
	 * getGroupPosition and setSeletedData index back into it, so both must walk it in the same
	 * order.
	 */
	private ArrayList<FilterTagliaBean> list;
	/**
	 * Kept as a string; the confirm button shows it only when it is non-empty and not "0",
	 * otherwise the plain filter label.
	 */
	private String productCount;
	private AdapterTagliaFilter adapterTagliaFilter;
	
	/** 当前item在二级listview中的Position **/
	private int currentPositon;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_taglia_filter, container, false);
		initView(view);
		return view;
	}
	
	private void initView(View view) {
		tv_title = (TextView)view.findViewById(R.id.tv_title);
		tv_reset = (TextView)view.findViewById(R.id.tv_reset);
		tv_sure = (TextView)view.findViewById(R.id.tv_sure);
		if(!TextUtils.isEmpty(productCount) && !"0".equals(productCount)){
			tv_sure.setText(getString(R.string.str_product_filter_filter_product_count,productCount));
		}else{
			tv_sure.setText(getString(R.string.str_product_filter_filter));
		}
		title_back = (ImageView)view.findViewById(R.id.title_back);
		title_bar = (RelativeLayout)view.findViewById(R.id.title_bar);
		
		tv_reset.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
		title_back.setOnClickListener(this);
		title_bar.setOnClickListener(this);
		tv_title.setText(title);
		lv_taglia_filter = (ListView)view.findViewById(R.id.lv_taglia_filter);
		lv_taglia_filter.setOnItemClickListener(this);
		adapterTagliaFilter = new AdapterTagliaFilter(getContextArgument());
		lv_taglia_filter.setAdapter(adapterTagliaFilter);
		if(list != null){
			ArrayList<FilterTagliaSubBean> dataList = convertData(list);
			if(dataList != null) {
				adapterTagliaFilter.updateDataSet(dataList);
			}
		}
	}
	public ArrayList<FilterTagliaBean> getList() {
		return list;
	}

	/**
	 * Overloads Fragment.setArguments(Bundle) with plain fields; called before onCreateView, the
	 * title is applied in initView, otherwise the text view is updated at once, but an empty title
	 * leaves the old text.
	 */
	public void setArguments(ArrayList<FilterTagliaBean> list,String title) {
		this.list = list;
		this.title =title;
		if(tv_title != null && !TextUtils.isEmpty(title)) {
			tv_title.setText(title);
		}
	}

	public void setProductCount(String productCount){
		this.productCount = productCount;
	}
	
	/**
	 * Needs the view to have been created, since it uses adapterTagliaFilter and tv_sure directly;
	 * it flattens the whole list again rather than patching rows.
	 */
	public void refreshView(){
		if(list != null){
			ArrayList<FilterTagliaSubBean> dataList = convertData(list);
			if(dataList != null) {
				adapterTagliaFilter.updateDataSet(dataList);
			}
		}
		if(!TextUtils.isEmpty(productCount) && !"0".equals(productCount)){
			tv_sure.setText(getString(R.string.str_product_filter_filter_product_count,productCount));
		}else{
			tv_sure.setText(getString(R.string.str_product_filter_filter));
		}
	}
	
	
	/**
	 * Skips null groups and null entries and flags the entry at index 0 of each group as a header
	 * with the group title, so a group whose first entry is null gets no header row. The rows
	 * added are the same sub bean objects held in list, and the flags are written onto them in
	 * place.
	 */
	private ArrayList<FilterTagliaSubBean> convertData(ArrayList<FilterTagliaBean> list){
		ArrayList<FilterTagliaSubBean> data = new ArrayList<FilterTagliaSubBean>();
		if(list != null) {
			for (int position = 0; position < list.size(); position++) {
                if (list.get(position) != null) {
                    for (int dataPosition = 0; dataPosition < list.get(position).getList().size(); dataPosition++) {
                        FilterTagliaSubBean filterTagliaSubBean = list.get(position).getList().get(dataPosition);
                        if (filterTagliaSubBean != null) {
                            if(dataPosition==0) {
                                filterTagliaSubBean.setGroupName(true);
                                filterTagliaSubBean.setTitle(list.get(position).getTitle());
                            }
                            data.add(filterTagliaSubBean);
                        }
                    }
                }
            }
		}
		return data;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			if(getActivityArgument() instanceof ActivityCommonProductList){
				
			}
			break;
		case R.id.tv_reset:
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

	/***
	 * 根据positon整体distinguish获取当前所在的group的position
	 */
	private int getGroupPosition(int position) {
		// Counts non-null entries in the same order as convertData and leaves the index inside the
		// group in currentPositon. For groups of sizes 2 and 3, position 3 counts 0 and 1 in group
		// 0, then 2 and 3 in group 1, giving group 1 with currentPositon 1. A position past the
		// end yields the last group that had entries and its last index; a null list yields 0 and
		// 0.
		int positionTemp = 0;
		int groupPosition = 0;
		currentPositon = positionTemp;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null) {
					for (int k = 0; k < list.get(i).getList().size(); k++) {
						if (list.get(i).getList().get(k) == null) {
							continue;
						}
						currentPositon = k;
						if(position==positionTemp){
							groupPosition = i;
							return groupPosition;
						}
						positionTemp++;
						groupPosition = i;
					}
				}
			}
		}
		return groupPosition;
	}
	/**
	 *  记录选中的数据
	 */
	private void setSeletedData(int position){
		// Relies on getGroupPosition having set currentPositon as a side effect, so these two
		// calls must stay paired in this order.
		int groupPosition = getGroupPosition(position);
		if(list != null){
				FilterTagliaBean filterTagliaBean = this.list.get(groupPosition);
				if(filterTagliaBean != null && filterTagliaBean.getList()!= null && filterTagliaBean.getList().get(currentPositon) != null ) {
					ArrayList<String> type =filterTagliaBean.getList().get(currentPositon).getType();
					// Only entries whose type list has at least three values and starts with "1"
					// react; the tap is logged with the entry id and name plus the two list
					// tracking values stored in Config.
					if(type != null && type.size()>=3 && "1".equals(type.get(0))){
						AnalyticCenter.INSTANCE.onEvent(getContextArgument(),"List_Click_shaixuan_Item", "",filterTagliaBean.getList().get(currentPositon).getId(),filterTagliaBean.getList().get(currentPositon).getName(),Config.getString(getContextArgument(),Constant.PRODUCT_LIST_BURRYPOINT_TYPE,""),Config.getString(getContextArgument(),Constant.PRODUCT_LIST_BURRYPOINT_INITFILTER,""),"","","","");

						// Index 2 holds the selected state as a string: "1" becomes "0", and any
						// other value becomes "1".
						if ("1".equals(type.get(2))) {
							this.list.get(groupPosition).getList().get(currentPositon).getType().set(2, "0");
							if( getActivityArgument() instanceof ActivityCommonProductList){

							}
						} else {
							this.list.get(groupPosition).getList().get(currentPositon).getType().set(2, "1");
							if( getActivityArgument() instanceof ActivityCommonProductList){

							}
						}
					}
				}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		setSeletedData(position);
	}
}
