/*
 * Exposes the DataService that a component builds for its callers.
 */
package com.norvevik.data.di.component;

import com.norvevik.data.service.DataService;

public interface RepositoryComponent {

    DataService repository();
}
