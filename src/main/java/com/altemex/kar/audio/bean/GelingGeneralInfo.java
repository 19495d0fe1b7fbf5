/*
 * Wraps three filter lists in a result object: grades, subjects and phases, each entry with an id,
 * a name and a selected flag. Apart from result, the fields have getters only, so only the
 * selected flags can change after filling. None of these types is Serializable.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * The textbook catalogue's filters: the grades, subjects and school phases.
 */
public class GelingGeneralInfo {
    /**
     * Null until filled, and the lists inside can be null too, so each is checked before use.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<GradeBean> grade;
        private List<SubjectBean> subject;
        private List<PhaseBean> phase;

        public List<GradeBean> getGrade() {
            return grade;
        }

        public List<SubjectBean> getSubject() {
            return subject;
        }

        public List<PhaseBean> getPhase() {
            return phase;
        }

        /** A grade, in its phase (1 primary, 2 middle school). */
        public static class GradeBean {
            private int gradeId;
            private String gradeName;
            /**
             * Names the grade's phase by the same int id that PhaseBean.getPhaseId returns, so the
             * grades of one phase can be picked out by comparing the two.
             */
            private int phaseId;
            private boolean selected;

            public int getGradeId() {
                return gradeId;
            }

            public String getGradeName() {
                return gradeName;
            }

            public int getPhaseId() {
                return phaseId;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Setting one grade's flag does not touch the others; keeping a single choice is up to
             * the caller.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * Same shape as the other filters: an id, a name and a flag that only the caller changes.
         */
        public static class SubjectBean {
            private int subjectId;
            private String subjectName;
            private boolean selected;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * The phases whose ids GradeBean.phaseId refers to; selecting one clears no other.
         */
        public static class PhaseBean {
            private int phaseId;
            private String phaseName;
            private boolean selected;

            public int getPhaseId() {
                return phaseId;
            }

            public String getPhaseName() {
                return phaseName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
