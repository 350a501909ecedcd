/*
 * Binds a list of NewProductsProductBean rows to four row layouts: a banner gallery, a
 * three-product row in a horizontal or vertical arrangement, and a two-product row.
 * getItemViewType picks the layout from flags on each bean. getView inflates that layout once,
 * keeps its child views in a holder stored as the view tag, and refills text, prices and images on
 * every bind. All clicks inside rows go to one listener that reads the row position from the
 * clicked view's tag and opens a brand entry, a product list, product details, a web view, or the
 * login/collect flow. gallery_index is shared by binding, the gallery selection listener and
 * galleryShowNext, so the banner position survives rebinds.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.account.ActivityLogin;
import com.ixmezo.activity.common.ActivityWebView;
import com.ixmezo.activity.product.ActivityNewProductList;
import com.ixmezo.activity.product.ActivityProductDetails;
import com.ixmezo.bean.PriceBean;
import com.ixmezo.bean.TransferBean;
import com.ixmezo.bean.stroll.NewProductsProductBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.fragment.FragmentNewProducts;
import com.ixmezo.utils.GlobalUtils;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;
import com.tool.ui.view.ImageIndicatorView;
import com.tool.ui.view.SlowFlipGallery;
import com.umeng.analytics.MobclickAgent;

/**
 * getItem and getContext, used throughout, come from the ImageLoadAdapter base; row images
 * themselves are loaded directly through ImageLoader.
 */
public class AdapterNewProducts extends ImageLoadAdapter<NewProductsProductBean, Extra> {
	
	/**
	 * Used to inflate layouts, read string resources and start activities from row clicks.
	 */
	private Context context;
	/**
	 * Used for screen metrics, for jumpNormalEntrance and for startActivityForResult in the login
	 * flow.
	 */
	private Activity activity;
	/**
	 * Reused scratch object: convertPriceBean overwrites it with one product's prices right before
	 * getUserProductPrice reads it, so each price must be computed straight after its own
	 * convertPriceBean call.
	 */
	private PriceBean priceBean;
	
	private LayoutInflater inflater;
	
	/**
	 * ListView requires view types in the range 0 to getViewTypeCount() - 1, so these four values
	 * must stay 0..3 and ITEM_TYPE_COUNT must equal how many there are.
	 */
	private final int TYPE_GALLERY = 0;
	private final int TYPE_THREE_HORIZONTAL = 1;
	private final int TYPE_THREE_VERTICAL = 2;
	private final int TYPE_DOUBLE = 3;
	private final int ITEM_TYPE_COUNT = 4;
	
	/**
	 * Index of the banner currently shown; written by the selection listener and galleryShowNext,
	 * read and clamped when the gallery row is bound.
	 */
	private int gallery_index = 0;

	/**
	 * Fragment that handles a collect click from a logged-in user; when it is not a
	 * FragmentNewProducts, such a click only records the analytics event.
	 */
	private Fragment previousContext;
	
	public AdapterNewProducts(Context ctx ,Activity act) {
		super(ctx,"",true,R.color.bg_null, R.color.bg_null);
		 
		context = ctx;
		activity = act;
		inflater = LayoutInflater.from(context);
		priceBean = new PriceBean();

	}

	public void setPreviousContext(Fragment previousContext) {
		this.previousContext = previousContext;
	}

