/*
 * Shows one product's detail page inside ActivityNewProductDetails, filled first from the list
 * item and then from a server response. Fields come from the custom setArguments, or from the
 * saved Bundle when the fragment is re-created. onCreateView binds the views, shows the list
 * bean's picture and title, and posts HANDLER_ACTION_GET_DATA after 100 ms. The HttpHandler's
 * onPostExecute sends the request. doInBackground passes the reply JSON to
 * checkDataForDetailContent, which posts either a failure or a return code. The return path fills
 * the page, builds the tabs and hands the results back to the activity by position. The isDestroy
 * flag silences both handler callbacks once the view is gone.
 */
package com.ixmezo.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.api.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityActProductList;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.adapter.AdapterDetailComments;
import com.ixmezo.adapter.NewDetailTabsFragmentAdapter;
import com.ixmezo.bean.JSONBean;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._265.detail.DetailComment;
import com.ixmezo.bean._265.detail.DetailCommentReply;
import com.ixmezo.bean._265.detail.DetailContent;
import com.ixmezo.bean._265.detail.DetailContentBiz;
import com.ixmezo.bean._265.detail.DetailContentProductBasicFirstProp;
import com.ixmezo.bean._265.detail.DetailContentProductBasicSecondProp;
import com.ixmezo.bean._265.detail.DetailContentProductBasicSecondPropPriceTag;
import com.ixmezo.bean._265.detail.DetailContentProductCommentTag;
import com.ixmezo.bean._265.detail.DetailContentProductNoticePayment;
import com.ixmezo.bean._265.detail.DetailContentProductNoticeTag;
import com.ixmezo.bean._265.detail.DetailContentProductPromotion;
import com.ixmezo.bean._265.detail.DetailContentProductTag;
import com.ixmezo.dao.Dao;
import com.ixmezo.http.HttpRequest;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.JsonUtil;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.BigPicPopWindow;
import com.ixmezo.view.LineBreakLayout;
import com.ixmezo.view.MyScrollView;
import com.ixmezo.view.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 产品详情
 */
