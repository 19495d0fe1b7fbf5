/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: the error codes that the app tells apart.
 */
package com.hyphenate;

public class EMError {
    public static final int NETWORK_ERROR = 2;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ILLEGAL_ARGUMENT = 205;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int GROUP_INVALID_ID = 600;
}
