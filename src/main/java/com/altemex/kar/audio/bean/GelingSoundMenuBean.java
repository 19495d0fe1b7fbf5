package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * The sound class's tabs (a phase and subject each) and its grades.
 */
public class GelingSoundMenuBean {
    private List<PhaseAndSubjectBean> phaseAndSubject;
    private List<GelingSoundGradeBean> grade;

    public List<PhaseAndSubjectBean> getPhaseAndSubject() {
        return phaseAndSubject;
    }

    public void setPhaseAndSubject(List<PhaseAndSubjectBean> phaseAndSubject) {
        this.phaseAndSubject = phaseAndSubject;
    }

    public List<GelingSoundGradeBean> getGrade() {
        return grade;
    }

    public void setGrade(List<GelingSoundGradeBean> grade) {
        this.grade = grade;
    }

    /** A tab: a school phase and a subject, with its name. */
    public static class PhaseAndSubjectBean {
        private int phaseId;
        private int subjectId;
        private String name;

        public int getPhaseId() {
            return phaseId;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getName() {
            return name;
        }
    }
}
