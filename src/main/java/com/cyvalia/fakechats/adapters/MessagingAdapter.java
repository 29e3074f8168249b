/*
 * Renders a chat transcript in a RecyclerView, mixing text bubbles, picture bubbles and date
 * header rows. getItemViewType turns each message's stored type and direction into one of five
 * view types, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * While binding, it looks at the previous message's direction so that consecutive bubbles from the
 * same side are styled as a run. Touch and long-press listeners store the touched row in the
 * position field, and every text and picture row uses the adapter as its context-menu listener, so
 * code handling the delete or edit items can call getPosition to learn which message was pressed.
 * setMessages swaps the list and rebinds every row.
 */
package com.cyvalia.fakechats.adapters;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.helpers.Density;
import com.cyvalia.fakechats.helpers.Main;
import com.cyvalia.fakechats.models.MessageModel;
import com.cyvalia.fakechats.utils.AppHelper;
import com.cyvalia.fakechats.utils.ImageUtil;
import com.cyvalia.fakechats.widgets.FontsView;

import java.io.File;
import java.util.Date;
import java.util.List;

public class MessagingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnCreateContextMenuListener, View.OnClickListener {
    /**
     * View-type ids returned by getItemViewType. The stored message type reuses two of these
     * values with other meanings: 1 marks any text message and 0 marks any picture message,
     * whatever the direction.
     */
    public static final int normalMessageOutgoing = 0;
    public static final int normalMessageIncoming = 1;
    public static final int mediaMessageOutgoing = 2;
    public static final int mediaMessageIncoming = 3;

    /**
     * Used both as the stored message type and as the view type of a date header row. The large
     * value keeps it apart from the view types 0 to 3.
     */
    public static final int groupMessagesByDate = 1000;

    /**
     * Values of a message's direction. isSender treats only 1 as outgoing and every other value as
     * incoming.
     */
    private static final int DIRECTION_INCOMING = 0;
    private static final int DIRECTION_OUTGOING = 1;

    private Activity mActivity;
    private List<MessageModel> mMessages;
    /**
     * Adapter position of the row last touched, long-pressed or clicked. The listeners added in
     * onBindViewHolder and onClick write it, and getPosition reads it.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MessagingAdapter(Activity activity, List<MessageModel> messages) {
        this.mMessages = messages;
        this.mActivity = activity;
    }

    /**
     * True only when the message at this index is outgoing. The index must lie within the list, or
     * get throws.
     */
    private boolean isSender(int position) {
        boolean isSender = false;
        if(mMessages.get(position).getChatMessageDirection() == DIRECTION_OUTGOING) {
            isSender = true;
        }
        return isSender;
    }

    private int direction(int position) {
        int direction;

        if(mMessages.get(position).getChatMessageDirection() == DIRECTION_OUTGOING) {
            direction = DIRECTION_OUTGOING;
        } else {
            direction = DIRECTION_INCOMING;
        }

        return direction;
    }

