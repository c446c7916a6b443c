package com.valdatix.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdatix.adapters.LCMAdapter;
import com.valdatix.ndia2018.AboutUs;
import com.valdatix.ndia2018.ApplicationClass;
import com.valdatix.ndia2018.EventClass;
import com.valdatix.ndia2018.EventListActivity;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;
import com.valdatix.ndia2018.MenuAdapter;
import com.valdatix.ndia2018.R;
import com.valdatix.ndia2018.SingleEventDownloadAsynTask;
import com.valdatix.ndia2018.writeRegistrationData;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import java.util.ArrayList;

import utils.MenuInfo;
import utils.NetworkCheck;
import utils.Theme;

/**
 * The right-hand context menu of the event screen (drawer on phones, popup on tablets): main menu,
 * sign in / sign out, download the event again, the event list and the about page. On tablets it
 * also shows the left menu (LeftMenuInfoObjectList) as a popup.
 */
public class ConntextMenuClass {

	/** Request code of the sign-in started from this menu. */
	private static final int REQUEST_SIGN_IN = 30;

	private final MainFragmentsContainerActivity activity;
	private final String ekey;
	private final ArrayList<String> items = new ArrayList<String>();

	public ConntextMenuClass(MainFragmentsContainerActivity activity, String ekey) {
		this.activity = activity;
		this.ekey = ekey;
	}

	/** The names of the menu's items, in order. */
	public ArrayList<String> makeContextList() {
		// Refilled in place: the drawer's adapter shows this same list.
		items.clear();
		if (!ApplicationClass.isTablet) {
			items.add(activity.getString(R.string.start_cmenu_main_menu));
		}
		items.add(activity.getString(signedIn() ? R.string.start_cmenu_sign_out : R.string.start_cmenu_sign_in));
		items.add(activity.getString(R.string.start_cmenu_refresh));
		if (!NetworkCheck.nullCheck(ApplicationClass.EventKey)) {
			items.add(activity.getString(R.string.start_cmenu_events));
		}
		items.add(activity.getString(R.string.start_cmenu_about));
		return items;
	}

	/** Tablet: the context menu as a popup (makeContextList first). */
	public PopupWindow popupWindowDogs(LayoutInflater inflater) {
		ListView list = new ListView(activity);
		final PopupWindow popup = popup(list);
		list.setAdapter(new MenuAdapter(activity, items, ekey));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				makeItemsCalls(view, position, parent.getItemAtPosition(position).toString(), popup);
			}
		});
		return popup;
	}

	/** Tablet: the left menu as a popup; a tap opens the item like the main menu does. */
	public PopupWindow popupWindowDogs(LayoutInflater inflater, final ArrayList<MenuInfo> leftMenu, ImageLoader imageLoader) {
		ListView list = new ListView(activity);
		final PopupWindow popup = popup(list);
		list.setAdapter(new LCMAdapter(leftMenu, activity, imageLoader));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!"H".equals(leftMenu.get(position).getContextMwnuType())) {
					popup.dismiss();
					new MenuClickListener(activity, leftMenu, ekey)
							.handleMenuClicked(leftMenu.get(position).getMenuType(), position, view);
				}
			}
		});
		return popup;
	}

	private PopupWindow popup(ListView list) {
		list.setBackgroundColor(Theme.getInstance(activity, ekey).getPageBackColor());
		int width = (int) (300 * activity.getResources().getDisplayMetrics().density);
		PopupWindow popup = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOutsideTouchable(true);
		return popup;
	}

	/** Runs the item named itemName (view is its row); popup, if any, is closed first. */
	public void makeItemsCalls(View view, int position, String itemName, PopupWindow popup) {
		if (popup != null) {
			popup.dismiss();
		}
		if (activity.getSlide_me() != null) {
			activity.getSlide_me().closeDrawer(Gravity.END);
		}
		if (itemName.equals(activity.getString(R.string.start_cmenu_main_menu))) {
			activity.pushFragments(activity.isTile() ? new MenuTileFragment() : new MenuActivity(), true, true, false);
		} else if (itemName.equals(activity.getString(R.string.start_cmenu_sign_in))) {
			Intent signIn = new Intent(activity, SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
			signIn.putExtra("dialogtype", "Signin");
			signIn.putExtra("from", "c_menu");
			signIn.putExtra("reqestCode", REQUEST_SIGN_IN);
			signIn.putExtra("AccessCode", "");
			signIn.putExtra("menuType", "");
			signIn.putExtra("isPhotoActivity", false);
			signIn.putExtra("LoginMessage", activity.getString(R.string.login_msg));
			activity.startActivityForResult(signIn, REQUEST_SIGN_IN);
		} else if (itemName.equals(activity.getString(R.string.start_cmenu_sign_out))) {
			// The header's login/logout button holds the sign-out (and what follows it).
			activity.findViewById(R.id.img_login_logout).performClick();
			refresh();
		} else if (itemName.equals(activity.getString(R.string.start_cmenu_refresh))) {
			downloadAgain(view == null ? null : (ImageView) view.findViewById(R.id.start_context_indicator));
		} else if (itemName.equals(activity.getString(R.string.start_cmenu_events))) {
			Intent events = new Intent(activity, EventListActivity.class);
			events.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(events);
		} else if (itemName.equals(activity.getString(R.string.start_cmenu_about))) {
			Intent about = new Intent(activity, AboutUs.class);
			about.putExtra("ekey", ekey);
			about.putExtra("Name", itemName);
			activity.startActivity(about);
		}
	}

	/** Downloads the whole event again, then rebuilds the menus from the new files. */
	private void downloadAgain(ImageView indicator) {
		EventClass ec = ((ApplicationClass) activity.getApplication()).getEc();
		if (ec == null || !NetworkCheck.checkNetworkConnection(activity)) {
			Toast.makeText(activity, R.string.start_cmenu_no_network, Toast.LENGTH_LONG).show();
			return;
		}
		new SingleEventDownloadAsynTask(activity, ec, null, true, false, activity.myListAdapter, indicator) {
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				activity.loadDataAfterAutoupdate();
			}
		}.execute("");
	}

	/** Result of the sign-in started from this menu: the header shows the new state. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_SIGN_IN && data != null && data.getBooleanExtra("result", false)) {
			activity.displayLoginLogout();
			activity.updateHeader();
			refresh();
		}
	}

	/** The items again (sign in ↔ sign out) in the drawer's list. */
	private void refresh() {
		makeContextList();
		if (activity.myListAdapter != null) {
			activity.myListAdapter.notifyDataSetChanged();
		}
	}

	private boolean signedIn() {
		return writeRegistrationData.checkPreferencesClientRegister(activity, ApplicationClass.ClientKey)
				|| ((ApplicationClass) activity.getApplication()).isAuthenticatedWithSession(ApplicationClass.ClientKey);
	}
}
