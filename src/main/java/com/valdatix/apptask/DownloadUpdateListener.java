package com.valdatix.apptask;

/** Told when an event download has finished, so the screen can reload its data. */
public interface DownloadUpdateListener {
	void actionPerformAfterUpdate();
}
