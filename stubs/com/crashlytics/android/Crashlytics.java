// Stand-in for Crashlytics (a crash-report service, not rebuilt here): a kit that Fabric.with takes.
package com.crashlytics.android;

public class Crashlytics {
}
