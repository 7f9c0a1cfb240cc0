/*
 * Answer of getTemplate: two server addresses, one to show the template and one to download it.
 */
package com.norvevik.data.bean.template;

/**
 * A document template: url is its preview image, downloadUrl the .docx file.
 */
public class TemplateBean {
    private String url;
    private String downloadUrl;

    public String getUrl() {
        return url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
