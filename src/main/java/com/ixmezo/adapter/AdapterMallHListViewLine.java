/*
 * Draws a row of equal-width line segments that acts as a page indicator, with one segment per
 * count passed in. The constructor fixes the segment width once. setCurrentItem stores the
 * selected index and redraws. getView draws the selected segment at ui_1_dip height in the select
 * color, and the others at ui_0_5_dip in the unselected color.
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
 * 横向指示线，选中项显示较粗的线
 */
public class AdapterMallHListViewLine extends BaseAdapter {

    private int msize;
    /**
     * Starts at 0, so the first segment is selected until setCurrentItem is called. An index
     * outside 0..size-1 leaves every segment unselected.
     */
    private int mposition;
    private Context mcontext;
    private int max_w;
    public AdapterMallHListViewLine(Context context, int size) {
        // A size of 0 skips the division and gives an empty row.
        if (size == 0){
            max_w = 0;
        }else{
            // Each line gets an equal share of the screen minus the ui_10_dip and ui_5_dip gaps.
            // For example, 1080 px with size 4 and dimensions of 30 and 15 px gives (1080 - 30 - 45) / 4
            // = 251 px.
            max_w = (DeviceUtils.getScreenWidth(context)
                    - context.getResources().getDimensionPixelSize(R.dimen.ui_10_dip)
                    - context.getResources().getDimensionPixelSize(R.dimen.ui_5_dip) * (size - 1)) / size;
        }
        mcontext = context;
        msize = size;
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
            // New views get the selected height here, and the branch below sets the real width and
            // height on every bind.
            convertView = View.inflate(mcontext,R.layout.adapter_mall_item_line, null);
            imgline = (ImageView) convertView.findViewById(R.id.iv_mall_line);
            LayoutParams params = imgline.getLayoutParams();
            params.width = max_w;
            params.height=mcontext.getResources().getDimensionPixelSize(R.dimen.ui_1_dip);
            // The ImageView itself is the tag, so no holder class is needed.
            convertView.setTag(imgline);
        }else{
            imgline=(ImageView) convertView.getTag();
        }

        // Both branches rewrite width and height because a recycled view may last have been drawn
        // in the other state.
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
