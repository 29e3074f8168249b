/*
 * Holds one group's record: a row id, the group's own id, its display name and the path of its
 * image, all set by the constructor and read through getters.
 */
package com.cyvalia.fakechats.models;

public class GroupProperties {

    public int id;
    public int groupID;

    public String groupName;
    public String groupImagePath;

    public GroupProperties(int id,int groupID,String groupName,String groupImagePath) {
        this.id=id;
        this.groupName=groupName;
        this.groupImagePath=groupImagePath;
        this.groupID=groupID;
    }
    public String getGroupName(){
        return groupName;
    }
    public String getGroupImagePath(){
        return groupImagePath;
    }
    public int getGroupID(){
        return groupID;
    }


}
