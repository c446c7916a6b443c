package com.popup.dialog;

/**
 * One row of a QuickAction popup: an action id and a title. A sticky item leaves the popup open
 * when it is tapped.
 */
public class ActionItem {
    private final int actionId;
    private final String title;
    private boolean sticky;

    public ActionItem(int actionId, String title) {
        this.actionId = actionId;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    boolean isSticky() {
        return sticky;
    }

    int getActionId() {
        return actionId;
    }
}
