/*
 * Installs Timber's debug logging tree once, when the application process starts.
 */
package com.ms.ha;

import android.app.Application;

import timber.log.Timber;

public class GeneralInfoApplication extends Application
{
    @Override public void onCreate() {
        super.onCreate();

        Timber.plant(new Timber.DebugTree());
    }

}
