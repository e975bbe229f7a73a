// Stand-in for the Crashlytics crash-reporting kit, which no package registry serves.
// The app only hands a new instance to Fabric.with, so it carries nothing.
package com.crashlytics.android;

/**
 * No methods, unlike the real kit's logging calls.
 */
public class Crashlytics {
}
