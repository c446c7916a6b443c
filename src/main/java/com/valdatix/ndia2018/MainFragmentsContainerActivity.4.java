package com.valdatix.ndia2018;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.valdatix.apptask.DownloadUpdateListener;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.MenuTileFragment;
import com.valdatix.matchmaking.MatchMakingEditProfile;
import com.valdatix.matchmaking.MatchMakingResultFragments;
import com.valdatix.meetingcaddiedatabase.DatabaseManager;
import com.valdatix.meetingcaddiedatabase.MeetingCaddiesSQLiteQueries;
import com.valdatix.messagecenter.MessageList;
import com.valdatix.messagecenter.MessageListOnline;
import java.util.ArrayList;
import java.util.Stack;
import utils.ApplicationSettingClass;
import utils.MenuInfo;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class MainFragmentsContainerActivity extends FragmentActivity  implements DownloadUpdateListener{

	public TextView txtGroupMemberMsg = null;
    public RelativeLayout rlGroupMemberList = null;
	public ArrayList<MenuInfo> MainMenuInfoObjectList = null;
    public ArrayList<MenuInfo> LeftMenuInfoObjectList = new ArrayList<MenuInfo>();
    ImageView logoview;
    String ekey = null;
    Theme thm = null;
    MenuNameValueSingleton menuobject = null;
    ImageButton btnToMenuLanding = null;
    View layout_menu = null;
	boolean isTile = false;
	GridView view = null;
    boolean isNotificationInMainMenu = false;
    boolean isDownloadUpdateInMainMenu = false;
    boolean isMessageCenterInMainMenu = false;
    boolean isGlobalSearchInMainMenu = false;
    View layout_header = null;
    ImageButton btn_LCM = null;
    DrawerLayout drawer = null;
    boolean fromMatchMakingContainerActivity = false;
    public Stack<Fragment> mStacks;
    private ViewGroup rootLayout;
    private boolean keyboardListenersAttached = false;

    /**
     * Rebuilds menu state after an auto update. Run it on the UI thread, since it touches views
     * throughout.
     */
    public void loadDataAfterAutoupdate() {
        LeftMenuInfoObjectList.clear();
        // Clearing the cached object keeps the getter below from handing back the one built before
        // the update.
        MenuNameValueSingleton.menu_object = null;
        menuobject = MenuNameValueSingleton.getMenu_instance(this,
                ekey);
        thm = Theme.getInstance(this, ekey);

        // Reset before createMenuList so that values from the previous menu do not carry over.
        isNotificationInMainMenu = false;
        isDownloadUpdateInMainMenu = false;
        isMessageCenterInMainMenu = false;
        isGlobalSearchInMainMenu = false;
        MainMenuInfoObjectList = createMenuList();

        RelativeLayout btn_notify = (RelativeLayout) findViewById(R.id.btn_notify);
        if (isNotificationInMainMenu)
            btn_notify.setVisibility(View.VISIBLE);
        else {
            btn_notify.setVisibility(View.GONE);
        }

        // update layout code

        onDownloadUpdate();


        RelativeLayout btn_messagecenter = (RelativeLayout) findViewById(R.id.btn_messagecenter);
        if (isMessageCenterInMainMenu)
            btn_messagecenter.setVisibility(View.VISIBLE);
        else {
            btn_messagecenter.setVisibility(View.GONE);
        }

        // The drawer lock is only changed on phones; tablets show the menu beside the details.
        if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
            btn_LCM.setVisibility(View.VISIBLE);
            if(!ApplicationClass.isTablet)
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, findViewById(R.id.nav_left_view));
        }
        else {

            btn_LCM.setVisibility(View.INVISIBLE);
            if(!ApplicationClass.isTablet)
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, findViewById(R.id.nav_left_view));
        }
        ImageButton img_btn_not      = (ImageButton) findViewById(R.id.img_notify);
        img_btn_not.setBackgroundColor(thm.getHeaderBackColor());
        ImageButton img_btn_pro      = (ImageButton) findViewById(R.id.img_update);
        img_btn_pro.setBackgroundColor(thm.getHeaderBackColor());
        ImageButton img_btn_mes      = (ImageButton) findViewById(R.id.img_messagecenter);
        img_btn_mes.setBackgroundColor(thm.getHeaderBackColor());
        ImageButton img_btn_search      = (ImageButton) findViewById(R.id.img_globalsearch);
        img_btn_search.setBackgroundColor(thm.getHeaderBackColor());
        try {
            if (ApplicationClass.isTablet) {
                RelativeLayout txt_top = (RelativeLayout) findViewById(R.id.txt_top);

                txt_top.setBackgroundColor(thm.getHeaderBackColor());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            layout_menu = (View) findViewById(R.id.layout_menu);
            if(fromMatchMakingContainerActivity){
                layout_menu.setVisibility(View.GONE);
            }else{
                layout_menu.setVisibility(View.VISIBLE);
            }
            if (layout_menu != null)
                layout_menu.setBackgroundColor(thm.getHeaderBackColor());
            if(btn_LCM != null)
                btn_LCM.setBackgroundColor(thm.getHeaderBackColor());
            ImageButton btn_RCM;
            btn_RCM = (ImageButton) findViewById(R.id.btn_RCM);
            if(btn_RCM != null)
                btn_RCM.setBackgroundColor(thm.getHeaderBackColor());
        }catch(Exception e){
            e.printStackTrace();
        }

        if (isGlobalSearchInMainMenu)
            img_btn_search.setVisibility(View.VISIBLE);
        else {
            img_btn_search.setVisibility(View.GONE);
        }

        if (ApplicationClass.isTablet) {
            RelativeLayout rlMainuLayTablet = (RelativeLayout) findViewById(R.id.rlMainuLayTablet);
            LinearLayout lay_parent = (LinearLayout) findViewById(R.id.lay_parent);

            if(rlMainuLayTablet != null && lay_parent != null){
                // Width 0 lets the weight decide the share of lay_parent: half weight in
                // landscape, full weight in portrait.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    rlMainuLayTablet.setLayoutParams(new LinearLayout.LayoutParams(
                            0, LayoutParams.MATCH_PARENT, 0.5f));
                } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    rlMainuLayTablet.setLayoutParams(new LinearLayout.LayoutParams(
                            0, LayoutParams.MATCH_PARENT, 1.0f));
                }
            }

            // Tablets host the menu in llMenuLayout. Template "Menu_Tiles" picks the tile layout,
            // and any other name or none picks the list.
            if(NetworkCheck.nullCheck(thm.getTemplateName()) && thm.getTemplateName().equalsIgnoreCase("Menu_Tiles"))
            {
                isTile = true;
                setTile(true);
                pushLeftMenuFragments(new MenuTileFragment());
            }
            else
            {
                isTile = false;
                setTile(false);
                pushLeftMenuFragments(new MenuActivity());
            }



        }
        setupSponsorsBanner();

    }



    /**
     * An update finishing only refreshes the update button; the rest of the menu is rebuilt by
     * loadDataAfterAutoupdate.
     */
    @Override
    public void actionPerformAfterUpdate() {
        onDownloadUpdate();
    }

    public void onDownloadUpdate() {
        try
        {
            RelativeLayout btn_update = (RelativeLayout) findViewById(R.id.btn_update);
            if (isDownloadUpdateInMainMenu) {
                RelativeLayout ll_update = (RelativeLayout) findViewById(R.id.ll_update);
                ImageButton img_but     = (ImageButton) findViewById(R.id.img_update);
                // With no update, the icon is dimmed to half and the badge hidden, but the button
                // itself stays visible.
                if(ApplicationSettingClass.isUpdateAvailable)
                {
                    btn_update.setClickable(true);
                    // View.setAlpha(float) needs API 11. Older devices use ImageView.setAlpha(int)
                    // on a 0 to 255 scale, where 127 is about 0.5.
                    if (Build.VERSION.SDK_INT >= 11) {
                        img_but.setAlpha(1.00f);
                    }
                    else{
                        img_but.setAlpha(255);
                    }
                    ll_update.setVisibility(View.VISIBLE);

                }
                else
                {
                    if (Build.VERSION.SDK_INT >= 11) {
                        img_but.setAlpha(0.5f);
                    }
                    else{
                        img_but.setAlpha(127);
                    }
                    ll_update.setVisibility(View.GONE);

                }
                btn_update.setVisibility(View.VISIBLE);
            }
            else
            {
                btn_update.setVisibility(View.GONE);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }


    public void updateHeader(){
        // Message Center Active/InActive
        if(isMessageCenterInMainMenu) {
            MeetingCaddiesSQLiteQueries query = new MeetingCaddiesSQLiteQueries();
            String MyProfileKey = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey);
            ImageButton img_messagecenter = (ImageButton) findViewById(R.id.img_messagecenter);
            // The database is closed right after this single query, so each open is paired with a
            // close.
            int authStatus = query.get_message_center_status(DatabaseManager.getInstance().openDatabase(), ekey, MyProfileKey);
            DatabaseManager.getInstance().closeDatabase();

            // The icon is at full opacity only when the member is registered or has a session, and
            // the stored status is 1. Any other status dims it.
            if ((!writeRegistrationData.checkPreferencesClientRegister(MainFragmentsContainerActivity.this, ApplicationClass.ClientKey)
                    && !((ApplicationClass) getApplicationContext()).isAuthenticatedWithSession(ApplicationClass.ClientKey)) || authStatus != 1) {
                if (Build.VERSION.SDK_INT >= 11) {
                    img_messagecenter.setAlpha(0.5f);
                } else {
                    img_messagecenter.setAlpha(127);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 11) {
                    img_messagecenter.setAlpha(1.00f);
                } else {
                    img_messagecenter.setAlpha(255);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Drop the listener from the previous attach before binding to the current root. Without
        // this, repeated fragment attaches would leave several listeners on the layout.
        if (keyboardListenersAttached) {

            writeRegistrationData.removeKeyBoardListener(rootLayout);
            keyboardListenersAttached = false;
        }
        rootLayout = (ViewGroup)findViewById(R.id.llMenuLayout);
        keyboardListenersAttached = writeRegistrationData.handleTopBannerOnOrientation(MainFragmentsContainerActivity.this, rootLayout);
        keyboardListenersAttached = true;


    }


	/**
	 * Phones put the fragment into llMenuLayout, replacing the menu. Tablets put it into
	 * layout_details beside the menu. Header, drawer and back button state are set to match before
	 * the swap.
	 */
	public void pushFragments(Fragment fragment, boolean shouldAnimate, boolean shouldAdd,boolean disableDetails) {

        LinearLayout containerFrag = (LinearLayout) findViewById(R.id.layoutOverlayFragmentContainer);
        containerFrag.setVisibility(View.GONE);
        txtGroupMemberMsg.setVisibility(View.GONE);
        rlGroupMemberList.setClickable(false);

        hideKeyBoard();
        System.out.println("MainFragmentActivity ****************");


        layout_header.setVisibility(View.VISIBLE);

        // MessageList keeps its toggle and notification icon as they are; every other fragment
        // hides them.
        if(fragment != null && !(fragment instanceof MessageList) ) {

            ImageView imVw_Notif_pubnub = (ImageView) findViewById(R.id.img_pubnub_push_notification);
            ToggleButton toggleButtonToOnOffMessageCenter = (ToggleButton) findViewById(R.id.togglebuttonToOnOffMessageCenter);
            toggleButtonToOnOffMessageCenter.setVisibility(View.GONE);
            imVw_Notif_pubnub.setVisibility(View.GONE);

            ((ImageButton) findViewById(R.id.home)).setVisibility(View.VISIBLE);
            if(!ApplicationClass.isTablet)
                btnToMenuLanding.setVisibility(View.VISIBLE);
            else
                btnToMenuLanding.setVisibility(View.GONE);
        }else
            btnToMenuLanding.setVisibility(View.GONE);
        logoview.setVisibility(View.GONE);

        if(layout_menu != null  && !ApplicationClass.isTablet)
            layout_menu.setVisibility(View.GONE);
        // Start from the hidden, locked state. Only a menu fragment with left menu items
        // re-enables the button and unlocks the drawer below.
        btn_LCM.setVisibility(View.INVISIBLE);
        if(!ApplicationClass.isTablet)
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,findViewById(R.id.nav_left_view));
        if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {

            if(!ApplicationClass.isTablet && fragment != null && (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment)){
                if(layout_menu != null  && !ApplicationClass.isTablet)
                {
                    if(fromMatchMakingContainerActivity){
                        layout_menu.setVisibility(View.GONE);
                    }else{
                        layout_menu.setVisibility(View.VISIBLE);
                    }
                    if(thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0)
                    {
                        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,findViewById(R.id.nav_left_view));
                    }
                }
                btn_LCM.setVisibility(View.VISIBLE);
            }
        }else
        if (fragment != null && (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment)) {
            if (layout_menu != null  && !ApplicationClass.isTablet)
                layout_menu.setVisibility(View.VISIBLE);

        }


        // A null fragment fails instanceof, so this clears the stack only when a menu fragment
        // (list or tiles) is pushed, making the menu the new root.
        if (fragment != null && fragment instanceof MenuActivity ||  fragment instanceof MenuTileFragment) {

            if(!ApplicationClass.isTablet)
                logoview.setVisibility(View.VISIBLE);
            mStacks.clear();
        }
        // On tablets disableDetails empties the stack, so the pushed fragment becomes the root and
        // the back button is hidden below.
        if(ApplicationClass.isTablet){
            if(disableDetails){
                mStacks.clear();
            }
        }


        // With shouldAdd false, the fragment is shown but not recorded. mStacks alone drives the
        // back button and header; no FragmentManager back stack is used.
        if (shouldAdd)
            mStacks.push(fragment);

        // One entry or fewer counts as the root screen. Phones hide the header there unless the
        // fragment is MatchMakingResultFragments. Tablets hide back and may show the left menu
        // button.
        if (mStacks.size() <= 1) {
            if(!ApplicationClass.isTablet){
                if(fragment instanceof MatchMakingResultFragments)
                {
                    layout_header.setVisibility(View.VISIBLE);
                }
                else
                {
                    layout_header.setVisibility(View.GONE);
                }
            }
            else
            {
                ((ImageButton) findViewById(R.id.back)).setVisibility(View.GONE);
                if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
                    btn_LCM.setVisibility(View.VISIBLE);
                }
            }

        } else
        {
            if(ApplicationClass.isTablet){
                ((ImageButton) findViewById(R.id.back)).setVisibility(View.VISIBLE);
                btn_LCM.setVisibility(View.INVISIBLE);
            }
        }
        if(ApplicationClass.isTablet)
            logoview.setVisibility(View.VISIBLE);

        // The edit profile screen hides back, home and menu landing. Every other fragment restores
        // them.
        if(fragment instanceof MatchMakingEditProfile){
            setVisibilityOff();
        }else{
            setVisibilityOn();
        }

        // Tile menus always show the header menu bar, whatever the branches above decided.
        if(fragment instanceof MenuTileFragment){
            layout_menu = (View) findViewById(R.id.layout_menu);
            layout_menu.setVisibility(View.VISIBLE);

        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        if (shouldAnimate)
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        if (ApplicationClass.isTablet) {
            ft.replace(R.id.layout_details, fragment);
        } else {
            ft.replace(R.id.llMenuLayout, fragment);
        }

        // The retry below rebuilds the same replace on a fresh transaction. Any change to the
        // container id or the animations must be made in both places.
        try {
            ft.commit();
        } catch (IllegalStateException stateException) {
            // commit after onSaveInstanceState fails; retry allowing state loss
            try {
                FragmentTransaction exceptionTransction = manager.beginTransaction();

                if (shouldAnimate)
                    exceptionTransction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                if (ApplicationClass.isTablet) {
                    exceptionTransction.replace(R.id.layout_details, fragment);
                } else {
                    exceptionTransction.replace(R.id.llMenuLayout, fragment);
                }
                exceptionTransction.commitAllowingStateLoss();
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
        }

    }
    private void setVisibilityOn() {
        final ImageButton backButton = (ImageButton) findViewById(R.id.back);
        ImageButton homeButton = (ImageButton) findViewById(R.id.home);
        // Back is only made visible here, never hidden, so callers hide it for root screens.
        if (mStacks.size() > 1)
            backButton.setVisibility(View.VISIBLE);

        homeButton.setVisibility(View.VISIBLE);
        if(!ApplicationClass.isTablet)
            btnToMenuLanding.setVisibility(View.VISIBLE);
        else
            btnToMenuLanding.setVisibility(View.GONE);

    }
    private void setVisibilityOff() {
        final ImageButton backButton = (ImageButton) findViewById(R.id.back);
        ImageButton homeButton = (ImageButton) findViewById(R.id.home);
        backButton.setVisibility(View.INVISIBLE);
        homeButton.setVisibility(View.INVISIBLE);

        if(!ApplicationClass.isTablet)
            btnToMenuLanding.setVisibility(View.INVISIBLE);
        else
            btnToMenuLanding.setVisibility(View.GONE);

    }

    /**
     * withPadding true removes all padding. False insets the overlay by 50 raw pixels on each
     * side, not dp. Each call adds another fragment on top rather than replacing one.
     */
    public void pushOverLayFragments(Fragment fragment, boolean withPadding) {
        final LinearLayout containerFrag = (LinearLayout) findViewById(R.id.layoutOverlayFragmentContainer);
        if (withPadding)
            containerFrag.setPadding(0, 0, 0, 0);
        else
            containerFrag.setPadding(50, 50, 50, 50);

        containerFrag.setVisibility(View.VISIBLE);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        ft.add(R.id.layoutOverlayFragment, fragment);

        ft.commit();

        // A tap on the container only hides it. The added fragment stays in the manager until
        // something removes it.
        containerFrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                containerFrag.setVisibility(View.GONE);
            }
        });
    }

    public void pushMatchMakingFragments(Fragment fragment, boolean shouldAnimate,
                                         boolean shouldAdd, boolean disableDetails) {
        try {
            // This sets the shared flag for the whole app, not just this call. Every later check
            // that reads it, here and elsewhere, takes the phone path, so the tablet branches
            // below never run after this line.
            ApplicationClass.isTablet=false;
            hideKeyBoard();
            System.out.println("MainFragmentActivity Match Making****************");

            layout_header.setVisibility(View.VISIBLE);

            if (fragment != null && !(fragment instanceof MessageListOnline)) {
                ToggleButton toggleButtonToOnOffMessageCenter = (ToggleButton) findViewById(R.id.togglebuttonToOnOffMessageCenter);
                toggleButtonToOnOffMessageCenter.setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.home)).setVisibility(View.VISIBLE);
                if (!ApplicationClass.isTablet)
                    btnToMenuLanding.setVisibility(View.VISIBLE);
                else
                    btnToMenuLanding.setVisibility(View.GONE);
            } else
                btnToMenuLanding.setVisibility(View.GONE);
            logoview.setVisibility(View.GONE);

            if (layout_menu != null && !ApplicationClass.isTablet)
                layout_menu.setVisibility(View.GONE);
            btn_LCM.setVisibility(View.INVISIBLE);
            if (!ApplicationClass.isTablet)
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, findViewById(R.id.nav_left_view));

            if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {

                if (!ApplicationClass.isTablet && fragment != null && (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment)) {
                    if (layout_menu != null && !ApplicationClass.isTablet) {
                        layout_menu.setVisibility(View.VISIBLE);
                        if(fromMatchMakingContainerActivity){
                            layout_menu.setVisibility(View.GONE);
                        }else{
                            layout_menu.setVisibility(View.VISIBLE);
                        }
                        if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
                            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, findViewById(R.id.nav_left_view));
                        }
                    }
                    btn_LCM.setVisibility(View.VISIBLE);
                }
            } else if (fragment != null && (fragment instanceof MenuActivity || fragment instanceof MenuTileFragment)) {
                if (layout_menu != null && !ApplicationClass.isTablet) {
                    layout_menu.setVisibility(View.VISIBLE);
                    if(fromMatchMakingContainerActivity){
                        layout_menu.setVisibility(View.GONE);
                    }else{
                        layout_menu.setVisibility(View.VISIBLE);
                    }
                }
            }


            if (fragment != null && fragment instanceof MenuActivity || fragment instanceof MenuTileFragment) {

                if (!ApplicationClass.isTablet)
                    logoview.setVisibility(View.VISIBLE);
                mStacks.clear();
            }
            if (ApplicationClass.isTablet) {
                if (disableDetails) {
                    mStacks.clear();
                }
            }


            if (shouldAdd)
                mStacks.push(fragment);

            if (mStacks.size() <= 1) {
                if (!ApplicationClass.isTablet) {
                    layout_header.setVisibility(View.GONE);
                } else {
                    ((ImageButton) findViewById(R.id.back)).setVisibility(View.GONE);
                    if (thm.isDisplayLeftContextMenu() && LeftMenuInfoObjectList.size() > 0) {
                        btn_LCM.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                if (ApplicationClass.isTablet) {
                    ((ImageButton) findViewById(R.id.back)).setVisibility(View.VISIBLE);
                    btn_LCM.setVisibility(View.INVISIBLE);
                }

            }
            if (ApplicationClass.isTablet)
                logoview.setVisibility(View.VISIBLE);


            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();

            if (shouldAnimate)
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            if (ApplicationClass.isTablet) {
                ft.replace(R.id.layout_details, fragment);
            } else {
                ft.replace(R.id.llMenuLayout, fragment);
            }

            // Any failure is only logged. The visibility changes above stay applied even if the
            // fragment swap did not happen.
            ft.commitAllowingStateLoss(); } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The left menu always goes into llMenuLayout and is never recorded in mStacks. State loss is
     * allowed so that a swap after state has been saved does not throw.
     */
    public void pushLeftMenuFragments(Fragment fragment) {

        RelativeLayout rl = (RelativeLayout) findViewById(R.id
                .rlMainuLayTablet);
        LinearLayout ll = (LinearLayout) findViewById(R.id.lay_parent);
        if(rl != null && ll != null){
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rl.setLayoutParams(new LinearLayout.LayoutParams(
                        0, LayoutParams.MATCH_PARENT, 0.5f));
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                rl.setLayoutParams(new LinearLayout.LayoutParams(
                        0, LayoutParams.MATCH_PARENT, 1.0f));
            }
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

        ft.replace(R.id.llMenuLayout, fragment);
        ft.commitAllowingStateLoss();
    }




    /**
     * HIDE_NOT_ALWAYS leaves a keyboard that was forced open. The window mode keeps it hidden when
     * the next screen takes focus.
     */
    public void hideKeyBoard(){
        View view = this.getCurrentFocus();
        if(view != null)
        {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
