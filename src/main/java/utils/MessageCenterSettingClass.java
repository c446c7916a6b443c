package utils;

/**
 * Cached message-centre settings of the current event (from MessageCenter.json). The downloads set
 * obj_MessageSetting to null so the settings are read again from the new file.
 */
public class MessageCenterSettingClass {

	public static MessageCenterSettingClass obj_MessageSetting = null;
}
