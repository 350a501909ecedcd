/*
 * Hosts a React Native filter screen. It inflates a container layout and sizes the React root view
 * to fit below the status bar. It then starts the filter module with the fragment's arguments as
 * initial props and adds the root view to the container.
 */
package com.ixmezo.activity.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixmezo.R;
import com.ixmezo.fragment.BaseRNFragment;
import com.ixmezo.utils.GlobalUtils;
import com.tool.util.UIUtils;

public class FragmentFilterNew extends BaseRNFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.rn_fragment_user_center, container, false);

		Bundle passProps = null;
		if(getArguments() != null) {
			passProps = getArguments();
			if(passProps.containsKey("requestParamJsonStr")) {
				passProps.putString("requestParamJsonStr", getArguments().getString("requestParamJsonStr"));
			}
		}

		int[] ints = GlobalUtils.getScreenSize(getActivity());
		int statsBarHeight = 0;
		// The status bar height comes from the platform dimension resource; if that resource is
		// missing, the id is 0 and the height stays 0.
		int resourceId = getActivityArgument().getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statsBarHeight = getActivityArgument().getResources().getDimensionPixelSize(resourceId);
		}
		// For example, a screen height of 1920, a status bar of 72 and 94dp at density 3 (282 px)
		// give 1920 - 72 - 282 = 1566 px.
		int actualContainerHeight = (ints[1] - statsBarHeight) - (int)UIUtils.dip2Px(getContextArgument(), 94);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, actualContainerHeight);
		mReactRootView.setLayoutParams(params);

		mReactRootView.startReactApplication(getReactInstanceManager(), "SPFilterFunctionPage", passProps);

		LinearLayout ll_root = root.findViewById(R.id.ll_root);
		ll_root.addView(mReactRootView);

		return root;
	}
}
