package pubnub_push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started when the app starts with Play services present: (re)registers this device for PubNub push
 * on the user's channels by starting FCMRegistrationIntentService with isReg=true, then stops.
 */
public class MyInstanceIDListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent registration = new Intent(this, FCMRegistrationIntentService.class);
        registration.putExtra("isReg", true);
        startService(registration);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
