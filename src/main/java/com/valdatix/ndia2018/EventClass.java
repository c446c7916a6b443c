/*
 * Holds one event as read from the server list or from the Event table, with the CEV_ and ELO_
 * fields those sources supply. It also holds the download state that the event list's rows draw
 * from. The rows read progress and visibility from this object, and the adapter it carries is
 * refreshed during a download. The same object must therefore stay in the list for the whole
 * download.
 */
package com.valdatix.ndia2018;

/**
 * One event of the event list / the Event table, plus the download state shown in the list
 * (progress, last update, the list adapter to refresh).
 */
public class EventClass {

	/** The event list's adapter, refreshed while the event downloads. */
	public interface EventListAdapter {
		/**
		 * Redraws the rows from the current event objects.
		 */
		void notifyDataSetChanged();

		/**
		 * The launcher list has one section, so its adapter maps this to notifyDataSetChanged.
		 */
		void notifyAllSectionsDataSetChanged();
	}

	/**
	 * Event key. The launcher compares it in lower case with the Event table's keys.
	 */
	private String ClienteventKey;
	private String CevClientkey;
	private String CEV_Code;
	private String CEV_Enddate;
	private String CEV_EventTypeKEY;
	private String CEV_Icon;
	private String CEV_Image;
	private String CEV_Logo;
	private String CEV_LongName;
	private String CEV_ShortName;
	private String CEV_StartDate;
	/**
	 * Read by EventListActivity.needsSignIn; true requires sign-in before a download.
	 */
	boolean CEV_RequireLoginFlag;
	/** Whether CEV_RequireLoginFlag was given (an event rebuilt from a few columns leaves it unset). */
	private boolean requireLoginFlagKnown;
	private String DateInfo;
	private String ELO_City;
	private String ELO_Country;
	private String ELO_State;
	private String ServerDateTime;
	private String UserProfileKey;
	private String EventUserProfileKey;

	private String LastUpdatedDateTime;
	/**
	 * Value drawn by the row's progress bar while progressBarVisibility is true.
	 */
	private int progress1;
	/**
	 * True while the event downloads. The row then shows the bar and the task's status text
	 * instead of the open or download label.
	 */
	private boolean progressBarVisibility;
	/**
	 * Whether the event is in the Event table. The launcher resets it in showEvents and onResume,
	 * and a tap opens the event when it is set.
	 */
	private boolean downloadedEvent;
	/**
	 * The list adapter to refresh during the download, set by EventListActivity.startDownload.
	 */
	private EventListAdapter adapterOfList;

	public String getClienteventKey() {
		return ClienteventKey;
	}

	public void setClienteventKey(String clienteventKey) {
		ClienteventKey = clienteventKey;
	}

	public String getCevClientkey() {
		return CevClientkey;
	}

	public void setCevClientkey(String cevClientkey) {
		CevClientkey = cevClientkey;
	}

	public String getCEV_Code() {
		return CEV_Code;
	}

	public void setCEV_Code(String CEV_Code) {
		this.CEV_Code = CEV_Code;
	}

	public String getCEV_Enddate() {
		return CEV_Enddate;
	}

	public void setCEV_Enddate(String CEV_Enddate) {
		this.CEV_Enddate = CEV_Enddate;
	}

	public String getCEV_EventTypeKEY() {
		return CEV_EventTypeKEY;
	}

	public void setCEV_EventTypeKEY(String CEV_EventTypeKEY) {
		this.CEV_EventTypeKEY = CEV_EventTypeKEY;
	}

	public String getCEV_Icon() {
		return CEV_Icon;
	}

	public void setCEV_Icon(String CEV_Icon) {
		this.CEV_Icon = CEV_Icon;
	}

	public String getCEV_Image() {
		return CEV_Image;
	}

	public void setCEV_Image(String CEV_Image) {
		this.CEV_Image = CEV_Image;
	}

	public String getCEV_Logo() {
		return CEV_Logo;
	}

	public void setCEV_Logo(String CEV_Logo) {
		this.CEV_Logo = CEV_Logo;
	}

	public String getCEV_LongName() {
		return CEV_LongName;
	}

	public void setCEV_LongName(String CEV_LongName) {
		this.CEV_LongName = CEV_LongName;
	}

	public String getCEV_ShortName() {
		return CEV_ShortName;
	}

	public void setCEV_ShortName(String CEV_ShortName) {
		this.CEV_ShortName = CEV_ShortName;
	}

	public String getCEV_StartDate() {
		return CEV_StartDate;
	}

	public void setCEV_StartDate(String CEV_StartDate) {
		this.CEV_StartDate = CEV_StartDate;
	}

	public boolean isCEV_RequireLoginFlag() {
		return CEV_RequireLoginFlag;
	}

	public void setCEV_RequireLoginFlag(boolean CEV_RequireLoginFlag) {
		this.CEV_RequireLoginFlag = CEV_RequireLoginFlag;
		// Any call, even with false, marks the flag as given. An event built from its key alone,
		// as the single-event fallback is, leaves it unknown.
		this.requireLoginFlagKnown = true;
	}

	boolean isRequireLoginFlagKnown() {
		return requireLoginFlagKnown;
	}

	public String getDateInfo() {
		return DateInfo;
	}

	public void setDateInfo(String dateInfo) {
		DateInfo = dateInfo;
	}

	public String getELO_City() {
		return ELO_City;
	}

	public void setELO_City(String ELO_City) {
		this.ELO_City = ELO_City;
	}

	public String getELO_Country() {
		return ELO_Country;
	}

	public void setELO_Country(String ELO_Country) {
		this.ELO_Country = ELO_Country;
	}

	public String getELO_State() {
		return ELO_State;
	}

	public void setELO_State(String ELO_State) {
		this.ELO_State = ELO_State;
	}

	public String getServerDateTime() {
		return ServerDateTime;
	}

	public void setServerDateTime(String serverDateTime) {
		ServerDateTime = serverDateTime;
	}

	public String getUserProfileKey() {
		return UserProfileKey;
	}

	public void setUserProfileKey(String userProfileKey) {
		UserProfileKey = userProfileKey;
	}

	public String getEventUserProfileKey() {
		return EventUserProfileKey;
	}

	public void setEventUserProfileKey(String eventUserProfileKey) {
		EventUserProfileKey = eventUserProfileKey;
	}

	// ------------------------------------------------ download state (read by the event list)

	public String getLastUpdatedDateTime() {
		return LastUpdatedDateTime;
	}

	public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
		LastUpdatedDateTime = lastUpdatedDateTime;
	}

	public int getProgress1() {
		return progress1;
	}

	public void setProgress1(int progress1) {
		this.progress1 = progress1;
	}

	public boolean isProgressBarVisibility() {
		return progressBarVisibility;
	}

	public void setProgressBarVisibility(boolean progressBarVisibility) {
		this.progressBarVisibility = progressBarVisibility;
	}

	public boolean isDownloadedEvent() {
		return downloadedEvent;
	}

	public void setDownloadedEvent(boolean downloadedEvent) {
		this.downloadedEvent = downloadedEvent;
	}

	public EventListAdapter getAdapterOfList() {
		return adapterOfList;
	}

	public void setAdapterOfList(EventListAdapter adapterOfList) {
		this.adapterOfList = adapterOfList;
	}
}
