/*
 * Lists contacts in a RecyclerView with a radio button on each row, so that at most one row is
 * chosen at a time. A tap on a row moves the chosen index held in the adapter and asks
 * RecyclerView to rebind both the old and the new row. Binding then checks the radio only on the
 * row whose position matches that index. Each row also shows the contact's username and a picture
 * decoded from the contact's file path.
 */
package com.cyvalia.fakechats.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.models.ContactsModel;

import java.io.File;
import java.util.List;

public class GroupPopupContactsAdapter extends RecyclerView.Adapter<GroupPopupContactsAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * Adapter position of the chosen row. The value -1 means nothing is chosen yet, so no row
     * binds as checked.
     */
    private int selectedPos = -1;
    public Context mContext;

    private LayoutInflater mInflater;
    private List<ContactsModel> mContactsModel;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Field initializers run after super(itemView) returns, so itemView is already set when
         * these lookups run, just like the lookup done in the constructor body.
         */
        ImageView picture = (ImageView) itemView.findViewById(R.id.picture);
        public RadioButton rbSelected;
        TextView username = (TextView) itemView.findViewById(R.id.username);

        public ViewHolder(View itemView) {
            super(itemView);

            rbSelected = (RadioButton) itemView.findViewById(R.id.rb_selected);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The previously chosen row is rebound first, which clears its check. The tapped row,
            // at its current layout position, is then rebound as checked.
            notifyItemChanged(selectedPos);
            selectedPos = getLayoutPosition();
            notifyItemChanged(selectedPos);
        }
    }

    public GroupPopupContactsAdapter(Activity activity, List<ContactsModel> contactsModel) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        this.mContactsModel = contactsModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.contacts_group_popup_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Change the selected state of the view.
        holder.itemView.setSelected(selectedPos == position);
        // The row's selected state and its radio both follow selectedPos, so a recycled view never
        // keeps a check from the row it showed before.
        holder.rbSelected.setChecked(selectedPos == position);

        ContactsModel model = mContactsModel.get(position);
        holder.username.setText(model.getUsername());

        // An empty picture path, or one whose file is missing, shows the placeholder.
        if (model.getPicturePath().equals("")) {
            holder.picture.setImageResource(R.drawable.image_holder_ur_circle);
        } else {
            File imgFile = new File(model.getPicturePath());
            if (imgFile.exists()) {
                // The file is decoded at full size on every bind.
                Bitmap pic = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                holder.picture.setImageBitmap(pic);
            } else {
                holder.picture.setImageResource(R.drawable.image_holder_ur_circle);
            }
        }
    }

    /**
     * Lets the owner read the contact at a row from the same list the rows are drawn from.
     */
    public ContactsModel getContact(int pos) {
        return mContactsModel.get(pos);
    }

    @Override
    public int getItemCount() {
        return mContactsModel.size();
    }
}
