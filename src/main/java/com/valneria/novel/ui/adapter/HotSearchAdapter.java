/*
 * Shows a ranked list of hot search terms. Each row shows its one-based rank and the term. The
 * first three ranks get their own badge colours, from strongest to lightest, and all later ranks
 * share grey.
 */
package com.valneria.novel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valneria.novel.R;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public HotSearchAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_hot_search, null);

        TextView tvNum = view.findViewById(R.id.tv_num);
        TextView tvName = view.findViewById(R.id.tv_name);

        // Position 0 shows "1", so ranks run from 1 to getCount().
        tvNum.setText((position + 1) + "");
        tvName.setText(items.get(position));

        // Positions 0, 1 and 2 each get their own colour; position 3 onward falls to the grey
        // branch.
        if (position == 0){
            tvNum.setBackgroundColor(Color.parseColor("#F27654"));
        }else if (position == 1){
            tvNum.setBackgroundColor(Color.parseColor("#FF9783"));
        }else if (position == 2){
            tvNum.setBackgroundColor(Color.parseColor("#FFB3A9"));
        }else {
            tvNum.setBackgroundColor(Color.parseColor("#D0D0D0"));
        }

        return view;
    }
    
}
