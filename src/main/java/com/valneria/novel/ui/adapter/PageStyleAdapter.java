/*
 * Offers the five reader background colours as circles and shows a check mark on the one at
 * selectedIndex. The fixed colors array maps each position to a colour resource.
 */
package com.valneria.novel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valneria.novel.R;
import com.valneria.novel.widgets.CircleView;

public class PageStyleAdapter extends BaseAdapter {

    private Context context;
    private int selectedIndex;

    /**
     * Position 0 is nb_read_bg_5 and positions 1 to 4 are nb_read_bg_1 to nb_read_bg_4, so a
     * selected index refers to this order.
     */
    private int[] colors = new int[]{
            R.color.nb_read_bg_5,
            R.color.nb_read_bg_1,
            R.color.nb_read_bg_2,
            R.color.nb_read_bg_3,
            R.color.nb_read_bg_4,
    };

    public PageStyleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so the new check mark appears only after the list is
     * redrawn.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // Fixed at 5 to match the colors array; changing one without the other breaks
        // colors[position].
        return 5;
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
        View view = View.inflate(context, R.layout.item_page_style, null);

        CircleView bgView = view.findViewById(R.id.bg_view);
        ImageView ivChecked = view.findViewById(R.id.iv_checked);

        int color = colors[position];
        bgView.setColor(context.getResources().getColor(color));

        if (selectedIndex == position){
            ivChecked.setVisibility(View.VISIBLE);
        }else {
            ivChecked.setVisibility(View.GONE);
        }

        return view;
    }

}
