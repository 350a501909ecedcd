package com.galvizo.square.api;

/**
 * How RetrySendThread settles a resent payload: NORMAL events drop their failure count, ACTIVE
 * (activation) marks the app installed.
 */
public enum SendMode {
	NORMAL, ACTIVE
}
