package com.valdatix.ndia2018;

import android.content.Context;

import com.valdatix.models.NotificationsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.FileUtils;
import utils.NetworkCheck;

public class PrepareNotificationData {

    Context context;
    String EventKey;

    public PrepareNotificationData(Context context, String eventKey) {
        this.context = context;
        EventKey = eventKey;
    }


    public int getNotificationDataForEvent() {

        int count = 0;
        Gson gson = new GsonBuilder().create();
        File sdCardRoot = new File(context.getApplicationContext().getFilesDir().toString(), "/" + EventKey + "/Notification.json");
        NotificationsModel jsondata = null;

        try {
            if (sdCardRoot.exists()) {
                jsondata = FileUtils.readJsonFile(gson, sdCardRoot, NotificationsModel.class);

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonIOException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        StringBuilder readBuilder = NetworkCheck.getStringFromJsonFile(context, EventKey, "ReadNotify");
        ArrayList<String> readNotifyList = new ArrayList<String>();

        if (readBuilder != null && readBuilder.length() > 0) {
            JSONObject readObject;
            try {
                readObject = new JSONObject(readBuilder.toString());
                JSONArray readArray = readObject.getJSONArray("Notification");
                for (int i = 0; i < readArray.length(); i++) {
                    readNotifyList.add(readArray.get(i).toString());
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // Count notifications that are not yet marked as read
        if (jsondata != null && jsondata.notificationList != null) {
            for (NotificationsModel.Notifications record : jsondata.notificationList) {
                if (!readNotifyList.contains(record.getEUP_EventUpdateKEY())) {
                    count++;

                }

            }
        }


        return count;
    }
}
