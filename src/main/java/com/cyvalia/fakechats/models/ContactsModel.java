package com.cyvalia.fakechats.models;

/**
 * One contact as the lists show it. For a group's contact list, isaMember (1 or 0) and
 * activeMember tell whether the contact is in the group, and selected follows the row's checkbox.
 */
public class ContactsModel {

    private int id;
    private String picturePath;
    private String username;
    private String about;
    private String mobile;
    private int isaMember;
    private boolean activeMember;
    private boolean selected;

    /**
     * A string resource id for the invite line; 0 means none, and nothing sets one yet.
     */
    private int invite;

    public ContactsModel(int id, String picturePath, String username, String about, String mobile) {
        this.id = id;
        this.picturePath = picturePath;
        this.username = username;
        this.about = about;
        this.mobile = mobile;
    }

    public ContactsModel(int id, String picturePath, String username, String about, String mobile, int isaMember, boolean activeMember) {
        this(id, picturePath, username, about, mobile);
        this.isaMember = isaMember;
        this.activeMember = activeMember;
    }

    public int getId() {
        return id;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getUsername() {
        return username;
    }

    public String getAbout() {
        return about;
    }

    public String getMobile() {
        return mobile;
    }

    public int getInvite() {
        return invite;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIsaMember() {
        return isaMember;
    }

    public void setIsaMember(int isaMember) {
        this.isaMember = isaMember;
    }

    public boolean isActiveMember() {
        return activeMember;
    }
}
