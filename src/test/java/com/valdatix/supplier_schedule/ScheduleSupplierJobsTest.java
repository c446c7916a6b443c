package com.valdatix.supplier_schedule;

import com.valdatix.fragments.PeopleSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A supplier's schedule behind its number and access code; a wrong number, a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleSupplierJobsTest {

	@Test
	public void supplierScheduleBehindNumberAndCode() {
		PeopleSteps.scheduleBehindNumberAndCode("Supplier schedules", Search_supplier_schedule_fragment.class, SupplierScheduleListFragment.class, "Supplier",
				"s-100", "sup100", "Acme Systems", "Example Corp");
	}
}
