/*
 * Stores the app's chats, users, screenshots, app properties, groups and group membership in one
 * local SQLite database through SQLiteOpenHelper, which creates six tables and seeds a users row
 * with _id 0 the first time the file is opened. Most public methods get the database from the
 * helper, run one insert, update, delete or raw query, and map cursor rows to model objects by
 * column position or by column name. Chats point at users through chat_with_id and at groups
 * through chat_group_id, while group_users links a group_id to users._id. Membership is never
 * removed row by row: updateGroupUsers flips the 'YES'/'NO' text flags, and only deleteGroupChat
 * deletes group_users rows.
 */
package com.cyvalia.fakechats.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.cyvalia.fakechats.models.AppProperties;
import com.cyvalia.fakechats.models.ContactsModel;
import com.cyvalia.fakechats.models.GroupProperties;
import com.cyvalia.fakechats.models.GroupUsers;
import com.cyvalia.fakechats.models.MessageModel;
import com.cyvalia.fakechats.models.Screenshot;
import com.cyvalia.fakechats.models.UserMessages;
import com.cyvalia.fakechats.models.UsersModel;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper keeps the opened database after the first getWritableDatabase or
 * getReadableDatabase call, so the many calls in the methods below reuse one connection until
 * deleteHistory closes it.
 */
