package com.altemex.kar.yifang.bean;

/**
 * The answer to a text record's content: its errorCode (0 when found), message, and the content as
 * a web page.
 */
public class YiFangBookDetailContentBean {
    private int errorCode;
    private String message;
    private ResultBean result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
