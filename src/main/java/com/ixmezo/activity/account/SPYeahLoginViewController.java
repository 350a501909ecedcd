package com.ixmezo.activity.account;

import android.app.Activity;

/**
 * The login screen under the name the app's pages start it by. For now a bare activity, so that Dao
 * (which starts it) compiles; it becomes ActivityLogin under this name once ActivityLogin compiles.
 */
public class SPYeahLoginViewController extends Activity {
}
