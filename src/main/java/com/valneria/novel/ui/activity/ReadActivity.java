/*
 * Runs the book reader. onCreate reads the book and start chapter from the Intent, builds the
 * PageLoader on the page view, and wires every button, the drawer's chapter list and the two
 * dialogs to listener classes that call back into this activity's fields and methods. It applies
 * the stored brightness and then watches three system brightness settings through one observer
 * that is tied to mHandler. The chapter list is loaded on an io thread and delivered on the main
 * thread. Back presses close the drawer, then the menu, then offer to shelve the book, and only
 * then exit.
 */
package com.valneria.novel.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.valneria.novel.R;
import com.valneria.novel.api.ApiCallback;
import com.valneria.novel.api.BookApi;
import com.valneria.novel.api.RetrofitManager;
import com.valneria.novel.model.bean.ChapterContent;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.ui.adapter.TxtChapterAdapter;
import com.valneria.novel.ui.dialog.ReadBrightnessDialog;
import com.valneria.novel.ui.dialog.ReadSettingDialog;
import com.valneria.novel.utils.BrightnessUtils;
import com.valneria.novel.utils.ReadSettings;
import com.valneria.novel.widgets.page.PageLoader;
import com.valneria.novel.widgets.page.PageView;
import com.valneria.novel.widgets.page.TxtChapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reader: opened with "extra_coll_book", "extra_is_collected" and, from the chapter list,
 * "position". Returns "isCollected" to the caller when it is left.
 */
public class ReadActivity extends BaseActivity {

    CollBookBean collBook;
    String bookId;
    boolean collected;
    /**
     * Index of the chapter to open first, 0 when the caller gives none; PageLoader receives it at
     * construction.
     */
    int position;
    int currentPage;
    boolean nightMode;
    boolean sortReversed = false;
    PageLoader pageLoader;
    PageView readView;
    /**
     * Runs on the main looper; settingsObserver posts to it, and onDestroy clears its queue.
     */
    final ReadHandler mHandler = new ReadHandler(this);
    /**
     * The adapter is built on this same instance, so chapters must be added to this list and the
     * adapter notified, never a new list assigned.
     */
    final List<TxtChapter> chapterList = new ArrayList<>();
    TxtChapterAdapter chapterAdapter;
    ListView chapterListView;
    ImageView ivSort;
    DrawerLayout drawerLayout;
    public View maskView;
    ReadSettingDialog settingsDialog;
    ReadBrightnessDialog brightnessDialog;
    final Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    final Uri brightnessModeUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    /**
     * Observed next to the two standard brightness URIs with the same observer.
     */
    final Uri ignoredUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    final ReadShareListener shareListener = new ReadShareListener(this);
    /**
     * When set, downloadChapters disposes it before starting new requests.
     */
    Disposable downloadTask;
    private ReadSettingsObserver settingsObserver;
    private View topMenu, bottomMenu;
    private TextView nightModeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        collBook = getIntent().getParcelableExtra("extra_coll_book");
        collected = getIntent().getBooleanExtra("extra_is_collected", false);
        position = getIntent().getIntExtra("position", 0);
        bookId = collBook.getId();
        nightMode = ReadSettings.getInstance().isNightMode();

        drawerLayout = findViewById(R.id.drawer_layout);
        readView = findViewById(R.id.read_view);
        maskView = findViewById(R.id.mask_view);
        topMenu = findViewById(R.id.read_top_menu);
        bottomMenu = findViewById(R.id.read_bottom_menu);
        nightModeView = findViewById(R.id.tv_night_mode);
        ivSort = findViewById(R.id.iv_sort);
        chapterListView = findViewById(R.id.lv_chapter);

        // Must exist before the dialogs below, because both receive this loader.
        pageLoader = new PageLoader(readView, collBook, position);
        pageLoader.setOnPageChangeListener(new ReadPageListener(this));
        readView.setTouchListener(new ReadPageTouchListener(this));
        chapterAdapter = new TxtChapterAdapter(this, chapterList);
        chapterListView.setAdapter(chapterAdapter);
        chapterListView.setOnItemClickListener(new ReadDrawerItemClickListener(this));
        ivSort.setOnClickListener(new ReadOrderToggleListener(this));
        findViewById(R.id.tv_category).setOnClickListener(new ReadMenuClickListener(this));
        findViewById(R.id.tv_brightness).setOnClickListener(new ReadBrightnessClickListener(this));
        findViewById(R.id.tv_setting).setOnClickListener(new ReadSettingsClickListener(this));
        findViewById(R.id.tv_more).setOnClickListener(new ReadMoreClickListener(this));
        findViewById(R.id.tv_book_detail).setOnClickListener(new ReadBookDetailClickListener(this));
        findViewById(R.id.tv_share).setOnClickListener(new ReadShareClickListener(this));
        nightModeView.setOnClickListener(new ReadNightModeClickListener(this));

