/*
 * Holds the views of one product row: image, name, two properties, price, count, exchange area,
 * divider and country image.
 */
package com.ixmezo.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ProductInfoViewHolder {
	ImageView image;
	TextView name;
	TextView fristProp;
	TextView secondPro;
	TextView price;
	TextView count;
	View productLayout;
	View exchangeLayout;
	TextView exchange;
	View line;
	ImageView countryImage;
}
