// Stands in for android.support.multidex.MultiDexApplication (multidex support library). A JVM
// needs no secondary dex loading, so this is a plain Application.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
