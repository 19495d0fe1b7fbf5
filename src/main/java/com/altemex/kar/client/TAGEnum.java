/*
 * Each constant carries a fixed text name, set once in the constructor and read through
 * getDescribe.
 */
package com.altemex.kar.client;

/**
 * Names the request that a {@link KarResult}, {@link KarError} or {@link KarEvent} answers.
 */
public enum TAGEnum {
    REGIST("regist"),
    CHECK_ACCOUNT_EXIST("check_account_exist"),
    VERICODE("getVeriCode"),
    LOGIN("login"),
    ACCESSTK("accesstk"),
    LOGIN_KAR("login_kar"),
    RESET_PASS("reset_pass"),
    LOGOUT("logout"),
    REFRESH_ACCESS("refresh_access"),
    SERVER_TIMESTAMP("server_timestamp"),
    DEVICE_UPDATE("device_update"),
    AUDIOLIST("audiolist"),
    PLAY_MUSIC("play_music"),
    OPRATE_MUSIC("oprate_music"),
    ADD_FAVORITE("add_favorite"),
    QUERY_FAVORITE("query_favorite");

    /**
     * Final and set only by the constructor, so every use of a constant sees the same name.
     */
    private final String describe;

    TAGEnum(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }
}
