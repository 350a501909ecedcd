// Stand-in for the resource class that the Android build generates for the recyclerview-v7 package (this build
// takes only the package's classes): RecyclerView reads its XML attributes and fast-scroll sizes through it. The
// attributes are the app's (res/values/home.xml, declare-styleable RecyclerView), in the order aapt sorts them.
package android.support.v7.recyclerview;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = com.ixmezo.R.dimen.ui_6_dip;
        public static final int fastscroll_margin = com.ixmezo.R.dimen.ui_6_dip;
        public static final int fastscroll_minimum_range = com.ixmezo.R.dimen.ui_40_dip;
    }

    public static final class styleable {
        public static final int[] RecyclerView = { android.R.attr.descendantFocusability, com.ixmezo.R.attr.fastScrollEnabled,
                com.ixmezo.R.attr.layoutManager, com.ixmezo.R.attr.fastScrollVerticalThumbDrawable,
                com.ixmezo.R.attr.fastScrollVerticalTrackDrawable, com.ixmezo.R.attr.fastScrollHorizontalThumbDrawable,
                com.ixmezo.R.attr.fastScrollHorizontalTrackDrawable };
        public static final int RecyclerView_android_descendantFocusability = 0;
        public static final int RecyclerView_fastScrollEnabled = 1;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 6;
    }
}
