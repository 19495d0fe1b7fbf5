package com.altemex.kar.bean.kangli;

/**
 * An item (index) of a custom-content script: its words (paramsInfo) and the address of its recording.
 */
public class KangliScriptInfo {
    private String scriptId;
    private String index;
    private String paramsInfo;
    private String url;

    public String getScriptId() {
        return scriptId;
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getParamsInfo() {
        return paramsInfo;
    }

    public void setParamsInfo(String paramsInfo) {
        this.paramsInfo = paramsInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
