/*
 * Shows one book's detail screen for the Book in the launching intent, loads the book's full
 * record through the book API, and offers reading, a chapter list, sharing, shelf adding and
 * caching of the whole book. onCreate fills the labels available from the intent's Book and sends
 * the detail request. Each callback, listener and service connection created here is given this
 * activity as its argument. Most actions wait for collBook to be set. onStart binds the download
 * service and reloads the stored download task to label the cache button, while onStop and
 * onDestroy unbind only when serviceBound is set.
 */
package com.valneria.novel.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valneria.novel.R;
import com.valneria.novel.api.ApiCallback;
import com.valneria.novel.api.BookApi;
import com.valneria.novel.db.BookDao;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.model.bean.DownloadBookBean;
import com.valneria.novel.model.my.Book;
import com.valneria.novel.service.DownloadService;
import com.valneria.novel.ui.adapter.OtherBookAdapter;
import com.valneria.novel.ui.dialog.ToastDialog;
import com.valneria.novel.utils.RxBus;
import com.valneria.novel.utils.ToastUtils;
import com.valneria.novel.widgets.MyGridView;
import com.valneria.novel.widgets.RefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * These button states are what getCacheState returns, a separate numbering from the stored
     * download statuses it reads.
     */
    private static final int CACHE_STATE_IDLE = 1;
    private static final int CACHE_STATE_RUNNING = 2;
    private static final int CACHE_STATE_RETRY = 3;
    private static final int CACHE_STATE_DONE = 4;

    private ImageView backView;
    private ImageView shareView;
    RefreshLayout refreshLayout;
    private ScrollView scrollView;
    ImageView coverView;
    TextView titleView;
    TextView authorView;
    private TextView statusView;
    private TextView categoryView;
    TextView introView;
    TextView lastChapterView;
    private LinearLayout catalogLayout;
    private MyGridView otherBooksGrid;
    TextView cacheAllView;
    private TextView readView;
    TextView addShelfView;

    /**
     * Taken from the intent's Book in onCreate; it is the "row" sent in detail requests and the
     * key for loading and saving download tasks.
     */
    String bookId;
    Book book;
    OtherBookAdapter otherBooksAdapter;
    /**
     * This exact list object is passed to otherBooksAdapter in onCreate.
     */
    List<Book> otherBooks = new ArrayList<>();
    /**
     * False until the reader reports otherwise; the cache button caches directly when true and
     * goes through addToBookshelf when false.
     */
    boolean isCollected = false;
    /**
     * Null until set; sharing, the chapter list, caching and reading are skipped while it is null.
     */
    CollBookBean collBook;

    /**
     * Loaded from BookDao in each onStart and replaced in cacheBook; getCacheState looks only at
     * this field.
     */
    DownloadBookBean cacheTask;
    DownloadService.DownloadBinder downloadBinder;

    ToastDialog loadingDialog;

    /**
     * Reset after each unbind in onStop and onDestroy, so unbindService is never called while the
     * flag is false, for example again in onDestroy after onStop.
     */
    boolean serviceBound = false;
    private ServiceConnection serviceConnection = new BookDetailServiceConnection2(this);

    /**
     * Asked for as one batch with request code 123 when the share tap finds WRITE_EXTERNAL_STORAGE
     * not granted; the other entries are not checked first.
     */
    private String[] storagePermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS  };

    private UMShareListener shareListener = new BookDetailShareListener2(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);

        // The intent must carry a Serializable "book" extra holding a Book, or book is null and
        // getId throws.
        book = (Book) getIntent().getSerializableExtra("book");
        bookId = book.getId();
        loadingDialog = new ToastDialog(this);

        backView = findViewById(R.id.iv_back);
        shareView = findViewById(R.id.iv_share);
        refreshLayout = findViewById(R.id.refreshLayout);
        scrollView = findViewById(R.id.scrollView);
        coverView = findViewById(R.id.iv_book);
        titleView = findViewById(R.id.tv_book);
        authorView = findViewById(R.id.tv_author);
        statusView = findViewById(R.id.tv_status);
        categoryView = findViewById(R.id.tv_category);
        introView = findViewById(R.id.tv_intro);
        lastChapterView = findViewById(R.id.tv_last_chapter_name);
        catalogLayout = findViewById(R.id.layout_catalog);
        otherBooksGrid = findViewById(R.id.gv_other);
        cacheAllView = findViewById(R.id.tv_cache_all);
        readView = findViewById(R.id.tv_read);
        addShelfView = findViewById(R.id.tv_add_bookshelf);

        // Only "0" and "1" set a label; null or any other status keeps the text from the layout.
        if ("0".equals(book.getStatus())){
            statusView.setText("连载");
        }else if("1".equals(book.getStatus())){
            statusView.setText("完结");
        }

        if (TextUtils.isEmpty(book.getCategory())){
            categoryView.setText("其它");
        }else{
            // Shows the text before the first comma, so "History,War" becomes "History"; null or
            // empty categories get the fallback label.
            categoryView.setText(book.getCategory().split(",")[0]);
        }

        otherBooksAdapter = new OtherBookAdapter(this, otherBooks);
        otherBooksGrid.setAdapter(otherBooksAdapter);
        otherBooksGrid.setOnItemClickListener(new BookDetailItemClickListener2(this));

        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        catalogLayout.setOnClickListener(this);
        cacheAllView.setOnClickListener(this);
        readView.setOnClickListener(this);
        addShelfView.setOnClickListener(this);

        refreshLayout.setOnReloadingListener(new BookDetailRefreshListener2(this));
        // The layout shows its loading state before the request goes out; the reloading listener
        // on the same layout was set just above.
        refreshLayout.showLoading();
        loadBookDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebinds on each start, creating the service if needed; the matching unbind in onStop
        // limits the binding to the started period.
        bindService(new Intent(this, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // Reloaded every start so the button reflects tasks saved or finished meanwhile; no stored
        // task means the idle label.
        cacheTask = BookDao.getInstance().getDownloadTask(bookId);
        switch (getCacheState()){
            case CACHE_STATE_IDLE:
                cacheAllView.setText("全本缓存");
                break;
            case CACHE_STATE_RUNNING:
                cacheAllView.setText("缓存中...");
                break;
            case CACHE_STATE_RETRY:
                cacheAllView.setText("重新缓存");
                break;
            case CACHE_STATE_DONE:
                cacheAllView.setText("缓存完成");
                break;
        }
    }

    // Maps the stored download status to the state of the cache button
    private int getCacheState(){
        // 1, 2 and 3 all give running, 4 gives retry and 5 gives done; with no task or any other
        // status the result is idle, e.g. status 7 shows the idle label.
        int cacheState = CACHE_STATE_IDLE;
        if (cacheTask != null){
            switch (cacheTask.getStatus()){
                case 1:
                    cacheState = CACHE_STATE_RUNNING;
                    break;
                case 2:
                    cacheState = CACHE_STATE_RUNNING;
                    break;
                case 3:
                    cacheState = CACHE_STATE_RUNNING;
                    break;
                case 4:
                    cacheState = CACHE_STATE_RETRY;
                    break;
                case 5:
                    cacheState = CACHE_STATE_DONE;
                    break;
            }
        }

        return cacheState;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Builds {"row": bookId}, sends it as UTF-8 JSON and routes the response to
     * BookDetailLoadCallback via ApiCallback; if put throws JSONException it is printed and
     * nothing is sent.
     */
    final void loadBookDetail(){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("row", bookId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            BookApi.fetchBookMetaInfo(body, new ApiCallback(new BookDetailLoadCallback(this)));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Requests matches for keyword with size "5" and offset "0", sent as strings, and routes the
     * response to BookDetailRecommendCallback.
     */
    final void searchBooks(String keyword){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyword", keyword);
            jsonObject.put("size", "5");
            jsonObject.put("offset", "0");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            BookApi.searchByKeyword(body, new ApiCallback(new BookDetailRecommendCallback(this)));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Fills a new CollBookBean from the arguments one to one, with no validation. id is stored as
     * the bean's id.
     */
    public CollBookBean buildCollBook(String id, String title, String author, String summary, String source, String cover, String status, String category, String updateTime, int lastChapter, String lastChapterName){
        CollBookBean bookBean = new CollBookBean();
        bookBean.setId(id);
        bookBean.setBook(title);
        bookBean.setAuthor(author);
        bookBean.setIntro(summary);
        bookBean.setSource(source);
        bookBean.setImage(cover);
        bookBean.setStatus(status);
        bookBean.setCategory(category);
        bookBean.setUpdate(updateTime);
        bookBean.setLast_chapter_id(lastChapter);
        bookBean.setLast_chapter_name(lastChapterName);
        return bookBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The check covers WRITE_EXTERNAL_STORAGE alone; without it the full array is
                // requested and this tap shares nothing.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    //没有权限，向用户请求权限
                    ActivityCompat.requestPermissions(this, storagePermissions, 123);
                }else{
                    if (collBook != null){
                        // The shared page has a fixed link and takes its title, thumbnail and
                        // description from collBook.
                        com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb("http://share.example/downb");
                        web.setTitle(collBook.getBook());
                        com.umeng.socialize.media.UMImage image = new com.umeng.socialize.media.UMImage(this, collBook.getImage());
                        web.setThumb(image);
                        web.setDescription(collBook.getIntro());

                        // The share board lists five platforms; shareListener gets the outcome.
                        new ShareAction(this).withMedia(web)
                                .setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, com.umeng.socialize.bean.SHARE_MEDIA.QQ, com.umeng.socialize.bean.SHARE_MEDIA.QZONE, com.umeng.socialize.bean.SHARE_MEDIA.SINA)
                                .setCallback(shareListener)
                                .open();
                    }
                }
                break;
            case R.id.layout_catalog:
                if (collBook != null){
                    Intent intentChapter = new Intent(this, ChapterActivity.class);
                    intentChapter.putExtra("mCollBookBean", collBook);
                    // With request code 200 the chosen chapter returns to onActivityResult, which
                    // opens the reader there.
                    startActivityForResult(intentChapter, 200);
                }
                break;
            case R.id.tv_add_bookshelf:
                if (isCollected){
                    ToastUtils.showToast("该书籍已加入书架");
                }else{
                    // cache is false here, whereas the cache button's path passes true.
                    addToBookshelf(collBook, false);
                }
                break;
            case R.id.tv_cache_all:
                if (collBook != null){
                    // Idle and retry share one path, caching at once for a shelved book and
                    // otherwise calling addToBookshelf with cache true; running and done only show
                    // a toast.
                    switch (getCacheState()){
                        case CACHE_STATE_IDLE:
                            if (isCollected){
                                cacheBook();
                            }else{
                                addToBookshelf(collBook, true);
                            }
                            break;
                        case CACHE_STATE_RUNNING:
                            ToastUtils.showToast("正在缓存，请稍等...");
                            break;
                        case CACHE_STATE_RETRY:
                            if (isCollected){
                                cacheBook();
                            }else{
                                addToBookshelf(collBook, true);
                            }
                            break;
                        case CACHE_STATE_DONE:
                            ToastUtils.showToast("书籍已缓存");
                            break;
                    }
                }
                break;
            case R.id.tv_read:
                if (collBook != null){
                    Intent intent = new Intent(this, ReadActivity.class);
                    intent.putExtra("extra_is_collected", isCollected);
                    intent.putExtra("extra_coll_book", collBook);
                    // Request code 100 lets the reader return whether the book is now on the
                    // shelf.
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library sees every result, whatever the request code, before this activity
        // handles its own codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 100:
                    if (data != null){
                        // Without the extra the book counts as not collected, and the shelf button
                        // text is updated in both cases.
                        isCollected = data.getBooleanExtra("isCollected", false);
                        if(isCollected){
                            addShelfView.setText("已在书架");
                        }else{
                            addShelfView.setText("加入书架");
                        }
                    }
                    break;
                case 200:
                    if (data != null){
                        // Position defaults to 0 when absent; the reader starts with request code
                        // 100, so its answer is handled by the case above.
                        int position = data.getIntExtra("position", 0);
                        if (collBook != null){
                            Intent intent = new Intent(this, ReadActivity.class);
                            intent.putExtra("extra_is_collected", isCollected);
                            intent.putExtra("extra_coll_book", collBook);
                            intent.putExtra("position", position);
                            startActivityForResult(intent, 100);
                        }
                    }
                    break;
            }
        }
    }

    private void addToBookshelf(CollBookBean collBookBean, boolean cache){
        try{
            // The dialog appears before the request and this method never hides it.
            loadingDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("row", bookId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // Requests the same record as loadBookDetail, but creates BookDetailAddShelfCallback
            // with collBookBean and the cache flag.
            BookApi.fetchBookMetaInfo(body, new ApiCallback(new BookDetailAddShelfCallback(this, collBookBean, cache)));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    final void cacheBook(){
        // Callers already check collBook; here only a null chapter list is checked, and it ends
        // the method without changes.
        if (collBook.getChapters() != null){
            cacheTask = new DownloadBookBean();
            cacheTask.setBookId(bookId);
            cacheTask.setChapters(collBook.getChapters());
            // chapterEnd equals the number of chapters, e.g. 40 chapters give chapterEnd 40.
            cacheTask.setChapterEnd(collBook.getChapters().size());
            // The new task goes out on RxBus first and is then saved through BookDao; the button
            // text and toast update immediately.
            RxBus.getInstance().post(cacheTask);

            BookDao.getInstance().saveDownloadTask(cacheTask);
            cacheAllView.setText("缓存中...");
            ToastUtils.showToast("正在缓存，请稍等...");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onStop; when onStop already unbound, the flag is false and nothing happens here.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }
}