    /**
     * onBindViewHolder installs new listeners on every bind, so clearing them here leaves a
     * recycled view with none until it is bound again.
     */
    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnLongClickListener(null);
        holder.itemView.setOnTouchListener(null);
        super.onViewRecycled(holder);
    }

    public MessageModel getMessage(int position) {
        return mMessages.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type has its own holder class: text rows get MessagesViewHolder, picture rows
        // ImagesViewHolder and date headers GroupViewHolder. onBindViewHolder relies on this
        // pairing when it casts the holder.
        switch (viewType) {
            case normalMessageIncoming:
                return new MessagesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_incoming, parent, false));
            case normalMessageOutgoing:
                return new MessagesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_outgoing, parent, false));
            case mediaMessageIncoming:
                return new ImagesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_incoming_image_new, parent, false));
            case mediaMessageOutgoing:
                return new ImagesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_outgoing_image, parent, false));
            case groupMessagesByDate:
                return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chats_item_group_by_date, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: stored type 1 with direction 1 gives normalMessageOutgoing (0), while stored
        // type 1 with direction 0 gives normalMessageIncoming (1).
        int type = mMessages.get(position).getChatMessageType();

        if (type == normalMessageIncoming) {
            boolean isSender = isSender(position);

            if (isSender) {
                return normalMessageOutgoing;
            } else {
                return normalMessageIncoming;
            }
        } else if (type == 0) {
            // Message type 0 is a media message
            boolean isSender = isSender(position);

            if (isSender) {
                return mediaMessageOutgoing;
            } else {
                return mediaMessageIncoming;
            }
        } else if (type == groupMessagesByDate) {
            return groupMessagesByDate;
        }

        // Any other stored type falls back to the outgoing text layout.
        return normalMessageOutgoing;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        final MessageModel model = mMessages.get(position);
        boolean isSender = isSender(position);

        // Binding switches on the stored type, not the view type. Text rows of both directions
        // therefore share the first case, and picture rows of both directions share the case for
        // 0.
        int type = mMessages.get(position).getChatMessageType();

        switch (type) {
            case normalMessageIncoming:
                MessagesViewHolder messagesViewHolder = (MessagesViewHolder) holder;
                if (model.getMessage() != null) {
                    messagesViewHolder.message.setVisibility(View.VISIBLE);
                    messagesViewHolder.message.setText(model.getMessage());

                    // For outgoing text, the first row in the list gets 5dp padding on all sides.
                    // A later row checks whether the previous message is also outgoing to choose
                    // between a run bubble and a standalone bubble. Margins are raw pixels, while
                    // padding goes through dp2px.
                    if (isSender) {
                        if (position == 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            params.setMargins(0, 0, 25, 0);
                            params.gravity = Gravity.LEFT;
                            messagesViewHolder.rlChatViews.setLayoutParams(params);
                            messagesViewHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5));
                        } else if (position > 0) {
                            // Look for the previous item(s)
                            if (isSender(position - 1)) {
                                // Example: if messages 2 and 3 are both outgoing, row 3 gets
                                // chat_bubble_outgoing_rect, a 1px top margin on llChatMain and
                                // 2dp top and bottom padding. The previous item is judged by
                                // direction only, whatever its type.
                                messagesViewHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_outgoing_rect);

                                // These are the view's own params object. It is changed in place
                                // and set back so the new margins take effect.
                                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messagesViewHolder.llChatMain.getLayoutParams();
                                layoutParams.setMargins(0, 1, 25, 0);
                                messagesViewHolder.llChatMain.setLayoutParams(layoutParams);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                params.setMargins(2, 0, 0, 0);
                                messagesViewHolder.rlChatViews.setLayoutParams(params);
                                messagesViewHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 2), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 2));
                                // requestLayout makes the new params and padding apply on a view
                                // that is already laid out, as a recycled one is.
                                messagesViewHolder.rlChatViews.requestLayout();
                            } else {
                                // The previous message is incoming, so this row starts a new
                                // outgoing run with the regular bubble and a 25px right margin.
                                messagesViewHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_outgoing);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                params.setMargins(2, 0, 25, 0);
                                messagesViewHolder.rlChatViews.setLayoutParams(params);
                                messagesViewHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 2), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 2));
                                messagesViewHolder.rlChatViews.requestLayout();
                            }
                        }
                    } else {
                        // Incoming text mirrors the outgoing logic, with the 25px side margin
                        // moved to the left.
                        if (position == 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            params.setMargins(25, 0, 0, 0);
                            params.gravity = Gravity.LEFT;
                            messagesViewHolder.rlChatViews.setLayoutParams(params);
                            messagesViewHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5));
                        } else if (position > 0) {
                            // Look for the previous item(s)
                            if (!isSender(position - 1)) {
                                // Continuing an incoming run uses the rect bubble and pushes
                                // llChatMain 30px from the left. Its bottom padding is 5dp, where
                                // outgoing runs use 2dp.
                                messagesViewHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_incoming_rect);

                                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messagesViewHolder.llChatMain.getLayoutParams();
                                layoutParams.setMargins(30, 0, 1, 0);
                                messagesViewHolder.llChatMain.setLayoutParams(layoutParams);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                params.setMargins(3, 0, 0, 0);
                                messagesViewHolder.rlChatViews.setLayoutParams(params);
                                messagesViewHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 2), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5));
                                messagesViewHolder.rlChatViews.requestLayout();
                            } else {
                                // A recycled row may have been in a run: its bubble and margins
                                // are set back.
                                messagesViewHolder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_incoming);
                                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messagesViewHolder.llChatMain.getLayoutParams();
                                layoutParams.setMargins(0, 0, 0, 0);
                                messagesViewHolder.llChatMain.setLayoutParams(layoutParams);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                params.setMargins(25, 0, 0, 0);
                                params.gravity = Gravity.RIGHT;
                                messagesViewHolder.rlChatViews.setLayoutParams(params);
                                messagesViewHolder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5));
                            }
                        }
                    }
                } else {
                    messagesViewHolder.message.setVisibility(View.GONE);
                }

                // The chat time is shown as stored, without formatting.
                messagesViewHolder.date.setText(String.valueOf(model.getChatTime()));

                // Only outgoing rows set a delivery mark. Incoming rows leave the status view as
                // inflated.
                if (model.getChatMessageDirection() == DIRECTION_OUTGOING) {
                    // The chat status string is parsed as an index into status_images_array, and
                    // the second argument of getResourceId is what it returns when the array holds
                    // no resource at that index. A non-numeric status makes parseInt throw
                    // NumberFormatException. recycle releases the TypedArray once the id has been
                    // read.
                    TypedArray imgs = mActivity.getResources().obtainTypedArray(R.array.status_images_array);
                    messagesViewHolder.deliveryStatus.setImageResource(
                            imgs.getResourceId(Integer.parseInt(model.getChatStatus()), 3));
                    imgs.recycle();
                }

                break;
            case 0:
                ImagesViewHolder imagesViewholder = (ImagesViewHolder) holder;

                // Picture rows are bound only when the message text is non-null. The picture
                // itself comes from the separate media path.
                if (model.getMessage() != null) {
                    final String chatMediaPath = model.getChatMediaPath();
                    File imgFile = new File(chatMediaPath);
                    // A missing file clears the image, so a recycled row does not keep the
                    // previous picture.
                    if (imgFile.exists()) {
                        final Bitmap pic = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                        // ImageUtil.rotateProper receives the file path along with the decoded
                        // bitmap, and its result is what the row shows.
                        final Bitmap rotatedBitmap = ImageUtil.rotateProper(imgFile.getAbsolutePath(), pic);

                        imagesViewholder.ivImage.setImageBitmap(rotatedBitmap);
                    } else {
                        imagesViewholder.ivImage.setImageDrawable(null);
                    }

                    imagesViewholder.date.setText(String.valueOf(model.getChatTime()));

                    if (isSender) {
                        // isSender and this test both read the same direction, so inside this
                        // branch the check always passes.
                        if (model.getChatMessageDirection() == DIRECTION_OUTGOING) {
                            TypedArray imgs = mActivity.getResources().obtainTypedArray(R.array.status_images_array);
                            imagesViewholder.deliveryStatus.setImageResource(
                                    imgs.getResourceId(Integer.parseInt(model.getChatStatus()), 3));
                            imgs.recycle();
                        }

                        if (position == 0) {
                            imagesViewholder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_outgoing);

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, 25, 0);
                            params.gravity = Gravity.LEFT;
                            imagesViewholder.rlChatViews.setLayoutParams(params);
                            imagesViewholder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5));
                        } else if (position > 0) {
                            // Look for the previous item(s)
                            if (isSender(position - 1)) {
                                // Continuing an outgoing picture run uses the rect bubble and 3dp
                                // padding on every side. llChatMain gets fresh params with a 25px
                                // right margin instead of having its existing params changed.
                                imagesViewholder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_outgoing_rect);

                                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                layoutParams.setMargins(0, 0, 25, 0);
                                imagesViewholder.llChatMain.setLayoutParams(layoutParams);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                params.setMargins(0, 0, 0, 0);
                                imagesViewholder.rlChatViews.setLayoutParams(params);
                                imagesViewholder.rlChatViews.setPadding(Density.dp2px(mActivity, 3), Density.dp2px(mActivity, 3), Density.dp2px(mActivity, 3), Density.dp2px(mActivity, 3));
                                imagesViewholder.rlChatViews.requestLayout();
                            } else {
                                // The first outgoing picture after an incoming message gets the
                                // regular bubble and a 29px right margin.
                                imagesViewholder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_outgoing);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                params.setMargins(0, 0, 29, 0);
                                imagesViewholder.rlChatViews.setLayoutParams(params);
                                imagesViewholder.rlChatViews.setPadding(Density.dp2px(mActivity, 3), Density.dp2px(mActivity, 3), Density.dp2px(mActivity, 3), Density.dp2px(mActivity, 3));
                                imagesViewholder.rlChatViews.requestLayout();
                            }
                        }
                    } else {
                        if (position == 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(25, 0, 0, 0);
                            params.gravity = Gravity.LEFT;
                            imagesViewholder.rlChatViews.setLayoutParams(params);
                            imagesViewholder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5));
                        } else if (position > 0) {
                            // Look for the previous item(s)
                            if (!isSender(position - 1)) {
                                // Continuing an incoming picture run uses the rect bubble.
                                // llChatMain gets fresh params with a 30px left margin, and the
                                // padding is 5dp on all sides.
                                imagesViewholder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_incoming_rect);

                                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                layoutParams.setMargins(30, 0, 0, 0);
                                imagesViewholder.llChatMain.setLayoutParams(layoutParams);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                params.setMargins(3, 0, 0, 0);
                                imagesViewholder.rlChatViews.setLayoutParams(params);
                                imagesViewholder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5));
                                imagesViewholder.rlChatViews.requestLayout();
                            } else {
                                // The previous message is outgoing, so this row gets the regular
                                // incoming bubble, and rlChatViews gets RIGHT gravity with a 25px
                                // left margin.
                                imagesViewholder.llChatBubble.setBackgroundResource(R.drawable.chat_bubble_incoming);

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(25, 0, 0, 0);
                                params.gravity = Gravity.RIGHT;
                                imagesViewholder.rlChatViews.setLayoutParams(params);
                                imagesViewholder.rlChatViews.setPadding(Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5), Density.dp2px(mActivity, 5));
                            }
                        }
                    }
                }
                break;

            case groupMessagesByDate:
                GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                // The chat time is appended with a midnight time and turned into milliseconds, and
                // DateUtils.isToday then decides whether the label reads TODAY. Example: a stored
                // day equal to the current day shows TODAY, the day before shows YESTERDAY, and
                // any other day shows the friendly date form.
                String dateRef = model.getChatTime() + " 00:00:00.000";
                Date groupDate = Main.stringToDate(model.getChatTime());
                if (DateUtils.isToday(Main.dateTimeToMillis(dateRef))) {
                    groupViewHolder.groupDate.setText("TODAY");
                } else {
                    // When stringToDate gives null, the yesterday check is skipped and the
                    // friendly form is shown directly.
                    if (groupDate != null) {
                        if (Main.isYesterday(groupDate)) {
                            groupViewHolder.groupDate.setText("YESTERDAY");
                        } else {
                            groupViewHolder.groupDate.setText(Main.dateToFriendlyDate(model.getChatTime()));
                        }
                    } else {
                        groupViewHolder.groupDate.setText(Main.dateToFriendlyDate(model.getChatTime()));
                    }

                }

                break;
        }

        // Text and picture rows both record the row that a finger touches or long-presses.
        if (type != groupMessagesByDate) {
            // Header rows get no listeners. getAdapterPosition is read when the event happens, so
            // the stored index matches the row's current place even after items are inserted above
            // it.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    setPosition(holder.getAdapterPosition());

                    // Returning false leaves the touch unconsumed, so scrolling, clicks and the
                    // long press still work.
                    return false;
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    setPosition(holder.getAdapterPosition());

                    // Returning false lets the view go on to show its context menu, which
                    // onCreateContextMenu builds.
                    return false;
                }
            });
        }
    }

    /**
     * Uses setBackgroundDrawable below Jelly Bean and setBackground from Jelly Bean on, passing
     * the same drawable to either call.
     */
    private void chatBackground(LinearLayout layout, int drawableRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(mActivity.getResources().getDrawable(drawableRes, null));
        } else {
            layout.setBackground(mActivity.getResources().getDrawable(drawableRes, null));
        }
    }

    /**
     * Holds the views of a text row, looked up once when the holder is created.
     */
    private class MessagesViewHolder extends RecyclerView.ViewHolder {
        TextView message;
        TextView date;
        ImageView deliveryStatus;
        LinearLayout llChatMain;
        LinearLayout llChatBubble;
        RelativeLayout rlChatViews;
        LinearLayout frameLayout;
        RelativeLayout lytStatusContainer;

        MessagesViewHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message_text);
            date = (TextView) itemView.findViewById(R.id.date);
            deliveryStatus = (ImageView) itemView.findViewById(R.id.status_messages);
            llChatMain = (LinearLayout) itemView.findViewById(R.id.llChatMain);
            llChatBubble = (LinearLayout) itemView.findViewById(R.id.chat_bubble);
            rlChatViews = (RelativeLayout) itemView.findViewById(R.id.rlChatViews);

            // Typefaces are set once here rather than on every bind, because a holder's views are
            // reused.
            message.setTypeface(AppHelper.setTypeFace(mActivity, "Futura"));
            date.setTypeface(AppHelper.setTypeFace(mActivity, "Futura"));

            // Routes the long-press menu of this row to the adapter's onCreateContextMenu.
            itemView.setOnCreateContextMenuListener(MessagingAdapter.this);
        }

    }

    /**
     * Holds the date label of a header row.
     */
    private class GroupViewHolder extends RecyclerView.ViewHolder {
        FontsView groupDate;

        GroupViewHolder(View itemView) {
            super(itemView);
            groupDate = (FontsView) itemView.findViewById(R.id.groupText);
        }

    }

    /**
     * Holds the views of a picture row. Unlike text rows, its date keeps the typeface it was
     * inflated with.
     */
    private class ImagesViewHolder extends RecyclerView.ViewHolder {
        RoundCornerImageView ivImage;
        TextView date;
        ImageView deliveryStatus;
        LinearLayout llChatMain;
        LinearLayout llChatBubble;
        RelativeLayout rlChatViews;


        ImagesViewHolder(View itemView) {
            super(itemView);
            ivImage = (RoundCornerImageView) itemView.findViewById(R.id.msgPicture);
            date = (TextView) itemView.findViewById(R.id.date);
            deliveryStatus = (ImageView) itemView.findViewById(R.id.status_messages);
            llChatMain = (LinearLayout) itemView.findViewById(R.id.llChatMain);
            llChatBubble = (LinearLayout) itemView.findViewById(R.id.chat_bubble);
            rlChatViews = (RelativeLayout) itemView.findViewById(R.id.rlChatViews);

            itemView.setOnCreateContextMenuListener(MessagingAdapter.this);
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row's place in the list rather than the
        // message.
        return position;
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Returns the list the adapter reads from. Changes made to it show only after a notify call.
     */
    public List<MessageModel> getMessages() {
        return mMessages;
    }

    /**
     * Replaces the backing list and rebinds every row, since positions and view types may all
     * differ.
     */
    public void setMessages(List<MessageModel> messages) {
        this.mMessages = messages;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Expects the clicked view's tag to be a MessagesViewHolder, and stores that holder's
        // current adapter position in the same field the touch listeners write.
        final MessagesViewHolder holder = (MessagesViewHolder) view.getTag();
        position = holder.getAdapterPosition();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Text and picture rows all get the same two items, delete and edit, in group 0 with order
        // 0. The menu carries no row, so the pressed message is known only from position.
        menu.add(0, R.id.context_delete, 0, R.string.context_delete);
        menu.add(0, R.id.context_edit, 0, R.string.context_edit);
    }
}
