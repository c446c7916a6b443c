package com.valdatix.ndia2018;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.valdatix.apptask.DownloadUpdateListener;
import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.MenuTileFragment;
import com.valdatix.fragments.PresenterInfo;
import com.valdatix.matchmaking.MatchMakingEditProfile;
import com.valdatix.matchmaking.MatchMakingResultFragments;
import com.valdatix.messagecenter.MessageListOnline;
import com.valdatix.models.MenusModel;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Stack;
import utils.MenuInfo;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.SingletonObjects;
import utils.Theme;

/**
 * Activity that contains all other fragments. Add fragments into container of this activity.
 */

public class MainFragmentsContainerActivity extends FragmentActivity implements DownloadUpdateListener {

	

	public Stack<Fragment> mStacks;
	public ArrayList<MenuInfo> MainMenuInfoObjectList = null;
	public ArrayList<MenuInfo> LeftMenuInfoObjectList = new ArrayList<MenuInfo>();
	String logopath = null;
	Theme thm = null;
	int i = 0;

	MenuNameValueSingleton menuobject = null;

	ImageButton btnToMenuLanding = null;
	View layout_menu = null;

	boolean isTile = false;

	private ViewGroup rootLayout;

	ImageView logoview;
	boolean isNotificationInMainMenu = false;
	boolean isDownloadUpdateInMainMenu = false;
	boolean isMessageCenterInMainMenu = false;
	boolean isGlobalSearchInMainMenu = false;

	View layout_header = null;
	ImageButton btn_LCM = null;

	DrawerLayout drawer = null;

	MenuInfo GlobalsearchMenuinfo = null;

	int AuthModuleCount = 0;

