package com.norvevik.data.bean.splash;

/**
 * Payload of splash.json; no caller reads it.
 */
public class SplashBean {
}