public class ChatsDbHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "whatsnot";

    // Table names
    public static final String TABLE_CHATS = "chats";

    /**
     * Holds every contact plus the app's own user, whose row is inserted with _id 0 by
     * insertDefaultProperties; rows from addUser get SQLite-assigned ids above the current
     * maximum.
     */
    private static final String TABLE_USERS = "users";

    /**
     * One row per saved screenshot, addressed by its _id in deleteScreenshot.
     */
    private static final String TABLE_SCREENSHOTS = "screenshots";

    /**
     * updateAppName updates every row here and getAppProperties reads only the first, so the table
     * is meant to hold one row; nothing in onCreate inserts it, addProperties does.
     */
    private static final String TABLE_APP_PROPERTIES = "app_properties";

    /**
     * Each group row carries a caller-chosen prop_group_id, and that id, not the row's own _id, is
     * what chats and group_users refer to.
     */
    private static final String TABLE_GROUP_PROPERTIES = "group_properties";

    /**
     * One row per group and user pair; leaving a group changes its flags rather than deleting the
     * row.
     */
    private static final String TABLE_GROUP_USERS = "group_users";

    // CHATS Table Columns names
    private static final String KEY_ID = "_id";
    /**
     * Holds a users._id: the other party in a one-to-one chat, and in a group chat the member who
     * wrote the message, which is why getGroupChats joins on it.
     */
    private static final String KEY_CHAT_WITH = "chat_with_id";
    /**
     * Written from getChatMessageType() in addChat and read back with getInt;
     * getGroupedUserMessages maps a null value here to 1.
     */
    private static final String KEY_CHAT_TYPE = "chat_type";
    /**
     * Declared INTEGER and read back with Long.parseLong; getUserChats and getGroupChats sort on
     * it.
     */
    private static final String KEY_CHAT_DATETIME = "chat_datetime";
    private static final String KEY_CHAT_MESSAGE = "chat_message";
    /**
     * Text status, written by addChat and changed by updateChat.
     */
    private static final String KEY_CHAT_STATUS = "chat_status";
    /**
     * Receives getChatMessageDirection(), not the message type, in both addChat and updateChat.
     */
    private static final String KEY_CHAT_MESSAGE_TYPE = "chat_message_type";
    /**
     * Display time kept as text beside the numeric chat_datetime; only chat_datetime is used for
     * ordering.
     */
    private static final String KEY_CHAT_MESSAGE_TIME = "chat_message_time";
    /**
     * Path of an attached media file; updateChat leaves it unchanged.
     */
    private static final String KEY_CHAT_MESSAGE_MEDIA_PATH = "chat_media_path";
    /**
     * Queries match the literal values 'NORMAL' for one-to-one chats and 'GROUP' for group chats.
     */
    private static final String KEY_CHAT_MESSAGE_CONV_TYPE = "chat_conv_type";
    /**
     * Equals group_properties.prop_group_id and group_users.group_id for group messages.
     */
    private static final String KEY_CHAT_MESSAGE_GROUP_ID = "chat_group_id";
    private static final String KEY_CHAT_MESSAGE_EXTRA_ONE = "chat_extra_one";

    // Users Table Columns names
    private static final String KEY_USER_USERNAME = "user_username";
    private static final String KEY_USER_PICTURE = "user_picture";
    private static final String KEY_USER_ABOUT = "user_about";
    private static final String KEY_USER_NAME = "user_name";
    /**
     * Read as the avatar path for every ContactsModel built in this class.
     */
    private static final String KEY_USER_IMAGEPATH = "user_imagepath";
    /**
     * Availability text, written by addUser and updateUser.
     */
    private static final String KEY_USER_AVAILABILITY = "user_availability";
    /**
     * updateUser does not write this column, so a color set by addUser or the seed row survives
     * later edits.
     */
    private static final String KEY_USER_COLOR = "user_color";

    /**
     * The column name string is used as it stands by the create statement and by getScreenshots,
     * so renaming it needs onUpgrade to rebuild the table.
     */
    private static final String KEY_SS_NAME = "ss_ame";
    private static final String KEY_SS_PATH = "ss_path";
    /**
     * Stored as TEXT, so it keeps whatever format Screenshot.getTimeStamp() returns.
     */
    private static final String KEY_SS_TIMESTAMP = "ss_timestamp";

    private static final String KEY_PROP_APP_NAME = "prop_app_name";
    private static final String KEY_PROP_FONT_NAME = "prop_app_font_name";
    /**
     * getAppProperties parses this column with Integer.parseInt, so a row with no font size makes
     * that read throw.
     */
    private static final String KEY_PROP_FONT_SIZE = "prop_app_font_size";
    private static final String KEY_PROP_FONT_EXTRA_ONE = "prop_app_extra_one";

    /**
     * Caller-supplied group id used in every group lookup, update and delete below.
     */
    private static final String KEY_PROP_GROUP_ID = "prop_group_id";
    private static final String KEY_PROP_GROUP_NAME = "prop_group_name";
    private static final String KEY_PROP_GROUP_IMAGE = "prop_group_image";
    private static final String KEY_PROP_GROUP_EXTRA_ONE = "prop_group_extra_one";
    private static final String KEY_PROP_GROUP_EXTRA_TWO = "prop_group_extra_two";

    /**
     * Matches group_properties.prop_group_id of the group the membership belongs to.
     */
    private static final String KEY_GROUP_ID = "group_id";
    /**
     * A users._id; getGroupContact and the group joins match it to TU._id.
     */
    private static final String KEY_GROUP_USER_ID = "group_user_id";
    /**
     * 'YES' while the user is in the group, 'NO' after removal; queries compare the exact text.
     */
    private static final String KEY_GROUP_USER_STILLMEMBER = "group_user_stillmember";
    /**
     * Always written as the opposite of group_user_stillmember; getGroupContactActive requires
     * 'NO' here.
     */
    private static final String KEY_GROUP_USER_DELETED = "group_user_deleted";
    private static final String KEY_GROUP_USER_EXTRA_ONE = "group_user_extra_one";
    private static final String KEY_GROUP_USER_EXTRA_TWO = "group_user_extra_two";

    /**
     * SQLiteOpenHelper opens the file lazily, so construction does no disk work; onCreate runs on
     * first open and onUpgrade only if DATABASE_VERSION is later raised above 1.
     */
    public ChatsDbHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once when the database file does not exist yet, inside a transaction the helper
     * manages; the seed row is written through the db passed in, because calling
     * getWritableDatabase from here would recurse into the helper and throw.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getUserChats reads positions 0 to 8 as _id, chat_with_id,
        // chat_type, chat_datetime, chat_message, chat_status, chat_message_type,
        // chat_message_time and chat_media_path, so new columns belong at the end.
        String CREATE_CHATS_TABLE = "CREATE TABLE " + TABLE_CHATS  +
                "(" +
                //chat
                KEY_ID + " INTEGER PRIMARY KEY, " +
                KEY_CHAT_WITH + " INTEGER, " +
                KEY_CHAT_TYPE + " TEXT, " +
                KEY_CHAT_DATETIME + " INTEGER," +
                KEY_CHAT_MESSAGE + " TEXT" + "," +
                KEY_CHAT_STATUS + " TEXT" + "," +
                KEY_CHAT_MESSAGE_TYPE + " INTEGER" + "," +
                KEY_CHAT_MESSAGE_TIME + " TEXT" + "," +
                KEY_CHAT_MESSAGE_MEDIA_PATH + " TEXT" + "," +
                KEY_CHAT_MESSAGE_CONV_TYPE + " TEXT" + "," +
                KEY_CHAT_MESSAGE_GROUP_ID + " INTEGER" + "," +
                KEY_CHAT_MESSAGE_EXTRA_ONE + " TEXT" +

                ");";
        db.execSQL(CREATE_CHATS_TABLE);

        // getContactInfo, getContactsInfo and getContacts read these columns by position (_id 0,
        // username 1, picture 2, about 3, name 4, imagepath 5, availability 6, color 7), so this
        // order must stay.
        String CREATE_USERS_TABLE = "CREATE TABLE " + TABLE_USERS +
                "("  +
                KEY_ID + " INTEGER PRIMARY KEY, " +
                KEY_USER_USERNAME + " TEXT, " +
                KEY_USER_PICTURE + " TEXT, " +
                KEY_USER_ABOUT + " TEXT" + "," +
                KEY_USER_NAME + " TEXT" + "," +
                KEY_USER_IMAGEPATH + " TEXT" + "," +
                KEY_USER_AVAILABILITY + " TEXT" + "," +
                KEY_USER_COLOR + " TEXT" +

                ");";
        db.execSQL(CREATE_USERS_TABLE);

        // getScreenshots reads columns by name, so order here is free.
        String CREATE_SCREENSHOT_TABLE = "CREATE TABLE " + TABLE_SCREENSHOTS +
                "("  +
                KEY_ID + " INTEGER PRIMARY KEY, " +
                KEY_SS_NAME + " TEXT, " +
                KEY_SS_PATH + " TEXT" + "," +
                KEY_SS_TIMESTAMP + " TEXT" +
                ");";
        db.execSQL(CREATE_SCREENSHOT_TABLE);

        // getAppProperties reads positions 0 to 3 as _id, app name, font name and font size.
        String CREATE_PROPERTIES_TABLE = "CREATE TABLE " + TABLE_APP_PROPERTIES  +
                "("  +
                KEY_ID + " INTEGER PRIMARY KEY, " +
                KEY_PROP_APP_NAME + " TEXT, " +
                KEY_PROP_FONT_NAME + " TEXT" + "," +
                KEY_PROP_FONT_SIZE + " INTEGER" + "," +
                KEY_PROP_FONT_EXTRA_ONE + " TEXT" +
                ");";
        db.execSQL(CREATE_PROPERTIES_TABLE);

        // prop_group_id is a plain INTEGER with no unique constraint; lookups by it take the first
        // match.
        String CREATE_GROUPS_TABLE = "CREATE TABLE " + TABLE_GROUP_PROPERTIES  +
                "("  +
                KEY_ID + " INTEGER PRIMARY KEY, " +
                KEY_PROP_GROUP_ID + " INTEGER, " +
                KEY_PROP_GROUP_NAME + " TEXT" + "," +
                KEY_PROP_GROUP_IMAGE + " TEXT" + "," +
                KEY_PROP_GROUP_EXTRA_ONE + " TEXT" + "," +
                KEY_PROP_GROUP_EXTRA_TWO + " TEXT" +
                ");";
        db.execSQL(CREATE_GROUPS_TABLE);

        // No unique constraint on the group_id and group_user_id pair, so duplicates are possible
        // if addGroupUsers is called twice.
        String CREATE_GROUP_USERS_TABLE = "CREATE TABLE " + TABLE_GROUP_USERS  +
                "("  +
                KEY_ID + " INTEGER PRIMARY KEY, " +
                KEY_GROUP_ID + " INTEGER, " +
                KEY_GROUP_USER_ID + " INTEGER" + "," +
                KEY_GROUP_USER_STILLMEMBER + " TEXT" + "," +
                KEY_GROUP_USER_DELETED + " TEXT" + "," +
                KEY_GROUP_USER_EXTRA_ONE + " TEXT" + "," +
                KEY_GROUP_USER_EXTRA_TWO + " TEXT" +
                ");";
        db.execSQL(CREATE_GROUP_USERS_TABLE);

        // Must follow the users table creation above, since it inserts into that table.
        insertDefaultProperties(db);
    }

    /**
     * oldVersion and newVersion are not compared, so any version jump wipes all stored chats,
     * users, groups and screenshots.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older tables if existed; onCreate makes every one of them again
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHATS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCREENSHOTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_APP_PROPERTIES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUP_PROPERTIES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUP_USERS);

        // Create tables again
        onCreate(db);
    }

    /**
     * Writes the users row with _id 0 for the app's own user; the id is set explicitly because an
     * unset INTEGER PRIMARY KEY on an empty table would get 1, and getGroupContactsSpecific looks
     * for _id 0.
     */
    public void insertDefaultProperties(SQLiteDatabase db){
        try {
            //me
            UsersModel user = new UsersModel(0,"", "Me", "Me","Awesome Wonders","","1", "#8BC34A");

            ContentValues values = new ContentValues();
            values.put(KEY_ID, 0);
            values.put(KEY_USER_USERNAME, user.getUsername());
            values.put(KEY_USER_PICTURE, user.getPicture());
            values.put(KEY_USER_ABOUT, user.getAbout());
            values.put(KEY_USER_NAME, user.getName());
            values.put(KEY_USER_IMAGEPATH, user.getImagePath());
            values.put(KEY_USER_AVAILABILITY, user.getAvailability());
            values.put(KEY_USER_COLOR, user.getUserColor());
            // SQLiteDatabase.insert returns -1 on a constraint failure instead of throwing, so a
            // repeated seed leaves the existing row and the catch does not run.
            db.insert(TABLE_USERS, null, values);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // Getting chat count
    public int getNumberOfHistory() {
        // Counts by loading every chats row into a cursor and taking getCount; an empty table
        // gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_CHATS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int sz = cursor.getCount();
        cursor.close();
        // return count
        return sz;
    }

    /**
     * _id is left to SQLite, and the screenshot's getUrl value is what lands in ss_path.
     */
    public void addScreenshot(Screenshot screenshot) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_SS_NAME, screenshot.getName());
        values.put(KEY_SS_PATH, screenshot.getUrl());
        values.put(KEY_SS_TIMESTAMP, screenshot.getTimeStamp());

        // Inserting Row
        db.insert(TABLE_SCREENSHOTS, null, values);
    }

    /**
     * Adds a new row on every call; getPropertiesCount lets a caller see whether a row already
     * exists before adding one.
     */
    public void addProperties(AppProperties prop) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_PROP_APP_NAME, prop.getAppName());
        values.put(KEY_PROP_FONT_NAME, prop.getFontName());
        values.put(KEY_PROP_FONT_SIZE, prop.getFontSize());

        // Inserting Row
        db.insert(TABLE_APP_PROPERTIES, null, values);
    }

    /**
     * Always starts a membership as active; it does not look for an existing row for the pair, so
     * a second call adds a second row.
     */
    public void addGroupUsers(GroupUsers groupUsers) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_GROUP_ID, groupUsers.getGroupID());
        values.put(KEY_GROUP_USER_ID, groupUsers.getGroupUserID());
        values.put(KEY_GROUP_USER_STILLMEMBER, "YES");
        values.put(KEY_GROUP_USER_DELETED, "NO");

        // Inserting Row
        db.insert(TABLE_GROUP_USERS, null, values);
    }

    /**
     * Applies a membership change for one group and user. User 0 is skipped entirely. With
     * getIsaMember() 0 the existing row is flagged removed; otherwise getGroupContact decides
     * between inserting a fresh active row and reactivating the old one. Example: group 5, user 3,
     * member flag 1 and no row yet inserts (5, 3, 'YES', 'NO'); a later call with flag 0 turns
     * that row into 'NO'/'YES'.
     */
    public void updateGroupUsers(GroupUsers groupUsers) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Keeps the seeded own user, _id 0, out of membership changes.
            if(groupUsers.getGroupUserID() != 0){
                if(groupUsers.getIsaMember() == 0){
                    // Setting assuming not a member
                    ContentValues values = new ContentValues();
                    values.put(KEY_GROUP_USER_STILLMEMBER, "NO");
                    values.put(KEY_GROUP_USER_DELETED, "YES");
                    // If no row matches, update changes nothing, so removing someone who was never
                    // added creates no row.
                    db.update(TABLE_GROUP_USERS, values,
                            KEY_GROUP_ID + "=" + groupUsers.getGroupID() + " and " + KEY_GROUP_USER_ID + "=" +
                                    groupUsers.getGroupUserID(), null);

                }else{ // is a member

                    //check if exists even as stillmember or not
                    ContactsModel contact = getGroupContact(groupUsers.getGroupID(), groupUsers.getGroupUserID());
                    // getGroupContact returns null when no group_users row joins a users row for
                    // this group and user. A new member starts active, as in addGroupUsers.
                    if (contact == null){
                        ContentValues values = new ContentValues();
                        values.put(KEY_GROUP_ID, groupUsers.getGroupID());
                        values.put(KEY_GROUP_USER_ID, groupUsers.getGroupUserID());
                        values.put(KEY_GROUP_USER_STILLMEMBER, "YES");
                        values.put(KEY_GROUP_USER_DELETED, "NO");
                        db.insert(TABLE_GROUP_USERS, null, values);
                    }else{
                        try {
                            ContentValues values = new ContentValues();
                            values.put(KEY_GROUP_USER_STILLMEMBER, "YES");
                            values.put(KEY_GROUP_USER_DELETED, "NO");
                            // Updates every row for the pair, so duplicate membership rows are
                            // reactivated together.
                            db.update(TABLE_GROUP_USERS, values,
                                    KEY_GROUP_ID + "=" + groupUsers.getGroupID() + " and " + KEY_GROUP_USER_ID + "=" +
                                            groupUsers.getGroupUserID(), null);

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Changes name and image of every group_properties row with this prop_group_id; an unknown id
     * updates nothing.
     */
    public void updateGroup(GroupProperties groupProps) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_PROP_GROUP_NAME, groupProps.getGroupName());
            values.put(KEY_PROP_GROUP_IMAGE, groupProps.getGroupImagePath());
            db.update(TABLE_GROUP_PROPERTIES, values,
                    KEY_PROP_GROUP_ID + "=" + groupProps.getGroupID(), null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * prop_group_id comes from the caller and is not checked for uniqueness; getGroup returns the
     * first row with a given id.
     */
    public void addGroup(GroupProperties prop) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_PROP_GROUP_ID, prop.getGroupID());
        values.put(KEY_PROP_GROUP_NAME, prop.getGroupName());
        values.put(KEY_PROP_GROUP_IMAGE, prop.getGroupImagePath());

        // Inserting Row
        db.insert(TABLE_GROUP_PROPERTIES, null, values);
    }

    /**
     * With no row in the table the update writes nothing and creates no row, so addProperties must
     * have run first.
     */
    public void updateAppName(AppProperties prop) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PROP_APP_NAME, prop.getAppName());

        //app_properties must have only 1 row
        db.update(TABLE_APP_PROPERTIES, values,
                null, null);
    }

    /**
     * screenshot_id is the _id that getScreenshots put into each Screenshot; an unknown id deletes
     * nothing.
     */
    public void deleteScreenshot(int screenshot_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.delete(TABLE_SCREENSHOTS, KEY_ID + "=" + screenshot_id,
                    null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the largest chats _id. On an empty table MAX yields one row holding NULL, which
     * Android's cursor reads as 0.
     */
    public int getHighestID() {
        String countQuery = "SELECT MAX(_id) FROM " + TABLE_CHATS;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int id = cursor.getInt(0);
        cursor.close();

        return id;
    }

    // Adding new chat
    public void addChat(MessageModel chat) {
        // _id is left to SQLite, so later inserts get larger ids; getGroupedUserMessages relies on
        // the highest _id being the latest inserted message.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_CHAT_WITH, chat.getChatWithID());
        // chat_type takes the message type while chat_message_type below takes the direction.
        values.put(KEY_CHAT_TYPE, chat.getChatMessageType());
        values.put(KEY_CHAT_DATETIME, chat.getChatDateTime());
        values.put(KEY_CHAT_MESSAGE, chat.getMessage());
        values.put(KEY_CHAT_STATUS, chat.getChatStatus());
        values.put(KEY_CHAT_MESSAGE_TYPE, chat.getChatMessageDirection());
        values.put(KEY_CHAT_MESSAGE_TIME, chat.getChatTime());
        values.put(KEY_CHAT_MESSAGE_MEDIA_PATH, chat.getChatMediaPath());
        values.put(KEY_CHAT_MESSAGE_CONV_TYPE, chat.getChatConvType());
        values.put(KEY_CHAT_MESSAGE_GROUP_ID, chat.getChatGroupID());

        // Inserting Row
        db.insert(TABLE_CHATS, null, values);
    }

    // Adding new user
    public void addUser(UsersModel user) {
        // _id is left to SQLite: with only the seeded row 0 present, the first added user gets 1,
        // the next 2, and so on.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_USER_USERNAME, user.getUsername());
        values.put(KEY_USER_PICTURE, user.getPicture());
        values.put(KEY_USER_ABOUT, user.getAbout());
        values.put(KEY_USER_NAME, user.getName());
        values.put(KEY_USER_IMAGEPATH, user.getImagePath());
        values.put(KEY_USER_AVAILABILITY, user.getAvailability());
        values.put(KEY_USER_COLOR, user.getUserColor());

        // Inserting Row
        db.insert(TABLE_USERS, null, values);
    }

    // Updating existing chat
    public void updateChat(MessageModel chat, int chat_id) {
        // Changes only date, text, status, direction and display time; chat partner, chat_type,
        // media path, conversation type and group id keep their values. An unknown chat_id updates
        // nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            values.put(KEY_CHAT_DATETIME, chat.getChatDateTime());
            values.put(KEY_CHAT_MESSAGE, chat.getMessage());
            values.put(KEY_CHAT_STATUS, chat.getChatStatus());
            values.put(KEY_CHAT_MESSAGE_TYPE, chat.getChatMessageDirection());
            values.put(KEY_CHAT_MESSAGE_TIME, chat.getChatTime());

            db.update(TABLE_CHATS, values, KEY_ID + "=" + chat_id,
                  null);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // Updating existing user
    public void updateUser(UsersModel user, int user_id) {
        // Writes every user column except user_color; an unknown user_id updates nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            values.put(KEY_USER_USERNAME, user.getUsername());
            values.put(KEY_USER_PICTURE, user.getPicture());
            values.put(KEY_USER_ABOUT, user.getAbout());
            values.put(KEY_USER_NAME, user.getName());
            values.put(KEY_USER_IMAGEPATH, user.getImagePath());
            values.put(KEY_USER_AVAILABILITY, user.getAvailability());

            db.update(TABLE_USERS, values, KEY_ID + "=" + user_id,
                    null);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // Updating existing user about
    public void updateUserStatus(String user_id, String about) {
        // Parsed before the try, so a non-numeric user_id throws NumberFormatException to the
        // caller instead of being printed.
        int id = Integer.parseInt(user_id);
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            values.put(KEY_USER_ABOUT, about);

            db.update(TABLE_USERS, values, KEY_ID + "=" + id,
                    null);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    // Delete Contact by id
    public void deleteChat(int chat_id) {
        // Deletes one message by _id; an unknown id deletes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.delete(TABLE_CHATS, KEY_ID + "=" + chat_id,
                    null);

       }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // Delete User Chat
    public void deleteUserChat(int userID) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Removes only the one-to-one ('NORMAL') rows, so what this user wrote in groups
            // stays. The users row and group_users rows stay.
            db.delete(TABLE_CHATS, KEY_CHAT_WITH + "=" + userID + " AND " + KEY_CHAT_MESSAGE_CONV_TYPE + " = ?",
                    new String[]{"NORMAL"});

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // Delete Group Chat
    public void deleteGroupChat(int groupID) {
        // Removes a group in three steps: memberships, then messages tagged with the group id,
        // then the group row. They run as separate statements, so if one throws, the earlier
        // deletes stay done and the exception is only printed.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.delete(TABLE_GROUP_USERS, KEY_GROUP_ID + "=" + groupID,
                    null);

            db.delete(TABLE_CHATS, KEY_CHAT_MESSAGE_GROUP_ID + "=" + groupID,
                    null);

            db.delete(TABLE_GROUP_PROPERTIES, KEY_PROP_GROUP_ID + "=" + groupID,
                    null);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // Getting single app properties
    public AppProperties getAppProperties() {

        // Reads only the first row, by position, and returns null when the table is empty.
        String selectQuery = "SELECT * FROM " + TABLE_APP_PROPERTIES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty result; the cursor is then closed and null returned.
        if (cursor != null && cursor.moveToFirst()){
            AppProperties properties = new AppProperties(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), cursor.getString(2),
                    Integer.parseInt(cursor.getString(3)));
            cursor.close();

            // return properties
            return properties;
        }
        cursor.close();

        return null;
    }

    // Getting single chat
    public MessageModel getChats(int id) {

        // Fetches one message by _id, mixing positional reads for the first three columns with
        // named reads for the rest; returns null when no row matches.
        String selectQuery = "SELECT * FROM " + TABLE_CHATS + " WHERE " + KEY_ID + "=" + id;
                SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()){
            MessageModel chat = new MessageModel(Integer.parseInt(cursor.getString(0)),
                    Integer.parseInt(cursor.getString(1)),
                    cursor.getInt(2),
                    Long.parseLong(cursor.getString(cursor.getColumnIndex(KEY_CHAT_DATETIME))),
                    cursor.getString(cursor.getColumnIndex(KEY_CHAT_MESSAGE)),
                    cursor.getString(cursor.getColumnIndex(KEY_CHAT_STATUS)),
                    cursor.getInt(cursor.getColumnIndex(KEY_CHAT_MESSAGE_TYPE)),
                    cursor.getString(cursor.getColumnIndex(KEY_CHAT_MESSAGE_TIME)),
                    cursor.getString(cursor.getColumnIndex(KEY_CHAT_MESSAGE_MEDIA_PATH)),
                    cursor.getString(cursor.getColumnIndex(KEY_CHAT_MESSAGE_CONV_TYPE)),
                    cursor.getInt(cursor.getColumnIndex(KEY_CHAT_MESSAGE_GROUP_ID)));
            cursor.close();
            // return chat
            return chat;
        }
        cursor.close();

        return null;
    }

    // Getting single user
    public UsersModel getUser(int id) {

        // Returns null when no users row has this _id; user_color is not read here and an empty
        // string is passed in its place.
        String selectQuery = "SELECT * FROM " + TABLE_USERS + " WHERE " + KEY_ID + "=" + id;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        UsersModel contact = null;

        if (cursor != null && cursor.moveToFirst()){
            contact = new UsersModel(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))),
                    cursor.getString(cursor.getColumnIndex(KEY_ID)),
                    cursor.getString(cursor.getColumnIndex(KEY_USER_USERNAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_USER_ABOUT)),
                    cursor.getString(cursor.getColumnIndex(KEY_USER_IMAGEPATH)),
                    cursor.getString(cursor.getColumnIndex(KEY_USER_AVAILABILITY)),
                    "");
        }
        cursor.close();

        // return contact
        return contact;
    }

    // Getting single group
    public GroupProperties getGroup(int id) {
        // Looks up by prop_group_id, not by _id, and returns the first matching row or null.
        String selectQuery = "SELECT * FROM " + TABLE_GROUP_PROPERTIES + " WHERE " + KEY_PROP_GROUP_ID + "=" + id;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        GroupProperties group = null;

        if (cursor != null && cursor.moveToFirst()){
            group = new GroupProperties(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))),
                    Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PROP_GROUP_ID))),
                    cursor.getString(cursor.getColumnIndex(KEY_PROP_GROUP_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_PROP_GROUP_IMAGE)));
        }
        cursor.close();

        // return group
        return group;
    }

    /**
     * Same lookup as getUser but reads all eight columns by position, colour included, so it
     * depends on the users column order in onCreate.
     */
    public UsersModel getContactInfo(int id) {
        String selectQuery = "SELECT * FROM " + TABLE_USERS + " WHERE " + KEY_ID + "=" + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()){
            UsersModel contact = new UsersModel(Integer.parseInt(cursor.getString(0)), cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3), cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getString(7));
            cursor.close();
            // return contact
            return contact;
        }
        cursor.close();

        return null;
    }

    /**
     * Returns user_name of each active member joined with commas and no spaces, for example
     * "Ann,Bo"; null, not an empty string, when the group has no 'YES' member. No ORDER BY, so the
     * name order is whatever SQLite returns.
     */
    public String getGroupUsersFirstNames(int groupID) {

        String selectQuery = "select us.user_name from group_users gu, users us  where  gu.group_user_id = us._id  and gu.group_id = " + groupID
                + " and gu." + KEY_GROUP_USER_STILLMEMBER + " = ?";
        List<String> contacts = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"YES"});

        if (cursor != null && cursor.moveToFirst()){
            do {
                contacts.add( cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();


        // return comma separated names
        return contacts.size() >0 ? TextUtils.join(",", contacts): null;
    }

    // Getting single user me info
    public ContactsModel getContactsInfo() {
        // Takes the first users row with no ORDER BY, so which row comes first is left to SQLite;
        // positions 5, 4 and 3 are imagepath, name and about.
        String selectQuery = "SELECT * FROM " + TABLE_USERS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()){
            ContactsModel contact = new ContactsModel(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(5),
                    cursor.getString(4),
                    cursor.getString(3), "MOBILE");
            cursor.close();
            // return contact
            return contact;
        }
        cursor.close();

        return null;
    }



    // Deleting chat history
    public void deleteHistory(){
        // Empties chats only; users, groups and memberships stay. The database is closed
        // afterwards, and the next getWritableDatabase call in any method reopens it.
        String deleteQuery = "DELETE FROM " + TABLE_CHATS;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(deleteQuery);
        db.close();
    }

    // Getting chat history
    public List<MessageModel> getUserChats(int chat_with) {
        // Returns one-to-one messages with this user, oldest chat_datetime first; an empty list,
        // never null, when there are none.
        List<MessageModel> chats = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_CHATS + " WHERE " + KEY_CHAT_WITH + "=" + chat_with +
                " AND " + KEY_CHAT_MESSAGE_CONV_TYPE + " = 'NORMAL' ORDER BY " +
                KEY_CHAT_DATETIME + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()){
            do {
                MessageModel chat = new MessageModel(Integer.parseInt(cursor.getString(0)),
                        cursor.getInt(1),
                        cursor.getInt(2),
                        Long.parseLong(cursor.getString(3)),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getInt(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(cursor.getColumnIndex(KEY_CHAT_MESSAGE_CONV_TYPE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CHAT_MESSAGE_GROUP_ID)));
                chats.add(chat);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return chat list
        return chats;
    }

    // Getting group chat history
    public List<MessageModel> getGroupChats(int group) {
        List<MessageModel> chats = new ArrayList<>();
        // Inner join with users, so a message whose chat_with_id has no users row is left out;
        // each row also carries the writer's username and color for display.
        String selectQuery = "select ch._id, ch.chat_with_id, ch.chat_type, ch.chat_datetime, ch.chat_message, ch.chat_status, ch.chat_message_type, " +
                "ch.chat_message_time, ch.chat_media_path, ch.chat_conv_type, ch.chat_group_id, u.user_username, u.user_color " +
                "FROM chats ch, " + TABLE_USERS + " u WHERE ch.chat_with_id = u._id AND "+
                "ch.chat_conv_type ='GROUP' AND " +
                "chat_group_id=" +  group + " ORDER BY chat_datetime ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()){
            do {
                MessageModel chat = new MessageModel(Integer.parseInt(cursor.getString(0)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CHAT_WITH)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CHAT_TYPE)),
                        Long.parseLong(cursor.getString(cursor.getColumnIndex(KEY_CHAT_DATETIME))),
                        cursor.getString(cursor.getColumnIndex(KEY_CHAT_MESSAGE)),
                        cursor.getString(cursor.getColumnIndex(KEY_CHAT_STATUS)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CHAT_MESSAGE_TYPE)),
                        cursor.getString(cursor.getColumnIndex(KEY_CHAT_MESSAGE_TIME)),
                        cursor.getString(cursor.getColumnIndex(KEY_CHAT_MESSAGE_MEDIA_PATH)),
                        cursor.getString(cursor.getColumnIndex(KEY_CHAT_MESSAGE_CONV_TYPE)),
                        cursor.getInt(cursor.getColumnIndex(KEY_CHAT_MESSAGE_GROUP_ID)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_USERNAME)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_COLOR)));
                chats.add(chat);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return chat list
        return chats;
    }

    // Getting all users
    public List<UsersModel> getUsers() {
        // Returns every users row, the own user _id 0 included, with all eight fields read by
        // name.
        List<UsersModel> contacts = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_USERS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()){
            do {
                UsersModel contact = new UsersModel(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))),
                        cursor.getString(cursor.getColumnIndex(KEY_ID)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_USERNAME)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_ABOUT)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_IMAGEPATH)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_AVAILABILITY)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_COLOR)));
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return user list
        return contacts;
    }

    // Getting users with their membership in the group
    public List<ContactsModel> getGroupContacts(int groupID) {
        // Lists every user with a flag telling whether they are active in this group. It runs
        // getGroupContact once per user, so 10 users cost 11 queries.
        List<ContactsModel> contacts = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_USERS;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()){
            do {
                boolean isActiveMember = false;
                int userID = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                ContactsModel model = getGroupContact(groupID, userID);
                if (model != null){
                    // Active only when a membership row exists for this exact user and its flag is
                    // 'YES'; a row flagged 'NO' gives false.
                    isActiveMember = model.getId() == userID && model.isActiveMember();
                }

                ContactsModel contact = new ContactsModel(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_IMAGEPATH)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)),
                        cursor.getString(cursor.getColumnIndex(KEY_USER_ABOUT)), "MOBILE", isActiveMember ? 1 : 0, isActiveMember);
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contacts;
    }

    /**
     * Returns the user joined with their membership row for this group whatever its flag, or null
     * when either the membership row or the users row is missing. updateGroupUsers uses that null
     * to choose between insert and update.
     */
    public ContactsModel getGroupContact(int groupID, int userID) {
        String selectQuery = "SELECT  TU." + KEY_ID + ", TU." + KEY_USER_IMAGEPATH + ", " + "TU." + KEY_USER_NAME + ", " +
                "TU." + KEY_USER_ABOUT + ", TGU." + KEY_GROUP_USER_STILLMEMBER + " " +
                "FROM " + TABLE_GROUP_USERS + " TGU, " + TABLE_USERS + " TU  WHERE " + "TGU." + KEY_GROUP_USER_ID +
                "= TU." + KEY_ID + " AND " + "TGU." + KEY_GROUP_ID + "=" + groupID + " AND TGU." + KEY_GROUP_USER_ID + "=" + userID +
                " ORDER BY  TU." + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        ContactsModel contact = null;
        if (cursor != null && cursor.moveToFirst()) {
            contact = new ContactsModel(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))),
                    cursor.getString(cursor.getColumnIndex(KEY_USER_IMAGEPATH)),
                    cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_USER_ABOUT)), "MOBILE",
                    cursor.getString(cursor.getColumnIndex(KEY_GROUP_USER_STILLMEMBER)).equals("YES") ? 1 : 0,
                    cursor.getString(cursor.getColumnIndex(KEY_GROUP_USER_STILLMEMBER)).equals("YES"));

        }
        cursor.close();
        return contact;
    }

    /**
     * Like getGroupContact but returns a contact only while the row is flagged active and not
     * deleted, and without membership fields.
     */
    public ContactsModel getGroupContactActive(int groupID, int userID) {
        String selectQuery = "SELECT  TU." + KEY_ID + ", TU." + KEY_USER_IMAGEPATH + ", " + "TU." + KEY_USER_NAME + ", " +
                "TU." + KEY_USER_ABOUT + ", " +
                "TGU." + KEY_GROUP_USER_STILLMEMBER + " " +
                "FROM " + TABLE_GROUP_USERS + " TGU, " + TABLE_USERS + " TU  WHERE " + "TGU." + KEY_GROUP_USER_ID +
                "= TU." + KEY_ID + " AND " + "TGU." + KEY_GROUP_ID + "=" + groupID + " AND TU." + KEY_ID + "=" + userID  +
                " AND TGU." + KEY_GROUP_USER_STILLMEMBER + "=? AND TGU." + KEY_GROUP_USER_DELETED + "=?  ORDER BY  TU." + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        // An active member's row is flagged 'YES'/'NO', as addGroupUsers writes it.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"YES", "NO"});

        ContactsModel contact = null;
        if (cursor != null && cursor.moveToFirst()) {
            contact = new ContactsModel(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))),
                    cursor.getString(cursor.getColumnIndex(KEY_USER_IMAGEPATH)),
                    cursor.getString(cursor.getColumnIndex(KEY_USER_NAME)),
                    cursor.getString(cursor.getColumnIndex(KEY_USER_ABOUT)), "MOBILE");
        }
        cursor.close();

        return contact;
    }

    // Getting all contacts
    public List<ContactsModel> getContacts() {
        // Every user comes back with membership 0 and false, since no group is consulted.
        List<ContactsModel> contacts = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_USERS ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()){
            do {
                ContactsModel contact = new ContactsModel(Integer.parseInt(cursor.getString(0)),
                        cursor.getString(5),
                        cursor.getString(4),
                        cursor.getString(3), "MOBILE", 0,false);
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return contact list
        return contacts;
    }

    // Getting user messages
    public List<UserMessages> getGroupedUserMessages() {
        List<UserMessages> messages = new ArrayList<>();
        // Builds one inbox row per conversation from three UNIONed parts. The first takes, for
        // each user, the 'NORMAL' chats row with the highest _id whose chat_with_id is that user,
        // so what the user wrote in groups does not hide the one-to-one chat. Newest is decided
        // by _id, not by chat_datetime, so an older-dated message inserted later still wins. The
        // second gives each group its highest-_id message by chat_group_id, and puts the group's
        // prop_group_id, name and image in the user id, name and image columns. The third lists
        // groups with no message yet. Its message columns are null, but the conversation type is
        // fixed to 'GROUP' and the group id comes from the group row, so neither is null; its null
        // chat_type is read as a text row, so it claims no photo. UNION drops exact duplicate
        // rows. Column 0 holds either a user _id or a group id, so the two can coincide; column 7
        // tells them apart.
        String selectQuery = "SELECT   TU." + KEY_ID + ", TU." + KEY_USER_NAME + ", TU." + KEY_USER_IMAGEPATH +
                ", TC." + KEY_CHAT_MESSAGE + ", TC." + KEY_CHAT_MESSAGE_TYPE + ", TC." + KEY_CHAT_MESSAGE_TIME +
                ", TC." + KEY_CHAT_STATUS + ", TC." + KEY_CHAT_MESSAGE_CONV_TYPE + ", TC." + KEY_CHAT_MESSAGE_GROUP_ID +
                ", TC." + KEY_CHAT_TYPE +

                " FROM " + TABLE_CHATS + " TC, " + TABLE_USERS + " TU  WHERE TC."
                + KEY_CHAT_WITH + "= TU." + KEY_ID

                + " AND  TC." + KEY_ID + "= (SELECT MAX(_id) FROM " + TABLE_CHATS + " TC2 WHERE TC2."
                + KEY_CHAT_WITH + "=TU." + KEY_ID + " AND TC2." + KEY_CHAT_MESSAGE_CONV_TYPE + " = ?) AND " +
                KEY_CHAT_MESSAGE_CONV_TYPE + " = 'NORMAL'" +


                " UNION  SELECT gp.prop_group_id as " + KEY_ID + ", gp.prop_group_name as " + KEY_USER_NAME + ", gp.prop_group_image as " + KEY_USER_IMAGEPATH +
                ", ch." + KEY_CHAT_MESSAGE + ",  ch." + KEY_CHAT_MESSAGE_TYPE + ", ch." + KEY_CHAT_MESSAGE_TIME +
                ", ch." + KEY_CHAT_STATUS + ", ch." + KEY_CHAT_MESSAGE_CONV_TYPE + ", ch." + KEY_CHAT_MESSAGE_GROUP_ID +
                        ", ch." + KEY_CHAT_TYPE +

                " from " + TABLE_GROUP_PROPERTIES + " gp " +
                " LEFT OUTER JOIN " + TABLE_CHATS + " ch" +
                " on " + " gp.prop_group_id = ch." + KEY_CHAT_MESSAGE_GROUP_ID +
                " where ch._id= (SELECT MAX(_id) FROM " + TABLE_CHATS + " ch2 WHERE ch2." + KEY_CHAT_MESSAGE_GROUP_ID + "=gp.prop_group_id)" +

        " UNION  SELECT gp.prop_group_id as " + KEY_ID + ", gp.prop_group_name as " + KEY_USER_NAME + ", gp.prop_group_image as " + KEY_USER_IMAGEPATH +
                ", ch." + KEY_CHAT_MESSAGE + ",  ch." + KEY_CHAT_MESSAGE_TYPE + ", ch." + KEY_CHAT_MESSAGE_TIME +
                ", ch." + KEY_CHAT_STATUS + ", 'GROUP', gp." + KEY_PROP_GROUP_ID +
                        ", ch." + KEY_CHAT_TYPE +

                " from " + TABLE_GROUP_PROPERTIES + " gp " +
                " LEFT OUTER JOIN " + TABLE_CHATS + " ch" +
                " on " + " gp.prop_group_id = ch." + KEY_CHAT_MESSAGE_GROUP_ID +
                " where ch." + KEY_CHAT_MESSAGE_GROUP_ID + " is null"
                ;

        // Any exception is printed and whatever rows were added before it are returned, so an
        // empty list can mean an error as well as no conversations.
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // The single argument binds the one placeholder in the first part; the other 'NORMAL'
            // and 'GROUP' values are literals inside the SQL.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{"NORMAL"});

            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Arguments follow the UserMessages constructor order, so column 8 (group id)
                    // is passed before 6 (status) and 7 (conversation type); a value that
                    // Integer.parseInt rejects ends the loop through the catch.
                    UserMessages userMessages = new UserMessages(Integer.parseInt(cursor.getString(0)),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            Integer.parseInt(cursor.getString(8)),
                            cursor.getString(6),
                            cursor.getString(7), cursor.isNull(9) ? 1 : cursor.getInt(9));
                    // Adding user to list
                    messages.add(userMessages);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }


        // return message list
        return messages;
    }

    // Getting group users plus the user with id 0
    public List<ContactsModel> getGroupContactsSpecific(int groupID) {
        // Returns every user with a membership row in the group, whatever its flags, plus user _id
        // 0. UNION drops identical rows and the ORDER BY sorts the whole union, so members 3 and 7
        // in group 5 give ids 0, 3, 7, each once.
        List<ContactsModel> contacts = new ArrayList<>();
        String selectQuery = "SELECT  TU." + KEY_ID + ", TU." + KEY_USER_IMAGEPATH + ", " +
                "TU." + KEY_USER_NAME + ", " +
                "TU." + KEY_USER_ABOUT + " " +
                "FROM " + TABLE_GROUP_USERS + " TGU, " + TABLE_USERS + " TU  WHERE " +
                "TGU." + KEY_GROUP_USER_ID + "= TU." + KEY_ID + " AND " + "TGU." + KEY_GROUP_ID + "=" + groupID +


                " UNION  SELECT  TU." + KEY_ID + ", TU." + KEY_USER_IMAGEPATH + ", " +
                "TU." + KEY_USER_NAME + ", " +
                "TU." + KEY_USER_ABOUT + " " +
                "FROM " + TABLE_USERS + " TU  WHERE " + "TU." + KEY_ID + "= 0" + " ORDER BY  TU." + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ContactsModel contact = new ContactsModel(cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3), "MOBILE");
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        if (cursor != null){
            cursor.close();
        }



        // return contact list
        return contacts;
    }

    // Getting active group users
    public List<ContactsModel> getGroupContactsActive (int groupID) {
        // Filters on group_user_stillmember only, ordered by ascending user id; removed members
        // are left out.
        List<ContactsModel> contacts = new ArrayList<>();
        String selectQuery = "SELECT  TU." + KEY_ID + ", TU." + KEY_USER_IMAGEPATH + ", " +
                "TU." + KEY_USER_NAME + ", " +
                "TU." + KEY_USER_ABOUT + " " +
                "FROM " + TABLE_GROUP_USERS + " TGU, " + TABLE_USERS + " TU  WHERE " +
                "TGU." + KEY_GROUP_USER_ID + "= TU." + KEY_ID + " AND " + "TGU." + KEY_GROUP_ID + "=" + groupID +
                " AND TGU." + KEY_GROUP_USER_STILLMEMBER + " = 'YES' "  + " ORDER BY  TU." + KEY_ID + " ASC";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ContactsModel contact = new ContactsModel(cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3), "MOBILE");
                contacts.add(contact);
            } while (cursor.moveToNext());
        }
        if (cursor != null){
            cursor.close();
        }



        // return contact list
        return contacts;
    }

    /**
     * Returns all screenshots with no ORDER BY, so list order is whatever SQLite returns; an empty
     * table gives an empty list.
     */
    public ArrayList<Screenshot> getScreenshots(){
        ArrayList<Screenshot> mScreenshots = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_SCREENSHOTS;

        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()) {
            do {
                Screenshot screenshot = new Screenshot(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))),
                        cursor.getString(cursor.getColumnIndex(KEY_SS_NAME)),
                        cursor.getString(cursor.getColumnIndex(KEY_SS_PATH)),
                        cursor.getString(cursor.getColumnIndex(KEY_SS_TIMESTAMP)));

                mScreenshots.add(screenshot);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mScreenshots;

    }
    // Getting All Properties Count
    public int getPropertiesCount() {
        // Counts rows by loading them all; 0 means addProperties has not run yet and updateAppName
        // would have nothing to change.
        String countQuery = "SELECT  * FROM " + TABLE_APP_PROPERTIES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int sz = cursor.getCount();
        cursor.close();
        // return count
        return sz;
    }


    // Getting All Group Users
    public int getGroupCount() {
        // Counts membership rows, not groups, and includes removed ones: one group with 3 members,
        // one of them removed, counts 3.
        String countQuery = "SELECT  * FROM " + TABLE_GROUP_USERS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int sz = cursor.getCount();
        cursor.close();
        // return count
        return sz;
    }
}
