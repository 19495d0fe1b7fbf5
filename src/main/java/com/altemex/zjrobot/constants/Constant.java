package com.altemex.zjrobot.constants;

import com.altemex.kar.client.KarConstants;

/**
 * The app's constants: the account server's codes for a number that is not (or is) registered,
 * bundle keys, play sources.
 */
public class Constant {
    public static final String USER_NOEXSIT = "uc_0102";
    public static final String USER_EXSIT = "uc_0101";
    public static final String POSITION = "position";
    public static final int OTHER = 0;
    public static final int XIMALAYA = 1;
    public static final String URL_OTA = KarConstants.SERVER_DOMAIN + "/ota/check";
}
