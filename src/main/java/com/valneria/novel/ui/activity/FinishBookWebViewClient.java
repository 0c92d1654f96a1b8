/*
 * Keeps every navigation of the finished-books web view inside the app. Book-chapter links open
 * the book detail screen with a Book built from the link's query parameters. Load errors show the
 * no-network layout.
 */
package com.valneria.novel.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valneria.novel.model.my.Book;
import com.valneria.novel.utils.UrlUtils;

import java.net.URLDecoder;

/**
 * 避免跳转到手机浏览器
 */
class FinishBookWebViewClient extends WebViewClient {
    final FinishBookActivity finishBookActivity;

    FinishBookWebViewClient(FinishBookActivity finishBookActivity) {
        this.finishBookActivity = finishBookActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("info", url);
        // Only URLs with this exact prefix are handled; id and status are read as they are, and
        // category is URL-decoded first.
        if (url.startsWith("http://app3.reader.example/console/bookchapter")) {
            Book book = new Book();
            book.setId(UrlUtils.getParam(url, "id"));
            book.setStatus(UrlUtils.getParam(url, "status"));
            book.setCategory(URLDecoder.decode(UrlUtils.getParam(url, "category")));
            Intent intent = new Intent(finishBookActivity, BookDetailActivity.class);
            intent.putExtra("book", book);
            finishBookActivity.startActivity(intent);
        }
        // Returning true for every URL means the web view never loads a clicked link itself, so
        // links other than book-chapter ones do nothing.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        System.out.println("web error");
        finishBookActivity.layoutNoNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        System.out.println("web load end");
    }
}
