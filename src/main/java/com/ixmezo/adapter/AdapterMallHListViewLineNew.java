/*
 * Draws a row of equal-width line segments used as a page indicator, where the segment count can
 * change after construction. The size constructor and updateSet compute the segment width from the
 * screen width minus the gaps, and updateSet also redraws. The no-size constructor leaves the
 * count and width at 0, so the row stays empty until updateSet runs. setCurrentItem picks the
 * highlighted segment, which is drawn taller and in the selected color.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixmezo.R;
import com.tool.util.DeviceUtils;

/**
 * 横向指示线，选中项显示较粗的线，可更新数量
 */
public class AdapterMallHListViewLineNew extends BaseAdapter {

    private int msize;
    /**
     * Starts at 0, so the first segment is highlighted until setCurrentItem is called.
     */
    private int mposition;
    private Context mcontext;
    private int max_w;
    public AdapterMallHListViewLineNew(Context context, int size) {
        if (size == 0){
            max_w = 0;
        }else{
            // Each line gets an equal share of the screen minus the gaps. For example, 1080 px,
            // size 3, and 30/15 px dimensions give (1080 - 30 - 30) / 3 = 340 px.
            max_w = (DeviceUtils.getScreenWidth(context)
                    - context.getResources().getDimensionPixelSize(R.dimen.ui_10_dip)
                    - context.getResources().getDimensionPixelSize(R.dimen.ui_5_dip) * (size - 1)) / size;
        }
        mcontext = context;
        msize = size;
    }

    /**
     * msize and max_w stay at 0 here, so updateSet must be called with the real count before any
     * segment appears.
     */
    public AdapterMallHListViewLineNew(Context context) {
        mcontext = context;
    }

    /**
     * Uses the same width formula as the constructor with the stored context. For example, a 1080
     * px screen, size 2, ui_10_dip at 30 px and ui_5_dip at 15 px give (1080 - 30 - 15) / 2 = 517
     * px.
     */
    public void updateSet(int size){
        if (size == 0){
            max_w = 0;
        }else{
            max_w = (DeviceUtils.getScreenWidth(mcontext)
                    - mcontext.getResources().getDimensionPixelSize(R.dimen.ui_10_dip)
                    - mcontext.getResources().getDimensionPixelSize(R.dimen.ui_5_dip) * (size - 1)) / size;
        }
        // mposition is kept, so a selected index beyond the new size highlights nothing until
        // setCurrentItem is called again.
        msize = size;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return msize;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setCurrentItem(int position){
        mposition=position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imgline = null;
        if (null == convertView) {
            // The ImageView is stored as the tag in place of a holder.
            convertView = View.inflate(mcontext,R.layout.adapter_mall_item_line, null);
            imgline = (ImageView) convertView.findViewById(R.id.iv_mall_line);
            LayoutParams params = imgline.getLayoutParams();
            params.width = max_w;
            params.height=mcontext.getResources().getDimensionPixelSize(R.dimen.ui_1_dip);
            convertView.setTag(imgline);
        }else{
            imgline=(ImageView) convertView.getTag();
        }

        // Both branches reset width and height, since a recycled view may come from the other
        // state or from an older max_w set before updateSet.
        if (mposition==position){
            LayoutParams params = imgline.getLayoutParams();
            params.width = max_w;
            params.height=mcontext.getResources().getDimensionPixelSize(R.dimen.ui_1_dip);
            imgline.setImageResource(R.color.new_mall_hor_line_select);
        }else{
            LayoutParams params = imgline.getLayoutParams();
            params.width=max_w;
            params.height=mcontext.getResources().getDimensionPixelSize(R.dimen.ui_0_5_dip);
            imgline.setImageResource(R.color.new_mall_hor_line_notselect);
        }
        return convertView;
    }


}
