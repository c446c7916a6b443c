/*
 * onHandleIntent builds the channel list with getChannels. It then checks that there are channels,
 * both PubNub keys and a device id. If so, it makes one blocking add or remove call covering every
 * channel, using a short-lived PubNub client that is destroyed in finally. Each outcome is
 * reported through sendResult.
 */
package pubnub_push;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.enums.PNPushType;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.writeRegistrationData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds (extra "isReg" true) or removes (false) this device's push registration on the user's PubNub
 * channels of the current event: the event registration channel and one channel per chat group,
 * each named key + event key, as PubnubService subscribes them. The device is named by its
 * ANDROID_ID. The result is sent as a local broadcast "RegistrationSuccess" (extra "token", the
 * device id) or "RegistrationError".
 */
public class FCMRegistrationIntentService extends IntentService {
    private static final String TAG = "FCMRegistration";

    public FCMRegistrationIntentService() {
        super("FCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing extra means removal, since isReg defaults to false.
        boolean isReg = intent != null && intent.getBooleanExtra("isReg", false);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        PubNub pubnub = null;
        try {
            String ekey = ((ApplicationClass) getApplication()).getCurrentEventKey();
            List<String> channels = getChannels(ekey);
            // An empty channel list also covers having no current event or no registration key.
            // Each missing value is reported as an error without contacting PubNub.
            if (channels.isEmpty() || TextUtils.isEmpty(Config.PUB_KEY) || TextUtils.isEmpty(Config.SUB_KEY)
                    || TextUtils.isEmpty(deviceId)) {
                sendResult("RegistrationError", null);
                return;
            }
            PNConfiguration pnConfiguration = new PNConfiguration();
            pnConfiguration.setPublishKey(Config.PUB_KEY);
            pnConfiguration.setSubscribeKey(Config.SUB_KEY);
            pubnub = new PubNub(pnConfiguration);
            if (isReg) {
                // sync() blocks this service's worker thread, so the success broadcast follows the
                // finished request. A failed request throws and ends in the catch.
                pubnub.addPushNotificationsOnChannels().pushType(PNPushType.GCM).channels(channels)
                        .deviceId(deviceId).sync();
            } else {
                pubnub.removePushNotificationsFromChannels().pushType(PNPushType.GCM).channels(channels)
                        .deviceId(deviceId).sync();
            }
            sendResult("RegistrationSuccess", deviceId);
        } catch (Exception e) {
            Log.e(TAG, "push registration failed", e);
            sendResult("RegistrationError", null);
        } finally {
            // destroy releases the client's resources whether the call succeeded or failed.
            if (pubnub != null) {
                pubnub.destroy();
            }
        }
    }

    /** The user's channels of the event, or none without an event or a registration key. */
    private List<String> getChannels(String ekey) {
        List<String> channels = new ArrayList<>();
        if (TextUtils.isEmpty(ekey)) {
            return channels;
        }
        // Without a registration key no channel is built at all, not even the group channels.
        String registrationKey = writeRegistrationData.getEventRegistrationKey(this, ekey);
        if (TextUtils.isEmpty(registrationKey)) {
            return channels;
        }
        // A channel name is the key with the event key appended; for example, key R1 and event E9
        // give channel R1E9.
        channels.add(registrationKey + ekey);
        // A database failure is only logged. The list then keeps just the registration channel,
        // and registration still proceeds on it.
        try {
            DatabaseManager.initializeInstance(this);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            try {
                List<String> groups = new MeetingCaddiesSQLiteQueries().get_chat_group_keys_list(db, ekey,
                        writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(this, ApplicationClass.ClientKey));
                if (groups != null) {
                    for (String group : groups) {
                        channels.add(group + ekey);
                    }
                }
            } finally {
                // Closed in finally so that every openDatabase is paired with closeDatabase, even
                // when the query throws.
                DatabaseManager.getInstance().closeDatabase();
            }
        } catch (Exception e) {
            Log.e(TAG, "chat groups not read", e);
        }
        return channels;
    }

    private void sendResult(String action, String token) {
        Intent result = new Intent(action);
        // Error broadcasts carry no token extra.
        if (token != null) {
            result.putExtra("token", token);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
    }
}
