/*
 * One entry of the counsel list from getCounsels: the counsel id, the lawyer's id, name and logo,
 * a content text, and an infoId whose meaning depends on source.
 */
package com.norvevik.data.bean;

public class CounselBean {
    private int id;
    private int lawyerId;
    private int infoId;
    private String lawyerName;
    private String logo;
    private String content;
    /**
     * Same type as in ChatInfoBean, so codes 1 and 2 mean the same for infoId here.
     */
    private ChatInfoBean.SourceBean source;

    public int getId() {
        return id;
    }

    public int getLawyerId() {
        return lawyerId;
    }

    public int getInfoId() {
        return infoId;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public String getLogo() {
        return logo;
    }

    public String getContent() {
        return content;
    }

    public ChatInfoBean.SourceBean getSource() {
        return source;
    }
}
