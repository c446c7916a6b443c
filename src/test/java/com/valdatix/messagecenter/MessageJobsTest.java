package com.valdatix.messagecenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    static void p(Object o) { System.out.println("PROBE " + o); }

    static int rowWith(ListView list, String words) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppHarness.textOf(list.getAdapter().getView(i, null, list)).contains(words)) return i;
        }
        return -1;
    }

    @Test
    public void chatSentAndReceived() throws Exception {
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        AppHarness.signInAsSampleUser(a);
        Fragment f = AppHarness.openMenuItem(a, "Messages");
        ToggleButton toggle = a.findViewById(R.id.togglebuttonToOnOffMessageCenter);
        p("toggle vis " + toggle.getVisibility() + " checked " + toggle.isChecked());
        AppHarness.click(toggle);
        p("toggle checked " + toggle.isChecked());
        ListView list = f.getView().findViewById(R.id.me_list_contacts);
        AppHarness.idleUntil(() -> rowWith(list, "Sam") >= 0, 10);
        p("list " + AppHarness.textOf(list).replace('\n', '|') + " count " + list.getAdapter().getCount());
        Intent svc = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        p("service " + svc);
        PubnubService service = Robolectric.buildService(PubnubService.class, svc).create().get();
        AppHarness.clickRow(list, rowWith(list, "Sam"));
        Fragment chat = AppHarness.currentFragment(a);
        p("chat " + chat);
        ((EditText) chat.getView().findViewById(R.id.me_edit_message)).setText("Hello Sam");
        AppHarness.click(chat.getView().findViewById(R.id.me_btn_send));
        ListView msgs = chat.getView().findViewById(R.id.me_list_messages);
        AppHarness.idleUntil(() -> msgs.getAdapter().getCount() > 0, 10);
        p("msgs " + AppHarness.textOf(msgs).replace('\n', '|'));
        p("store " + AppHarness.server().store().snapshot().get("pubnubMessages"));
        AppHarness.click(a.findViewById(R.id.back));
        String json = "{\"MessageID\":\"m-sam-1\",\"msg\":\"Hi Dana\",\"sender\":\"5d1e0a7c-0000-4000-8000-000000000102\",\"name\":\"Sam Student\","
            + "\"eventKey\":\"" + AppHarness.SAMPLE_EVENT + "\",\"eventRegistrationKey\":\"er000001-0000-4000-8000-000000000001\"}";
        URL u = new URL("http://127.0.0.1:8089/publish/pub-standin-demo18/sub-standin-demo18/0/5d1e0a7c-0000-4000-8000-000000000201"
            + AppHarness.SAMPLE_EVENT + "/0/" + URLEncoder.encode(json, "UTF-8").replace("+", "%20") + "?uuid=sam");
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        p("publish " + c.getResponseCode());
        TextView badge = a.findViewById(R.id.UnreadCount_messagecenter);
        boolean b = AppHarness.idleUntil(() -> badge.getVisibility() == View.VISIBLE, 15);
        p("badge " + b + " " + badge.getText());
        Fragment cur = AppHarness.currentFragment(a);
        p("cur " + cur + " " + AppHarness.textOf(cur.getView()).replace('\n', '|'));
        service.onDestroy();
    }
}
