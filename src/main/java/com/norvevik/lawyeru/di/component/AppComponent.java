/*
 * Marker type with no methods; DaggerAppComponent implements it and Builder.build() returns one.
 */
package com.norvevik.lawyeru.di.component;

public interface AppComponent {
}
