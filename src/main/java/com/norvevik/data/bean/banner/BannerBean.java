/*
 * One home banner from getBanners: an image address, a title, and the url it leads to.
 */
package com.norvevik.data.bean.banner;

public class BannerBean {
    private String pic;
    private String title;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
