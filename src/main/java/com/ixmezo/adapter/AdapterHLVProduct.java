/*
 * Feeds a horizontal list of recommended products and adds one extra trailing cell after the data
 * rows. The constructor fixes a picture size from the screen width once. getView then uses that
 * size for each product cell's image and text width, and passes it to Dao.newBuildImageURL before
 * Glide loads the picture. setData replaces the list and refreshes the view. getCount, getItem and
 * getView all treat a position equal to the list size as the trailing cell.
 */
package com.ixmezo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixmezo.R;
import com.ixmezo.bean.main.MainProductBean;
import com.ixmezo.dao.Dao;

import java.util.List;

/**
 * 推荐商品界面-横向listview Adapter实现
 */
public class AdapterHLVProduct extends BaseAdapter {
    private Context mContext;
    private List<MainProductBean> mList;
    // 屏幕宽度，图片宽度，左右上下边距
    private final int screenWidth;
    private int productPicWidth, productPicHeight, margin;

    public AdapterHLVProduct(Context context) {
        this.mContext = context;
        screenWidth = this.mContext.getResources().getDisplayMetrics().widthPixels;
        margin = this.mContext.getResources().getDimensionPixelSize(R.dimen.ui_5_dip);
        // Example: a 1080px screen with a 15px margin gives (1080 - 150) * 2 / 7 = 265, and the
        // next line gives 265 * 4 / 3 = 353; integer division truncates both.
        productPicWidth = (screenWidth - margin * 10) * 2 / 7;
        productPicHeight = productPicWidth * 4 / 3;
        this.mContext = context;
    }

    /**
     * 获取图片的高度
     */
    public int getProductPicHeight() {
        return productPicHeight;
    }

    public void setData(List<MainProductBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList != null && mList.size() != 0) {
            // The +1 adds the trailing cell; a null or empty list shows nothing, not even that
            // cell.
            return mList.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // A position equal to the size is the trailing cell, so it has no bean.
        if (mList == null || mList.size() == 0 || position == mList.size()) {
            return null;
        } else {
            return mList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == mList.size()) {  // 判断是否是最后一个
            // The trailing cell is inflated fresh each time and never gets a tag, so when it comes
            // back later as convertView, the tag check below inflates a product cell instead of
            // casting its tag.
            convertView = View.inflate(mContext, R.layout.layout_hlv_product_item_last, null);
            return convertView;
        }

        ViewHolderNormal mViewHolder = null;
        if (convertView == null || (convertView != null && convertView.getTag() == null)) {
            convertView = View.inflate(mContext, R.layout.layout_hlv_product_item, null);
            mViewHolder = new ViewHolderNormal();
            mViewHolder.view_root = convertView.findViewById(R.id.view_root);
            // 设置图片宽高固定
            LinearLayout.LayoutParams mLayoutParams =
                    new LinearLayout.LayoutParams(productPicWidth, productPicHeight);
            mViewHolder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_product);
            mViewHolder.iv_goods.setLayoutParams(mLayoutParams);
            mViewHolder.tv_show1 = (TextView) convertView.findViewById(R.id.tv_show1);
            mViewHolder.tv_show1.setMaxWidth(productPicWidth);
            mViewHolder.tv_show2 = (TextView) convertView.findViewById(R.id.tv_show2);
            mViewHolder.tv_show2.setMaxWidth(productPicWidth);
            // Captured before any setTextColor call so that a recycled cell can fall back to the
            // layout's own price color.
            mViewHolder.defaultPriceColors = mViewHolder.tv_show2.getTextColors();
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolderNormal) convertView.getTag();
        }
        MainProductBean entity = mList.get(position);
        mViewHolder.iv_goods.setVisibility(View.VISIBLE);
        mViewHolder.tv_show1.setVisibility(View.VISIBLE);
        mViewHolder.tv_show2.setVisibility(View.VISIBLE);

        mViewHolder.tv_show1.setText(entity.getBrand());
        mViewHolder.tv_show2.setText("\u00a5" + entity.getSalePrice());

        // 设置价格颜色
        if (!TextUtils.isEmpty(entity.getPriceColor())) {
            // Color.parseColor throws IllegalArgumentException on a color string it cannot parse.
            mViewHolder.tv_show2.setTextColor(Color.parseColor(entity.getPriceColor()));
        } else {
            // The reset is needed because a recycled cell may still carry the previous product's
            // color.
            mViewHolder.tv_show2.setTextColor(mViewHolder.defaultPriceColors);
        }
        String newUrl = Dao.getInstance().newBuildImageURL(mList.get(position).getPic(), productPicWidth, productPicHeight);

        Glide.with(mContext).load(newUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mViewHolder.iv_goods);
        return convertView;
    }

    class ViewHolderNormal {
        View view_root;
        ImageView iv_goods;
        TextView tv_show1;
        TextView tv_show2;
        ColorStateList defaultPriceColors;
    }

}
