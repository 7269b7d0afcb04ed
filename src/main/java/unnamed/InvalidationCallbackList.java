/*
 * When RemoteCallbackList reports that a client's binder died, removes that client's entry from
 * the service's HashMap, keyed by the Integer cookie given at registration.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

import java.util.HashMap;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService multiInstanceInvalidationService) {
        this.service = multiInstanceInvalidationService;
    }

    @Override // android.os.RemoteCallbackList
    public final void onCallbackDied(IInterface iInterface, Object obj) {
        InvalidationCallback invalidationCallback = (InvalidationCallback) iInterface;
        HashMap hashMap = this.service.k;
        Integer num = (Integer) obj;
        // getClass throws NullPointerException on a null cookie, so a missing cookie fails here
        // and does not silently remove nothing.
        num.getClass();
        hashMap.remove(num);
    }
}
