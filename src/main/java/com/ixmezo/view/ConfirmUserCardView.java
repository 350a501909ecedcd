/*
 * Title-less dialog built in code, with a prompt, one text field and a row of two equal-width
 * buttons, cancel first and then save. Both buttons are handled in onClick. Save checks the
 * trimmed input against a pattern; if it matches, the dialog closes and the upper-cased number
 * goes to the listener. Cancel closes the dialog and calls the listener's cancel.
 */
package com.ixmezo.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Asks for the consignee's identity card number, which cross-border orders need. Save hands a
 * well-formed number (15 digits, or 17 digits and a digit or X) to the listener; cancel closes.
 */
public class ConfirmUserCardView extends Dialog implements View.OnClickListener {

	public interface OnComfireCompleteListener {
		void save(String cardId);

		void cancel();
	}

	/**
	 * May be null; each call to it is guarded.
	 */
	private final OnComfireCompleteListener mListener;
	private final EditText mCardId;
	private final TextView mSave;
	private final TextView mCancel;

	public ConfirmUserCardView(Context context, OnComfireCompleteListener listener) {
		super(context);
		mListener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (15 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(context);
		title.setText("根据海关要求，购买海外商品需提供收货人身份证号码");
		layout.addView(title);
		mCardId = new EditText(context);
		mCardId.setHint("请输入收货人身份证号码");
		mCardId.setSingleLine();
		mCardId.setInputType(InputType.TYPE_CLASS_TEXT);
		layout.addView(mCardId, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout buttons = new LinearLayout(context);
		mCancel = button(context, "取消", buttons);
		mSave = button(context, "保存", buttons);
		layout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (44 * density)));
		setContentView(layout);
	}

	/**
	 * Adds a centered button with zero width and weight 1, so each button takes an equal share of
	 * the row; this dialog handles its click.
	 */
	private TextView button(Context context, String text, LinearLayout parent) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(this);
		parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == mSave) {
			String cardId = mCardId.getText().toString().trim();
			// Accepts exactly 15 digits, or 17 digits followed by a digit, X or x. Input of 16
			// digits, or with letters anywhere else, shows the toast and keeps the dialog open.
			if (!cardId.matches("\\d{15}|\\d{17}[\\dXx]")) {
				Toast.makeText(getContext(), "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
				return;
			}
			// Closes before the callback, so the listener runs with the dialog already dismissed.
			dismiss();
			if (mListener != null) {
				// Upper-cased so a trailing x is always handed on as X.
				mListener.save(cardId.toUpperCase());
			}
		} else if (v == mCancel) {
			dismiss();
			if (mListener != null) {
				mListener.cancel();
			}
		}
	}
}
