/*
 * Gallery that moves one item per fling by turning each fling into a single key press, and that
 * can be set to claim every touch event from its children.
 */
package com.tool.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SlowFlipGallery extends Gallery
{
	private boolean mAllow = true;

	public SlowFlipGallery(Context context)
	{
        super(context);
        mAllow = true;
	}

	public SlowFlipGallery(Context context, AttributeSet attrs)
	{
        super(context, attrs);
        mAllow = true;
	}

	public SlowFlipGallery(Context context, AttributeSet attrs, int defStyle)
	{
	    super(context, attrs, defStyle);
	    mAllow = true;
	}
	
	public void setAllowDispatchTouchEventToParent(boolean allow)
	{
	    mAllow = allow;
	}
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if ( mAllow )
            return super.onInterceptTouchEvent(ev);
        else
        {
            // With the flag off, the gallery runs the event through its own touch handling and
            // then claims it, so its children no longer receive it.
            onTouchEvent(ev);
            return !mAllow;
        }
    }

	/**
	 * 将快速滑动转换为左右方向键，每次只翻一页
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
	    int keyCode;
	    // A swipe that ends to the right of its start maps to DPAD_LEFT.
	    if (e1.getX() < e2.getX())
	        keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
	    else
	        keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
	    return onKeyDown(keyCode, null);
	}
}
