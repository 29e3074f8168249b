/*
 * Links a user id to a group id under its own link id guID, with an int membership flag isaMember
 * that callers may change later through setIsaMember.
 */
package com.cyvalia.fakechats.models;

public class GroupUsers {
    public int guID;
    public int groupID;
    public int groupUserID;
    public int isaMember;

    /**
     * Leaves isaMember at the int default 0 until setIsaMember is called.
     */
    public GroupUsers(int guID,int groupID,int groupUserID) {
        this.guID=guID;
        this.groupUserID=groupUserID;
        this.groupID=groupID;

    }

    public GroupUsers(int guID,int groupID,int groupUserID,int isaMember) {
        this.guID=guID;
        this.groupUserID=groupUserID;
        this.groupID=groupID;
        this.isaMember=isaMember;
    }

    public int getGroupUserID(){
        return groupUserID;
    }
    public int getGroupID(){
        return groupID;
    }
    public int getIsaMember(){
        return isaMember;
    }
    public void setIsaMember(int val){
        this.isaMember=val;
    }
}
