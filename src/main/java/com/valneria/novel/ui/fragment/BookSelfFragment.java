/*
 * Runs the bookshelf grid, which shows saved books and refreshes their details over the network.
 * onResume chooses the path from the isRecommend preference: when it is set, stored books go
 * straight to showBooks; otherwise loadBookList fetches a ranking, and fetchBooksByIds builds
 * books from it. books and checkedList are shared with the adapter and with the helper listener,
 * function and observer classes, which all receive this fragment. Edit mode swaps the search icon
 * for cancel and delete controls and ends on cancel or when the fragment is hidden; deletion goes
 * through showDeleteDialog and deleteBooks.
 */
package com.valneria.novel.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.api.ApiCallback;
import com.valneria.novel.api.BookApi;
import com.valneria.novel.api.RetrofitManager;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.ui.adapter.BookSelfAdapter;
import com.valneria.novel.ui.activity.SearchActivity;
import com.valneria.novel.ui.dialog.ToastDialog;
import com.valneria.novel.utils.SpUtils;
import com.valneria.novel.utils.ToastUtils;
import com.valneria.novel.MyApplication;
import com.valneria.novel.utils.NetworkUtils;
import com.valneria.novel.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BookSelfFragment extends BaseFragment implements View.OnClickListener {
    /** The Loading dialog. */
    ToastDialog loadingDialog;
    /** The No net icon. */
    private ImageView noNetIcon;
    /** The Cancel text. */
    private TextView cancelText;
    /** The Search icon. */
    private ImageView searchIcon;
    /** The Delete icon. */
    private ImageView deleteIcon;
    /** The No data icon. */
    private ImageView noDataIcon;
    /** The Grid view. */
    private GridView gridView;
    /** The Books. */
    List<CollBookBean> books = new ArrayList<>();
    /** The Checked list. */
    ArrayList<Boolean> checkedList = new ArrayList<>();
    /** The Recommended. */
    private boolean recommended = false;
    /** The adapter */
    BookSelfAdapter adapter;
    /**
     * 是否处于显示编辑模式。（编辑模式中，可进行删除操作）
     */
    boolean editMode;
    /** The First load. */
    private boolean firstLoad = true;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_self, null);
        // Created once per view; onResume and deleteBooks both show it, so onCreateView must run
        // before them.
        this.loadingDialog = new ToastDialog(getActivity());
        this.searchIcon = view.findViewById(R.id.iv_search);
        this.gridView = view.findViewById(R.id.gridView);
        this.noDataIcon = view.findViewById(R.id.iv_no_data);
        this.noNetIcon = view.findViewById(R.id.iv_no_net);
        this.cancelText = view.findViewById(R.id.tv_cancle);
        this.deleteIcon = view.findViewById(R.id.iv_delete);
        // The adapter holds this same books list instance, so showBooks changes that list in place
        // instead of replacing it.
        this.adapter = new BookSelfAdapter(getActivity(), this.books);
        this.adapter.setFragment(this);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new BookSelfItemClickListener(this));
        gridView.setOnItemLongClickListener(new BookSelfLongClickListener(this));
        searchIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        return view;
    }

    /**
     * Update edit views.
     */
    final void updateEditViews() {
        // Only switches the toolbar controls; the adapter's own edit state is set separately, as
        // exitEditMode does.
        if (editMode) {
            searchIcon.setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            searchIcon.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Gets checked list.
     *
     * @return the checked list
     */
    public ArrayList<Boolean> getCheckedList() {
        return checkedList;
    }

    /**
     * Is edit mode boolean.
     *
     * @return the boolean
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Exit edit mode.
     */
    public void exitEditMode() {
        // Drops every selection before the adapter is taken out of edit mode.
        checkedList.clear();
        editMode = false;
        updateEditViews();
        adapter.setEditMode(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Without this, a tab hidden while editing would keep its delete controls and
            // selections when shown again.
            exitEditMode();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_cancle:
                exitEditMode();
                break;
            case R.id.iv_delete:
                // When checkedList holds no true flag, a toast asks the user to pick books and no
                // dialog opens.
                if (!checkedList.contains(true)) {
                    ToastUtils.showToast("请选择删除的书籍");
                    return;
                }
                showDeleteDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read again on every resume, so once it is set the next resume shows stored
        // books instead of fetching the ranking.
        recommended = SpUtils.getInstance().getBoolean("isRecommend", false);
        if (recommended) {
            showBooks(BookDao.getInstance().loadCollBooks());
        } else {
            // Shown before the network check; the offline branch dismisses it right away, while
            // nothing on the online path here dismisses it.
            loadingDialog.show();
            if (NetworkUtils.isNetworkConnected(MyApplication.getContext())) {
                loadBookList();
            } else {
                noNetIcon.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 加载书架推荐的列表
     */
    private void loadBookList() {
        BookApi.fetchRank(new ApiCallback(new BookSelfRecommendCallback(this)));
    }

    /**
     * Fetch books by ids.
     *
     * @param ids the ids
     */
    final void fetchBooksByIds(List<String> ids) {
        // Raw List and Observable types are used, so the zip function receives the results as an
        // untyped Object[].
        List observables = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            // One observable per id, each emitting through BookSearchSubscriber; zip emits only
            // after every source has emitted once, and an empty ids list completes without calling
            // the filter function.
            Observable observable = Observable.create(new BookSearchSubscriber(this, id));
            observables.add(observable);
        }
        // Work runs on the Schedulers.io scheduler while the results are delivered on the main
        // thread to update views.
        Observable.zip(observables, new BookSelfFilterFunction(this))
                .doOnNext(new BookSelfSaveConsumer(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookSelfRecommendObserver(this));
    }

    /**
     * Create book coll book bean.
     *
     * @param id the id
     * @param title the title
     * @param author the author
     * @param summary the summary
     * @param source the source
     * @param cover the cover
     * @param status the status
     * @param category the category
     * @param updateTime the update time
     * @param lastChapter the last chapter id
     * @param lastChapterName the last chapter name
     * @return the coll book bean
     */
    public CollBookBean createBook(String id, String title, String author, String summary, String source, String cover, String status, String category, String updateTime, int lastChapter, String lastChapterName) {
        // Copies the fetched fields into a new bean; lastChapter is stored as the last chapter id.
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.setId(id);
        collBookBean.setBook(title);
        collBookBean.setAuthor(author);
        collBookBean.setIntro(summary);
        collBookBean.setSource(source);
        collBookBean.setImage(cover);
        collBookBean.setStatus(status);
        collBookBean.setCategory(category);
        collBookBean.setUpdate(updateTime);
        collBookBean.setLast_chapter_id(lastChapter);
        collBookBean.setLast_chapter_name(lastChapterName);
        return collBookBean;
    }

    /**
     * Sync books.
     *
     * @param books the books
     * @throws JSONException the json exception
     */
    final void syncBooks(List<CollBookBean> books) throws JSONException {
        // Builds one meta-info request per book, using the same {"row": id} JSON body as
        // fetchBookDetails.
        List valueObs = new ArrayList<>(books.size());
        for (CollBookBean recBook : books) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("row", recBook.getId());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Observable observableResult = RetrofitManager.getInstance().getService().fetchBookMetaInfo(requestBody);
            valueObs.add(observableResult);
        }
        // concat subscribes to the requests one after another in list order, which lets the
        // observer step booksIt once per response to pair each response with its book. No
        // schedulers are applied here, unlike the other request chains.
        Iterator<CollBookBean> booksIt = books.iterator();
        Observable.concat(valueObs).subscribe(new BookSelfChapterObserver(this, booksIt));
    }

    /**
     * Show books.
     *
     * @param books the books
     */
    public void showBooks(List<CollBookBean> books) {
        this.books.clear();
        this.books.addAll(books);
        this.adapter.notifyDataSetChanged();
        // Details are refreshed only on the first showBooks call in this fragment's life; later
        // calls, including each resume on the stored path, only redisplay the list.
        if (this.firstLoad) {
            this.firstLoad = false;
            try {
                // fetchBookDetails copies this list before removing pinned books, so pinned books
                // stay on screen.
                fetchBookDetails(this.books);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs right after display, before any detail request can return.
        complete();
    }

    /**
     * Fetch book details.
     *
     * @param collBooks the coll books
     * @throws JSONException the json exception
     */
    public void fetchBookDetails(List<CollBookBean> collBooks) throws JSONException {
        // Returning early matters: zip over no sources completes at once without calling the merge
        // function.
        if (collBooks == null || collBooks.isEmpty()) {
            return;
        }
        // Works on a copy so that removing pinned books leaves the caller's list intact; for [A
        // pinned, B, C], temp becomes [B, C] and holds the same books in the same order as
        // novelObservables, which the merge function receives.
        List<CollBookBean> temp = new ArrayList<>(collBooks);
        List novelObservables = new ArrayList<>(temp.size());
        Iterator<CollBookBean> tempIterator = temp.iterator();
        while (tempIterator.hasNext()) {
            CollBookBean tempBook = tempIterator.next();
            if (tempBook.isPinned()) {
                tempIterator.remove();
                continue;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("row", tempBook.getId());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // Each response is mapped together with its own book by BookSelfInfoFunction before it
            // reaches the zip.
            Observable bodyObs = RetrofitManager.getInstance().getService().fetchBookMetaInfo(requestBody).map(new BookSelfInfoFunction(this, tempBook));
            novelObservables.add(bodyObs);
        }
        // If every book is pinned, novelObservables is empty, so zip completes without calling the
        // merge function or the observer's onNext.
        Observable.zip(novelObservables, new BookSelfMergeFunction(this, temp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookSelfLoadObserver(this));
    }

    /**
     * Complete.
     */
    public void complete() {
        // Shows the empty-shelf icon exactly when books is empty, and is called after each
        // showBooks.
        if (this.books.size() > 0) {
            this.noDataIcon.setVisibility(View.GONE);
        } else {
            this.noDataIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show delete dialog.
     */
    private void showDeleteDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete_book, null);
        TextView cancleText = view.findViewById(R.id.tv_cancle);
        TextView confirmText = view.findViewById(R.id.tv_confirm);
        // A plain Dialog is used, and its window is centered and fixed at 265dp, converted to
        // pixels for this screen.
        Dialog dialog = new Dialog(getActivity(), R.style.NoFrameNoDim_Dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = UrlUtils.dpToPx(getActivity(), 265);
        window.setAttributes(attributes);
        // Listeners are attached after show(); both receive the dialog so they can close it.
        dialog.show();
        cancleText.setOnClickListener(new DialogDismissListener(this, dialog));
        confirmText.setOnClickListener(new BookSelfDeleteClickListener(this, dialog));
    }

    /**
     * Delete books.
     *
     * @param checkedBooks the checked books
     */
    final void deleteBooks(List<CollBookBean> checkedBooks) {
        // setCancelOnTouchOutside(false) also makes ToastDialog consume the back key, and both
        // settings stay on this shared dialog for later shows, such as the one in onResume.
        this.loadingDialog.setMessage("正在删除，请稍等...");
        this.loadingDialog.setCancelOnTouchOutside(false);
        loadingDialog.show();
        List observables = new ArrayList<>(checkedBooks.size());
        for (int i = 0; i < checkedBooks.size(); i++) {
            CollBookBean book = checkedBooks.get(i);
            // Each book becomes its own observable through BookSelfDeleteSubscriber; concat runs
            // them one at a time in list order after being subscribed on the io scheduler, and
            // BookSelfDeleteObserver also receives the whole checkedBooks list.
            Observable observable = Observable.create(new BookSelfDeleteSubscriber(this, book));
            observables.add(observable);
        }
        Observable.concat(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookSelfDeleteObserver(this, checkedBooks));
    }
}
