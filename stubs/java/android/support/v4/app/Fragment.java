// Stands in for android.support.v4.app.Fragment (support library v4). The framework's
// android.app.Fragment does the work; this class only gives it the name the app imports.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

    public Fragment() {
    }
}
