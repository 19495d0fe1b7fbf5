/*
 * Plain holder for one question entry: a numeric id plus the question text and its answer, each
 * with a getter and setter and no checks; FAQBeans holds a page of them.
 */
package com.altemex.kar.bean.faq;

/**
 * A question that the robot answers as the family set it.
 */
public class FAQBean {
    private long id;
    private String question;
    private String answer;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
