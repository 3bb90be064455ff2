package com.braleria.esmemo;

import android.app.Application;

import app.ui.LunarTableSupplier;

/**
 * The application class named in the manifest. staticInit is read by FirstRunTask only to make
 * sure the class has been initialised.
 */
public class ApplicationESMemo extends Application {
    public static int staticInit;

    @Override
    public void onCreate() {
        super.onCreate();
        // The lunar and holiday tables are read from the app's resources.
        LunarTableSupplier.init(this);
    }
}
