package com.norvevik.lawyeru.baselib.mvp;

/**
 * Marks the presenter side of a contract.
 */
public interface MvpPresenter {
}
