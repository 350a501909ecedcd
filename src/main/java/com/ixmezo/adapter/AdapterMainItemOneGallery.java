/*
 * Pages a home-screen carousel of GalleryBean ads in a ViewPager. instantiateItem inflates one
 * view per page, sizes its image to the screen width with a height from that bean's width/height
 * ratio, loads it with Glide and attaches a click handler; destroyItem removes that same view. A
 * click logs an analytics event chosen by the bean's refAction, stamps the adapter's baseType on
 * the bean and passes it to CommonRuleUtil.jumpCenter. The constructor computes one page height
 * from the first bean, which callers read through getItemHeight.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixmezo.R;
import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.utils.AnalyticCenter;
import com.ixmezo.utils.CommonRuleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页item one 多格式广告位 Adapter
 */
public class AdapterMainItemOneGallery extends PagerAdapter {
    private Context mContext;
    private Activity mAct;

    private List<GalleryBean> mGalleryList;
    private final int screenWidth;
    private int itemHeight;

    private String baseType;

    public AdapterMainItemOneGallery(Activity act, Context cxt, String baseType2, List<GalleryBean> galleryList) {
        this.mAct = act;
        this.mContext = cxt;
        this.baseType = baseType2;
        // Screen width in pixels, used as the width of every page.
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mGalleryList = galleryList;
        // The reported height comes from the first item's width/height ratio. Example: 1080px
        // screen, 750x400 image gives 1080 * 400 / 750 = 576. It stays 0 if the first item lacks a
        // picture or a positive size. A size that is set but not numeric throws
        // NumberFormatException.
        if (mGalleryList != null && mGalleryList.size() > 0) {
            GalleryBean galleryBean = mGalleryList.get(0);
            // 用当前设备屏幕宽度与当前移动的宽度的求得高度
            if (galleryBean != null && !TextUtils.isEmpty(galleryBean.getPic())
                    && !TextUtils.isEmpty(galleryBean.getWidth()) && !TextUtils.isEmpty(galleryBean.getHeight())
                    && Integer.valueOf(galleryBean.getWidth()) > 0 && Integer.valueOf(galleryBean.getHeight()) > 0) {
                itemHeight = screenWidth * Integer.valueOf(galleryBean.getHeight()) / Integer.valueOf(galleryBean.getWidth());
            }
        }
    }

    /** 获取图片的高度 */
    public int getItemHeight() {
        // Fixed at construction; setData does not recompute it.
        return itemHeight;
    }

    public void setData(List<GalleryBean> mListTag) {
        if (this.mGalleryList == null) {
            this.mGalleryList = new ArrayList<GalleryBean>();
        }
        // The constructor holds the given list itself, so clear and addAll refill that same
        // caller-owned list object; a null argument leaves the current data unchanged.
        if (mListTag != null) {
            this.mGalleryList.clear();
            this.mGalleryList.addAll(mListTag);
        }
    }

    @Override
    public int getCount() {
        return mGalleryList == null ? 0 : mGalleryList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final GalleryBean bean = mGalleryList.get(position);
        // 获取item布局图
        View mView = ((LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_main_gallery_item,
                null);
        ImageView iv_gallery_item = (ImageView) mView.findViewById(R.id.iv_gallery);
        // 设置Gallery图高 当前设置图片默认高度200dip
        int val2 = mContext.getResources().getDimensionPixelSize(R.dimen.ui_200_dip);
        String newUrl = bean.getPic();
        // The non-zero width guard avoids dividing by zero. Example: a 1080px screen and a 750x300
        // bean give 1080 * 300 / 750 = 432, and the URL is rebuilt for that size. Without both
        // sizes, the raw picture address loads at the 200dip height, and a non-numeric size throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(bean.getWidth()) && !TextUtils.isEmpty(bean.getHeight())
                && Integer.valueOf(bean.getWidth()) != 0) {
            val2 = screenWidth * Integer.valueOf(bean.getHeight()) / Integer.valueOf(bean.getWidth());
            newUrl = Dao.getInstance().newBuildImageURL(bean.getPic(), screenWidth, val2);
        }
        Glide.with(mContext).load(newUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(iv_gallery_item);

        // 设置Gallery切换图片的大小
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(screenWidth, val2);
        iv_gallery_item.setLayoutParams(mLayoutParams);

        // 设置图标可点
        iv_gallery_item.setClickable(true);
        iv_gallery_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String refAction = bean.getRefAction() == null ? "" : bean.getRefAction();
                // A null action is treated as an unknown one. Unknown actions send no
                // event but still jump.
                switch (refAction) {
                    case "gotoActivity":
                        //act列表
                        AnalyticCenter.INSTANCE.onEvent(mContext, "Carousel_ActivityList", "",
                                bean.getRefContent(), bean.getRefTitle());
                        break;
                    case "gotoBrandShop":
                        //品牌列表
                        AnalyticCenter.INSTANCE.onEvent(mContext, "Carousel_BrandList", "",
                                bean.getRefContent(), bean.getRefTitle());
                        break;
                    case "gotoProduct":
                        //详情
                        AnalyticCenter.INSTANCE.onEvent(mContext, "Carousel_Detail", "",
                                bean.getRefContent(), bean.getRefTitle());
                        break;
                    case "gotoSearchProduct":
                        //分类列表
                        AnalyticCenter.INSTANCE.onEvent(mContext, "Carousel_CategoryList", "",
                                bean.getRefContent(), bean.getRefTitle());
                        break;
                    default:
                        break;
                }
                // Set on every click so that jumpCenter receives the bean with this adapter's
                // baseType.
                bean.setBaseType(baseType);
                //调用统一跳转类
                CommonRuleUtil.INSTANCE.jumpCenter(mAct, mAct, bean, "1");

            }
        });

        // The page must be added to the container here; returning the same view as the key pairs
        // with isViewFromObject and destroyItem.
        container.addView(mView);
        return mView;
    }

}
