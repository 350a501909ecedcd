/*
 * Pans the image with one finger and pinch-zooms it with two by rewriting its image matrix from
 * touch events. The internal listener built in init() is the one registered with the view. A
 * listener passed to setOnTouchListener is kept separately and called after the internal handling,
 * and its result decides whether the event is consumed.
 */
package com.tool.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ScaleImageView extends ImageView
{
	public static final int MODE_NONE = 0;
	public static final int MODE_DRAG = 1;
	public static final int MODE_ZOOM = 2;

	private int mMode = MODE_NONE;
	private float mDownX;
	private float mDownY;
	private float mDistance = 0f;
	private PointF mPoint;
	private View.OnTouchListener mOnTouchListener;
	private View.OnTouchListener mOutOnTouchListener;
	
	public ScaleImageView(Context context)
	{
		super(context);
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	
	@Override
	public void setOnTouchListener(View.OnTouchListener l)
	{
		// This check stops init()'s own registration from replacing the outer listener with the
		// internal one. Any other listener, including null, becomes the outer listener.
		if(mOnTouchListener != l)
			mOutOnTouchListener = l;
		
		super.setOnTouchListener( mOnTouchListener );
	}

	private void init()
	{
		mOnTouchListener = new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean bConsumed = false;
				switch ( event.getAction() & MotionEvent.ACTION_MASK)
				{
					case MotionEvent.ACTION_DOWN:
						mMode = MODE_DRAG;
						mDownX = event.getX();
						mDownY = event.getY();
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						// The finger spacing and midpoint when the second finger lands are the
						// reference for every later zoom step.
						mMode = MODE_ZOOM;
						mPoint = getMiddlePoint(event);
						mDistance = getDistance(event);
						break;
					case MotionEvent.ACTION_MOVE:
						
						Matrix matrix = getImageMatrix();
						if (mMode == MODE_ZOOM)
						{
							float distance = getDistance(event);
							// The scale is relative to the spacing at pointer-down: 100 px then
							// and 150 px now gives 1.5 around the stored midpoint. setScale
							// replaces the whole matrix, so the matrix then holds only this scale.
							float sacle = distance / mDistance;
							matrix.setScale(sacle, sacle, mPoint.x, mPoint.y);
								
							setImageMatrix(matrix);
							invalidate();
						}
						else if ( mMode == MODE_DRAG )
						{
							// The offset is measured from the first touch point, and setTranslate
							// likewise leaves only this translation in the matrix.
							matrix.setTranslate(event.getX() - mDownX, event.getY() - mDownY);
							
							setImageMatrix(matrix);
							invalidate();
						}
						break;
					case MotionEvent.ACTION_POINTER_UP:
						// Once a finger lifts, moves change nothing until the next ACTION_DOWN
						// starts a drag.
						mMode = MODE_NONE;
						break;
				}
				
				if ( mOutOnTouchListener != null )
					bConsumed = mOutOnTouchListener.onTouch(v, event);
				
				return bConsumed;
			}
		};

		setOnTouchListener(mOnTouchListener);
	}

	/**
	 * Needs at least two pointers; points (0,0) and (30,40) give 50.
	 */
	private float getDistance(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * For (0,0) and (30,40) this gives (15,20).
	 */
	private PointF getMiddlePoint(MotionEvent event)
	{
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);

		return new PointF(x / 2, y / 2);
	}
}
