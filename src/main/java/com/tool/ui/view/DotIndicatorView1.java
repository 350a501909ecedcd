/*
 * Draws a row or column of mSize markers, with the one at mPos highlighted, in one of three styles
 * set by the style attribute: plain circles, bitmaps spread along a guide line, or bitmaps packed
 * and centred. The constructors resolve radius, spacing, colours and style from attributes or the
 * banner_dot_color and dot_select_color resources, then call init. init builds the paints or
 * decodes the bitmaps, and falls back to plain circles if a bitmap cannot be decoded. Call setSize
 * before setCurrentPos, because positions are checked against mSize and nothing is drawn while it
 * is 0. onMeasure fits the view to the markers, onDraw dispatches on style, and onTouchEvent
 * reports taps in the line-and-bitmap style through OnDotClickedListener.
 */
package com.tool.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tool.R;

public class DotIndicatorView1 extends View {
    /**
     * Style codes read from the style attribute. For any other value, init builds only a blank
     * mPaint and onDraw draws nothing.
     */
    public final static int STYLE_DOT = 0x00;
    public final static int STYLE_DOT_IMAGE = 0x01;
    public final static int STYLE_DOT_IMAGE_NOTE = 0x02;

    private Paint mPaint, mCurrentPaint;
    /**
     * In STYLE_DOT, mColor and mCurrentColor hold colour values. In the two image styles they hold
     * drawable resource ids that init decodes, and mRadius is then replaced by half the
     * highlighted bitmap's height.
     */
    private int mColor, mCurrentColor, mRadius, mSpacing, mLineColor;
    /**
     * mSize stays 0 until setSize is called, so the view draws nothing and ignores setCurrentPos
     * until then. mPos is the highlighted index in 0..mSize-1.
     */
    private int mSize = 0, mPos = 0;

    private OnDotClickedListener mOnDotClickedListener;
    /**
     * Not final: init switches it to STYLE_DOT when a bitmap cannot be decoded, and every later
     * measure, draw and touch decision reads the switched value.
     */
    private int style = STYLE_DOT;
    private Bitmap mBitmap, mCurrentBitmap;

    public DotIndicatorView1(Context context) {
        this(context, null);
    }

