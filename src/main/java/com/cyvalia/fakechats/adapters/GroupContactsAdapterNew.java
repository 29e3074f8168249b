/*
 * Shows contacts in a RecyclerView with a checkbox in each row for picking group members. Rows are
 * bound from the list handed to the constructor, and each row's check comes from that contact's
 * selected flag. A tap flips the check and writes the new state to both selected and isaMember on
 * that same list. A contact with id 0 is forced selected and its row disabled, so tapping cannot
 * uncheck it. getSelectedItem returns the contacts whose selected flag is set, which is how the
 * caller reads the result.
 */
package com.cyvalia.fakechats.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.activities.ContactsCreateActivity;
import com.cyvalia.fakechats.models.ContactsModel;
import com.cyvalia.fakechats.widgets.SmoothCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupContactsAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_BOTTOM = 3;
    public Context mContext;
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    /**
     * The caller's own list, held by reference and not copied, so binding and taps change the
     * caller's contacts directly.
     */
    private List<ContactsModel> mContactsModel;
    private SparseBooleanArray selectedItems;
    private Activity mActivity;
    private LayoutInflater mInflater;

    /**
     * The inflater comes from the activity, so rows inflate with that activity's theme.
     */
    public GroupContactsAdapterNew(Activity activity, List<ContactsModel> data) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mContactsModel = data;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        //remove are the listener after view holder is recycled , so it doesnt get applied on the wrong view
        holder.itemView.setOnLongClickListener(null);
        holder.itemView.setOnClickListener(null);
        super.onViewRecycled(holder);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every row uses the contacts item layout, so each holder is a
        // ContentHolder and the cast in onBindViewHolder always holds.
        View view = mInflater.inflate(R.layout.contacts_item, parent, false);
        return new ContentHolder(view);
    }

    //helper method to access the list more easily
    private ContactsModel getItem(int position) {
        return mContactsModel.get(position);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ContactsModel item = getItem(position);
        final ContentHolder contentHolder;


            contentHolder = (ContentHolder) holder;
            // A contact with id 0 is forced checked and selected. Its row is disabled, so a tap
            // does not reach the click listener below to uncheck it. Every other row is enabled
            // again and shows its own contact's selection, as a recycled row may have been "Me"
            // or another contact.
            if (item.getId() == 0) {
                contentHolder.scb.setChecked(true);
                contentHolder.scb.setEnabled(false);
                holder.itemView.setEnabled(false);
                mContactsModel.get(position).setSelected(contentHolder.scb.isChecked());

            } else {
                // The check mirrors the contact's selected flag and not isaMember, so an existing
                // member shows checked only if its selected flag is already true when the list is
                // passed in.
                contentHolder.scb.setChecked(item.isSelected());
                contentHolder.scb.setEnabled(true);
                holder.itemView.setEnabled(true);
            }

            // A null path shows the placeholder straight away; a non-null path is checked on disk
            // first, so a deleted picture also falls back to the placeholder.
            if (item.getPicturePath() == null) {
                contentHolder.picture.setImageResource(R.drawable.image_holder_ur_circle);
            } else {
                File mImageFile = new File(item.getPicturePath());
                if (mImageFile.exists()) {
                    // Decodes the whole file at full size on every bind; a file BitmapFactory
                    // cannot decode gives a null bitmap and an empty image.
                    Bitmap myBitmap = BitmapFactory.decodeFile(mImageFile.getAbsolutePath());
                    contentHolder.picture.setImageBitmap(myBitmap);
                } else {
                    contentHolder.picture.setImageResource(R.drawable.image_holder_ur_circle);
                }
            }
            contentHolder.username.setText(item.getUsername());
            // Only null hides the number; an empty string still leaves the view visible.
            if (item.getMobile() != null) {
                contentHolder.mobile.setText(item.getMobile());
                contentHolder.mobile.setVisibility(View.VISIBLE);
            } else {
                contentHolder.mobile.setVisibility(View.GONE);
            }

            contentHolder.message.setText(item.getAbout());

            // The invite value goes to setText(int), so a nonzero value is read as a string
            // resource id. Zero clears the text and hides the layout, so a recycled row does not
            // keep an earlier contact's invite.
            if (item.getInvite() != 0) {
                contentHolder.invite.setText(item.getInvite());
                contentHolder.inviteLayout.setVisibility(View.VISIBLE);
            } else {
                contentHolder.invite.setText("");
                contentHolder.inviteLayout.setVisibility(View.GONE);
            }

            // toggle group membership of the tapped contact
            contentHolder.itemView.setOnClickListener(view -> {
                // Flips the check and copies the new state into selected and isaMember. Example:
                // an unselected contact is tapped, gets selected true and isaMember 1, and the
                // next bind shows it checked because it reads selected.
                contentHolder.scb.setChecked(!contentHolder.scb.isChecked());
                mContactsModel.get(position).setSelected(contentHolder.scb.isChecked());
                if (contentHolder.scb.isChecked())
                    mContactsModel.get(position).setIsaMember(1);
                else
                    mContactsModel.get(position).setIsaMember(0);
            });

            // Lets code that only has the row view get its holder back through getTag.
            contentHolder.itemView.setTag(contentHolder);
    }


    /**
     * Collects, in list order, each contact whose selected flag is set. The id 0 contact is
     * included once its row has been bound, because binding forces it selected. Contacts never
     * shown keep the selected value they had when the list was passed in.
     */
    public List<ContactsModel> getSelectedItem() {
        List<ContactsModel> data = new ArrayList<>();
        for (int i = 0; i < mContactsModel.size(); i++) {

            ContactsModel contact = mContactsModel.get(i);
            if (contact.isSelected()) {
                data.add(contact);
            }
        }
        return data;
    }


    @Override
    public int getItemCount() {
        // One row per contact, with no extra header or footer rows in the count.
        return mContactsModel.size();
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Caches the views of one contacts row, found once per inflated view, so binding does not
     * search the layout again.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {

        public ImageView picture;
        TextView username, message, invite, mobile;
        LinearLayout itemRoot;
        LinearLayout inviteLayout;
        LinearLayout chat;
        LinearLayout ll_contacts_main;
        SmoothCheckBox scb;

        ContentHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.picture);
            username = (TextView) view.findViewById(R.id.username);
            mobile = (TextView) view.findViewById(R.id.mobile);
            invite = (TextView) view.findViewById(R.id.invite);
            itemRoot = (LinearLayout) view.findViewById(R.id.list_item);
            inviteLayout = (LinearLayout) view.findViewById(R.id.inviteLayout);
            message = (TextView) view.findViewById(R.id.message);
            chat = (LinearLayout) view.findViewById(R.id.chat);
            ll_contacts_main = (LinearLayout) view.findViewById(R.id.ll_contacts_main);
            scb = view.findViewById(R.id.scb);
        }


        /**
         * Gives the row, its picture and its chat area the same listener, so a tap on any of them
         * runs one handler.
         */
        void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
            picture.setOnClickListener(listener);
            chat.setOnClickListener(listener);
        }
    }

    /**
     * Non-static, so its click handler can use the adapter's activity to start the
     * contact-creation screen from the layout's floating button.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {

        FloatingActionButton fabAdd;

        HeaderHolder(View v) {
            super(v);
            fabAdd = (FloatingActionButton) v.findViewById(R.id.fab);
            fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open the screen for creating a new contact
                    Intent i = new Intent(mActivity, ContactsCreateActivity.class);
                    mActivity.startActivity(i);
                }
            });
        }
    }
}
