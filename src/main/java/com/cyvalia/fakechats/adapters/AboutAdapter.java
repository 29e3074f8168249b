/*
 * Binds a list of AboutModel entries to rows inflated from status_item, each with a title and an
 * optional second line. The list given to the constructor is held in a field, read by position in
 * onBindViewHolder and sized in getItemCount.
 */
package com.cyvalia.fakechats.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvalia.fakechats.R;
import com.cyvalia.fakechats.models.AboutModel;

import java.util.List;

public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.ViewHolder> {

    private List<AboutModel> mAboutModel;
    private LayoutInflater mInflater;
    public Context mContext;
    private Activity mActivity;

    public AboutAdapter(Activity activity, List<AboutModel> aboutModel) {
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(activity);
        this.mAboutModel = aboutModel;
    }

    @Override
    public AboutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.status_item, parent, false);
        return new AboutAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AboutModel aboutModel = mAboutModel.get(position);
        holder.title.setText(aboutModel.getTitle());
        // Rows are recycled, so both branches set visibility. A null subtext hides the second
        // line, and a non-null one shows it again in case an earlier row hid it.
        if(aboutModel.getSubText() != null){
            holder.text.setText(aboutModel.getSubText());
            holder.text.setVisibility(View.VISIBLE);
        }else {
            holder.text.setVisibility(View.GONE);
        }

    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, text;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title goes into the view with id text and the subtext into text2.
            title = (TextView)itemView.findViewById(R.id.text);
            text = (TextView)itemView.findViewById(R.id.text2);
        }
    }

    @Override
    public int getItemCount() {
        return mAboutModel.size();
    }
}
