package com.valdatix.ndia2018;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppHarness;

@RunWith(RobolectricTestRunner.class)
public class Start2ProbeTest {
    @Test
    public void probe() {
        long t = System.currentTimeMillis();
        MainFragmentsContainerActivity a = AppHarness.mainMenu();
        System.out.println("PROBE menu " + AppHarness.menuNames(a) + " frag " + AppHarness.currentFragment(a) + " in " + (System.currentTimeMillis() - t));
    }
}
