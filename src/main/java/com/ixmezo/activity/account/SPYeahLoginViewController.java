package com.ixmezo.activity.account;

import android.content.Intent;

/**
 * The login screen under the name the app's pages start it by (answers 16 to its caller once the
 * user is logged in); the screen itself is {@link ActivityLogin}. The pages that finish a login
 * elsewhere (SMS code, email binding, account merge) bring it back with the action
 * "com.ixmezo.action.SETRESULT", and it then answers 16 and closes.
 */
public class SPYeahLoginViewController extends ActivityLogin {

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if ("com.ixmezo.action.SETRESULT".equals(intent.getAction())) {
			setResult(16, intent);
			finish();
		}
	}
}
