// Stands in for android.support.v4.content.res.ResourcesCompat (support library v4): fonts come
// from the framework Resources.getFont.
package android.support.v4.content.res;

import android.content.Context;
import android.graphics.Typeface;

public class ResourcesCompat {

    public static Typeface getFont(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
