package com.altemex.zjrobot.model.chat;

/**
 * What a family chat group's QR code holds: the group's id and its name as the content.
 */
public class QRCodeInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String groupId;
        private String content;

        public String getGroupId() {
            return groupId;
        }

        public String getContent() {
            return content;
        }
    }
}
