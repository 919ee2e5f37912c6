// Stand-in for QMUI's display helper (library not served): k(context, sp) gives that size in pixels.
package g.c.a.p;

import android.content.Context;

public class e_2 {
    public static int k(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
