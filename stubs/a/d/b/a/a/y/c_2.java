// Stand-in for the ad SDK (not the real service): no network, no ads shown.
// Listener of a rewarded video ad.
package a.d.b.a.a.y;

import a.d.b.a.f.a.xf;

public interface c_2 {
    void D();

    void B();

    void c0();

    /** The ad was closed. */
    void Z();

    void i0();

    /** The ad failed to load. */
    void c(int errorCode);

    /** The user earned the reward. */
    void a(xf reward);

    void d0();
}
