/*
 * Holds the image, text and divider views of one product row for reuse.
 */
package com.ixmezo.activity.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ProductInfoViewHolder {
	ImageView image;
	
	TextView name ;
	
	TextView price ;
	
	TextView count ;
	
	TextView fristProp ;
	
	TextView secondPro ;
	
	ImageView countryImage;
	
	
	View line;
}
