// Stand-in for the ad SDK (not the real service): no network, no ads shown.
// Starts the ad service and hands out the rewarded video ad.
package c.t;

import android.content.Context;

import a.d.b.a.a.y.b_2;
import a.d.b.a.f.a.ag;

public final class u {
    private u() {
    }

    /** Starts the ad service for the given app id: nothing to start here. */
    public static void a(Context context, String applicationId) {
    }

    /** The rewarded video ad of this screen. */
    public static b_2 a(Context context) {
        return new ag();
    }
}
