package delegates;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play Services Maps' ICameraUpdateFactoryDelegate: a camera update is the wrapped
 * CameraPosition that MapDelegate.moveCamera moves to.
 */
public class CameraUpdateFactoryDelegate {

    public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
        return ObjectWrapper.wrap(CameraPosition.fromLatLngZoom(latLng, zoom));
    }
}
