package com.cyvalia.fakechats.models;

/**
 * One users row. The constructor takes the row id, then the id as text, then the columns in the
 * order ChatsDbHandler reads them. picture is a drawable resource id, which no constructor sets.
 */
public class UsersModel {

    private int id;
    private String userId;
    private String username;
    private String name;
    private String about;
    private String imagePath;
    private String availability;
    private String userColor;
    private int picture;

    public UsersModel(int id, String userId, String username, String name, String about, String imagePath, String availability, String userColor) {
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.name = name;
        this.about = about;
        this.imagePath = imagePath;
        this.availability = availability;
        this.userColor = userColor;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getAbout() {
        return about;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getAvailability() {
        return availability;
    }

    public String getUserColor() {
        return userColor;
    }

    public int getPicture() {
        return picture;
    }
}
