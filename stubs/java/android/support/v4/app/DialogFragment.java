// Stands in for android.support.v4.app.DialogFragment (support library v4). The framework's
// android.app.DialogFragment does the work; show() also accepts the support FragmentManager.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {

    public DialogFragment() {
    }

    public void show(FragmentManager manager, String tag) {
        show(manager.manager, tag);
    }
}
