package com.braleria.esmemo;

import android.app.Application;

/**
 * The application class named in the manifest. staticInit is read by FirstRunTask only to make
 * sure the class has been initialised.
 */
public class ApplicationESMemo extends Application {
    public static int staticInit;
}
