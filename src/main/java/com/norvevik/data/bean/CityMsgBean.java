/*
 * City picker data from getCityList: the full city list plus a shorter hot list, both holding
 * name-only entries. Either list is null until filled.
 */
package com.norvevik.data.bean;

import java.util.List;

public class CityMsgBean {
    private List<CityBean> city;
    private List<CityBean> hot;

    public List<CityBean> getCity() {
        return city;
    }

    public List<CityBean> getHot() {
        return hot;
    }

    public static class CityBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
