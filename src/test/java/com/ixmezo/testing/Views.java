package com.ixmezo.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.tool.util.WindowUtils;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the user sees and does on a screen: its texts, typing and tapping, the app's tip and dialogs. */
public final class Views {
	private Views() {
	}

	/** The texts of the visible views under v (v included), depth first. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The visible texts of the activity. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** Whether a visible view under v shows a text that holds the given one. */
	public static boolean shows(View v, String text) {
		for (String t : texts(v)) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Whether a visible view of the activity shows a text that holds the given one. */
	public static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	/** Whether the view with the id is there and shown. */
	public static boolean shown(Activity activity, int id) {
		View v = activity.findViewById(id);
		return v != null && v.isShown();
	}

	/** The text of the TextView with the id. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The first visible TextView under root that shows exactly the text, or null. */
	public static TextView withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first visible view under root with the id that shows the text somewhere inside it, or null. */
	public static View find(View root, int id, String text) {
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root.getId() == id && shows(root, text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), id, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The view showing the text in a row of the list as its adapter makes it, or null. */
	public static TextView rowWithText(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView found = withText(list.getAdapter().getView(i, null, list), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the list row on show that shows the text, as a finger on it does. */
	public static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (shows(row, text)) {
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Taps the list's "load more" footer (its last row), as the user does at the end of the list. */
	public static void tapLoadMore(ListView list) {
		ListAdapter adapter = list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
	}

	/** Types the text into the field with the id. */
	public static void type(Activity activity, int field, String text) {
		((EditText) activity.findViewById(field)).setText(text);
	}

	/** Types the text into the field of an input row (a layout holding edit_center). */
	public static void typeInRow(Activity activity, int row, String text) {
		((EditText) activity.findViewById(row).findViewById(R.id.edit_center)).setText(text);
	}

	/** Taps the view with the id under parent; it must take the tap. */
	public static void click(View parent, int id) {
		assertTrue(parent.findViewById(id).performClick());
	}

	/** Taps the view with the id on the activity; it must take the tap. */
	public static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
	}

	/** The text of the app's tip (UIUtils.displayToast's popup) on show, or null. */
	public static String tip() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && d.findViewById(R.id.info) instanceof TextView) {
				return ((TextView) d.findViewById(R.id.info)).getText().toString();
			}
		}
		return null;
	}

	/** Closes the tip on show, as its timer does; returns its text. */
	public static String dismissTip() {
		String tip = tip();
		WindowUtils.INSTANCE.hidePopupWindow();
		Idle.round();
		return tip;
	}

	/** The dialog with buttons (the app's DialogUtils questions, not its progress dialog) on show, or null. */
	public static AlertDialog question() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog) && shown.get(i).isShowing()) {
				return (AlertDialog) shown.get(i);
			}
		}
		return null;
	}

	/** The message of the question on show, or null. */
	public static String questionMessage() {
		AlertDialog dialog = question();
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}

	/** Presses the button with the text on the question on show. */
	public static void press(String buttonText) {
		AlertDialog dialog = question();
		assertTrue("no question on show", dialog != null);
		for (int which : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL }) {
			Button b = dialog.getButton(which);
			if (b != null && b.getVisibility() == View.VISIBLE && buttonText.equals(b.getText().toString())) {
				b.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + buttonText + " on the question");
	}

	/** Presses the confirming (positive) button of the question on show. */
	public static void confirm() {
		AlertDialog dialog = question();
		assertTrue("no question on show", dialog != null);
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
	}
}
