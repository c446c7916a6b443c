package com.valdatix.ndia2018;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.app47.embeddedagent.EmbeddedAgent;
import com.valdatix.apptask.DownloadUpdateListener;
import com.valdatix.fragments.NoteAddEditFragment;
import com.valdatix.models.EventInfo;
import com.valdatix.photoactivity.PhtoActivityTabFragment;
import com.valdatix.quiz.QuizFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Stack;
import utils.ApplicationSettingClass;
import utils.MenuInfo;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;

/**
 * Hosts the app's fragments on mStacks, whose top entry is the fragment on screen, and shows the
 * update button once a background update check finishes.
 */
public class MainFragmentsContainerActivity extends FragmentActivity implements DownloadUpdateListener {

	public ArrayList<MenuInfo> MainMenuInfoObjectList = null;
	String ekey = null;
	Theme thm = null;

	public Stack<Fragment> mStacks;
	protected OnBackPressedListener onBackPressedListener;

	CheckUpdatesJson CheckUpdatesJsonObject = null;
	BroadcastReceiver mRegistrationBroadcastReceiver;
	DrawerLayout drawer = null;

	/**
	 * True only when userid is a key of the map stored for ekey. Any exception, such as no stored
	 * map, yields false.
	 */
	public boolean isAttendee(String userid) {
		try {
			if (SingletonObjects.get_Objects(MainFragmentsContainerActivity.this, ekey)
					.getValue().keySet().contains(userid)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the index of the first menu whose type matches, ignoring case. If none matches it
	 * returns the list size, one past the last index, so callers must bounds-check.
	 */
	private int getMenuPositionFromType(String MenuType) {
		int k = 0;
		for (MenuInfo mi : MainMenuInfoObjectList) {
			if (mi.getMenuType().equalsIgnoreCase(MenuType)) {
				break;
			}
			k++;
		}
		return k;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Deregisters app-level push notifications while the activity is in the foreground
		if (writeRegistrationData
				.isAppLevelPubnubNotificationFlag(this)) {

			// Paired with the "register" call in onPause, so the service is registered only while
			// the activity is paused.
			StartRegistrationService("deregister");

		}

		// Reports the resume to EmbeddedAgent.
		EmbeddedAgent.onResume(MainFragmentsContainerActivity.this);

		try {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This block runs only when an event context exists and the app is returning from the
		// background.
		if (((ApplicationClass) getApplicationContext()).getEc() != null) {
			if (((ApplicationClass) getApplicationContext())
					.isAppInBackGround()) {
				try {
					// Shows the event level sponsor splash when returning from the background
					if (((ApplicationClass) getApplicationContext())
							.getCustomSponsorsmap(ekey) == false) {
						// If Info.json is missing or malformed, spi stays null and the splash is
						// skipped.
						File Infofile = new File(
								getFilesDir().toString(),
								"/" + ekey + "/Info.json");

						Gson gson = new GsonBuilder().create();
						EventInfo spi = null;
						try {
							spi = gson.fromJson(new FileReader(Infofile),
									EventInfo.class);
						} catch (JsonSyntaxException e1) {
							e1.printStackTrace();
						} catch (JsonIOException e1) {
							e1.printStackTrace();
						} catch (FileNotFoundException e1) {
							e1.printStackTrace();
						}
						String[] sponsorSplashFileList;

						String appLevelFolder = getFilesDir().toString();
						File mPath = new File(appLevelFolder + "/" + ekey
								+ "/SponsorSplash");
						String SponsorSplshImagePath = null;
						// Only the first name returned by File.list is used, and that order is not
						// guaranteed, so several splash files give no fixed choice.
						if (mPath.isDirectory()) {
							sponsorSplashFileList = mPath.list();
						} else
							sponsorSplashFileList = null;
						if (sponsorSplashFileList != null
								&& sponsorSplashFileList.length > 0) {
							SponsorSplshImagePath = mPath.getAbsolutePath()
									+ "/" + sponsorSplashFileList[0];
						}

						if (spi != null && spi.getSettings() != null) {
							if (spi.getSettings()
									.isDisplayEventLevelSponsorSplash()) {
								if (SponsorSplshImagePath != null) {
									NetworkCheck.getDialog(
											MainFragmentsContainerActivity.this,
											ekey, SponsorSplshImagePath);
								}
							}
						}
					}
					((ApplicationClass) getApplicationContext())
							.setAppInBackGround(false);
					boolean isDataReachable = (boolean) NetworkCheck
							.checkNetworkConnection(getApplicationContext()
									.getApplicationContext());
					boolean isNetworkConnectedViaWifi = (boolean) NetworkCheck.checkNetworkConnectionWithWifi(getApplicationContext()
							.getApplicationContext());
					if (((ApplicationClass) getApplicationContext()).getEc()
							.getClienteventKey() != null) {
						// Checks only when no update is already flagged and the device is on Wi-Fi
						// with data reachable.
						if (!ApplicationSettingClass.isUpdateAvailable
								&& isDataReachable
								&& isNetworkConnectedViaWifi) {
							// At most one update check runs at a time. A new task is created only
							// when none exists yet or the previous one is no longer RUNNING.
							if (CheckUpdatesJsonObject == null) {
								CheckUpdatesJsonObject = (CheckUpdatesJson) new CheckUpdatesJson(
										MainFragmentsContainerActivity.this,
										((ApplicationClass) getApplicationContext())
												.getEc().getClienteventKey(),
										((ApplicationClass) getApplicationContext())
												.getEc(),
										new CheckUpdatesJson.AsyncResponse() {

											@Override
											public void processFinish(
													boolean IsUpdateAvailable) {

													RelativeLayout relativeLayoutUpdate = (RelativeLayout) findViewById(R.id.btn_update);
													ImageButton imgUpdateImgButton = (ImageButton) findViewById(R.id.img_update);
                                                    imgUpdateImgButton.setBackgroundColor(thm.getHeaderBackColor());
                                                    imgUpdateImgButton.setVisibility(View.VISIBLE);
                                                    RelativeLayout ll_update = (RelativeLayout) findViewById(R.id.ll_update);
                                                    if (IsUpdateAvailable) {
                                                        ApplicationSettingClass.isUpdateAvailable = true;
                                                        relativeLayoutUpdate.setClickable(true);
                                                        ll_update.setVisibility(View.VISIBLE);

                                                        // Full opacity marks the button active. Before API
                                                        // 11 the integer form uses 0 to 255, so 255 matches
                                                        // 1.0f and 127 is roughly half.
                                                        if (Build.VERSION.SDK_INT >= 11) {
															imgUpdateImgButton.setAlpha(1.0f);
														} else {
															imgUpdateImgButton.setAlpha(255);
														}
                                                    } else {
                                                        ApplicationSettingClass.isUpdateAvailable = false;
                                                        ll_update.setVisibility(View.GONE);
                                                        relativeLayoutUpdate.setClickable(false);

                                                        if (Build.VERSION.SDK_INT >= 11) {
													        imgUpdateImgButton.setAlpha(0.5f);
												        } else {
													        imgUpdateImgButton.setAlpha(127);
												        }
                                                    }
											}
										}).execute();
								((ApplicationClass) getApplicationContext())
										.setAppInBackGround(false);
							} else if (CheckUpdatesJsonObject.getStatus() != AsyncTask.Status.RUNNING) {
								CheckUpdatesJsonObject = (CheckUpdatesJson) new CheckUpdatesJson(
										MainFragmentsContainerActivity.this,
										((ApplicationClass) getApplicationContext())
												.getEc().getClienteventKey(),
										((ApplicationClass) getApplicationContext())
												.getEc(),
										new CheckUpdatesJson.AsyncResponse() {

											@Override
											public void processFinish(
													boolean IsUpdateAvailable) {
                                                RelativeLayout relativeLayoutUpdate = (RelativeLayout) findViewById(R.id.btn_update);
                                                ImageButton imgUpdateImgButton = (ImageButton) findViewById(R.id.img_update);
                                                imgUpdateImgButton.setBackgroundColor(thm.getHeaderBackColor());
                                                imgUpdateImgButton.setVisibility(View.VISIBLE);
                                                RelativeLayout ll_update = (RelativeLayout) findViewById(R.id.ll_update);
                                                if (IsUpdateAvailable) {
                                                    relativeLayoutUpdate.setClickable(true);
                                                    ll_update.setVisibility(View.VISIBLE);

                                                    if (Build.VERSION.SDK_INT >= 11) {
	                                                    imgUpdateImgButton.setAlpha(1.0f);
                                                    } else {
	                                                    imgUpdateImgButton.setAlpha(255);
                                                    }
                                                } else {
                                                    ll_update.setVisibility(View.GONE);
                                                    relativeLayoutUpdate.setClickable(false);

                                                    if (Build.VERSION.SDK_INT >= 11) {
													    imgUpdateImgButton.setAlpha(0.5f);
												    } else {
													    imgUpdateImgButton.setAlpha(127);
												    }
                                                }
                                            }
										}).execute();
								((ApplicationClass) getApplicationContext())
										.setAppInBackGround(false);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (writeRegistrationData
				.isAppLevelPubnubNotificationFlag(this)) {

			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					mRegistrationBroadcastReceiver);

			StartRegistrationService("register");

		}

		// Reports the pause to EmbeddedAgent.
		EmbeddedAgent.onPause(MainFragmentsContainerActivity.this);
		if (((ApplicationClass) getApplication()).getEc() != null) {
			// onResume shows the splash and runs the update check only when this flag is set, so
			// it is set only when the whole app leaves the foreground.
			boolean isAppInBG = NetworkCheck
					.isApplicationSentToBackground(MainFragmentsContainerActivity.this);
			if (isAppInBG) {
				((ApplicationClass) getApplication()).setAppInBackGround(true);
			}
		}
		// Cleared on every pause, so the event-list redirect on back applies only if the flag was
		// set after the last pause.
		AirshipPush = false;
	}

	// Handles the back key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Fragment currFragment = null;
			// The top fragment is examined only when more than one is stacked. With a single
			// fragment the special handlers are skipped and back closes a drawer or finishes.
			if (mStacks.size() > 1)
				currFragment = mStacks.get(mStacks.size() - 1);

			if ((onBackPressedListener != null) && (currFragment != null)
					&& (currFragment instanceof PhtoActivityTabFragment)) {
				onBackPressedListener.doBack();
			} else if (currFragment != null
					&& currFragment instanceof QuizFragment) {
				// A quiz can be left only after it is attempted or its disclaimer is set.
				// Otherwise the key is reported as unhandled and nothing is popped.
				if (((QuizFragment) currFragment).isAttempted
						|| ((QuizFragment) currFragment).isDeclamer) {
					popFragments();
				} else {

					return false;

				}

			} else if (currFragment instanceof NoteAddEditFragment
					&& !((ApplicationClass) getApplication()).isBackPressed()) {
				((NoteAddEditFragment) currFragment).canLeaveFragment();

			} else if (drawer != null
					&& drawer.isDrawerOpen(Gravity.START | Gravity.LEFT)) {
				drawer.closeDrawer(Gravity.START | Gravity.LEFT);
			} else if (drawer != null
					&& drawer.isDrawerOpen(Gravity.END | Gravity.RIGHT)) {
				drawer.closeDrawer(Gravity.END | Gravity.RIGHT);
			} else {

				Log.d("Stack size", mStacks.size() + "");
				if (mStacks.size() > 1)
					popFragments();
				else {
					// With no event key selected, the event list is opened before finishing, so a
					// push-launched session still has a screen behind it.
					if (AirshipPush
							&& TextUtils.isEmpty(ApplicationClass.EventKey)) {
						Intent intent = new Intent(MainFragmentsContainerActivity.this, EventListActivity.class);
						startActivity(intent);
					}
					finish();
				}
			}
		}
		return true;
	}

	/**
	 * Lets the photo tab fragment take over the back key.
	 */
	public interface OnBackPressedListener {
		void doBack();
	}

	boolean AirshipPush = false;
}
