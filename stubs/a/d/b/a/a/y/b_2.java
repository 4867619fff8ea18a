// Stand-in for the ad SDK (not the real service): no network, no ads shown.
// The type of a rewarded video ad.
package a.d.b.a.a.y;

public interface b_2 {
}
