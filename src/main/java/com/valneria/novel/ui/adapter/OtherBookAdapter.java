/*
 * Shows other books as rows with a cover and a title. Glide loads each cover into a freshly
 * inflated view and shows the default book image while loading and on error.
 */
package com.valneria.novel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valneria.novel.R;
import com.valneria.novel.model.my.Book;

import java.util.List;

public class OtherBookAdapter extends BaseAdapter {

    private Context context;
    private List<Book> books;

    public OtherBookAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed here or in getItemId, so callers can identify a row only
        // by its position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every call inflates a new row.
        View view = View.inflate(context, R.layout.item_other_book, null);
        Book book = books.get(position);

        ImageView image = view.findViewById(R.id.img);
        TextView tvName = view.findViewById(R.id.tv_name);

        //////////////////////////////// Glide ///////////////////////////////
        Glide.with(context)
                .load(book.getImage())
                .placeholder(R.drawable.book_default)
                .error(R.drawable.book_default)
                .into(image);

        tvName.setText(book.getBook());

        return view;
    }
}
