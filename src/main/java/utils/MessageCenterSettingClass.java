package utils;

/**
 * The message-centre settings instance of the current event; the event downloads reset
 * obj_MessageSetting to null.
 */
public class MessageCenterSettingClass {

	public static MessageCenterSettingClass obj_MessageSetting = null;
}
