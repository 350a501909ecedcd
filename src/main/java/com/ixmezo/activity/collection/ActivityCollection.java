/*
 * Shows the user's collected products and collected brands in two tabs, and shows a strip of
 * recommended products when the product list is empty. Every request goes through the one
 * mHttpHandler with a tag set first; doInBackground parses the reply JSON into fields, and
 * onPostExecute reads those fields to fill the adapters and switch between the product grid, brand
 * list, empty view, recommendation strip and no-network view. The isLoad flags stop a second
 * request for a list while one is pending. The isLoadSucceed flags let a tab switch show an empty
 * state without fetching again. Product lists are handed to DetailInfoBean under this activity's
 * hash code for the details screen.
 */
package com.ixmezo.activity.collection;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.lib.api.http.OnHttpCallbackListener;
import com.ixmezo.Constant;
import com.ixmezo.R;
import com.ixmezo.activity.BaseLoadingActivity;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.adapter.AdapterBrandList;
import com.ixmezo.adapter.AdapterGoodsList;
import com.ixmezo.adapter.AdapterRecommedProduct;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean.collection.CollectionBrandContentBean;
import com.ixmezo.bean.collection.CollectionGoodsContentBean;
import com.ixmezo.bean.collection.RecommendProductBean;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.http.Paraser;
import com.ixmezo.utils.DialogUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.view.mall.HorizontalListView;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/***
 * 个人中心 我的收藏列表列表
 */
public class ActivityCollection extends BaseLoadingActivity implements View.OnClickListener ,OnHttpCallbackListener{

	/**
	 * These codes are also the request tags: each one is set on mHttpHandler before its request
	 * and read back as "tage" from the reply bundle, and mAction holds the code of the visible
	 * tab.
	 */
	private static final int ACTION_QUERY_PRODUCTS = 100;// 查询我的产品收藏
	private static final int ACTION_QUERY_BRANDS = 101;// 查询我的品牌收藏
	/**
	 * This class sends none of the collect or delete requests tagged 102 to 105. Their replies
	 * still arrive in onPostExecute through mHttpHandler, which both list adapters receive in
	 * initView.
	 */
	public static final int HTTP_TAGE_DELETE_COLLECTION_PRODUCT = 102;// 删除我的产品收藏

	public static final int HTTP_TAGE_DELETE_COLLECTION_BRAND = 103;// 删除我的品牌收藏

	public static final int HTTP_COLLECTION_PROUDCT = 104;// 收藏产品

	public static final int HTTP_COLLECTION_BRAND = 105;// 收藏品牌

	public static final int HTTP_RECOMMEND_PRODUCT = 106;

	public static final int ACTION_QUERY_RECOMMEND = 107;// 查询推荐我的产品收藏

	public static final int STATUS_TURE = 106;// 删除品牌或者产品收藏后，重置状态

	public static final int STATUS_FALSE = 107;// 收藏品牌或者产品后，重置状态



	private HttpHandler mHttpHandler;

	/**
	 * Only ACTION_QUERY_PRODUCTS or ACTION_QUERY_BRANDS are stored here; load() switches on it,
	 * and onPostExecute compares it with a reply's tag before changing what is shown.
	 */
	private int mAction = ACTION_QUERY_PRODUCTS;

	private View mLayoutProduct;

	private ListView mLayoutBrand;

	private AdapterGoodsList mAdapterGoodsList;

	private AdapterBrandList mAdapterBrandList;

	private List<CollectionGoodsContentBean> mCollectionProductList;

	private List<CollectionBrandContentBean> mCollectionBrandList;

	private View mEmptyView;

	private View network;

	private View mRecommednview;

	private TextView mCollection_zero;

	private AdapterRecommedProduct adapterRecommedProduct = null;

	private List<RecommendProductBean> mRecommendProductlist;


	private int isShelve = 0;

	private HorizontalListView mGallery = null;


