/*
 * One lawyer's price for one document, from getDocPrice, held as a whole number.
 */
package com.norvevik.data.bean;

public class DocPriceBean {
    public int price;
}
