// Stand-in for the ad SDK (not the real service): no network, no ads shown.
// The reward earned from a rewarded video ad.
package a.d.b.a.f.a;

public final class xf {
}
