/*
 * Wraps a single PlayerStatus under the uploadPlayerStatus field, which stays null until it is
 * set.
 */
package com.altemex.zjrobot.mqtt;

/**
 * The phone's report of its own playing to the robot's channel.
 */
public class PlayerStatusBean {
    private PlayerStatus uploadPlayerStatus;

    public PlayerStatus getUploadPlayerStatus() {
        return uploadPlayerStatus;
    }

    public void setUploadPlayerStatus(PlayerStatus uploadPlayerStatus) {
        this.uploadPlayerStatus = uploadPlayerStatus;
    }

    /** Who reports (account), for which robot, and the state: 1 playing, 2 paused. */
    public static class PlayerStatus {
        /**
         * ka is an int, while udid and dAppkey are text; none of them is checked here.
         */
        private int ka;
        /**
         * Held as a plain int, so values other than 1 or 2 pass through unchanged.
         */
        private int status;
        private String udid;
        private String dAppkey;

        public int getKa() {
            return ka;
        }

        public void setKa(int ka) {
            this.ka = ka;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUdid() {
            return udid;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }

        /**
         * getdAppkey and setdAppkey keep the lowercase d after get and set.
         */
        public String getdAppkey() {
            return dAppkey;
        }

        public void setdAppkey(String dAppkey) {
            this.dAppkey = dAppkey;
        }
    }
}
