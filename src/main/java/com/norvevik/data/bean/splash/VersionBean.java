/*
 * Answer of getVersionFromNet. Compared as numbers, "10" is newer than "9", though text order puts
 * them the other way round.
 */
package com.norvevik.data.bean.splash;

/**
 * The newest app version (a number as text) and where to download it.
 */
public class VersionBean {
    public String version;
    public String downUrl;
}
