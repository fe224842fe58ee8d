// Stand-in for the Baidu location SDK's LocationClient: no positioning device. The location comes from the
// system property "baidu.location" ("lat,lng,city,address,streetNumber"; default DEFAULT_LOCATION) and is
// posted to the registered listeners on the main thread when started and on each requestLocation(); a request made
// while a report is still pending is answered by that report. An empty city is reported as none (null), as the SDK
// does when it resolved no address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String LOCATION_PROPERTY = "baidu.location";
    public static final String DEFAULT_LOCATION = "39.915,116.404,北京市,北京市东城区东长安街,1号";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean pending;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener == null) {
            throw new IllegalStateException("please set a non-null listener");
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public Context getContext() {
        return context;
    }

    public void start() {
        started = true;
        post();
    }

    public void stop() {
        started = false;
        pending = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more location; answers 0 when it will be reported, 1 when the client is not started. */
    public int requestLocation() {
        // Only 0 or 1 here; the SDK also answers 2 when no listener is registered and 6 when asked
        // too often.
        if (!started) {
            return 1;
        }
        post();
        return 0;
    }

    /** Posts one report, unless one is already pending. */
    private void post() {
        if (!pending) {
            pending = true;
            handler.post(new LocationDelivery(this));
        }
    }

    /** Reports the current location to the registered listeners, if the client is still started. */
    void deliver() {
        pending = false;
        if (!started) {
            return;
        }
        List<BDLocationListener> receivers;
        synchronized (listeners) {
            receivers = new ArrayList<BDLocationListener>(listeners);
        }
        BDLocation location = currentLocation();
        for (BDLocationListener listener : receivers) {
            listener.onReceiveLocation(location);
        }
    }

    /** The location named by the "baidu.location" system property, or the default location. */
    static BDLocation currentLocation() {
        String setting = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
        String[] parts = setting.split(",", -1);
        if (parts.length < 5) {
            throw new IllegalArgumentException(
                    LOCATION_PROPERTY + " must be \"lat,lng,city,address,streetNumber\": " + setting);
        }
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setCity(parts[2].isEmpty() ? null : parts[2]);
        StringBuilder address = new StringBuilder(parts[3]);
        for (int i = 4; i < parts.length - 1; i++) {
            address.append(',').append(parts[i]);
        }
        location.setAddrStr(address.toString());
        location.setStreetNumber(parts[parts.length - 1]);
        return location;
    }
}
