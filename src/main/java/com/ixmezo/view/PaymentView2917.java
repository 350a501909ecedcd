/*
 * A vertical list of payment rows, rebuilt by each setPayments call. Child i stands for
 * mPayments.get(i), and each row's tag holds that index. The choice is kept as a sub id, not as an
 * index. refreshSelection marks each row whose payment has that sub id, and a tap stores the
 * tapped payment's sub id before telling the listener.
 */
package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.bean.order._2917.PayTypeNew;

import java.util.ArrayList;
import java.util.List;

/**
 * The 2.9.17 list of payment ways: one row for each, the chosen one marked. A tap on a row
 * chooses it and tells the listener.
 */
public class PaymentView2917 extends LinearLayout implements View.OnClickListener {

	public interface OnPaymentSelectedListenerNew {
		void OnPaymentSelectedNew(PayTypeNew payType);
	}

	/**
	 * The view keeps its own list, so later changes to the caller's list do not alter the rows.
	 */
	private final List<PayTypeNew> mPayments = new ArrayList<PayTypeNew>();
	private OnPaymentSelectedListenerNew mListener;
	/**
	 * The chosen payment's sub id; it may be null or match no row.
	 */
	private String mSelectedSubId;

	public PaymentView2917(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnPaymentSelectListener(OnPaymentSelectedListenerNew listener) {
		mListener = listener;
	}

	/** Shows payments, with the one whose sub id is selectedSubId marked. */
	public void setPayments(List<PayTypeNew> payments, String selectedSubId) {
		mPayments.clear();
		if (payments != null) {
			mPayments.addAll(payments);
		}
		mSelectedSubId = selectedSubId;
		// All old rows are removed, so child indexes again match mPayments indexes.
		removeAllViews();
		int height = getResources().getDimensionPixelSize(R.dimen.ui_40_dip);
		for (int i = 0; i < mPayments.size(); i++) {
			View row = LayoutInflater.from(getContext()).inflate(R.layout.layout_txt_left_icon_right_payment, this, false);
			((TextView) row.findViewById(R.id.txt_left)).setText(mPayments.get(i).getName());
			((ImageView) row.findViewById(R.id.icon_right)).setImageResource(R.drawable.new_background_select_button);
			// The last row has no divider below it.
			if (i == mPayments.size() - 1) {
				row.findViewById(R.id.bottom_line).setVisibility(View.GONE);
			}
			// The index ties a tapped row back to its payment.
			row.setTag(i);
			row.setOnClickListener(this);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
		}
		refreshSelection();
	}

	private void refreshSelection() {
		for (int i = 0; i < getChildCount(); i++) {
			String subId = mPayments.get(i).getSubId();
			// A null sub id never marks a row; when sub ids repeat, every matching row is marked.
			getChildAt(i).findViewById(R.id.icon_right).setSelected(subId != null && subId.equals(mSelectedSubId));
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the index set in setPayments.
		PayTypeNew payType = mPayments.get((Integer) v.getTag());
		mSelectedSubId = payType.getSubId();
		refreshSelection();
		// The selection is redrawn before the callback, even with no listener set.
		if (mListener != null) {
			mListener.OnPaymentSelectedNew(payType);
		}
	}
}
