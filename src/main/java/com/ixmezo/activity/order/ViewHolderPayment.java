/*
 * Plain holder with package-private fields for two ImageView references and one TextView
 * reference.
 */
package com.ixmezo.activity.order;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolderPayment {
	ImageView left;
	TextView name;
	ImageView right;
}
