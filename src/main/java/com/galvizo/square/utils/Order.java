package com.galvizo.square.utils;

import org.json.JSONObject;

/**
 * An order reported with ADORDER or ADPURCHASE: a JSON object with at least "orderId" and
 * "orderAmount". Its JSON text goes into the event as "orderMessages".
 */
public class Order extends JSONObject {
}
