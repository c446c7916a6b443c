import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.valdatix.ndia2018.EventClass;
import com.valdatix.ndia2018.EventListActivity;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;

/**
 * Starts the app on the host (not a test; Surefire's default includes skip it):
 * {@code mvn -B test -Dtest=AppStart} starts the stand-in server, launches EventListActivity, picks
 * the sample event, lets its download run, answers the notification question, opens the event and
 * prints its main menu. {@code -Dopen="Speakers"} (a menu item, or several separated by ';') then
 * opens that screen through the menu and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		System.out.println("== stand-in server on http://127.0.0.1:" + AppHarness.server().port() + "/");
		EventListActivity list = AppHarness.launchEventList();
		ListView rows = (ListView) list.findViewById(R.id.start_events_list);
		System.out.println("== EventListActivity: events of the client");
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			EventClass ec = (EventClass) rows.getAdapter().getItem(i);
			System.out.println("   " + ec.getCEV_LongName() + "  (" + ec.getClienteventKey() + ")");
		}
		System.out.println("== tap on the sample event: download");
		AppHarness.tapEvent(list, AppHarness.SAMPLE_EVENT);
		Dialog question = AppHarness.awaitNotificationQuestion();
		if (question == null) {
			System.out.println("!! the download did not end within " + AppHarness.timeLimit + " s");
			return;
		}
		System.out.println("== download done; dialog: " + AppHarness.textOf(question.getWindow().getDecorView()).replace('\n', ' '));
		AppHarness.click(question.findViewById(R.id.dialog_ok));
		MainFragmentsContainerActivity main = AppHarness.openDownloadedEvent(list, AppHarness.SAMPLE_EVENT);
		System.out.println("== MainFragmentsContainerActivity, " + AppHarness.currentFragment(main).getClass().getSimpleName() + ":");
		for (String name : AppHarness.menuNames(main)) {
			System.out.println("   " + name);
		}
		String open = System.getProperty("open", "");
		for (String item : open.split(";")) {
			if (item.trim().isEmpty()) {
				continue;
			}
			System.out.println("== open \"" + item.trim() + "\"");
			AppHarness.openMenuItem(main, item.trim());
			AppHarness.idleUntil(() -> false, 2);
			Fragment shown = AppHarness.currentFragment(main);
			System.out.println("   screen: " + (shown == null ? "-" : shown.getClass().getName()));
			Dialog d = AppHarness.latestDialog();
			if (d != null) {
				System.out.println("   dialog: " + AppHarness.textOf(d.getWindow().getDecorView()).replace("\n", " | "));
			}
			if (shown != null && shown.getView() != null) {
				System.out.println("   " + AppHarness.textOf(shown.getView()).replace("\n", "\n   "));
			}
			main.pushFragments(main.isTile() ? new com.valdatix.fragments.MenuTileFragment()
					: new com.valdatix.fragments.MenuActivity(), true, true, false);
			AppHarness.idle();
		}
	}
}
