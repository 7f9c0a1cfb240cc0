package com.norvevik.data.bean;

/**
 * Payload of answers that carry no data.
 */
public class Empty {
}
