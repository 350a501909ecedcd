/*
 * Shows the user's collected products and collected brands in two tabs, with a strip of
 * recommended products when the product list is empty. Every request goes through one HttpHandler.
 * The request is tagged with setTage, and the reply comes back carrying its "tage" and "data" in
 * the message bundle. doInBackground parses the reply JSON into the list fields, and onPostExecute
 * then pushes those fields into the adapters and toggles the list, empty, retry and recommendation
 * views. mAction tracks the visible tab. The isLoad flags mark requests in flight, and the
 * isLoadSucceed flags record whether the last reply parsed as a success. Product clicks open the
 * detail screen through lists registered in DetailInfoBean under this activity's hash code.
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
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.mall.HorizontalListView;
import com.tool.util.NetworkUtils;
import com.tool.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollectionProduct extends BaseLoadingActivity implements View.OnClickListener ,
	OnHttpCallbackListener{

	/**
	 * Request tags: set on the handler before a request and read back from the reply bundle's
	 * "tage" key. The two query tags also serve as values of mAction.
	 */
	private static final int ACTION_QUERY_PRODUCTS = 100;
	private static final int ACTION_QUERY_BRANDS = 101;
	public static final int HTTP_TAGE_DELETE_COLLECTION_PRODUCT = 102;
	public static final int HTTP_TAGE_DELETE_COLLECTION_BRAND = 103;
	public static final int HTTP_COLLECTION_PROUDCT = 104;
	public static final int HTTP_COLLECTION_BRAND = 105;
	public static final int STATUS_TURE = 106;
	public static final int STATUS_FALSE = 107;
	public static final int ACTION_QUERY_RECOMMEND = 107;
	public static final int SHOW_NO_NETWORK = 108;
	/**
	 * Flattened copy of whichever list was parsed last, either collected products or
	 * recommendations. It is registered with DetailInfoBean, and the click listeners read it by
	 * grid position.
	 */
	private ArrayList<ListProductBean> productList;

	/**
	 * Filled by doInBackground and read by onPostExecute for the same reply. It is null when
	 * parsing yields nothing.
	 */
	private List<CollectionGoodsContentBean> mCollectionProductList;
	private List<CollectionBrandContentBean> mCollectionBrandList;
	private List<RecommendProductBean>mRecommendProductlist;

	private HttpHandler mHttpHandler;
	/**
	 * True from the moment a product request is sent until onPostExecute handles its reply. It
	 * keeps loadCollectionProduct from sending a second request.
	 */
	private boolean isLoadProduct;

	/**
	 * Result of Paraser.isSucceed on the last product reply. onTabChanged uses it to tell a
	 * successful empty load from a load that never finished.
	 */
	private boolean isLoadProductSucceed;

	/**
	 * Same pair of flags as for products, applied to the brand request.
	 */
	private boolean isLoadBrand;
	private boolean isLoadBrandSucceed;

	/**
	 * Visible tab. load() picks the request from it, and onPostExecute changes the shared views
	 * only when the reply tag equals it; otherwise the reply just updates its adapter.
	 */
	private int  mAction = ACTION_QUERY_PRODUCTS;

	private int isShelve = 0;
    /**
     * Both collected lists request page "1" with a page size of "100".
     */
    private final String PAGE_INDEX1="1";
    private final String PAGE_SIZE="100";

	private AdapterGoodsList mAdapterGoodsList = null;
	private AdapterBrandList mAdapterBrandList = null;
	private AdapterRecommedProduct adapterRecommedProduct=null;

	private HorizontalListView mGallery=null;
	private ListView mLayoutBrand;
	private View mLayoutProduct;
	private View network;
	private View mEmptyView;
	private View mRecommednview;
	private TextView mCollection_zero;

	private AdapterView.OnItemClickListener onItemProductdetailsClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Position indexes the parsed collected list and productList together, because both
			// were built in the same order in doInBackground.
			CollectionGoodsContentBean contentBean = mCollectionProductList.get(position);
			if(contentBean == null){
				return;
			}
			isShelve = contentBean.getIsShelve();

			// An isShelve value of 1 shows a toast and does not open the detail screen.
			if(isShelve == 1){
				UIUtils.displayToast(getContext(), R.string.isShelve_text);
				return;
			}
			MobclickAgent.onEvent(ActivityCollectionProduct.this, "ActivityCollection");
			Intent i = new Intent(getContext(),ActivityNewProductDetails.class);
			i.putExtra("type",1);
			// product_type comes from productList at the clicked position. DetailInfoBean stores
			// that same position, page 1 and the type under the hash-code key passed as
			// "hash_code", so the detail screen can find the list.
			i.putExtra("product_type",productList.get(position).getType());
			i.putExtra("hash_code", String.valueOf(ActivityCollectionProduct.this.hashCode()));
			DetailInfoBean.INSTANCE.setPageIdxsMap(String.valueOf(ActivityCollectionProduct.this.hashCode()), 1);
			DetailInfoBean.INSTANCE.setPosition(String.valueOf(ActivityCollectionProduct.this.hashCode()), position);
			DetailInfoBean.INSTANCE.setType(String.valueOf(ActivityCollectionProduct.this.hashCode()), 10006);

            //统计"Enter_Details"
            SPAnalyticTool.INSTANCE.addEvent("Enter_Details", "", "", "");
			startActivity(i);
		}
	};

	private AdapterView.OnItemClickListener recommendProductOnItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Recommendations are only requested when the collected list is empty, and their reply
			// rebuilds productList, so productList.get(position) here reads the flattened
			// recommendation at the same index.
			RecommendProductBean contentBean = mRecommendProductlist.get(position);

			if(contentBean != null){

				Intent i = new Intent(getContext(),ActivityNewProductDetails.class);
				i.putExtra("type",1);
				i.putExtra("product_type",productList.get(position).getType());
				i.putExtra("hash_code", String.valueOf(ActivityCollectionProduct.this.hashCode()));
				DetailInfoBean.INSTANCE.setPageIdxsMap(String.valueOf(ActivityCollectionProduct.this.hashCode()), 1);
				DetailInfoBean.INSTANCE.setPosition(String.valueOf(ActivityCollectionProduct.this.hashCode()), position);
				DetailInfoBean.INSTANCE.setType(String.valueOf(ActivityCollectionProduct.this.hashCode()), 10006);

				startActivity(i);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		// initView must run before onResume calls load(), because it creates mHttpHandler and the
		// views that load() touches.
		initView();
		mAction = ACTION_QUERY_PRODUCTS;
		mGallery=(HorizontalListView) findViewById(R.id.recomgallery);
		mRecommednview=findViewById(R.id.recomendvieible);
		adapterRecommedProduct=new AdapterRecommedProduct(this);
	}

	@Override
	protected void onResume() {
		// Each return to this screen reloads the current tab. If a request for that tab is still
		// in flight, its isLoad flag keeps it from being sent twice.
		load();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Each release step sits in its own try block, so an exception in the first still lets the
		// second run and super.onDestroy be reached.
		try{
			mHttpHandler.onDestory();
		}catch (Exception e) {}
		try{
			mHttpHandler.release(AppShangpin.getAPI());
		}catch (Exception e) {}
		super.onDestroy();
	}

	/**
	 * 按当前标签加载收藏列表，无网络时显示提示
	 */
	@Override
	public void load(){
		// Without a network, only the toast and the retry view appear. Tapping the retry view
		// calls load() again through networkclick.
		if(!NetworkUtils.isNetworkAvailable(ActivityCollectionProduct.this)){
			UIUtils.displayToast(ActivityCollectionProduct.this, R.string.not_network);
			network.setVisibility(View.VISIBLE);
       	}else{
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

	private void initView() {
		// The activity is both the handler's context and its callback listener. The same handler
		// is given to both adapters, so their replies tagged 102 to 105 arrive here.
		mHttpHandler = new HttpHandler(this, this);
		RadioGroup group = (RadioGroup) findViewById(R.id.radio_group);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// The brand button passes false and the goods button passes true to onTabChanged.
				switch (checkId) {
				case R.id.brand_btn:
					onTabChanged(false);
					break;
				case R.id.goods_btn:
					onTabChanged(true);
					break;

				}
			}
		});

		findViewById(R.id.title_left).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_center)).setText(R.string.uc_favorite_product);

		GridView gridView = (GridView) findViewById(R.id.goods_list);
		gridView.setOnItemClickListener(onItemProductdetailsClickListener);
		mAdapterGoodsList = new AdapterGoodsList(gridView, getContext(), mHttpHandler);
		gridView.setAdapter(mAdapterGoodsList);
		// refresh and onTabChanged switch these two list views between VISIBLE and GONE.
		mLayoutProduct = gridView;

		ListView listview = (ListView) findViewById(R.id.brand_list);
		mAdapterBrandList = new AdapterBrandList(getContext(), listview,mHttpHandler);
		listview.setAdapter(mAdapterBrandList);
		mLayoutBrand = listview;
		network =  findViewById(R.id.notnetwork_collection);
		mEmptyView = findViewById(R.id.zero_collection);
		mCollection_zero = (TextView) findViewById(R.id.collection_text_zero);
		// The no-network view doubles as a retry button.
		network.setOnClickListener(networkclick);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;

		}
	}
	private View.OnClickListener networkclick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			load();
		}
	};
	@Override
	public void doInBackground(Message msg) {
		Bundle bundle = msg.getData();
        if(bundle == null ||!bundle.containsKey("data")) {
            return;
        }
		int tage = bundle.getInt("tage");
		String json = msg.getData().getString("data");
		switch (tage) {
		case ACTION_QUERY_PRODUCTS:
			// Clearing the list drops entries left from an earlier load or from recommendations
			// before the list is refilled.
			if(productList == null){
				productList = new ArrayList<ListProductBean>();	
			}else{
				productList.clear();
			}
			mCollectionProductList = JsonUtil.INSTANCE.getCollectedProducts(json);
				if(mCollectionProductList!=null){
					// Maps each collected item field by field onto a ListProductBean. The item id
					// goes into refContent, and prefix and suffix are set empty.
					for(int i =0;i<mCollectionProductList.size();i++){
						CollectionGoodsContentBean colletionBean = mCollectionProductList.get(i);
						ListProductBean mBean =new ListProductBean();
					 	mBean.setBrandNo(colletionBean.getBrandId());
						mBean.setBrandNameEN(colletionBean.getBrandNameEN());
						mBean.setBrandNameCN(colletionBean.getBrandNameCN());	
						mBean.setCount(colletionBean.getCount());
						mBean.setLimitedVipPrice(colletionBean.getLimitedVipPrice());
						mBean.setName(colletionBean.getName());
						mBean.setPic(colletionBean.getPic());
						mBean.setProductId(colletionBean.getProductId());
						mBean.setProductName(colletionBean.getName());
						mBean.setPromotionDesc(colletionBean.getPromotionDesc());
						mBean.setRefContent(colletionBean.getId());
						mBean.setPicNo(colletionBean.getPicNo());
						mBean.setType(colletionBean.getType());
						mBean.setPostArea(colletionBean.getPostArea());
						mBean.setCount(colletionBean.getCount());
						mBean.setPrefix("");
						mBean.setSuffix("");
						productList.add(mBean);
					}
				}
			// Registers the rebuilt list under this activity's hash code, the same key the click
			// listeners put in the intent.
			DetailInfoBean.INSTANCE.updateProducts(String.valueOf(hashCode()), productList);
			// A missing or empty list triggers a recommendation request. For example, a reply with
			// zero items leaves productList empty and registered, then sends tag 107, and that
			// reply refills productList with recommendations.
			if(mCollectionProductList==null||mCollectionProductList.size()<1){
				loadRecommendProduct();
			}




			break;
		case ACTION_QUERY_BRANDS:
			// Brands are parsed only into mCollectionBrandList; productList is left unchanged.
			mCollectionBrandList = JsonUtil.INSTANCE.getCollectedBrands(json);

			break;

			case ACTION_QUERY_RECOMMEND:
                mRecommendProductlist = JsonUtil.INSTANCE
						.getRecommendProduct(json);
				// Rebuilt the same way as the collected products. DetailInfoBean receives it
				// through addProducts under the same key.
				if(productList == null){
					productList = new ArrayList<ListProductBean>();

				}else{
					productList.clear();
				}
				if(mRecommendProductlist!=null){
					for(int i =0;i<mRecommendProductlist.size();i++){
						RecommendProductBean contentBean = mRecommendProductlist.get(i);
						ListProductBean mBean =new ListProductBean();
						mBean.setCount(contentBean.getCount());
						mBean.setName(contentBean.getName());
						mBean.setPic(contentBean.getPic());
						mBean.setProductId(contentBean.getProductId());
						mBean.setType(contentBean.getType());
						mBean.setProductName(contentBean.getName());
						mBean.setPromotionDesc(contentBean.getPromotionDesc());
						mBean.setRefContent(contentBean.getId());
						mBean.setPrefix("");
						mBean.setSuffix("");
						mBean.setPostArea(contentBean.getPostArea());
						mBean.setCount(contentBean.getCount());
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
		switch(msg.what){

			case SHOW_NO_NETWORK:
				UIUtils.displayToast(ActivityCollectionProduct.this, R.string.not_network);
				network.setVisibility(View.VISIBLE);
				break;
		}

		Bundle bundle = msg.getData();
		if(bundle == null ||!bundle.containsKey("data")) {
			return;
		}
        int tage = bundle.getInt("tage");
        String json = msg.getData().getString("data");
        switch (tage) {
		case ACTION_QUERY_PRODUCTS:
			// The adapter is updated even when the product tab is hidden, so switching tabs later
			// can show data without a new request.
			mAdapterGoodsList.updateDataSet(mCollectionProductList); 
			isLoadProductSucceed = Paraser.isSucceed(json);
			if(mAction == tage){			
				// A null list after a successful reply shows the zero-product text. After a failed
				// reply it calls loadFailed and hides the empty, recommendation and retry views.
				if(mCollectionProductList == null){
					if(isLoadProductSucceed){
						loadFinished();
						mEmptyView.setVisibility(View.VISIBLE);
						mCollection_zero.setText(R.string.collection_zero_product);
						network.setVisibility(View.GONE);

					}else{
						loadFailed(null);
						mEmptyView.setVisibility(View.GONE);
						mRecommednview.setVisibility(View.GONE);
						network.setVisibility(View.GONE);
			
					}
				}else{
					// A non-null but empty list also goes through refresh, which decides by
					// adapter emptiness.
					loadFinished();
					refresh(tage);
				}
			}		
			// The in-flight flag is cleared whichever tab is visible, so a later load() can send
			// again.
			isLoadProduct = false;
			break;

		case ACTION_QUERY_BRANDS:
			// Same handling as products, but without the recommendation strip.
			mAdapterBrandList.updateDataSet(mCollectionBrandList);
			isLoadBrandSucceed = Paraser.isSucceed(json);
			if(mAction == tage){			
				if(mCollectionBrandList == null){
					if(isLoadBrandSucceed){
						loadFinished();
						mEmptyView.setVisibility(View.VISIBLE);
						mCollection_zero.setText(R.string.collection_zero_brand);
						network.setVisibility(View.GONE);
					}else{
						loadFailed(null);
						mEmptyView.setVisibility(View.GONE);
						network.setVisibility(View.GONE);
					}
				}else{
					loadFinished();
					refresh(tage);
				}
			}
			isLoadBrand = false;
			break;
            case HTTP_TAGE_DELETE_COLLECTION_PRODUCT:
            	// Replies to the adapters' delete and collect requests. They dismiss the progress
            	// dialog, then pass STATUS_TURE after a successful removal or STATUS_FALSE after a
            	// successful collect.
            	DialogUtils.getInstance().cancelProgressBar();
            	if(Paraser.isSucceed(json)){
            		mAdapterGoodsList.updateDataCollectionStatus(STATUS_TURE);
            		UIUtils.displayToast(getContext(), R.string.del_goods_collection);
            	}else{
            		UIUtils.displayToast(getContext(), R.string.del_goods_collection_failed);
            	}
            	break;

            case HTTP_TAGE_DELETE_COLLECTION_BRAND:
            	DialogUtils.getInstance().cancelProgressBar();
            	if(Paraser.isSucceed(json)){
            		mAdapterBrandList.updateDataCollectionStatus(STATUS_TURE);
            		 UIUtils.displayToast(getContext(), R.string.del_goods_collection);
            	}else{
            		UIUtils.displayToast(getContext(), R.string.del_goods_collection_failed);
            	}
            	break;
            	
            case HTTP_COLLECTION_PROUDCT:
            	DialogUtils.getInstance().cancelProgressBar();
            	if(Paraser.isSucceed(json)){
            		mAdapterGoodsList.updateDataCollectionStatus(STATUS_FALSE);
            		 UIUtils.displayToast(getContext(), R.string.collection_OK);
            	}else{
            		UIUtils.displayToast(getContext(), R.string.collection_NO);
            	}
            	break;
            case HTTP_COLLECTION_BRAND:
            	DialogUtils.getInstance().cancelProgressBar();
            	if(Paraser.isSucceed(json)){
            		mAdapterBrandList.updateDataCollectionStatus(STATUS_FALSE);
            		 UIUtils.displayToast(getContext(), R.string.collection_OK);
            	}else{
            		 UIUtils.displayToast(getContext(), R.string.collection_NO);
            	}
            	break;
			case ACTION_QUERY_RECOMMEND:
				// The gallery gets its adapter and click listener only when recommendations were
				// parsed. If none were parsed, the strip stays as it was.
				if(mRecommendProductlist!=null){
					mRecommednview.setVisibility(View.VISIBLE);
					mGallery.setAdapter(adapterRecommedProduct);
					mGallery.setSelection(3);
					mGallery.setOnItemClickListener(recommendProductOnItem);
					adapterRecommedProduct.updateDataSet(mRecommendProductlist);


				}
				break;
			default:break;		

			
		}

	}

   /**
    * Shows one list and hides the other and the retry view. For example, tag 101 with an empty
    * brand adapter shows the zero-brand text and hides the strip. The strip appears only on the
    * product tab when it is empty and recommendations exist.
    */
   private void refresh(int tage){
   	if(tage == ACTION_QUERY_BRANDS){
       		mLayoutBrand.setVisibility(View.VISIBLE);
       		mLayoutProduct.setVisibility(View.GONE);
			network.setVisibility(View.GONE);
       		if(mAdapterBrandList.isEmpty()){
       			mEmptyView.setVisibility(View.VISIBLE);
       			mCollection_zero.setText(R.string.collection_zero_brand);
				mRecommednview.setVisibility(View.GONE);
				network.setVisibility(View.GONE);
       		}else{
				mEmptyView.setVisibility(View.GONE);
				mRecommednview.setVisibility(View.GONE);
				network.setVisibility(View.GONE);
       		}
       }else{
       		mLayoutBrand.setVisibility(View.GONE);
       		mLayoutProduct.setVisibility(View.VISIBLE);
			  network.setVisibility(View.GONE);
       		if(mAdapterGoodsList.isEmpty()){
       			mEmptyView.setVisibility(View.VISIBLE);
       			mCollection_zero.setText(R.string.collection_zero_product);
				if(mRecommendProductlist!=null){
					mRecommednview.setVisibility(View.VISIBLE);
					network.setVisibility(View.GONE);

				}

       		}else{
				mEmptyView.setVisibility(View.GONE);
				mRecommednview.setVisibility(View.GONE);
				network.setVisibility(View.GONE);
       		}
       }
   }
	/**
	 * When the chosen tab's adapter already has rows, it only redraws them. Otherwise it either
	 * shows the empty state or starts a load, depending on the flags.
	 */
	private void onTabChanged(boolean isProductSelected) {
		if(isProductSelected){
			mAction = ACTION_QUERY_PRODUCTS;
			if(mAdapterGoodsList.isEmpty()){
				mLayoutBrand.setVisibility(View.GONE);
				mLayoutProduct.setVisibility(View.VISIBLE);
				mEmptyView.setVisibility(View.GONE);
				network.setVisibility(View.GONE);
				// Example: the last product reply succeeded and nothing is in flight, but the
				// adapter is empty. The zero text is then shown and recommendations are fetched
				// instead of refetching the collected list.
				if(isLoadProductSucceed &&!isLoadProduct){
					loadRecommendProduct();
					mEmptyView.setVisibility(View.VISIBLE);
					mCollection_zero.setText(R.string.collection_zero_product);

					if(mRecommendProductlist!=null){
						mRecommednview.setVisibility(View.VISIBLE);
						network.setVisibility(View.GONE);

					}
				}else{
					// For a product load in flight, the flag is cleared before load(), so a new
					// request is sent.
					if(isLoadProduct){
						startLoad();
					}				
					isLoadProduct = false;
					load();
					
				}
			}else{
				loadFinished();
				refresh(ACTION_QUERY_PRODUCTS);
			}
		}else{
			mAction = ACTION_QUERY_BRANDS;
			if(mAdapterBrandList.isEmpty()){
				mLayoutBrand.setVisibility(View.VISIBLE);
				mLayoutProduct.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				network.setVisibility(View.GONE);
				if(isLoadBrandSucceed && !isLoadBrand){
					mEmptyView.setVisibility(View.VISIBLE);
			       	mCollection_zero.setText(R.string.collection_zero_brand);
					mRecommednview.setVisibility(View.GONE);
					network.setVisibility(View.GONE);
			    }else{
			    	// For brands the flag is not cleared, so load() sends nothing while a brand
			    	// request is in flight and only the loading state is shown.
			    	if(isLoadBrand){
			    		startLoad();
			    	}			    		
			    	load();
			    }
			}else{
				loadFinished();
				refresh(ACTION_QUERY_BRANDS);
			}
		}

	}

	/**
	 * 加载我的收藏商品列表
	 */
	private void loadCollectionProduct(){
		// Sends only when no product request is pending. setTage must come before the request so
		// the reply is tagged 100.
		if(!isLoadProduct){
			isLoadProduct = true;
			startLoad();
			mHttpHandler.setTage(ACTION_QUERY_PRODUCTS);
			HttpRequest.getShowGoodsList(mHttpHandler, Constant.HTTP_TIME_OUT,PAGE_INDEX1,PAGE_SIZE,1);		
		}
	}

	/**
	 * 加载我的收藏品牌列表
	 */
	private void loadCollectionBrand(){
		// Same guard and tagging for brands, using tag 101.
		if(!isLoadBrand){
			isLoadBrand = true;
			startLoad();
			mHttpHandler.setTage(ACTION_QUERY_BRANDS);
			HttpRequest.getShowCollectionBrand(mHttpHandler, Constant.HTTP_TIME_OUT,PAGE_INDEX1,PAGE_SIZE);				
		}
	}
	private void loadRecommendProduct(){
		// With no network, the handler posts SHOW_NO_NETWORK so onPostExecute shows the toast and
		// retry view. This path has no in-flight guard and sets no flag.
		if(!NetworkUtils.isNetworkAvailable(ActivityCollectionProduct.this)){
			mHttpHandler.sendEmptyMessage(SHOW_NO_NETWORK);
		}else{
			mHttpHandler.setTage(ACTION_QUERY_RECOMMEND);
			HttpRequest.getRecommendProduct(mHttpHandler,Constant.HTTP_TIME_OUT,"1",
					"12",
					"1");
		}
	}

	private void reLoadProductList(){
		mAdapterGoodsList.clearDataSet();
		isLoadProduct = true;
		onTabChanged(true);
	}




}
