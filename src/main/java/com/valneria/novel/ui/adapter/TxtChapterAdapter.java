/*
 * Lists the chapter titles of a text book and colours the chapter at selectedIndex red and every
 * other one dark grey. setSelectedIndex redraws the list. getItem returns the TxtChapter at a
 * position, and that position is also its id.
 */
package com.valneria.novel.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.widgets.page.TxtChapter;

import java.util.List;

public class TxtChapterAdapter extends BaseAdapter {

    private Context context;
    private List<TxtChapter> chapters;

    /**
     * Starts at 0, so the first chapter is highlighted until a selection is set; an index outside
     * the list highlights no row.
     */
    private int selectedIndex = 0;

    public TxtChapterAdapter(Context context, List<TxtChapter> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row and sets its colour from
        // scratch.
        View view = View.inflate(context, R.layout.item_chapter, null);
        TxtChapter chapter = chapters.get(position);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(chapter.getTitle());
        if (selectedIndex == position){
            tvName.setTextColor(Color.parseColor("#FC6D5E"));
        }else {
            tvName.setTextColor(Color.parseColor("#333333"));
        }
        return view;
    }
}
