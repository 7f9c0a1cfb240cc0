/*
 * Shared converter that turns a string into pinyin one character at a time, using pinyin4j with
 * one fixed format: lower case, no tones, ü written as v. The place-reading map overrides the
 * library's reading.
 */
package com.norvevik.lawyeru.ui.citychoose.utils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音（小写、无声调，多音字取第一个读音，城市名里读法不同的几个字除外；非汉字原样保留）。
 */
public class PinyinHelper {

    /**
     * Created eagerly and shared. The constructor sets the format once, and it is not changed
     * afterwards.
     */
    private static final PinyinHelper INSTANCE = new PinyinHelper();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    /** pinyin4j gives zhong, zhang, sha first; in city names (重庆, 长沙, 厦门) these read as below. */
    private static final Map<Character, String> PLACE_READINGS = new HashMap<>();

    static {
        PLACE_READINGS.put('重', "chong");
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('厦', "xia");
    }

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    public String toPinyin(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] pinyins = null;
            try {
                // If the call throws, pinyins stays null and the character falls through to the
                // later branches.
                pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Checks go in order: the map, then the library's first reading, then the character
            // itself lower-cased, so 'A' yields "a".
            if (PLACE_READINGS.containsKey(c)) {
                sb.append(PLACE_READINGS.get(c));
            } else if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
