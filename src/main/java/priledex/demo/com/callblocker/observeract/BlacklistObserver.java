package priledex.demo.com.callblocker.observeract;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BlacklistObserver {
    /**
     * Weak references, so registering does not keep a listener alive. The list is not
     * synchronized.
     */
    public final static List<WeakReference<UpdateListener>> observers = new LinkedList<WeakReference<UpdateListener>>();

    /*
     * adds an observer instance
     * with 'notifyNow' it also notifies the observer by calling onBlacklistUpdate()
     */
    public static void addObserver(UpdateListener le, boolean notifyNow) {
        // The same listener can be added twice and is then notified once per entry.
        observers.add(new WeakReference<UpdateListener>(le));
        if(notifyNow) {
            le.onBlacklistUpdate();
        }
    }

    /*
     * Notifies every live observer and drops cleared references
     */
    public static void notifyUpdated() {
        Iterator<WeakReference<UpdateListener>> iterator = observers.iterator();
        while(iterator.hasNext()) {
            UpdateListener listener = iterator.next().get();
            if(listener != null) {
                listener.onBlacklistUpdate();
            } else {
                iterator.remove();
            }
        }
    }

    /*
     * Removes an observer instance
     */
    public static void removeObserver(UpdateListener le) {
        Iterator<WeakReference<UpdateListener>> iterator = observers.iterator();
        while(iterator.hasNext()) {
            // Compares by identity and removes every entry for le, including duplicates.
            if(iterator.next().get() == le) {
                iterator.remove();
            }
        }
    }

    interface UpdateListener {
        // Called when the blacklist is modified
        void onBlacklistUpdate();
    }
}
