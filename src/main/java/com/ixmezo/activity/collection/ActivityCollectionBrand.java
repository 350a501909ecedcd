/*
 * Shows the user's saved brands and saved products as two tabs, with a strip of recommended
 * products when no saved products come back. Each fetch goes out through the single mHttpHandler
 * with an int tag set just before the request. The tag returns under the "tage" key, first to
 * doInBackground, which parses the JSON into fields, and then to onPostExecute, which fills the
 * adapters and toggles the list, empty, recommendation and no-network views. The mAction field
 * records which tab is selected; the isLoad flags block duplicate requests and the
 * isLoad...Succeed flags tell "loaded but empty" apart from "not loaded". Parsed products are also
 * stored in DetailInfoBean under this activity's hashCode string, and the item clicks pass that
 * same key to the product detail screen.
 */
package com.ixmezo.activity.collection;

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
import com.ixmezo.AppShangpin;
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

/**
 * Acts as the click listener for the title bar and as the HTTP callback for every request this
 * screen sends.
 */
public class ActivityCollectionBrand extends BaseLoadingActivity implements View.OnClickListener, OnHttpCallbackListener {

	/**获取收藏商品列表**/
	private static final int ACTION_QUERY_PRODUCTS = 100;
	/**获取收藏品牌列表**/
	private static final int ACTION_QUERY_BRANDS = 101;
	/**删除收藏的商品**/
	public static final int HTTP_TAGE_DELETE_COLLECTION_PRODUCT = 102;
	/**删除收藏的品牌**/
	public static final int HTTP_TAGE_DELETE_COLLECTION_BRAND = 103;
	/**添加收藏的商品**/
	public static final int HTTP_COLLECTION_PROUDCT = 104;
	/**添加收藏的品牌**/
	public static final int HTTP_COLLECTION_BRAND = 105;
	/**
	 * STATUS_TURE goes to an adapter after a delete succeeds, and STATUS_FALSE after an add
	 * succeeds.
	 */
	public static final int STATUS_TURE = 106;
	public static final int STATUS_FALSE = 107;
	/** 获取收藏下方推荐商品**/
	public static final int ACTION_QUERY_RECOMMEND=107;
	//获取底部推荐商品
	public static final int HTTP_RECOMMEND_PRODUCT=106;


	//加载状态
	private boolean isLoadProductSucceed, isLoadBrandSucceed, isLoadProduct, isLoadBrand;

	/** 网络请求响应 */
	private HttpHandler mHttpHandler;
	/** 商品/品牌 状态 **/
	private int mAction = ACTION_QUERY_PRODUCTS;
	// 判断上架
	private int isShelve = 0;
	/**商品收藏列表数据*/
	private List<CollectionGoodsContentBean> mCollectionProductList;
	/**品牌收藏数据 */
	private List<CollectionBrandContentBean> mCollectionBrandList;
	/**底部推荐商品的num值**/
	private final String PAGE_INDEX1 = "1";
	private final String PAGE_SIZE = "100";
	/**底部推荐商品List**/
	private List<RecommendProductBean> mRecommendProductlist;
	/** 商品适配器 */
	private AdapterGoodsList mAdapterGoodsList = null;
	/** 品牌适配器 */
	private AdapterBrandList mAdapterBrandList = null;
	/**推荐商品适配器**/
	private AdapterRecommedProduct adapterRecommedProduct=null;

	/**品牌列表**/
	private ListView mLayoutBrand;
	/**商品列表**/
	private  View mLayoutProduct;
	/**空收藏页面**/
	private View mEmptyView;
	/**推荐商品**/
	private HorizontalListView mGallery = null;
	/**推荐商品广告**/
	private View mRecommednview;
	/**无网络状态**/
	private View network;
	/**空收藏页面**/
	private TextView mCollection_zero;
	/**
	 * Converted product beans from the last product or recommendation response. The same list
	 * object is cleared and refilled for each response, then handed to DetailInfoBean.
	 */
	private ArrayList<ListProductBean> productList;

