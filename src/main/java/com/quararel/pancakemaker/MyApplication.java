/*
 * Initializes SharedPrefManager with the application context when the app process starts, before
 * any activity is created.
 */
package com.quararel.pancakemaker;

import android.app.Application;

import com.quararel.pancakemaker.utility.SharedPrefManager;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefManager.init(getApplicationContext());

    }
}
