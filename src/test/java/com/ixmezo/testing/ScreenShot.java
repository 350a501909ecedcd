/*
 * Renders an activity without Android's drawing. It walks the decor view tree, paints backgrounds
 * and pictures with AWT, and draws the texts itself, since Robolectric draws none. It also
 * collects the visible texts into lines. A showing dialog is drawn centred over a dimmed screen,
 * and the latest toast text is listed. draw recurses through the tree, calling paint for drawables
 * and text for TextViews; text picks one cached font from font.
 */
package com.ixmezo.testing;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Writes what an activity shows: a picture of its views (backgrounds, pictures and texts drawn from the
 * view tree, since Robolectric draws no text) and the list of its visible texts, plus the dialog and the
 * toast on show.
 */
public final class ScreenShot {
	/**
	 * Chosen once on first use and reused by every later call.
	 */
	private static Font font;

	private ScreenShot() {
	}

	/** Writes png and txt for the activity. */
	public static void write(Activity activity, File png, File txt) throws IOException {
		View root = activity.getWindow().getDecorView();
		// At least 1×1, since a BufferedImage of zero width or height can't be made.
		BufferedImage image = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		// The new image is transparent; white gives the screen a base.
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		draw(g, root, 0, 0);
		List<String> lines = new ArrayList<String>();
		lines.add("activity: " + activity.getClass().getName());
		texts(root, lines);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
			View d = dialog.getWindow().getDecorView();
			// Dims the screen with black at alpha 100 of 255, then centres the dialog, e.g. 360 px
			// wide image and 300 px dialog gives x = 30.
			g.setColor(new Color(0, 0, 0, 100));
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			draw(g, d, (image.getWidth() - d.getWidth()) / 2, (image.getHeight() - d.getHeight()) / 2);
			lines.add("dialog:");
			texts(d, lines);
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			lines.add("toast: " + ShadowToast.getTextOfLatestToast());
		}
		g.dispose();
		// ImageIO does not create the target folder.
		png.getParentFile().mkdirs();
		ImageIO.write(image, "png", png);
		Files.write(txt.toPath(), lines, StandardCharsets.UTF_8);
	}

	/** The visible texts under the view, in the order of the tree. */
	public static void texts(View v, List<String> out) {
		// isShown also checks ancestors, so hidden subtrees add no text.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
	}

	private static void draw(Graphics2D g, View v, int x, int y) {
		// INVISIBLE and GONE views, and views with no size, are skipped along with their children.
		if (v.getVisibility() != View.VISIBLE || v.getWidth() <= 0 || v.getHeight() <= 0) {
			return;
		}
		// A copy of the graphics takes the clip, so it doesn't reach siblings; it is disposed at
		// the end.
		Graphics2D vg = (Graphics2D) g.create();
		vg.clipRect(x, y, v.getWidth(), v.getHeight());
		paint(vg, v.getBackground(), x, y, v.getWidth(), v.getHeight());
		if (v instanceof ImageView) {
			Drawable d = ((ImageView) v).getDrawable();
			int w = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
			int h = v.getHeight() - v.getPaddingTop() - v.getPaddingBottom();
			if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
				// Fit-centre scaling, e.g. a 100×50 picture in a 200×200 area gives s = min(2, 4)
				// = 2, so it is drawn at 200×100, 50 px down.
				float s = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
				int dw = Math.round(d.getIntrinsicWidth() * s);
				int dh = Math.round(d.getIntrinsicHeight() * s);
				paint(vg, d, x + v.getPaddingLeft() + (w - dw) / 2, y + v.getPaddingTop() + (h - dh) / 2, dw, dh);
			} else {
				// With no intrinsic size, the drawable is stretched over the padded area.
				paint(vg, d, x + v.getPaddingLeft(), y + v.getPaddingTop(), w, h);
			}
		}
		if (v instanceof TextView) {
			// not clipped to the view: Robolectric measures a wrap_content text to a few pixels
			text(g, (TextView) v, x, y);
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				View c = group.getChildAt(i);
				// Child positions are relative to the parent and shifted by its scroll.
				draw(vg, c, x + c.getLeft() - v.getScrollX(), y + c.getTop() - v.getScrollY());
			}
		}
		vg.dispose();
	}

	private static void paint(Graphics2D g, Drawable d, int x, int y, int w, int h) {
		if (d == null || w <= 0 || h <= 0) {
			return;
		}
		if (d instanceof ColorDrawable) {
			fill(g, ((ColorDrawable) d).getColor(), x, y, w, h);
		} else if (d instanceof GradientDrawable) {
			// Only a solid colour is filled; a GradientDrawable with no colour set paints nothing.
			if (((GradientDrawable) d).getColor() != null) {
				fill(g, ((GradientDrawable) d).getColor().getDefaultColor(), x, y, w, h);
			}
		} else if (d instanceof LayerDrawable) {
			LayerDrawable layers = (LayerDrawable) d;
			for (int i = 0; i < layers.getNumberOfLayers(); i++) {
				// Every layer is painted over the same rectangle; layer insets are not applied.
				paint(g, layers.getDrawable(i), x, y, w, h);
			}
		} else if (d instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) d).getBitmap();
			if (b != null && b.getWidth() > 0 && b.getHeight() > 0) {
				// Copies the Android pixels into an AWT image, which is then scaled to the target
				// rectangle.
				int[] px = new int[b.getWidth() * b.getHeight()];
				b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
				BufferedImage img = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_ARGB);
				img.setRGB(0, 0, b.getWidth(), b.getHeight(), px, 0, b.getWidth());
				g.drawImage(img, x, y, w, h, null);
			}
		} else if (d.getCurrent() != null && d.getCurrent() != d) {
			paint(g, d.getCurrent(), x, y, w, h);
		}
	}

	private static void fill(Graphics2D g, int argb, int x, int y, int w, int h) {
		g.setColor(new Color(argb, true));
		g.fillRect(x, y, w, h);
	}

	private static void text(Graphics2D g, TextView tv, int x, int y) {
		Drawable[] compound = tv.getCompoundDrawables();
		int top = y + tv.getPaddingTop();
		// Slot 1 is the top compound drawable: it is centred above the text, and the text moves
		// down by its height plus the padding.
		if (compound[1] != null) {
			int dw = compound[1].getBounds().width() > 0 ? compound[1].getBounds().width() : compound[1].getIntrinsicWidth();
			int dh = compound[1].getBounds().height() > 0 ? compound[1].getBounds().height() : compound[1].getIntrinsicHeight();
			paint(g, compound[1], x + (tv.getWidth() - dw) / 2, top, dw, dh);
			top += dh + tv.getCompoundDrawablePadding();
		}
		String s = tv.getText() == null ? "" : tv.getText().toString();
		int color = tv.getCurrentTextColor();
		// An empty text shows its hint in the hint colour instead.
		if (s.isEmpty() && tv.getHint() != null) {
			s = tv.getHint().toString();
			color = tv.getCurrentHintTextColor();
		}
		if (s.isEmpty()) {
			return;
		}
		// The text size in pixels becomes the font size, at least 1.
		g.setFont(font(s).deriveFont(Math.max(1f, tv.getTextSize())));
		g.setColor(new Color(color, true));
		FontMetrics fm = g.getFontMetrics();
		int width = Math.max(1, tv.getWidth() - tv.getTotalPaddingLeft() - tv.getTotalPaddingRight());
		boolean wrapContent = tv.getLayoutParams() != null
				&& tv.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
		List<String> lines = new ArrayList<String>();
		for (String para : s.split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (int i = 0; i < para.length(); i++) {
				// Breaks before a character that would overflow the width; wrap_content texts are
				// not wrapped, because their measured width is unreliable.
				if (!wrapContent && line.length() > 0 && fm.stringWidth(line.toString() + para.charAt(i)) > width) {
					lines.add(line.toString());
					line.setLength(0);
				}
				line.append(para.charAt(i));
			}
			lines.add(line.toString());
		}
		int bottom = y + tv.getHeight() - tv.getPaddingBottom();
		int height = lines.size() * fm.getHeight();
		int gravity = tv.getGravity();
		int ly = top;
		// Picks the top of the first line: centred for wrap_content heights, otherwise by vertical
		// gravity, with top as the default.
		if (tv.getLayoutParams() != null && tv.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// Robolectric's height for a wrap_content text is its own guess: centre the lines on it
			ly = top + (bottom - top - height) / 2;
		} else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
			ly = top + Math.max(0, (bottom - top - height) / 2);
		} else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			// Bottom gravity, but never above the padded top.
			ly = Math.max(top, bottom - height);
		}
		int left = x + tv.getTotalPaddingLeft();
		int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		if (wrapContent && tv.getParent() instanceof View) {
			// a wrap_content text sits where its place in the parent puts it: centred, at the right, or at the left
			View parent = (View) tv.getParent();
			int center = tv.getLeft() + tv.getWidth() / 2;
			// Within 2 px of the parent's centre counts as centred.
			if (Math.abs(center - parent.getWidth() / 2) <= 2) {
				horizontal = Gravity.CENTER_HORIZONTAL;
			} else if (parent.getWidth() - parent.getPaddingRight() - tv.getRight() <= 2) {
				horizontal = Gravity.RIGHT;
			} else {
				horizontal = Gravity.LEFT;
			}
		}
		for (String line : lines) {
			int lx = left;
			if (horizontal == Gravity.CENTER_HORIZONTAL) {
				lx = left + (width - fm.stringWidth(line)) / 2;
			} else if (horizontal == Gravity.RIGHT) {
				// Right alignment puts the line's end at the padded right edge.
				lx = left + width - fm.stringWidth(line);
			}
			// drawString takes a baseline, so the ascent is added to the line's top.
			g.drawString(line, lx, ly + fm.getAscent());
			ly += fm.getHeight();
		}
	}

	/** A font that shows Chinese where one is installed (e.g. Debian's fonts-wqy-microhei), else the default. */
	private static Font font(String sample) {
		// Scans the installed families once and keeps the first that can show every sample
		// character (canDisplayUpTo returns -1); with no such family it keeps the default
		// sans-serif.
		if (font == null) {
			font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
			for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
				Font f = new Font(family, Font.PLAIN, 12);
				if (f.canDisplayUpTo("首页购物车") < 0) {
					font = f;
					break;
				}
			}
		}
		return font;
	}
}
