/*
 * Checks My Calendar and an exhibitor's meeting schedule on a tall screen in UTC, using helpers
 * shared from SessionJobsTest. The first test adds a session, reads it back from the day pager,
 * and creates a custom item on the second day. It then checks the favourites table and the
 * calendar inserts, and exports a PDF. The second test books an exhibitor's meeting slot and finds
 * it on the schedule, and the third recreates the activity while that schedule is open. day
 * supplies the WeekView of a pager page for the tap helper.
 */
package com.valdatix.my_calender;

import static com.valdatix.fragments.SessionJobsTest.calendarInserts;
import static com.valdatix.fragments.SessionJobsTest.db;
import static com.valdatix.fragments.SessionJobsTest.idle;
import static com.valdatix.fragments.SessionJobsTest.menu;
import static com.valdatix.fragments.SessionJobsTest.mySchedule;
import static com.valdatix.fragments.SessionJobsTest.openSession;
import static com.valdatix.fragments.SessionJobsTest.pickReminder;
import static com.valdatix.fragments.SessionJobsTest.tap;
import static com.valdatix.fragments.SessionJobsTest.start;
import static com.valdatix.fragments.SessionJobsTest.tapEvent;
import static com.valdatix.fragments.SessionJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.calendarview.WeekView;
import com.valdatix.fragments.ExhibitorScheduleFragment;
import com.valdatix.fragments.SessionJobsTest;
import com.valdatix.fragments.ViewEditAppointmentFragment;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import testsupport.AppHarness;

