/*
 * Runs an endlessly looping picture slider over ImageViews supplied by the caller. Page positions
 * wrap around the view list, and clicks wrap around the GalleryBean list. Views are never removed
 * in destroyItem; instantiateItem moves them to the container again. updateDataSet must be called
 * before the pager reads the count, because getCount reads mGalleryList.
 */
package com.ixmezo.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixmezo.bean.CommonRuleBean;
import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.utils.CommonRuleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动图
 *
 */
public class AdapterBrandShopGallery extends PagerAdapter {

    private List<ImageView> mList;
    private DefaultOnClickListener mDefaultOnClickListener;
    private List<GalleryBean> mGalleryList;
    private Activity mAct;

    public AdapterBrandShopGallery(Activity activity) {
        mAct = activity;
    }

    /**
     * Copies both lists into the adapter's own lists; a null argument leaves that list empty.
     */
    public void updateDataSet(List<ImageView> dataList,List<GalleryBean> dataList1) {
        if (mList == null) {
            mList = new ArrayList<ImageView>();
            if (dataList != null) {
                mList.addAll(dataList);
            }
        } else {
            mList.clear();
            if (dataList != null) {
                mList.addAll(dataList);
            }
        }

        if (mGalleryList == null) {
            mGalleryList = new ArrayList<>();
            if (dataList1 != null) {
                mGalleryList.addAll(dataList1);
            }
        } else {
            mGalleryList.clear();
            if (dataList1 != null) {
                mGalleryList.addAll(dataList1);
            }
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        // With exactly one gallery bean the slider shows one page and does not loop.
        if (mGalleryList.size() == 1) {
            return 1;
        }
        // The huge count lets the user keep swiping either way, while instantiateItem maps every
        // position back onto the real views.
        return Integer.MAX_VALUE;
    }

    /**
     * Pages are left in the container, because each view object is reused for many positions.
     */
    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no views, nothing is added and null is returned.
        if (mList.isEmpty()) {
            return null;
        }
        // For example, with 3 views, position 7 shows view 7 % 3 = 1.
        View view = mList.get(position % mList.size());
        if (mDefaultOnClickListener == null) {
            mDefaultOnClickListener = new DefaultOnClickListener();
        }
        // The tag keeps the unwrapped position, and the click listener wraps it by the gallery
        // list size.
        view.setTag(position);
        view.setOnClickListener(mDefaultOnClickListener);

        // A reused view can still be attached to the container, so it is detached from its old
        // parent first. Any exception is dropped and the view is returned as is.
        try {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, 0);
        } catch (Exception e) {
        }

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so updated
        // views appear.
        return POSITION_NONE;
    }

    /**
     * default click
     */
    class DefaultOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With 3 gallery beans, tag 7 opens bean 7 % 3 = 1, using source "4".
            int index = Integer.parseInt(v.getTag().toString());
            if (mGalleryList != null) {
                CommonRuleUtil.INSTANCE.jumpCenter(mAct,mAct,(CommonRuleBean) mGalleryList.get(index%mGalleryList.size()),"4");
            }
        }
    }
}
