// Stand-in for the Urban Airship push SDK's com.urbanairship.UAirship (service SDK, not served by
// any Maven registry). Plain local object: takeOff keeps the application and makes the push
// manager; nothing is contacted.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.push.PushManager;

public class UAirship {
    private static UAirship instance;
    private static Application application;

    private final PushManager pushManager;

    private UAirship(Application app) {
        pushManager = new PushManager(app);
    }

    /** Starts the SDK for this application; later calls keep the first instance. */
    public static synchronized void takeOff(Application app) {
        if (instance == null) {
            application = app;
            instance = new UAirship(app);
        }
    }

    /** The instance made by takeOff. */
    public static synchronized UAirship shared() {
        if (instance == null) {
            throw new IllegalStateException("UAirship.takeOff(Application) has not been called");
        }
        return instance;
    }

    /** The application given to takeOff. */
    public static Context getApplicationContext() {
        if (application == null) {
            throw new IllegalStateException("UAirship.takeOff(Application) has not been called");
        }
        return application;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
