/*
 * Holds one presenter's details for display: names, title, employer, contact fields, an image path
 * or a ready Drawable, display flags and a favourite mark. Every field is set and read through
 * plain accessors that do no checks. Instances sort by last name and then first name, both
 * compared without regard to case, so a sorted list groups presenters alphabetically by surname.
 * Several flags are kept as Strings rather than booleans; ImageFlag and DefaultImageFlag start as
 * the text "false", while the boolean flags start as false.
 */
package com.valdatix.ndia2018;

import android.graphics.drawable.Drawable;

public class Presenter implements Comparable<Presenter> {

    private String Presenter_key = null;
    private String Presenter_FName = null;
    private String Presenter_LName = null;
    private String Presenter_Title = null;
    private String Presenter_Employer = null;
    /**
     * PresenterFnameLname is stored apart from Presenter_FName and Presenter_LName; no setter
     * derives it from them, so callers must keep the three in step.
     */
    private String Presenter_ImagePath = null,PresenterFnameLname=null;
    private String Presenter_Email = null;
    private String Presenter_Phone = null,ContactFlag=null;

    private String prefix = null, sufix = null;
    private boolean Fav = false;

    public Drawable getPresenterImage() {
        return PresenterImage;
    }

    public void setPresenterImage(Drawable presenterImage) {
        PresenterImage = presenterImage;
    }

    /**
     * PresenterImage holds a ready Drawable, separate from Presenter_ImagePath; either may be set
     * without the other.
     */
    private Drawable PresenterImage=null;
    boolean PresenterNotesAvalible=false;

    public String getPresenterName() {
        return PresenterName;
    }

    public void setPresenterName(String presenterName) {
        PresenterName = presenterName;
    }

    /**
     * PresenterName is independent of the first and last name fields and isn't built from them.
     */
    String PresenterName=null,ImageFlag="false",DefaultImageFlag="false";

    public String getImageFlag() {
        return ImageFlag;
    }

    public void setImageFlag(String imageFlag) {
        ImageFlag = imageFlag;
    }

    public String getDefaultImageFlag() {
        return DefaultImageFlag;
    }

    public void setDefaultImageFlag(String defaultImageFlag) {
        DefaultImageFlag = defaultImageFlag;
    }

    public boolean isPresenterNotesAvalible() {
        return PresenterNotesAvalible;
    }

    public void setPresenterNotesAvalible(boolean presenterNotesAvalible) {
        PresenterNotesAvalible = presenterNotesAvalible;
    }



    public Presenter() {

    }


    public boolean isSPR_DisplayListImage() {
        return SPR_DisplayListImage;
    }

    public void setSPR_DisplayListImage(boolean SPR_DisplayListImage) {
        this.SPR_DisplayListImage = SPR_DisplayListImage;
    }

    /**
     * Per-presenter copies of the list image display switches; both start false until set.
     */
    private boolean SPR_DisplayListImage =false;

    public boolean isSPR_DisplayListDefaultImage() {
        return SPR_DisplayListDefaultImage;
    }

    public void setSPR_DisplayListDefaultImage(boolean SPR_DisplayListDefaultImage) {
        this.SPR_DisplayListDefaultImage = SPR_DisplayListDefaultImage;
    }

    private boolean SPR_DisplayListDefaultImage =false;
    public boolean isFav() {
        return Fav;
    }

    public void setFav(boolean fav) {
        Fav = fav;
    }

    public String getContactFlag() {
		return ContactFlag;
	}

	public void setContactFlag(String contactFlag) {
		ContactFlag = contactFlag;
	}


	public String getPresenterFnameLname() {
		return PresenterFnameLname;
	}


	public void setPresenterFnameLname(String presenterFnameLname) {
		PresenterFnameLname = presenterFnameLname;
	}

    public String getPresenter_key() {
        return Presenter_key;
    }

    public void setPresenter_key(String presenter_key) {
        this.Presenter_key = presenter_key;
    }

    public String getPresenter_FName() {
        return Presenter_FName;
    }

    public void setPresenter_FName(String presenter_FName) {
        this.Presenter_FName = presenter_FName;
    }

    public String getPresenter_LName() {
        return Presenter_LName;
    }

    public void setPresenter_LName(String presenter_LName) {
        this.Presenter_LName = presenter_LName;
    }

    public String getPresenter_Title() {
        return Presenter_Title;
    }

    public void setPresenter_Title(String presenter_Title) {
        this.Presenter_Title = presenter_Title;
    }

    public String getPresenter_Employer() {
        return Presenter_Employer;
    }

    public void setPresenter_Employer(String presenter_Employer) {
        this.Presenter_Employer = presenter_Employer;
    }


    public String getPresenter_ImagePath() {
        return Presenter_ImagePath;
    }

    public void setPresenter_ImagePath(String presenter_ImagePath) {
        this.Presenter_ImagePath = presenter_ImagePath;
    }


    public String getPresenter_Phone() {
        return Presenter_Phone;
    }

    public void setPresenter_Phone(String presenter_Phone) {
        this.Presenter_Phone = presenter_Phone;
    }


    public String getPresenter_Email() {
        return Presenter_Email;
    }

    public void setPresenter_Email(String presenter_Email) {
        this.Presenter_Email = presenter_Email;
    }

    public String getprefix() {
        return prefix;
    }

    public void setprefix(String Prefix) {
        this.prefix = Prefix;
    }

    public String getsufix() {
        return sufix;
    }

    public void setsufix(String Sufix) {
        this.sufix = Sufix;
    }


    @Override
    public int compareTo(Presenter o) {

        int flag = 0;
        try {
            flag = this.Presenter_LName.compareToIgnoreCase(o.getPresenter_LName());
            if (flag == 0) {
                flag = this.Presenter_FName.compareToIgnoreCase(o.getPresenter_FName());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }
}
