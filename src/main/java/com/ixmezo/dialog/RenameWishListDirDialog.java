/*
 * Full-width dialog anchored to the bottom of the screen for renaming a wish-list folder. The
 * constructor builds the view and pre-fills the edit field with the current title, with the cursor
 * placed at its end. When the dialog is shown, it focuses the field and opens the soft keyboard
 * after a short delay. Cancel and close dismiss it. Confirm trims the text and rejects a blank
 * name with a toast; otherwise it passes the folder id and the trimmed name to the registered
 * listener and dismisses.
 */
package com.ixmezo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixmezo.R;
import com.ixmezo.utils.GlobalUtils;

/**
 * <p>Description:喜欢列表中重命名的Dialog</p>
 */
public class RenameWishListDirDialog extends Dialog {

	private Activity activity;
	private LayoutInflater inflater;
	private EditText dirName;
	private String dirId = "";
	private String dirTitle = "";
	private OnRenameConfirmListener onRenameConfirmListener;

	public RenameWishListDirDialog(Activity activity, String dirId, String dirTitle) {
		super(activity, R.style.style_dialog_new);
		this.activity = activity;
		this.dirId = dirId;
		this.dirTitle = dirTitle;
		inflater = LayoutInflater.from(this.activity);
		// buildDialog reads onClickListener and onShowListener. Their field initializers run right
		// after super() and before this constructor body, so both are already set when it runs.
		buildDialog();
	}

	/**
	 * 确认重命名后的回调
	 */
	public interface OnRenameConfirmListener {
		public void confirm(String dirId, String dirTitle);
	}

	/**
	 * The listener is optional. Without one, confirming a valid name only dismisses the dialog.
	 */
	public void setOnConfirmListener(OnRenameConfirmListener onCallBack) {
		onRenameConfirmListener = onCallBack;
	}

	/**
	 * <p>Description:构建自定义弹出界面</p>
	 */
	private void buildDialog() {
		View contentView = inflater.inflate(R.layout.layout_rename_wish_list_dir, null);
		dirName =  (EditText) contentView.findViewById(R.id.dir_name);
		dirName.setText(dirTitle);
		// dirTitle must not be null, because length() is called on it. The cursor is placed after
		// the last character of the pre-filled title.
		dirName.setSelection(dirTitle.length());
		// 设置“确定”按钮
		contentView.findViewById(R.id.confirm).setOnClickListener(onClickListener);
		// 设置“取消”按钮
		contentView.findViewById(R.id.cancel).setOnClickListener(onClickListener);
		// 设置“X”关闭按钮
		contentView.findViewById(R.id.close).setOnClickListener(onClickListener);

		int screenWidth = GlobalUtils.getDisplayMetrics(activity)[0];
		int screenHeight = GlobalUtils.getDisplayMetrics(activity)[1];
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.width = screenWidth;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		// Combined with the screen width set above, this pins the dialog as a strip along the
		// bottom edge of the screen.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(-1);
		setContentView(contentView, lp);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setOnShowListener(onShowListener);
	}
	
	
	private OnShowListener onShowListener = new OnShowListener() {
		
		@Override
		public void onShow(DialogInterface dialog) {
			dirName.setFocusable(true);
			dirName.setFocusableInTouchMode(true);
			dirName.requestFocus();
			final InputMethodManager imm = (InputMethodManager) dirName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			Handler handler = new Handler();
			// The keyboard request is posted with a 100 ms delay, so it runs after onShow returns
			// instead of inside it.
			handler.postDelayed(new Runnable() {
				public void run() {
					imm.showSoftInput(dirName, 0);
				}
			}, 100);
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.cancel || id == R.id.close) { //----------取消，关闭按钮
                 dismiss();
			}else if (id == R.id.confirm) {//----------确认重命名按钮
				String newName =  dirName.getText().toString();
				// Whitespace-only names count as empty. For example, three spaces trim to an empty
				// string, so the toast is shown and the dialog stays open.
				if (TextUtils.isEmpty(newName.trim())) {
					GlobalUtils.showToast(activity, R.string.add_new_hint);
				} else {
					if (onRenameConfirmListener != null) {
						// The trimmed name is passed on, so leading and trailing spaces never
						// reach the listener.
						onRenameConfirmListener.confirm(dirId, newName.trim());
					}
					dismiss();
				}
			}
		}
	};
	

}
