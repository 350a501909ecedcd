/*
 * A ViewPager whose paging can be switched off, and whose overscroll effect is turned off at
 * construction on API 14 and later. While setCanScroll(false) is in force, both touch hooks return
 * false. The pager then neither takes gestures from its pages nor consumes touches itself, so
 * swiping no longer changes the page.
 */
package com.ixmezo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MyViewPager extends ViewPager {


     public MyViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
          setScrollNever();
     }
     public MyViewPager(Context context) {
            super(context);
            setScrollNever();
     }
     
     private void setScrollNever() {

    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)

    			return;

    		setOverScrollMode(View.OVER_SCROLL_NEVER);

    	}
     
     /**
      * Defaults to true, so paging works normally until setCanScroll(false) is called.
      */
     private boolean isCanScroll = true;  
     
     public void setCanScroll(boolean isCanScroll) {
          this.isCanScroll = isCanScroll;
     }
     
     @Override  
     public boolean onTouchEvent(MotionEvent event) {  
          if (isCanScroll){
               return super.onTouchEvent(event);  
          }else{
               return false;  
          }
     }  
     
     @Override  
     public boolean onInterceptTouchEvent(MotionEvent event) {  
          if (isCanScroll){
               return super.onInterceptTouchEvent(event);  
          }else{
               // Returning false here lets the child pages receive the whole gesture.
               return false;  
          }
     }  
}
