package com.norvevik.lawyeru.baselib.mvp;

/**
 * Marks the view side of a contract; the presenter holds it as its view.
 */
public interface MvpView {
}
