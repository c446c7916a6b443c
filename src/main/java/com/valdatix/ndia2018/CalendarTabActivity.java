package com.valdatix.ndia2018;

import com.valdatix.my_calender.MyCalTabFragment;

/**
 * The "my schedule" calendar opened from a deep link: the same screen as MyCalTabFragment (menu
 * "MyCalender"), under the name the deep-link code uses.
 */
public class CalendarTabActivity extends MyCalTabFragment {
}
