/*
 * A document on the home list from getDocuments; templateId is the value getTemplate takes.
 */
package com.norvevik.data.bean;

public class DocumentHomeBean {
    private String title;
    private int templateId;
    private String logo;

    public String getTitle() {
        return title;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getLogo() {
        return logo;
    }
}
