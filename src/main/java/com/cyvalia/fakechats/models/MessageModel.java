/*
 * Carries one chat message for display: who it is with, its text, type, direction, status,
 * timestamps, an optional media path, and its conversation type and group id. Two constructors
 * fill the same core fields, and the longer one also sets the user name and colour, which stay
 * null after the shorter one. Setters let callers change the partner id, status, direction, owner
 * and type after construction.
 */
package com.cyvalia.fakechats.models;

public class MessageModel {

    /**
     * Kinds a message can take as reported by getType, an ordinary message (0) or a log entry (1).
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_LOG = 1;

    private int mType;
    private String mMessage;
    private String chatTime;
    private String userColor;
    private String chatMediaPath;


    private int messageID,chatWithID,chatMessageType;
    private long chatDateTime;
    private String chatStatus;
    private int chatMessageDirection;
    private String chatConvType;
    private int chatGroupID;

    /**
     * No constructor assigns this, so it stays 0 until setConversationID is called.
     */
    public int conversationID;

    private String userName;

    private int ownerID;
    private String Date;
    private String message;
    private String holderUsername;



    /**
     * Leaves userName and userColor null, and ownerID and conversationID 0, since only the longer
     * constructor or the setters fill them.
     */
    public MessageModel(int _messageID, int _chatWithID, int _chatMessageType, long _chatDateTime, String _mMessage, String _chatStatus, int _chatMessageDirection,String _chatTime,String _chatMediaPath,String _chatConvType,int _chatGroupID) {
        this.messageID=_messageID;
        this.chatWithID=_chatWithID;
        this.chatMessageType=_chatMessageType;
        this.chatDateTime=_chatDateTime;
        this.chatStatus=_chatStatus;
        this.mMessage=_mMessage;
        this.chatMessageDirection=_chatMessageDirection;
        this.chatTime=_chatTime;
        this.chatMediaPath=_chatMediaPath;
        this.chatConvType=_chatConvType;
        this.chatGroupID=_chatGroupID;
    }

    /**
     * Same as the shorter constructor, plus the user name and colour later returned by
     * getChatWithUserName and getUserColor.
     */
    public MessageModel(int _messageID, int _chatWithID, int _chatMessageType, long _chatDateTime, String _mMessage, String _chatStatus, int _chatMessageDirection,String _chatTime,String _chatMediaPath,String _chatConvType,int _chatGroupID,String _userName,String _userColor) {
        this.messageID=_messageID;
        this.chatWithID=_chatWithID;
        this.chatMessageType=_chatMessageType;
        this.chatDateTime=_chatDateTime;
        this.chatStatus=_chatStatus;
        this.mMessage=_mMessage;
        this.chatMessageDirection=_chatMessageDirection;
        this.chatTime=_chatTime;
        this.chatMediaPath=_chatMediaPath;
        this.chatConvType=_chatConvType;
        this.chatGroupID=_chatGroupID;
        this.userName=_userName;
        this.userColor=_userColor;
    }

    public int getType() {
        return mType;
    }
    public int getChatWithID() {return chatWithID;}

    public String getMessage() {
        return mMessage;
    }

    public int getChatMessageType() {
        return chatMessageType;
    }
    public String getChatWithUserName() {
        return userName;
    }
    public String getUserColor() {
        return userColor;
    }
    public long getChatDateTime() {
        return chatDateTime;
    }
    public String getChatStatus() {
        return chatStatus;
    }
    public int getMessageID() {
        return messageID;
    }

    public int getChatMessageDirection() {
        return chatMessageDirection;
    }
    public String getChatTime() {
        return chatTime;
    }
    public String getChatMediaPath() {return chatMediaPath;}
    public String getChatConvType() {return chatConvType;}
    public int getChatGroupID() {return chatGroupID;}

    public void setConversationID(int id){
        this.conversationID=id;
    }
    public void setChatWithID(int id){
        this.chatWithID=id;
    }
    /**
     * Takes an int, which is widened to the long chatDateTime field without any scaling.
     */
    public void setChatDateTime(int date){
        this.chatDateTime=date;
    }
    public void setChatStatus(String status){
        this.chatStatus=status;
    }
    public void setChatMessageDirection(int status){
        this.chatMessageDirection=status;
    }
    public int getOwnerID(){
        return ownerID;
    }
    public void setOwnerID(int val){
        this.ownerID=val;
    }
    public void setChatMessageType(int val){this.chatMessageType=val;}
}
