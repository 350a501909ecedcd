/*
 * Shows a paged, pull-to-refresh list of new products grouped by brand, with a gallery row that
 * advances on a timer, and lets the user collect a brand. All work goes through one HttpHandler.
 * Empty messages with an action code start a request or update the views. The tag set before a
 * request picks the parser for its reply in doInBackground, and the parser posts a success or
 * failure code back. convertData flattens each response into row beans, and the scroll listener
 * reads those rows to tell the host FragmentStroll which brand its info bar should show.
 */
package com.ixmezo.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.ixmezo.R;
import com.ixmezo.adapter.AdapterNewProducts;
import com.ixmezo.bean.stroll.NewProductsBean;
import com.ixmezo.bean.stroll.NewProductsBrandBean;
import com.ixmezo.bean.stroll.NewProductsDateContentBean;
import com.ixmezo.bean.stroll.NewProductsProductBean;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.PreferencesTool;
import com.ixmezo.view.MyListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentNewProducts extends BaseFragment {
	
	/**
	 * Codes 1000x start work. GET_DATA and REFRESH are sent as messages and then set as the tag of
	 * their request; COLLECT is only ever used as a tag.
	 */
	private static final int HANDLER_ACTION_GET_DATA = 10001;
	private static final int HANDLER_ACTION_REFRESH = 10002;
	private static final int HANDLER_ACTION_COLLECT = 10003;
	
	/**
	 * Codes 2000x are posted by the parsers after a list or collect reply has been checked, and
	 * onPostExecute turns them into view changes.
	 */
	private static final int HANDLER_ACTION_DATA_EX = 20001;
	private static final int HANDLER_ACTION_REFRESH_EX = 20002;
	private static final int HANDLER_ACTION_DATA_RETURN = 20003;
	private static final int HANDLER_ACTION_REFRESH_RETURN = 20004;
	private static final int HANDLER_ACTION_COLLECT_RETURN = 20005;
	
	private static final int HANDLER_ACTION_GALLERY_UPDATE = 30001;
	
	private HttpHandler httpHandler;
	
	/**
	 * Next page to ask for. It goes up by one after each successful load and is reset to 2 after a
	 * refresh, since a refresh fetches page 1.
	 */
	private int pageIndex = 1;
	/**
	 * Stops pull refresh and load more from starting a second list request while one is pending;
	 * every list success and failure case clears it.
	 */
	private boolean isLoading = false;
	
	/**
	 * Rows loaded so far, read by the scroll listener. It stays null until the first successful
	 * parse, and the failure case uses that to tell whether any content exists.
	 */
	private ArrayList<NewProductsProductBean> productBeans;
	/**
	 * Only the rows built from the latest response; these are what the adapter receives.
	 */
	private ArrayList<NewProductsProductBean> temp;
	
	private RelativeLayout content_layout;
	private LinearLayout ex_layout;
	private LinearLayout page_loading;
	private LinearLayout content_empty;
	private MyListView new_products_list;
	private ImageView go_top;
	
	private AdapterNewProducts adapterNewProducts;
	
	/**
	 * Adapter position of the brand being collected, kept until the success code arrives;
	 * isCollecting blocks a second collect until the reply is parsed.
	 */
	private int collect_position = -1;
	private boolean isCollecting = false;
	
	/**
	 * Offset supplied through setHeight_line_num and used to work out where a brand header counts
	 * as reaching the top; location_brand is reused for each screen-position read.
	 */
	private int height_line_num = 0;
	private int[] location_brand = new int[2];
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View v = inflater.inflate(R.layout.fragment_new_products,
				container, false);
		
		content_layout = (RelativeLayout) v.findViewById(R.id.content_layout);
		
		ex_layout = (LinearLayout) v.findViewById(R.id.ex_layout);
		ex_layout.setOnClickListener(clickListener);
		
		page_loading = (LinearLayout) v.findViewById(R.id.page_loading);
		
		content_empty = (LinearLayout) v.findViewById(R.id.content_empty);
		
		go_top = (ImageView) v.findViewById(R.id.go_top);
		go_top.setOnClickListener(clickListener);
		
		adapterNewProducts = new AdapterNewProducts(getContextArgument(), getActivityArgument());
		adapterNewProducts.setPreviousContext(this);
		
		new_products_list = (MyListView) v.findViewById(R.id.new_products_list);
		new_products_list.setPullLoadEnable(true);
		new_products_list.setPullRefreshEnable(true);
		new_products_list.setMyListViewListener(listViewListener);
		new_products_list.setOnScrollListener(scrollListener);
		new_products_list.setAdapter(adapterNewProducts);
		
		listViewReset();
		
		// Must run before the first sendEmptyMessage below, which would otherwise find httpHandler
		// null.
		initHandler();
		
		httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
		
		// Only the loading view shows until the first reply switches to content, empty or error.
		content_layout.setVisibility(View.GONE);
		content_empty.setVisibility(View.GONE);
		ex_layout.setVisibility(View.GONE);
		page_loading.setVisibility(View.VISIBLE);
		
		// Starts the gallery cycle: the first step comes after 5 seconds, then each step re-posts
		// itself every 3 seconds.
		httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 5000);
		
		return v;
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
		// Drops the pending gallery tick so the self-posting cycle ends with the view.
		httpHandler.removeMessages(HANDLER_ACTION_GALLERY_UPDATE);
		super.onDestroyView();
	}
	
	
	private void initHandler(){
		httpHandler = new HttpHandler(getContextArgument()) {
			
			@Override
			public void doInBackground(Message msg) {
				
				Bundle b = msg.getData();
				// The tag set before the request comes back in the bundle and decides which parser
				// reads the data string.
				int tage = b.getInt("tage");
				String result = b.getString("data");
				
				switch (tage) {
					case HANDLER_ACTION_GET_DATA:
						checkDataForNewProductsContent(result, false);
					break;
					case HANDLER_ACTION_REFRESH:
						checkDataForNewProductsContent(result, true);
					break;
					case HANDLER_ACTION_COLLECT:
						checkDataForBrandCollected(result);
						// Cleared once the reply is parsed, whether or not the collect succeeded,
						// so the user can try again.
						isCollecting = false;
					break;
				}
			}
			
			@Override
			protected void onPostExecute(Message msg) {
				
				switch (msg.what) {
					case HANDLER_ACTION_GET_DATA:
						httpHandler.setTage(HANDLER_ACTION_GET_DATA);
						HttpRequest.getNewProductsContent(httpHandler, pageIndex);
					break;
					case HANDLER_ACTION_REFRESH:
						new_products_list.setPullLoadEnable(true);
						httpHandler.setTage(HANDLER_ACTION_REFRESH);
						HttpRequest.getNewProductsContent(httpHandler, 1);
					break;
					case HANDLER_ACTION_DATA_EX:
						{
							new_products_list.stopLoadMore();
							
							// Content loaded earlier stays visible after a failed page load; the
							// full error view shows only when nothing was ever loaded.
							boolean content_empty_flag = (productBeans == null);
							
							content_empty.setVisibility(View.GONE);
							page_loading.setVisibility(View.GONE);
							
							content_layout.setVisibility(content_empty_flag ? View.GONE : View.VISIBLE);
							if(GlobalUtils.checkNetwork(getContextArgument())){
								((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_attention);
								((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.ex_layout_txt_1);
							}else{
								((ImageView) ex_layout.findViewById(R.id.ex_img_icon)).setImageResource(R.drawable.ic_not_network);
								((TextView) ex_layout.findViewById(R.id.ex_txt_1)).setText(R.string.no_network);
							}
							ex_layout.setVisibility(content_empty_flag ? View.VISIBLE : View.GONE);
							
							GlobalUtils.networkExceptionTips(getContextArgument(), R.string.not_network);
							
							isLoading = false;
						}
						
					break;
					case HANDLER_ACTION_REFRESH_EX:
						listViewReset();
						GlobalUtils.networkExceptionTips(getContextArgument(), R.string.not_network);
						isLoading = false;
					break;
					case HANDLER_ACTION_DATA_RETURN:
						{
							adapterNewProducts.addDataSet(temp);
							new_products_list.stopLoadMore();
							// Judged on all rows so far, so a later page that adds nothing keeps
							// the content view and load more stays enabled.
							boolean content_empty_flag = productBeans.size() > 0 ?false:true;
							new_products_list.setPullLoadEnable(content_empty_flag ?false:true);
							content_empty.setVisibility(content_empty_flag ? View.VISIBLE : View.GONE);
							content_layout.setVisibility(View.VISIBLE);
							page_loading.setVisibility(View.GONE);
							ex_layout.setVisibility(View.GONE);
							pageIndex ++;
							
							isLoading = false;
						}
					break;
					case HANDLER_ACTION_REFRESH_RETURN:
						{
							adapterNewProducts.updateDataSet(temp);
							listViewReset();
							// Judged on the refreshed batch alone, because productBeans was
							// cleared before it was rebuilt.
							boolean content_empty_flag = temp.size() > 0 ? false: true;
							new_products_list.setPullLoadEnable(content_empty_flag ? false: true);
							content_empty.setVisibility(content_empty_flag ? View.VISIBLE : View.GONE);
							pageIndex = 2;
							
							isLoading = false;
						}
					break;
					case HANDLER_ACTION_COLLECT_RETURN:
						// Uses collect_position saved when the collect started.
						adapterNewProducts.updateCollection(collect_position);
						((FragmentStroll)getPreviousContext()).startAnimation();
						GlobalUtils.networkExceptionTips(getContextArgument(), R.string.collection_success_tips);
					break;
					case HANDLER_ACTION_GALLERY_UPDATE:
						try {
							adapterNewProducts.galleryShowNext();
						} catch (Exception e) {
							
						}
						// Re-posted even if galleryShowNext throws, so one failed step does not
						// stop the cycle.
						httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_GALLERY_UPDATE, 3000);
					break;
				}
				
			}
		};
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ex_layout:
					httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
					
					content_layout.setVisibility(View.GONE);
					content_empty.setVisibility(View.GONE);
					ex_layout.setVisibility(View.GONE);
					page_loading.setVisibility(View.VISIBLE);
				break;
				case R.id.go_top:
					try {
						// Jumping to row 3 first means the smooth scroll to 0 covers only a few
						// rows, not the whole list.
						new_products_list.setSelection(3);
					} catch (Exception e) {
						
					}
					
					try {
						new_products_list.smoothScrollToPosition(0);
					} catch (Exception e) {
						
					}
					
					((FragmentStroll)getPreviousContext()).updateInfoBar(false, null, isScrollTop);
					
				break;
			}
		}
	};
	
	private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {
		
		@Override
		public void onScrollChanged(float x, float y, float oldx, float oldy) {
			// True when y is smaller than oldy; the scroll listener uses it to choose between its
			// two header cases.
			isScrollTop = (y - oldy < 0);
		}
		
		@Override
		public void onRefresh() {
			if(!isLoading){
				isLoading = true;
				httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH);
			}
		}
		
		@Override
		public void onLoadMore() {
			if(!isLoading){
				isLoading = true;
				httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);
			}
			
		}
	};
	
	private boolean isScrollTop = true;
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
			// The back-to-top button shows once the first visible row index is past 3.
			go_top.setVisibility(firstVisibleItem > 3 ? View.VISIBLE : View.GONE);
			
			if(firstVisibleItem < productBeans.size()){
				NewProductsProductBean productBean = productBeans.get(firstVisibleItem);
				
				if(productBean.isBrandTop()){
					// Reads the second visible child as the brand header row and finds its name
					// label's position on screen.
					View brandTopView = view.getChildAt(1);
					if(brandTopView != null){
						TextView brand_name = (TextView) brandTopView.findViewById(R.id.brand_name);
						brand_name.getLocationOnScreen(location_brand);
						
						// Example: height_line_num 100, title bar 50 and a name label 30 high give
						// 120. With isScrollTop set, a label at y 120 or less puts the brand in
						// the info bar; otherwise the reverse checks use 120, or 150 to show the
						// row above.
						int height_top = height_line_num + GlobalUtils.getTitleBarHeight(getActivityArgument()) -brand_name.getHeight();
						
						if(isScrollTop){
							if(location_brand[1] <= height_top){
								((FragmentStroll)getPreviousContext()).updateInfoBar(true, productBean.getNewProductsBrandBean(), true);
							}
						}else{
							// At row 1 the info bar is hidden again once the label is back below
							// the limit.
							if(firstVisibleItem == 1){
								if(location_brand[1] >= height_top){
									((FragmentStroll)getPreviousContext()).updateInfoBar(false, productBean.getNewProductsBrandBean(), false);
								}
							}else{
								if(firstVisibleItem > 0 && location_brand[1] >= (height_top + brand_name.getHeight())){
									// show the brand of the item above
									productBean = productBeans.get(firstVisibleItem - 1);
									((FragmentStroll)getPreviousContext()).updateInfoBar(true, productBean.getNewProductsBrandBean(), false);
								}
							}
						}
					}
				}else{
					// Rows inside a brand keep that brand in the bar, except rows 0 and 1, where
					// the bar is hidden.
					if(firstVisibleItem > 1){
						((FragmentStroll)getPreviousContext()).updateInfoBar(true, productBean.getNewProductsBrandBean(), isScrollTop);
					}else{
						((FragmentStroll)getPreviousContext()).updateInfoBar(false, null, isScrollTop);
					}
				}
					
			}
		}
	};
	
	/**
	 * Shows the refresh time saved by the previous call, or the default text when an empty string
	 * is stored, then saves the current date for the next call.
	 */
	private void listViewReset(){
		
		new_products_list.stopRefresh();
		new_products_list.stopLoadMore();
		
		String type = getString(R.string.stroll_tab_new_products);
		
		String refreshTimeString = PreferencesTool.getRefreshTime(getContextArgument(), type);
		
		new_products_list.setRefreshTime(
				"".equalsIgnoreCase(refreshTimeString) ? getString(R.string.my_listview_header_last_time_def) : refreshTimeString);
		
		PreferencesTool.setRefreshTime(getContextArgument(), type, GlobalUtils.getDate());
		
	}
	
	/**
	 * A null or empty result, or one JsonUtil cannot parse, posts the failure code that matches
	 * isRefresh; otherwise the rows are built before the success code is posted.
	 */
	private void checkDataForNewProductsContent(String result, boolean isRefresh){
		if(result != null && !"".equalsIgnoreCase(result)){
			NewProductsBean tempNewProductsBean = JsonUtil.INSTANCE.getNewProductsContent(result);
			if(tempNewProductsBean == null){
				if(isRefresh){
					httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
				}else{
					httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
				}
			}else{
				convertData(tempNewProductsBean, isRefresh);
				if(isRefresh){
					httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_RETURN);
				}else{
					httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
				}
			}
		}else{
			if(isRefresh){
				httpHandler.sendEmptyMessage(HANDLER_ACTION_REFRESH_EX);
			}else{
				httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			}
		}
	}
	
	
	/**
	 * Builds temp as: an optional gallery row first, then, for each brand in the first date entry
	 * only, one row per pair of products, and appends temp to productBeans. A brand with an empty
	 * product list adds no rows.
	 */
	private void convertData(NewProductsBean tempNewProductsBean, boolean isRefresh){
		
		if(productBeans == null){
			productBeans = new ArrayList<NewProductsProductBean>();
		}
		if(isRefresh){
			// A refresh starts from an empty list so old pages are not kept.
			productBeans.removeAll(productBeans);
		}

		temp = new ArrayList<NewProductsProductBean>();
		
		NewProductsProductBean productBean;
		
		if(tempNewProductsBean.getGallery()!= null && tempNewProductsBean.getGallery().size()> 0){
			productBean = new NewProductsProductBean();
			productBean.setGallery(true);
			productBean.setGallery(tempNewProductsBean.getGallery());
			temp.add(productBean);
		}
		
		if(tempNewProductsBean.getLatestProductList() != null && tempNewProductsBean.getLatestProductList().size() > 0){
			NewProductsDateContentBean newProductsDateContentBean = tempNewProductsBean.getLatestProductList().get(0);
			for(int i = 0; i < newProductsDateContentBean.getBrandList().size(); i++){
				NewProductsBrandBean newProductsBrandBean = newProductsDateContentBean.getBrandList().get(i);
				// Steps by two because each row holds two products. Example: 5 products give rows
				// with products 0 and 1, 2 and 3, and 4 alone.
				for(int j = 0; j < newProductsBrandBean.getList().size(); j+=2){
					productBean = new NewProductsProductBean();
					
					if(j == 0){
						if(newProductsBrandBean.getNewProductsDateContentBean() != null){
							productBean.setDateContentTop(true);
							productBean.setNewProductsDateContentBean(newProductsBrandBean.getNewProductsDateContentBean());
						}
						
						productBean.setBrandTop(true);
						productBean.setNewProductsBrandBean(newProductsBrandBean);
						
						String style = newProductsBrandBean.getStyle();
						productBean.setStyle(style);
						// In style "1" the first row holds two products. In any other style it
						// holds the brand's recommend picture and link, followed by products 0 and
						// 1.
						if("1".equals(style)){
							productBean.setProductBeanDouble(true);
							NewProductsProductBean np = new NewProductsProductBean();
							NewProductsProductBean.ProductBeanDouble pbd = np.new ProductBeanDouble();
							pbd.setBean1(newProductsBrandBean.getList().get(j));
							if(j+1 < newProductsBrandBean.getList().size())
								pbd.setBean2(newProductsBrandBean.getList().get(j+1));
							productBean.setProductBeanDouble(pbd);
						}else{
							productBean.setProductBeanThree(true);
							NewProductsProductBean np = new NewProductsProductBean();
							NewProductsProductBean.ProductBeanThree pbt = np.new ProductBeanThree();
							NewProductsProductBean pbt1 = new NewProductsProductBean();
							pbt1.setPic(newProductsBrandBean.getRecommend().getPic());
							pbt1.setRefContent(newProductsBrandBean.getRecommend().getLink());
							pbt.setBean1(pbt1);
							pbt.setBean2(newProductsBrandBean.getList().get(j));
							if(j+1 < newProductsBrandBean.getList().size())
								pbt.setBean3(newProductsBrandBean.getList().get(j+1));
							productBean.setProductBeanThree(pbt);
						}
					}else{
						productBean.setProductBeanDouble(true);
						
						productBean.setNewProductsBrandBean(newProductsBrandBean);
						
						NewProductsProductBean np = new NewProductsProductBean();
						NewProductsProductBean.ProductBeanDouble pbd = np.new ProductBeanDouble();
						
						pbd.setBean1(newProductsBrandBean.getList().get(j));
						if(j+1 < newProductsBrandBean.getList().size())
							pbd.setBean2(newProductsBrandBean.getList().get(j+1));
						productBean.setProductBeanDouble(pbd);
						
					}
					
					// Marks the brand's last row. With 5 products only j 4 passes (5 >= 4), with 4
					// products j 2 passes (3 >= 3), and with one product j 0 passes (1 >= 0).
					if((j + 1) >= (newProductsBrandBean.getList().size() - 1)){
						productBean.setProductBottom(true);
						productBean.setNewProductsBrandBean(newProductsBrandBean);
					}
					
					temp.add(productBean);
				}
			}
			
		}
		
		
		productBeans.addAll(temp);
		
	}
	
	/**
	 * Ignored while a collect is pending or when the brand's isCollected is anything but "0".
	 * Otherwise it starts the host animation at the tap location and sends the collect request.
	 */
	public void itemBrandCollecting(int position, NewProductsBrandBean brandBean, int[] brand_name_click_location) {
		
		if(isCollecting)
			return;
		
		if("0".equals(brandBean.getIsCollected())){
			((FragmentStroll)getPreviousContext()).buildAnimation(brand_name_click_location);
			
			isCollecting = true;
			
			collect_position = position;
			
			httpHandler.setTage(HANDLER_ACTION_COLLECT);
			HttpRequest.collectingBrand(httpHandler, brandBean.getBrandId());
		}
		
	}
	
	/**
	 * Only a JSON reply whose code is "0" posts the success code; any other reply, or one that
	 * fails to parse, posts nothing.
	 */
	private void checkDataForBrandCollected(String result) {
		if(result != null && !"".equalsIgnoreCase(result)){
			try {
				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject.has("code")){
					String code = jsonObject.getString("code");
					if("0".equalsIgnoreCase(code)){
						httpHandler.sendEmptyMessage(HANDLER_ACTION_COLLECT_RETURN);
					}
				}
				
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * Sets the offset that the scroll listener adds to the title bar height.
	 */
	public void setHeight_line_num(int height_line_num) {
		this.height_line_num = height_line_num;
	}

}
