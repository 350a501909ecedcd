/*
 * Holds the address ids, express choice and invoice for an order change.
 */
package com.ixmezo.activity.order;

import com.ixmezo.bean.Invoice;

class ModifyOrderData {

	String receiveAddressId;
	String invoiceAddressId;
	int express;
	Invoice invoice;
}