    public DotIndicatorView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotIndicatorView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources res = context.getResources();
        // Built in code without attributes, the view always uses STYLE_DOT with the resource
        // defaults. mLineColor stays 0, and only the image styles would read it.
        if (attrs == null) {
            mColor = res.getColor(R.color.banner_dot_color);
            mCurrentColor = res.getColor(R.color.dot_select_color);
            mRadius = res.getDimensionPixelSize(R.dimen.ssl_dot_radius);
            mSpacing = res.getDimensionPixelSize(R.dimen.ssl_dot_spacing);
            init();
        } else {

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotIndicatorView, defStyleAttr, 0);
            mRadius = a.getDimensionPixelSize(R.styleable.DotIndicatorView_dotRadius, res.getDimensionPixelSize(R.dimen.ssl_dot_radius));
            mSpacing = a.getDimensionPixelSize(R.styleable.DotIndicatorView_spacing, res.getDimensionPixelSize(R.dimen.ssl_dot_spacing));
            // A radius below one pixel is raised to 1 so the markers stay visible.
            if (mRadius < 1) mRadius = 1;
            style = a.getInteger(R.styleable.DotIndicatorView_style, STYLE_DOT);
            switch (style) {
                case STYLE_DOT:
                    mColor = a.getColor(R.styleable.DotIndicatorView_dotColor, res.getColor(R.color.banner_dot_color));
                    mLineColor = a.getColor(R.styleable.DotIndicatorView_lineColor, res.getColor(R.color.ssl_dot_color));
                    mCurrentColor = a.getColor(R.styleable.DotIndicatorView_currentColor, res.getColor(R.color.dot_select_color));
                    break;
                case STYLE_DOT_IMAGE:
                case STYLE_DOT_IMAGE_NOTE:
                    // Here the marker attributes are read as resource ids rather than resolved
                    // colours, and kept for init to decode as bitmaps.
                    mColor = a.getResourceId(R.styleable.DotIndicatorView_dotColor, R.color.banner_dot_color);
                    mCurrentColor = a.getResourceId(R.styleable.DotIndicatorView_currentColor, R.color.dot_select_color);
                    mLineColor = a.getColor(R.styleable.DotIndicatorView_lineColor, res.getColor(R.color.ssl_dot_color));
                    break;
            }
            // init runs before recycle and reads only values already copied out of the TypedArray.
            init();
            a.recycle();
        }
    }

    /**
     * Rebuilds mPaint on every call. When it falls back, it calls itself once with style set to
     * STYLE_DOT, and that call takes the first branch and cannot recurse again.
     */
    protected void init() {
        mPaint = new Paint();
        switch (style) {
            case STYLE_DOT:
                mPaint.setColor(mColor);
                mPaint.setAntiAlias(true);
                mPaint.setAlpha(125);

                // The highlighted-dot paint exists only in this style; the image styles draw their
                // bitmaps with no paint.
                mCurrentPaint = new Paint();
                mCurrentPaint.setColor(mCurrentColor);
                mCurrentPaint.setAntiAlias(true);

                mPaint.setAntiAlias(true);
                // setAlpha after setColor replaces the alpha that came with mColor. The last value
                // set, 51 of 255, draws inactive dots at about 20% opacity, while the highlighted
                // dot keeps its colour's own alpha.
                mPaint.setAlpha(51);
                break;
            case STYLE_DOT_IMAGE:
            case STYLE_DOT_IMAGE_NOTE:
                mCurrentBitmap = BitmapFactory.decodeResource(getResources(), mCurrentColor);
                mBitmap = BitmapFactory.decodeResource(getResources(), mColor);
                // A marker left out, or given as a color, decodes to no bitmap: the default dots
                // are drawn instead.
                if (mCurrentBitmap == null || mBitmap == null) {
                    style = STYLE_DOT;
                    mColor = getResources().getColor(R.color.banner_dot_color);
                    mCurrentColor = getResources().getColor(R.color.dot_select_color);
                    init();
                    return;
                }
                // Marker size now follows the highlighted bitmap: measuring, drawing and
                // hit-testing all use this radius instead of the attribute value.
                mRadius = mCurrentBitmap.getHeight() / 2;
                // In the image styles, mPaint draws only the guide line of STYLE_DOT_IMAGE, half
                // transparent and 3.5 px wide.
                mPaint.setColor(mLineColor);
                mPaint.setAntiAlias(true);
                mPaint.setAlpha(125);
                mPaint.setStrokeWidth(3.5f);
                break;
        }
    }

    public void setOnDotClickedListener(OnDotClickedListener onDotClickedListener) {
        mOnDotClickedListener = onDotClickedListener;
    }

    /**
     * Handles taps only for STYLE_DOT_IMAGE, with markers present and a listener set, and only as
     * a vertical column. The touch x must lie within d of the horizontal centre, and the touch y
     * is matched against each marker's position along the height.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (style == STYLE_DOT_IMAGE && mSize > 0 && mOnDotClickedListener != null) {
            final float x = event.getX();
            final int widthSpace = getWidth() / 2;
            float fx = Math.abs(widthSpace - x);
            int TotalWidth = mRadius * 2 * mSize;
            // The hit tolerance is five radii; with mRadius 10, d is 50.
            float d = mRadius * 2 * 2.5f;
            if (fx > d) {
                return super.onTouchEvent(event);
            }

            final float y = event.getY();
            // Spreads the markers over the full height, as drawDotImage does. Example: height 400,
            // mRadius 10 and mSize 3 give TotalWidth 60 and heightSpace 340 / 2 = 170.
            final int heightSpace = (getHeight() - TotalWidth) / (mSize - 1 <= 0 ? 1 : mSize - 1);
            for (int i = 0; i < mSize; i++) {
                // Continuing the example, tw is 10 + 4 = 14, then 200, then 390 + 2 = 392. A touch
                // at y 180 is 20 from 200 and selects index 1; the loop returns on the first hit,
                // so the lowest matching index wins.
                int tw = (mRadius * 2 + heightSpace) * i + mRadius;
                if (i == 0) {
                    tw = tw + 4;
                }
                if (i == mSize - 1) {
                    tw = tw + 2;
                }
                float dis = Math.abs(tw - y);
                if (dis < d) {
                    // getActionMasked strips the pointer-index bits before the comparison. true is
                    // returned for every action in the hit area, including ACTION_DOWN, so the
                    // gesture keeps arriving, and the selection and callback happen only on
                    // ACTION_UP.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        mPos = i;
                        invalidate();
                        // The listener gets the touch x and the marker's computed y, not the touch
                        // y.
                        mOnDotClickedListener.onDotClicked(mPos, (int) x, tw);
                    }
                    return true;
                }
            }

        }
        return super.onTouchEvent(event);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        int result;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        // EXACTLY is honoured as given. Otherwise STYLE_DOT needs the full row: 4 dots of radius 5
        // with spacing 8 need 40 + 24 = 64 px plus padding. The image styles need only one marker
        // width, because they are laid out as a column. AT_MOST caps the result at the offered
        // size.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            int temp = style == STYLE_DOT ? (mSize * mRadius * 2) + ((mSize - 1) * mSpacing) : mRadius * 2;

            result = temp + (getPaddingLeft() + getPaddingRight());

            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }

        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // STYLE_DOT needs one dot plus vertical padding. The image styles need every marker's
            // height plus one spacing, with no padding added.
            int temp = style == STYLE_DOT ? mRadius * 2 + getPaddingTop() + getPaddingBottom() : (mSize * mRadius * 2) + mSpacing;

            result = temp;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }

        return result;
    }

    /**
     * Negative sizes are ignored. Any accepted size resets the highlight to 0 and requests a
     * layout, because the measured size depends on mSize.
     */
    public void setSize(int size) {
        if (size < 0) return;
        mSize = size;
        mPos = 0;

        requestLayout();
    }

    public void setCurrentPos(int pos) {
        // Out-of-range positions, including any while mSize is 0, are ignored without notice.
        if (pos < 0 || pos >= mSize) return;
        mPos = pos;

        invalidate();
    }

    public int getCurrentPosition() {
        return mPos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mSize <= 0) return;
        switch (style) {
            case STYLE_DOT:
                drawDot(canvas);
                break;
            case STYLE_DOT_IMAGE:
                drawDotImage(canvas);
                break;
            case STYLE_DOT_IMAGE_NOTE:
                drawImageDot(canvas);
                break;
        }
    }

    /**
     * Draws STYLE_DOT_IMAGE_NOTE as bitmaps packed with mSpacing gaps and centred on the longer
     * side, using the same geometry as drawDot.
     */
    private void drawImageDot(Canvas canvas) {
        int canvasSize = getHeight();
        int diameter = getWidth();
        // The longer side decides the orientation. After the swap, diameter is the long side and
        // canvasSize the short one in both cases.
        boolean horizontalVisable = diameter > canvasSize;
        if (!horizontalVisable) {
            int temp = canvasSize;
            canvasSize = diameter;
            diameter = temp;
        }
        int width = (mRadius * 2 * mSize) + ((mSize - 1) * mSpacing);
        int centerX = diameter / 2;
        int centerY = canvasSize / 2;
        int startX = centerX - width / 2;
        for (int i = 0; i < mSize; i++) {
            int tw = (mRadius * 2 + mSpacing) * i + mRadius;
            int x = startX + tw;
            int y = centerY;
            if (!horizontalVisable) {
                int temp = x;
                x = centerY;
                y = temp;
            }
            int totalOffset = x + mRadius;
            if (totalOffset < 0 || (x > mRadius + diameter)) {
                continue;
            }


            if (i == mPos) {
                // drawBitmap puts the bitmap's top-left corner at (x, y), so each bitmap starts at
                // the computed point rather than being centred on it.
                canvas.drawBitmap(mCurrentBitmap, x, y, null);
            } else {
                canvas.drawBitmap(mBitmap, x, y, null);
            }
        }
    }

    /**
     * Draws STYLE_DOT_IMAGE as a guide line plus bitmaps spread evenly from one end of the long
     * side to the other; onTouchEvent hit-tests this layout.
     */
    private void drawDotImage(Canvas canvas) {
        int canvasSize = getHeight();
        int diameter = getWidth();
        // True when the view is taller than wide. The line then runs vertically and no swap is
        // needed; otherwise the sides are swapped so canvasSize is the long side.
        boolean horizontalVisable = diameter < canvasSize;

        if (horizontalVisable) {
            float centerX = diameter / 2;
            canvas.drawLine(centerX, mRadius * 2, centerX, canvasSize - mRadius, mPaint);
        } else {
            float centerY = canvasSize / 2;
            canvas.drawLine(mRadius * 2, centerY, diameter - mRadius, centerY, mPaint);
            int temp = canvasSize;
            canvasSize = diameter;
            diameter = temp;
        }
        // The length left over after all markers is split into mSize - 1 gaps, or one gap for a
        // single marker. Example: length 400, mRadius 10 and 3 markers give 340 / 2 = 170.
        int width = canvasSize - mRadius * 2 * mSize;
        int space = width / (mSize - 1 <= 0 ? 1 : mSize - 1);
        int centerX = diameter / 2;
        // Backs the cross position off by one radius, so a square bitmap of side 2 * mRadius
        // starting there is centred on the line.
        int centerY = centerX - mRadius;
        for (int i = 0; i < mSize; i++) {
            int tw = (mRadius * 2 + space) * i + mRadius;
            // The last marker is pulled back one radius so it ends at the far edge. In the example
            // the tops are 10, 190 and 380, and a 20 px bitmap at 380 ends at 400.
            if (i == mSize - 1) tw = tw - mRadius;
            int x = tw;
            int y = centerY;
            // For the vertical layout, the along-axis offset moves into y and the cross position
            // into x.
            if (horizontalVisable) {
                int temp = x;
                x = y;
                y = temp;
            }
            int totalOffset = y + mRadius;
            if (totalOffset < 0 || (y > mRadius + canvasSize)) {
                continue;
            }
            if (i == mPos) {
                canvas.drawBitmap(mCurrentBitmap, x, y, null);
            } else {
                canvas.drawBitmap(mBitmap, x, y, null);
            }
        }
    }

    /**
     * Draws STYLE_DOT circles centred along the long side, with the highlighted index drawn in
     * mCurrentPaint.
     */
    private void drawDot(Canvas canvas) {
        int canvasSize = getHeight();
        int diameter = getWidth();

        boolean horizontalVisable = diameter > canvasSize;

        if (!horizontalVisable) {
            int temp = canvasSize;
            canvasSize = diameter;
            diameter = temp;
        }
        // Example: a 200 x 20 view with mRadius 5, mSpacing 10 and 3 dots gives a row length of 50
        // and startX 100 - 25 = 75, so the centres fall at x 80, 100 and 120 with y 10.
        int width = (mRadius * 2 * mSize) + ((mSize - 1) * mSpacing);
        int centerX = diameter / 2;
        int centerY = canvasSize / 2;
        int startX = centerX - width / 2;
        for (int i = 0; i < mSize; i++) {
            int tw = (mRadius * 2 + mSpacing) * i + mRadius;
            int x = startX + tw;
            int y = centerY;
            // In a tall view the row becomes a column: x takes the cross-axis centre and y the
            // offset along the height.
            if (!horizontalVisable) {
                int temp = x;
                x = centerY;
                y = temp;
            }
            // In the horizontal case, this skips dots pushed wholly past the left edge when the
            // row is longer than the view and startX goes negative.
            int totalOffset = x + mRadius;
            if (totalOffset < 0 || (x > mRadius + diameter)) {
                continue;
            }


            if (i == mPos) {
                canvas.drawCircle(x, y, mRadius, mCurrentPaint);
            } else {
                canvas.drawCircle(x, y, mRadius, mPaint);
            }

        }
    }

    /**
     * Receives the tapped marker index, the touch x and the marker's computed y from onTouchEvent.
     * It is called only on ACTION_UP in STYLE_DOT_IMAGE.
     */
    public static interface OnDotClickedListener {
        public void onDotClicked(int pos, int x, int y);
    }
}
