/*
 * Stand-in for Firebase Crashlytics, which no registry here serves. A crash-report service is not
 * rebuilt: this only keeps the collection switch, and while it is on, logs uncaught exceptions to
 * Android's log before the previous handler runs.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private volatile boolean collectionEnabled;

  private FirebaseCrashlytics() {
    Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
      if (collectionEnabled) {
        Log.e("Crashlytics", "Uncaught exception in " + thread.getName(), throwable);
      }
      if (previous != null) {
        previous.uncaughtException(thread, throwable);
      }
    });
  }

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setCrashlyticsCollectionEnabled(boolean enabled) {
    collectionEnabled = enabled;
  }

  public boolean isCrashlyticsCollectionEnabled() {
    return collectionEnabled;
  }
}
