// Stand-in for outside start-up code that ships only as a binary: it does nothing.
package pj;

import android.app.Activity;

public class t {
    public static void run(Activity activity) {
    }
}
