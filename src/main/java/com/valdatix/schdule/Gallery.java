/*
 * Holds one gallery entry: a file name, a selection flag, a visibility flag, an optional bitmap
 * and an optional list of child entries. It is Serializable so it can travel in a Bundle, and
 * ImagePagerActivity reads it from the "Images" argument and uses only its file path.
 */
package com.valdatix.schdule;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class Gallery implements Serializable {


    /**
     * Fixed serialization version, so a serialized entry keeps matching this class while the field
     * set is unchanged.
     */
    private static final long serialVersionUID = -7481823619087781142L;

    /**
     * File name relative to a per-event module directory; ImagePagerActivity appends it to that
     * directory.
     */
    String FilePath = null;
    Bitmap Ib = null;
    ArrayList<Gallery> fl = null;
    boolean checkFlag = false;
    boolean isShow = false;

    public Gallery(String filePath,boolean isShow) {
        super();
        FilePath = filePath;
        this.isShow=isShow;
    }

    public Gallery(String FilePath, boolean checkFlag, Bitmap image) {
        super();
        this.FilePath = FilePath;
        this.checkFlag = checkFlag;
        this.Ib = image;
    }

    public Gallery(ArrayList<Gallery> children) {
        super();
        this.fl = children;
    }

    public Bitmap getIb() {
        return Ib;
    }

    public void setIb(Bitmap image) {
        this.Ib = image;
    }

    public ArrayList<Gallery> getFl() {
        return fl;
    }

    public void setFl(ArrayList<Gallery> children) {
        this.fl = children;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    public boolean isCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setisShow(boolean isShow) {
        this.isShow = isShow;
    }
}
