package com.galvizo.square.api;

/**
 * The events the SDK reports; EventReporter gives each its "type" name.
 */
public enum CustomEvent {
	ADACTIVE, ADSTART, ADREG, ADLOGIN, ADORDER, ADPURCHASE,
	CUSTOMEVENT1, CUSTOMEVENT2, CUSTOMEVENT3, CUSTOMEVENT4, CUSTOMEVENT5
}
