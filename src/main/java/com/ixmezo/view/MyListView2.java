/*
 * ListView for use inside a ScrollView, with the over-scroll glow turned off. A caller must set
 * the parent ScrollView before any touch reaches the list, because onInterceptTouchEvent uses it
 * on down, up and cancel events without a null check. On each of those events, the flag from
 * setFlag decides whether the parent may intercept the touch.
 */
package com.ixmezo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * ScrollView和ListView共用时，去掉上下边界的阴影
 */
@TargetApi(14)
public class MyListView2 extends ListView {

    //解决ScrollView和ListView不能同时滚动的问题
    ScrollView parentScrollView;
    /**
     * When true, the parent ScrollView may intercept touches. The default, false, asks the parent
     * not to intercept, so the list keeps the gesture.
     */
    private boolean mFlag;
    public void setFlag(boolean flag) {
        mFlag = flag;
    }
    public ScrollView getParentScrollView() {
        return parentScrollView;
    }
    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }
    private void setParentScrollAble(boolean flag) {
        // The flag is inverted because requestDisallowInterceptTouchEvent(true) blocks the parent:
        // mFlag false keeps the parent out.
        this.parentScrollView.requestDisallowInterceptTouchEvent(!flag);// 这里的parentScrollView就是listview外面的那个scrollview
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // 按下、松开或取消时，按mFlag决定父ScrollView是否可以拦截触摸事件
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(mFlag);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setParentScrollAble(mFlag);
                break;
            default:
                break;
        }
        // The usual ListView interception still runs; only the parent's permission is changed.
        return super.onInterceptTouchEvent(ev);
    }








    public MyListView2(Context context) {
        super(context);
        setScrollNever();
    }

    public MyListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollNever();
    }

    public MyListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScrollNever();
    }

    private void setScrollNever() {
        // The overscroll mode is only set on API 14 and above; older devices keep their default
        // overscroll behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
}
