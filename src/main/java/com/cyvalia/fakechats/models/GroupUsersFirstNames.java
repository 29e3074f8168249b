/*
 * Wraps one string of names, returned unchanged by getFirstNames.
 */
package com.cyvalia.fakechats.models;

public class GroupUsersFirstNames {

    String names;

    public GroupUsersFirstNames(String names){
        this.names=names;
    }

    public String getFirstNames(){
        return names;
    }

}
