/*
 * Describes one entry in a conversation list: the contact or group it is with, its image, the
 * latest message with its direction, time and status, and the conversation and chat types. All
 * values come from the constructor and are read through getters. getUsername returns the name
 * argument, and getUserID returns the id argument.
 */
package com.cyvalia.fakechats.models;

public class UserMessages {

    private int id,chatType,groupID,picture;
    private String pictureName, name,username, availability,about,newCount,imagePath;

    private String latestMessage,chatMessageDirection,lastChatTime,chatStatus;
    private String chatConversationType;

    /**
     * chatMessageDirection is a String here, while MessageModel stores the same idea as an int, so
     * callers must convert between the two.
     */
    public UserMessages(int id, String name, String imagePath, String latestMessage, String chatMessageDirection, String lastChatTime,int groupID,String chatStatus,String chatConversationType,int chatType) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.latestMessage = latestMessage;
        this.groupID=groupID;
        this.chatMessageDirection = chatMessageDirection;
        this.lastChatTime = lastChatTime;
        this.chatStatus=chatStatus;
        this.chatConversationType=chatConversationType;
        this.chatType=chatType;

    }

    public String getUsername() {
        return  this.name;
    }

    public String getLastChatTime() {
        return lastChatTime;
    }

    public String getMessage() {
        return latestMessage;
    }

    public String getNewCount() {
        return "";
    }

    public String getUserImagePath(){
        return this.imagePath;
    }
    public String getChatConversationType(){
        return this.chatConversationType;
    }
    public String getChatStatus(){
        return this.chatStatus;
    }
    public String getChatMessageDirection(){
        return this.chatMessageDirection;
    }

    public int getGroupID(){
        return groupID;
    }

    public int getUserID(){
        return id;
    }

    public int getChatType(){return chatType;}
}
