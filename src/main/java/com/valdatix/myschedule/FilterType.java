package com.valdatix.myschedule;

/**
 * One filter of My Schedule: its text, its kind ("DT" date, "TY" activity type, "TR" track),
 * whether it is checked, and the key of the type or track.
 */
public class FilterType {
    String filteritem;
    String filtertype;
    boolean state;
    String filterkey;

    public String getFilteritem() {
        return filteritem;
    }

    public void setFilteritem(String filteritem) {
        this.filteritem = filteritem;
    }

    public String getFiltertype() {
        return filtertype;
    }

    public void setFiltertype(String filtertype) {
        this.filtertype = filtertype;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getFilterkey() {
        return filterkey;
    }

    public void setFilterkey(String filterkey) {
        this.filterkey = filterkey;
    }
}
