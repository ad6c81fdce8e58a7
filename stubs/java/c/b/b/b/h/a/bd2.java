// Stand-in for Google Mobile Ads' interstitial ad manager (the name MainActivity calls): field e is the loaded ad,
// which stays null because no ad is ever served.
package c.b.b.b.h.a;

import android.os.RemoteException;

/**
 * Holds the interstitial's loaded ad; e == null means not ready.
 */
public final class bd2 {

    public Ad e;

    /**
     * A loaded ad; D0() tells whether it is ready to show.
     */
    public interface Ad {

        boolean D0() throws RemoteException;
    }
}
