/*
 * Holds a city's display name and its pinyin initial, the key used for sorting and for the
 * adapter's sections.
 */
package com.norvevik.lawyeru.ui.citychoose.model;

/**
 * 城市列表项：名称和拼音首字母（A-Z 或 #）。
 */
public class City {

    private String name;
    private String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
