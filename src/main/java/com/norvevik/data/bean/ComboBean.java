/*
 * A chat package from getCombos, holding its id, price text, a description, its length in minutes
 * and a unit that supplies the display suffix.
 */
package com.norvevik.data.bean;

/**
 * A chat package; shown as price + "/" + minutes + unit value.
 */
public class ComboBean {
    private int id;
    private String price;
    private String content;
    private int minutes;
    private UnitBean unit;

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public int getMinutes() {
        return minutes;
    }

    public UnitBean getUnit() {
        return unit;
    }

    /**
     * Example: price "30", minutes 15 and unit value "min" give the label "30/15min".
     */
    public static class UnitBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
