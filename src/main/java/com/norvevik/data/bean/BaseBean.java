/*
 * Generic envelope decoded from each server reply; callers check code before reading data, token
 * or userId.
 */
package com.norvevik.data.bean;

/**
 * Wrapper of every server answer: code 1 = success, otherwise msg says why. The device and
 * register answers carry token and userId beside data.
 */
public class BaseBean<T> {
    public int code;
    public String msg;
    public T data;
    public String token;
    public int userId;
}
