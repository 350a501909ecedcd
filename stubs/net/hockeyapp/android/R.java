// Stand-in for the resource class that the Android build generates for the HockeySDK package (this build takes
// only the package's classes): CrashManager reads its crash dialog's texts through it. The strings are the app's
// (res/values/home.xml).
package net.hockeyapp.android;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int hockeyapp_crash_dialog_title = com.ixmezo.R.string.hockeyapp_crash_dialog_title;
        public static final int hockeyapp_crash_dialog_message = com.ixmezo.R.string.hockeyapp_crash_dialog_message;
        public static final int hockeyapp_crash_dialog_negative_button = com.ixmezo.R.string.hockeyapp_crash_dialog_negative_button;
        public static final int hockeyapp_crash_dialog_neutral_button = com.ixmezo.R.string.hockeyapp_crash_dialog_neutral_button;
        public static final int hockeyapp_crash_dialog_positive_button = com.ixmezo.R.string.hockeyapp_crash_dialog_positive_button;
    }
}
