/*
 * The user returned by a successful login: the account id and its logo.
 */
package com.norvevik.data.bean.login;

public class LoginUserData {
    private int id;
    private String logo;

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }
}