/** My Calendar with a custom item, and an exhibitor's meeting schedule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class CalendarJobsTest {

	/**
	 * Runs each test in UTC so the times shown and stored match the fixed strings below.
	 */
	@Rule
	public final TestRule utc = SessionJobsTest.inUtc();

	@Test
	public void myCalendarDaysWeekViewCustomItemAndPdf() throws Exception {
		MainFragmentsContainerActivity a = start(false);
		AppHarness.click(openSession(a, "Opening Keynote").getView().findViewById(R.id.layout_cal));
		// Adding to the calendar asks for a reminder choice, which must be answered before the
		// event is saved.
		pickReminder(4);
		Fragment cal = menu(a, "My calendar");
		ViewPager pager = (ViewPager) cal.getView().findViewById(R.id.pager);
		// The event spans two days, so the pager has one page per day, each titled with its full
		// date.
		assertEquals("Thursday, March 15|Friday, March 16", pager.getAdapter().getPageTitle(0) + "|" + pager.getAdapter().getPageTitle(1));
		assertTrue(tapEvent(day(pager, 0), () -> AppHarness.dialogWithText("Opening Keynote") != null));
		Dialog event = AppHarness.dialogWithText("Opening Keynote");
		// The event dialog's text is flattened into bar-separated lines, and everything from the
		// Remove action on is cut, leaving time, name and place.
		assertEquals("09:00 AM-10:00 AM|Opening Keynote|Hall A", AppHarness.textOf(event.getWindow().getDecorView()).trim().replace('\n', '|').replaceAll("\\|Remove.*", ""));
		AppHarness.click(event.findViewById(R.id.dialog_cancel));

		AppHarness.click(cal.getView().findViewById(R.id.btn_customSchedule));
		Fragment custom = AppHarness.currentFragment(a);
		((TextView) custom.getView().findViewById(R.id.ed_name)).setText("Team dinner");
		((TextView) custom.getView().findViewById(R.id.ed_description)).setText("Harbour grill");
		AppHarness.click(custom.getView().findViewById(R.id.ed_date));
		DatePickerDialog date = (DatePickerDialog) AppHarness.latestDialog();
		// Months are zero-based in DatePickerDialog, so 2 is March: March 16, 2018, the event's
		// second day.
		date.updateDate(2018, 2, 16);
		AppHarness.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
		AppHarness.click(custom.getView().findViewById(R.id.ed_start_time));
		TimePickerDialog time = (TimePickerDialog) AppHarness.latestDialog();
		// Only the start is set, at 19:00; the saved row shows the end as 7:30 PM, half an hour
		// later.
		time.updateTime(19, 0);
		AppHarness.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
		AppHarness.click(custom.getView().findViewById(R.id.btn_Add));
		pickReminder(1);
		assertEquals("Event is Added to Calendar", ShadowToast.getTextOfLatestToast());
		// db returns the selected columns joined by spaces: name, location, start, end and the
		// favourite type CF.
		assertEquals("Team dinner Harbour grill 7:00 PM 7:30 PM CF",
				db("select Activity_Name, Location, Activity_Stime, Activity_Etime, Favorited_Type from Activity_Favorite where Activity_Name = ?", "Team dinner"));
		// Calendar inserts so far, in order: the keynote, the custom item and a reminder row with
		// 30.
		assertEquals("[Opening Keynote, Team dinner, reminder 30]", calendarInserts());

		// Adding returns to the calendar as a new fragment, so its pager is looked up again.
		Fragment back = AppHarness.currentFragment(a);
		ViewPager days = (ViewPager) back.getView().findViewById(R.id.pager);
		// Page 1 is March 16, the date given to the custom item.
		days.setCurrentItem(1);
		AppHarness.idle();
		assertTrue(tapEvent(day(days, 1), () -> AppHarness.dialogWithText("Team dinner") != null));
		AppHarness.click(AppHarness.dialogWithText("Team dinner").findViewById(R.id.dialog_cancel));

		AppHarness.click(back.getView().findViewById(R.id.btn_exportPdfSchedule));
		// The export shares the PDF through a content URI; its first four bytes must be the PDF
		// signature.
		Uri pdf = AppHarness.nextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
		try (InputStream in = a.getContentResolver().openInputStream(pdf)) {
			byte[] head = new byte[4];
			in.read(head);
			assertEquals("%PDF", new String(head, "US-ASCII"));
		}
	}

	@Test
	public void exhibitorMeetingScheduleBooksASlot() {
		MainFragmentsContainerActivity a = start(true);
		Fragment types = menu(a, "Exhibitors");
		tap(types.getView(), "Gold exhibitors");
		tap(AppHarness.currentFragment(a).getView(), "Acme Systems");
		AppHarness.click(AppHarness.currentFragment(a).getView().findViewById(R.id.layout_schedule));
		Fragment schedule = AppHarness.currentFragment(a);
		assertTrue(schedule instanceof ExhibitorScheduleFragment);
		assertTrue(idle(() -> schedule.getView().findViewById(R.id.weekView) != null));
		ViewPager pager = (ViewPager) schedule.getView().findViewById(R.id.pager);
		assertEquals("Thursday, March 15", pager.getAdapter().getPageTitle(0));
		// Tapping the free slot on the first day opens the appointment screen rather than a
		// dialog.
		assertTrue(tapEvent(day(pager, 0), () -> AppHarness.currentFragment(a) instanceof ViewEditAppointmentFragment));
		Fragment appointment = AppHarness.currentFragment(a);
		assertEquals("Meeting with Acme Systems|Thursday, March 15, 2018|10:00 AM - 10:30 AM|Book Appointment", text(appointment));

		AppHarness.click(appointment.getView().findViewById(R.id.btn_appt_action));
		assertEquals("Appointment added to your schedule.", ShadowToast.getTextOfLatestToast());
		// A booked meeting is stored with favourite type EA; the appointment key then reaches the
		// server schedule asynchronously.
		assertEquals("Meeting with Acme Systems EA", db("select Activity_Name, Favorited_Type from Activity_Favorite"));
		assertTrue(idle(() -> mySchedule().has("ap000001-0000-4000-8000-000000000001")));
		Fragment back = AppHarness.currentFragment(a);
		((TabHost) back.getView().findViewById(android.R.id.tabhost)).setCurrentTab(1);
		AppHarness.idle();
		assertTrue(text(back), text(back).contains("Meeting with Acme Systems"));
	}

	/** The WeekView on day page i of a pager of day fragments. */
	static WeekView day(ViewPager pager, int i) {
		// Asks the adapter for the fragment at position i; its view is read directly, so the page
		// must already be created.
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
		return (WeekView) page.getView().findViewById(R.id.weekView);
	}

	/** An exhibitor's meeting schedule is open when the device turns: its pages are restored. */
	@Test
	public void exhibitorMeetingScheduleSurvivesRotation() {
		MainFragmentsContainerActivity a = start(true);
		tap(menu(a, "Exhibitors").getView(), "Gold exhibitors");
		tap(AppHarness.currentFragment(a).getView(), "Acme Systems");
		AppHarness.click(AppHarness.currentFragment(a).getView().findViewById(R.id.layout_schedule));
		Fragment schedule = AppHarness.currentFragment(a);
		assertTrue(idle(() -> schedule.getView().findViewById(R.id.weekView) != null));
		// recreate rebuilds the activity as a configuration change would; the restored current
		// fragment must have a view.
		MainFragmentsContainerActivity turned = AppHarness.controller(a).recreate().get();
		AppHarness.idle();
		assertTrue(AppHarness.currentFragment(turned).getView() != null);
	}
}
