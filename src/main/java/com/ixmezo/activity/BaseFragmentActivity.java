package com.ixmezo.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 承载 Fragment（support 库）的页面基类
 */
public class BaseFragmentActivity extends FragmentActivity {
}
