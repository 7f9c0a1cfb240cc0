package com.norvevik.lawyeru.util;

/**
 * Holds no state; DoubleCheck keeps one Model per component.
 */
public class Model {
    public Model() {
    }
}
