/*
 * The Application builds the data layer once in onCreate and exposes it through a static instance.
 * Screens reach the DataService through App.getInstance().getDataRepository(), so neither may be
 * used before onCreate has run. It also holds a single pending Intent, which setPendingIntent
 * stores and startPendingIntent consumes.
 */
package com.norvevik.lawyeru;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.norvevik.data.di.component.DataComponent;
import com.norvevik.data.di.component.RepositoryComponent;
import com.norvevik.data.di.module.DataModule;
import com.norvevik.data.service.DataService;

/**
 * The application: builds the data layer once and keeps the screen a logged-out user asked for,
 * so the login screen can open it afterwards.
 */
public class App extends Application {

    /**
     * Null until onCreate runs, then kept for the life of the process.
     */
    private static App instance;

    private DataService dataRepository;

    /**
     * Set by startActivityRequireLogin while nobody is logged in; started and cleared after login.
     */
    private Intent pendingIntent;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The base url comes from the string resource, so switching servers means changing
        // R.string.base_url.
        RepositoryComponent repositoryComponent = DataComponent.builder()
                .setDataModule(new DataModule(this, getString(R.string.base_url)))
                .build();
        dataRepository = repositoryComponent.repository();
    }

    public DataService getDataRepository() {
        return dataRepository;
    }

    public Intent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(Intent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /**
     * Starts the stored intent once; clearing it keeps a later plain login from replaying it.
     */
    public void startPendingIntent(Context context) {
        // Call this only after a non-null Intent has been stored. If context is not an Activity,
        // that Intent needs FLAG_ACTIVITY_NEW_TASK for startActivity to accept it.
        context.startActivity(pendingIntent);
        pendingIntent = null;
    }
}
