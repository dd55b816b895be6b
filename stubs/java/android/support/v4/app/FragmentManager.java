// Stands in for android.support.v4.app.FragmentManager (support library v4): hands each call on
// to the framework android.app.FragmentManager of the activity it was taken from.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public android.app.Fragment findFragmentById(int id) {
        return manager.findFragmentById(id);
    }

    public android.app.Fragment findFragmentByTag(String tag) {
        return manager.findFragmentByTag(tag);
    }
}
