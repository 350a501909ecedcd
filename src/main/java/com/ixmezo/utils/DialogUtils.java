/*
 * Lazily created singleton that builds alert, list, custom input, share and progress dialogs. Each
 * builder returns null, or does nothing, when the context is a finishing Activity, and each button
 * handler dismisses the dialog before running its callback. The single ProgressDialog lives in a
 * field shared by showProgressBar, cancelProgressBar and clearProgressBar.
 */
package com.ixmezo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmezo.AppShangpin;
import com.ixmezo.R;
import com.lib.social.Social;
import com.tool.util.UIUtils;

/**
 * 对话框：两个按钮的提示框、输入框、选图框、分享框、进度框。同一时间只留一个进度框。
 */
public class DialogUtils {

	/**
	 * 输入框按钮的回调，inputs 依次为各输入框的文字
	 */
	public interface InputRunnable {
		/**
		 * Receives one string per id in the edit-text id array, in that order; the array is empty
		 * when no ids were given.
		 */
		public void run(String[] inputs);
	}

	private static DialogUtils mInstance;

	/**
	 * Holds only the most recent progress dialog; showProgressBar closes the previous one before
	 * replacing it.
	 */
	private ProgressDialog mProgressDialog;

	private DialogUtils() {
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized DialogUtils getInstance() {
		if (mInstance == null) {
			mInstance = new DialogUtils();
		}
		return mInstance;
	}

	private static boolean isFinishing(Context context) {
		// Only an Activity can be finishing; other contexts, such as the application, always pass
		// the check.
		return context instanceof Activity && ((Activity) context).isFinishing();
	}

	private static DialogInterface.OnClickListener runOnClick(final Runnable run) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// A null Runnable means the button only closes the dialog.
				if (run != null) {
					run.run();
				}
			}
		};
	}

	public Dialog showDialog(Context context, String message, String buttonOkText, Runnable okRun,
			String buttonCancelText, Runnable cancelRun) {
		// Cancelable variant with no title.
		return showDialog(context, message, null, buttonOkText, okRun, buttonCancelText, cancelRun, true);
	}

	public Dialog showDialog(Context context, String message, String buttonOkText, Runnable okRun,
			String buttonCancelText, Runnable cancelRun, boolean toCancelable) {
		return showDialog(context, message, null, buttonOkText, okRun, buttonCancelText, cancelRun, toCancelable);
	}

	/**
	 * 提示框：左边的按钮为 buttonOkText（BUTTON_NEGATIVE），右边的为 buttonCancelText（BUTTON_POSITIVE），
	 * 文字为空的按钮不显示；点了按钮先关框再执行对应的 Runnable
	 */
	public Dialog showDialog(Context context, String message, String title, String buttonOkText, Runnable okRun,
			String buttonCancelText, Runnable cancelRun, boolean toCancelable) {
		if (isFinishing(context)) {
			return null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(toCancelable);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!TextUtils.isEmpty(buttonOkText)) {
			builder.setNegativeButton(buttonOkText, runOnClick(okRun));
		}
		if (!TextUtils.isEmpty(buttonCancelText)) {
			builder.setPositiveButton(buttonCancelText, runOnClick(cancelRun));
		}
		AlertDialog dialog = builder.create();
		// Touch-outside follows toCancelable, so a non-cancelable dialog closes neither on back
		// nor on an outside tap.
		dialog.setCanceledOnTouchOutside(toCancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * 合并账号的确认框，带标题
	 */
	public Dialog showMegerAccoutDialog(Context context, String message, String title, String leftText,
			Runnable leftRun, String rightText, Runnable rightRun) {
		// Never cancelable, so the user has to press one of the buttons.
		return showDialog(context, message, title, leftText, leftRun, rightText, rightRun, false);
	}

	/**
	 * 选图框：两个选项（如相册、拍照）
	 */
	public Dialog showPickPicDialog(Context context, String title, String firstText, Runnable firstRun,
			String secondText, Runnable secondRun, boolean toCancelable) {
		if (isFinishing(context)) {
			return null;
		}
		// Index order matches the item order, so which 0 runs firstRun and which 1 runs secondRun.
		final Runnable[] runs = { firstRun, secondRun };
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setCancelable(toCancelable)
				.setItems(new String[] { firstText, secondText }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (runs[which] != null) {
							runs[which].run();
						}
					}
				}).create();
		dialog.setCanceledOnTouchOutside(toCancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * 输入框：布局 layoutId 里 messageTxtId 显示 messageString，mEditTextId 的输入框依次设提示文字，
	 * buttonIds 的按钮依次设文字 buttonTags；点按钮关框，再把各输入框的文字交给对应的 InputRunnable
	 */
	public Dialog showInputDialog(Context context, int layoutId, String messageString, int messageTxtId,
			final int[] mEditTextId, String[] editViewHints, String[] buttonTags, int[] buttonIds,
			final InputRunnable[] buttonsRuns, boolean toCancelable) {
		if (isFinishing(context)) {
			return null;
		}
		final View view = LayoutInflater.from(context).inflate(layoutId, null);
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(view);
		dialog.setCancelable(toCancelable);
		TextView message = (TextView) view.findViewById(messageTxtId);
		if (message != null) {
			message.setText(messageString);
		}
		// Hints are set only for positions present in both arrays; any extra ids or hints are
		// skipped.
		for (int i = 0; mEditTextId != null && editViewHints != null && i < mEditTextId.length
				&& i < editViewHints.length; i++) {
			((EditText) view.findViewById(mEditTextId[i])).setHint(editViewHints[i]);
		}
		for (int i = 0; buttonIds != null && i < buttonIds.length; i++) {
			TextView button = (TextView) view.findViewById(buttonIds[i]);
			// A button without a matching tag keeps its layout text.
			if (buttonTags != null && i < buttonTags.length) {
				button.setText(buttonTags[i]);
			}
			final int index = i;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The texts are read at click time, before dismiss, from every edit id, so
					// each button's callback sees the current input.
					String[] inputs = new String[mEditTextId == null ? 0 : mEditTextId.length];
					for (int j = 0; j < inputs.length; j++) {
						inputs[j] = ((EditText) view.findViewById(mEditTextId[j])).getText().toString();
					}
					dialog.dismiss();
					// Buttons beyond buttonsRuns, or with a null entry, only close the dialog.
					if (buttonsRuns != null && index < buttonsRuns.length && buttonsRuns[index] != null) {
						buttonsRuns[index].run(inputs);
					}
				}
			});
		}
		dialog.show();
		return dialog;
	}

	/**
	 * 分享框：微信好友、微信朋友圈、新浪微博
	 */
	public Dialog showShareDialog(Context context, String desc, String imgUrl, String shareUrl) {
		// Uses the app name as the share title.
		return showShareDialog(context, desc, context.getString(R.string.app_name), imgUrl, shareUrl);
	}

	/**
	 * 商品的分享框
	 */
	public Dialog showShareDialog(Context context, String desc, String title, String imgUrl, String shareUrl,
			String productId) {
		return showShareDialog(context, desc, title, imgUrl, shareUrl);
	}

	public Dialog showShareDialog(final Context context, final String desc, final String title, final String imgUrl,
			final String shareUrl) {
		if (isFinishing(context)) {
			return null;
		}
		String[] items = { context.getString(R.string.share_to_weixin_friend),
				context.getString(R.string.share_to_weixin_circle), context.getString(R.string.titile_share_weibo) };
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.titile_share)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Item 2, the Weibo entry, opens the in-app share screen; items 0 and 1
						// pass their index to share2Weixin, and a false return from it shows the
						// hint_weixin_app toast.
						if (which == 2) {
							Intent intent = new Intent().setClassName(context, "com.ixmezo.activity.server.ActivityShare");
							intent.putExtra("image", imgUrl);
							intent.putExtra("url", shareUrl);
							intent.putExtra("title", title);
							context.startActivity(intent);
						} else if (!Social.share2Weixin(context, AppShangpin.APP_ID, title, desc, null, shareUrl, which,
								R.drawable.icon)) {
							UIUtils.displayToast(context, context.getString(R.string.hint_weixin_app));
						}
					}
				}).create();
		dialog.show();
		return dialog;
	}

	/**
	 * 分享小程序给微信好友
	 */
	public void showShareDialogMini(Context context, String miniAppId, String miniPath, String title, String desc,
			String pic, String webUrl, String inviteCode) {
		if (!Social.share2WeixinMini(context, AppShangpin.APP_ID, miniAppId, miniPath, title, desc, null, webUrl,
				inviteCode)) {
			UIUtils.displayToast(context, context.getString(R.string.hint_weixin_app));
		}
	}

	public void showProgressBar(Context context, int resId) {
		showProgressBar(context, context.getString(resId));
	}

	/**
	 * 显示进度框，已有的先关掉
	 */
	public void showProgressBar(Context context, String message) {
		// Closing the old dialog first keeps at most one on screen, and this happens even when the
		// new context is finishing.
		clearProgressBar();
		if (isFinishing(context)) {
			return;
		}
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage(message);
		// Back cancels it, but a touch outside does not.
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}

	/**
	 * 关掉进度框
	 */
	public void cancelProgressBar() {
		// The field is kept, so calling this again does no harm; the catch absorbs a dismiss that
		// fails because the owning window is gone.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
				// 页面已经不在
			}
		}
	}

	/**
	 * 关掉进度框并放开它，页面销毁时用
	 */
	public void clearProgressBar() {
		cancelProgressBar();
		// Dropping the reference lets the Activity that owned the dialog be collected.
		mProgressDialog = null;
	}
}
