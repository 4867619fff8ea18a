// Stand-in for the ad SDK (not the real service): no network, no ads shown.
// A rewarded video ad: loaded once a request was loaded for it; showing it rewards and closes at once.
package a.d.b.a.f.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import a.d.b.a.a.d_2;
import a.d.b.a.a.y.b_2;
import a.d.b.a.a.y.c_2;

public final class ag implements b_2 {
    private boolean loaded;
    private c_2 listener;

    /** Loads the ad of a unit for a request. */
    public void a(String unitId, d_2 request) {
        loaded = true;
    }

    /** Whether the ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the ad; its listener hears the reward and the close on the main thread. */
    public void b() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(new xf());
                listener.Z();
            }
        });
    }

    public void a(c_2 adListener) {
        listener = adListener;
    }

    /** Destroy, pause and resume: nothing to do here. */
    public void a(Context context) {
    }

    public void b(Context context) {
    }

    public void c(Context context) {
    }
}
