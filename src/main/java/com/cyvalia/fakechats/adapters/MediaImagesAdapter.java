/*
 * Fills a RecyclerView with one image per user, each taken from a drawable resource id stored on
 * that user's model. onCreateViewHolder inflates a single-image layout and onBindViewHolder sets
 * the resource on it. The item count follows the list passed to the constructor, which the adapter
 * holds by reference.
 */
package com.cyvalia.fakechats.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.models.UsersModel;

import java.util.List;

public class MediaImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mActivity;
    private List<UsersModel> mUsersModel;
    public Context mContext;

    private LayoutInflater mInflater;

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;

        ContentViewHolder(View itemView) {
            super(itemView);

            picture = (ImageView) itemView.findViewById(R.id.picture);
        }
    }

    public MediaImagesAdapter(Activity activity, List<UsersModel> usersModel) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        this.mUsersModel = usersModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.media_images_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds ContentViewHolder.
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
        UsersModel model = mUsersModel.get(position);
        // getPicture is used as a drawable resource id, not as a file path.
        contentHolder.picture.setImageResource(model.getPicture());
    }

    @Override
    public int getItemCount() {
        return mUsersModel.size();
    }
}
