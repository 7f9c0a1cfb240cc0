package com.norvevik.lawyeru.util;

/**
 * Holds no state; ScopedProvider keeps one Model per component.
 */
public class Model {
    public Model() {
    }
}