	/**
	 * Returns the row view for position, reusing convertView when given; the holder cast is sound
	 * only because ListView recycles views per view type.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GalleryItem galleryItem = null;
		ThreeHorItem threeHorItem = null;
		ThreeVerItem threeVerItem = null;
		DoubleItem doubleItem = null;
		// Screen width in pixels, the base for every fixed image size set while inflating below.
		final int scr_w = GlobalUtils.getDisplayMetrics(activity)[0];
		
		int type = getItemViewType(position);
		// A recycled view already carries the holder for this type in its tag, so only the
		// matching holder variable is filled; the others stay null and are never used for this
		// type.
		if (null != convertView) {
			switch (type) {
			case TYPE_GALLERY:
				galleryItem = (GalleryItem) convertView.getTag();
				break;
			case TYPE_THREE_HORIZONTAL:
				threeHorItem = (ThreeHorItem) convertView.getTag();
				break;
			case TYPE_THREE_VERTICAL:
				threeVerItem = (ThreeVerItem) convertView.getTag();
				break;
			case TYPE_DOUBLE:
				doubleItem = (DoubleItem) convertView.getTag();
				break;
			default:
				break;
			}
		}else{
			
			switch(type){
			case TYPE_GALLERY:
				convertView = inflater.inflate(R.layout.adapter_gallery_view, null);
				galleryItem = new GalleryItem();
				galleryItem.gallery = (SlowFlipGallery)convertView.findViewById(R.id.topics);
				// Each gallery row owns its own child adapter; its data is replaced on every bind
				// further down.
				galleryItem.adapter = new AdapterNewProductsGallery(context, activity);
				galleryItem.gallery.setAdapter(galleryItem.adapter);
				
				galleryItem.gallery.setOnItemSelectedListener(gallerySelectedListener);
				galleryItem.gallery.setOnItemClickListener(galleryItemClickListener);
				
				galleryItem.indicatorView = (ImageIndicatorView)convertView.findViewById(R.id.topics_count);
				convertView.setTag(galleryItem);
				
				break;
			case TYPE_THREE_HORIZONTAL:
				
				convertView = inflater.inflate(R.layout.adapter_new_products_three_horizontal_view, null);
				threeHorItem = new ThreeHorItem();
				
				threeHorItem.date_tag_view = (LinearLayout)convertView.findViewById(R.id.date_tag_view);
				threeHorItem.date_text = (TextView)convertView.findViewById(R.id.date_text);
				threeHorItem.brand_tag_view = (LinearLayout)convertView.findViewById(R.id.brand_tag_view);
				threeHorItem.brand_name = (TextView)convertView.findViewById(R.id.brand_name);
				threeHorItem.time_des = (TextView)convertView.findViewById(R.id.time_des);
				threeHorItem.products_more = (TextView)convertView.findViewById(R.id.products_more);
				threeHorItem.product_1 = (ImageView)convertView.findViewById(R.id.product_1);
				//初始化高度
				ViewGroup.LayoutParams paramsHorPro = threeHorItem.product_1.getLayoutParams();
				// Width is 450/720 of the screen and height keeps a 450:869 ratio; with scr_w 1080
				// the width is 675 and the height is 675*869/450 = 1303 after integer division.
				paramsHorPro.width = scr_w*450/720;
				paramsHorPro.height = scr_w*450/720*869/450;
				
				threeHorItem.product_2 = (ImageView)convertView.findViewById(R.id.product_2);
				threeHorItem.product_3 = (ImageView)convertView.findViewById(R.id.product_3);
				threeHorItem.product_2_layout = (LinearLayout)convertView.findViewById(R.id.product_2_layout);
				threeHorItem.product_3_layout = (LinearLayout)convertView.findViewById(R.id.product_3_layout);
				threeHorItem.product_2_name = (TextView)convertView.findViewById(R.id.product_2_name);
				threeHorItem.product_3_name = (TextView)convertView.findViewById(R.id.product_3_name);
				threeHorItem.product_2_price = (TextView)convertView.findViewById(R.id.product_2_price);
				threeHorItem.product_3_price = (TextView)convertView.findViewById(R.id.product_3_price);
				threeHorItem.product_bottom = (LinearLayout)convertView.findViewById(R.id.product_bottom);
				threeHorItem.favorite_icon = (ImageView)convertView.findViewById(R.id.favorite_icon);
				threeHorItem.favorite_text = (TextView)convertView.findViewById(R.id.favorite_text);
				
				threeHorItem.brand_name.setOnClickListener(contentClickListener);
				threeHorItem.products_more.setOnClickListener(contentClickListener);
				
				threeHorItem.product_1.setOnClickListener(contentClickListener);
				
				threeHorItem.product_2_layout.setOnClickListener(contentClickListener);
				threeHorItem.product_3_layout.setOnClickListener(contentClickListener);
				
				threeHorItem.favorite_icon.setOnClickListener(contentClickListener);
				threeHorItem.favorite_text.setOnClickListener(contentClickListener);
				
				convertView.setTag(threeHorItem);
				
				break;
			case TYPE_THREE_VERTICAL:
				
				convertView = inflater.inflate(R.layout.adapter_new_products_three_vertical_view, null);
				threeVerItem = new ThreeVerItem();
				
				threeVerItem.date_tag_view = (LinearLayout)convertView.findViewById(R.id.date_tag_view);
				threeVerItem.date_text = (TextView)convertView.findViewById(R.id.date_text);
				threeVerItem.brand_tag_view = (LinearLayout)convertView.findViewById(R.id.brand_tag_view);
				threeVerItem.brand_name = (TextView)convertView.findViewById(R.id.brand_name);
				threeVerItem.time_des = (TextView)convertView.findViewById(R.id.time_des);
				threeVerItem.products_more = (TextView)convertView.findViewById(R.id.products_more);
				threeVerItem.product_1 = (ImageView)convertView.findViewById(R.id.product_1);
				//初始化高度
				ViewGroup.LayoutParams paramsVerPro1 = threeVerItem.product_1.getLayoutParams();
				// The first image spans the screen at a 720:479 ratio, e.g. 1080 wide gives
				// 1080*479/720 = 718 high.
				paramsVerPro1.width = scr_w;
				paramsVerPro1.height = scr_w*479/720;
				
				threeVerItem.product_2 = (ImageView)convertView.findViewById(R.id.product_2);
				ViewGroup.LayoutParams paramsVerPro2 = threeVerItem.product_2.getLayoutParams();
				// The two lower images each take half the width at a 360:479 ratio; with scr_w
				// 1080, 540*479/360 = 718.
				paramsVerPro2.width = scr_w/2;
				paramsVerPro2.height = scr_w/2*479/360;
				
				threeVerItem.product_3 = (ImageView)convertView.findViewById(R.id.product_3);
				ViewGroup.LayoutParams paramsVerPro3 = threeVerItem.product_3.getLayoutParams();
				paramsVerPro3.width = scr_w/2;
				paramsVerPro3.height = scr_w/2*479/360;
				
				threeVerItem.product_2_layout = (LinearLayout)convertView.findViewById(R.id.product_2_layout);
				threeVerItem.product_3_layout = (LinearLayout)convertView.findViewById(R.id.product_3_layout);
				threeVerItem.product_2_name = (TextView)convertView.findViewById(R.id.product_2_name);
				threeVerItem.product_3_name = (TextView)convertView.findViewById(R.id.product_3_name);
				threeVerItem.product_2_price = (TextView)convertView.findViewById(R.id.product_2_price);
				threeVerItem.product_3_price = (TextView)convertView.findViewById(R.id.product_3_price);
				
				threeVerItem.product_bottom = (LinearLayout)convertView.findViewById(R.id.product_bottom);
				threeVerItem.favorite_icon = (ImageView)convertView.findViewById(R.id.favorite_icon);
				threeVerItem.favorite_text = (TextView)convertView.findViewById(R.id.favorite_text);
				
				threeVerItem.brand_name.setOnClickListener(contentClickListener);
				
				threeVerItem.products_more.setOnClickListener(contentClickListener);
				
				threeVerItem.product_1.setOnClickListener(contentClickListener);
				
				threeVerItem.product_2_layout.setOnClickListener(contentClickListener);
				threeVerItem.product_3_layout.setOnClickListener(contentClickListener);
				
				threeVerItem.favorite_icon.setOnClickListener(contentClickListener);
				threeVerItem.favorite_text.setOnClickListener(contentClickListener);
			
				convertView.setTag(threeVerItem);
				
				break;
			case TYPE_DOUBLE:
				
				convertView = inflater.inflate(R.layout.adapter_new_products_double_view, null);
				doubleItem = new DoubleItem();
				
				doubleItem.date_tag_view = (LinearLayout)convertView.findViewById(R.id.date_tag_view);
				doubleItem.date_text = (TextView)convertView.findViewById(R.id.date_text);
				
				doubleItem.brand_tag_view = (LinearLayout)convertView.findViewById(R.id.brand_tag_view);
				doubleItem.brand_name = (TextView)convertView.findViewById(R.id.brand_name);
				doubleItem.time_des = (TextView)convertView.findViewById(R.id.time_des);
				doubleItem.products_more = (TextView)convertView.findViewById(R.id.products_more);
				doubleItem.product_1_layout = (LinearLayout)convertView.findViewById(R.id.product_1_layout);
				doubleItem.product_2_layout = (LinearLayout)convertView.findViewById(R.id.product_2_layout);
				
				doubleItem.product_1 = (ImageView)convertView.findViewById(R.id.product_1);
				ViewGroup.LayoutParams paramsDouPro1 = doubleItem.product_1.getLayoutParams();
				// Same half-width 360:479 sizing as the lower images of the vertical row.
				paramsDouPro1.width = scr_w/2;
				paramsDouPro1.height = scr_w/2*479/360;
				doubleItem.product_2 = (ImageView)convertView.findViewById(R.id.product_2);
				ViewGroup.LayoutParams paramsDouPro2 = doubleItem.product_2.getLayoutParams();
				paramsDouPro2.width = scr_w/2;
				paramsDouPro2.height = scr_w/2*479/360;
				doubleItem.product_1_name = (TextView)convertView.findViewById(R.id.product_1_name);
				doubleItem.product_2_name = (TextView)convertView.findViewById(R.id.product_2_name);
				doubleItem.product_1_price = (TextView)convertView.findViewById(R.id.product_1_price);
				doubleItem.product_2_price = (TextView)convertView.findViewById(R.id.product_2_price);
				doubleItem.product_bottom = (LinearLayout)convertView.findViewById(R.id.product_bottom);
				doubleItem.favorite_icon = (ImageView)convertView.findViewById(R.id.favorite_icon);
				doubleItem.favorite_text = (TextView)convertView.findViewById(R.id.favorite_text);
				
				doubleItem.brand_name.setOnClickListener(contentClickListener);
				
				doubleItem.products_more.setOnClickListener(contentClickListener);
				
				doubleItem.product_1_layout.setOnClickListener(contentClickListener);
				doubleItem.product_2_layout.setOnClickListener(contentClickListener);
				
				doubleItem.favorite_icon.setOnClickListener(contentClickListener);
				doubleItem.favorite_text.setOnClickListener(contentClickListener);
				
				convertView.setTag(doubleItem);
				
				break;
			}
		}
		
		// Banner binding: clamp the stored index, size the dot indicator, push the banners into
		// the child adapter and select the current one.
		if(TYPE_GALLERY == type){
			// Guards against a shorter banner list after a refresh, e.g. index 4 with only 3
			// banners falls back to 0.
			if(gallery_index>=getItem(position).getGallery().size())
				gallery_index = 0;
			
			galleryItem.indicatorView.setSize(getItem(position).getGallery().size());
			galleryItem.indicatorView.setCurrentPos(gallery_index);
			galleryItem.adapter.updateDataSet(getItem(position).getGallery());
			// Passes true only when there is exactly one banner.
			galleryItem.gallery.setAllowDispatchTouchEventToParent(getItem(position).getGallery().size() == 1);
			galleryItem.gallery.setSelection(gallery_index);
		}
		
		// These three flags decide whether the date header, the brand header and the bottom
		// collect bar are shown for this row; hidden parts are set GONE so they take no space.
		boolean showDateView = getItem(position).isDateContentTop();
		boolean showBrandView = getItem(position).isBrandTop();
		boolean showProductBottom = getItem(position).isProductBottom();
		
		// Reused for each image: the bean's picture path is turned into a sized URL by
		// newBuildImageURL and then handed to ImageLoader.
		String url = "";
		
		if(TYPE_THREE_HORIZONTAL == type){
			
			threeHorItem.date_tag_view.setVisibility(showDateView?View.VISIBLE:View.GONE);
			if(showDateView)
			threeHorItem.date_text.setText(getItem(position).getNewProductsDateContentBean().getTitle());
			
			threeHorItem.brand_tag_view.setVisibility(showBrandView?View.VISIBLE:View.GONE);
			if(showBrandView){
				threeHorItem.brand_name.setText(getItem(position).getNewProductsBrandBean().getName());
				// The row position is stored in the tag of every clickable view so the shared
				// click listener can find the bean.
				threeHorItem.brand_name.setTag(position);
				threeHorItem.time_des.setText(getItem(position).getNewProductsBrandBean().getAddTimeTitle());
			}
			
			threeHorItem.product_1.setTag(position);
			url = getItem(position).getProductBeanThree().getBean1().getPic();
			// The requested size 450x869 matches the on-screen ratio set at inflation.
			url = Dao.getInstance().newBuildImageURL(url, 450, 869);
			ImageLoader.getInstance().displayImage(url, threeHorItem.product_1);
			
			threeHorItem.product_2_layout.setTag(position);
			url = getItem(position).getProductBeanThree().getBean2().getPic();
			url = Dao.getInstance().newBuildImageURL(url, 240, 312);
			ImageLoader.getInstance().displayImage(url, threeHorItem.product_2);
			threeHorItem.product_2_name.setText(getItem(position).getProductBeanThree().getBean2().getName());
			// Must directly precede getUserProductPrice, which reads the shared priceBean.
			convertPriceBean(getItem(position).getProductBeanThree().getBean2());
			threeHorItem.product_2_price.setText("¥"+Dao.getInstance().getUserProductPrice(priceBean));
			
			threeHorItem.product_3_layout.setTag(position);
			url = getItem(position).getProductBeanThree().getBean3().getPic();
			url = Dao.getInstance().newBuildImageURL(url, 240, 312);
			ImageLoader.getInstance().displayImage(url, threeHorItem.product_3);
			threeHorItem.product_3_name.setText(getItem(position).getProductBeanThree().getBean3().getName());
			convertPriceBean(getItem(position).getProductBeanThree().getBean3());
			threeHorItem.product_3_price.setText("¥"+Dao.getInstance().getUserProductPrice(priceBean));
			
			// The bottom bar shows the brand's collect state and the more-products link.
			threeHorItem.product_bottom.setVisibility(showProductBottom?View.VISIBLE:View.GONE);
			if(showProductBottom){				
				threeHorItem.favorite_icon.setTag(position);
				threeHorItem.favorite_text.setTag(position);
				String brand_name = getItem(position).getNewProductsBrandBean().getName();
				// Only the exact string "0" counts as not collected; any other value, including
				// null, shows the collected icon and text.
				if ("0".equals(getItem(position).getNewProductsBrandBean().getIsCollected())){//未收藏
					threeHorItem.favorite_icon.setImageResource(R.drawable.btn_un_collect);
					threeHorItem.favorite_text.setText(context.getString(R.string.uncollect_des) + brand_name);
				}else{//已收藏
					threeHorItem.favorite_icon.setImageResource(R.drawable.btn_collected);
					threeHorItem.favorite_text.setText(brand_name + context.getString(R.string.collected_des));
				}
				// The more-products link gets its tag only here, when the bottom bar is shown.
				threeHorItem.products_more.setText(context.getString(R.string.product_num_des));
				threeHorItem.products_more.setTag(position);
			}
			
		}
		
		if(TYPE_THREE_VERTICAL == type){
			
			threeVerItem.date_tag_view.setVisibility(showDateView?View.VISIBLE:View.GONE);
			if(showDateView)
			threeVerItem.date_text.setText(getItem(position).getNewProductsDateContentBean().getTitle());
			
			threeVerItem.brand_tag_view.setVisibility(showBrandView?View.VISIBLE:View.GONE);
			if(showBrandView){
				threeVerItem.brand_name.setText(getItem(position).getNewProductsBrandBean().getName());
				threeVerItem.brand_name.setTag(position);
				threeVerItem.time_des.setText(getItem(position).getNewProductsBrandBean().getAddTimeTitle());
			}

			threeVerItem.product_1.setTag(position);
			url = getItem(position).getProductBeanThree().getBean1().getPic();
			// Sizes 720x479 and 360x479 match the vertical layout's image ratios.
			url = Dao.getInstance().newBuildImageURL(url, 720, 479);
			ImageLoader.getInstance().displayImage(url, threeVerItem.product_1);
			
			threeVerItem.product_2_layout.setTag(position);
			url = getItem(position).getProductBeanThree().getBean2().getPic();
			url = Dao.getInstance().newBuildImageURL(url, 360, 479);
			ImageLoader.getInstance().displayImage(url, threeVerItem.product_2);
			threeVerItem.product_2_name.setText(getItem(position).getProductBeanThree().getBean2().getName());
			convertPriceBean(getItem(position).getProductBeanThree().getBean2());
			threeVerItem.product_2_price.setText("¥"+Dao.getInstance().getUserProductPrice(priceBean));
			
			threeVerItem.product_3_layout.setTag(position);
			url = getItem(position).getProductBeanThree().getBean3().getPic();
			url = Dao.getInstance().newBuildImageURL(url, 360, 479);
			ImageLoader.getInstance().displayImage(url, threeVerItem.product_3);
			threeVerItem.product_3_name.setText(getItem(position).getProductBeanThree().getBean3().getName());
			convertPriceBean(getItem(position).getProductBeanThree().getBean3());
			threeVerItem.product_3_price.setText("¥"+Dao.getInstance().getUserProductPrice(priceBean));
			
			threeVerItem.product_bottom.setVisibility(showProductBottom?View.VISIBLE:View.GONE);
			if(showProductBottom){				
				threeVerItem.favorite_icon.setTag(position);
				threeVerItem.favorite_text.setTag(position);
				String brand_name = getItem(position).getNewProductsBrandBean().getName();
				if ("0".equals(getItem(position).getNewProductsBrandBean().getIsCollected())){//未收藏
					threeVerItem.favorite_icon.setImageResource(R.drawable.btn_un_collect);
					threeVerItem.favorite_text.setText(context.getString(R.string.uncollect_des) + brand_name);
				}else{//已收藏
					threeVerItem.favorite_icon.setImageResource(R.drawable.btn_collected);
					threeVerItem.favorite_text.setText(brand_name + context.getString(R.string.collected_des));
				}
				threeVerItem.products_more.setText(context.getString(R.string.product_num_des));
				threeVerItem.products_more.setTag(position);
			}
			
		}
		
		if(TYPE_DOUBLE == type){
			doubleItem.date_tag_view.setVisibility(showDateView?View.VISIBLE:View.GONE);
			if(showDateView)
			doubleItem.date_text.setText(getItem(position).getNewProductsDateContentBean().getTitle());
			
			doubleItem.brand_tag_view.setVisibility(showBrandView?View.VISIBLE:View.GONE);
			if(showBrandView){
				doubleItem.brand_name.setText(getItem(position).getNewProductsBrandBean().getName());
				doubleItem.brand_name.setTag(position);
				doubleItem.time_des.setText(getItem(position).getNewProductsBrandBean().getAddTimeTitle());
			}
			
			doubleItem.product_1_layout.setTag(position);
			// The first product of a double row is always bound; only the second one may be
			// absent.
			url = getItem(position).getProductBeanDouble().getBean1().getPic();
			url = Dao.getInstance().newBuildImageURL(url, 360, 479);
			ImageLoader.getInstance().displayImage(url, doubleItem.product_1);
			doubleItem.product_1_name.setText(getItem(position).getProductBeanDouble().getBean1().getName());
			convertPriceBean(getItem(position).getProductBeanDouble().getBean1());			
			doubleItem.product_1_price.setText("¥"+Dao.getInstance().getUserProductPrice(priceBean));
			
			// A missing second product is hidden with INVISIBLE so its half of the row keeps its
			// space and the first product does not stretch.
			if(getItem(position).getProductBeanDouble().getBean2()!=null){
				doubleItem.product_2_layout.setVisibility(View.VISIBLE);
				doubleItem.product_2_layout.setTag(position);
				url = getItem(position).getProductBeanDouble().getBean2().getPic();
				url = Dao.getInstance().newBuildImageURL(url, 360, 479);
				ImageLoader.getInstance().displayImage(url, doubleItem.product_2);
				
				doubleItem.product_2_name.setText(getItem(position).getProductBeanDouble().getBean2().getName());
				convertPriceBean(getItem(position).getProductBeanDouble().getBean2());
				doubleItem.product_2_price.setText("¥"+Dao.getInstance().getUserProductPrice(priceBean));
			}else{
				doubleItem.product_2_layout.setVisibility(View.INVISIBLE);
			}
			
			
			doubleItem.product_bottom.setVisibility(showProductBottom?View.VISIBLE:View.GONE);
			if(showProductBottom){				
				doubleItem.favorite_icon.setTag(position);
				doubleItem.favorite_text.setTag(position);
				String brand_name = getItem(position).getNewProductsBrandBean().getName();
				if ("0".equals(getItem(position).getNewProductsBrandBean().getIsCollected())){//未收藏
					doubleItem.favorite_icon.setImageResource(R.drawable.btn_un_collect);
					doubleItem.favorite_text.setText(context.getString(R.string.uncollect_des) + brand_name);
				}else{//已收藏
					doubleItem.favorite_icon.setImageResource(R.drawable.btn_collected);
					doubleItem.favorite_text.setText(brand_name + context.getString(R.string.collected_des));
				}
				doubleItem.products_more.setText(context.getString(R.string.product_num_des));
				doubleItem.products_more.setTag(position);
			}
		}
			
			
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Gallery rows give 0; three-product rows give 1 when style is the string "2" and 2
		// otherwise; every other row is treated as a double row and gives 3.
		return getItem(position).isGallery() ? TYPE_GALLERY:(getItem(position).isProductBeanThree()? "2".equals(getItem(position).getStyle())?TYPE_THREE_HORIZONTAL:TYPE_THREE_VERTICAL:TYPE_DOUBLE);
	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType can return.
		return ITEM_TYPE_COUNT;
	}
	
	/**
	 * Called after a brand has been collected: marks the row's brand as "1" (collected) and
	 * rebinds so the icon and text switch; -1 means there is no row to update.
	 */
	public void updateCollection(int position) {
		if(-1 != position){
			getItem(position).getNewProductsBrandBean().setIsCollected("1");
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Holder for the banner row, kept in the row view's tag.
	 */
	private class GalleryItem{
		SlowFlipGallery gallery;
		AdapterNewProductsGallery adapter;
		ImageIndicatorView indicatorView;
	}
	
	/**
	 * Holder for the horizontal three-product row; only product_2 and product_3 have name and
	 * price views, product_1 is an image alone.
	 */
	private class ThreeHorItem{
		private LinearLayout date_tag_view;
		private TextView date_text;
		private TextView stroll_des;
		private LinearLayout brand_tag_view;
		private TextView brand_name;
		private TextView time_des;
		private TextView products_more;
		private ImageView product_1;
		private LinearLayout product_2_layout;
		private LinearLayout product_3_layout;
		private ImageView product_2;
		private ImageView product_3;
		private TextView product_2_name;
		private TextView product_3_name;
		private TextView product_2_price;
		private TextView product_3_price;
		private LinearLayout product_bottom;
		private ImageView favorite_icon;
		private TextView favorite_text;
	}
	
	/**
	 * Holder for the vertical three-product row, with the same fields as the horizontal one.
	 */
	private class ThreeVerItem{
		private LinearLayout date_tag_view;
		private TextView date_text;
		private TextView stroll_des;
		private LinearLayout brand_tag_view;
		private TextView brand_name;
		private TextView time_des;
		private TextView products_more;
		private ImageView product_1;
		private LinearLayout product_2_layout;
		private LinearLayout product_3_layout;
		private ImageView product_2;
		private ImageView product_3;
		private TextView product_2_name;
		private TextView product_3_name;
		private TextView product_2_price;
		private TextView product_3_price;
		private LinearLayout product_bottom;
		private ImageView favorite_icon;
		private TextView favorite_text;
	}
	
	/**
	 * Holder for the two-product row, where both products have a clickable layout, name and price.
	 */
	private class DoubleItem{
		private LinearLayout date_tag_view;
		private TextView date_text;
		private TextView stroll_des;
		private LinearLayout brand_tag_view;
		private TextView brand_name;
		private TextView time_des;
		private TextView products_more;
		private LinearLayout product_1_layout;
		private LinearLayout product_2_layout;
		private ImageView product_1;
		private ImageView product_2;
		private TextView product_1_name;
		private TextView product_2_name;
		private TextView product_1_price;
		private TextView product_2_price;
		private LinearLayout product_bottom;
		private ImageView favorite_icon;
		private TextView favorite_text;
	}
	
	/**
	 * Copies every price-related field of one product into the shared priceBean, creating it if it
	 * is null; the previous product's values are fully overwritten.
	 */
	private void convertPriceBean(NewProductsProductBean bean) {
		if (null == priceBean) {
			priceBean = new PriceBean();
		}
		priceBean.setDiamondPrice(bean.getDiamondPrice());
		priceBean.setGoldPrice(bean.getGoldPrice());                          
		priceBean.setIsSupportDiscount(bean.getIsSupportDiscount());          
		priceBean.setLimitedPrice(bean.getLimitedPrice());                    
		priceBean.setMarketPrice(bean.getMarketPrice());                      
		priceBean.setPlatinumPrice(bean.getPlatinumPrice());                  
		priceBean.setPromotionPrice(bean.getPromotionPrice());
		priceBean.setStatus(bean.getStatus());
	}

	/**
	 * Advances the banner at item 0 by one. Does nothing when that gallery is null or holds 0 or 1
	 * banners. Past the last banner it wraps to 0, e.g. with 3 banners and gallery_index 2 the
	 * next position is 0. gallery_index is set to the next position here, and the rebind selects
	 * it on the visible gallery.
	 */
	public void galleryShowNext(){
		// Assumes position 0 is the gallery row; getItem(0) is read without checking its type.
		if(getItem(0).getGallery()==null || 1 >= getItem(0).getGallery().size())
			return;
		int position = gallery_index+1;
		if(position>=getItem(0).getGallery().size()){
			position = 0;
		}
		gallery_index = position;
		
		// getView with a null convertView inflates and binds a new gallery row, whose holder is
		// then used for the animated selection; notifyDataSetChanged afterwards rebinds the
		// visible rows so they select the new gallery_index.
		GalleryItem item = (GalleryItem)getView(0, null, null).getTag();
		item.gallery.setSelection(position,true);	
		notifyDataSetChanged();
	}
	
	/**
	 * Keeps gallery_index in step when the user swipes the banner, so later rebinds restore the
	 * same banner.
	 */
	private AdapterView.OnItemSelectedListener gallerySelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			
				// A selection that already equals gallery_index, such as the one made while
				// binding, triggers no further refresh.
				if(gallery_index != position){
					gallery_index = position;
					notifyDataSetChanged();
				}
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	
	/**
	 * Banner tap: the index is looked up in the gallery list of item 0, then its name, type and
	 * reference are passed to jumpNormalEntrance.
	 */
	private AdapterView.OnItemClickListener galleryItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index,
				long id) {
				
			NewProductsProductBean bean = getItem(0).getGallery().get(index);
			TransferBean transferBean = new TransferBean();
			transferBean.setName(bean.getName());
			transferBean.setType(Integer.valueOf(bean.getType()));
			transferBean.setRefContent(bean.getRefContent());
			
			Dao.getInstance().jumpNormalEntrance(activity, transferBean, -1);
			MobclickAgent.onEvent(getContext(), "Home_lunbo");//banner点击数(推荐)
		}
	};
	
