package com.teltalia.android.presentation;

import com.facebook.soloader.SoLoader;

/**
 * The app as tests run it: Fresco's native loader has no libraries on the JVM, so it is put in
 * its test mode first.
 */
public class TestDibaacheApplication extends DibaacheApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
