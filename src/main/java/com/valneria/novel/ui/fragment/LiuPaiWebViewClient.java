/*
 * Decides which links the LiuPaiFragment WebView follows: book-chapter links open
 * BookDetailActivity instead, portal list pages load in place, and any other link is not loaded.
 * Load errors show the fragment's no-network layout.
 */
package com.valneria.novel.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valneria.novel.model.my.Book;
import com.valneria.novel.ui.activity.BookDetailActivity;
import com.valneria.novel.utils.UrlUtils;

import java.net.URLDecoder;

class LiuPaiWebViewClient extends WebViewClient {

    final LiuPaiFragment liuPaiFragment;

    LiuPaiWebViewClient(LiuPaiFragment liuPaiFragment) {
        this.liuPaiFragment = liuPaiFragment;
    }

    /**
     * Returning true stops the WebView from loading the URL, false lets it proceed. A catalog
     * bookchapter link builds a Book from its id, status and URL-decoded category query values, so
     * a category of "a%20b" becomes "a b"; only portal ListInfo URLs return false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("info", url);
        if (url.startsWith("http://catalog.example/console/bookchapter")) {
            String id = UrlUtils.getParam(url, "id");
            String status = UrlUtils.getParam(url, "status");
            String category = UrlUtils.getParam(url, "category");
            Book book = new Book();
            book.setId(id);
            book.setStatus(status);
            book.setCategory(URLDecoder.decode(category));

            Intent intent = new Intent(liuPaiFragment.getActivity(), BookDetailActivity.class);
            intent.putExtra("book", book);
            liuPaiFragment.startActivity(intent);
        } else {
            if (url.startsWith("http://portal.example/e/action/ListInfo"))
                return false;
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Does not hide the WebView; the layout stays shown until a refresh or tab tap passes the
     * network check.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        System.out.println("web error");
        liuPaiFragment.noNetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        System.out.println("web load end");
    }
}
