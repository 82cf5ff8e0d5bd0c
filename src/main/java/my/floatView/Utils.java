/*
 * Looks up layout resources by name at run time, within the calling context's own package.
 */
package my.floatView;

import android.content.Context;

public class Utils {

    /**
     * The id of the layout resource with this name, or 0 when there is none.
     */
    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
