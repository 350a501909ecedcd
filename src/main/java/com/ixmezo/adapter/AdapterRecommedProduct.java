/*
 * Fills list rows with recommended products, showing each one's name, a price worked out by Dao
 * for the current user, and a picture loaded by ImageLoader at a fixed size. New rows are inflated
 * once, and recycled rows reuse their views through a holder stored as the view tag.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean.collection.RecommendProductBean;
import com.ixmezo.dao.Dao;
import com.tool.adapter.AbsAdapter;

public class AdapterRecommedProduct extends AbsAdapter<RecommendProductBean>{
	
	private Context context;
	private LayoutInflater mInflater; 
	/**
	 * Overwritten on every getView call, so it holds only the picture path of the row bound last.
	 */
	private String imageUrl ;

	public AdapterRecommedProduct(Context context) {
		super(context);
		this.context=context;
		mInflater =LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rootview =convertView;
		viewHolder reHolder;
		// Inflation and view lookups run only for new rows; a recycled row gets its holder back
		// from the tag set here.
		if(rootview==null){
			 rootview=mInflater.inflate(R.layout.adapter_recommend_item, null);
			 reHolder=new viewHolder();
			 reHolder.recomPic=(ImageView) rootview.findViewById(R.id.recommendpic);
			 reHolder.recName=(TextView) rootview.findViewById(R.id.recommendproudctname);
			 reHolder.recPrice=(TextView) rootview.findViewById(R.id.recomprice);
			 rootview.setTag(reHolder);
		}else {
			reHolder=(viewHolder) rootview.getTag();
		}
		RecommendProductBean bean= getItem(position);
		
		reHolder.recName.setText(bean.getName());
		reHolder.recPrice.setText(Dao.getInstance().getUserProductPrice(bean));

		imageUrl = bean.getPic();
		// Dao turns the picture path into a URL for a 168 by 224 image.
		String url = Dao.getInstance().newBuildImageURL(imageUrl,168,224);
		
		// The image is set on every bind, so a recycled row does not keep the previous product's
		// picture.
		ImageLoader.getInstance().displayImage(url,reHolder.recomPic);
		
		return rootview;
	}
	
	class viewHolder{
		ImageView recomPic;
		TextView recName;
		TextView recPrice;
	}
	

}
