/*
 * Shows a dropdown list of filter values in which each row holds up to two values from one
 * attribute group, and reports the tapped row's group and position to a listener. initFilter
 * flattens the groups into paired rows and passes them to the adapter, and show sizes the list by
 * its row count and opens it under an anchor. A row tap comes back through the adapter callback,
 * goes on to the listener and closes the popup, while a tap on the background only closes it.
 */
package com.ixmezo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixmezo.R;
import com.ixmezo.R.id;
import com.ixmezo.adapter.AdapterFilterWordsListView;
import com.ixmezo.bean.product.AttributeValueBean;
import com.ixmezo.bean.product.FilterGroupBean;

import java.util.ArrayList;

/**
 * @see 文字筛选组件
 *
 */
public class FilterWordsPopUpWindow extends PopupWindow implements View.OnClickListener,AdapterFilterWordsListView.OnFilterWordsPopupClickListener{

	//----内容相关---
	private Context context;
	private AdapterFilterWordsListView adapter;
	private ListView listview_filterwords;
	/**
	 * Flattened rows built by initFilter; null until it is first called.
	 */
	private ArrayList<AttributeValueBean> mList;
	//控件最大高度
	private int maxHeight;
	//实现Listener之后回调
	private OnFilterWordsClickListener listener;
	
	/**
	 * @see 构造方法
	 * @param _context 
	 * 上下文
	 * @param _listener 此callback用于回调设定结果
	 */
	public FilterWordsPopUpWindow(Context _context,final OnFilterWordsClickListener _listener) {
		super(LayoutInflater.from(_context).inflate(R.layout.layout_filterwords_popupwindow, null),LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		View mView=getContentView();
		this.context=_context;
		this.listener=_listener;
		this.maxHeight=context.getResources().getDimensionPixelSize(R.dimen.ui_240_dip);
		listview_filterwords=(ListView) mView.findViewById(id.listview_filterwords);
		adapter=new AdapterFilterWordsListView(context,this);
		listview_filterwords.setAdapter(adapter);
		// A click on the background view dismisses the popup.
		mView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}

	public void show(View anchor){
		// More than six rows caps the list at maxHeight; otherwise it wraps its content. If
		// initFilter has not run, mList is null and the list wraps.
		if (mList!=null && mList.size()>6) {
			listview_filterwords.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight));
		}else{
			listview_filterwords.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		// The popup takes neither focus nor outside touches, and update applies these settings
		// before it is shown.
		setFocusable(false);
		setOutsideTouchable(false);
		update();
		showAsDropDown(anchor);
	}
	
	//初始化筛选属性列表数据
	public void initFilter(ArrayList<FilterGroupBean> responseList) {
		// Rebuilt on every call, so earlier rows are dropped. A group of 5 values gives rows
		// (0,1), (2,3) and (4, blank right) with positions 0, 1 and 2; a group of 4 gives (0,1)
		// and (2,3). An empty group adds no rows and no title.
		mList=new ArrayList<AttributeValueBean>();
		for (int i = 0; i < responseList.size(); i++) {
			//取出某一个属性的组名及组条目[逐个取]
			FilterGroupBean filterGroupBean=responseList.get(i);
			ArrayList<AttributeValueBean> filterWordsList=filterGroupBean.getValue();
			for (int j = 0; j < filterWordsList.size(); j+=2) {
				//如果该组内的本身的条目总数为偶数，则两两分组，存入新定义的list中
				if (filterWordsList.size()%2==0) {
					AttributeValueBean mAttribute1=filterWordsList.get(j);
					//在循环的搜索之中，如果有偶数个条目，则正好两两配对
					AttributeValueBean mAttribute2=filterWordsList.get(j+1);
					//创建一个新元素，存入新定义的list中
					AttributeValueBean mNewAttribute=new AttributeValueBean();
					mNewAttribute.setLeftId(mAttribute1.getId());
					mNewAttribute.setLeftName(mAttribute1.getName());
					mNewAttribute.setRightId(mAttribute2.getId());
					mNewAttribute.setRightName(mAttribute2.getName());
					mNewAttribute.setGroupPosition(i);
					// position is the row index within the group, so the two values in a row share
					// one position.
					mNewAttribute.setPosition(j/2);
					if (j==0) {//如果是某一个属性分组的第一个条目，则把该条目的组名也复制过来---因为模板需要显示组名和第一个条目，所以判断！
						mNewAttribute.setShowGroupTitle(true);
						mNewAttribute.setGroupName(filterGroupBean.getName());
					}
					// Every row is flagged when the response holds just one group.
					if (responseList.size()==1) {
						mNewAttribute.setOnlyOneGroup(true);
					}
					mList.add(mNewAttribute);
				}else{
					//如果该组内的本身的条目数量为奇数，则除了最后1个单独成为一项之外，
					//其余的每2个条目[同属性组之内]结合组成新创建的属性组条目，放入mList内
					AttributeValueBean mAttribute1 = filterWordsList.get(j);
					AttributeValueBean mNewAttribute = new AttributeValueBean();
					mNewAttribute.setGroupPosition(i);
					//注意包括最后一个属性，所有的属性都需要放到新的里面
					//如果是搜索到了该属性组的最后一个属性，按照单个属性的方式处理，右侧的id和name都置空
					mNewAttribute.setPosition(j/2);
					if (j != filterWordsList.size() - 1) {
						AttributeValueBean mAttribute2 = filterWordsList.get(j+1);
						mNewAttribute.setRightId(mAttribute2.getId());
						mNewAttribute.setRightName(mAttribute2.getName());
					} else {
						// The unpaired last value of an odd group gets an empty right id and name.
						mNewAttribute.setRightId("");
						mNewAttribute.setRightName("");
					}
					if (j==0) {//如果是某一个属性分组的第一个条目，则把该条目的组名也复制过来---因为模板需要显示组名和第一个条目，所以判断！
						mNewAttribute.setShowGroupTitle(true);
						mNewAttribute.setGroupName(filterGroupBean.getName());
					}
					if (responseList.size() == 1) {
						mNewAttribute.setOnlyOneGroup(true);
					}
					mNewAttribute.setLeftId(mAttribute1.getId());
					mNewAttribute.setLeftName(mAttribute1.getName());
					mList.add(mNewAttribute);
				}
			}
		}
		adapter.updateDataSet(mList);
	}

	//响应列表点击
	@Override
	public void onFilterWordsPopupClick(int groupPosition, int position) {
		// The argument order differs: the adapter passes the group first, and the listener takes
		// position first.
		listener.onFilterWordsClick(position, groupPosition);
		dismiss();
	}
	
	/**
	 * @see 定义筛选某一个商品属性的回调
	 *
	 */
	public interface OnFilterWordsClickListener{
		
		public void onFilterWordsClick(int position,int groupPosition);
	}
}