	public void popFragments() {


		LinearLayout layoutOverlayFragmentContainer = (LinearLayout) findViewById(R.id.layoutOverlayFragmentContainer);
		layoutOverlayFragmentContainer.setVisibility(View.GONE);

		hideKeyBoard();
		layout_header.setVisibility(View.VISIBLE);
		// mStacks must hold at least one fragment. The top entry is read here without removing it,
		// and it is the screen being left.
		Fragment fragment = mStacks.elementAt(mStacks.size() - 1);

		if (fragment != null && !(fragment instanceof MessageListOnline)) {

			ToggleButton messageToggleBtn = (ToggleButton) findViewById(R.id.togglebuttonToOnOffMessageCenter);
			messageToggleBtn.setVisibility(View.GONE);
			((ImageButton) findViewById(R.id.home)).setVisibility(View.VISIBLE);

			if (!ApplicationClass.isTablet) {
				btnToMenuLanding.setVisibility(View.VISIBLE);
			} else {

				btnToMenuLanding.setVisibility(View.GONE);
			}

		} else {
			btnToMenuLanding.setVisibility(View.GONE);
		}

		if (fragment instanceof MatchMakingEditProfile
				|| fragment instanceof FeedbackFormFragment) {
			writeRegistrationData.removeKeyBoardListener(rootLayout);
		}

		if (fragment instanceof AttendiesList) {
			SingletonObjects.object = null;
		}

		// A detail screen reached by an in-screen action, and not by the back key, handles its own
		// back step through backToBackScreen. In that case nothing is popped, and the back-pressed
		// flag is left as it was.
		if (fragment instanceof ActivityInfo
				&& !((ApplicationClass) getApplication()).isBackPressed()) {
			ActivityInfo activityInfo = (ActivityInfo) fragment;
			activityInfo.backToBackScreen();

		} else if (fragment instanceof SponsersInfo
				&& !((ApplicationClass) getApplication()).isBackPressed()) {
			SponsersInfo activityInfo = (SponsersInfo) fragment;
			activityInfo.backToBackScreen();

		} else if (fragment instanceof PresenterInfo
				&& !((ApplicationClass) getApplication()).isBackPressed()) {
			PresenterInfo activityInfo = (PresenterInfo) fragment;
			activityInfo.backToBackScreen();

		} else if (fragment instanceof ExhibitorInfo
				&& !((ApplicationClass) getApplication()).isBackPressed()) {
			ExhibitorInfo activityInfo = (ExhibitorInfo) fragment;
			activityInfo.backToBackScreen();

		} else {
			try {
				((ApplicationClass) getApplication()).setBackPressed(false);
				// The target is read before the pop so that the popped fragment is not the one
				// redisplayed. With a single entry this throws before the pop, so the stack stays
				// unchanged and the outer catch ends the method.
				fragment = mStacks.elementAt(mStacks.size() - 2);
				mStacks.pop();


				btn_LCM.setVisibility(View.INVISIBLE);




				// One or fewer entries left means the root menu is being shown again.
				if (mStacks.size() <= 1) {
					if (!ApplicationClass.isTablet) {
						if (fragment instanceof MatchMakingResultFragments) {
							layout_header.setVisibility(View.VISIBLE);
						} else {
							layout_header.setVisibility(View.GONE);
						}

					} else {
						((ImageButton) findViewById(R.id.back))
								.setVisibility(View.GONE);

						if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
							btn_LCM.setVisibility(View.VISIBLE);
						}


					}

				}

				if (fragment instanceof MeModuleMyProfileNew) {
					setVisibilityOn();
				}

				FragmentManager manager = getSupportFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.setCustomAnimations(R.anim.slide_in_left,
						R.anim.slide_out_right);
				if (ApplicationClass.isTablet) {
					transaction.replace(R.id.layout_details, fragment);
				} else {

					transaction.replace(R.id.llMenuLayout, fragment);
				}

				try {
					// commit throws IllegalStateException once the activity state has been saved.
					// The retry builds a fresh transaction and uses commitAllowingStateLoss so the
					// back step still takes effect.
					transaction.commit();

				} catch (Exception e) {

					try {
						FragmentTransaction transaction1 = manager.beginTransaction();
						transaction1.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
						if (ApplicationClass.isTablet) {
							transaction1.replace(R.id.layout_details, fragment);
						} else {

							transaction1.replace(R.id.llMenuLayout, fragment);
						}
						transaction1.commitAllowingStateLoss();

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}


				logoview.setVisibility(View.GONE);
				if (layout_menu != null) {
					if (!ApplicationClass.isTablet) {
						layout_menu.setVisibility(View.GONE);
					}

				}

				// On phones the drawer is locked closed on every pushed screen. It is unlocked
				// below only when returning to a menu fragment while a left context menu exists.
				if (!ApplicationClass.isTablet) {
					drawer.setDrawerLockMode(
							DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
							findViewById(R.id.nav_left_view));
				}

				if (thm.isDisplayLeftContextMenu() == true && LeftMenuInfoObjectList.size() > 0) {
					if (!ApplicationClass.isTablet && fragment != null
							&& (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment)) {
						if (layout_menu != null) {
							if (!ApplicationClass.isTablet) {
								layout_menu.setVisibility(View.VISIBLE);
							}

						}

						if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
							btn_LCM.setVisibility(View.VISIBLE);
						}
						if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
							if (!ApplicationClass.isTablet) {
								drawer.setDrawerLockMode(
										DrawerLayout.LOCK_MODE_UNLOCKED,
										findViewById(R.id.nav_left_view));
							}
						}
					}
				} else {
					if (fragment != null
							&& (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment)) {
						if (layout_menu != null) {
							if (!ApplicationClass.isTablet) {
								layout_menu.setVisibility(View.VISIBLE);
							}

						}

					}

				}
				if ((fragment != null
						&& (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment))) {

					if (!ApplicationClass.isTablet) {
						logoview.setVisibility(View.VISIBLE);
					}
				}
				if (ApplicationClass.isTablet) {
					logoview.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setTopBanner() {
		try {
			int screenWidth = 0;
			int screenHeight = 0;
			Bitmap bitmap = null;
			/* ''''''''''''''''''''''' setting top banner ''''''''''''''''''''''*/

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);


			screenWidth = metrics.widthPixels;
			if (isTile && !ApplicationClass.isTablet) {
				screenWidth = metrics.widthPixels - dpToPx(12);

			} else if (ApplicationClass.isTablet) {
				// Tablets draw the banner over two thirds of the width less 40 px, with integer
				// division. For example, 1200 px gives 1200 / 3 * 2 - 40 = 760.
				screenWidth = (metrics.widthPixels / 3) * 2 - 40;

			}

			// decodeFile returns null for a missing or unreadable logo. The getHeight call below
			// then throws, and the catch leaves the banner untouched.
			bitmap = BitmapFactory.decodeFile(new File(getApplicationContext()
					.getFilesDir().toString(), "/" + logopath)
					.getAbsolutePath());

			BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);

			double imageHeight = bd.getBitmap().getHeight();
			double imageWidth = bd.getBitmap().getWidth();
			// Height keeps the logo's aspect ratio. For example, a 600 x 200 image at width 760
			// gives (200 / 600) * 760 = 253 px.
			screenHeight = (int) ((imageHeight / imageWidth) * screenWidth);

			bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth,
					screenHeight, true);
			bd = new BitmapDrawable(getResources(), bitmap);
			// The tile layout on phones insets the banner by 6 dp on the top and sides. That
			// matches the 12 dp taken off the width above.
			if (isTile && !ApplicationClass.isTablet) {
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(dpToPx(6), 0, dpToPx(6), 0);
				layoutParams.topMargin = dpToPx(6);
				logoview.setLayoutParams(layoutParams);
			}
			logoview.setVisibility(View.VISIBLE);
			logoview.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	public void inVisibleTopBanner() {
		logoview.setVisibility(View.GONE);
	}

	public void visibleTopBanner() {
		logoview.setVisibility(View.VISIBLE);
	}

	public MenuInfo getGlobalsearchMenuinfo() {
		return GlobalsearchMenuinfo;
	}

	public void setGlobalsearchMenuinfo(MenuInfo globalsearchMenuinfo) {
		GlobalsearchMenuinfo = globalsearchMenuinfo;
	}

	// creating main menu list and side navigation menu list
	public ArrayList<MenuInfo> createMenuList() {
		ArrayList<MenuInfo> sortMainMenuListArray = new ArrayList<MenuInfo>();
		ArrayList<MenuInfo> sortContextMenuListArray = new ArrayList<MenuInfo>();
		HashMap<String, ArrayList<MenuInfo>> submenuHashmap = new HashMap<String, ArrayList<MenuInfo>>();

		try {
			// An exception anywhere in this loop is caught below, so the lists hold only the
			// entries built before it.
			for (com.valdatix.models.MenusModel.Menus menus : menuobject.getMenu()) {

				if (NetworkCheck.nullCheck(menus.isELM_IsAndroidAvailable() + ""))
					if (menus.isELM_IsAndroidAvailable()) {
						MenuInfo info = null;
						if (menus.isELM_IsAuthReq()) {
							// This count is never reset here, so every call adds to it.
							AuthModuleCount++;
						}

						info = new MenuInfo();

						info.setELM_SortOrder(menus.getELM_SortOrder());
						info.setBackgroundImageName(menus.getBackgroundImageName());

						if (NetworkCheck.nullCheck(menus.getMenuTypeName())) {

							switch (menus.getMenuTypeName()) {
								case "Main Menu":

									if (NetworkCheck.nullCheck(menus.getELP_ControllerMethod())) {

										// These flags only record that the entry exists.
										// CheckUpdate and GlobalSearch are kept out of the main
										// list below, and GlobalSearch is stored on its own
										// instead.
										switch (menus.getELP_ControllerMethod()) {
											case "UpdateList":
												isNotificationInMainMenu = true;
												break;
											case "CheckUpdate":
												isDownloadUpdateInMainMenu = true;
												break;
											case "MessageCenter":
												isMessageCenterInMainMenu = true;
												break;
											case "GlobalSearch":
												isGlobalSearchInMainMenu = true;
												break;
										}
									}

									if (NetworkCheck.nullCheck(menus
											.getELP_ControllerMethod())) {

										// makeMenuObjectList must run before getMenuType is read,
										// because it sets the menu type from the controller
										// method.
										makeMenuObjectList(menus, info);
										if (!menus.getELP_ControllerMethod().equalsIgnoreCase("CheckUpdate") && !menus.getELP_ControllerMethod().equalsIgnoreCase("GlobalSearch")) {
											// ActivityFeed entries are listed only while the user
											// preference shows feeds. The same rule is applied in
											// every branch below.
											if (NetworkCheck.nullCheck(info.getMenuType()) && info.getMenuType().equals("ActivityFeed")) {
												if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
													sortMainMenuListArray.add(info);
												}
											} else {
												sortMainMenuListArray.add(info);
											}

										}

										if (menus.getELP_ControllerMethod()
												.equalsIgnoreCase("GlobalSearch")) {
											setGlobalsearchMenuinfo(info);
										}
									}
									break;
								case "Left Context Menu":
									ArrayList<MenuInfo> submenuArrayList = new ArrayList<MenuInfo>();
									if (NetworkCheck.nullCheck(menus
											.getELP_PageController())
											&& NetworkCheck
											.nullCheck(menus.getELP_ControllerMethod())) {

										// A left-menu entry with a page controller and method is a
										// plain item ("N") when it has no parent key. With a
										// parent key, it becomes a child ("CH") grouped under the
										// parent's display name.
										if (!NetworkCheck.nullCheck(menus
												.getParentKEY())) {

											makeMenuObjectList(menus, info);
											info.setContextMwnuType("N");
											if (NetworkCheck.nullCheck(info.getMenuType()) && info.getMenuType().equals("ActivityFeed")) {
												if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
													sortContextMenuListArray.add(info);
												}
											} else {
												sortContextMenuListArray.add(info);
											}

										} else {

											// Only the first menu whose key matches the parent key
											// is used. A child whose parent matches no menu is
											// dropped.
											for (MenusModel.Menus menus1 : menuobject.getMenu()) {

												if (menus1.getELM_EventMenuKEY()
														.equalsIgnoreCase(
																menus.getParentKEY())) {

													if (submenuHashmap
															.containsKey(menus1
																	.getELM_DisplayName())) {
														submenuArrayList = submenuHashmap.get(menus1
																.getELM_DisplayName());

														info.setContextMwnuType("CH");
														makeMenuObjectList(menus, info);
														if (NetworkCheck.nullCheck(info.getMenuType()) && info.getMenuType().equals("ActivityFeed")) {
															if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
																submenuArrayList.add(info);
															}
														} else {
															submenuArrayList.add(info);
														}

														submenuHashmap
																.put(menus1
																				.getELM_DisplayName(),
																		submenuArrayList);
													} else {
														info.setContextMwnuType("CH");
														makeMenuObjectList(menus, info);
														if (NetworkCheck.nullCheck(info.getMenuType()) && info.getMenuType().equals("ActivityFeed")) {
															if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
																submenuArrayList.add(info);
															}
														} else {
															submenuArrayList.add(info);
														}

														submenuHashmap
																.put(menus1
																				.getELM_DisplayName(),
																		submenuArrayList);
													}
													break;
												}
											}

										}

									} else {

										// An entry lacking a page controller or method becomes a
										// header ("H").
										info.setContextMwnuType("H");
										makeMenuObjectList(menus, info);
										if (NetworkCheck.nullCheck(info.getMenuType()) && (info.getMenuType()).equals("ActivityFeed")) {
											if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
												sortContextMenuListArray.add(info);
											}
										} else {
											sortContextMenuListArray.add(info);
										}

									}
									break;

								default:

									makeMenuObjectList(menus, info);
									if (NetworkCheck.nullCheck(info.getMenuType()) && info.getMenuType().equals("ActivityFeed")) {
										if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
											sortMainMenuListArray.add(info);
										}
									} else {
										sortMainMenuListArray.add(info);
									}

									break;
							}

						} else {

							makeMenuObjectList(menus, info);
							if (NetworkCheck.nullCheck(info.getMenuType()) && info.getMenuType().equals("ActivityFeed")) {
								if (PrefOfMyActivityFeeds.getShowFeedsActivity(this)) {
									sortMainMenuListArray.add(info);
								}
							} else {
								sortMainMenuListArray.add(info);
							}
						}
					}
			}
			// Code to move sub menu under its main menu for context menu....
			ArrayList<String> headerList = new ArrayList<String>(
					submenuHashmap.keySet());
			// Children are placed right after the header whose menu name matches their group name,
			// ignoring case. Groups with no matching header are never added.
			for (MenuInfo InfoList : sortContextMenuListArray) {
				if (InfoList.getContextMwnuType().equals("N")) {
					// LeftMenuInfoObjectList is appended to and not cleared here, so repeated
					// calls add the entries again.
					LeftMenuInfoObjectList.add(InfoList);
				} else {
					InfoList.setContextMwnuType("H");
					LeftMenuInfoObjectList.add(InfoList);

					for (String headerName : headerList) {
						if (headerName.equalsIgnoreCase(InfoList.getMenuName())) {
							LeftMenuInfoObjectList.addAll(submenuHashmap
									.get(headerName));
							break;
						}
					}
				}
			}

			// Code to sort ArrayList according to sort order..
			Collections.sort(sortMainMenuListArray);
			// The merged list, children included, is sorted by MenuInfo's own ordering.
			Collections.sort(LeftMenuInfoObjectList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sortMainMenuListArray;
	}

	private void makeMenuObjectList(MenusModel.Menus menus, MenuInfo info) {
		info.setELM_IconFileName(menus.getELM_IconFileName());
		info.setMenuName(menus.getELM_DisplayName());

		if (NetworkCheck.nullCheck(menus.getELP_ControllerParameter())) {
			String strConParam = menus.getELP_ControllerParameter();
			if (strConParam.indexOf('=') != -1) {
				// With a comma present, CustomElementKEY and CustomLinkKEY values run from their
				// '=' to the next comma. For example, "CustomElementKEY=12,
				// CustomElementItemKEY=34" gives "12". If such a key comes last with no comma
				// after it, substring throws.
				if (strConParam.indexOf(',') != -1) {

					if (strConParam.indexOf("CustomElementKEY") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("CustomElementKEY"));
						text1 = text1.substring(text1.indexOf('=') + 1, text1.indexOf(',')).trim();
						info.setELP_ControllerParameter(text1);
					}

					if (strConParam.indexOf("CustomElementItemKEY") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("CustomElementItemKEY"));
						// The item key value runs to the end of the string. For the example above
						// this gives "34".
						text1 = text1.substring(text1.indexOf('=') + 1).trim();
						info.setCEI_CustomElementItemKEY(text1);
					}

					if (strConParam.indexOf("CustomLinkKEY") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("CustomLinkKEY"));
						text1 = text1.substring(text1.indexOf('=') + 1, text1.indexOf(',')).trim();
						info.setCustomLinkKEY(text1);
					}

				} else {

					if (strConParam.indexOf("CustomLinkKEY") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("CustomLinkKEY"));
						text1 = text1.substring(text1.indexOf('=') + 1).trim();
						info.setCustomLinkKEY(text1);
					}

					if (strConParam.indexOf("CustomElementKEY") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("CustomElementKEY"));
						text1 = text1.substring(text1.indexOf('=') + 1).trim();
						info.setELP_ControllerParameter(text1);
					}

					// Without a comma, the later matches overwrite the controller parameter. Type
					// and then DataFilterKey take priority over CustomElementKEY.
					if (strConParam.indexOf("Type") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("Type"));
						text1 = text1.substring(text1.indexOf('=') + 1).trim();
						info.setELP_ControllerParameter(text1);
					}

					if (strConParam.indexOf("DataFilterKey") != -1) {
						String text1 = strConParam.substring(strConParam.indexOf("DataFilterKey"));
						text1 = text1.substring(text1.indexOf('=') + 1).trim();
						info.setELP_ControllerParameter(text1);
					}
				}
			}
		}
		info.setMenuType(menus.getELP_ControllerMethod());
		info.setELM_MenuName(menus.getELM_MenuName());

		info.setELM_AccessCode(menus.getELM_AccessCode());
		info.setELM_IsAuthReq(menus.isELM_IsAuthReq());

	}


	public ArrayList<MenuInfo> getMenuList() {

		// This is null until assigned, because createMenuList only returns its list.
		return MainMenuInfoObjectList;

	}

	public void setHeaderLabel(String title) {
		// The header is forced visible on phones only.
		if (!ApplicationClass.isTablet) {
			layout_header.setVisibility(View.VISIBLE);
		}
		TextView headerTitle = (TextView) findViewById(R.id.Title);
		headerTitle.setText(title);
	}

}
