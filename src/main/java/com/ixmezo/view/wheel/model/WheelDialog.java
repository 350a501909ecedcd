package com.ixmezo.view.wheel.model;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixmezo.R;
import com.ixmezo.view.wheel.WheelView;

/**
 * Bottom dialog with up to three wheels (dialog_myinfo_changeaddress). Sure hands the picks to
 * onSure and closes; cancel or a tap outside the panel closes.
 */
abstract class WheelDialog extends Dialog implements View.OnClickListener {

	protected final WheelView[] wheels = new WheelView[3];

	WheelDialog(Context context, int wheelCount) {
		super(context, R.style.ShareDialog);
		setContentView(R.layout.dialog_myinfo_changeaddress);
		Window window = getWindow();
		if (window != null) {
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			window.setGravity(Gravity.BOTTOM);
		}
		wheels[0] = (WheelView) findViewById(R.id.wv_firstwheelview);
		wheels[1] = (WheelView) findViewById(R.id.wv_secondwheelview);
		wheels[2] = (WheelView) findViewById(R.id.wv_threewheelview);
		for (int i = 0; i < wheels.length; i++) {
			wheels[i].setVisibleItems(5);
			wheels[i].setVisibility(i < wheelCount ? View.VISIBLE : View.GONE);
		}
		findViewById(R.id.tv_name_left).setVisibility(View.GONE);
		findViewById(R.id.tv_name_right).setVisibility(View.GONE);
		findViewById(R.id.ll_parent).setOnClickListener(this);
		findViewById(R.id.ll_child).setOnClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	/** Shows items on wheel, current item selection. */
	protected StringWheelAdapter setWheel(int wheel, String[] items, int selection) {
		StringWheelAdapter adapter = new StringWheelAdapter(getContext(), items, selection);
		wheels[wheel].setViewAdapter(adapter);
		wheels[wheel].setCurrentItem(selection);
		return adapter;
	}

	protected abstract void onSure();

	/** Cancel or a tap outside the panel closed it without a pick. */
	protected void onCancel() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_child) {
			return;
		}
		if (id == R.id.btn_sure) {
			onSure();
		} else {
			onCancel();
		}
		dismiss();
	}
}
