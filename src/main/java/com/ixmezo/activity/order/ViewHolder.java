/*
 * Holds an item's image and its three combined text views.
 */
package com.ixmezo.activity.order;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	ImageView image;
	TextView brandAndName;
	TextView firstPropAndPrice;
	TextView secondPropAndCount;
}