        settingsDialog = new ReadSettingDialog(this, pageLoader);
        settingsDialog.setOnDismissListener(new ReadSettingsDismissListener(this));
        brightnessDialog = new ReadBrightnessDialog(this, pageLoader);
        brightnessDialog.setOnDismissListener(new ReadDismissListener(this));

        // The stored brightness is applied before the observers are registered, so this first
        // change is not reported to settingsObserver.
        if (ReadSettings.getInstance().isAutoBrightness()) {
            BrightnessUtils.setAutoBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, ReadSettings.getInstance().getBrightness());
        }
        if (ReadSettings.getInstance().isProtectEye()) {
            // With eye protection on, the mask is tinted at level 35 over the page.
            maskView.setBackgroundColor(ReadBrightnessDialog.getBrightnessMaskColor(35));
        }
        settingsObserver = new ReadSettingsObserver(this, mHandler);
        getContentResolver().registerContentObserver(brightnessModeUri, false, settingsObserver);
        getContentResolver().registerContentObserver(brightnessUri, false, settingsObserver);
        // notifyForDescendants is false, so only these exact URIs trigger settingsObserver.
        getContentResolver().registerContentObserver(ignoredUri, false, settingsObserver);
        refreshTheme();
        // The reader starts with the bars hidden and in fullscreen mode.
        setMenuVisible(false);

        // Added to the disposables so BaseActivity's onDestroy cancels the load if the screen
        // closes first.
        addDisposable(Observable.create(new ReadChaptersSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ReadChaptersSubscriber(this)));
    }

    /** The book's chapter list from the server. */
    void loadChapters(String bookId) {
        try {
            JSONObject json = new JSONObject();
            // The book id is sent under the key "row".
            json.put("row", bookId);
            BookApi.fetchBookMetaInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    json.toString()), new ApiCallback<>(new ReadChapterListCallback(this, bookId)));
        } catch (JSONException e) {
            // On this error no request is sent and the chapter list stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * The texts of these chapters from the server, one after another, so that they arrive in the
     * order of the queued titles. A request still running is given up for the new one.
     */
    void downloadChapters(String bookId, List<TxtChapter> chapters) throws JSONException {
        if (downloadTask != null) {
            downloadTask.dispose();
        }
        // Titles and requests are filled in the same loop, so the i-th title belongs to the i-th
        // request.
        ArrayDeque<String> titles = new ArrayDeque<>();
        List<Observable<ChapterContent>> requests = new ArrayList<>();
        for (TxtChapter chapter : chapters) {
            JSONObject json = new JSONObject();
            json.put("book", chapter.getBook());
            json.put("author", chapter.getAuthor());
            json.put("source", chapter.getSource());
            // The chapter id begins with the book id; only the rest is sent, e.g. book "12" and
            // chapter id "1205" send "05".
            json.put("chapter", chapter.getId().substring(bookId.length()));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    json.toString());
            requests.add(RetrofitManager.getInstance().getService().fetchBookChapters(body)
                    .map(new ReadChapterContentMapper(this, chapter)));
            titles.add(chapter.getTitle());
        }
        // concat subscribes to each request only after the one before it completes; an error ends
        // the whole chain, and later chapters are not fetched.
        Observable.concat(requests)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReadChapterDownloadObserver(this, titles, bookId, chapters));
    }

    boolean isMenuShowing() {
        // Top and bottom bars are always switched together by setMenuVisible, so the top bar's
        // state stands for both.
        return topMenu.getVisibility() == View.VISIBLE;
    }

    /** Shows or hides the menu bars; the system bars show only with them. */
    void setMenuVisible(boolean visible) {
        topMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        // When hidden, the status and navigation bars go away too; immersive sticky lets a swipe
        // show them briefly without clearing the flags.
        getWindow().getDecorView().setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE
                : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    void openSettings() {
        // The menu is hidden first so the dialog opens over the fullscreen page.
        setMenuVisible(false);
        settingsDialog.show();
    }

    void onSettingsDismissed() {
        setMenuVisible(false);
    }

    /** The night mode button names the mode it switches to. */
    void refreshTheme() {
        nightModeView.setText(nightMode ? "日间" : "夜间");
    }

    /** Leaves the reader, telling the caller whether the book is on the shelf. */
    void exit() {
        Intent intent = new Intent();
        intent.putExtra("isCollected", collected);
        // The result is always RESULT_OK; only the isCollected extra tells the caller what
        // changed.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (isMenuShowing()) {
            setMenuVisible(false);
        } else if (!collected) {
            // Only books not on the shelf get this prompt; the two button listeners decide whether
            // to save before leaving.
            new AlertDialog.Builder(this)
                    .setTitle("加入书架")
                    .setMessage("喜欢本书就加入书架吧")
                    .setPositiveButton("确定", new ReadSaveExitDialogListener(this))
                    .setNegativeButton("取消", new ReadExitDialogListener(this))
                    .show();
        } else {
            exit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share sheet's outcome reaches shareListener this way.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no brightness change reaches a destroyed screen.
        getContentResolver().unregisterContentObserver(settingsObserver);
        // Drops pending messages 1 and 2, so no chapter selection or chapter reopen runs after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
