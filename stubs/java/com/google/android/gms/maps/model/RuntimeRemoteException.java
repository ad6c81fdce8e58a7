// Stand-in for Google Maps' RuntimeRemoteException: wraps a RemoteException in an unchecked one.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

/**
 * Unchecked wrapper the map code throws when a map call reports a RemoteException.
 */
public final class RuntimeRemoteException extends RuntimeException {

    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
