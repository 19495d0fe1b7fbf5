/*
 * Part of the stand-in for the pay SDK (com.pay.unisound), which no package registry serves: its
 * constants for products and pay channels.
 */
package com.pay.unisound;

public class Utils {
    public static final int PRODUCT_TYPE_ALBUM = 1;
    public static final int WEIXIN = 1;
    public static final int ZHIFUBAO = 2;
}
