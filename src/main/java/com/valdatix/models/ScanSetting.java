/*
 * Wraps one scan setting, the attendee scan type string, inside a field named like the class
 * itself.
 */
package com.valdatix.models;

/**
 * scan.json: {"ScanSetting":{"AttendeeScanType":...}}.
 */
public class ScanSetting {
	Setting ScanSetting;

	public Setting getScanSetting() {
		return ScanSetting;
	}

	public static class Setting {
		String AttendeeScanType;

		public String getAttendeeScanType() {
			return AttendeeScanType;
		}
	}
}
