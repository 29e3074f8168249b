/*
 * Links one user id to one group id under a link id guID, like GroupUsers but without a membership
 * flag.
 */
package com.cyvalia.fakechats.models;

public class GroupUsersDetails {

    public int guID;
    public int groupID;
    public int groupUserID;

    public GroupUsersDetails(int guID,int groupID,int groupUserID) {
        this.guID=guID;
        this.groupUserID=groupUserID;
        this.groupID=groupID;
    }

    public int getGroupUserID(){
        return groupUserID;
    }
    public int getGroupID(){
        return groupID;
    }
}
