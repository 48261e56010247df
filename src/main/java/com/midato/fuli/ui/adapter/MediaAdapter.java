/*
 * Binds a list of MediaBean items into a RecyclerView, labelling each row with its one-based
 * position padded to two digits and picking a checked or unchecked background from the item's
 * check flag. Taps are passed to an optional OnMediaClickListener as the row position, so
 * selection changes are left to the caller, who must then refresh the adapter.
 */
package com.midato.fuli.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.fuli.R;
import com.midato.fuli.bean.WoodenFish.MediaBean;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    /**
     * The caller's list is stored as given, so changes to its items or check flags show only after
     * the caller notifies the adapter.
     */
    private List<MediaBean> mediaList;
    private Context context;
    private OnMediaClickListener onMediaClickListener;

    public MediaAdapter(Context context, List<MediaBean> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    public void setOnMediaClickListener(OnMediaClickListener onMediaClickListener) {
        this.onMediaClickListener = onMediaClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wooden_fish_media_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        MediaBean mediaBean = mediaList.get(position);
        String tag;
        // Positions 0 to 8 get a leading zero: position 0 shows "01", position 8 shows "09",
        // position 9 shows "10", and position 99 shows "100".
        if (position < 9) {
            tag = "0" + (position + 1);
        } else {
            tag = String.valueOf(position + 1);
        }
        holder.tvMedia.setText(tag);

        // Both branches set a background, so a recycled row never keeps the previous item's
        // checked look.
        if(mediaBean.isCheck()){
            holder.tvMedia.setBackgroundResource(R.drawable.shape_12_fish);
        }else {
            holder.tvMedia.setBackgroundResource(R.drawable.shape_12_fish_un_check);
        }

        holder.itemView.setOnClickListener(view -> {
            // The listener is read when the tap happens, so one set after binding still gets taps;
            // with none set, a tap does nothing.
            if(onMediaClickListener!=null){
                onMediaClickListener.onMediaClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvMedia;

        public ViewHolder(View itemView) {
            super(itemView);

            tvMedia = itemView.findViewById(R.id.tv_media);
        }
    }

    public interface OnMediaClickListener{
        void onMediaClick(int position);
    }
}
