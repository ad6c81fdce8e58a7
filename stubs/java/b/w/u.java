// Stand-in for the Google Play services helpers the maps and ads code calls under this name:
// null and main-thread checks (Preconditions) and the ads client's warning log.
package b.w;

import android.os.Looper;
import android.util.Log;

/**
 * Precondition checks and a log helper used by the map and ad code.
 */
public final class u {

    private u() {
    }

    /** Returns reference, or throws NullPointerException with message when it is null. */
    public static <T> T l(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /** Returns reference, or throws NullPointerException when it is null. */
    public static <T> T k(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Throws IllegalStateException with message unless called on the main thread. */
    public static void g(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /** Logs an ads warning. */
    public static void P1(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
