/*
 * Holds a grade's id, name and phase id with a setter for each; unlike GelingGeneralInfo's
 * GradeBean it has no selected flag and is Serializable, and GelingSoundMenuBean lists these as
 * its grades.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;

/**
 * A grade of the sound class, in its phase.
 */
public class GelingSoundGradeBean implements Serializable {
    private int gradeId;
    private String gradeName;
    /**
     * The int id of the phase the grade belongs to, as in GradeBean.
     */
    private int phaseId;

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }
}
