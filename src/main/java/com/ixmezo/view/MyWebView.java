/*
 * WebView for use inside a ScrollView, with the over-scroll glow turned off. On each down, up and
 * cancel event, a flag decides whether the parent may intercept touches. Scroll offset changes are
 * forwarded to an optional listener. The parent ScrollView must be set before touches arrive,
 * because onInterceptTouchEvent uses it without a null check.
 */
package com.ixmezo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

@TargetApi(14)
public class MyWebView extends WebView {

    ScrollView parentScrollView;
    /**
     * The default, false, asks the parent ScrollView not to intercept, so the web content keeps
     * the gesture. True lets the parent intercept.
     */
    private boolean mFlag;
    /**
     * Null means no one is notified. Only one listener is held, so setting a new one replaces the
     * old one.
     */
    private MyWebViewScrollListener scrollViewListener = null;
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
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);// 这里的parentScrollView就是webview外面的那个scrollview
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
        return super.onInterceptTouchEvent(ev);
    }


    public MyWebView(Context context) {
        super(context);
        setScrollNever();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollNever();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScrollNever();
    }

    private void setScrollNever() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
    public void setMyWebViewScrollListener(MyWebViewScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The offsets are passed on unchanged: l and t are the new horizontal and vertical scroll
        // positions, and oldl and oldt are the previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l  , t  , oldl ,oldt );
        }
    }
    public  interface MyWebViewScrollListener {
        void onScrollChanged(MyWebView view, int l, int t, int oldl, int oldt);
    }
}
