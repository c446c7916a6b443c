package pubnub_push;

/**
 * PubNub keys of the current event, for the push registration. MainFragmentsContainerActivity and
 * utils.DownloadPubnunKeys set them from the keys stored (or downloaded) for the event.
 */
public class Config {
    public static String SUB_KEY = "";
    public static String PUB_KEY = "";
}
