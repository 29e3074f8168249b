/*
 * Fills the chats list. Each row shows a contact or group name, last time, unread count, avatar,
 * delivery status and last message, and opens other screens when tapped. onBindViewHolder sets
 * every view from the UserMessages at that position. It attaches click listeners that start
 * ProfilePreviewActivity, MessagingActivity or GroupMessagingActivity. A long press on the row,
 * its chat area or its picture stores the row's adapter position, which getPosition then returns.
 * onCreateContextMenu supplies that press's menu, holding one delete entry, and every row uses the
 * single ContentViewHolder type.
 */
package com.cyvalia.fakechats.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.activities.GroupMessagingActivity;
import com.cyvalia.fakechats.activities.MessagingActivity;
import com.cyvalia.fakechats.activities.ProfilePreviewActivity;
import com.cyvalia.fakechats.models.UserMessages;
import com.cyvalia.fakechats.utils.AppHelper;

import java.io.File;
import java.util.List;

/**
 * Adapter for {@link RecyclerView} to show users chats
 */
public class ChatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnCreateContextMenuListener, View.OnClickListener {

    private List<UserMessages> mChatsModel;
    private Activity mActivity;
    /**
     * Adapter position of the row last long-pressed. It is set by the long-click listener made in
     * onBindViewHolder and is 0 until then.
     */
    private int position;
    Intent mIntent;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public ChatsAdapter(Activity activity, List<UserMessages> chatsModel) {
        this.mChatsModel = chatsModel;
        this.mActivity = activity;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Listeners are cleared when a holder is recycled, and onBindViewHolder sets the
        // long-click listeners again on its next bind.
        holder.itemView.setOnLongClickListener(null);
        holder.itemView.setOnTouchListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chats_item, parent, false);
        return new ContentViewHolder(itemView);
    }

    private UserMessages getItem(int position) {
        return mChatsModel.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rhHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ContentViewHolder.
        final ContentViewHolder holder = (ContentViewHolder) rhHolder;
        final UserMessages item = getItem(position);

        int secondaryTextColor = mActivity.getResources().getColor(R.color.secondary_text);
        int accentColor = mActivity.getResources().getColor(R.color.colorAccent);

        holder.username.setText(item.getUsername());
        holder.date.setText(item.getLastChatTime());

        // getNewCount must be non-null. An empty string hides the badge and greys the time. Any
        // other value, such as "3", is shown as badge text and turns the time to the accent
        // colour.
        if(!item.getNewCount().equals("")) {
            holder.count.setText(item.getNewCount());
            holder.count.setVisibility(View.VISIBLE);
            holder.date.setTextColor(accentColor);
        }else {
            holder.count.setVisibility(View.GONE);
            holder.date.setTextColor(secondaryTextColor);
        }

        // A contact saved without a picture has the path "", which counts as no picture.
        final String imagePath = TextUtils.isEmpty(item.getUserImagePath()) ? null : item.getUserImagePath();
        // Both a null or empty path and a path whose file is gone get the placeholder. The picture
        // click below tests only for null.
        if(imagePath == null || !new File(imagePath).exists()){
            holder.picture.setImageResource(R.drawable.image_holder_ur_circle);
        }else {
            File file = new File(imagePath);
            Bitmap avi = BitmapFactory.decodeFile(file.getAbsolutePath());
            holder.picture.setImageBitmap(avi);
        }

        // Status when chat message direction is "1"
        if(item.getChatMessageDirection() != null && item.getChatMessageDirection().equals("1")) {
            holder.chatStatus.setVisibility(View.VISIBLE);
            TypedArray statusImages = mActivity.getResources().obtainTypedArray(R.array.status_images_array);
            // getChatStatus is parsed as an integer index into status_images_array, so "2" picks
            // the third entry and a non-numeric string throws NumberFormatException. 3 is the
            // value returned as the resource id if that slot is undefined.
            holder.chatStatus.setImageResource(statusImages.getResourceId(Integer.parseInt(item.getChatStatus()), 3));
            // The TypedArray is recycled right after use, so it is obtained afresh on each bind.
            statusImages.recycle();
        }else {
            holder.chatStatus.setVisibility(View.GONE);
        }

        // Media Icon
        if(item.getChatType() == 0) {
            // Type 0 shows the photo label with the media icon and type 1 shows the message text.
            // Any other type leaves both views as the previous binding of this recycled row left
            // them.
            holder.mediaIcon.setVisibility(View.VISIBLE);
            holder.message.setText(mActivity.getResources().getString(R.string.photo));
        }else if(item.getChatType() == 1) {
            holder.message.setText(item.getMessage());
            holder.mediaIcon.setVisibility(View.GONE);
        }

        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imagePath is null for both a null and an empty stored path, so either case shows
                // a toast instead of opening the preview.
                if(imagePath == null){
                    Toast.makeText(mActivity,
                            "Cannot load image preview.", Toast.LENGTH_SHORT).show();
                }else {
                    File file = new File(imagePath);
                    Intent intent = new Intent(mActivity, ProfilePreviewActivity.class);
                    intent.putExtra("avi_path",file.getAbsolutePath());
                    intent.putExtra("user_name", item.getUsername());
                    mActivity.startActivity(intent);
                }
            }
        });

        // Starting a chat
        holder.chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int userID = item.getUserID();
                int groupID = item.getGroupID();
                // getChatConversationType must be non-null. "NORMAL" opens the one-to-one screen
                // with the user id; any other value opens the group screen with the group id.
                if(item.getChatConversationType().equals("NORMAL")){
                    Intent intent = new Intent(mActivity, MessagingActivity.class);
                    intent.putExtra("chat_with_id", userID);
                    mActivity.startActivity(intent);
                }else {
                    Intent intent = new Intent(mActivity, GroupMessagingActivity.class);
                    intent.putExtra("group_id", groupID);
                    mActivity.startActivity(intent);
                }
            }
        });

        View.OnLongClickListener recordPosition = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The position is read at press time rather than taken from the bound position, so
                // it stays correct if rows moved after binding.
                setPosition(holder.getAdapterPosition());
                // Returning false leaves the press unhandled, so it goes on to open the context
                // menu registered on the row view.
                return false;
            }
        };
        // The chat area and the picture take the touch, so they answer a long press too.
        holder.itemView.setOnLongClickListener(recordPosition);
        holder.chat.setOnLongClickListener(recordPosition);
        holder.picture.setOnLongClickListener(recordPosition);
    }


    @Override
    public int getItemCount() {
        return mChatsModel.size();

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Adds a single delete entry with group 0 and order 0; the row it refers to is the one
        // stored in position by the long press.
        menu.add(0, R.id.context_delete, 0, R.string.context_delete);
    }

    @Override
    public void onClick(View view) {
        ContentViewHolder holder = (ContentViewHolder) view.getTag();
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_ITEM, so onCreateViewHolder can ignore viewType.
        return TYPE_ITEM;
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {

        ImageView picture, chatStatus, mediaIcon;
        TextView username, date, message, count;
        LinearLayout chat;

        ContentViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.picture);
            username = (TextView) itemView.findViewById(R.id.username);
            date = (TextView) itemView.findViewById(R.id.date);
            message = (TextView) itemView.findViewById(R.id.message);
            count = (TextView) itemView.findViewById(R.id.newMessage);
            chat = (LinearLayout) itemView.findViewById(R.id.chat);
            chatStatus = (ImageView) itemView.findViewById(R.id.status_messages);
            mediaIcon = (ImageView) itemView.findViewById(R.id.media_icon);

            // The typeface AppHelper returns for this name is applied once per holder, not on
            // every bind.
            message.setTypeface(AppHelper.setTypeFace(mActivity, "Futura"));
            username.setTypeface(AppHelper.setTypeFace(mActivity, "Futura"));
            date.setTypeface(AppHelper.setTypeFace(mActivity, "Futura"));
            count.setTypeface(AppHelper.setTypeFace(mActivity, "Futura"));

            // Registering the adapter as the row's context-menu listener is what makes
            // onCreateContextMenu run after a long press.
            itemView.setOnCreateContextMenuListener(ChatsAdapter.this);
        }
    }


}
