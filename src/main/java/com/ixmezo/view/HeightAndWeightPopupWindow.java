/*
 * A full-screen popup holding the height and weight layout that closes on any tap on its content.
 */
package com.ixmezo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixmezo.R;

public class HeightAndWeightPopupWindow extends PopupWindow {
    public HeightAndWeightPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_height_and_weight_popup,null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View mView = getContentView();
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_null));
    }

    public void show(View anchor){
        // Unlike the filter popup, this one takes focus and closes on outside touches; update
        // applies both flags before it opens under the anchor.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        showAsDropDown(anchor);
    }
}
