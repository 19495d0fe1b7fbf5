package com.altemex.kar.device.bean;

import java.util.List;

/**
 * A page of a robot's interaction history, with how far it reached (stepSize entries) and the time to go on from.
 */
public class InteractHistory {
    private List<DeviceInteractInfo> list;
    private int stepSize;
    private String startTime;

    public List<DeviceInteractInfo> getList() {
        return list;
    }

    public void setList(List<DeviceInteractInfo> list) {
        this.list = list;
    }

    public int getStepSize() {
        return stepSize;
    }

    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
