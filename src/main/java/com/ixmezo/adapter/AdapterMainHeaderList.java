/*
 * Drives the home-page list: each IndexFirstBean290 row is sorted by its boolean flags into one of
 * ten view types, and getView either takes the row's holder from the recycled view's tag or
 * inflates that type's layout and builds a new holder, then binds the row's data into it. Clicks
 * go through two shared listeners (clickListener and onCompletedListener) and the adapter's own
 * onItemClick. Each reads the bean or indices that binding stored in view tags, builds a
 * TransferBean and hands it to Dao.getInstance().jumpNormalEntrance, or starts an activity
 * directly. The product-picture click casts previousContext to FragmentMain_293, so
 * setPreviousContext must be called with that fragment first. The recommendation header formats
 * sysTime, so setSystemTime should be called before that row is shown.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.ixmezo.activity.ActivityNewArraval;
import com.ixmezo.activity.ActivityNewSpecial;
import com.ixmezo.activity.ActivityWorthBuy;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean._260.list.DetailInfoBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._260.main.ReleaseBean;
import com.ixmezo.bean._270.main.AdvertBean;
import com.ixmezo.bean._270.main.IndexFirstBean290;
import com.ixmezo.bean._270.main.MoreFashion;
import com.ixmezo.bean._270.main.NewGoodsBean;
import com.ixmezo.bean._270.main.OperationBean;
import com.ixmezo.bean._270.main.WorthBuyingBean;
import com.ixmezo.bean.main.AdvertBean290;
import com.ixmezo.bean.main.FashionBean;
import com.ixmezo.bean.main.ModelBean;
import com.ixmezo.bean.main.ModelOneListBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.FragmentMain_293;
import com.ixmezo.utils.GlobalUtils;
import com.ixmezo.utils.SPAnalyticTool;
import com.ixmezo.view.HorizontalListView;
import com.tool.adapter.AbsAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 主页列表的adapter：此处的item需要区分(布局不一样，数据来源也不一样)<br/>
 */
public class AdapterMainHeaderList extends AbsAdapter<IndexFirstBean290> implements OnItemClickListener{

	/**
	 * mContext supplies inflation, resources, strings and one startActivity call; mAct is the host
	 * passed to every jumpNormalEntrance call and starts most of the other activities.
	 */
	private Context mContext;
	private Activity mAct;
	/**
	 * Only the product-picture click reads this, and it casts it to FragmentMain_293 for the item
	 * offset, page index and map key; any other fragment type makes that cast fail.
	 */
	private Fragment previousContext;
        /**
         * Set true on entry to the product-picture branch and back to false after the detail
         * activity is started, so a click arriving while it is true is dropped.
         */
        private boolean isClickWaterFallItem;
	/**
	 * Values 0 to 9 are the types returned by getItemViewType; ListView requires each to be at
	 * least 0 and below getViewTypeCount(), which is ITEM_TYPE_COUNT (10), so a new type must take
	 * a free value below it or raise the count.
	 */
	private final int ITEM_TYPE_ENTER = 0, // 入口
			ITEM_TYPE_RELEASE = 1, 			// 发布和周末清仓
			ITEM_TYPE_FASHION = 2, 			    // 时尚潮流
			ITEM_TYPE_NEWARRAVAL = 3, 			// 新品上架
			ITEM_TYPE_COMMEND = 4, 			    // 精品推荐
			ITEM_TYPE_OPERATION = 5, 			//运营位
			ITEM_ADVERT = 6,                          //广告位
			ITEM_TYPE_ADVERT_OLD=7,                          //旧广告位
			ITEM_TYPE_PRODUCT = 8, 			// 产品
			ITEM_TYPE_COUNT = 10,
			ITEM_TYPE_MODELONE = 9;                          // modelOne

	/** 系统的当前时间 */
	private long sysTime;

	/**
	 * One listener is shared by every header row and dispatches on the clicked view's id; each
	 * branch depends on the tag that getView or fillItemViewWithData stored on that view, so
	 * binding must set the tag before the view can be clicked.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
	

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_more_fashion: {

				// The tag is the row's MoreFashion, set when the fashion row is inflated and set
				// again on every bind, so a recycled view points at the current row.
				MoreFashion fashion = (MoreFashion) v.getTag();
				
				TransferBean transBean = new TransferBean();
				transBean.setName(fashion.getName());
				transBean.setFilters(fashion.getFilters());
				transBean.setRefContent(fashion.getRefContent());
				// The bean carries type as a string; parseInt turns it into the int TransferBean
				// needs, and a non-numeric value throws NumberFormatException inside the click.
				transBean.setType(Integer.parseInt(fashion.getType()));
				MobclickAgent.onEvent(mContext, "FashionTrends",fashion.getName());
				// The trailing numbers are passed as literals; the three advert branches below use
				// the same shape with 4 and their own slot index 0, 1 or 2.
				Dao.getInstance().jumpNormalEntrance(
						mAct, transBean,
						-1,3,0);
				break;
			}
			// No tag is needed here: the "more" link always opens the full new-arrivals screen
			// after recording the event.
			case R.id.ll_more_newarraval: {
				Intent newArravalIntent = new Intent(mContext,ActivityNewArraval.class);
				SPAnalyticTool.INSTANCE.addEvent("NewGoods_More", "", "", "");
				mAct.startActivity(newArravalIntent);
				break;
			}
			
			// fillItemViewWithData stores the adapter position under key_tag_integer and the cell
			// index (0 left, 1 right) under key_tag_object on each product picture; both are read
			// back here.
			case R.id.waterfall_pic:
                            if(!isClickWaterFallItem){
                                isClickWaterFallItem = true;
                                // Both tags are unboxed from Integer; a picture that has never
                                // been bound carries no tags and would fail here, which cannot
                                // happen because a picture is only visible after a bind.
                                int position = (Integer) v.getTag(R.string.key_tag_integer);
                                int index = (Integer) v.getTag(R.string.key_tag_object);
				SPAnalyticTool.INSTANCE.addEvent("Recommend_Detail",
				        position + "",
				        getItem(position).getProductList()[index].getProductId(),
				        getItem(position).getProductList()[index].getProductName() );
				// The recommendation preference receives the raw adapter position, before the
				// offset below is subtracted.
				AppShangpin.getAPI().setApiRecprefer(position + "");
				// Turns the adapter position into a product-row index by removing the rows that
				// precede the products. Example: getPreItemCount() 7, adapter position 10 and the
				// right cell (index 1) give row 3, and the position stored in DetailInfoBean
				// becomes 3*2+1 = 7.
				position -=((FragmentMain_293)previousContext).getPreItemCount();
				Intent data = new Intent(mContext, ActivityNewProductDetails.class);
				String pram = "3";
	            data.putExtra("type", 1);
	            // The fragment's hashCode as a string is the key for every DetailInfoBean map
	            // written below, and the same string travels in the intent as "hash_code".
	            data.putExtra("hash_code", String.valueOf(((FragmentMain_293)previousContext).hashCode()));
	            // Under that key the maps receive the parameter "3", the page index
	            // getPageIndex()+1, the product's flat position (row * 2 + cell index) and the
	            // type 10007.
	            DetailInfoBean.INSTANCE.setPramsMap(((FragmentMain_293)previousContext).hashCode()+"", pram);
	            //页面
	            DetailInfoBean.INSTANCE.setPageIdxsMap(String.valueOf(((FragmentMain_293)previousContext).hashCode()), ((FragmentMain_293)previousContext).getPageIndex()+1);
	            //位置
				DetailInfoBean.INSTANCE.setPosition(String.valueOf(((FragmentMain_293)previousContext).hashCode()), position * 2 + index);
	        	DetailInfoBean.INSTANCE.setType(String.valueOf(((FragmentMain_293)previousContext).hashCode()), 10007);
				mContext.startActivity(data);
                                // Cleared only after startActivity has returned, so the flag
                                // covers exactly one pass through this branch.
                                isClickWaterFallItem = false;
                            }
				break;
				
			// The three advert slots follow one pattern: count the click with buryingPoint(14,
			// slot), read the AdvertBean tag set at inflation and refreshed on every bind, and
			// jump with that slot index as the last argument.
			case R.id.pic_left: // 左边广告位
				Dao.getInstance().buryingPoint(14, 0);
				AdvertBean leftAdvertBean = (AdvertBean) v.getTag();
				
				TransferBean tBean = new TransferBean();
				tBean.setName(leftAdvertBean.getName());
				tBean.setFilters(leftAdvertBean.getFilters());
				tBean.setRefContent(leftAdvertBean.getRefContent());
				tBean.setType(Integer.parseInt(leftAdvertBean.getType()));
				Dao.getInstance().jumpNormalEntrance(
						mAct,tBean,
						-1,4,0);
				break;

			// Same as the left slot, but slot 1 for both the click count and the jump.
			case R.id.pic_center: // 中间广告位
				Dao.getInstance().buryingPoint(14, 1);
				
				AdvertBean centerAdvertBean = (AdvertBean) v.getTag();
				
				TransferBean centerBean = new TransferBean();
				
				centerBean.setName(centerAdvertBean.getName());
				centerBean.setFilters(centerAdvertBean.getFilters());
				centerBean.setRefContent(centerAdvertBean.getRefContent());
				centerBean.setType(Integer.parseInt(centerAdvertBean.getType()));
				
				Dao.getInstance().jumpNormalEntrance(
						mAct,centerBean,
						-1,4,1);
				break;						

			// Same as the left slot, but slot 2 for both the click count and the jump.
			case R.id.pic_right: // 右边广告位
				Dao.getInstance().buryingPoint(14, 2);
				
				AdvertBean rightAdvertBean = (AdvertBean) v.getTag();
				TransferBean rightBean = new TransferBean();
				
				rightBean.setName(rightAdvertBean.getName());
				rightBean.setFilters(rightAdvertBean.getFilters());
				rightBean.setRefContent(rightAdvertBean.getRefContent());
				rightBean.setType(Integer.parseInt(rightAdvertBean.getType()));
				Dao.getInstance().jumpNormalEntrance(
						mAct,rightBean,
						-1,4,2);
				break;						
			// The tag is the first OperationBean in the row's list, the only one the operation row
			// displays; it is refreshed on each bind.
			case R.id.operation_pic: // 运营位
				Dao.getInstance().buryingPoint(21, 0);
				
				// The bean's name, filters, reference content and numeric type are copied into the
				// TransferBean, following the same pattern as the fashion and advert branches.
				OperationBean bean = (OperationBean)v.getTag();
				
				TransferBean transferBean = new TransferBean();
				transferBean.setName(bean.getName());
				transferBean.setFilters(bean.getFilters());
				transferBean.setRefContent(bean.getRefContent());
				transferBean.setType(Integer.parseInt(bean.getType()));
				
				// This call passes the last argument as the string "0", whereas the fashion and
				// advert branches pass an int.
				Dao.getInstance().jumpNormalEntrance(
						mAct,transferBean,
						-1,5, "0");
				break;
			// The topics area carries no tag; a click records analytics and opens
			// ActivityNewSpecial.
			case R.id.ll_topics: // 发布
				MobclickAgent.onEvent(mContext, "Special");
				SPAnalyticTool.INSTANCE.addEvent("Special", "", "", "");
				Dao.getInstance().buryingPoint(18, 0);

				Intent TopicsIntent = new Intent(mContext, ActivityNewSpecial.class);
				mAct.startActivity(TopicsIntent);
				break;
			// The clearance area also carries no tag; a click records analytics and opens
			// ActivityWorthBuy.
			case R.id.ll_worthbuying: // 周末清仓
				SPAnalyticTool.INSTANCE.addEvent("Enter_SalesList", "", "", "");
				Dao.getInstance().buryingPoint(19, 0);

				Intent WorthBuyIntent = new Intent(mContext,ActivityWorthBuy.class);
				mAct.startActivity(WorthBuyIntent);

				break;
			}

		}
	};
	/**
	 * Computed once in the constructor and shared by every product picture through one
	 * LayoutParams per inflated product row.
	 */
	private int productPicWidth, productPicHeight;
	
