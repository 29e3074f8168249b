package com.cyvalia.fakechats.adapters;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.models.ContactsModel;

import java.io.File;
import java.util.List;

/**
 * Lists contacts to chat with in contacts_item rows: picture, username and about, without the
 * checkbox. Taps are handled by the list's RecyclerItemClickListener.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    private Activity mActivity;
    private List<ContactsModel> mContactsModel;

    public ContactsAdapter(Activity activity, List<ContactsModel> contactsModel) {
        this.mActivity = activity;
        this.mContactsModel = contactsModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.contacts_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContactsModel item = mContactsModel.get(position);
        holder.username.setText(item.getUsername());
        holder.message.setText(item.getAbout());

        File imageFile = item.getPicturePath() == null ? null : new File(item.getPicturePath());
        if (imageFile != null && imageFile.isFile()) {
            holder.picture.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
        } else {
            holder.picture.setImageResource(R.drawable.image_holder_ur_circle);
        }
    }

    @Override
    public int getItemCount() {
        return mContactsModel.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView username, message;

        ViewHolder(View itemView) {
            super(itemView);
            picture = (ImageView) itemView.findViewById(R.id.picture);
            username = (TextView) itemView.findViewById(R.id.username);
            message = (TextView) itemView.findViewById(R.id.message);
            itemView.findViewById(R.id.scb).setVisibility(View.GONE);
            itemView.findViewById(R.id.mobile).setVisibility(View.GONE);
        }
    }
}
