// Stand-in for UpdatePlugin's UpdateUtil.
package ezy.boost.update;

import android.content.Context;

public class UpdateUtil {
    /** Cleans up downloaded packages: the stand-in hands downloads to the browser and keeps none. */
    public static void clean(Context context) {
    }
}
