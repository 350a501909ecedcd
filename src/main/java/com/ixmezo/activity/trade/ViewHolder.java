/*
 * Holds the image and three text views of one list row.
 */
package com.ixmezo.activity.trade;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
	
	ImageView image ;
	
	TextView brandAndName;
	
	TextView firstPropAndPrice ;
	
	TextView secondPropAndCount ;
}
