// Stand-in for DiscreteScrollView: a horizontal RecyclerView that keeps track of its current item
// and lets a transformer change the items by their distance from the centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DiscreteScrollView extends RecyclerView {
    private int mCurrentItem;
    private DiscreteScrollItemTransformer mItemTransformer;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A plain horizontal LinearLayoutManager, so nothing snaps to the centre as it does in the
        // library.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Set only by the two scroll calls below; a user swipe leaves it unchanged, unlike the
     * library.
     */
    public int getCurrentItem() {
        return mCurrentItem;
    }

    @Override
    public void scrollToPosition(int position) {
        mCurrentItem = position;
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        mCurrentItem = position;
        super.smoothScrollToPosition(position);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        mItemTransformer = transformer;
        applyItemTransformer();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransformer();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformer();
    }

    private void applyItemTransformer() {
        if (mItemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(child.getWidth(), 1);
            float childCentre = child.getLeft() + child.getWidth() / 2f;
            mItemTransformer.transformItem(child, (childCentre - centre) / width);
        }
    }
}
