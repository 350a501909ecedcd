package com.ixmezo.bean.wishlist;

/**
 * 心愿单
 */
public class WishListContent {
}
