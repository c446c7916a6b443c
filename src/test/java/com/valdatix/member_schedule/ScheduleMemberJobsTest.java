package com.valdatix.member_schedule;

import com.valdatix.fragments.PeopleSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member's schedule behind its number and access code; a wrong number, a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleMemberJobsTest {

	@Test
	public void memberScheduleBehindNumberAndCode() {
		PeopleSteps.scheduleBehindNumberAndCode("Member schedules", Search_member_schedule_fragment.class, MemberScheduleListFragment.class, "Member",
				"m-200", "mem200", "Example Corp", "Acme Systems");
	}
}
