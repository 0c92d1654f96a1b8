/*
 * Shows category rows built from a list of maps. Each row reads the keys "img" (a Drawable),
 * "name" and "desc" (Strings) from the map at its position and fills a freshly inflated view.
 */
package com.valneria.novel.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneria.novel.R;

import java.util.List;
import java.util.Map;

public class CategoryAdapter extends BaseAdapter{
    private Context context;
    private List<Map<String, Object>> data;

    public CategoryAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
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
        View view = View.inflate(context, R.layout.item_category, null);
        Map<String, Object> item = data.get(position);

        ImageView image = view.findViewById(R.id.image);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvDesc = view.findViewById(R.id.tv_desc);

        // A value of another type under one of these keys throws ClassCastException; a missing
        // "img" key yields null, which leaves the image empty.
        image.setImageDrawable((Drawable) item.get("img"));
        tvName.setText((String) item.get("name"));
        tvDesc.setText((String) item.get("desc"));

        return view;
    }
}
