/*
 * Builds the rows of a list with three row kinds: a swipeable gallery row, image-and-text activity
 * rows, and a bottom row at the last position. getItemViewType picks the kind, and getView reuses
 * the holder tagged on a recycled view or inflates a new one, then binds it. Swiping the gallery
 * stores the new page in gallery_index, sets isGalleryRefresh and calls notifyDataSetChanged, so
 * the gallery row rebinds at that page while activity rows skip reloading. Clicks on activity rows
 * and on gallery pages both go to itemActionForward, which opens a screen chosen by the bean's
 * numeric type.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.bean.ImageBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.common.ActivityWebView;
import com.ixmezo.activity.product.ActivityCommomProductList;
import com.ixmezo.bean.stroll.SpecialActivityBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.GlobalUtils;
import com.tool.adapter.ImageLoadAdapter;
import com.tool.load.cache.Extra;
import com.tool.ui.view.ImageIndicatorView;
import com.tool.ui.view.SlowFlipGallery;

import java.net.URLEncoder;

public class AdapterSpecial extends ImageLoadAdapter<SpecialActivityBean, Extra> {
	/**
	 * View type ids must stay within 0 to ITEM_TYPE_COUNT - 1, because recycling is keyed by these
	 * values.
	 */
	private final int TYPE_GALLERY = 0;
	private final int TYPE_ACTIVITY = 1;
	private final int TYPE_BOTTOM = 2;
	
	private final int ITEM_TYPE_COUNT = 3;

	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	
	/**
	 * Shared across rebinds of the gallery row; getView resets it to 0 when it is past the current
	 * gallery size.
	 */
	private int gallery_index = 0;
	/**
	 * Set while a gallery swipe triggers a rebind, so activity rows skip reloading their images.
	 * It is cleared once the last position has been bound, or once that rebind's layout pass ends.
	 */
	private boolean isGalleryRefresh = false;

	private class GalleryItem{
		
		SlowFlipGallery gallery;
		AdapterSpecialGallery adapter;
		ImageIndicatorView indicatorView;
	}
	
	private class ActivityItem{
		
		ImageView activity_image;
		TextView activity_text;
		LinearLayout activity_text_layout;
	}
	
	private class BottomItem{
		
	}
	
	public AdapterSpecial(Context ctx, Activity act) {
		super(ctx, "", true, R.color.bg_null, R.color.bg_null);

		context = ctx;
		activity = act;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryItem galleryItem = null;
		ActivityItem activityItem = null;
		
		// Recycled views are keyed by view type, so the tag on convertView always holds the holder
		// class matching this type.
		int type = getItemViewType(position);
		if (null != convertView) {
			switch (type) {
			case TYPE_GALLERY:
				galleryItem = (GalleryItem) convertView.getTag();
				break;
			case TYPE_ACTIVITY:
				activityItem = (ActivityItem) convertView.getTag();
				break;
			case TYPE_BOTTOM:
				// Bottom rows have nothing to bind, so their holder is only read.
				BottomItem bottomItem = (BottomItem) convertView.getTag();
				break;
			default:
				break;
			}
		}else{
			switch (type) {
			case TYPE_GALLERY:
				convertView = inflater.inflate(R.layout.adapter_gallery_view, null);
				galleryItem = new GalleryItem();
				galleryItem.gallery = (SlowFlipGallery) convertView.findViewById(R.id.topics);
				galleryItem.adapter = new AdapterSpecialGallery(context, activity);
				galleryItem.gallery.setAdapter(galleryItem.adapter);
				// The selection listener drives gallery_index, and the click listener forwards the
				// tapped page's bean.
				galleryItem.gallery.setOnItemSelectedListener(gallerySelectedListener);
				galleryItem.gallery.setOnItemClickListener(galleryItemClickListener);
				
				galleryItem.indicatorView = ((ImageIndicatorView) convertView
						.findViewById(R.id.topics_count));
				convertView.setTag(galleryItem);
				break;
			case TYPE_ACTIVITY:
				convertView = inflater.inflate(R.layout.adapter_special_activity_view, null);
				activityItem = new ActivityItem();
				activityItem.activity_image = (ImageView) convertView.findViewById(R.id.activity_image);
				activityItem.activity_text_layout = (LinearLayout) convertView.findViewById(R.id.activity_text_layout);
				activityItem.activity_text = (TextView) convertView.findViewById(R.id.activity_text);
				// One listener serves every activity row; it finds the row's bean through the view
				// id set at the end of getView.
				convertView.setOnClickListener(contentClickListener);
				convertView.setTag(activityItem);
				break;
			case TYPE_BOTTOM:
				convertView = inflater.inflate(R.layout.adapter_special_bottom_view, null);
				BottomItem bottomItem = new BottomItem();
				convertView.setTag(bottomItem);
				break;
			default:
				break;
			}
		}
		if (TYPE_GALLERY == type) {
			// Example: if page 4 was selected and the gallery now holds 3 entries, binding
			// restarts at page 0.
			if (gallery_index >= getItem(position).getGallery().size()) {
				gallery_index = 0;
			}
			galleryItem.indicatorView.setSize(getItem(position).getGallery().size());
			galleryItem.indicatorView.setCurrentPos(gallery_index);
			
			galleryItem.adapter.updateDataSet(getItem(position).getGallery());
			galleryItem.gallery.setAllowDispatchTouchEventToParent(getItem(position).getGallery().size()==1);	
			// If this selection reports the same index back, the listener's inequality check
			// prevents another rebind.
			galleryItem.gallery.setSelection(gallery_index);
		}
		
		if (TYPE_ACTIVITY == type && !isGalleryRefresh) {
			ViewGroup.LayoutParams layoutParams;
			ImageBean imageBean = new ImageBean();
			imageBean.setUrl(getItem(position).getIcon().getUrl());
			// Appending "" turns a null URL into the text "null", so the encoder never receives
			// null.
			imageBean.setKey(URLEncoder.encode(getItem(position).getIcon().getUrl() + ""));
			
			int w = GlobalUtils.getDisplayMetrics(activity)[0];
			// Height keeps the icon's aspect ratio at full screen width: w 1080 with a 750x375
			// icon gives 375*1080/750 = 540. The width string must be numeric and non-zero.
			int h = Integer.valueOf(getItem(position).getIcon().getH())*w/Integer.valueOf(getItem(position).getIcon().getW());
			layoutParams = activityItem.activity_image.getLayoutParams();
			layoutParams.width = w;
			layoutParams.height = h;

			// Requests the image at two thirds of the shown size, e.g. 720x360 for 1080x540; the
			// next line reads the URL back from imageBean after this call.
			Dao.getInstance().buildImageURL(imageBean, w*2/3, h*2/3);
			ImageLoader.getInstance().displayImage(imageBean.getUrl(), activityItem.activity_image);
			
			// A null description becomes the text "null", and "".endsWith(actText) is true only
			// for an empty string, so only an empty description hides the text layout.
			String actText = getItem(position).getDesc() + "";
			boolean show = !"".endsWith(actText);
			activityItem.activity_text_layout.setVisibility(show?View.VISIBLE:View.GONE);
			if (show) {
				activityItem.activity_text.setText(actText);
			}
		}
		
		// The last position is bound after the others in a refresh pass, so the refresh flag ends
		// here. When it is off screen, the flag ends once the layout pass binding these rows is done.
		if (position == (getCount() -1)) {
			isGalleryRefresh = false;
		} else if (isGalleryRefresh) {
			parent.post(new Runnable() {
				public void run() {
					isGalleryRefresh = false;
				}
			});
		}
		// Stores the position as the view id so contentClickListener can map a click back to its
		// item.
		convertView.setId(position);
		
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		// A gallery bean is a gallery row at any position; otherwise only the last position is the
		// bottom row.
		return getItem(position).isGallery() ? TYPE_GALLERY : ((position==getCount() - 1) ? TYPE_BOTTOM : TYPE_ACTIVITY) ;
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_COUNT;
	}
	
	private View.OnClickListener contentClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position = (Integer)v.getId();
			SpecialActivityBean bean = getItem(position);
			itemActionForward(bean);
		}
	};
	
	private AdapterView.OnItemSelectedListener gallerySelectedListener = new AdapterView.OnItemSelectedListener() {
		
		public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
			if (gallery_index != index) {
				gallery_index = index;
				// Set before notifyDataSetChanged so the rebind it starts skips the activity
				// images.
				isGalleryRefresh = true;
				notifyDataSetChanged();
			}
		}
		
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	private AdapterView.OnItemClickListener galleryItemClickListener = new AdapterView.OnItemClickListener() {  
			
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        	// Pages are always read from the first item's gallery list, whichever row holds the
        	// gallery.
        	SpecialActivityBean bean = (getItem(0).getGallery().get(index));
        	itemActionForward(bean);
        }
	};
    
	/**
	 * 列表项点击事件的具体响应内容
	 * @param bean
	 */
    private void itemActionForward(SpecialActivityBean bean){
    	
    	// A null bean or type does nothing; a non-numeric type throws NumberFormatException, and
    	// types other than 1 and 2 are ignored.
    	if (null != bean && null != bean.getType()) {
    		switch (Integer.valueOf(bean.getType())) {
    	    
    		case 1:
    	        // Type 1 opens the product list with the bean's name, subject number and URL.
    	        Intent intent_list = new Intent(context, ActivityCommomProductList.class);
    	        intent_list.putExtra("title", bean.getName());
    	        intent_list.putExtra("data", bean.getSubjectno());
    	        intent_list.putExtra("url", bean.getUrl());
    	        context.startActivity(intent_list);
    	        
    			break;
    		case 2:
    			// Type 2 opens the web view, passing the bean's URL as "data".
    			Intent intent_wap = new Intent(context, ActivityWebView.class);
    			intent_wap.putExtra("title", bean.getName());
    			intent_wap.putExtra("data", bean.getUrl());
    			context.startActivity(intent_wap);
    			break;
    		default:
    			break;
    		}
		}
	}
}
