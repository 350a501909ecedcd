/*
 * Wraps a list adapter and gives the base adapter the child views of each row that act as the
 * expand toggle, the expandable area and a text view, finding each one by its resource id.
 */
package com.ixmezo.view.slideexpandview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixmezo.R;

public class SlideExpandableListAdapter extends AbstractSlideExpandableListAdapter {

    private int toggle_button_id;
    private int expandable_view_id;
    private int textview_id;

    public SlideExpandableListAdapter(final ListAdapter wrapped, int toggle_button_id, int expandable_view_id,
            int textview_id) {
        super(wrapped);
        this.toggle_button_id = toggle_button_id;
        this.expandable_view_id = expandable_view_id;
        this.textview_id = textview_id;
    }

    /**
     * Falls back to the ids defined in the app's resources for the toggle, the expandable area and
     * the text view.
     */
    public SlideExpandableListAdapter(final ListAdapter wrapped) {
        this(wrapped,R.id.expandable_toggle_button,R.id.expandable,R.id.text5);
    }

    @Override
    public ImageView getExpandToggleButton(final View parent) {
        // The lookup gives null when the row has no view with this id, and a view of another type
        // throws ClassCastException.
        return (ImageView) parent.findViewById(this.toggle_button_id);
    }

    @Override
    public TextView getExpandTextView(final View parent) {
        return (TextView) parent.findViewById(this.textview_id);
    }

    @Override
    public View getExpandableView(final View parent) {
        return parent.findViewById(this.expandable_view_id);
    }

}
