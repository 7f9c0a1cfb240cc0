/*
 * Sorts cities for the grouped list. The # group goes after every letter, letters sort in code
 * order, and ties are broken by the names' full pinyin from PinyinHelper. For example, initials B,
 * #, A sort to A, B, #.
 */
package com.norvevik.lawyeru.ui.citychoose.utils;

import com.norvevik.lawyeru.ui.citychoose.model.City;

import java.util.Comparator;

/**
 * 按首字母 A-Z 排序，# 排在最后；同一字母内按名称拼音排序。
 */
public class PinyinComparator implements Comparator<City> {

    @Override
    public int compare(City o1, City o2) {
        boolean other1 = o1.getPinyin().equals("#");
        boolean other2 = o2.getPinyin().equals("#");
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int result = o1.getPinyin().compareTo(o2.getPinyin());
        if (result != 0) {
            return result;
        }
        PinyinHelper helper = PinyinHelper.getInstance();
        return helper.toPinyin(o1.getName()).compareTo(helper.toPinyin(o2.getName()));
    }
}
