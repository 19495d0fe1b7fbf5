/*
 * Uses one shape for both answers: items go in params as KangliScriptInfo and audios go in audios
 * as KangliAudio, both under the shared scriptId. Nothing here ties the two lists together or
 * checks that only one of them is set.
 */
package com.altemex.kar.bean.kangli;

import java.util.List;

/**
 * A custom-content script's items, or the audios of one of its items.
 */
public class KangliScriptAudios {
    private String scriptId;
    private List<KangliScriptInfo> params;
    private List<KangliAudio> audios;

    public String getScriptId() {
        return scriptId;
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }

    public List<KangliScriptInfo> getParams() {
        return params;
    }

    public void setParams(List<KangliScriptInfo> params) {
        this.params = params;
    }

    public List<KangliAudio> getAudios() {
        return audios;
    }

    public void setAudios(List<KangliAudio> audios) {
        this.audios = audios;
    }
}
