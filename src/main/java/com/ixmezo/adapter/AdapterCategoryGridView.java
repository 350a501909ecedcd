/*
 * Shows up to twelve category tiles in a grid, each a square picture with a name below, sized so
 * four fit across the screen. getView binds each tile and stores its position in the picture's
 * tag, and onClick reads that tag back to find the item, then opens either the all-brands screen
 * or a category screen.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixmezo.R;
import com.ixmezo.activity.category.ActivityAllBrand;
import com.ixmezo.activity.category.ActivityAllCategory;
import com.ixmezo.bean._270.category.CategoryBean270;
import com.ixmezo.dao.Dao;
import com.tool.adapter.AbsAdapter;

public class AdapterCategoryGridView extends AbsAdapter<CategoryBean270>
        implements View.OnClickListener {

    private int picWidth;
    private int picHeight;

    private Context mContext;
    public AdapterCategoryGridView(Context context) {
        super(context);
        mContext = context;
        // The width leaves five ui_10_dip gaps for four columns, between and around them; for a
        // 1080-pixel screen and a 30-pixel dimension, (1080 - 150) / 4 = 232 after integer
        // division.
        picWidth = (mContext.getResources().getDisplayMetrics().widthPixels - mContext
                .getResources().getDimensionPixelSize(R.dimen.ui_10_dip) * 5) / 4;
        // Height equals width, so every tile is square.
        picHeight = picWidth;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_brand_main, null);
            holder.adapter_brand_pic = (ImageView) convertView
                    .findViewById(R.id.adapter_brand_pic);
            holder.tv_adapter_allcategory = (TextView) convertView.findViewById(R.id.tv_adapter_allcategory);
            holder.adapter_brand_pic.getLayoutParams().width = picWidth;
            holder.adapter_brand_pic.getLayoutParams().height = picHeight;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The picture is reset to the placeholder before loading, so a recycled tile does not show
        // the previous item's picture until the new one arrives.
        holder.adapter_brand_pic.setImageResource(R.drawable.bg_260_square_null);
        holder.adapter_brand_pic.setOnClickListener(this);
        // onClick depends on this tag to find which item was tapped.
        holder.adapter_brand_pic.setTag(position);

        CategoryBean270 bean = getItem(position);
        holder.tv_adapter_allcategory.setText(bean.getName());
        ImageLoader.getInstance().displayImage(
                Dao.getInstance().newBuildImageURL(bean.getPic(), 152, 152),
                holder.adapter_brand_pic);
        return convertView;
    }

    @Override
    public int getCount() {
        // The grid is capped at twelve tiles, so 20 items show 12 and 5 items show 5.
        return super.getCount() <= 12 ? super.getCount() : 12;
    }

    @Override
    public void onClick(View v) {
        int mPosition = -1;
        Object obj = v.getTag();
        // If the view has no Integer tag, the position stays -1 and the click is ignored.
        if (obj instanceof Integer) {
            mPosition = (Integer) obj;
        }

        if (mPosition != -1) {
            CategoryBean270 mBean = getItem(mPosition);
            // An item id of "0" opens the all-brands list; any other id opens the category screen
            // with the item's category id, id and name as extras.
            if ("0".equals(mBean.getId())) {
                // 品牌
                Intent intent = new Intent(mContext, ActivityAllBrand.class);
                mContext.startActivity(intent);
            } else {
                // 分类
                Intent categoryIntent = new Intent(mContext,
                        ActivityAllCategory.class);
                categoryIntent.putExtra("categoryId", mBean.getCategoryId());
                categoryIntent.putExtra("id", mBean.getId());
                categoryIntent.putExtra("titleName", mBean.getName());
                mContext.startActivity(categoryIntent);
            }
        }
    }

    class ViewHolder {
        ImageView adapter_brand_pic;
        TextView tv_adapter_allcategory;
    }
}
