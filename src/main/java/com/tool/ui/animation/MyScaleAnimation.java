/*
 * Scales a view by fixed factors and shifts it so the scaled content stays centered in the view's
 * bounds. initialize records the size and center, and applyTransformation builds the scale matrix.
 * The inner ImageScaleValue then reads that matrix back to get the extent used for recentering.
 */
package com.tool.ui.animation;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * <p>
 * 自定义的缩放动画；
 */
public class MyScaleAnimation extends Animation {

	private float mScaleX;
	private float mScaleY;
	private float mCenterX;
	private float mCenterY;
	private float mViewWidth;
	private float mViewHeigth;
	private final ImageScaleValue mState;

	public MyScaleAnimation(float scaleX, float scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
		mState = new ImageScaleValue();
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mViewWidth = width;
		mViewHeigth = height;
		// Integer halving, so an odd width of 101 gives a center of 50.
		mCenterX = width >> 1;
		mCenterY = height >> 1;
	}

	/**
	 * The new factors apply on the next frame.
	 */
	public void updateScaleValue(float scaleX, float scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		// interpolatedTime is unused, so every frame applies the full scale.
		final float sx = mScaleX;
		final float sy = mScaleY;
		Matrix imgMatrix = transformation.getMatrix();
		imgMatrix.preTranslate(-mCenterX, -mCenterY);
		// setScale replaces the whole matrix and leaves zero translation, so the bounds read next
		// start at the origin.
		imgMatrix.setScale(sx, sy);
		// Example: width 200 and scale 0.5 give right 100, and a shift of 100 - 50 = 50 places the
		// content at 50..150, centered on 100.
		mState.getImageScaleValue(imgMatrix);
		// 平移使缩放后的图片以视图中心为中心
		imgMatrix.postTranslate(mCenterX - (mState.getRight()/2), mCenterY - (mState.getBottom()/2));

	}
	/**
	 * Holds the scaled rectangle derived from a matrix; it needs initialize to have set the view
	 * size first.
	 */
	class ImageScaleValue {

		private float left;

		private float top;

		private float right;

		private float bottom;

		public void getImageScaleValue(Matrix matrix) {
			float[] values = new float[9];
			matrix.getValues(values);
			setLeft(values[Matrix.MTRANS_X]);
			setTop(values[Matrix.MTRANS_Y]);
			setRight(getLeft()+mViewWidth *(values[Matrix.MSCALE_X]));
			// Uses MSCALE_Y, so bottom follows the Y scale.
			setBottom(getTop() + mViewHeigth *(values[Matrix.MSCALE_Y]));
		}

		public float getLeft() {
			return left;
		}

		public void setLeft(float left) {
			this.left = left;
		}

		public float getTop() {
			return top;
		}

		public void setTop(float top) {
			this.top = top;
		}

		public float getRight() {
			return right;
		}

		public void setRight(float right) {
			this.right = right;
		}

		public float getBottom() {
			return bottom;
		}

		public void setBottom(float bottom) {
			this.bottom = bottom;
		}
	}

}
