/*
 * Builds a PubNub client from a publish key and a subscribe key, with the origin host and TLS
 * setting taken from the app's pubnub_url string resource. A static field holds the instance that
 * get_PubnubGlobalObj creates on its first call and returns on every later call.
 */
package com.valdatix.messagecenter;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;

public class PubnubGlobalObj {
    public PubNub pubNub = null;

    public PubNub getPubNub() {
        return pubNub;
    }

    public void setPubNub(PubNub pubNub) { this.pubNub = pubNub;
    }

    public static PubnubGlobalObj objSingleton;

    /**
     * The constructor takes the subscribe key first, while get_PubnubGlobalObj takes the publish
     * key first and swaps them when it calls here.
     */
    public PubnubGlobalObj(String SUBSCRIBE_KEY, String PUBLISH_KEY) {
        PNConfiguration pnConfiguration;
        pnConfiguration=new PNConfiguration();
        pnConfiguration.setPublishKey(PUBLISH_KEY);
        pnConfiguration.setSubscribeKey(SUBSCRIBE_KEY);
        pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
        // The origin is read from the application instance, so ApplicationClass must be created
        // before this constructor runs.
        String origin = com.valdatix.ndia2018.ApplicationClass.getInstance().getString(com.valdatix.ndia2018.R.string.pubnub_url);
        // Only the authority part of the URL, the host with any port, becomes the PubNub origin;
        // the scheme and path are dropped.
        pnConfiguration.setOrigin(android.net.Uri.parse(origin).getAuthority());
        // TLS is turned on only when the resource text begins with "https:", so any other scheme
        // gives a plain connection.
        pnConfiguration.setSecure(origin.startsWith("https:"));
        pubNub=new PubNub(pnConfiguration);
    }

    /**
     * Only the keys from the first call are used; later calls return the stored instance and
     * ignore their arguments.
     */
    public static PubnubGlobalObj get_PubnubGlobalObj(String PUBLISH_KEY, String SUBSCRIBE_KEY) {
        if (objSingleton == null) {
            objSingleton = new PubnubGlobalObj(SUBSCRIBE_KEY, PUBLISH_KEY);
        }
        return objSingleton;
    }
}
