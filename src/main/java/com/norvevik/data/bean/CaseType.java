/*
 * One case category from getCaseType, holding its id, display name and logo as the server sent
 * them.
 */
package com.norvevik.data.bean;

public class CaseType {
    private int id;
    private String name;
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
