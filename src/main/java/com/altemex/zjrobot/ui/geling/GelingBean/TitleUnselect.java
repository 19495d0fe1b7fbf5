package com.altemex.zjrobot.ui.geling.GelingBean;

/**
 * Posted when a textbook tab is left: by its position (1 to 4), or on the sound class by its
 * phase and subject.
 */
public class TitleUnselect {
    private int position;
    private int phaseId;
    private int subjectId;

    public TitleUnselect(int position) {
        this.position = position;
    }

    public TitleUnselect(int phaseId, int subjectId) {
        this.phaseId = phaseId;
        this.subjectId = subjectId;
    }

    public int getPosition() {
        return position;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public int getSubjectId() {
        return subjectId;
    }
}
