/*
 * Mutable holder for one group, with its attendee count, category text, category key and a
 * selection flag; no JSON annotations, so any mapping uses these field names as keys.
 */
package com.valdatix.messagecenter;

public class GroupsModel {

    /**
     * An int field, so it reads 0 until it is set.
     */
    int AttendeeCount;
    String Category = null;
    String ClientCategoryKey = null;

    public int getAttendeeCount() {
        return AttendeeCount;
    }

    public void setAttendeeCount(int attendeeCount) {
        AttendeeCount = attendeeCount;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getClientCategoryKey() {
        return ClientCategoryKey;
    }

    public void setClientCategoryKey(String clientCategoryKey) {
        ClientCategoryKey = clientCategoryKey;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

    /**
     * Declared after its accessors and starts false; it is changed only through setSelected.
     */
    boolean IsSelected;
}
