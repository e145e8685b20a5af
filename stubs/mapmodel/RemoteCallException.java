package mapmodel;

import android.os.RemoteException;

/**
 * Stand-in for Play Services Maps' RuntimeRemoteException: a RemoteException made unchecked.
 */
public final class RemoteCallException extends RuntimeException {

    public RemoteCallException(RemoteException e) {
        super(e);
    }
}
