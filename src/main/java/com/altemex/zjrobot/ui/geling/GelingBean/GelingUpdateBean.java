package com.altemex.zjrobot.ui.geling.GelingBean;

/**
 * The textbook filters chosen (grade, version, term, and on the sound class its subject and
 * phase), as posted on the EventBus to the visible book list.
 */
public class GelingUpdateBean {
    private int gradeId;
    private int versionId;
    private int termId;
    private int subjectId;
    private int phaseId;

    public GelingUpdateBean(int gradeId, int versionId, int termId) {
        this.gradeId = gradeId;
        this.versionId = versionId;
        this.termId = termId;
    }

    public GelingUpdateBean(int gradeId, int versionId, int termId, int subjectId, int phaseId) {
        this(gradeId, versionId, termId);
        this.subjectId = subjectId;
        this.phaseId = phaseId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getVersionId() {
        return versionId;
    }

    public int getTermId() {
        return termId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getPhaseId() {
        return phaseId;
    }
}
