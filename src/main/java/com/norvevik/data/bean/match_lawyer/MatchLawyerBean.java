/*
 * The answer of both lawyer-matching calls: the new counsel id, the lawyer's id and the lawyer's
 * real name.
 */
package com.norvevik.data.bean.match_lawyer;

/**
 * The lawyer matched to a new counsel; id is the counsel (conversation) id.
 */
public class MatchLawyerBean {
    private int id;
    private int lawyerId;
    private String realName;

    public int getId() {
        return id;
    }

    public int getLawyerId() {
        return lawyerId;
    }

    public String getRealName() {
        return realName;
    }
}
