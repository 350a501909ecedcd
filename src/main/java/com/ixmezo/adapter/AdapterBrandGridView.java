/*
 * Fills a grid with brand pictures, each a quarter of the screen wide with a 155:74 shape.
 * Pictures load through Universal Image Loader from URLs built for 155x74. Each picture stores its
 * row position in its tag, and onClick uses that position to send the brand to
 * CommonRuleUtil.jumpCenter.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.bean._270.main.MainBrandBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.CommonRuleUtil;
import com.tool.adapter.AbsAdapter;

/**
 * 品牌列表 - gridview适配
 * 品牌图片按固定长宽显示
 */

public class AdapterBrandGridView extends AbsAdapter<MainBrandBean> implements View.OnClickListener{

    private Context mContext;
    private Activity mAct;
    private int picWidth;
    private int picHeight;

    public AdapterBrandGridView(Context context,Activity act) {
        super(context);
        mContext = context;
        mAct = act;
        picWidth = mContext.getResources().getDisplayMetrics().widthPixels / 4;
        // For a 1080-pixel screen this gives 270 wide and 270 * 74 / 155 = 128 high, with integer
        // division.
        picHeight = picWidth * 74 / 155;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder=null;
        if (view==null){
            viewHolder=new ViewHolder();
            view = View.inflate(mContext, R.layout.adapter_brand_main, null);
            viewHolder.adapter_brand_pic = (ImageView) view.findViewById(R.id.adapter_brand_pic);
            viewHolder.tv_adapter_allcategory = (TextView) view.findViewById(R.id.tv_adapter_allcategory);
            viewHolder.adapter_brand_pic.getLayoutParams().width = picWidth;
            viewHolder.adapter_brand_pic.getLayoutParams().height = picHeight;
            // The category label in the shared layout is always hidden here.
            viewHolder.tv_adapter_allcategory.setVisibility(View.GONE);
            view.setTag(viewHolder);
        }else{

            viewHolder = (ViewHolder) view.getTag();

        }

        // The placeholder is set before the async load so that a recycled cell does not keep
        // showing the previous brand.
        viewHolder.adapter_brand_pic.setImageResource(R.drawable.bg_260_square_null);

        viewHolder.adapter_brand_pic.setOnClickListener(this);
        // The position is written on every bind because recycled views change rows; onClick reads
        // it back.
        viewHolder.adapter_brand_pic.setTag(position);

        MainBrandBean bean = getItem(position);
        ImageLoader.getInstance().displayImage(Dao.getInstance().newBuildImageURL(bean.getPic(), 155, 74), viewHolder.adapter_brand_pic);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A view whose tag is not an Integer is ignored.
        int tag = -1;
        Object tagObj = v.getTag();
        if (tagObj instanceof Integer) {
            tag = (int) tagObj;
        }
        if(tag==-1)return;

        CommonRuleUtil.INSTANCE.jumpCenter(mAct,null,getItem(tag));
    }

    class ViewHolder{

        ImageView adapter_brand_pic;
        TextView tv_adapter_allcategory;
    }
}
