/*
 * Rotates a view around one chosen axis with a Camera and sweeps linearly between two angles.
 * initialize creates the Camera and finds the center, and applyTransformation depends on both.
 * updateRote and setRoteAxis can change the sweep or axis between runs.
 */
package com.tool.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * <p>
 * 图片的3D旋转的动画；
 */
public class Rotate3DAnimation extends Animation {
	private float mFromDegrees;
	private float mToDegrees;
	private float mCenterX;
	private float mCenterY;
	private float mViewWidth;
	private float mViewHeigth;
	private Camera mCamera;
	private int mRote = 0;
	public static final int ROTE_X=0;
	public static final int ROTE_Y=1;
	public static final int ROTE_Z=2;

	public float getLastDegress() {
		return mToDegrees;
	}

	public Rotate3DAnimation(float fromDegrees, float toDegrees) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mViewHeigth = mViewWidth = 0;
	}

	public void updateRote(float fromDegrees,float toDegrees) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
	}

	public void setRoteAxis(int axis) {
		mRote = axis;
	}

	/**
	 * Accepted only while the stored height is still 0, so the first nonzero value sticks.
	 */
	public void setViewHeigth(float viewHeigth) {
		if (mViewHeigth == 0) {
			mViewHeigth = viewHeigth;
		}
	}

	public void setViewWidth(float viewWidth) {
		if (mViewWidth == 0) {
			mViewWidth = viewWidth;
		}
	}

	/**
	 * Continues from the previous end angle: after a sweep from 0 to 90, updateRote(180) sweeps
	 * from 90 to 180.
	 */
	public void updateRote(float toDegrees) {
		updateRote(mToDegrees, toDegrees);
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mCenterX = width  >>1;
		mCenterY = height >>1;
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = mFromDegrees;
		// Linear sweep: going from 0 to 90, interpolatedTime 0.5 gives 45.
		float degrees = fromDegrees
				+ ((mToDegrees - fromDegrees) * interpolatedTime);
		// The pivot is the view center shifted left by the stored width and down by the stored
		// height; when both are 0 it is the center.
		final float centerX = mCenterX - mViewWidth;
		final float centerY = mCenterY + mViewHeigth;
		final Camera camera = mCamera;

		final Matrix matrix = t.getMatrix();

		// save and restore keep each frame's rotation from piling up in the Camera; any axis value
		// other than the three constants adds no rotation.
		camera.save();
		switch (mRote) {
		case ROTE_X:
			camera.rotateX(degrees);
			break;
		case ROTE_Y:
			camera.rotateY(degrees);
			break;
		case ROTE_Z:
			camera.rotateZ(degrees);
			break;
		}
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the pivot to the origin before the rotation and back after it makes the view turn
		// about the pivot.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

}
