/*
 * Builds the bookshelf rows for collected books. Each getView call inflates a fresh row, loads the
 * cover with Glide, shows the update mark and a finished or serial icon, and in edit mode shows a
 * selection mark read from the fragment. setEditMode redraws every row. setFragment has to run
 * before edit mode is turned on, because getView reads the fragment only in that mode.
 */
package com.valneria.novel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valneria.novel.R;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.ui.fragment.BookSelfFragment;

import java.util.List;

public class BookSelfAdapter extends BaseAdapter {

    private Context context;
    private BookSelfFragment fragment;
    private List<CollBookBean> data;
    /**
     * When true, every row shows the selection overlay and reads its checked state from the
     * fragment.
     */
    private boolean editMode;

    public BookSelfAdapter(Context context, List<CollBookBean> data) {
        this.context = context;
        this.data = data;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setFragment(BookSelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is provided here or in getItemId, so rows are identified only by
        // their position in data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no state from a
        // recycled row carries over.
        View view = View.inflate(context, R.layout.item_book_self, null);
        CollBookBean book = data.get(position);

        ImageView image = view.findViewById(R.id.image);
        ImageView ivStatus = view.findViewById(R.id.iv_status);
        ImageView ivUpdate = view.findViewById(R.id.iv_update);
        TextView tvBook = view.findViewById(R.id.tv_book);

        RelativeLayout layoutChecked = view.findViewById(R.id.layout_checked);
        ImageView ivChecked = view.findViewById(R.id.iv_checked);

        //Glide开源框架加载网络图片
        Glide.with(context)
                .load(book.getImage())
                .placeholder(R.drawable.book_default)
                .error(R.drawable.book_default)
                .into(image);
        //是否显示更新标识
        if (book.isAutoUpdate()){
            ivUpdate.setVisibility(View.VISIBLE);
        }else {
            ivUpdate.setVisibility(View.GONE);
        }
        //是否完成更新
        if ("1".equals(book.getStatus())){
            ivStatus.setImageResource(R.drawable.ico_finish);
        }else {
            ivStatus.setImageResource(R.drawable.ico_serial);
        }

        tvBook.setText(book.getBook());

        //是否在编辑状态，对多选框进行相应显示和赋值
        if (editMode){
            layoutChecked.setVisibility(View.VISIBLE);
            // Looked up by the same position as data, so the fragment's checked entries must
            // follow the order of the data list.
            boolean isChecked = fragment.getCheckedList().get(position);
            if (isChecked) {
                ivChecked.setImageResource(R.drawable.ico_xuanzhong);
            }else {
                ivChecked.setImageResource(R.drawable.ico_weixuan);
            }
        }else {
            layoutChecked.setVisibility(View.GONE);
        }

        return view;
    }

}