	/**
	 * Set when a list request is sent and cleared when onPostExecute handles its reply, so
	 * loadCollectionProduct and loadCollectionBrand send nothing while this is true.
	 */
	private boolean isLoadProduct;

	private boolean isLoadBrand;

	/**
	 * Whether the last list reply was a success, even with no items; onTabChanged uses it to show
	 * the empty message instead of requesting again.
	 */
	private boolean isLoadProductSucceed;

	private boolean isLoadBrandSucceed;

	/**
	 * Both lists always ask for page 1 with a page size of 100.
	 */
	private final String PAGE_INDEX1 = "1";

	private final String PAGE_SIZE = "100";
	
	/**
	 * Reused for both collected and recommended products, cleared before each refill, and handed
	 * to DetailInfoBean under this activity's hash code.
	 */
	private ArrayList<ListProductBean> productList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		initView();
		// This is set after initView, so the first load() from onResume queries products, the
		// tab that the radio group selects by default.
		mAction = ACTION_QUERY_PRODUCTS;
		mGallery = (HorizontalListView)this.findViewById(R.id.recomgallery);
		mRecommednview = this.findViewById(R.id.recomendvieible);

		adapterRecommedProduct = new AdapterRecommedProduct(this);
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from the details screen requests the current tab
		// again; a request already pending is not repeated.
		load();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		if (mHttpHandler != null) {
			mHttpHandler.onDestory();
		}
		super.onDestroy();
	}

	/**
	 * 加载数据
	 */
	@Override
	public void load() {

		// With no network, the retry view is shown, and its click listener calls load() again.
		// Otherwise only the current tab's list is requested.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this, R.string.not_network);
			network.setVisibility(VISIBLE);
		} else {
			switch (mAction) {
			case ACTION_QUERY_PRODUCTS:
				loadCollectionProduct();
				break;
			case ACTION_QUERY_BRANDS:
				loadCollectionBrand();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}

	}
	@Override
	public void doInBackground(Message msg) {

		Bundle data = msg.getData();
		// Replies with no "data" string are ignored here, and onPostExecute makes the same check.
		if (data == null || !data.containsKey("data")) {
			return;
		}

		int tag = data.getInt("tage");

		String json = msg.getData().getString("data");

		switch (tag) {
		case ACTION_QUERY_PRODUCTS:// 返回数据
			if(productList == null){
				productList = new ArrayList<ListProductBean>();
			} else {
				productList.clear();
			}
			// Each collected item is copied into a ListProductBean. Its name goes into both name
			// and productName, and its id goes into refContent, so the details screen can page
			// through the same items in the same order as the grid.
			mCollectionProductList = JsonUtil.INSTANCE.getCollectedProducts(json);
			if(mCollectionProductList != null){
				for(int i=0; i<mCollectionProductList.size(); i++){
					CollectionGoodsContentBean bean = mCollectionProductList.get(i);
					ListProductBean mBean = new ListProductBean();
					mBean.setBrandNo(bean.getBrandId());
					mBean.setBrandNameEN(bean.getBrandNameEN());
					mBean.setBrandNameCN(bean.getBrandNameCN());
					mBean.setCount(bean.getCount());
					mBean.setLimitedVipPrice(bean.getLimitedVipPrice());
					mBean.setName(bean.getName());
					mBean.setPic(bean.getPic());
					mBean.setProductId(bean.getProductId());
					mBean.setProductName(bean.getName());
					mBean.setPromotionDesc(bean.getPromotionDesc());
					mBean.setRefContent(bean.getId());
					mBean.setPicNo(bean.getPicNo());
					productList.add(mBean);
				}
			}
			// Stored under the same key that the grid's item click later puts in the Intent as
			// "hash_code".
			DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), productList);
			// A null or empty collection starts the recommendation request from here, whether or
			// not the product tab is showing.
			if(mCollectionProductList == null||mCollectionProductList.size()<1){
				loadRecommendProduct();
			}
			break;

		case ACTION_QUERY_BRANDS:// 返回数据
			mCollectionBrandList = JsonUtil.INSTANCE.getCollectedBrands(json);
			break;
		case ACTION_QUERY_RECOMMEND:
			// Recommended items carry fewer fields than collected ones: no brand, price or picture
			// number. They go through addProducts, not updateProducts.
			mRecommendProductlist = JsonUtil.INSTANCE.getRecommendProduct(json);
			if(productList == null){
				productList = new ArrayList<ListProductBean>();
			} else {
				productList.clear();
			}
			if(mRecommendProductlist != null){
				for(int i=0; i<mRecommendProductlist.size(); i++){
					RecommendProductBean bean = mRecommendProductlist.get(i);
					ListProductBean mBean = new ListProductBean();
					mBean.setCount(bean.getCount());
					mBean.setName(bean.getName());
					mBean.setPic(bean.getPic());
					mBean.setProductId(bean.getProductId());
					mBean.setProductName(bean.getName());
					mBean.setPromotionDesc(bean.getPromotionDesc());
					mBean.setRefContent(bean.getId());
					productList.add(mBean);
				}
			}
			DetailInfoBean.INSTANCE.addProducts(String.valueOf(hashCode()), productList);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPostExecute(Message msg) {
		Bundle data = msg.getData();
		if (data == null || !data.containsKey("data")) {
			return;
		}

		int tag = data.getInt("tage");

		String json = msg.getData().getString("data");

		switch (tag) {
		case HTTP_COLLECTION_BRAND:// 收藏品牌
			// The progress bar is dismissed for each of the four collect and delete replies,
			// whether the request succeeded or failed.
			DialogUtils.getInstance().cancelProgressBar();
			if (Paraser.isSucceed(json)) {
				// On success the adapter is given the new collect status; on failure only a toast
				// is shown.
				mAdapterBrandList.updateDataCollectionStatus(STATUS_FALSE);
				UIUtils.displayToast(getContext(), R.string.collection_OK);
			} else {
				UIUtils.displayToast(getContext(), R.string.collection_NO);
			}
			break;

		case HTTP_COLLECTION_PROUDCT:// 收藏产品
			DialogUtils.getInstance().cancelProgressBar();

			if (Paraser.isSucceed(json)) {
				mAdapterGoodsList.updateDataCollectionStatus(STATUS_FALSE);
				UIUtils.displayToast(getContext(), R.string.collection_OK);
			} else {
				UIUtils.displayToast(getContext(), R.string.collection_NO);
			}

			break;

		case HTTP_TAGE_DELETE_COLLECTION_PRODUCT:
			DialogUtils.getInstance().cancelProgressBar();

			if (Paraser.isSucceed(json)) {
				mAdapterGoodsList.updateDataCollectionStatus(STATUS_TURE);
				UIUtils.displayToast(getContext(), R.string.del_goods_collection);
			} else {
				UIUtils.displayToast(getContext(), R.string.del_goods_collection_failed);
			}

			break;

		case HTTP_TAGE_DELETE_COLLECTION_BRAND:
			DialogUtils.getInstance().cancelProgressBar();
			if (Paraser.isSucceed(json)) {
				mAdapterBrandList.updateDataCollectionStatus(STATUS_TURE);
				UIUtils.displayToast(getContext(), R.string.del_goods_collection);
			} else {
				UIUtils.displayToast(getContext(), R.string.del_goods_collection_failed);
			}
			break;

		case ACTION_QUERY_PRODUCTS:// 返回数据
			// The adapter is updated even when the user has moved to the other tab, so switching
			// back has data ready. Views change only if this tag still matches mAction.
			mAdapterGoodsList.updateDataSet(mCollectionProductList);
			isLoadProductSucceed = Paraser.isSucceed(json);
			if (mAction == tag) {
				// A null list with a success reply means nothing is collected, so the empty
				// message shows. A failure calls loadFailed and hides the empty, recommendation
				// and no-network views.
				if (mCollectionProductList == null) {
					if (isLoadProductSucceed) {
						loadFinished();
						mEmptyView.setVisibility(VISIBLE);
						mCollection_zero.setText(R.string.collection_zero_product);
						network.setVisibility(GONE);
					} else {
						loadFailed(null);
						mEmptyView.setVisibility(GONE);
						mRecommednview.setVisibility(GONE);
						network.setVisibility(GONE);
					}
				} else {
					loadFinished();
					refresh(tag);
				}
			}
			// Cleared whatever the outcome, so the next load or tab switch can send a new request.
			isLoadProduct = false;
			break;

		case ACTION_QUERY_BRANDS:// 返回数据
			mAdapterBrandList.updateDataSet(mCollectionBrandList);
			isLoadBrandSucceed = Paraser.isSucceed(json);

			if (mAction == tag) {
				if (mCollectionBrandList == null) {
					if (isLoadBrandSucceed) {
						loadFinished();
						mEmptyView.setVisibility(VISIBLE);
						mCollection_zero.setText(R.string.collection_zero_brand);
						network.setVisibility(GONE);
					} else {
						loadFailed(null);
						mEmptyView.setVisibility(GONE);
						network.setVisibility(GONE);
					}
				} else {
					loadFinished();
					refresh(tag);
				}
			}
			isLoadBrand = false;
			break;

		case ACTION_QUERY_RECOMMEND:// 返回数据
			// The strip is shown and wired up only when the recommendation JSON parsed to a
			// non-null list. Selection starts at position 3.
			if (mRecommendProductlist != null) {// 判断推荐商品是否有数据
				mRecommednview.setVisibility(VISIBLE);
				mGallery.setAdapter(adapterRecommedProduct);

				mGallery.setSelection(3);// 设置焦点
				mGallery.setOnItemClickListener(recommendProductOnItem);// 设置推荐商品的点击
				adapterRecommedProduct.updateDataSet(mRecommendProductlist);

			}
			break;

		default:
			break;
		}

	}

	/**
	 * The tag chooses which list is visible and which empty message is used. The product branch
	 * shows the recommendation strip only if recommendations have already loaded; the brand branch
	 * always hides it.
	 */
	private void refresh(int tage) {
		if (tage == ACTION_QUERY_BRANDS) {
			mLayoutBrand.setVisibility(VISIBLE);
			mLayoutProduct.setVisibility(GONE);
			network.setVisibility(GONE);
			if (mAdapterBrandList.isEmpty()) {
				mEmptyView.setVisibility(VISIBLE);
				mCollection_zero.setText(R.string.collection_zero_brand);
				mRecommednview.setVisibility(GONE);
				network.setVisibility(GONE);
			} else {
				mEmptyView.setVisibility(GONE);
				mRecommednview.setVisibility(GONE);
				network.setVisibility(GONE);
			}
		} else {
			mLayoutBrand.setVisibility(GONE);
			mLayoutProduct.setVisibility(VISIBLE);
			network.setVisibility(GONE);

			if (mAdapterGoodsList.isEmpty()) {
				mEmptyView.setVisibility(VISIBLE);
				mCollection_zero.setText(R.string.collection_zero_product);
				if (mRecommendProductlist != null) {// 判断推荐商品是否有数据
					mRecommednview.setVisibility(VISIBLE);
					network.setVisibility(GONE);
				}
			} else {
				mEmptyView.setVisibility(GONE);
				mRecommednview.setVisibility(GONE);
				network.setVisibility(GONE);
			}
		}

	}

	/**
	 * 切换导航
	 * 
	 * @param isChecked true 为商品收藏，false 为品牌收藏
	 */
	private void onTabChanged(boolean isChecked) {

		// Example on the product tab: the grid is empty, the last load succeeded and none is
		// pending. Then recommendations are requested and the empty message is shown without
		// asking for the collection again. If that load is still pending, the spinner restarts,
		// and isLoadProduct is reset so load() sends a new request anyway.
		if (isChecked) {// 商品收藏切换
			mAction = ACTION_QUERY_PRODUCTS;
			if (mAdapterGoodsList.isEmpty()) {
				mLayoutBrand.setVisibility(GONE);
				mLayoutProduct.setVisibility(VISIBLE);
				mEmptyView.setVisibility(GONE);
				network.setVisibility(GONE);
				if (isLoadProductSucceed && !isLoadProduct) {
					loadRecommendProduct();
					mEmptyView.setVisibility(VISIBLE);
					mCollection_zero.setText(R.string.collection_zero_product);
					if (mRecommendProductlist != null) {// 判断推荐商品是否有数据
						mRecommednview.setVisibility(VISIBLE);
						network.setVisibility(GONE);
					}

				} else {
					if (isLoadProduct) {
						startLoad();
					}
					isLoadProduct = false;
					load();
				}
			} else {
				loadFinished();
				refresh(ACTION_QUERY_PRODUCTS);
			}
		} else {// 品牌收藏切换
			mAction = ACTION_QUERY_BRANDS;
			if (mAdapterBrandList.isEmpty()) {
				mLayoutBrand.setVisibility(VISIBLE);
				mLayoutProduct.setVisibility(GONE);
				mEmptyView.setVisibility(GONE);
				network.setVisibility(GONE);
				// Unlike the product branch, isLoadBrand is not reset here. A pending brand
				// request makes load() send nothing, and its reply updates the view when it
				// arrives.
				if (isLoadBrandSucceed && !isLoadBrand) {
					mEmptyView.setVisibility(VISIBLE);
					mCollection_zero.setText(R.string.collection_zero_brand);
					mRecommednview.setVisibility(GONE);
					network.setVisibility(GONE);
				} else {
					if (isLoadBrand) {
						startLoad();
					}
					load();
				}
			} else {
				loadFinished();
				refresh(ACTION_QUERY_BRANDS);
			}
		}
	}

	/**
	 * 加载收藏产品信息.
	 */
	private void loadCollectionProduct() {
		if (!isLoadProduct) {
			isLoadProduct = true;
			startLoad();
			mHttpHandler.setTage(ACTION_QUERY_PRODUCTS);
			// The last argument "1" is passed as given; the other values are the fixed page index
			// and size.
			HttpRequest.getShowGoodsList(mHttpHandler, Constant.HTTP_TIME_OUT, PAGE_INDEX1, PAGE_SIZE, 1);
		}
	}

	/**
	 * 加载收藏品牌信息.
	 */
	private void loadCollectionBrand() {
		if (!isLoadBrand) {
			isLoadBrand = true;
			startLoad();
			mHttpHandler.setTage(ACTION_QUERY_BRANDS);
			HttpRequest.getShowCollectionBrand(mHttpHandler, Constant.HTTP_TIME_OUT, PAGE_INDEX1, PAGE_SIZE);
		}

	}

	/**
	 * Has no in-flight flag, so every call sends a new request while the network is up. It asks
	 * for page "1" with size "12".
	 */
	private void loadRecommendProduct() {

		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(this, R.string.not_network);
			network.setVisibility(VISIBLE);
		} else {
			mHttpHandler.setTage(ACTION_QUERY_RECOMMEND);
			HttpRequest.getRecommendProduct(mHttpHandler, Constant.HTTP_TIME_OUT, "1", "12", "1");
		}
	}

	/**
	 * Clearing the adapter and marking a load as pending forces onTabChanged into its reload
	 * branch: the spinner starts, the flag resets, and load() fetches the products again.
	 */
	private void reLoadProductList() {
		mAdapterGoodsList.clearDataSet();
		isLoadProduct = true;
		onTabChanged(true);
	}

	private void initView() {
		// Must be created before the adapters below, because both adapters receive it.
		mHttpHandler = new HttpHandler(this, this);
		RadioGroup group = (RadioGroup) findViewById(R.id.radio_group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				switch (checkId) {
				case R.id.brand_btn:// 品牌收藏
					onTabChanged(false);
					break;
				case R.id.goods_btn:// 商品收藏
					onTabChanged(true);
					break;
				}
			}
		});

		findViewById(R.id.back_btn).setOnClickListener(this);

		GridView gridView = (GridView) findViewById(R.id.goods_list);
		// Grid positions index mCollectionProductList, the same list the click listener reads.
		gridView.setOnItemClickListener(onItemProductdetailsClickListener);
		mAdapterGoodsList = new AdapterGoodsList(gridView, getContext(), mHttpHandler);
		gridView.setAdapter(mAdapterGoodsList);
		mLayoutProduct = gridView;

		ListView listview = (ListView) findViewById(R.id.brand_list);
		mAdapterBrandList = new AdapterBrandList(getContext(), listview, mHttpHandler);
		listview.setAdapter(mAdapterBrandList);
		mLayoutBrand = listview;

		network = findViewById(R.id.notnetwork_collection);
		mEmptyView = findViewById(R.id.zero_collection);
		mCollection_zero = (TextView) findViewById(R.id.collection_text_zero);
		network.setOnClickListener(networkclick);
	}

	// 收藏商品点击
	private AdapterView.OnItemClickListener onItemProductdetailsClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
			// The position indexes mCollectionProductList, whose order matches the productList
			// stored in DetailInfoBean, so setPosition points at the tapped item.
			CollectionGoodsContentBean bean = mCollectionProductList.get(position);
			if (bean != null) {
				isShelve = bean.getIsShelve();
				// When isShelve is 1, only a toast is shown and the details screen is not opened.
				if (isShelve == 1) {
					UIUtils.displayToast(getContext(), R.string.isShelve_text);
				} else {
					MobclickAgent.onEvent(ActivityCollection.this, "ActivityCollection");
					Intent data = new Intent(getContext(), ActivityNewProductDetails.class);
					data.putExtra("type",1);
					data.putExtra("hash_code", String.valueOf(ActivityCollection.this.hashCode()));
					// Page index, position and type are stored under the same hash-code key as the
					// Intent extra before the details activity starts.
					DetailInfoBean.INSTANCE.setPageIdxsMap(String.valueOf(ActivityCollection.this.hashCode()), 1);
					DetailInfoBean.INSTANCE.setPosition(String.valueOf(ActivityCollection.this.hashCode()), position);
					DetailInfoBean.INSTANCE.setType(String.valueOf(ActivityCollection.this.hashCode()), 10006);
					startActivity(data);
				}
			}
		}
	};

	// 推荐适配器点击
	private AdapterView.OnItemClickListener recommendProductOnItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// Same hand-off as a collected-product click, but the position indexes
			// mRecommendProductlist, and there is no isShelve check or analytics event.
			RecommendProductBean bean = mRecommendProductlist.get(position);
			if (bean != null) {
				Intent data = new Intent(getContext(), ActivityNewProductDetails.class);
				data.putExtra("type",1);
				data.putExtra("hash_code", String.valueOf(ActivityCollection.this.hashCode()));
				DetailInfoBean.INSTANCE.setPageIdxsMap(String.valueOf(ActivityCollection.this.hashCode()), 1);
				DetailInfoBean.INSTANCE.setPosition(String.valueOf(ActivityCollection.this.hashCode()), position);
				DetailInfoBean.INSTANCE.setType(String.valueOf(ActivityCollection.this.hashCode()), 10006);
				startActivity(data);
			}
		}
	};

	private View.OnClickListener networkclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Retries whichever tab mAction names, with the same network check as onResume.
			load();
		}
	};

}
