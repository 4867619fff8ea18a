// Stand-in for the ad SDK (not the real service): no network, no ads shown.
// Listener of an interstitial ad.
package a.d.b.a.a;

public abstract class b_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }
}
