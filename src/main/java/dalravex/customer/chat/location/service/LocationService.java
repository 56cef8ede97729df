/*
 * Owns one LocationClient built from the given context. Callers register listeners, start() begins
 * location updates that reach those listeners, and stop() ends them.
 */
package dalravex.customer.chat.location.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Wraps one Baidu LocationClient: listeners are registered on it and it is started and stopped
 * here.
 */
public class LocationService {

    /**
     * Guards the creation of the client and the start/stop checks, so a check of isStarted and the
     * start or stop that follows it are not split by another thread.
     */
    private final Object objLock = new Object();
    private LocationClient client;

    public LocationService(Context locationContext) {
        synchronized (objLock) {
            if (client == null) {
                client = new LocationClient(locationContext);
            }
        }
    }

    /**
     * A null listener returns false without touching the client; otherwise the listener is added
     * and true is returned.
     */
    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Starts only when the client is not running yet, so repeated calls do not restart it.
     */
    public void start() {
        synchronized (objLock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