	public AdapterMainHeaderList(Context context, Activity act) {
		super(context);
		this.mContext = context;
		this.mAct = act;
		// Half of the screen width left after subtracting ui_6_dip, then scaled by 472/354 for the
		// height. Example: a 1080 px screen with ui_6_dip at 18 px gives (1080-18)/2 = 531 wide
		// and 531*472/354 = 708 high.
		productPicWidth = (mContext.getResources().getDisplayMetrics().widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.ui_6_dip))/2;
		productPicHeight = productPicWidth*472/354;
	}

	/**
	 * Stored for the ITEM_TYPE_COMMEND row, which turns it into date, time and weekday text; until
	 * this is called sysTime is 0.
	 */
	public void setSystemTime(long time) {
		sysTime = time;
	}

	/**
	 * Must receive the FragmentMain_293 that hosts this list, because the product click casts it
	 * to that type.
	 */
	public void setPreviousContext(Fragment previousContext) {
		this.previousContext = previousContext;
	}

	/**
	 * The flags are tested in a fixed order and the first true one wins: enter, release, modelOne,
	 * fashion, newGoods, operation, advert, advertOld, product. A row with none set becomes
	 * ITEM_TYPE_COMMEND, so a bean with two flags set is shown as the earlier type in this chain.
	 */
	@Override
	public int getItemViewType(int position) {
		return getItem(position).isEnter() ? ITEM_TYPE_ENTER : getItem(position).isReleaseAndWorthBuying() ? ITEM_TYPE_RELEASE
				: getItem(position).isModelOne()?ITEM_TYPE_MODELONE:getItem(position).isFashion() ? ITEM_TYPE_FASHION : getItem(
						position).isNewGoods() ? ITEM_TYPE_NEWARRAVAL : getItem(position).isOperation() ? ITEM_TYPE_OPERATION: (getItem(position).isAdvert() ? ITEM_ADVERT: getItem(position).isAdvertOld()? ITEM_TYPE_ADVERT_OLD: (getItem(position).isProduct() ? ITEM_TYPE_PRODUCT:ITEM_TYPE_COMMEND));

	}

	/**
	 * Must stay greater than every value getItemViewType can return; the highest returned value is
	 * ITEM_TYPE_MODELONE (9).
	 */
	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}

	/**
	 * Works in three steps: take the holder from convertView's tag, or inflate the layout for this
	 * type and build the holder; then bind the row's data by type; then return the view. Only the
	 * holder matching the type is non-null, so each bind case uses just its own holder.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 EnterItem enterItem = null;
		 ReleaseItem releaseItem = null; // 发布与周末清仓
		 FashionItem fashionItem = null;
		 BrandItem brandItem = null;
		 RecommendItem recommendItem = null;
		 OperationItem operationItem = null;
		 AdvertItem advertItem = null;
		 ModelOneItem modelOneItem = null;
		 AdvertItemOld advertItemOld = null;
		 ProductItem productItem = null;
		final int type = getItemViewType(position);
		// ListView only hands back a convertView created for the same view type, so the tag cast
		// below matches the holder class built for that type in the inflate branch.
		if (convertView != null) {
			switch (type) {
			case ITEM_TYPE_ENTER:
				enterItem = (EnterItem) convertView.getTag();

				break;
				
			case ITEM_TYPE_RELEASE:
				releaseItem = (ReleaseItem) convertView.getTag();
				break;

			case ITEM_TYPE_FASHION:
				fashionItem = (FashionItem) convertView.getTag();
				break;

			case ITEM_TYPE_NEWARRAVAL:
				brandItem = (BrandItem) convertView.getTag();
				break;

			case ITEM_TYPE_COMMEND:
				recommendItem = (RecommendItem) convertView.getTag();
				break;
			case ITEM_TYPE_OPERATION:
			    operationItem = (OperationItem)convertView.getTag();
				break;
			
			case ITEM_ADVERT:
				advertItem = (AdvertItem)convertView.getTag();
				break;
			case ITEM_TYPE_ADVERT_OLD:
				advertItemOld = (AdvertItemOld)convertView.getTag();
				break;
			case ITEM_TYPE_PRODUCT:
				productItem = (ProductItem)convertView.getTag();
				break;
			
			case ITEM_TYPE_MODELONE:
			    modelOneItem = (ModelOneItem)convertView.getTag();
			    break;
			}
			
		} else {
			// Layouts are inflated with a null parent. Listeners and child adapters that do not
			// depend on the row are attached once here and survive recycling; data-dependent tags
			// are set again in the bind switch.
			switch (type) {
			case ITEM_TYPE_ENTER:

				convertView = View.inflate(mContext,R.layout.layout_enter_main, null);
				
				enterItem = new EnterItem();
				enterItem.enter_gridview = (GridView) convertView.findViewById(R.id.gridview_enter);
				// Each entrance row owns its own grid adapter; the bind step only swaps its data
				// with updateSet.
				enterItem.adapter_enter_gridview = new AdapterMainEnterGridView(mContext,mAct);
				
				enterItem.enter_gridview.setAdapter(enterItem.adapter_enter_gridview);

				convertView.setTag(enterItem);
				break;
				
			case ITEM_TYPE_RELEASE:
				convertView = View.inflate(mContext,R.layout.layout_topsandbuy_item, null);

				releaseItem = new ReleaseItem();
				releaseItem.ll_topics = (LinearLayout) convertView .findViewById(R.id.ll_topics);
				releaseItem.ll_worthbuying = (LinearLayout) convertView .findViewById(R.id.ll_worthbuying);
				releaseItem.ll_worthbuying_content = (LinearLayout) convertView.findViewById(R.id.ll_worthbuying_content);
				releaseItem.topic_pic = (ImageView) convertView .findViewById(R.id.topic_pic);
				releaseItem.worthbuying_pic = (ImageView) convertView .findViewById(R.id.worthbuying_pic);
				releaseItem.worthbuying_name = (TextView) convertView .findViewById(R.id.worthbuying_name);
				releaseItem.new_topis = (TextView) convertView .findViewById(R.id.new_topis);
				releaseItem.daily_worthbuying = (TextView) convertView.findViewById(R.id.daily_worthbuying);
				releaseItem.worthbuying_price = (TextView) convertView .findViewById(R.id.worthbuying_price);
				releaseItem.worthbuying_oldprice = (TextView) convertView.findViewById(R.id.worthbuying_oldprice);
				releaseItem.ll_topics.setOnClickListener(clickListener);
				releaseItem.ll_worthbuying.setOnClickListener(clickListener);
				
				convertView.setTag(releaseItem);
				break;

			case ITEM_TYPE_FASHION:
				convertView = View.inflate(mContext,
						R.layout.layout_fashiontrend_main, null);

				fashionItem = new FashionItem();
				fashionItem.ll_more_fashion = (LinearLayout) convertView .findViewById(R.id.ll_more_fashion);
				fashionItem.fashiontrend_horizontallistview = (HorizontalListView) convertView.findViewById(R.id.fashiontrend_horizontallistview);
				fashionItem.fashion_name = (TextView) convertView.findViewById(R.id.fashion_name);
				fashionItem.adapterFashionTrend = new AdapterFashionTrend(mContext);
				fashionItem.fashiontrend_horizontallistview.setAdapter(fashionItem.adapterFashionTrend);
				fashionItem.fashiontrend_horizontallistview.setOnItemClickListener(this);
				// Also set again on every bind further down, so a fashion view recycled for
				// another row does not keep the old MoreFashion.
				fashionItem.ll_more_fashion.setTag(getItem(position).getMoreFashion());
				
				fashionItem.ll_more_fashion.setOnClickListener(clickListener);
				convertView.setTag(fashionItem);
				break;

			case ITEM_TYPE_NEWARRAVAL:
				convertView = View.inflate(mContext,R.layout.layout_new_arraval_282, null);
				
				brandItem = new BrandItem();
				brandItem.ll_more_newarraval = (LinearLayout) convertView.findViewById(R.id.ll_more_newarraval);
				brandItem.newarraval_horizontallistview = (HorizontalListView) convertView.findViewById(R.id.newarraval_horizontallistview);
				
	            brandItem.adapterHorizontalListViewNewArraval = new AdapterHorizontalListViewNewArraval(mContext);
	            
	            brandItem.newarraval_name = (TextView)convertView.findViewById(R.id.newarraval_name);
	            
	            brandItem.newarraval_horizontallistview.setAdapter(brandItem.adapterHorizontalListViewNewArraval);
	            // The position received here is the index inside the horizontal list, not an
	            // adapter position. The handler scans the adapter from index 0 for the first row
	            // with isNewGoods() and reads that row's list, so with several new-goods rows
	            // every click resolves against the first one.
	            brandItem.newarraval_horizontallistview.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						int mPosition = -1;
						for(int i = 0;i< 100000;i++){
							if(getItem(i) != null && getItem(i).isNewGoods()){
								mPosition = i;
								break;
							}
						}
						if(mPosition != -1){
							// The clicked horizontal index selects the NewGoodsBean within that
							// row's list.
							NewGoodsBean mBean = getItem(mPosition)
									.getNewGoods().getList().get(position);
							
							//点击量统计
							Dao.getInstance().buryingPoint(17, position);
							MobclickAgent.onEvent(mContext,"NewGoods",mBean.getName());
							SPAnalyticTool.INSTANCE.addEvent("NewGoods", "", "", "");
							String name = mBean.getName();
							String type = mBean.getType();
							String refContent = mBean.getRefContent();
							String filters = mBean.getFilters();
								TransferBean transBean = new TransferBean();
								transBean.setName(name);
								transBean.setFilters(filters);
								// Only this jump marks the TransferBean with fromType "1", and it
								// uses the three-argument form of jumpNormalEntrance.
								transBean.setFromType("1");
								transBean.setRefContent(refContent);
								transBean.setType(Integer.parseInt(type));
								Dao.getInstance().jumpNormalEntrance(
										mAct,transBean,
										-1);
						}
						
					}
				});
				// The "more" link uses the shared clickListener branch for ll_more_newarraval,
				// which needs no tag.
				brandItem.ll_more_newarraval.setOnClickListener(clickListener);
				convertView.setTag(brandItem);
			
				break;

			// The recommendation header has no click handling; its text is filled from sysTime
			// during the bind step.
			case ITEM_TYPE_COMMEND:
				convertView = View.inflate(mContext,
						R.layout.layout_recommend_main, null);

				recommendItem = new RecommendItem();
				recommendItem.adapter_waterfall_time = (LinearLayout) convertView.findViewById(R.id.adapter_waterfall_time);
				recommendItem.adapter_main_day = (TextView) convertView.findViewById(R.id.adapter_main_day);
				recommendItem.adapter_main_week = (TextView) convertView.findViewById(R.id.adapter_main_week);
				recommendItem.adapter_main_month = (TextView) convertView.findViewById(R.id.adapter_main_month);
				recommendItem.adapter_main_hour = (TextView) convertView.findViewById(R.id.adapter_main_hour);
				convertView.setTag(recommendItem);

				break;
		    case ITEM_TYPE_OPERATION:
		    	convertView = View.inflate(mContext, R.layout.layout_operation_item, null);
		    	
		    	operationItem = new OperationItem();
		    	operationItem.operationPic =(ImageView)convertView.findViewById(R.id.operation_pic);
		    	// The operation row shows only element 0 of its list, so the list must not be
		    	// empty; the tag is set again on every bind.
		    	operationItem.operationPic.setTag(getItem(position).getOperation().getList().get(0));
		    	operationItem.operationPic.setOnClickListener(clickListener);
		    	convertView.setTag(operationItem);
				break;
			case ITEM_TYPE_ADVERT_OLD:
				convertView = View.inflate(mContext, R.layout.layout_advert_main_old, null);
				
				advertItemOld = new AdvertItemOld();
				advertItemOld.pic_left =(ImageView)convertView.findViewById(R.id.pic_left);
				advertItemOld.pic_center =(ImageView)convertView.findViewById(R.id.pic_center);
				advertItemOld.pic_right =(ImageView)convertView.findViewById(R.id.pic_right);
				advertItemOld.view_advert_devider = convertView.findViewById(R.id.view_advert_devider);
				advertItemOld.view_advert_devider2 = convertView.findViewById(R.id.view_advert_devider2);
				
				// The old advert layout expects at least three AdvertBeans, one per picture: 0
				// left, 1 centre, 2 right.
				advertItemOld.pic_left.setTag(getItem(position).getAdvert().getList().get(0));
				advertItemOld.pic_left.setOnClickListener(clickListener);
				advertItemOld.pic_center.setTag(getItem(position).getAdvert().getList().get(1));
				advertItemOld.pic_center.setOnClickListener(clickListener);
				advertItemOld.pic_right.setTag(getItem(position).getAdvert().getList().get(2));
				advertItemOld.pic_right.setOnClickListener(clickListener);
				
				convertView.setTag(advertItemOld);
				break;
			case ITEM_ADVERT:
				convertView = View.inflate(mContext,
						R.layout.layout_advert_main, null);

				advertItem = new AdvertItem();
				advertItem.advert_list = (HorizontalListView) convertView
						.findViewById(R.id.advert_list);
				// The groupId is passed in when the holder is built; later binds only change the
				// adapter's data, sizes and (for ModelOne) type-list index.
				advertItem.adapterAdvertList = new AdapterModel(mContext,getItem(position).getGroupId(),mAct);
				advertItem.advert_line = convertView.findViewById(R.id.advert_line);
				advertItem.advert_line_gary = convertView.findViewById(R.id.advert_line_gary);
				advertItem.advert_list.setAdapter(advertItem.adapterAdvertList);

				convertView.setTag(advertItem);
				break;
			case ITEM_TYPE_PRODUCT:
			    convertView = View.inflate(mContext,
                                            R.layout.layout_product_main, null);
			    productItem = new ProductItem();
			    // Index 0 is the left cell and 1 the right cell, matching the two-slot arrays in
			    // ProductItem.
			    int[] rootLayoutResIds = new int[]{R.id.list_item_left, R.id.list_item_right};
			    // One LayoutParams object sized from the constructor's productPicWidth and
			    // productPicHeight is given to both pictures.
			    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(productPicWidth, productPicHeight);
			    for(int i=0;i < rootLayoutResIds.length;i ++){
				productItem.item[i] = convertView.findViewById(rootLayoutResIds[i]);
				productItem.waterfall_desc[i] = (TextView) productItem.item[i]
								.findViewById(R.id.waterfall_desc);
				productItem.adapter_main_collection_num[i] = (TextView) productItem.item[i]
								.findViewById(R.id.adapter_main_collection_num);
				productItem.adapter_main_commmand_num[i] = (TextView) productItem.item[i]
								.findViewById(R.id.adapter_main_commmand_num);
				productItem.adapter_main_price[i] = (TextView) productItem.item[i]
								.findViewById(R.id.adapter_main_price);
				productItem.waterfall_brand_name[i] = (TextView) productItem.item[i]
								.findViewById(R.id.waterfall_brand_name);
				productItem.devider_line[i] = productItem.item[i].findViewById(R.id.devider_line);
				productItem.view_bottom_devider[i] = productItem.item[i].findViewById(R.id.view_bottom_devider);
				productItem.devider_center_line[i] = productItem.item[i].findViewById(R.id.devider_center_line);
				productItem.rl_content[i] = (RelativeLayout) productItem.item[i].findViewById(R.id.rl_content);
				productItem.waterfall_pic[i] = (ImageView) productItem.item[i].findViewById(R.id.waterfall_pic);
				productItem.waterfall_pic[i].setLayoutParams(params);
				productItem.waterfall_pic[i].setOnClickListener(clickListener);
			    }
			    convertView.setTag(productItem);
			    
			    break;
			// Modelone
			case ITEM_TYPE_MODELONE:
			    // ModelOne reuses layout_advert_main, which holds both the horizontal list and two
			    // three-picture blocks; the bind step shows only the part matching the model type.
			    modelOneItem = new ModelOneItem();
			    convertView = View.inflate(mContext,R.layout.layout_advert_main, null);
			    modelOneItem.advert_line = convertView.findViewById(R.id.advert_line);
			    modelOneItem.advert_line_gary = convertView.findViewById(R.id.advert_line_gary);
			    modelOneItem.model_advert_list = (HorizontalListView) convertView
							.findViewById(R.id.advert_list);
			    modelOneItem.adapterModel = new AdapterModel(mContext,getItem(position).getGroupId(),mAct);
			    modelOneItem.model_advert_list.setAdapter(modelOneItem.adapterModel);
			    
			    // 左边条目
			    modelOneItem.leftOne = (LinearLayout) convertView.findViewById(R.id.layout_advert_main_leftone);
			    // Child ids are looked up inside leftOne, so the same ids found later inside
			    // rightOne give a second, separate set of pictures.
			    modelOneItem.imageViewOne = (ImageView) modelOneItem.leftOne.findViewById(R.id.imageViewOne);
			    modelOneItem.imageViewTwo = (ImageView) modelOneItem.leftOne.findViewById(R.id.imageViewTwo);
			    modelOneItem.imageViewThree = (ImageView) modelOneItem.leftOne.findViewById(R.id.imageViewThree);
			    
			    // All six pictures share onCompletedListener, which tells the slots apart by view
			    // id only.
			    modelOneItem.imageViewOne.setOnClickListener(onCompletedListener);
			    modelOneItem.imageViewTwo.setOnClickListener(onCompletedListener);
			    modelOneItem.imageViewThree.setOnClickListener(onCompletedListener);
			    
			    // 右边条目
			    modelOneItem.rightOne = (LinearLayout) convertView.findViewById(R.id.layout_advert_main_rightone);
			    // The right block uses the same three ids as the left one, so imageViewFour, Five
			    // and Six are clicked as ids imageViewOne, Two and Three.
			    modelOneItem.imageViewFour = (ImageView) modelOneItem.rightOne.findViewById(R.id.imageViewOne);
			    modelOneItem.imageViewFive = (ImageView) modelOneItem.rightOne.findViewById(R.id.imageViewTwo);
			    modelOneItem.imageViewSix = (ImageView) modelOneItem.rightOne.findViewById(R.id.imageViewThree);
			    
			    modelOneItem.imageViewFour.setOnClickListener(onCompletedListener);
			    modelOneItem.imageViewFive.setOnClickListener(onCompletedListener);
			    modelOneItem.imageViewSix.setOnClickListener(onCompletedListener);
			    
			    convertView.setTag(modelOneItem);
			    break;
			}

		}

		// Binding runs on every call, for new and recycled views alike, so every field that varies
		// per row has to be written here.
		switch (type) {
		case ITEM_TYPE_ENTER:
			
			// Cell size for the entrance grid: screen width minus ui_20_dip and six ui_22_dip
			// gaps, split over five cells. Example: 1080 px with ui_20_dip at 30 px and ui_22_dip
			// at 33 px gives (1080-30-198)/5 = 170.
			final int enterPicHeight = (mContext.getResources().getDisplayMetrics().widthPixels 
					- mContext.getResources().getDimensionPixelSize(R.dimen.ui_20_dip)
					- mContext.getResources().getDimensionPixelSize(R.dimen.ui_22_dip)*6)
					/5;
			final int enterOrterViewHeightAtOneLine = enterPicHeight + mContext.getResources().getDimensionPixelSize(R.dimen.ui_27_dip);
			final int enterOrterViewHeightAtTwoLine = enterPicHeight*2 + mContext.getResources().getDimensionPixelSize(R.dimen.ui_57_dip);

			
			
			enterItem.adapter_enter_gridview.updateSet(getItem(position).getEntrance().getList());
			// More than five entries need the two-line height, five or fewer the one-line height.
			// Example: 6 entries with a cell of 170 give 340 plus ui_57_dip.
			int gridHeight = getItem(position).getEntrance().getList().size()>5?enterOrterViewHeightAtTwoLine:enterOrterViewHeightAtOneLine;
			enterItem.enter_gridview.getLayoutParams().height = gridHeight;

			break;
			
		case ITEM_TYPE_RELEASE:
			
			// Titles are written only when present, so an empty title leaves whatever text the
			// TextView already shows.
			if(getItem(position).getWorth() != null && !TextUtils.isEmpty(getItem(position).getWorth().getTitle())){
				
				releaseItem.daily_worthbuying.setText(getItem(position).getWorth().getTitle());
			}
			if(getItem(position).getReleases() != null && !TextUtils.isEmpty(getItem(position).getReleases().getTitle()))
				releaseItem.new_topis .setText(getItem(position).getReleases().getTitle());
				
			// The clearance block is shown only when getWorth() exists and its list has items;
			// otherwise it becomes INVISIBLE, which keeps its space in the layout.
			if(getItem(position).getWorth() != null && !getItem(position).getWorth().getList().isEmpty()){
				releaseItem.ll_worthbuying_content.setVisibility(View.VISIBLE);
				// Picture width is 110/720 of the screen and height keeps the 110:148 ratio.
				// Example: 1080 px gives 165 wide and 165*148/110 = 222 high.
				int worthbuying_pic_width = mContext.getResources().getDisplayMetrics().widthPixels*110/720;
				int worthbuying_pic_height = worthbuying_pic_width*148/110;
				releaseItem.worthbuying_pic.setLayoutParams(new LinearLayout.LayoutParams(worthbuying_pic_width,worthbuying_pic_height));
				// A random item is picked on each bind, so the same row can show a different
				// product every time it scrolls back into view.
				Random random = new Random();

				int worthBuyingNum = random
						.nextInt(getItem(position).getWorth().getList().size());

					// The image URL is built by Dao for the computed pixel size before it is
					// handed to the image loader.
					String worthBuyingUrl = Dao.getInstance().newBuildImageURL(getItem(position).getWorth().getList().get(worthBuyingNum).getPic(), worthbuying_pic_width,worthbuying_pic_height);
					ImageLoader.getInstance().displayImage(worthBuyingUrl,releaseItem.worthbuying_pic);
				
				WorthBuyingBean bean = getItem(position).getWorth().getList().get(worthBuyingNum);
				releaseItem.worthbuying_name.setText(bean.getBrandNameEN());
				// The shown price comes from Dao.getUserProductPrice and is inserted into the
				// list_price format string.
				String priceStr = Dao.getInstance().getUserProductPrice(bean);
				String priceStrFormat = mContext.getString(R.string.list_price,priceStr);
				releaseItem.worthbuying_price.setText(priceStrFormat);
				String price2 = bean.getMarketPrice();
				// priceStrFormat is reused to hold the formatted market price for the old-price
				// field.
				priceStrFormat = mContext.getString(R.string.list_price,bean.getMarketPrice());
				// Both prices are parsed as ints, so they must be whole-number strings; the
				// struck-through old price appears only when the market price is strictly higher
				// than the user price, and is hidden otherwise.
				if (Integer.parseInt(price2) > Integer.parseInt(priceStr)) {
					releaseItem.worthbuying_oldprice.setVisibility(View.VISIBLE);
					releaseItem.worthbuying_oldprice.setText(priceStrFormat);
					releaseItem.worthbuying_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 加横线
				}else{
					releaseItem.worthbuying_oldprice.setVisibility(View.GONE);
				}
			}else{
				releaseItem.ll_worthbuying_content.setVisibility(View.INVISIBLE);
			}
			// Topic picture is 498/720 of the screen with a 498:210 ratio. Example: 1080 px gives
			// 747 wide and 747*210/498 = 315 high; the topics container is 1080*510/720 = 765 wide
			// in the empty case.
			final int topic_pic_width = mContext.getResources().getDisplayMetrics().widthPixels*498/720;
			final int topic_pic_height = topic_pic_width*210/498;		
			
			final int ll_topic_width = mContext.getResources().getDisplayMetrics().widthPixels*510/720;

			if (getItem(position).getReleases() == null
					|| getItem(position).getReleases().getList().isEmpty()) {
				// With no release data the container gets a fixed width with wrapped height and
				// the picture shows the placeholder drawable.
				releaseItem.ll_topics.setLayoutParams(new LinearLayout.LayoutParams(ll_topic_width, LinearLayout.LayoutParams.WRAP_CONTENT));
				releaseItem.topic_pic.setImageResource(R.drawable.bg_260_square_null);

			} else {
				releaseItem.topic_pic.setVisibility(View.VISIBLE);
				// The picture is made one pixel taller than the requested image height.
				releaseItem.topic_pic.setLayoutParams(new LinearLayout.LayoutParams(topic_pic_width, topic_pic_height+1));
				String url = getItem(position).getReleases().getList().get(0).getPic();
				url = Dao.getInstance().newBuildImageURL(url, topic_pic_width,topic_pic_height);
				ImageLoader.getInstance().displayImage(url,releaseItem.topic_pic);

			}
			break;

		case ITEM_TYPE_FASHION:
			// A blank title keeps the current text; the list data and the MoreFashion tag are
			// replaced on every bind.
			if(!TextUtils.isEmpty(getItem(position).getFashion().getTitle()))
				fashionItem.fashion_name.setText(getItem(position).getFashion().getTitle());
			fashionItem.adapterFashionTrend.updateDataSet(getItem(position).getFashion().getList());
			fashionItem.ll_more_fashion.setTag(getItem(position).getMoreFashion());
			// The 226 factors cancel, leaving width*324/720. Example: 1080 px gives 486.
			int fashionListViewHeight = (((mContext.getResources().getDisplayMetrics().widthPixels*226*324)/226)/720);
			
			fashionItem.fashiontrend_horizontallistview.getLayoutParams().height = (fashionListViewHeight);
			break;
		case ITEM_TYPE_NEWARRAVAL:
          // Like the fashion row, a blank title keeps the current text.
          if(!TextUtils.isEmpty(getItem(position).getNewGoods().getTitle()))
              brandItem.newarraval_name.setText(getItem(position).getNewGoods().getTitle());
          brandItem.adapterHorizontalListViewNewArraval.updateDataSet(getItem(position).getNewGoods().getList());
          // Height is width*258/720 plus width*52/720 (the 226 and 112 factors cancel). Example:
          // 1080 px gives 387 + 78 = 465.
          int newArravalListViewHeight = (((mContext.getResources().getDisplayMetrics().widthPixels*226*258)/226)/720)+((mContext.getResources().getDisplayMetrics().widthPixels*112*52/112)/720);		
          brandItem.newarraval_horizontallistview.getLayoutParams().height = (newArravalListViewHeight);
        
			break;
		case ITEM_TYPE_COMMEND:
		    
		        // getDataString returns [year, month, day, hour, minute]; month and day are shown
		        // as "MM/" and "dd", time as "HH:mm", and the weekday comes from getWeek.
		        recommendItem.adapter_waterfall_time.setVisibility(View.VISIBLE);
		        String[] datas = getDataString(sysTime);
		        String month = datas[1];
		        recommendItem.adapter_main_month.setText(month + "/");
		        recommendItem.adapter_main_day.setText(datas[2]);
		        recommendItem.adapter_main_hour.setText(datas[3] + ":" + datas[4]);
		        recommendItem.adapter_main_week.setText(getWeek(sysTime));
		    break;
		case ITEM_TYPE_OPERATION:
			// Full display width from GlobalUtils (index 0), height 180/720 of it. Example: 1080
			// px gives 270.
			final int operation_pic_width = GlobalUtils.getDisplayMetrics(mAct)[0];
			final int operation_pic_height = operation_pic_width*180/720;		
			operationItem.operationPic.setLayoutParams(new LinearLayout.LayoutParams(operation_pic_width,operation_pic_height));
			// Unlike the release row, the operation picture URL goes to the loader without
			// Dao.newBuildImageURL.
			ImageLoader.getInstance().displayImage(getItem(position).getOperation().getList().get(0).getPic(), operationItem.operationPic);
			operationItem.operationPic.setTag(getItem(position).getOperation().getList().get(0));
			break;
			
		case ITEM_TYPE_ADVERT_OLD:
				
			// Three equal pictures with two ui_3_dip dividers across the screen, height 236:122.
			// Example: 1080 px with ui_3_dip at 9 px gives (1080-18)/3 = 354 wide and 354*122/236
			// = 183 high, the dividers taking the same height.
			final int viewWidth = mContext.getResources().getDimensionPixelSize(R.dimen.ui_3_dip);
			final int picWidth = (mContext.getResources().getDisplayMetrics().widthPixels*1 - viewWidth*2)/3;
			final int picHeight = picWidth*122/236;
		   
			advertItemOld.pic_left.setLayoutParams(new LinearLayout.LayoutParams(picWidth,picHeight));
			advertItemOld.pic_center.setLayoutParams(new LinearLayout.LayoutParams(picWidth,picHeight));
			advertItemOld.pic_right.setLayoutParams(new LinearLayout.LayoutParams(picWidth,picHeight));
			advertItemOld.view_advert_devider.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, picHeight));
			advertItemOld.view_advert_devider2.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, picHeight));
			ImageLoader.getInstance().displayImage(getItem(position).getAdvert().getList().get(0).getPic(), advertItemOld.pic_left);
			
			ImageLoader.getInstance().displayImage(getItem(position).getAdvert().getList().get(1).getPic(), advertItemOld.pic_center);
			
			ImageLoader.getInstance().displayImage(getItem(position).getAdvert().getList().get(2).getPic(), advertItemOld.pic_right);
			// The tags are set again so that a recycled old-advert view opens this row's adverts.
			advertItemOld.pic_left.setTag(getItem(position).getAdvert().getList().get(0));
			advertItemOld.pic_center.setTag(getItem(position).getAdvert().getList().get(1));
			advertItemOld.pic_right.setTag(getItem(position).getAdvert().getList().get(2));
		
			break;
			
		case ITEM_ADVERT:
		    AdvertBean290 advertBean = getItem(position).getAdvert290();
		    // isHideLine swaps the coloured line for the grey one; in the ModelOne row the same
		    // flag hides both lines.
		    if (advertBean.isHideLine()) {
		        advertItem.advert_line.setVisibility(View.GONE);
		        advertItem.advert_line_gary.setVisibility(View.VISIBLE);
		    } else {
		        advertItem.advert_line.setVisibility(View.VISIBLE);
		        advertItem.advert_line_gary.setVisibility(View.GONE);
		    }
		    // Width and height arrive as strings; width is a divisor at the end of the height
		    // formula and must not be 0.
		    int advertWidth = Integer.parseInt(advertBean.getWidth());
		    int advertHeight = Integer.parseInt(advertBean.getHeight());
		    // The item count and size go to AdapterModel before its data so that it can size its
		    // cells.
		    advertItem.adapterAdvertList.setPicWidthAndHeight(advertBean.getModel().size(), advertWidth, advertHeight);
		    advertItem.adapterAdvertList.updateDataSet(advertBean.getModel());
		    // Each cell is (screen - ui_2_dip*(n-1))/n wide and the list height keeps the advert
		    // ratio; n must be at least 1. Example: 1080 px, ui_2_dip at 6 px, 3 models at 360x240
		    // give (1080-12)/3 = 356 and 356*240/360 = 237.
		    int advertListViewHeight = (mContext.getResources().getDisplayMetrics().widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.ui_2_dip) * (advertBean.getModel().size()-1))/advertBean.getModel().size()*advertHeight/advertWidth;
		    advertItem.advert_list.getLayoutParams().height = advertListViewHeight;
			break;
		case ITEM_TYPE_PRODUCT:
		    // Entries fill cell 0 then cell 1; the holder arrays have two slots, so the product
		    // list may hold at most two entries, and a null entry renders as an empty cell.
		    int index = 0;
		    for(ListProductBean listbean : getItem(position).getProductList()){
			fillData2ItemView(listbean, productItem, index, position);
			index ++;
		    }
		    break;
		case ITEM_TYPE_MODELONE:
		    // The model type string picks the layout: "1" to "5" use the horizontal list, "100"
		    // the left three-picture block, "101" the right block; any other value leaves
		    // visibility as the previous bind of this view set it.
		    String modelType = getItem(position)
				    .getModelOneItemBean().getType();
		    ModelOneListBean modelOneListBean = getItem(position)
					    .getModelOneItemBean();
		    final ArrayList<ModelBean> modelList = getItem(position)
					    .getModelOneItemBean().getModel();
		    // isHideLine hides both lines here; otherwise only the coloured line shows.
		    if(modelOneListBean.isHideLine()){
			modelOneItem.advert_line.setVisibility(View.GONE);
			modelOneItem.advert_line_gary.setVisibility(View.GONE);
		    }else{
			modelOneItem.advert_line.setVisibility(View.VISIBLE);
			modelOneItem.advert_line_gary.setVisibility(View.GONE);
		    }
		    switch (modelType) {
		    case "1":
		    case "2":
		    case "3":
		    case "4":
		    case "5":
				// The type-list index lets AdapterModel identify which ModelOne row its cells
				// belong to.
				modelOneItem.adapterModel.setTypeListIndex(getItem(position).getTypeListIndex());
				modelOneItem.model_advert_list.setVisibility(View.VISIBLE);
				modelOneItem.leftOne.setVisibility(View.GONE);
				modelOneItem.rightOne.setVisibility(View.GONE);
				int width = Integer.parseInt(modelOneListBean.getModel().get(0).getWidth());
				    int height = Integer.parseInt(modelOneListBean.getModel().get(0).getHeight());
				    // A zero width stops the case before any data or height is set, so the list
				    // keeps what a previous bind gave it; a zero height is not caught and gives a
				    // zero-height list.
				    if (width == 0) break;
				    modelOneItem.adapterModel.setPicWidthAndHeight(modelOneListBean.getModel().size(), width, height);
				    modelOneItem.adapterModel.updateDataSet(modelOneListBean.getModel());
				    // Same cell formula as the advert row, using the first model's width and
				    // height for every cell.
				    int listViewHeight = (mContext.getResources().getDisplayMetrics().widthPixels - mContext.getResources().getDimensionPixelSize(R.dimen.ui_2_dip) * (modelOneListBean.getModel().size()-1))/modelOneListBean.getModel().size()*height/width;
				    modelOneItem.model_advert_list.getLayoutParams().height = listViewHeight;
				break;
			case "100":
				// The type-list index stored under key_tag_integer is read by onCompletedListener
				// to build the position string it passes on.
				modelOneItem.imageViewOne.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
				modelOneItem.imageViewTwo.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
				modelOneItem.imageViewThree.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
				modelOneItem.model_advert_list.setVisibility(View.GONE);
				modelOneItem.leftOne.setVisibility(View.VISIBLE);
				modelOneItem.rightOne.setVisibility(View.GONE);
				// A "0" width or height on model 0 hides the coloured line and skips sizing, image
				// loading and bean tags, leaving the pictures as they were.
				if("0".equals(modelList.get(0).getWidth()) || "0".equals(modelList.get(0).getHeight())){
					modelOneItem.advert_line.setVisibility(View.GONE);
					break;
				}
				    int width1 = Integer.parseInt(modelList.get(0).getWidth());
				    int height1 = Integer.parseInt(modelList.get(0).getHeight());
				    final int viewWidth1 = mContext.getResources().getDimensionPixelSize(R.dimen.ui_2_dip);
				    // One large picture on the left and two stacked small ones, each half the
				    // screen minus ui_2_dip. Example: 1080 px, ui_2_dip at 6 px, model 0 at
				    // 540x720 give width 537, large height 537*720/540 = 716 and small height
				    // (716-6)/2 = 355.
				    final int picWidth1 = (mContext.getResources().getDisplayMetrics().widthPixels*1 - viewWidth1)/2;
				    final int picBigHeight1 = picWidth1*height1/width1;
				    final int picHeight1 = (picBigHeight1 - mContext.getResources().getDimensionPixelSize(R.dimen.ui_2_dip))/2;
					modelOneItem.imageViewOne.setLayoutParams(new LinearLayout.LayoutParams(picWidth1,picBigHeight1));
					modelOneItem.imageViewTwo.setLayoutParams(new LinearLayout.LayoutParams(picWidth1,picHeight1));
					modelOneItem.imageViewThree.setLayoutParams(new LinearLayout.LayoutParams(picWidth1,picHeight1));
					// Models 0, 1 and 2 go to the large, upper and lower pictures in that order;
					// at least three models are required.
					ImageLoader.getInstance().displayImage(modelList.get(0).getPic(), modelOneItem.imageViewOne);
					ImageLoader.getInstance().displayImage(modelList.get(1).getPic(), modelOneItem.imageViewTwo);
					ImageLoader.getInstance().displayImage(modelList.get(2).getPic(), modelOneItem.imageViewThree);
				modelOneItem.imageViewOne.setTag(modelList.get(0));
				modelOneItem.imageViewTwo.setTag(modelList.get(1));
				modelOneItem.imageViewThree.setTag(modelList.get(2));
				break;
			// Mirror of "100": sizes come from model 1, which is shown in imageViewSix, the large
			// picture at the bottom of the right block.
			case "101":
				modelOneItem.imageViewFour.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
				modelOneItem.imageViewFive.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
				modelOneItem.imageViewSix.setTag(R.string.key_tag_integer, getItem(position).getTypeListIndex());
				modelOneItem.model_advert_list.setVisibility(View.GONE);
				modelOneItem.leftOne.setVisibility(View.GONE);
				modelOneItem.rightOne.setVisibility(View.VISIBLE);
				if("0".equals(modelList.get(1).getWidth()) || "0".equals(modelList.get(1).getHeight())){
					modelOneItem.advert_line.setVisibility(View.GONE);
					break;
				}
				    int width2 = Integer.parseInt(modelList.get(1).getWidth());
				    int height2 = Integer.parseInt(modelList.get(1).getHeight());
				    final int viewWidth2 = mContext.getResources().getDimensionPixelSize(R.dimen.ui_2_dip);
				    final int picWidth2 = (mContext.getResources().getDisplayMetrics().widthPixels*1 - viewWidth2)/2;
				    final int picBigHeight2 = picWidth2*height2/width2;
				    final int picHeight2 = (picBigHeight2 - mContext.getResources().getDimensionPixelSize(R.dimen.ui_2_dip))/2;
					// Four and Five are the small pictures and Six the large one, so the large
					// picture sits after the two small ones.
					modelOneItem.imageViewFour.setLayoutParams(new LinearLayout.LayoutParams(picWidth2,picHeight2));
					modelOneItem.imageViewFive.setLayoutParams(new LinearLayout.LayoutParams(picWidth2,picHeight2));
					modelOneItem.imageViewSix.setLayoutParams(new LinearLayout.LayoutParams(picWidth2,picBigHeight2));
					// Model 0 goes to Four, model 1 to Six and model 2 to Five; the tags below
					// follow the same mapping so clicks open the bean that is shown.
					ImageLoader.getInstance().displayImage(modelList.get(0).getPic(), modelOneItem.imageViewFour);
					ImageLoader.getInstance().displayImage(modelList.get(1).getPic(), modelOneItem.imageViewSix);
					ImageLoader.getInstance().displayImage(modelList.get(2).getPic(), modelOneItem.imageViewFive);
				modelOneItem.imageViewFour.setTag(modelList.get(0));
				modelOneItem.imageViewSix.setTag(modelList.get(1));
				modelOneItem.imageViewFive.setTag(modelList.get(2));
				break;
		    }
		    break;
		}
		return convertView;
	}

	/**
	 * A null bean collapses the cell; otherwise every part is first made visible and blanked so
	 * that a recycled cell previously collapsed or showing another product starts clean, and
	 * fillItemViewWithData then writes the new values.
	 */
	protected void fillData2ItemView(ListProductBean bean, ProductItem holder, int index, int position) {
	    if(bean == null){
		fillItemViewWithNullData(holder, index);
	    }else{
		// The cell container gets the bean plus the same position and index tags that
		// fillItemViewWithData puts on the picture; the click handler reads the picture's tags.
		holder.item[index].setTag(bean);
		holder.item[index].setTag(R.string.key_tag_integer, position);
		holder.item[index].setTag(R.string.key_tag_object, index);
		holder.waterfall_brand_name[index]
						.setVisibility(View.VISIBLE);
		holder.adapter_main_price[index]
						.setVisibility(View.VISIBLE);
		holder.adapter_main_commmand_num[index]
						.setVisibility(View.VISIBLE);
		holder.adapter_main_collection_num[index]
						.setVisibility(View.VISIBLE);
		holder.waterfall_desc[index]
						.setVisibility(View.VISIBLE);
		holder.devider_line[index]
						.setVisibility(View.VISIBLE);
		holder.view_bottom_devider[index]
						.setVisibility(View.VISIBLE);
		holder.devider_center_line[index]
						.setVisibility(View.VISIBLE);
		holder.rl_content[index]
						.setVisibility(View.VISIBLE);
		
		holder.waterfall_brand_name[index].setText("");
		holder.adapter_main_price[index].setText("");
		holder.adapter_main_commmand_num[index].setText("");
		holder.adapter_main_collection_num[index].setText("");
		holder.waterfall_desc[index].setText("");
		// The placeholder shows until the image loader replaces it with the product picture.
		holder.waterfall_pic[index].setImageResource(R.drawable.bg_260_square_null);
		holder.waterfall_pic[index]
						.setVisibility(View.VISIBLE);
		
		fillItemViewWithData(bean, holder, index, position);
		
	    }
	}

	/**
	 * Shows the brand, collections and comments fields only when non-empty and hides them
	 * otherwise, then always sets the price, picture and product name.
	 */
	private void fillItemViewWithData(ListProductBean bean,
	        ProductItem holder, int index, int position) {
	    if (!TextUtils.isEmpty(bean.getBrandNameEN())) {
		holder.waterfall_brand_name[index]
						.setVisibility(View.VISIBLE);
		holder.waterfall_brand_name[index].setText(bean
						.getBrandNameEN());

	    } else {
		holder.waterfall_brand_name[index]
						.setVisibility(View.GONE);
	    }
	    if (!TextUtils.isEmpty(bean.getCollections())) {
		holder.adapter_main_collection_num[index]
						.setVisibility(View.VISIBLE);
		holder.adapter_main_collection_num[index]
						.setText("" + bean.getCollections());
	    } else {
		holder.adapter_main_collection_num[index]
						.setVisibility(View.GONE);
	    }
	    if (!TextUtils.isEmpty(bean.getComments())) {
		holder.adapter_main_commmand_num[index]
						.setVisibility(View.VISIBLE);
		holder.adapter_main_commmand_num[index].setText(""
						+ bean.getComments());
	    } else {
		holder.adapter_main_commmand_num[index]
						.setVisibility(View.GONE);
	    }
	    // The price is chosen by Dao.getUserProductPrice and inserted into the list_price format
	    // string.
	    String priceStr = Dao
					    .getInstance().getUserProductPrice(bean);
	    String priceStrFormat = mContext.getString(
					    R.string.list_price, priceStr);
	    holder.adapter_main_price[index].setText(priceStrFormat);

	    // The scene picture is preferred; when it is empty the product's plain picture is used.
	    String picSource = TextUtils.isEmpty(bean.getScenePic()) ? bean
					    .getPic() : bean.getScenePic();

	    // A fixed 340x452 image is requested from Dao regardless of the on-screen picture size.
	    ImageLoader.getInstance().displayImage(
					    Dao.getInstance().newBuildImageURL(
									    picSource, 340, 452),
					    holder.waterfall_pic[index]);
	    holder.waterfall_desc[index].setText(bean
					    .getProductName());
	    // These two tags are exactly what the waterfall_pic click branch unboxes: the cell index
	    // and the adapter position.
	    holder.waterfall_pic[index].setTag(
					    R.string.key_tag_object, index);
	    holder.waterfall_pic[index].setTag(
					    R.string.key_tag_integer, position);
	}

	/**
	 * Collapses one cell: its content views go GONE, its tag is cleared and the container shows
	 * the product_list_devider_line colour, so a one-product row shows a coloured empty half.
	 */
	private void fillItemViewWithNullData(ProductItem holder, int index) {
	    holder.item[index].setTag(null);
	    holder.item[index]
					    .setBackgroundResource(R.color.product_list_devider_line);
	    holder.waterfall_pic[index]
					    .setVisibility(View.GONE);
	    holder.devider_line[index]
					    .setVisibility(View.GONE);
	    holder.view_bottom_devider[index]
					    .setVisibility(View.GONE);
	    holder.devider_center_line[index]
					    .setVisibility(View.GONE);
	    holder.rl_content[index].setVisibility(View.GONE);
	    holder.waterfall_brand_name[index]
					    .setVisibility(View.GONE);
	    holder.adapter_main_price[index]
					    .setVisibility(View.GONE);
	    holder.adapter_main_commmand_num[index]
					    .setVisibility(View.GONE);
	    holder.adapter_main_collection_num[index]
					    .setVisibility(View.GONE);
	    holder.waterfall_desc[index].setVisibility(View.GONE);
	}

	/**
	 * Holder for the entrance row: the grid and the adapter created for it at inflation.
	 */
	private class EnterItem {
		 AdapterMainEnterGridView adapter_enter_gridview;
		 GridView enter_gridview;
	}

	/**
	 * Holder for the topics-and-clearance row; the two LinearLayouts are click targets, the rest
	 * is filled on bind.
	 */
	private class ReleaseItem {
		LinearLayout ll_topics, ll_worthbuying,ll_worthbuying_content;
		TextView worthbuying_name, new_topis, daily_worthbuying;
		ImageView topic_pic, worthbuying_pic;
		TextView worthbuying_price;
		TextView worthbuying_oldprice;
	}

	/**
	 * Holder for the fashion row; the horizontal list reports clicks to this adapter's
	 * onItemClick.
	 */
	private class FashionItem {
		AdapterFashionTrend adapterFashionTrend;
		TextView fashion_name;
		LinearLayout ll_more_fashion;
		HorizontalListView fashiontrend_horizontallistview;
	}

	/**
	 * Holder for the new-arrivals row; its horizontal list has the anonymous listener that
	 * resolves clicks through the first new-goods row.
	 */
	private class BrandItem {
		AdapterHorizontalListViewNewArraval adapterHorizontalListViewNewArraval;
		LinearLayout ll_more_newarraval;
		HorizontalListView newarraval_horizontallistview;
		TextView newarraval_name;
	}

	/**
	 * Holder for the recommendation header that shows the formatted system time.
	 */
	private class RecommendItem {
		LinearLayout adapter_waterfall_time;
		TextView adapter_main_day, adapter_main_week, adapter_main_month,
				adapter_main_hour;
		View time_devider,time_devider_white;
	}
	
	/**
	 * Holder for the operation row's single full-width picture.
	 */
	private class OperationItem{
		ImageView operationPic;
	}
	
	/**
	 * Holder for the newer advert row, a horizontal list backed by AdapterModel.
	 */
	private class AdvertItem{
		View advert_line,advert_line_gary;
		HorizontalListView advert_list;
		AdapterModel adapterAdvertList;
	}
	
	/**
	 * Holder for the old three-slot advert row with its two dividers.
	 */
	private class AdvertItemOld{
	    ImageView pic_left,pic_center,pic_right;
	    View view_advert_devider,view_advert_devider2;
	}
	
	/**
	 * Holder for the ModelOne row; only one of model_advert_list, leftOne and rightOne is visible
	 * after a bind for a known type.
	 */
	private class ModelOneItem{
	    View advert_line,advert_line_gary;
	    HorizontalListView model_advert_list;
	    LinearLayout leftOne,rightOne;
	    ImageView imageViewOne,imageViewTwo,imageViewThree,imageViewFour,imageViewFive,imageViewSix;
	    AdapterModel adapterModel;
	}
	
	/**
	 * Each array has a slot per cell: 0 for the left product and 1 for the right.
	 */
	private class ProductItem{
	    View[] item = new View[2];
	    TextView[] waterfall_desc = new TextView[2];
	    TextView[] adapter_main_collection_num = new TextView[2];
	    TextView[] adapter_main_commmand_num = new TextView[2];
	    TextView[] adapter_main_price = new TextView[2];
	    TextView[] waterfall_brand_name = new TextView[2];
	    ImageView[] waterfall_pic = new ImageView[2];
	    View[] devider_line = new View[2];
	    View[] view_bottom_devider = new View[2];
	    View[] devider_center_line = new View[2];
	    RelativeLayout[] rl_content = new RelativeLayout[2];
	}
	
		// ModelOne的三个点击事件
		OnClickListener onCompletedListener = new OnClickListener() {
			
			// Only three ids are handled because both blocks reuse them; the last argument is
			// (typeListIndex+1)+"|"+slot, where slot is 1, 2 or 3 by id. Example: typeListIndex 2
			// on the second picture gives "3|2".
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.imageViewOne:
					ModelBean bean = (ModelBean) v.getTag();
					TransferBean transferBean = new TransferBean();
					transferBean.setName(bean.getName());
					transferBean.setFilters(bean.getFilters());
					transferBean.setRefContent(bean.getRefContent());
					transferBean.setType(Integer.parseInt(bean.getType()));
					// The Integer tag comes from the "100" or "101" bind; a picture from the
					// layout that was never bound for either type has no such tag.
					int typeListIndex = (Integer) v.getTag(R.string.key_tag_integer);
					Dao.getInstance().jumpNormalEntrance(mAct, transferBean, -1,4,typeListIndex+1+"|"+1);
					break;
				case R.id.imageViewTwo:
					ModelBean bean1 = (ModelBean) v.getTag();
					TransferBean transferBean1 = new TransferBean();
					transferBean1.setName(bean1.getName());
					transferBean1.setFilters(bean1.getFilters());
					transferBean1.setRefContent(bean1.getRefContent());
					transferBean1.setType(Integer.parseInt(bean1.getType()));
					int typeListIndex1 = (Integer) v.getTag(R.string.key_tag_integer);
					Dao.getInstance().jumpNormalEntrance(mAct, transferBean1, -1,4,typeListIndex1+1+"|"+2);
					break;
				case R.id.imageViewThree:
					ModelBean bean2 = (ModelBean) v.getTag();
					TransferBean transferBean2 = new TransferBean();
					transferBean2.setName(bean2.getName());
					transferBean2.setFilters(bean2.getFilters());
					transferBean2.setRefContent(bean2.getRefContent());
					transferBean2.setType(Integer.parseInt(bean2.getType()));
					int typeListIndex2 = (Integer) v.getTag(R.string.key_tag_integer);
					Dao.getInstance().jumpNormalEntrance(mAct, transferBean2, -1,4,typeListIndex2+1+"|"+3);
					break;
				}
			}
		};

		/**
		 * Handles clicks in the fashion horizontal list; position is the index inside that list,
		 * not an adapter position.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//点击fashion的item事件
			int mPosition = -1;
			// Scans from index 0 for the first row with isFashion(), so with several fashion rows
			// every click resolves against the first.
			for(int i = 0;i< 100000;i++){
				if(getItem(i) != null){
					if(getItem(i).isFashion()){
						mPosition = i;
						break;
					}
				}
			}
			if(mPosition != -1){
				// The clicked index selects the FashionBean, and the same index is passed to
				// buryingPoint and as the jump's last argument.
				FashionBean mBean = getItem(mPosition)
						.getFashion().getList().get(position);
				String name = mBean.getName();		
				Dao.getInstance().buryingPoint(20, position);
				
				MobclickAgent.onEvent(mContext,"FashionTrends",mBean.getName());
				SPAnalyticTool.INSTANCE.addEvent("FashionTrends_Web", "", "", "");
				SPAnalyticTool.INSTANCE.addEvent("FashionTrends", position+"", "",name );
				String type = mBean.getType();
				String refContent = mBean.getRefContent();
				String filters = mBean.getFilters();
				TransferBean transBean = new TransferBean();
				transBean.setName(name);
				transBean.setFilters(filters);
				transBean.setRefContent(refContent);
				transBean.setType(Integer.parseInt(type));
				Dao.getInstance().jumpNormalEntrance(
						mAct,transBean,
						-1,3,position);
			}
		}
		
		
	// //////////////////////////////////////////////////////////////////////////////////////////
	//
	// 取动态的时间
	//
	// //////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 将日期拆分为年、月、日、时、分
	 */
	private String[] getDataString(long time) {
		// The pattern puts a dash between every field, so the split gives exactly five zero-padded
		// strings: year, month, day, hour, minute, in the device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm",
				Locale.CHINESE);
		return dateFormat.format(new Date(time)).split("-");
	}

	/**
	 * 获取当前日期是星期几<br>
	 * 
	 * @param time
	 * @return 当前日期是星期几
	 */
	private String getWeek(long time) {

		// The full weekday name is formatted in the Chinese locale and mapped to a display string:
		// the first of the numone to numsix resources found in the name picks the matching zhouyi
		// to zhouliu resource.
		Date date = new Date(time);

		SimpleDateFormat dateFm = new SimpleDateFormat("EEEE", Locale.CHINESE);
		String week = dateFm.format(date);
		if (week.contains(mContext.getString(R.string.numone))) {
			week = mContext.getString(R.string.zhouyi);
		} else if (week.contains(mContext.getString(R.string.numtwo))) {
			week = mContext.getString(R.string.zhouer);
		} else if (week.contains(mContext.getString(R.string.numthree))) {
			week = mContext.getString(R.string.zhousan);
		} else if (week.contains(mContext.getString(R.string.numfour))) {
			week = mContext.getString(R.string.zhousi);
		} else if (week.contains(mContext.getString(R.string.numfive))) {
			week = mContext.getString(R.string.zhouwu);
		} else if (week.contains(mContext.getString(R.string.numsix))) {
			week = mContext.getString(R.string.zhouliu);
		} else {
			// A name containing none of the six number resources maps to zhouri.
			week = mContext.getString(R.string.zhouri);
		}
		return week;
	}

	
}
