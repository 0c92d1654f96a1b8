package com.valneria.novel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valneria.novel.R;
import com.valneria.novel.model.my.Book;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter{
    private Context context;
    private List<Book> books;

    public SearchResultAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use of a row inflates it and caches its child views in the tag; a recycled row
        // takes them back without calling findViewById.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_search_result, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items come from position lookups in books, and getItem returns the same Book for that
        // position.
        Book book = books.get(position);

        //////////////////////////////// Glide ///////////////////////////////
        Glide.with(context)
                .load(book.getImage())
                .placeholder(R.drawable.book_default)
                .error(R.drawable.book_default)
                .into(holder.cover);
        holder.titleView.setText(book.getBook());
        holder.introView.setText(book.getIntro());
        holder.authorView.setText(book.getAuthor());
        // "0" shows 连载 and "1" shows 完结; any other status sets no text here.
        if ("0".equals(book.getStatus())){
            holder.statusView.setText("连载");
        }else if ("1".equals(book.getStatus())){
            holder.statusView.setText("完结");
        }
        if (TextUtils.isEmpty(book.getCategory())){
            holder.categoryView.setText("其它");
        }else {
            // Only the first comma-separated category is shown: "a,b" shows "a". An empty or null
            // category shows 其它.
            holder.categoryView.setText(book.getCategory().split(",")[0]);
        }

        return convertView;
    }

    class ViewHolder{
        ImageView cover;
        TextView titleView;
        TextView introView;
        TextView authorView;
        TextView statusView;
        TextView categoryView;

        public ViewHolder(View view) {
            // A null view leaves every holder field null.
            if (view != null){
                cover = view.findViewById(R.id.image);
                titleView = view.findViewById(R.id.tv_book);
                introView = view.findViewById(R.id.tv_intro);
                authorView = view.findViewById(R.id.tv_author);
                statusView = view.findViewById(R.id.tv_status);
                categoryView = view.findViewById(R.id.tv_category);
            }
        }
    }
}
