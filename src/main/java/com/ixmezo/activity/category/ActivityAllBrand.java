/*
 * Shows every brand in one list, with a side letter bar that jumps to the first brand under the
 * touched letter. loadData tags the handler with ALLBRAND and sends the request. doInBackground
 * parses only responses carrying that tag, then posts one of three local codes through the same
 * handler. onPostExecute turns each code into the brand list, the empty layout or the no-network
 * layout. Tapping either of the two fallback layouts shows the loading view and requests the data
 * again.
 */
package com.ixmezo.activity.category;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.ixmezo.adapter.AdapterBrandCategory;
import com.ixmezo.bean.allbrandcategory.AllBrandCategoryBean;
import com.ixmezo.bean.allbrandcategory.AllBrandCategoryJsonParser;
import com.ixmezo.bean.allbrandcategory.BrandBean;
import com.ixmezo.bean.allbrandcategory.CollectionBrandBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.view.mall.MyLetterListView;
import com.tool.util.NetworkUtils;

import java.util.List;

/**全部品牌列表界面*/
public class ActivityAllBrand extends BaseLoadingActivity implements
		MyLetterListView.OnTouchingLetterChangedListener, OnHttpCallbackListener,View.OnClickListener {
	private AdapterBrandCategory adapter;
	/**
	 * Letters given to the side bar. The array length comes from the first brand's getLetterNum.
	 */
	private String[] sections;
	private List<BrandBean> allBrands;

	private TextView dialog;
	private MyLetterListView brand_letter_listview;
	private ListView allbrand_listview;
	private HttpHandler handler;
	private TextView txt_center;
	private ImageView title_left;
	private AllBrandCategoryBean allBrandCategoryBean;

	/**
	 * The three codes below are posted by checkData and handled by onPostExecute. They are not
	 * server responses.
	 */
	private final int DATA_RETURN = 333;
	private final int SET_EMPTY_LAYOUT = 334;
	private final int SET_NO_NETWORK_LAYOUT = 335;

	private LinearLayout ex_layout;
	private LinearLayout content_empty;
	private LinearLayout page_loading;
	/**
	 * Tag placed on the handler before the request. doInBackground parses only data whose "tage"
	 * value equals it.
	 */
	private final int ALLBRAND = 222;
	//获取异常时候显示的图标图片
	private ImageView iv_ex;
		private TextView tv_txt1;
		private TextView tv_txt2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allbrand);
		initHanlder();
		initView();
		loadData();
	}
	
	/**
	 * 开始获取完全品牌列表数据
	 * */
	public void loadData() {
		startLoad();
		// The tag must be set before the request so that the response bundle carries it back to
		// doInBackground.
		handler.setTage(ALLBRAND);
		HttpRequest.getAllBrandInfo(handler, Dao.getInstance().getUser()
				.getUserid(), "0",  Constant.HTTP_TIME_OUT);
	}

	private void initHanlder() {
		handler = new HttpHandler(this, this);
	}

	private void initView() {
		page_loading = (LinearLayout) findViewById(R.id.page_loading);
		ex_layout = (LinearLayout) findViewById(R.id.ex_layout);
		content_empty = (LinearLayout) findViewById(R.id.content_empty);
		page_loading = (LinearLayout) findViewById(R.id.page_loading);
		ex_layout.setOnClickListener(this);
		content_empty.setOnClickListener(this);
		iv_ex = (ImageView)findViewById(R.id.iv_ex);
		tv_txt1 = (TextView)findViewById(R.id.tv_txt1);
		tv_txt2 = (TextView)findViewById(R.id.tv_txt2);
		
		txt_center = (TextView) findViewById(R.id.txt_center);
		txt_center.setText(R.string.allbrand270);
		title_left = (ImageView) findViewById(R.id.title_left);
		title_left.setOnClickListener(this);
		dialog = (TextView) findViewById(R.id.dialog);
		allbrand_listview = (ListView) findViewById(R.id.allbrand_listview);
		brand_letter_listview = (MyLetterListView) findViewById(R.id.brand_letter_listview);
		brand_letter_listview.setOnTouchingLetterChangedListener(this);
		brand_letter_listview.setTextView(dialog);
		adapter = new AdapterBrandCategory(this,this);
		allbrand_listview.setAdapter(adapter);
	}

	/**
	 * Linear scan that returns the index of the first brand whose capital equals s, skipping null
	 * entries. If nothing matches it returns 0, so an unknown letter jumps to the top.
	 */
	private int getSeletion(String s) {
		for (int i = 0; i < allBrands.size(); i++) {
			BrandBean allbean = allBrands.get(i);
			if (allbean != null)
				if (s.equals(allbean.getCapital())) {
					return i;
				}
		}
		return 0;
	}

	/**
	 * "@" always jumps to the top. Any other letter expects parsed data, and the position is
	 * shifted by one when the collection list is non-empty. Example: a letter first found at index
	 * 5 selects row 6 when collections exist, and row 5 when they do not.
	 */
	@Override
	public void onTouchingLetterChanged(String s, float y, float x) {
		if(s.equals("@")){
			allbrand_listview.setSelection(0);
			return;
		}
		if(allBrandCategoryBean.getAllBrandBean().getmCollectionBrandBeanList().size()==0){
			allbrand_listview.setSelection(getSeletion(s));
		}else{
			allbrand_listview.setSelection(getSeletion(s)+1);
		}
		
	}

	/**
	 * Passes category "0" from onPostExecute to the adapter after the lists are set.
	 */
	private void handleRightBrands(String cate) {
		List<BrandBean> brandList = allBrandCategoryBean.getAllBrandBean().getmBrandListBeanList();
		List<CollectionBrandBean> collectionBrandBeanList = allBrandCategoryBean.getAllBrandBean().getmCollectionBrandBeanList();
		updateDataSet(brandList,collectionBrandBeanList);
		adapter.setCategory(cate);

	}

	/**
	 * Needs a non-empty list, which checkData guarantees before DATA_RETURN. Each brand with a
	 * non-empty capital fills the next slot, so the number of such brands must not exceed the
	 * first brand's letter count.
	 */
	public void updateDataSet(List<BrandBean> allBrands,List<CollectionBrandBean> collectionBrandBeanList) {
		this.allBrands = allBrands;
		sections = new String[allBrands.get(0).getLetterNum()];

		int i = 0;
		for (BrandBean allbean : allBrands) {
			if (!TextUtils.isEmpty(allbean.getCapital())) {
				sections[i] = allbean.getCapital();
				i++;
			}
		}
		brand_letter_listview.setLetters(sections);
		adapter.updateSet(collectionBrandBeanList,allBrands);
	}

	@Override
	public void doInBackground(Message msg) {
		Bundle data = msg.getData();

		// Messages without a bundle or without a "data" key are ignored.
		if (data == null || !data.containsKey("data")) {
			return;
		}

		String json = data.getString("data");

		switch (data.getInt("tage")) {
		case ALLBRAND:
			checkData(json);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPostExecute(Message msg) {

		switch (msg.what) {

		case DATA_RETURN:
			page_loading.setVisibility(View.GONE);
			handleRightBrands("0");
			break;

		case SET_EMPTY_LAYOUT:
			page_loading.setVisibility(View.GONE);
			content_empty.setVisibility(View.VISIBLE);
			ex_layout.setVisibility(View.GONE);
			break;

		case SET_NO_NETWORK_LAYOUT:
			page_loading.setVisibility(View.GONE);
			content_empty.setVisibility(View.GONE);
			ex_layout.setVisibility(View.VISIBLE);
			setNoNetWorkLayout();
			break;

		default:
			break;
		}

	}
	private void setNoNetWorkLayout(){
		iv_ex.setImageResource(R.drawable.ic_not_network);
		tv_txt1.setText(getString(R.string.not_networkview));
		tv_txt2.setVisibility(View.GONE);
	}
	/**
	 * Stores the parsed result in a field for later use by onPostExecute and the letter bar. A
	 * non-empty brand list posts DATA_RETURN. Otherwise, network connectivity decides between the
	 * empty layout and the no-network layout.
	 */
	private void checkData(String json) {
		allBrandCategoryBean = AllBrandCategoryJsonParser
				.parseAllBrandCategoryInfo(json);
		if (allBrandCategoryBean != null && allBrandCategoryBean.getAllBrandBean()!=null
				&& allBrandCategoryBean.getAllBrandBean().getmBrandListBeanList()!=null
				&& !allBrandCategoryBean.getAllBrandBean().getmBrandListBeanList().isEmpty()) {
			handler.sendEmptyMessage(DATA_RETURN);
		} else {
			if (NetworkUtils.isNetworkAvailable(this)) {
				handler.sendEmptyMessage(SET_EMPTY_LAYOUT);
			} else {
				handler.sendEmptyMessage(SET_NO_NETWORK_LAYOUT);
			}
		}

	}

	@Override
	public void onTouchingLetterEnd() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Both fallback layouts hide themselves, show the loading view and request the data again.
		case R.id.ex_layout://加载失败
		case R.id.content_empty://内容为空
			content_empty.setVisibility(View.GONE);
			ex_layout.setVisibility(View.GONE);
			page_loading.setVisibility(View.VISIBLE);
			loadData();
			break;
		case R.id.title_left://返回
			finish();
			break;
		}
		
	}
}
