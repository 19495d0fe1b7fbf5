package com.altemex.kar.bean.kangli;

/**
 * A new custom-content script's id, as the server gives it out.
 */
public class ScriptInfo {
    private String scriptId;

    public String getScriptId() {
        return scriptId;
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }
}
