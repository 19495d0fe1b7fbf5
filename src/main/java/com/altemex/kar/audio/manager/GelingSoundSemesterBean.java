/*
 * Holds one semester entry as a settable id and display name; querySoundSemesters in
 * KarGeLingManager returns a list of these inside a KarResponseInfo.
 */
package com.altemex.kar.audio.manager;

/**
 * A semester of the sound class.
 */
public class GelingSoundSemesterBean {
    private int semesterId;
    private String semesterName;

    public int getSemesterId() {
        return semesterId;
    }

    public void setSemesterId(int semesterId) {
        this.semesterId = semesterId;
    }

    public String getSemesterName() {
        return semesterName;
    }

    public void setSemesterName(String semesterName) {
        this.semesterName = semesterName;
    }
}
