/*
 * Shows search suggestions as plain rows that hold each suggestion's book name. Every getView call
 * inflates a new row. No item object or id is exposed, so rows are identified only by their
 * position in the suggestion list.
 */
package com.valneria.novel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.model.my.Suggest;

import java.util.List;

public class SuggestAdapter extends BaseAdapter{

    private Context context;
    private List<Suggest> suggests;

    public SuggestAdapter(Context context, List<Suggest> suggests) {
        this.context = context;
        this.suggests = suggests;
    }

    @Override
    public int getCount() {
        return suggests.size();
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
        // convertView is ignored, so every call inflates a new row.
        View view = View.inflate(context, R.layout.item_suggest, null);
        Suggest suggest = suggests.get(position);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(suggest.getBook());
        return view;
    }
}
