/*
 * Chat-screen data returned by getChatInfo: the logos of both sides, the lawyer's name, and a
 * source whose code tells how to read infoId.
 */
package com.norvevik.data.bean;

/**
 * The counsel between a user and a lawyer, as the chat screen shows it.
 */
public class ChatInfoBean {
    private String lawyerName;
    private String lawyerLogo;
    private String userLogo;
    private int infoId;
    /**
     * Stays null unless the answer filled it, so check it before calling getCode.
     */
    private SourceBean source;

    public String getLawyerName() {
        return lawyerName;
    }

    public String getLawyerLogo() {
        return lawyerLogo;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public int getInfoId() {
        return infoId;
    }

    public SourceBean getSource() {
        return source;
    }

    /**
     * code 1 = the counsel is about a document (infoId is its template id), 2 = a plain counsel.
     */
    public static class SourceBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
