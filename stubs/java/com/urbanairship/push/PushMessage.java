// Stand-in for the Urban Airship push SDK's com.urbanairship.push.PushMessage: the push payload
// (the extras bundle of the delivering Intent).
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {
    /** Extra that holds the alert text of a push. */
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle != null ? pushBundle : new Bundle();
    }

    /** Alert text, or null for a silent push. */
    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }
}
