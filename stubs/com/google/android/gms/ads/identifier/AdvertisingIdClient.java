<<<<<<< HEAD
/*
 * Stand-in for Google Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient (the
 * advertising id; not rebuilt here). This machine has no Play services, so asking for the id fails
 * with an IOException.
 */
=======
>>>>>>> game
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

<<<<<<< HEAD
=======
/**
 * Stand-in for Google Play services' advertising id client. This machine has no Play services, so
 * no advertising id can be had.
 */
>>>>>>> game
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services are not available");
    }

    public static final class Info {
        private final String id;
<<<<<<< HEAD
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
=======
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
>>>>>>> game
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
<<<<<<< HEAD
            return limitAdTrackingEnabled;
=======
            return limitAdTracking;
>>>>>>> game
        }
    }
}
