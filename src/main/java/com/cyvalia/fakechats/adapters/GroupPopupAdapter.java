/*
 * Shows a list of strings as tappable rows and reports the tapped row's position to an optional
 * listener. The listener is read at click time, so it can be set through setOnItemClickListener
 * after the rows exist.
 */
package com.cyvalia.fakechats.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvalia.fakechats.R;

import java.util.List;

public class GroupPopupAdapter extends RecyclerView.Adapter<GroupPopupAdapter.WindowVh>{
    private List<String> data;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public GroupPopupAdapter(Context context, List<String> data){
        this.data=data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public WindowVh onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.contacts_group_popup_item, parent, false);
        return new WindowVh(view);
    }

    @Override
    public void onBindViewHolder(WindowVh holder,  int position) {
        holder.mTextView.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (data == null ) return 0;
        return data.size();
    }

    class WindowVh extends RecyclerView.ViewHolder{

        private TextView mTextView;

        public WindowVh(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while no listener is set. During a layout change
                    // getAdapterPosition can be NO_POSITION (-1), and that value is passed on
                    // unchanged.
                    if (mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int postion);
    }

    public String getData(int position){
        // Out-of-range positions, including -1, return an empty string instead of throwing.
        if (position>=0 && position<data.size()){
            return data.get(position);
        }
        return "";
    }
}
