package com.ixmezo.activity.account;

/**
 * The user's own data page under the name the settings page opens it by; the page itself is
 * {@link ActivityUserData}.
 */
public class ActivityUserInfo extends ActivityUserData {
}
