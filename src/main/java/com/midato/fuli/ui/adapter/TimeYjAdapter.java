/*
 * Shows a horizontal strip of text entries and highlights the one for the current two-hour period
 * of the day. Each bind reads the current hour through DateUtils.get_hour and maps it to an index
 * from 0 to 12. The row at that position gets main_tv_color, and every other row gets black. The
 * highlight is worked out per bind, so it moves only when rows are bound again, not as the clock
 * advances.
 */
package com.midato.fuli.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.fuli.R;
import com.midato.fuli.util.DateUtils;

import java.util.List;

public class TimeYjAdapter extends RecyclerView.Adapter<TimeYjAdapter.VH> {


/**
 * Position 0 is highlighted for hour 0 and position 12 for hour 23, so a list with fewer than 13
 * entries never highlights the later periods.
 */
private List<String> valueList;
    private Context context;


    public TimeYjAdapter(Context context,List<String> list) {
        this.valueList = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        String value = valueList.get(position);
        holder.tvTimeYj.setText( value );
        int thisHour = DateUtils.get_hour( System.currentTimeMillis() );
        // Index of the current two-hour period; hour 0 stays at index 0
        int index = 0;
        // From hour 1 on, hours pair off: 1–2 gives 1, 3–4 gives 2, up to 21–22 giving 11, and
        // hour 23 stands alone at 12. At 14:30 the hour is 14, the index is 7, and the eighth
        // entry is highlighted.
        switch (thisHour) {
            case 1:
            case 2:
                index = 1;
                break;
            case 3:
            case 4:
                index = 2;
                break;
            case 5:
            case 6:
                index = 3;
                break;
            case 7:
            case 8:
                index = 4;
                break;
            case 9:
            case 10:
                index = 5;
                break;
            case 11:
            case 12:
                index = 6;
                break;
            case 13:
            case 14:
                index = 7;
                break;
            case 15:
            case 16:
                index = 8;
                break;
            case 17:
            case 18:
                index = 9;
                break;
            case 19:
            case 20:
                index = 10;
                break;
            case 21:
            case 22:
                index = 11;
                break;
            case 23:
                index = 12;
                break;
        }
        // Both branches set a color, so a recycled row that was highlighted is reset to black.
        if (position == index) {
            // getColor with a Theme argument, here null, exists only from API level 23.
            holder.tvTimeYj.setTextColor( context.getResources().getColor( R.color.main_tv_color, null ) );
        } else {
            holder.tvTimeYj.setTextColor( context.getResources().getColor( R.color.black, null ) );

        }


    }

    @Override
    public int getItemCount() {
        return valueList.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used to inflate, so the stored context is used only for color
        // lookups.
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_time_yj, parent, false );
        return new VH( view );
    }

    static class VH extends RecyclerView.ViewHolder {

        View rootView;
        private TextView tvTimeYj;

        VH(View rootView) {
            super( rootView );
            this.rootView = rootView;
            tvTimeYj = rootView.findViewById( R.id.tv_time_yj );
        }
    }

}
