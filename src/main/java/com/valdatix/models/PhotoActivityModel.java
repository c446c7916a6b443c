package com.valdatix.models;

/**
 * photoshare.json: {"psinfo":{"ParseApplicationID":..., "ParseClientKey":..., "ParseAPIURL":...}};
 * Parse is set up only when the id and key are not empty.
 */
public class PhotoActivityModel {
	public PhotoShareInfo psinfo;

	public static class PhotoShareInfo {
		String ParseApplicationID;
		String ParseClientKey;
		String ParseAPIURL;

		public String getParseApplicationID() {
			return ParseApplicationID;
		}

		public String getParseClientKey() {
			return ParseClientKey;
		}

		public String getParseAPIURL() {
			return ParseAPIURL;
		}
	}
}
