package com.ixmezo.view;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * this is testing shell: <br>
 * CountDownButtonHelper cdbh=new CountDownButtonHelper(button,"text",60,1);
 * <br>
 * <br>
 * cdbh.setOnFinishListener(new OnFinishListener() { <br>
 * @Override <br>
 * public void finish() { <br>
 * //do something <br>
 * } <br>
 * });<br> 
 * cdbh.start() // 开始倒计时 <br>
 * <br>
 * cdbh.stop()// 停止倒计时
 * 
 */
public class CountDownButtonHelper {

	private Button button;
	private CountDownTimer countDownTimer;
	private String defaultString;
	private OnFinishListener listener;

	public CountDownButtonHelper(final Button button, final String defaultString, int max,
			int interval) {
		this.button = button;
		this.defaultString = defaultString;
		// max and interval are in seconds. The tick period is 10 ms short and onTick adds 15 ms
		// before dividing, so 58990 ms left shows "59s" rather than "58s".
		this.countDownTimer = new CountDownTimer(max * 1000, interval * 1000 - 10) {
			@Override
			public void onTick(long millisUntilFinished) {
				button.setText(((millisUntilFinished + 15) / 1000) + "s");
			}

			@Override
			public void onFinish() {
				button.setEnabled(true);
				button.setText(defaultString);
				if (listener != null)
					listener.finish();
			}
		};
	}

	public void start() {
		// The button stays disabled until onFinish or stop re-enables it.
		button.setEnabled(false);
		countDownTimer.start();
	}

	public void stop() {
		button.setEnabled(true);
		countDownTimer.cancel();
		button.setText(defaultString);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	/**
	 * 回调的接口
	 * 
	 */
	public interface OnFinishListener {
		void finish();
	}

}