	/**
	 * initView must run first because it creates mHttpHandler and both adapters, which load() and
	 * the callbacks use. Setting mAction to brands makes the first onResume fetch the brand tab.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);

		initView();
		mAction = ACTION_QUERY_BRANDS;
		mGallery = (HorizontalListView) findViewById(R.id.recomgallery);
		mRecommednview=findViewById(R.id.recomendvieible);
		adapterRecommedProduct=new AdapterRecommedProduct(this);
	}

	/**
	 * Reloads the current tab on every return to this screen. The isLoad guards inside the load
	 * methods stop a second request while one is still pending.
	 */
	@Override
	protected void onResume() {
		load();
		super.onResume();
	}

	/**
	 * Each teardown call is wrapped on its own, so an exception in the first still lets the second
	 * run and super.onDestroy always runs.
	 */
	@Override
	protected void onDestroy() {
		try {
			mHttpHandler.onDestory();
		} catch (Exception e) {
		}
		try {
			mHttpHandler.release(AppShangpin.getAPI());
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * With no network it shows the retry view and sends nothing. Otherwise it requests only the
	 * tab named by mAction. Any other value does nothing.
	 */
	@Override
	public void load() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(ActivityCollectionBrand.this,
					R.string.not_network);
			network.setVisibility(View.VISIBLE);

		} else {

			switch (mAction) {
			case ACTION_QUERY_PRODUCTS:
				loadCollectionProduct();

				break;
			case ACTION_QUERY_BRANDS:
				loadCollectionBrand();

				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Parses the response named by the int under "tage" and keeps the JSON text under "data".
	 * Messages without "data" are ignored. Results go into fields that onPostExecute reads for the
	 * same message.
	 */
	@Override
	public void doInBackground(Message msg) {
		Bundle data = msg.getData();
		if (data != null && data.containsKey("data")) {
			int tag = data.getInt("tage");
			String json = msg.getData().getString("data");
			switch (tag) {
			case ACTION_QUERY_PRODUCTS:
				// The list is reused rather than replaced, so the same object is passed to
				// DetailInfoBean each time.
				if(null==productList){
					productList=new ArrayList<ListProductBean>();
				}else{
					productList.clear();
				}
				// A null result is treated the same as an empty list further down.
				mCollectionProductList = JsonUtil.INSTANCE
				.getCollectedProducts(json);
				if(mCollectionProductList!=null){
				for (int i = 0;i < mCollectionProductList.size(); i++) {
					CollectionGoodsContentBean collectionGoodsContentBean = mCollectionProductList.get(i);
					ListProductBean mBean = new ListProductBean();
					mBean.setBrandNo(collectionGoodsContentBean.getBrandId());
					mBean.setBrandNameEN(collectionGoodsContentBean.getBrandNameEN());
					mBean.setBrandNameCN(collectionGoodsContentBean.getBrandNameCN());
					mBean.setCount(collectionGoodsContentBean.getCount());
					mBean.setLimitedVipPrice(collectionGoodsContentBean.getLimitedVipPrice());
					mBean.setName(collectionGoodsContentBean.getName());
					mBean.setPic(collectionGoodsContentBean.getPic());
					mBean.setProductId(collectionGoodsContentBean.getProductId());
					mBean.setProductName(collectionGoodsContentBean.getName());
					mBean.setPromotionDesc(collectionGoodsContentBean.getPromotionDesc());
					// The collection record's id, not the product id, is stored as the ref
					// content.
					mBean.setRefContent(collectionGoodsContentBean.getId());
					mBean.setPicNo(collectionGoodsContentBean.getPicNo());
					productList.add(mBean);
				}
				}
				// Stored under this activity's hashCode string, the same key the click listeners
				// send as "hash_code". With 3 saved products, grid position 2 lines up with index
				// 2 of this list.
				DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), productList);
				// When no saved products come back, a second request fetches recommendations. Its
				// reply arrives later tagged ACTION_QUERY_RECOMMEND.
				if(null==mCollectionProductList||mCollectionProductList.size()<1){
					loadRecommendProduct();
				}
				break;
			case ACTION_QUERY_BRANDS:
				mCollectionBrandList = JsonUtil.INSTANCE
						.getCollectedBrands(json);
				break;
			case ACTION_QUERY_RECOMMEND:
				mRecommendProductlist= JsonUtil.INSTANCE
				.getRecommendProduct(json);
				// Clearing here leaves only recommendation beans in productList.
				if(null==productList){
					productList=new ArrayList<ListProductBean>();
				}else{
					productList.clear();
				}
				if(mRecommendProductlist!=null){
				for (int i = 0;i < mRecommendProductlist.size(); i++) {
					RecommendProductBean recommendProductBean = mRecommendProductlist.get(i);
					ListProductBean mBean = new ListProductBean();
					mBean.setCount(recommendProductBean.getCount());
					mBean.setName(recommendProductBean.getName());
					mBean.setPic(recommendProductBean.getPic());
					mBean.setProductId(recommendProductBean.getProductId());
					mBean.setProductName(recommendProductBean.getName());
					mBean.setPromotionDesc(recommendProductBean.getPromotionDesc());
					mBean.setRefContent(recommendProductBean.getId());
					productList.add(mBean);
				}
				}
				// Uses addProducts instead of updateProducts, so these beans are added to what is
				// stored under this activity's key rather than replacing it.
				DetailInfoBean.INSTANCE.addProducts(String.valueOf(hashCode()), productList);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Runs after doInBackground for the same message and binds the parsed fields to the views.
	 */
	@Override
	public void onPostExecute(Message msg) {
		Bundle data = msg.getData();
		if (data != null && data.containsKey("data")) {
			final int tag = data.getInt("tage");
			final String json = msg.getData().getString("data");

			switch (tag) {
			case ACTION_QUERY_PRODUCTS:
				// 收藏的商品
				mAdapterGoodsList.updateDataSet(mCollectionProductList);
				// The success flag is recorded even when the other tab is showing, so onTabChanged
				// can later skip a refetch when the list is truly empty.
				isLoadProductSucceed = Paraser.isSucceed(json);
				// A reply only changes the views when its tab is still selected. A late reply for
				// the other tab just fills that adapter.
				if (mAction == tag) {
					// A null list with a successful status means the user has nothing saved. A
					// null list with a failed status shows the load-failed state instead.
					if (mCollectionProductList == null) {// 是否加载成功,页面显示不同
						if (isLoadProductSucceed) {

							loadFinished();
							mEmptyView.setVisibility(View.VISIBLE);
							mCollection_zero
									.setText(R.string.collection_zero_product);
							network.setVisibility(View.GONE);
						} else {
							loadFailed(null);
							mEmptyView.setVisibility(View.GONE);
							mRecommednview.setVisibility(View.GONE);
							network.setVisibility(View.GONE);
						}
					} else {
						loadFinished();
						refresh(tag);
					}
				}
				// Cleared whatever the outcome, so a later load() can send a new request.
				isLoadProduct = false;
				break;
			case ACTION_QUERY_BRANDS:// 收藏的品牌
				// 加载完毕,有数据更新数据
				mAdapterBrandList.updateDataSet(mCollectionBrandList);
				isLoadBrandSucceed = Paraser.isSucceed(json);
				if (mAction == tag) {
					if (mCollectionBrandList == null) {// 是否加载成功
								if (isLoadBrandSucceed) {
									loadFinished();
									mEmptyView.setVisibility(View.VISIBLE);
									mCollection_zero
											.setText(R.string.collection_zero_brand);
									network.setVisibility(View.GONE);
								} else {
									loadFailed(null);
									mEmptyView.setVisibility(View.GONE);
									network.setVisibility(View.GONE);
								}
					} else {
						loadFinished();
						refresh(tag);
					}
				}
				isLoadBrand = false;
				break;
			case HTTP_TAGE_DELETE_COLLECTION_PRODUCT:// 删除某条收藏的商品

				// Closes the progress dialog first, whether or not the delete succeeded.
				DialogUtils.getInstance().cancelProgressBar();
				if (Paraser.isSucceed(json)) {
					// On success the adapter gets STATUS_TURE. Adds below pass STATUS_FALSE.
					mAdapterGoodsList.updateDataCollectionStatus(STATUS_TURE);
					UIUtils.displayToast(getContext(),
							R.string.del_goods_collection);
				} else {
					UIUtils.displayToast(getContext(),
							R.string.del_goods_collection_failed);
				}
				break;
			case HTTP_TAGE_DELETE_COLLECTION_BRAND:// 删除某条收藏的品牌
				DialogUtils.getInstance().cancelProgressBar();
				if (Paraser.isSucceed(json)) {
					mAdapterBrandList.updateDataCollectionStatus(STATUS_TURE);
					UIUtils.displayToast(getContext(),
							R.string.del_goods_collection);
				} else {
					UIUtils.displayToast(getContext(),
							R.string.del_goods_collection_failed);

				}

				break;
			case HTTP_COLLECTION_PROUDCT:// 添加某条收藏的商品
				DialogUtils.getInstance().cancelProgressBar();
				if (Paraser.isSucceed(json)) {
					mAdapterGoodsList.updateDataCollectionStatus(STATUS_FALSE);
					UIUtils.displayToast(getContext(),
							R.string.collection_OK);
				} else {
					UIUtils.displayToast(getContext(),
							R.string.collection_NO);
				}

				break;
			case HTTP_COLLECTION_BRAND:// 添加某条收藏的品牌
				DialogUtils.getInstance().cancelProgressBar();

				if (Paraser.isSucceed(json)) {
					mAdapterBrandList.updateDataCollectionStatus(STATUS_FALSE);
					UIUtils.displayToast(getContext(),
							R.string.collection_OK);
				} else {
					UIUtils.displayToast(getContext(),
							R.string.collection_NO);
				}

				break;
			case ACTION_QUERY_RECOMMEND://底部推荐商品
				// If the parse gave null, the recommendation strip stays as it was.
				if (null!=mRecommendProductlist) {
					mRecommednview.setVisibility(View.VISIBLE);
					mGallery.setAdapter(adapterRecommedProduct);
					// Starts the horizontal list at index 3, the fourth item.
					mGallery.setSelection(3);
					mGallery.setOnItemClickListener(recommendProductOnItem);
					adapterRecommedProduct.updateDataSet(mRecommendProductlist);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 更新界面状态
	 * mAction Tage
	 */
	private void refresh(int tage) {
		// Shows the tab's list and hides the other one. Inside that tab it then picks the empty
		// view or the filled list, based only on what the adapter holds.
		if (tage == ACTION_QUERY_BRANDS) {
			mLayoutBrand.setVisibility(View.VISIBLE);
			mLayoutProduct.setVisibility(View.GONE);
			network.setVisibility(View.GONE);
			if (mAdapterBrandList.isEmpty()) {// 是否已经加载数据
				mEmptyView.setVisibility(View.VISIBLE);
				mCollection_zero.setText(R.string.collection_zero_brand);
				mRecommednview.setVisibility(View.GONE);
				network.setVisibility(View.GONE);



			} else {
				mEmptyView.setVisibility(View.GONE);
				mRecommednview.setVisibility(View.GONE);
				network.setVisibility(View.GONE);
			}
		} else {
			mLayoutBrand.setVisibility(View.GONE);
			mLayoutProduct.setVisibility(View.VISIBLE);
			network.setVisibility(View.GONE);
			if (mAdapterGoodsList.isEmpty()) {// 是否为空

				mEmptyView.setVisibility(View.VISIBLE);
				mCollection_zero.setText(R.string.collection_zero_product);
				// The recommendation strip appears only once recommendations have been parsed.
				// Until then its visibility is left unchanged.
				if (null!=mRecommendProductlist) {
					mRecommednview.setVisibility(View.VISIBLE);
					network.setVisibility(View.GONE);

				}

			} else {
				mEmptyView.setVisibility(View.GONE);
				mRecommednview.setVisibility(View.GONE);
				network.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 商品和品牌切换
	 * 
	 * @param selectProduct
	 */
	private void onTabChanged(boolean selectProduct) {
		// For each tab this does one of three things: shows data the adapter already has, shows
		// the empty state, or starts a fetch.
		if (selectProduct) {// 切换到商品
			mAction = ACTION_QUERY_PRODUCTS;
			// 商品的数据是否为空(已获取)
			if (mAdapterGoodsList.isEmpty()) {
				mLayoutBrand.setVisibility(View.GONE);
				mLayoutProduct.setVisibility(View.VISIBLE);
				mEmptyView.setVisibility(View.GONE);
				network.setVisibility(View.GONE);
				// 是否加载成功
				if (isLoadProductSucceed && !isLoadProduct) {
					//没有收藏商品则显示推荐商品广告
					loadRecommendProduct();
					mEmptyView.setVisibility(View.VISIBLE);
					mCollection_zero.setText(R.string.collection_zero_product);
					if (null!=mRecommendProductlist) {
						mRecommednview.setVisibility(View.VISIBLE);
						network.setVisibility(View.GONE);
					}
				} else {
					// isLoadProduct is true here when reLoadProductList asked for a refresh or a
					// request is pending. startLoad shows the loading state, and resetting the
					// flag lets loadCollectionProduct send a fresh request.
					if (isLoadProduct) {
						startLoad();
					}
					isLoadProduct = false;
					load();
				}
			} else {
				loadFinished();
				refresh(mAction);
			}

		} else {// 品牌
			mAction = ACTION_QUERY_BRANDS;
			if (mAdapterBrandList.isEmpty()) {
				mLayoutBrand.setVisibility(View.VISIBLE);
				mLayoutProduct.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				network.setVisibility(View.GONE);
				// Unlike the product branch, isLoadBrand is not reset. If a brand request is
				// pending, load() shows loading but does not send a second one.
				if (isLoadBrandSucceed && !isLoadBrand) {
					mEmptyView.setVisibility(View.VISIBLE);
					mCollection_zero.setText(R.string.collection_zero_brand);
					mRecommednview.setVisibility(View.GONE);
					network.setVisibility(View.GONE);
				} else {
					if (isLoadBrand) {
						startLoad();
					}
					load();
				}
			} else {
				loadFinished();
				refresh(mAction);
			}

		}
	}

	/**
	 * 加载已收藏商品
	 */
	private void loadCollectionProduct() {
		// The flag is set before sending and cleared in onPostExecute, so repeated onResume or tab
		// switches send at most one request at a time.
		if (!isLoadProduct) {
			isLoadProduct = true;
			startLoad();
			// The tag must be set before the request, because the handler carries it back to the
			// callbacks as "tage".
			mHttpHandler.setTage(ACTION_QUERY_PRODUCTS);
			// Asks for page 1 with 100 items.
			HttpRequest.getShowGoodsList(mHttpHandler, Constant.HTTP_TIME_OUT, "1", "100", 1);
		}
	}

	/**
	 * 加载已收藏品牌
	 */
	private void loadCollectionBrand() {
		// Same guard as for products, using isLoadBrand.
		if (!isLoadBrand) {
			isLoadBrand = true;
			startLoad();
			mHttpHandler.setTage(ACTION_QUERY_BRANDS);
			HttpRequest.getShowCollectionBrand(mHttpHandler, Constant.HTTP_TIME_OUT, "1",
					"100");
		}
	}
	/**
	 * Has no in-flight guard. Without network it shows the retry view. Otherwise it asks for page
	 * PAGE_INDEX1 with 12 items.
	 */
	private void loadRecommendProduct(){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			UIUtils.displayToast(ActivityCollectionBrand.this,
					R.string.not_network);
			network.setVisibility(View.VISIBLE);

		}else{
		mHttpHandler.setTage(ACTION_QUERY_RECOMMEND);
		// 获得推荐商品
		HttpRequest.getRecommendProduct(mHttpHandler, Constant.HTTP_TIME_OUT, PAGE_INDEX1,
				"12", "1");

	}
	}

	/**
	 * 刷新某一数据类型
	 */
	private void reLoadProductList() {
		mAdapterGoodsList.clearDataSet();
		isLoadProduct = true;
		onTabChanged(true);
	}

	/** 初始化数据 */
	private void initView() {
		// The handler takes this activity as both context and callback listener, so every reply
		// comes back to doInBackground and onPostExecute.
		mHttpHandler = new HttpHandler(this, this);
		RadioGroup group = (RadioGroup) findViewById(R.id.radio_group);
		// Checking brand_btn selects the brand tab and goods_btn the product tab. Other ids are
		// ignored.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkId) {
				switch (checkId) {
				case R.id.brand_btn:

					onTabChanged(false);

					break;

				case R.id.goods_btn:
					onTabChanged(true);
					break;
				default:
					break;
				}

			}
		});

		findViewById(R.id.title_left).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_center))
				.setText(R.string.uc_favorite_brand);

		// 商品列表
		GridView gridView = (GridView) findViewById(R.id.goods_list);
		// The click listener uses the tapped position as an index into mCollectionProductList, the
		// list last given to this adapter in onPostExecute.
		gridView.setOnItemClickListener(onItemProductdetailsClickListener);
		mAdapterGoodsList = new AdapterGoodsList(gridView,
				getContext(), mHttpHandler);
		gridView.setAdapter(mAdapterGoodsList);
		// Kept as a plain View because refresh and onTabChanged only toggle its visibility.
		mLayoutProduct = gridView;
		// 品牌列表
		ListView listview = (ListView) findViewById(R.id.brand_list);
		mAdapterBrandList = new AdapterBrandList(getContext(),listview,mHttpHandler );
		listview.setAdapter(mAdapterBrandList);
		mLayoutBrand = listview;
		//无网络
		network=findViewById(R.id.notnetwork_collection);
		//收藏为空页面
		mEmptyView = findViewById(R.id.zero_collection);
		mCollection_zero=(TextView) findViewById(R.id.collection_text_zero);
		//无网络监听
		network.setOnClickListener(networkclick);
	}

	/** 点击事件 */
	private android.widget.AdapterView.OnItemClickListener onItemProductdetailsClickListener = new android.widget.AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long id) {
			// The position indexes mCollectionProductList directly.
			CollectionGoodsContentBean mCollectionGoodsContentBean = mCollectionProductList
					.get(position);
			if (mCollectionGoodsContentBean != null) {
				isShelve = mCollectionGoodsContentBean.getIsShelve();
				// An isShelve of 1 shows a toast instead of opening the details screen.
				if (isShelve == 1) {// 判断商品是否上架
					UIUtils.displayToast(ActivityCollectionBrand.this.getContext(),
							R.string.isShelve_text);
				} else {
					// Logs an analytics event before opening the details screen.
					MobclickAgent.onEvent(ActivityCollectionBrand.this, "ActivityCollection");
					Intent it = new Intent(ActivityCollectionBrand.this.getContext(),
							ActivityNewProductDetails.class);
					it.putExtra("type", 1);

					// The DetailInfoBean entries must be written before startActivity, because the
					// detail screen looks them up with this hash_code key. Page index 1 matches
					// the page that was requested.
					it.putExtra("hash_code", String.valueOf(ActivityCollectionBrand.this.hashCode()));
					DetailInfoBean.INSTANCE.setPageIdxsMap(String.valueOf(ActivityCollectionBrand.this.hashCode()), 1);
					DetailInfoBean.INSTANCE.setPosition(String.valueOf(ActivityCollectionBrand.this.hashCode()), position);
					DetailInfoBean.INSTANCE.setType(String.valueOf(ActivityCollectionBrand.this.hashCode()), 10006);

					startActivity(it);
				}
			}
		}
	};

	/**
	 * 点击推荐商品跳转
	 */
	private android.widget.AdapterView.OnItemClickListener recommendProductOnItem= new android.widget.AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long id) {
			// The position indexes mRecommendProductlist. The details screen is opened with the
			// same extras and DetailInfoBean keys as a saved-product click.
			RecommendProductBean mRecommendProductBean = mRecommendProductlist
					.get(position);
			if (mRecommendProductBean != null) {

				Intent it = new Intent(ActivityCollectionBrand.this.getContext(),
						ActivityNewProductDetails.class);

				it.putExtra("type", 1);
				it.putExtra("hash_code", String.valueOf(ActivityCollectionBrand.this.hashCode()));
				DetailInfoBean.INSTANCE.setPageIdxsMap(String.valueOf(ActivityCollectionBrand.this.hashCode()), 1);
				DetailInfoBean.INSTANCE.setPosition(String.valueOf(ActivityCollectionBrand.this.hashCode()), position);
				DetailInfoBean.INSTANCE.setType(String.valueOf(ActivityCollectionBrand.this.hashCode()), 10006);

				startActivity(it);
			}
		}
	};
	// 网络加载
	private View.OnClickListener networkclick = new View.OnClickListener() {
		// Retries the load for whichever tab mAction currently names.
		public void onClick(View v) {

			load();
		}

	};



}
