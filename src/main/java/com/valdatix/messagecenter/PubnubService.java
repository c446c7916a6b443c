/*
 * Runs as a background Android service that keeps a PubNub subscription open for the current event
 * and saves incoming chat messages to the local SQLite database. onCreate reads the event key and
 * the user's chat group keys from the database, takes a partial wake lock, and subscribes to one
 * personal channel plus one channel per group, each channel named as a key followed by the event
 * key. When the connection reports connected, getPubNubHistory loads the stored history of each
 * channel, while message() handles live traffic. Both paths skip a message whose MessageID is
 * already in the database and insert the rest with a read flag and a group key. onDestroy removes
 * the listener, unsubscribes, destroys the client and releases the wake lock.
 */
package com.valdatix.messagecenter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.ApplicationResource;
import com.valdatix.ndia2018.writeRegistrationData;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.endpoints.History;
import com.pubnub.api.enums.PNHeartbeatNotificationOptions;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.NetworkStateReceiver;

public class PubnubService extends Service implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Set in onCreate and not read again anywhere in this class.
     */
    ApplicationResource AppResource = null;
    /**
     * Group keys loaded from the database in onCreate. It stays null when there is no event key,
     * no database, or the query throws. The first 36 characters of a channel name are checked
     * against this list to tell group channels from the personal one.
     */
    List<String> groupList = null;
    /**
     * Built only when the network is up and both per-event keys exist. onDestroy calls it inside a
     * try block, so a null client there is caught and the wake lock is still released.
     */
    PubNub pubnub = null;
    SubscribeCallback subCallBack = null;
    /**
     * Acquired in onCreate with no timeout and released only in onDestroy.
     */
    PowerManager.WakeLock wl = null;
    /**
     * Current event key. It is appended to every channel name and passed to every database lookup.
     */
    String eKeyGlobal = null;

    @Override
    public void onCreate() {

        super.onCreate();

        try {

            // The database manager must be initialised before any getInstance call, including the
            // ones made later from the PubNub callbacks.
            DatabaseManager.initializeInstance(PubnubService.this);
            AppResource = ApplicationResource.getInstance(getApplicationContext());
            eKeyGlobal = ((ApplicationClass) getApplication()).getCurrentEventKey();

            // With no current event, onCreate returns here: no wake lock is taken and nothing is
            // subscribed.
            if (eKeyGlobal == null) {
                return;
            } else {

                try {
                    MeetingCaddiesSQLiteQueries meetingCaddiesSQLiteQueries = new MeetingCaddiesSQLiteQueries();
                    // Each openDatabase is paired with a closeDatabase in a finally block, here
                    // and throughout, so the database is closed even when a query throws.
                    SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

                    if (sqLiteDatabase != null) {
                        try {
                            // The group keys are selected by event key and by the member profile
                            // key stored in the client-registration preferences.
                            groupList = meetingCaddiesSQLiteQueries.get_chat_group_keys_list(sqLiteDatabase, eKeyGlobal, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey));
                        } finally {
                            DatabaseManager.getInstance().closeDatabase();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A partial wake lock keeps the CPU running while the screen is off, so subscription
            // callbacks keep arriving until the service is destroyed.
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

            // Obtain wakelock manager
            wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SubscribeAtBoot");

            if (wl != null) {
                // Acquire a wakelock
                wl.acquire();
                Log.i("PUBNUB", "Partial Wake Lock : " + wl.isHeld());

            }

            Log.i("PUBNUB", "PubnubService created...");
        } catch (Exception e) {
            // Any failure during the setup above returns before the PubNub part, so no client or
            // subscription is created.
            e.printStackTrace();
            return;
        }

        try {

            // The client is built only if a connection exists now. The network listener methods
            // below are empty, so this check is not repeated later.
            if (NetworkCheck.checkNetworkConnection(PubnubService.this)) {

                // Both the publish key and the subscribe key are stored per event; if either is
                // missing, the service keeps running without a subscription.
                if (writeRegistrationData.getPubnubPublishKey(PubnubService.this, eKeyGlobal) == null) {
                    return;
                }

                if (writeRegistrationData.getPubnubSubscribeKey(PubnubService.this, eKeyGlobal) == null) {
                    return;
                }

                // The keys are read again from preferences here rather than reused from the null
                // checks above.
                PNConfiguration pnConfiguration = new PNConfiguration();
                pnConfiguration.setPublishKey(writeRegistrationData.getPubnubPublishKey(PubnubService.this, eKeyGlobal));
                pnConfiguration.setSubscribeKey(writeRegistrationData.getPubnubSubscribeKey(PubnubService.this, eKeyGlobal));
                pnConfiguration.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE);
                // The origin host and the TLS choice come from ApplicationClass.EventsUrl, the
                // same way PubnubGlobalObj derives them from its string resource.
                pnConfiguration.setOrigin(android.net.Uri.parse(ApplicationClass.EventsUrl).getAuthority());
                pnConfiguration.setSecure(ApplicationClass.EventsUrl.startsWith("https:"));
                pubnub = null;
                pubnub = new PubNub(pnConfiguration);


                // Status, message and presence callbacks for this client. They use groupList and
                // eKeyGlobal as they stand when each callback fires.
                subCallBack = new SubscribeCallback() {
                    @Override
                    public void status(PubNub pubNub, PNStatus status) {
                        // Unknown-category statuses only print their error data; nothing is
                        // retried.
                        if (status.getCategory() == PNStatusCategory.PNUnknownCategory) {
                            System.out.println(status.getErrorData());
                        }

                        // History is fetched only after the connected status arrives, so it runs
                        // after the subscribe call below has reached the server.
                        if (status.getCategory() == PNStatusCategory.PNConnectedCategory) {

                            // Despite its name, this holds the event registration key, which names
                            // the user's personal channel.
                            String publishKey = writeRegistrationData.getEventRegistrationKey(PubnubService.this, eKeyGlobal);
                            ApplicationClass applicationClass = (ApplicationClass) getApplicationContext();
                            try {
                                List<String> listSubscription = new ArrayList<>();
                                // Index 0 is always the personal channel, and every later index is
                                // a group channel. The loop below relies on this order to set
                                // isGroup.
                                listSubscription.add(publishKey + eKeyGlobal);

                                if (groupList != null) {
                                    for (String groupKey : groupList) {
                                        listSubscription.add(groupKey + eKeyGlobal);
                                    }
                                }

                                for (int i = 0; i < listSubscription.size(); i++) {

                                    try {
                                        // substring(0, 36) strips the event key back off the
                                        // channel name, so it assumes 36-character keys. A shorter
                                        // channel name throws here, and the catch below handles
                                        // each channel on its own, so the remaining channels still
                                        // load.
                                        if (i == 0)
                                            getPubNubHistory(PubnubService.this, eKeyGlobal, listSubscription.get(i).substring(0, 36), pubNub, writeRegistrationData.getEventRegistrationKey(PubnubService.this, eKeyGlobal), false);
                                        else
                                            getPubNubHistory(PubnubService.this, eKeyGlobal, listSubscription.get(i).substring(0, 36), pubNub, writeRegistrationData.getEventRegistrationKey(PubnubService.this, eKeyGlobal), true);
                                    } catch (Exception e) {
                                        // The outer catch after this loop swallows errors
                                        // silently, with no logging.
                                        e.printStackTrace();
                                    }

                                }

                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void message(PubNub pubNub, PNMessageResult message) {
                        // Live-message handler. The payload is printed before parsing, so
                        // unparseable messages still appear in the output.
                        System.out.println(message.getMessage().toString());

                        try {

                            MeetingCaddiesSQLiteQueries meetingCaddiesSQLiteQueries = new MeetingCaddiesSQLiteQueries();

                            String MessageId = "";
                            // The payload is expected to be a JSON object. Its fields are read as
                            // strings.
                            JSONObject job = new JSONObject(message.getMessage().toString());
                            // MessageID is optional and defaults to "". An empty ID fails the
                            // duplicate check below, so the message is never stored.
                            if (!job.isNull("MessageID"))
                                MessageId = job.getString("MessageID");

                            // msg, sender, name and eventKey are required. A missing one throws
                            // JSONException, which the catch at the end handles, so the message is
                            // dropped.
                            String msg = job.getString("msg");
                            String sender = job.getString("sender");
                            // "name" is required in the payload although it is not stored
                            job.getString("name");
                            String eventKey = job.getString("eventKey");

                            //if groupKey is there then it will be group chat otherwise it will be p-p chat.
                            String groupKey = "-1";

                            String channelName = "-1";
                            channelName = message.getChannel().toString();
                            // A channel is treated as a group channel when its first 36
                            // characters, the key before the event key, appear in groupList.
                            if (groupList != null && groupList.contains(channelName.substring(0, 36))) {
                                groupKey = message.getChannel().toString().substring(0, 36);
                            }

                            // The database is opened for each incoming message and closed in the
                            // finally block below.
                            SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
                            try {
                            if (sqLiteDatabase != null) {
                                // The message-center status is read for the payload's eventKey,
                                // not for eKeyGlobal.
                                int msgCenterFlag = meetingCaddiesSQLiteQueries.get_message_center_status(sqLiteDatabase, eventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey));
                                // A message is stored only when the client is registered, a
                                // message-center record exists for this event and user, and the
                                // status flag is above zero.
                                if (writeRegistrationData.checkPreferencesClientRegister(PubnubService.this, ApplicationClass.ClientKey) && meetingCaddiesSQLiteQueries.isRecordAvailableForEventAndUserAtMessageCenter(sqLiteDatabase, PubnubService.this, eventKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey)) && msgCenterFlag > 0) {
                                    // The MessageID check stops a message already saved from
                                    // history, or delivered twice, from being inserted again.
                                    if (MessageId != null && MessageId.length() > 0 && !meetingCaddiesSQLiteQueries.isMessageAvailable(sqLiteDatabase, MessageId)) {
                                        int isReadFlag = 1;
                                        // groupKey is always either "-1" or a 36-character key, so
                                        // this test always passes here. The user's own messages
                                        // get flag 0 and all others get 1, for personal messages
                                        // too, unlike the history path, which skips "-1".
                                        if (groupKey.length() > 0) {
                                            if (sender.equalsIgnoreCase(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey).toString())) {
                                                isReadFlag = 0;
                                            } else {
                                                isReadFlag = 1;
                                            }
                                        }

                                        // The PubNub timetoken is stored as a decimal string and
                                        // later read back as the history bound. The registration
                                        // key is taken from preferences for eKeyGlobal, not from
                                        // the payload.
                                        long insertvalue = meetingCaddiesSQLiteQueries.insert_message(sqLiteDatabase, msg, sender, String.valueOf(message.getTimetoken()), isReadFlag, 1, eventKey, MessageId, groupKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey), writeRegistrationData.getEventRegistrationKey(PubnubService.this, eKeyGlobal));
                                        Log.d("recored inserted ... ", "" + insertvalue);
                                        // the header's unread badge is counted again now that the message is stored
                                        final com.valdatix.ndia2018.MainFragmentsContainerActivity container = com.valdatix.ndia2018.MainFragmentsContainerActivity.mActivity;
                                        // The recount must run on the activity's UI thread, so it
                                        // is posted there; it is skipped when no activity instance
                                        // is set.
                                        if (container != null) container.runOnUiThread(new Runnable() { public void run() { container.setupMessageCenterCount(); } });
                                    }
                                }
                            }

                            } finally {
                                DatabaseManager.getInstance().closeDatabase();
                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught here, so any other exception thrown in
                            // this handler leaves the callback.
                            e.printStackTrace();
                        }
                    }

                    // Presence events are ignored.
                    @Override
                    public void presence(PubNub pubNub, PNPresenceEventResult presence) {

                    }
                };

                // The listener is added before subscribing, so the connected status that starts
                // the history fetch is not missed.
                pubnub.addListener(subCallBack);

                //subscribing
                String publishKey = writeRegistrationData.getEventRegistrationKey(PubnubService.this, eKeyGlobal).toString();
                // Built in the same order as the list in the status callback: the personal channel
                // first, then one channel per group key. A null registration key fails on the line
                // above and is caught by the outer catch, leaving no subscription.
                List<String> listSubscription = new ArrayList<>();

                listSubscription.add(publishKey + eKeyGlobal);
                if (groupList != null)
                    for (String groupKey : groupList) {
                        listSubscription.add(groupKey + eKeyGlobal);
                    }


                try {
                    // Clears any channels this client already holds before subscribing to the full
                    // list in one call.
                    pubnub.unsubscribeAll();
                    pubnub.subscribe().channels(listSubscription).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
           // The outer catch also guards printStackTrace itself, so no exception from the setup
           // leaves onCreate.
           try {
               e.printStackTrace();
           }
           catch (Exception e1) {}
        }
    }

    /**
     * Returns the base class's default restart mode; the intent is not read.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The listener is removed first so no callback runs while unsubscribing and destroying
            // the client.
            pubnub.removeListener(subCallBack);
            pubnub.unsubscribeAll();
            pubnub.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is set to null after release, so a second pass through onDestroy does not
        // release the lock again.
        if (null != wl) {
            wl.release();
            Log.i("PUBNUB", "Partial Wake Lock : " + wl.isHeld());
            wl = null;
        }

    }

    /**
     * Shows a long, centred toast. It is never called within this class.
     */
    public void showMessage(String text) {
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(PubnubService.this, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Network changes are ignored, so a lost connection does not change the subscription set up in
     * onCreate.
     */
    @Override
    public void networkAvailable() {

    }

    @Override
    public void networkUnavailable() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {

            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                }
                            },
                            20000);

        }
    };

    /**
     * Fetches PubNub history for one channel and inserts the messages not yet stored. msgKey is
     * the 36-character key used for the database lookup and group tagging. For a group channel,
     * isGroup is true and msgKey + eKeyGlobal names the channel. For the personal channel, the
     * channel is publishKey + eKeyGlobal, so msgKey does not change which channel is read.
     */
    public void getPubNubHistory(final Context context, String eKeyGlobal, String msgKey, final PubNub pubNub, final String publishKey, final boolean isGroup) {
        // 0 means no stored message for this channel. It becomes a null bound below, so all
        // available history is requested.
        long timetoken = 0;

        //checking the max timetoken with particular channel.
        MeetingCaddiesSQLiteQueries meetingCaddiesSQLiteQueries = new MeetingCaddiesSQLiteQueries();
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        String replyMessageID = "";
        if (sqLiteDatabase != null) {
            try {
                // Looks up the newest stored timetoken for this key, event and user. The last
                // argument tells the query whether msgKey is a group key.
                replyMessageID = meetingCaddiesSQLiteQueries.getMaxDateTimeForGroupChat(sqLiteDatabase, eKeyGlobal, msgKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey), groupList != null && groupList.contains(msgKey));
            } finally {
                DatabaseManager.getInstance().closeDatabase();
            }

            // A non-numeric value makes parseLong throw. The exception leaves this method and is
            // caught per channel by the status callback.
            if (replyMessageID != null && replyMessageID.length() > 0) {
                timetoken = Long.parseLong(replyMessageID);
            }
        }

        // A stored value such as 15000000000000000 becomes the end bound, so the fetch stops at
        // that point. Messages already stored are then skipped by the MessageID check.
        Long pubNubTimtoken = (timetoken != 0) ? timetoken : null;
        History history = pubNub.history();
        // The two branches differ only in the channel name and in the null check on groupList
        // before tagging the group key.
        if (isGroup)
            history.channel(msgKey + eKeyGlobal).start(null).end(pubNubTimtoken).includeTimetoken(true).async(new PNCallback<PNHistoryResult>() {
                @Override
                public void onResponse(PNHistoryResult result, PNStatus status) {
                    // A failed request can give a null result; nothing is stored then, and the
                    // status is not examined.
                    if (result != null) {
                        try {
                            List<PNHistoryItemResult> lstHistoryItem;
                            lstHistoryItem = result.getMessages();
                            if (lstHistoryItem != null && lstHistoryItem.size() > 0) {
                                try {
                                    for (int i = 0; i < lstHistoryItem.size(); i++) {

                                        PNHistoryItemResult historyItemResult = lstHistoryItem.get(i);

                                        // Each item's own timetoken is stored with the message and
                                        // becomes the bound for the next history fetch of this
                                        // channel.
                                        long timetoken = historyItemResult.getTimetoken();

                                        // An entry that is not a JSON object leaves job null, and
                                        // only that item is skipped.
                                        JSONObject job = null;
                                        try {
                                            job = new JSONObject(historyItemResult.getEntry().toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        String MessageId = "";
                                        String msg = "";
                                        String sender = "";
                                        String eventKey = "";
                                        String eventRegistrationKey = "";
                                        String groupKey = "-1";

                                        if (job != null) {
                                            // Entries that contain a non-null "nameValuePairs" key
                                            // are skipped entirely.
                                            if (job.isNull("nameValuePairs")) {
                                                // Every field is optional here and defaults to "",
                                                // unlike the live path. A missing MessageID still
                                                // prevents the insert.
                                                if (!job.isNull("MessageID"))
                                                    MessageId = job.getString("MessageID");

                                                if (!job.isNull("msg"))
                                                    msg = job.getString("msg");

                                                if (!job.isNull("sender"))
                                                    sender = job.getString("sender");

                                                if (!job.isNull("eventKey"))
                                                    eventKey = job.getString("eventKey");

                                                if (!job.isNull("eventRegistrationKey"))
                                                    eventRegistrationKey = job.getString("eventRegistrationKey");

                                                // groupList needs no null check here: isGroup is
                                                // true only for channels built from groupList
                                                // entries, so the list exists.
                                                if (groupList.contains(msgKey)) {
                                                    groupKey = msgKey;
                                                }
                                                MeetingCaddiesSQLiteQueries meetingCaddiesSQLiteQueries = new MeetingCaddiesSQLiteQueries();
                                                // The database is opened and closed once per history
                                                // item, not once per batch.
                                                SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
                                                try {
                                                if (sqLiteDatabase != null) {
                                                    //check whether messsage already available in db or not
                                                    if (MessageId != null && MessageId.length() > 0 && !meetingCaddiesSQLiteQueries.isMessageAvailable(sqLiteDatabase, MessageId)) {
                                                        int isReadFlag = 1;
                                                        // Only group messages get the sender-based flag: 0
                                                        // for the user's own messages and 1 for others.
                                                        // Personal history is always stored with flag 1.
                                                        if (groupKey.length() > 0 && !groupKey.equalsIgnoreCase("-1")) {
                                                            if (sender.equalsIgnoreCase(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey).toString())) {
                                                                isReadFlag = 0;
                                                            } else {
                                                                isReadFlag = 1;
                                                            }
                                                        }


                                                        // Unlike the live path, the registration key stored
                                                        // comes from the payload, and is "" when the payload
                                                        // lacks it.
                                                        long insertvalue = meetingCaddiesSQLiteQueries.insert_message(sqLiteDatabase, msg, sender, String.valueOf(timetoken), isReadFlag, 1, eventKey, MessageId, groupKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey), eventRegistrationKey);
                                                        Log.d("recored inserted ... ", "" + insertvalue);

                                                    }


                                                }
                                                } finally {
                                                    DatabaseManager.getInstance().closeDatabase();
                                                }

                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    // An exception in any item ends the loop, so the remaining
                                    // items in this batch are not stored until the next fetch.
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        else
            history.channel(publishKey + eKeyGlobal).start(null).end(pubNubTimtoken).includeTimetoken(true).async(new PNCallback<PNHistoryResult>() {
                @Override
                public void onResponse(PNHistoryResult result, PNStatus status) {
                    // Personal-channel history follows the same steps as the group branch above.
                    if (result != null) {
                        try {
                            List<PNHistoryItemResult> lstHistoryItem;
                            lstHistoryItem = result.getMessages();
                            if (lstHistoryItem != null && lstHistoryItem.size() > 0) {
                                try {
                                    for (int i = 0; i < lstHistoryItem.size(); i++) {

                                        PNHistoryItemResult historyItemResult = lstHistoryItem.get(i);

                                        long timetoken = historyItemResult.getTimetoken();

                                        JSONObject job = null;
                                        try {
                                            job = new JSONObject(historyItemResult.getEntry().toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        String MessageId = "";
                                        String msg = "";
                                        String sender = "";
                                        String eventKey = "";
                                        String eventRegistrationKey = "";
                                        String groupKey = "-1";

                                        if (job != null) {
                                            // Entries carrying "nameValuePairs" are skipped here
                                            // as well.
                                            if (job.isNull("nameValuePairs")) {
                                                if (!job.isNull("MessageID"))
                                                    MessageId = job.getString("MessageID");

                                                if (!job.isNull("msg"))
                                                    msg = job.getString("msg");

                                                if (!job.isNull("sender"))
                                                    sender = job.getString("sender");

                                                if (!job.isNull("eventKey"))
                                                    eventKey = job.getString("eventKey");

                                                if (!job.isNull("eventRegistrationKey"))
                                                    eventRegistrationKey = job.getString("eventRegistrationKey");

                                                // msgKey here is the first 36 characters of the
                                                // registration key, so groupKey stays "-1" unless
                                                // that key is also listed as a group.
                                                if (groupList != null && groupList.contains(msgKey)) {
                                                    groupKey = msgKey;
                                                }
                                                MeetingCaddiesSQLiteQueries meetingCaddiesSQLiteQueries = new MeetingCaddiesSQLiteQueries();
                                                SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
                                                try {
                                                if (sqLiteDatabase != null) {
                                                    //check whether messsage already available in db or not
                                                    if (MessageId != null && MessageId.length() > 0 && !meetingCaddiesSQLiteQueries.isMessageAvailable(sqLiteDatabase, MessageId)) {
                                                        int isReadFlag = 1;
                                                        if (groupKey.length() > 0 && !groupKey.equalsIgnoreCase("-1")) {
                                                            if (sender.equalsIgnoreCase(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey).toString())) {
                                                                isReadFlag = 0;
                                                            } else {
                                                                isReadFlag = 1;
                                                            }
                                                        }


                                                        // The personal branch always stores read flag 1,
                                                        // because groupKey stays "-1" unless the key is also
                                                        // a group.
                                                        long insertvalue = meetingCaddiesSQLiteQueries.insert_message(sqLiteDatabase, msg, sender, String.valueOf(timetoken), isReadFlag, 1, eventKey, MessageId, groupKey, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(PubnubService.this, ApplicationClass.ClientKey), eventRegistrationKey);
                                                        Log.d("recored inserted ... ", "" + insertvalue);

                                                    }


                                                }
                                                } finally {
                                                    DatabaseManager.getInstance().closeDatabase();
                                                }

                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }

}
