package com.ixmezo.activity.account;

/**
 * The account safety page under the name the settings page opens it by; the page itself is
 * {@link ActivitySafeForUser}.
 */
public class SPRNActivitySafeForUserController extends ActivitySafeForUser {
}
