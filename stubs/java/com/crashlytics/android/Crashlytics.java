// The project's stand-in for Crashlytics (a crash-reporting service, not rebuilt): a kit with nothing to report to.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}