	/**
	 * One listener for every clickable view in all row types; the view id selects the action.
	 */
	private View.OnClickListener contentClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Reads the position stored by getView; a view reached here without a tag set during
			// binding would fail on this unboxing.
			int position = (Integer)v.getTag();
			final NewProductsProductBean bean = getItem(position);
			switch(v.getId()){
			case R.id.brand_name:
				MobclickAgent.onEvent(getContext(), "Home_pinpai");//品牌点击数(推荐)
				
				TransferBean transferBean = new TransferBean();
				transferBean.setName(bean.getNewProductsBrandBean().getName());
				transferBean.setType(Integer.valueOf(bean.getNewProductsBrandBean().getType()));
				transferBean.setRefContent(bean.getNewProductsBrandBean().getRefContent());
				
				Dao.getInstance().jumpNormalEntrance(activity, transferBean, -1);
				break;
			// Opens the product list for the row's brand, passing its name as the title and its
			// brandId.
			case R.id.products_more:
				MobclickAgent.onEvent(getContext(), "Home_gengduo");//更多点击数(推荐)
				
				Intent intentMore = new Intent(context, ActivityNewProductList.class);
				intentMore.putExtra("title", bean.getNewProductsBrandBean().getName());
				intentMore.putExtra("brandId", bean.getNewProductsBrandBean().getBrandId());
				context.startActivity(intentMore);
				break;
			// Only double rows have product_1_layout, so the first product comes from
			// getProductBeanDouble.
			case R.id.product_1_layout:
				MobclickAgent.onEvent(getContext(), "Home_danpin");//单品点击数(推荐)
				Intent intentDetail1 = new Intent(context, ActivityProductDetails.class);
				intentDetail1.putExtra("data", bean.getProductBeanDouble().getBean1().getProductId());
				context.startActivity(intentDetail1);
				break;
			// Only three-product rows register product_1 directly; its tap opens a web view on the
			// first product's reference instead of the details screen.
			case R.id.product_1:
				MobclickAgent.onEvent(getContext(), "Home_danpin");//单品点击数(推荐)
				final Intent intentPro = new Intent(context, ActivityWebView.class);
				intentPro.putExtra("title", "");
				intentPro.putExtra("data", bean.getProductBeanThree().getBean1().getRefContent());
				intentPro.putExtra("show_controller", false);
				context.startActivity(intentPro);
				break;
			case R.id.product_2_layout:
				MobclickAgent.onEvent(getContext(), "Home_danpin");//单品点击数(推荐)
				final Intent intentDetail2 = new Intent(context, ActivityProductDetails.class);
				// product_2_layout exists in both double and three-product rows, so the bean's
				// flag chooses which product group to read.
				if(bean.isProductBeanDouble()){
					intentDetail2.putExtra("data", bean.getProductBeanDouble().getBean2().getProductId());
				}else{
					intentDetail2.putExtra("data", bean.getProductBeanThree().getBean2().getProductId());
				}
				context.startActivity(intentDetail2);
				break;
			// Only three-product rows have a third product.
			case R.id.product_3_layout:
				MobclickAgent.onEvent(getContext(), "Home_danpin");//单品点击数(推荐)
				final Intent intentDetail3 = new Intent(context, ActivityProductDetails.class);
				intentDetail3.putExtra("data", bean.getProductBeanThree().getBean3().getProductId());
				context.startActivity(intentDetail3);
				break;
			case R.id.favorite_text:
			case R.id.favorite_icon:
				 //计算收藏View的位置属性
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				// A logged-out user is sent to login for a result, carrying the row position, the
				// brand bean and the location so the collect can be completed afterwards.
				if (!Dao.getInstance().getUser().isLogin()) {
					Intent intentFav = new Intent(context, ActivityLogin.class);
					intentFav.putExtra("position", position);
					intentFav.putExtra("bean", bean.getNewProductsBrandBean());
					intentFav.putExtra("location",location);
					activity.startActivityForResult(intentFav, 0X38);
				} else{
					 // When logged in, the fragment performs the collect; updateCollection is the
					 // adapter's hook for refreshing the row once it has succeeded.
					 if(previousContext instanceof FragmentNewProducts){
						 ((FragmentNewProducts)previousContext).itemBrandCollecting(position, bean.getNewProductsBrandBean(),location);
					 }
				}
				// Recorded for both branches, whether or not the user is logged in.
				MobclickAgent.onEvent(getContext(), "Home_pinpaishoucang");//品牌收藏（推荐）
				break;
			default:
				break;
			}
		}
	};
	
}
