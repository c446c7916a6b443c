package com.valdatix.leadershipboard;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class LeaderJobsTest {

	static void p(Object o) { System.out.println("PROBE " + o); }

	@Test
	public void opensLeaderboardAndUserActivities() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(a);
		LeadershipBordRequestClass.getLeaderInstance(a.getApplicationContext(), AppHarness.SAMPLE_EVENT)
				.callLeaderRequest(a, AppHarness.SAMPLE_EVENT, ApplicationClass.ClientKey, "PhotoComment", "Alex Speaker", "ph000001");
		File queue = new File(a.getFilesDir(), AppHarness.SAMPLE_EVENT + "/LeaderRequest.json");
		p("queued " + queue.exists());
		AppHarness.openRightMenuItem(a, "Main Menu");
		Fragment board = AppHarness.openMenuItem(a, "Leaderboard");
		ListView list = board.getView().findViewById(R.id.list_leaders);
		AppHarness.idleUntil(() -> list.getAdapter().getCount() > 0, 10);
		p("board " + board + " " + AppHarness.textOf(board.getView()).replace('\n', '|') + " queue " + queue.exists());
		AppHarness.clickRow(list, 0);
		Fragment acts = AppHarness.currentFragment(a);
		AppHarness.idleUntil(() -> AppHarness.textOf(acts.getView()).contains("Points"), 10);
		AppHarness.idleUntil(() -> false, 1);
		p("acts " + acts + " " + AppHarness.textOf(acts.getView()).replace('\n', '|'));
	}
}
