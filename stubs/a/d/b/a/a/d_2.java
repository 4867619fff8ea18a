// Stand-in for the ad SDK (not the real service): no network, no ads shown.
// An ad request, made by its builder a_2.
package a.d.b.a.a;

public final class d_2 {
    /** The request as handed to the rewarded ad. */
    public final d_2 a = this;

    private d_2() {
    }

    public static final class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
