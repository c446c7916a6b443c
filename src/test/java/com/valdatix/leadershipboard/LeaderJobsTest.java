package com.valdatix.leadershipboard;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.valdatix.fragments.SurveyJobsTest;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;
import com.valdatix.photoactivity.PhotoJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;

/**
 * Gamification actions queued by LeadershipBordRequestClass (by the screens that do them, or
 * here as their hook does), posted when the leaderboard opens; the board and one user's activities.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderJobsTest {

	static void queue(MainFragmentsContainerActivity a, String activityType) {
		LeadershipBordRequestClass.getLeaderInstance(a.getApplicationContext(), AppHarness.SAMPLE_EVENT)
				.callLeaderRequest(a, AppHarness.SAMPLE_EVENT, ApplicationClass.ClientKey, activityType, "Alex Speaker", "ph000001");
	}

	@Test
	public void opensLeaderboardAndUserActivities() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(a);
		queue(a, "PhotoComment");
		AppHarness.openRightMenuItem(a, "Main Menu");
		Fragment board = AppHarness.openMenuItem(a, "Leaderboard");
		assertTrue(board instanceof LeaderShipBoardList);
		ListView list = board.getView().findViewById(R.id.list_leaders);
		assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getCount() == 1, 10));
		assertEquals("#1\nDana Demo\nProgram Manager\n5 Points\n", AppHarness.textOf(list.getAdapter().getView(0, null, list)));
		assertEquals("", SurveyJobsTest.eventFile(a, "LeaderRequest.json"));
		AppHarness.clickRow(list, 0);
		Fragment user = AppHarness.currentFragment(a);
		assertTrue(user instanceof LeaderboardActivity);
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(user.getView()).contains("Commented on Alex Speaker's post\n5 Points"), 10));
		assertTrue(AppHarness.textOf(user.getView()).startsWith("Dana Demo \n5 Points\nProgram Manager\n"));
	}

	/** A photo posted and liked on the Photos screen rank the signed-in user with both actions' points. */
	@Test
	public void photoPostAndLikeRankTheUser() throws Exception {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		AppHarness.signInAsSampleUser(a);
		ListView photos = PhotoJobsTest.postPhoto(a);
		AppHarness.click(photos.getChildAt(0).findViewById(R.id.me_img_photo_like));
		AppHarness.openRightMenuItem(a, "Main Menu");
		ListView list = AppHarness.openMenuItem(a, "Leaderboard").getView().findViewById(R.id.list_leaders);
		assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getCount() == 1, 10));
		assertEquals("#1\nDana Demo\nProgram Manager\n12 Points\n", AppHarness.textOf(list.getAdapter().getView(0, null, list)));
	}

	/** An action the event does not score is not queued; one the server refuses stays queued for the next post. */
	@Test
	public void untrackedActionSkippedAndRefusedOneKept() {
		MainFragmentsContainerActivity a = AppHarness.mainMenu();
		queue(a, "Session Check In");
		assertEquals("", SurveyJobsTest.eventFile(a, "LeaderRequest.json"));
		// Not signed in: the action carries no user, the stand-in answers status E.
		queue(a, "PhotoLike");
		assertTrue(SurveyJobsTest.eventFile(a, "LeaderRequest.json").contains("ut000001-0000-4000-8000-000000000003"));
		Fragment board = AppHarness.openMenuItem(a, "Leaderboard");
		assertTrue(AppHarness.idleUntil(() -> AppHarness.textOf(board.getView()).contains("The leaderboard is empty."), 10));
		assertTrue(SurveyJobsTest.eventFile(a, "LeaderRequest.json").contains("ut000001-0000-4000-8000-000000000003"));
	}
}
