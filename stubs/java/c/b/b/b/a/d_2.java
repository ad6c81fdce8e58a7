// Stand-in for Google Mobile Ads' AdRequest as the interstitial code calls it (d_2, Builder d_2.a_2): an empty request.
package c.b.b.b.a;

/**
 * An empty interstitial ad request.
 */
public final class d_2 {

    /**
     * Builds an empty request with a().
     */
    public static final class a_2 {

        public d_2 a() {
            return new d_2();
        }
    }
}