@SuppressLint({ "UseSparseArrays", "ClickableViewAccessibility" })
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FragmentDetail extends BaseFragment{

	//#############变量#############

	private final static int HANDLER_ACTION_GET_DATA 			= 10001;
	// Posted by checkDataForDetailContent when the reply is empty or does not parse; onPostExecute
	// then reports failure for this position to the activity.
	private final static int HANDLER_ACTION_DATA_EX 			= 20001;
	// Posted after a parse that yields a DetailContent; onPostExecute then fills the page, builds
	// the tabs and reports success.
	private final static int HANDLER_ACTION_DATA_RETURN  		= 20002;

	// Parsed reply, null until the first successful parse; the click listeners, setCollectionInfo
	// and the tab code all read it.
	private DetailContent detailContent;
	// List item this page was opened with; it must be non-null, since initPage and the request
	// read it, and onCreateView treats null as the sign of a re-created fragment.
	private ListProductBean productBean;

	// wh[0] serves as the layout width and the base of every 720-unit size rule; wh[1] is the
	// total height that the tab pager height is cut from.
	private int[] wh;
	// Stays -1 until the first global layout pass computes the tab pager height.
	private int tabHeight = -1;
	// True while the scroll view has not reached its bottom; both scroll listeners recompute it
	// and pass it to the tab adapter's setFlag.
	private boolean flag = true;
	
	// Reset to false in onCreateView and set true in onDestroyView; the handler callbacks do
	// nothing while it is true.
	private boolean isDestroy = false;

	//#######################组件##############################
	private MyScrollView scroll_view;

	private ImageView detail_image;
	private LinearLayout img_num_desc_layout;
	private TextView img_num_desc;
	private ImageView promo_Logo;
	private TextView detail_title;
	private TextView detail_banner_text;
	private LineBreakLayout product_flag;
	// Last vertical scroll offset reported by the scroll listener; getScroll_y exposes it, and
	// onDestroyView resets it to 0.
	private int scroll_y = 0;

	private LinearLayout price_layout;
	private TextView product_price_title;
	private TextView product_price;
	private TextView product_old_price;

	// Shown instead of price_layout whenever postArea is not "1".
	private LinearLayout price_layout_overseas;//海淘
	private LinearLayout price_overseas_desc;
	
	private TextView product_last_price_title;
	private TextView product_last_price;
	private TextView product_last_price_desc;
	private TextView product_market_price_title;
	private TextView product_market_price;
	private TextView product_market_price_desc;
	
	private LinearLayout product_care_info_layout;
	private TextView care_info_sales_num;
	private TextView care_info_comment_num;
	private TextView care_info_favorite_num;
	
	private LinearLayout sales_promotion_layout;
	private TextView sales_promotion_desc;
	
	private LinearLayout service_desc_logistics;
	private TextView logistics_desc_1;
	private TextView logistics_desc_2;
	
	private LinearLayout service_desc_payment;
	private ImageView payment_zfb;
	private ImageView payment_wx;
	private ImageView payment_un;
	private ImageView payment_aft;
	
	private LinearLayout service_desc_promise;
	private TextView promise_desc;
	
	private LinearLayout attribute_layout;
	private LinearLayout attribute_desc;
	private LinearLayout attribute_bottom;
	
	private LinearLayout comment_layout;
	private LinearLayout comment_content_1;
	private LinearLayout comment_content_2;
	private ImageView comment_content_1_line;
	private ImageView comment_content_2_line;
	private TextView comment_empty;
	private TextView comment_title;
	private LineBreakLayout comment_tag;
	private TextView comment_content_more;
	private LinearLayout comment_bottom;

	// Holds one tab view for each biz entry, except entries of type "6" with refContent "5"; each
	// tab's tag is its biz index.
	private LinearLayout detail_tabs;
	// Swiping is turned off in onCreateView, so pages change only through tab clicks and
	// setTabSelection.
	private MyViewPager tabs_content;
	private NewDetailTabsFragmentAdapter tabsFragmentAdapter;

	private RelativeLayout high_layout;
	private TextView test_text;
	
	private View view_line_high;
	private View view_top_high;
	
	// Its first global layout triggers the one-time height calculation for the tab pager.
	private View bottom_img;

	// URL of the picture most recently sent to detail_image, built to a size by Dao.
	private String imgUrl;
	// Passed to setCurrentItem, so it decides whether tab switches animate.
	private boolean enableSmoothScroll = true;

	// Index of this page in the activity's pager; it keys every result handed back to the
	// activity.
	private int position;
	// Sent with the detail request; it stays "" unless onCreateView assigns it.
	private String goodsId="";
	private String productType;
	private String activityId;
	
	/*
	 * custom
	 * 
	 */
	public void setArguments(int[] mWH,String mProductType,String mActivityId,int mPosition,ListProductBean mProductBean,boolean mEnableSmoothScroll){
		// Stores the values in the fields for immediate use, and in a Bundle so that a re-created
		// fragment can restore them in onCreateView. Fragment.setArguments rejects a fragment that
		// is already active, so call this before the fragment is added.
		wh = mWH;
		productType = mProductType;
		activityId = mActivityId;
		position = mPosition;
		productBean = mProductBean;
		enableSmoothScroll = mEnableSmoothScroll;
		Bundle args = new Bundle();
		args.putIntArray("wh", mWH);
		args.putString("productType", mProductType);
		args.putString("activityId", mActivityId);
		args.putInt("position", mPosition);
		args.putSerializable("productBean", mProductBean);
		args.putBoolean("enableSmoothScroll", mEnableSmoothScroll);
		// ListProductBean must be Serializable for putSerializable to compile.
		setArguments(args);

	};
	/*
	 * create
	 * 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle instanceState) {
		super.onCreateView(inflater, container, instanceState);
		// The instance can get a new view after onDestroyView set the flag, so it must be cleared
		// before the handler is used again.
		isDestroy = false;
		// A page that the system re-creates gets no setArguments call; its arguments keep them.
		if (productBean == null) {
			wh = getArguments().getIntArray("wh");
			productType = getArguments().getString("productType");
			activityId = getArguments().getString("activityId");
			position = getArguments().getInt("position");
			productBean = (ListProductBean) getArguments().getSerializable("productBean");
			enableSmoothScroll = getArguments().getBoolean("enableSmoothScroll");
		}
		// During the activity's page init, only the page at the activity's current position takes
		// its own product id, and the other pages keep "". Outside page init, every page takes the
		// activity's current product id.
		if(((ActivityNewProductDetails)getActivityArgument()).isPageInit()){
			if(position == ((ActivityNewProductDetails)getActivityArgument()).getCurPosition()){
				goodsId = productBean.getProductId();
			}
		}else{
			goodsId = ((ActivityNewProductDetails)getActivityArgument()).getCurProductId();
		}
		
		// A new handler is made for each view, and it must exist before the delayed message below
		// is posted.
		initHandler();

		View layout = inflater.inflate(R.layout.fragment_new_detail, container, false);

		scroll_view = (MyScrollView) layout.findViewById(R.id.scroll_view);	
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			// Turns off the over-scroll glow and bounce of the outer scroll view.
			scroll_view.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		// The touch listener and the scroll listener both work out whether the view is at its
		// bottom and tell the tab adapter.
		scroll_view.setOnTouchListener(touchListener);
		scroll_view.setMyScrollViewListener(scrollViewListener);
		
		
		
		detail_image = (ImageView) layout.findViewById(R.id.detail_image);
		detail_image.setDrawingCacheEnabled(false);
		// The main picture is the full width, with a 960:720 aspect; for wh[0]=1080 the height is
		// 1080*960/720 = 1440.
		detail_image.getLayoutParams().width = wh[0];
		detail_image.getLayoutParams().height = wh[0]*960/720;
		detail_image.setOnClickListener(clickListener);

		promo_Logo = (ImageView)layout.findViewById(R.id.promo_Logo);
		// Promo logo of 140x70 on the 720 base; for wh[0]=1080 it is 210x105.
		promo_Logo.getLayoutParams().width = wh[0]*140/720;
		promo_Logo.getLayoutParams().height = wh[0]*70/720;

		img_num_desc_layout = (LinearLayout) layout.findViewById(R.id.img_num_desc_layout);
		img_num_desc= (TextView) layout.findViewById(R.id.img_num_desc);

		detail_title=(TextView) layout.findViewById(R.id.detail_title);
		detail_banner_text=(TextView) layout.findViewById(R.id.detail_banner_text);
		product_flag=(LineBreakLayout) layout.findViewById(R.id.product_flag);
		product_flag.setVIEW_MARGIN(0);
		
		price_layout = (LinearLayout) layout.findViewById(R.id.price_layout);
		product_price_title = (TextView) layout.findViewById(R.id.product_price_title);
		product_price=(TextView) layout.findViewById(R.id.product_price);
		product_old_price=(TextView) layout.findViewById(R.id.product_old_price);
		
		price_layout_overseas = (LinearLayout) layout.findViewById(R.id.price_layout_overseas);
		price_overseas_desc = (LinearLayout) layout.findViewById(R.id.price_overseas_desc);
		product_last_price_title = (TextView) layout.findViewById(R.id.product_last_price_title);
		product_last_price=(TextView) layout.findViewById(R.id.product_last_price);
		product_last_price_desc=(TextView) layout.findViewById(R.id.product_last_price_desc);
		product_market_price_title=(TextView) layout.findViewById(R.id.product_market_price_title);
		product_market_price=(TextView) layout.findViewById(R.id.product_market_price);
		product_market_price_desc=(TextView) layout.findViewById(R.id.product_market_price_desc);
		
		product_care_info_layout=(LinearLayout) layout.findViewById(R.id.product_care_info_layout);
		care_info_sales_num=(TextView) layout.findViewById(R.id.care_info_sales_num);
		care_info_comment_num=(TextView) layout.findViewById(R.id.care_info_comment_num);
		care_info_favorite_num=(TextView) layout.findViewById(R.id.care_info_favorite_num);
		
		sales_promotion_layout = (LinearLayout) layout.findViewById(R.id.sales_promotion_layout);
		// A single clickListener serves this view and the other clickable sections, switching on
		// view id.
		sales_promotion_layout.setOnClickListener(clickListener);
		sales_promotion_desc = (TextView) layout.findViewById(R.id.sales_promotion_desc);
		
		service_desc_logistics=(LinearLayout) layout.findViewById(R.id.service_desc_logistics);
		logistics_desc_1=(TextView) layout.findViewById(R.id.logistics_desc_1);
		logistics_desc_2=(TextView) layout.findViewById(R.id.logistics_desc_2);
		
		service_desc_payment=(LinearLayout) layout.findViewById(R.id.service_desc_payment);
		payment_zfb=(ImageView) layout.findViewById(R.id.payment_zfb);
		payment_wx=(ImageView) layout.findViewById(R.id.payment_wx);
		payment_un=(ImageView) layout.findViewById(R.id.payment_un);
		payment_aft=(ImageView) layout.findViewById(R.id.payment_aft);
		
		service_desc_promise=(LinearLayout) layout.findViewById(R.id.service_desc_promise);
		promise_desc=(TextView) layout.findViewById(R.id.promise_desc);
		
		attribute_layout = (LinearLayout) layout.findViewById(R.id.attribute_layout);
		attribute_layout.setOnClickListener(clickListener);
		attribute_desc=(LinearLayout) layout.findViewById(R.id.attribute_desc);
		attribute_bottom=(LinearLayout) layout.findViewById(R.id.attribute_bottom);

		comment_layout=(LinearLayout) layout.findViewById(R.id.comment_layout);
		comment_content_1=(LinearLayout) layout.findViewById(R.id.comment_content_1);
		comment_content_1.setOnClickListener(clickListener);
		comment_content_2=(LinearLayout) layout.findViewById(R.id.comment_content_2);
		comment_content_2.setOnClickListener(clickListener);
		comment_content_1_line=(ImageView) layout.findViewById(R.id.comment_content_1_line);
		comment_content_2_line=(ImageView) layout.findViewById(R.id.comment_content_2_line);
		comment_title=(TextView) layout.findViewById(R.id.comment_title);
		comment_content_more=(TextView) layout.findViewById(R.id.comment_content_more);
		comment_content_more.setOnClickListener(clickListener);
		comment_empty=(TextView) layout.findViewById(R.id.comment_empty);
		comment_tag=(LineBreakLayout) layout.findViewById(R.id.comment_tag);
		comment_tag.setVIEW_MARGIN(0);
		comment_bottom=(LinearLayout) layout.findViewById(R.id.comment_bottom);

		detail_tabs = (LinearLayout) layout.findViewById(R.id.detail_tabs);
		tabs_content = (MyViewPager) layout.findViewById(R.id.tabs_content);
		// The pager does not react to swipes; its page follows the tab clicks.
		tabs_content.setCanScroll(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			tabs_content.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		high_layout = (RelativeLayout) layout.findViewById(R.id.high_layout);
		test_text = (TextView) layout.findViewById(R.id.test_text);
		view_top_high=layout.findViewById(R.id.view_top_high);
		
		view_line_high=layout.findViewById(R.id.view_line_high);
		bottom_img=layout.findViewById(R.id.bottom_img);
		// Heights of the bars around the tabs are known only after layout, so the pager height is
		// set in this listener, which removes itself after its first call.
		bottom_img.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

		// Shows the list bean's picture and title at once, before the detail reply arrives.
		initPage(productBean);

		// The fetch starts 100 ms later; onDestroyView removes this message if the view goes
		// first.
		httpHandler.sendEmptyMessageDelayed(HANDLER_ACTION_GET_DATA, 100);

		return layout;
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
		
		// From here on the handler callbacks ignore anything still in flight.
		isDestroy = true;
		scroll_y = 0;
		// Posted so the reset to the top runs after the current message has been handled.
		scroll_view.post(new Runnable() {
			
			@Override
			public void run() {
				scroll_view.scrollTo(0, 0);
			}
		});

		// Each teardown step has its own try, so one that throws does not stop the ones after it.
		try {
			httpHandler.removeMessages(HANDLER_ACTION_GET_DATA);
		} catch (Exception e) {
		}
		try {
			httpHandler.onDestory();
		} catch (Exception e) {
		}
		try {
			httpHandler.release(AppShangpin.getAPI());
		} catch (Exception e) {
		}
		try {
			// Stops any pending image load into detail_image, then clears its drawable.
			ImageLoader.getInstance().cancelDisplayTask(detail_image);
		} catch (Exception e) {
		}
		try {
			detail_image.setImageDrawable(null);
		} catch (Exception e) {
		}

	}
	/*
	 * 	刷新页面
	 */
	public void updateDetailInfo(){

		// Starts a fetch at once, through the GET_DATA case in onPostExecute. httpHandler is
		// created in onCreateView, so call this only after that has run.
		httpHandler.sendEmptyMessage(HANDLER_ACTION_GET_DATA);

	}
	/*
	 * 	回传 获取成功数据 
	 * 
	 */
	public void backDetailContent(){

		// Gives the parsed content to the activity under this page's position; does nothing before
		// a successful parse or when hosted by another activity type.
		if(detailContent!=null){
			if(getActivityArgument() instanceof ActivityNewProductDetails){
				((ActivityNewProductDetails)getActivityArgument()).setDetailData(position,detailContent);
			}
		}

	}
	/*
	 * 	回传 获取成功的JSON数据
	 * 
	 */	
	private JSONBean bean;
	// bean is set only when the reply had both a product and its basic part, so otherwise nothing
	// is handed back.
	public void backJsonContent(){

		if(bean!=null){
			if(getActivityArgument() instanceof ActivityNewProductDetails){
				((ActivityNewProductDetails)getActivityArgument()).setJsonData(position,bean);
			}
		}

	}

	/*
	 * setCollectionInfo
	 * 
	 */
	public void setCollectionInfo(String id,String status){
		// Updates the in-memory collect id and status on the parsed content; it does nothing
		// before the first parse.
		if (detailContent!=null) {
			detailContent.getProduct().getBasic().getCollect().setId(id);
			detailContent.getProduct().getBasic().getCollect().setIsCollected(status);
		}
	}

	/*
	 * 	初始化详情页面
	 * 
	 */
	private void initPage(ListProductBean mProductBean){

		// 图片
		imgUrl = mProductBean.getPic();
		// The list picture is requested at 340x452, and updatePage later replaces it with the
		// first detail picture at 664x884.
		imgUrl = Dao.getInstance().newBuildImageURL(imgUrl,340,452);
		detail_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(imgUrl, detail_image);

		// 品牌 +国内品牌+商品名称(+商品后缀）
		String brand = mProductBean.getBrandNameEN();
		String prefix = mProductBean.getPrefix();
		String suffix = mProductBean.getSuffix();
		// Joins brand, prefix, name and suffix, adding a space only after a non-empty brand or
		// prefix and before a non-empty suffix; e.g. brand "ABC", prefix "", name "Coat", suffix
		// "X" gives "ABC Coat X".
		detail_title.setText(brand+(("".equals(brand)?"":" "))+prefix+("".equals(prefix)?"":" ")+mProductBean.getProductName()+("".equals(suffix)?"":" ")+suffix);//品牌名称:全名 国内品牌+商品名称(+商品后缀）

	}
	
	/*
	 * 	更新详情页面
	 * 
	 */
	private void updatePage(DetailContent mDetailContent){

		// A missing reply or product leaves the page as initPage drew it.
		if(mDetailContent==null)return;
		if(mDetailContent.getProduct()==null)return;
		//初始化 
		//首张图片
		if(mDetailContent.getProduct().getBasic().getAllPics().size()>0){
			imgUrl = mDetailContent.getProduct().getBasic().getAllPics().get(0);
			imgUrl = Dao.getInstance().newBuildImageURL(imgUrl,664,884);
			ImageLoader.getInstance().displayImage(imgUrl, detail_image);
		}
		// Hidden first, so a logo from an earlier update does not stay up when the new one is
		// empty.
		promo_Logo.setVisibility(View.INVISIBLE);
		String logo = mDetailContent.getProduct().getPromoLogo();
		if (logo!=null && !"".equals(logo)) {
			logo = Dao.getInstance().newBuildImageURL(logo,140,70);
			ImageLoader.getInstance().displayImage(logo, promo_Logo);
			promo_Logo.setVisibility(View.VISIBLE);
		}

		//图片数量
		int picNum = mDetailContent.getProduct().getBasic().getAllPics().size();
		img_num_desc.setText(picNum+"");
		// The picture-count badge shows only when there is at least one picture.
		img_num_desc_layout.setVisibility(picNum>0?View.VISIBLE:View.GONE);

		// 品牌 +国内品牌+商品名称(+商品后缀）
		String brand = mDetailContent.getProduct().getBasic().getBrand().getNameEN();
		String prefix = mDetailContent.getProduct().getBasic().getPrefix();
		String suffix = mDetailContent.getProduct().getBasic().getSuffix();
		detail_title.setText(brand+(("".equals(brand)?"":" "))+prefix+("".equals(prefix)?"":" ")+mDetailContent.getProduct().getBasic().getProductName()+("".equals(suffix)?"":" ")+suffix);//品牌名称:全名 国内品牌+商品名称(+商品后缀）

		// 横幅文字
		String bannerText = mDetailContent.getProduct().getBasic().getAdvertWord();
		detail_banner_text.setText(bannerText+"");
		// The banner is hidden when the advert word is empty.
		detail_banner_text.setVisibility("".equals(bannerText)?View.GONE:View.VISIBLE);

		//商品标签
		int tagSize = mDetailContent.getProduct().getTag().size();
		// Cleared first, so repeated updates do not stack tags.
		product_flag.removeAllViews();
		
		if(tagSize>0){
			for (int i=0;i<tagSize;i++) {
				
				// Width and height arrive as strings; a value that is not numeric throws
				// NumberFormatException out of updatePage.
				int picW = Integer.valueOf(mDetailContent.getProduct().getTag().get(i).getWidth());
				int picH = Integer.valueOf(mDetailContent.getProduct().getTag().get(i).getHeight());
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				View view = View.inflate(getContextArgument(), R.layout.layout_detail_product_tag, null);
				view.setLayoutParams(layoutParams);
				ImageView imageView = (ImageView)view.findViewById(R.id.tag_img);
				
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				// Height is wh[0]*28/720, and the width keeps the tag's aspect, using integer math
				// from left to right; for wh[0]=1080 the height is 42, and a 60x30 tag gets width
				// 42*60/30 = 84. A zero height throws ArithmeticException.
				params.width = wh[0]*28/720 * picW/picH;
				params.height = wh[0]*28/720;
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(mDetailContent.getProduct().getTag().get(i).getPic(), imageView);
				product_flag.addView(view);
				product_flag.setVisibility(View.VISIBLE);
				
			}
		}else {
			product_flag.setVisibility(View.GONE);
		}

		//商品价格
		int firstPropIndex =Integer.valueOf(mDetailContent.getProduct().getBasic().getDefaultIndex().getFirstPropIndex());
		int secondPropIndex =Integer.valueOf(mDetailContent.getProduct().getBasic().getDefaultIndex().getSecondPropIndex());
		String uPrice = Dao.getInstance().getUserProductPrice(mDetailContent.getProduct().getBasic().getFirstProps().get(firstPropIndex).getSecondProps().get(secondPropIndex));

		//价格标签（type 1、2），按 postArea 区分国内与海淘显示
		String priceTitle1 = "";
		String priceDesc1 = "";
		String color1 = "";
		String showStatus1 = "";
		
		String priceTitle2 = "";
		String priceDesc2 = "";
		String color2 = "";
		String showStatus2 = "";
		
		ArrayList<DetailContentProductBasicSecondPropPriceTag> priceTag = mDetailContent.getProduct().getBasic().getFirstProps().get(firstPropIndex).getSecondProps().get(secondPropIndex).getPriceTag();
		// Only tags of type "1" and "2" are read, and a later tag of the same type overwrites an
		// earlier one; with no tags the values stay "", so the status is not "1" and the labels
		// are hidden.
		for (int i=0;i<priceTag.size();i++) {
			if("1".equals(priceTag.get(i).getType())){
				priceTitle1=priceTag.get(i).getPriceTitle();
				priceDesc1=priceTag.get(i).getPriceDesc();
				color1=priceTag.get(i).getColor();
				showStatus1=priceTag.get(i).getIsShow();
			}
			if("2".equals(priceTag.get(i).getType())){
				priceTitle2=priceTag.get(i).getPriceTitle();
				priceDesc2=priceTag.get(i).getPriceDesc();
				color2=priceTag.get(i).getColor();
				showStatus2=priceTag.get(i).getIsShow();
			}
		}
		// Only postArea "1" selects the domestic layout; any other value, null included, selects
		// the overseas layout.
		if("1".equals(mDetailContent.getProduct().getPostArea())){//国内品牌
			
			price_layout_overseas.setVisibility(View.GONE);
			product_price_title.setText(priceTitle1);
			if("1".equals(showStatus1)){
				product_price_title.setVisibility(View.VISIBLE);
			}else {
				product_price_title.setVisibility(View.GONE);
			}
			// The price comes from Dao for the chosen second property and is prefixed with "¥".
			product_price.setText("¥"+uPrice);
			// The old-price line joins the type-2 title and description.
			product_old_price.setText(priceTitle2+priceDesc2);
			if("1".equals(showStatus2)){
				product_old_price.setVisibility(View.VISIBLE);
			}else {
				product_old_price.setVisibility(View.GONE);
			}
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
			// non-empty colour must be valid, such as "#RRGGBB"; an empty colour falls back to the
			// black text resource.
			if(color1!=null&&!"".equals(color1)){
				product_price_title.setTextColor(Color.parseColor(color1));
				product_price.setTextColor(Color.parseColor(color1));
			}else {
				product_price_title.setTextColor(getResources().getColor(R.color.new_text_black));
				product_price.setTextColor(getResources().getColor(R.color.new_text_black));
			}
			if(color2!=null&&!"".equals(color2)){
				product_old_price.setTextColor(Color.parseColor(color2));
			}else {
				product_old_price.setTextColor(getResources().getColor(R.color.new_text_gray_1));
			}
			price_layout.setVisibility(View.VISIBLE);
			
		}else {//海淘品牌
			
			price_layout.setVisibility(View.GONE);
			product_last_price_title.setText(priceTitle1);
			product_last_price.setText("¥"+uPrice);
			product_last_price_desc.setText(priceDesc1);
			if("1".equals(showStatus1)){
				product_last_price_title.setVisibility(View.VISIBLE);
				product_last_price_desc.setVisibility(View.VISIBLE);
			}else {
				product_last_price_title.setVisibility(View.GONE);
				product_last_price_desc.setVisibility(View.GONE);
			}
			if(color1!=null&&!"".equals(color1)){
				product_last_price_title.setTextColor(Color.parseColor(color1));
				product_last_price.setTextColor(Color.parseColor(color1));
			}else {
				product_last_price_title.setTextColor(getResources().getColor(R.color.new_text_black));
				product_last_price.setTextColor(getResources().getColor(R.color.new_text_black));
			}
			// The shop price of the chosen property is shown as the market price, without a "¥"
			// prefix.
			String marketPrice = mDetailContent.getProduct().getBasic().getFirstProps().get(firstPropIndex).getSecondProps().get(secondPropIndex).getShopPrice();
			
			product_market_price_title.setText(priceTitle2);
			product_market_price.setText(marketPrice);
			product_market_price_desc.setText(priceDesc2);
			
			if(color2!=null&&!"".equals(color2)){
				product_market_price_title.setTextColor(Color.parseColor(color2));
				product_market_price.setTextColor(Color.parseColor(color2));
				product_market_price_desc.setTextColor(Color.parseColor(color2));
			}else {
				product_market_price_title.setTextColor(getResources().getColor(R.color.new_text_gray_1));
				product_market_price.setTextColor(getResources().getColor(R.color.new_text_gray_1));
				product_market_price_desc.setTextColor(getResources().getColor(R.color.new_text_gray_1));
			}
			
			//海淘显示 否则隐藏
			if("1".equals(showStatus2)){
				price_overseas_desc.setVisibility(View.VISIBLE);
			}else {
				price_overseas_desc.setVisibility(View.GONE);
			}
			price_layout_overseas.setVisibility(View.VISIBLE);
			
		}


		//商品关注信息
		try {
			// Sales is parsed inside the try; a non-numeric value lands in the catch and hides the
			// whole care-info row, and so does a negative count.
			int salesNum = Integer.valueOf(mDetailContent.getProduct().getBasic().getSales());
			care_info_sales_num.setText(salesNum+getString(R.string.detail_care_info_jian));
			care_info_comment_num.setText(mDetailContent.getProduct().getBasic().getCommentCount()+getString(R.string.detail_care_info_tiao));
			care_info_favorite_num.setText(mDetailContent.getProduct().getBasic().getCollections()+getString(R.string.detail_care_info_ren));
			product_care_info_layout.setVisibility(salesNum>=0?View.VISIBLE:View.GONE);
		} catch (Exception e) {
			product_care_info_layout.setVisibility(View.GONE);
		}

		//商品促销信息
		if(mDetailContent.getProduct().getPromotion().size()>0){
			sales_promotion_desc.setText(mDetailContent.getProduct().getPromotion().get(0).getDesc());
			sales_promotion_layout.setVisibility(View.VISIBLE);
		}else{
			sales_promotion_layout.setVisibility(View.GONE);
		}

		// Each logistics line counts only when its text is non-empty.
		boolean isShowDesc1 = ("".equals(mDetailContent.getProduct().getNotice().getDispatching())?false:true);
		boolean isShowDesc2 = ("".equals(mDetailContent.getProduct().getNotice().getFastDispatch())?false:true);
		// productType can have been replaced by the reply's type in checkDataForDetailContent;
		// type "1", or both lines empty, hides the logistics block.
		if(("1".equals(productType)) || (!isShowDesc1 && !isShowDesc2)){
			service_desc_logistics.setVisibility(View.GONE);
		}else{
			//服务描述 物流
			logistics_desc_1.setText(mDetailContent.getProduct().getNotice().getDispatching());
			logistics_desc_2.setText(mDetailContent.getProduct().getNotice().getFastDispatch());

			logistics_desc_1.setVisibility(isShowDesc1?View.VISIBLE:View.GONE);
			logistics_desc_2.setVisibility(isShowDesc2?View.VISIBLE:View.GONE);

			service_desc_logistics.setVisibility(View.VISIBLE);
		}

		//服务描述 支付
		int paymentCount = mDetailContent.getProduct().getNotice().getPayment().size();
		// Each enabled payment id makes its icon visible, with ids "20"/"30", "27"/"32", "19" and
		// "2" each mapped to one icon; this loop only shows icons and never hides them.
		for (int i=0;i<paymentCount;i++) {

			String id = mDetailContent.getProduct().getNotice().getPayment().get(i).getId();
			String enable = mDetailContent.getProduct().getNotice().getPayment().get(i).getEnable();

			if(("20".equals(id) || "30".equals(id)) && "1".equals(enable)){
				payment_zfb.setVisibility(View.VISIBLE);
			}else if (("27".equals(id) || "32".equals(id)) && "1".equals(enable)) {
				payment_wx.setVisibility(View.VISIBLE);
			}else if ("19".equals(id) && "1".equals(enable)) {
				payment_un.setVisibility(View.VISIBLE);
			}else if ("2".equals(id) && "1".equals(enable)) {
				payment_aft.setVisibility(View.VISIBLE);
			}

		}
		// The payment block shows whenever the list is non-empty, even if no entry matched.
		service_desc_payment.setVisibility(paymentCount>0?View.VISIBLE:View.GONE);
		
		//服务描述 承诺
		boolean isShowPromise = ("".equals(mDetailContent.getProduct().getNotice().getAcceptance())?false:true);
		promise_desc.setText(mDetailContent.getProduct().getNotice().getAcceptance());
		service_desc_promise.setVisibility(isShowPromise?View.VISIBLE:View.GONE);

		if(! "0".equals(productType))service_desc_promise.setVisibility(View.GONE);
		
		
		//属性
		int attributeCount = mDetailContent.getProduct().getNotice().getTag().size();
		// Cleared first, so repeated updates do not duplicate rows.
		attribute_desc.removeAllViews();
		for (int i=0;i<attributeCount;i++) {
			
			DetailContentProductNoticeTag noticeTag = mDetailContent.getProduct().getNotice().getTag().get(i);
			
			StringBuffer buffer = new StringBuffer("");
			for (int j=0;j<noticeTag.getValue().size();j++) {
				buffer.append((j==0?"":"、")+noticeTag.getValue().get(j));
			}
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			View view = View.inflate(getContextArgument(), R.layout.layout_detail_attribute_desc, null);
			view.setLayoutParams(layoutParams);
			((TextView) view.findViewById(R.id.attribute_title)).setText(noticeTag.getName()+"：");
			((TextView) view.findViewById(R.id.attribute_content)).setText(buffer);
			attribute_desc.addView(view);
			
		}
		
		attribute_layout.setVisibility(attributeCount>0?View.VISIBLE:View.GONE);
		attribute_bottom.setVisibility(attributeCount>0?View.VISIBLE:View.GONE);
		
		
		//评论
		int commentCount = Integer.valueOf(mDetailContent.getProduct().getProductComment().getCount());
		if(commentCount>0){
			comment_empty.setVisibility(View.GONE);
			comment_title.setText(getString(R.string.detail_comment_title)+"("+commentCount+")");
			updateCommentTag(mDetailContent.getProduct().getProductComment().getTag());
			// Each slot has its own try, so a missing list entry, for example a count of 1 with a
			// one-item list, hides only that slot and its divider line.
			try {
				updateCommentItem(comment_content_1,mDetailContent.getProduct().getProductComment().getList().get(0));
			} catch (Exception e) {
				comment_content_1.setVisibility(View.GONE);
				comment_content_1_line.setVisibility(View.GONE);
			}
			try {
				updateCommentItem(comment_content_2,mDetailContent.getProduct().getProductComment().getList().get(1));
			} catch (Exception e) {
				comment_content_2.setVisibility(View.GONE);
				comment_content_2_line.setVisibility(View.GONE);
			}
			comment_layout.setVisibility(View.VISIBLE);
		}else{
			comment_layout.setVisibility(View.GONE);
			comment_empty.setVisibility(View.VISIBLE);
		}
		
		// Shown here, then hidden again with the whole comment area when productType is not "0".
		comment_bottom.setVisibility(View.VISIBLE);
		// productType 不为 0 时不显示评论
		if(! "0".equals(productType))comment_layout.setVisibility(View.GONE);
		if(! "0".equals(productType))comment_empty.setVisibility(View.GONE);
		if(! "0".equals(productType))comment_bottom.setVisibility(View.GONE);
		
	}

	// Dispatches on view id; every branch reads detailContent, so clicks made before the parse
	// lead into the catch blocks.
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId =  v.getId();
			switch (viewId) {
			case R.id.detail_image:
				// With detailContent still null, the NPE is caught and the network-error tip is
				// shown instead of the viewer.
				try {
					ArrayList<String> pics = new ArrayList<String>();
					pics.addAll(detailContent.getProduct().getBasic().getAllPics());
					// An empty picture list opens nothing and records no event.
					if(pics.size()<=0){
						break;
					}
					BigPicPopWindow popWindow = new BigPicPopWindow(getContextArgument(),pics,0);
					popWindow.show(detail_image);
					MobclickAgent.onEvent(getContextArgument(), "Detail_BigImage", detailContent.getProduct().getBasic().getProductId()+"|"+detailContent.getProduct().getBasic().getProductName());
				} catch (Exception e) {
					GlobalUtils.networkExceptionTips(getContextArgument(), R.string.not_network);
					break;
				}
				// Analytics has its own try, so a failure there does not affect the viewer already
				// shown.
				try {
					SPAnalyticTool.INSTANCE.addEvent("Detail_BigImage",""+position, ""+detailContent.getProduct().getBasic().getProductId(), ""+detailContent.getProduct().getBasic().getProductName());
				} catch (Exception e) {
				}

				break;

			case R.id.sales_promotion_layout://商品促销
				try {
					// Opens the activity product list for the first promotion, the one updatePage
					// shows.
					Intent actIntent = new Intent(getContextArgument(), ActivityActProductList.class);
					actIntent.putExtra("activityId", detailContent.getProduct().getPromotion().get(0).getActivityId());
					actIntent.putExtra("title", detailContent.getProduct().getPromotion().get(0).getActivityName());
					startActivity(actIntent);
				} catch (Exception e) {
				}
				break;

			// The host activity handles the attribute action; the cast expects an
			// ActivityNewProductDetails.
			case R.id.attribute_layout:
				((ActivityNewProductDetails) getActivityArgument()).attributeClicked();
				try {
					SPAnalyticTool.INSTANCE.addEvent("Detail_Check_Size&Color",""+position, ""+detailContent.getProduct().getBasic().getProductId(), ""+detailContent.getProduct().getBasic().getProductName());
				} catch (Exception e) {
				}
				break;

			// All three comment views open the full comment list with tag position 0 and tag id
			// "0".
			case R.id.comment_content_1:
			case R.id.comment_content_2:
			case R.id.comment_content_more:
				if(getActivityArgument() instanceof ActivityNewProductDetails){
					try {
						((ActivityNewProductDetails) getActivityArgument()).showComment(detailContent.getProduct().getBasic().getProductId(),0,"0");
						MobclickAgent.onEvent(getContextArgument(), "Detail_Evaluate", detailContent.getProduct().getBasic().getProductId()+"|"+detailContent.getProduct().getBasic().getProductName());
						SPAnalyticTool.INSTANCE.addEvent("Detail_Evaluate","", ""+detailContent.getProduct().getBasic().getProductId(),"More");
					} catch (Exception e) {
					}
				}
				break;


			default:
				break;
			}
		}
	};


	@SuppressLint("ClickableViewAccessibility")
	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				if(scroll_view!=null && tabsFragmentAdapter !=null && tabs_content!=null){
					if((scroll_view.getChildAt(0).getMeasuredHeight()<=v.getHeight()+v.getScrollY())){   
						flag = false;
					}else {      
						flag = true;
					}
					tabsFragmentAdapter .setFlag(tabs_content, flag, tabs_content.getCurrentItem());
				}
				break;
			}
			// Returns false, so the scroll view still receives and handles the touch.
			return false;
		}

	};

	// Last offset recorded by the scroll listener, 0 after onDestroyView.
	public int getScroll_y() {
		return scroll_y;
	}

	// Records the offset, forwards it to the host activity (the cast expects
	// ActivityNewProductDetails), and repeats the bottom test with the scroll view's own height
	// and offset.
	MyScrollView.MyScrollViewListener scrollViewListener= new MyScrollView.MyScrollViewListener() {

		@Override
		public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx,
				int oldy) {
			scroll_y = y;
			((ActivityNewProductDetails)getActivityArgument()).setScrollY(scroll_y);

			if(scroll_view!=null && tabsFragmentAdapter !=null && tabs_content!=null){
				if((scroll_view.getChildAt(0).getMeasuredHeight()<=scroll_view.getHeight()+scroll_view.getScrollY())){   
					flag = false;
				}else {      
					flag = true;
				}
				tabsFragmentAdapter .setFlag(tabs_content, flag, tabs_content.getCurrentItem());
			}
	}
	};

	// Builds one chip per comment tag, showing "name(count)", with the chip's index as its view
	// tag for the click listener.
	private void updateCommentTag(ArrayList<DetailContentProductCommentTag> tags){
		comment_tag.removeAllViews();
		for (int i=0;i<tags.size();i++) {

			DetailContentProductCommentTag commentTag = tags.get(i);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			View view = View.inflate(getContextArgument(), R.layout.layout_detail_comment_tag, null);
			view.setLayoutParams(layoutParams);
			((TextView) view.findViewById(R.id.tag_content)).setText(commentTag.getName()+"("+commentTag.getCount()+")");
			view.setTag(i);
			view.setOnClickListener(commentTagClickListener);
			comment_tag.addView(view);

		}
	}

	// The chip's index selects the tag whose id is passed to showComment; the chips exist only
	// after a parse, so detailContent is set when this runs.
	private View.OnClickListener commentTagClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int tagPosition = Integer.parseInt(v.getTag().toString());
			if(getActivityArgument() instanceof ActivityNewProductDetails){
				((ActivityNewProductDetails) getActivityArgument()).showComment(detailContent.getProduct().getBasic().getProductId(),tagPosition,detailContent.getProduct().getProductComment().getTag().get(tagPosition).getId());
			}
			try {
				SPAnalyticTool.INSTANCE.addEvent("Detail_Evaluate","", ""+detailContent.getProduct().getBasic().getProductId(),""+detailContent.getProduct().getProductComment().getTag().get(tagPosition).getName());
			} catch (Exception e) {
			}
		}
	};

	// Fills one of the two fixed comment slots, reusing AdapterDetailComments' item holder as a
	// set of view references; the holder is an inner class, so it needs an adapter instance.
	private void updateCommentItem(View view,DetailComment detailComment){

		AdapterDetailComments.DetailCommentItem detailCommentItem = new AdapterDetailComments(getContextArgument(), getActivityArgument()).new DetailCommentItem();

		detailCommentItem.user_icon =(ImageView) view.findViewById(R.id.user_icon);
		ViewGroup.LayoutParams params_icon = detailCommentItem.user_icon.getLayoutParams();
		// The icon is 46/720 of the width and each picture 124/720; for wh[0]=1080 that is 69 and
		// 186.
		params_icon.width = wh[0]*46/720;
		params_icon.height = wh[0]*46/720;
		detailCommentItem.user_name =(TextView) view.findViewById(R.id.user_name);
		detailCommentItem.user_tag =(TextView) view.findViewById(R.id.user_tag);
		detailCommentItem.comment_content =(TextView) view.findViewById(R.id.comment_content);

		detailCommentItem.image_layout =(LinearLayout) view.findViewById(R.id.image_layout);
		detailCommentItem.image_1 =(ImageView) view.findViewById(R.id.image_1);
		ViewGroup.LayoutParams params_im1 = detailCommentItem.image_1.getLayoutParams();
		params_im1.width = wh[0]*124/720;
		params_im1.height = wh[0]*124/720;
		detailCommentItem.image_2 =(ImageView) view.findViewById(R.id.image_2);
		ViewGroup.LayoutParams params_im2 = detailCommentItem.image_2.getLayoutParams();
		params_im2.width = wh[0]*124/720;
		params_im2.height = wh[0]*124/720;
		detailCommentItem.image_3 =(ImageView) view.findViewById(R.id.image_3);
		ViewGroup.LayoutParams params_im3 = detailCommentItem.image_3.getLayoutParams();
		params_im3.width = wh[0]*124/720;
		params_im3.height = wh[0]*124/720;
		detailCommentItem.image_4 =(ImageView) view.findViewById(R.id.image_4);
		ViewGroup.LayoutParams params_im4 = detailCommentItem.image_4.getLayoutParams();
		params_im4.width = wh[0]*124/720;
		params_im4.height = wh[0]*124/720;
		detailCommentItem.comment_date =(TextView) view.findViewById(R.id.comment_date);
		detailCommentItem.product_info =(TextView) view.findViewById(R.id.product_info);
		detailCommentItem.user_info =(TextView) view.findViewById(R.id.user_info);

		detailCommentItem.reply_layout =(LinearLayout) view.findViewById(R.id.reply_layout);
		detailCommentItem.reply_title =(TextView) view.findViewById(R.id.reply_title);
		detailCommentItem.reply_content =(TextView) view.findViewById(R.id.reply_content);

		// Reset to the default icon first, then loaded only when the comment has an icon URL.
		detailCommentItem.user_icon.setImageResource(R.drawable.def_comment_icon);
		if(detailComment.getUserIcon() != null && !"".equals(detailComment.getUserIcon())){
			ImageLoader.getInstance().displayImage(detailComment.getUserIcon(), detailCommentItem.user_icon);
		}
		detailCommentItem.user_name.setText(detailComment.getUserName());
		if(detailComment.getTags().size()>0){
			detailCommentItem.user_tag.setText(detailComment.getTags().get(0));
			detailCommentItem.user_tag.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE keeps the tag's space, so the layout does not shift when there is no tag.
			detailCommentItem.user_tag.setVisibility(View.INVISIBLE);
		}
		
		detailCommentItem.comment_content.setText(detailComment.getDesc());

		// Loads up to four pictures in order, each only when the list is long enough for it; any
		// after the fourth are ignored.
		if(detailComment.getPics().size()>0){
			ImageLoader.getInstance().displayImage(detailComment.getPics().get(0), detailCommentItem.image_1);
			if(1<detailComment.getPics().size()){
				ImageLoader.getInstance().displayImage(detailComment.getPics().get(1), detailCommentItem.image_2);
				if(2<detailComment.getPics().size()){
					ImageLoader.getInstance().displayImage(detailComment.getPics().get(2), detailCommentItem.image_3);
					if(3<detailComment.getPics().size()){
						ImageLoader.getInstance().displayImage(detailComment.getPics().get(3), detailCommentItem.image_4);
					}
				}
			}
			detailCommentItem.image_layout.setVisibility(View.VISIBLE);
		}else {
			detailCommentItem.image_layout.setVisibility(View.GONE);
		}
		// The date is parsed as a long; a non-numeric value throws, and the caller's catch then
		// hides the whole slot. The date text is set but kept hidden.
		String mDate = GlobalUtils.getDate(Long.valueOf(detailComment.getDate()));
		detailCommentItem.comment_date.setText(mDate);
		detailCommentItem.comment_date.setVisibility(View.GONE);

		String proInfo =detailComment.getProductInfo()+"";
		// Product info shows only when the text is not empty.
		if(!"".equals(proInfo)){
			detailCommentItem.product_info.setText(proInfo);
			detailCommentItem.product_info.setVisibility(View.VISIBLE);
		}else {
			detailCommentItem.product_info.setVisibility(View.GONE);
		}

		String userInfo =detailComment.getUserInfo() +"";
		if(!"".equals(userInfo)){
			detailCommentItem.user_info.setText(userInfo);
			detailCommentItem.user_info.setVisibility(View.VISIBLE);
		}else {
			detailCommentItem.user_info.setVisibility(View.GONE);
		}
		

		// Only the first reply is shown, titled as "[from]："; e.g. from "Shop" gives "[Shop]：".
		if(detailComment.getReply().size()>0){
			detailCommentItem.reply_title.setText("["+detailComment.getReply().get(0).getFrom()+"]："); 
			detailCommentItem.reply_content.setText(detailComment.getReply().get(0).getDesc());
			detailCommentItem.reply_layout.setVisibility(View.VISIBLE);
		}else {
			detailCommentItem.reply_layout.setVisibility(View.GONE);
		}
		
	}


	//###############################Tabs###############################

	// Tab选项卡点击
	private View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The tag is the biz index set in initDetailTabs.
			final int tabPosition = Integer.parseInt(v.getTag().toString());
			setTabSelection(tabPosition);
			try {
				SPAnalyticTool.INSTANCE.addEvent("Detail_Check",tabPosition+"", ""+detailContent.getProduct().getBasic().getProductId(),""+detailContent.getBiz().get(tabPosition).getName());
			} catch (Exception e) {
			}
			// Scrolls the outer view down by twice its height, so the selected tab content comes
			// into view.
			scroll_view.scrollTo(0, scroll_view.getHeight()*2);

		}
	};


	//##########################Handler#############################
	private HttpHandler httpHandler ;

	// doInBackground routes by the "tage" value in the message data, and onPostExecute by
	// msg.what; both return early once isDestroy is set.
	private void initHandler() {
		httpHandler = new HttpHandler(getContextArgument()) {

			@Override
			public void doInBackground(Message msg) {
				if(!isDestroy){
					Bundle data = msg.getData();
					int tage = data.getInt("tage");
					String json = data.getString("data");
					switch (tage) {

					case HANDLER_ACTION_GET_DATA:
						// The reply JSON is parsed here; the parse result then comes back to
						// onPostExecute as a DATA_EX or DATA_RETURN message.
						checkDataForDetailContent(json);
						break;
					default:
						break;
					}
				}
			}
			@Override
			protected void onPostExecute(Message msg) {
				if(!isDestroy){
				int action = msg.what;
				switch (action) {

				case HANDLER_ACTION_GET_DATA:
					// Sets the tag that doInBackground's switch then matches in the reply data.
					httpHandler.setTage(HANDLER_ACTION_GET_DATA);
					// productType can be the value taken from an earlier reply; goodsId is ""
					// unless onCreateView assigned it.
					HttpRequest.getProductDetailNew(httpHandler,productType,activityId,productBean.getProductId(),productBean.getPicNo(),goodsId);
					break;

				case HANDLER_ACTION_DATA_EX:
					if(getActivityArgument() instanceof ActivityNewProductDetails){
						((ActivityNewProductDetails) getActivityArgument()).returnDetailResult(false,position);
					}
					break;

				// The order matters: the adapter made by initDetailTabs must exist before
				// setTabSelection(0) moves the pager, and the data is handed back before success
				// is reported.
				case HANDLER_ACTION_DATA_RETURN:
					updatePage(detailContent);
					initDetailTabs();
					setTabSelection(0);
					backDetailContent();
					backJsonContent();
					if(getActivityArgument() instanceof ActivityNewProductDetails){
						((ActivityNewProductDetails) getActivityArgument()).returnDetailResult(true,position);
					}
					break;

				default:
					break;
				}
				}
			}
		};
	}

	// Turns reply JSON into detailContent and posts exactly one follow-up message: DATA_EX for
	// null, empty or unparsable input, and DATA_RETURN otherwise.
	private void checkDataForDetailContent(String json){
		if(json==null||"".equalsIgnoreCase(json)){
			httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			return;
		}
		detailContent = JsonUtil.INSTANCE.getDetailContent(json);
		if (detailContent==null) {
			httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_EX);
			return ;
		}else {			
			// A reply without a product still posts DATA_RETURN; updatePage then returns early,
			// and no JSONBean is made.
			if(detailContent.getProduct()!=null){
				// The reply's type overwrites productType, which changes the section visibility in
				// updatePage and the next request.
				productType = detailContent.getProduct().getType();
				if(detailContent.getProduct().getBasic()!=null){
					bean = new JSONBean();
					bean.id = productBean.getProductId();
					bean.json = json;
				}
			}
		}
		httpHandler.sendEmptyMessage(HANDLER_ACTION_DATA_RETURN);
	}


	@SuppressLint("InflateParams")
	private void initDetailTabs(){

		// Does nothing without biz entries, so the tabs keep their layout visibility. Skipped
		// entries still occupy adapter pages, because the adapter gets the whole DetailContent.
		if(detailContent!=null){
			if(detailContent.getBiz()!=null && detailContent.getBiz().size()>0){


				// Cleared first, so a refresh does not duplicate tabs.
				detail_tabs.removeAllViews();
				for (int i=0;i<detailContent.getBiz().size();i++) {
					// type 为 6 且 refContent 为 5 的不生成 Tab
					if(("6".equals(detailContent.getBiz().get(i).getType())) && ("5".equals(detailContent.getBiz().get(i).getRefContent()))){
					}else {

						View view = LayoutInflater.from(getContextArgument()).inflate(R.layout.layout_detail_tab, null);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
						view.setLayoutParams(layoutParams);
						((TextView) view.findViewById(R.id.tab_name)).setText(detailContent.getBiz().get(i).getName());
						// The tag is the index into getBiz(). The tab click listener reads it back
						// as the page to show, and checkTabSelectionStatus as the tab to highlight.
						view.setTag(i);
						view.setOnClickListener(tabClickListener);
						detail_tabs.addView(view);

					}

				}

				tabsFragmentAdapter = new NewDetailTabsFragmentAdapter(getContextArgument(), getActivityArgument(), getChildFragmentManager(), scroll_view, detailContent,test_text);
				tabs_content.setOnPageChangeListener(pageChangeListener);
				// Keeps every page alive; e.g. 4 biz entries give a limit of 3. For one entry the
				// limit is 0, which ViewPager raises to its minimum of 1.
				tabs_content.setOffscreenPageLimit(detailContent.getBiz().size()-1);
				tabs_content.setAdapter(tabsFragmentAdapter);

				detail_tabs.setVisibility(View.VISIBLE);
				tabs_content.setVisibility(View.VISIBLE);

			}
		}
	}
	// Pager height is the full height wh[1] minus the system title bar, the top bar, the tab
	// strip, the bottom image and three divider lines; e.g. 1920-(75+150+120+130+6) = 1439.
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		@Override
		public void onGlobalLayout() {

			int sysTitleBarHigh = DetailInfoBean.INSTANCE.getTitleBarHigh();
			int titleBarHigh = view_top_high.getMeasuredHeight();
			int detailTabsHigh = detail_tabs.getMeasuredHeight();
			int bottomImgHigh = bottom_img.getMeasuredHeight();
			int allLineHigh=view_line_high.getMeasuredHeight()*3; 
			int outHigh = sysTitleBarHigh + titleBarHigh+detailTabsHigh+bottomImgHigh+allLineHigh;

			tabHeight = wh[1] - outHigh;
			tabs_content.setLayoutParams(new LinearLayout.LayoutParams(wh[0], tabHeight));


			// Removed after its first call, so the height is worked out once and later layout
			// changes do not resize the pager.
			bottom_img.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);

		}
	};

	// When the pager changes page, the matching tab is highlighted and the adapter gets the
	// current bottom flag for the new page.
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			checkTabSelectionStatus(arg0);
			tabsFragmentAdapter .setFlag(tabs_content, flag, arg0);

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};


	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。
	 */
	private void setTabSelection(int index) {

		// Does nothing before biz entries exist, because the tabs and adapter are built only from
		// them.
		if(detailContent!=null && detailContent.getBiz()!=null && detailContent.getBiz().size()>0){

			// Colours the tabs first, then moves the pager, smoothly only if enableSmoothScroll is
			// set.
			checkTabSelectionStatus(index);
			tabs_content.setCurrentItem(index, enableSmoothScroll);

		}
	}

	// Each child's tag is the Integer set in initDetailTabs, so parsing it back gives a biz index
	// to compare with index.
	private void checkTabSelectionStatus(int index){
		for (int i = 0; i < detail_tabs.getChildCount(); i++) {
			// The selected tab gets the red text colour, and all others get the title colour. A tab
			// is matched by its biz index tag, not its position, as some biz entries make no tab.
			if (index == Integer.parseInt(detail_tabs.getChildAt(i).getTag().toString())) {
				((TextView) detail_tabs.getChildAt(i).findViewById(R.id.tab_name)).setTextColor(getContextArgument().getResources().getColor(R.color.detail_txt_red_color));
				((ImageView) detail_tabs.getChildAt(i).findViewById(R.id.tab_line)).setVisibility(View.INVISIBLE);
			} else {
				((TextView) detail_tabs.getChildAt(i).findViewById(R.id.tab_name)).setTextColor(getContextArgument().getResources().getColor(R.color.ms_title_txt_color));
				((ImageView) detail_tabs.getChildAt(i).findViewById(R.id.tab_line)).setVisibility(View.INVISIBLE);
			}
		}
	}


}
