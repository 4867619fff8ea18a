// Stand-in for the ad SDK (not the real service): no network, no ads shown.
// An interstitial ad: loaded once a request was loaded for it; showing it closes it at once.
package a.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class j {
    private boolean loaded;
    private b_2 listener;

    public j(Context context) {
    }

    /** Sets the ad unit id: no ad is served here, so it is not kept. */
    public void a(String unitId) {
    }

    /** Loads the ad for a request. */
    public void a(d_2 request) {
        loaded = true;
    }

    /** Whether the ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the ad; its listener hears it closed on the main thread. */
    public void b() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a();
            }
        });
    }

    public void a(b_2 adListener) {
        listener = adListener;
    }
}
