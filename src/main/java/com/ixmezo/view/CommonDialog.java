/*
 * Builds a title-less dialog in code: a message text with a full-width text button below it that
 * dismisses the dialog. The dismiss listener installed in the constructor passes every dismissal
 * on to the listener set later. So cancel fires whether the button, the back key or a caller
 * closed the dialog.
 */
package com.ixmezo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.R;

/**
 * A message with one button that closes it. The dismiss listener hears when it has closed.
 */
public class CommonDialog extends Dialog {

	public interface OnDialogDimissListener {
		void cancel();
	}

	private OnDialogDimissListener mDismissListener;

	/**
	 * Uses the known string resource as the button text.
	 */
	public CommonDialog(Context context, String message) {
		this(context, message, context.getString(R.string.known));
	}

	public CommonDialog(Context context, String message, String buttonText) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// 20 dp in pixels; the layout's bottom padding and the button's bottom padding use half of
		// it.
		int pad = (int) (20 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad / 2);
		TextView text = new TextView(context);
		// Ids from resources let callers find the message and button views with findViewById.
		text.setId(R.id.tv_message);
		text.setText(message);
		layout.addView(text);
		TextView button = new TextView(context);
		button.setId(R.id.confirm);
		button.setText(buttonText);
		button.setGravity(Gravity.CENTER);
		button.setPadding(0, pad, 0, pad / 2);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Read at dismiss time, so a listener set after construction still hears the
				// close.
				if (mDismissListener != null) {
					mDismissListener.cancel();
				}
			}
		});
	}

	public void setDialogDismissListener(OnDialogDimissListener listener) {
		mDismissListener = listener;
	}
}
