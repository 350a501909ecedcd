/*
 * Holds a list of page items for a ViewPager and lets callers replace it, refresh it or append to
 * it, and read items back by index. Because getItemPosition always reports POSITION_NONE, each
 * notifyDataSetChanged makes the pager drop and rebuild every page. Instead of changing the list
 * directly, subclasses can use the protected image hooks, which receive an Extra-typed size hint.
 */
package com.tool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.tool.load.cache.Extra;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>ClassName:   ImageLoadViewPageAdapter
 * <br>Description: ImageLoadViewPageAdapter
 * <br>
 *
 */
public class ImageLoadViewPageAdapter<T , E extends Extra> extends PagerAdapter {
	private Context                 mContext;
	private ArrayList<T>            mList;
    
    public void setCacheCapacity(int size) {
        
    }
    
    public ImageLoadViewPageAdapter(Context context, String address, boolean asyn, int count, int mCapacity) {
		mContext = context;
		mList = new ArrayList<T>();
	}
	
	public Context getContext() {
		return mContext;
	}
	
    /**
     * Replaces the whole list but does not notify the pager, so the caller must call
     * notifyDataSetChanged itself; a null list leaves the current items in place.
     */
    public void setDataSet(List< T > dataSet) {
	    if(dataSet == null) return;
	    mList.clear();
	    mList.addAll(dataSet);
	}
    
    /**
     * Same replacement as setDataSet, followed by a notify so the pager rebuilds its pages.
     */
    public void updateDataSet(List< T > dataSet) {
	    if(dataSet == null) return; 
	    setDataSet(dataSet);
	    notifyDataSetChanged();
    }
    
    /**
     * Appends after the existing items; for example, 3 items plus 2 gives 5 pages after the
     * notify.
     */
    public void add2DataSet(List< T> dataSet) {
	    if(dataSet == null) return ; 
	    mList.addAll(dataSet); 
	    notifyDataSetChanged();
	}
    
    public T getItem(int index) {
	    // Out-of-range indexes give null rather than throwing; with 3 items, index 3 or -1 returns
	    // null.
	    return mList != null && index >= 0 && index <= getCount() - 1 ? mList.get(index) : null;
	}
	
	/**
	 * get the data set size 
	 */
    @Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Marks every page as changed, so after a data change no stale page survives.
		return POSITION_NONE;
	}
	
	protected void onImageLoaded(String sid, String address, ImageView v, E extra, Bitmap bitmap) {
	    
	}
	
	protected void bindImage(String sid, String address, ImageView v, E extra) {
	    
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page's key object is its View itself, so identity comparison is enough.
		return arg0 == arg1;
	}
}
