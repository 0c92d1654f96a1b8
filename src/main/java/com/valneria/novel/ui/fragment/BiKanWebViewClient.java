/*
 * Routes links inside BiKanFragment's web view. A book-chapter link is turned into a Book from its
 * query parameters and opens the detail screen, a list-page link loads in place, and every other
 * link is blocked. A load error shows the fragment's no-network layout.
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

class BiKanWebViewClient extends WebViewClient {

    final BiKanFragment biKanFragment;

    BiKanWebViewClient(BiKanFragment biKanFragment) {

        this.biKanFragment = biKanFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("info", url);
        // The Book gets only id, status and category from the link's query parameters.
        if (url.startsWith("http://app3.reader-api.example/console/bookchapter")) {
            Book book = new Book();
            book.setId(UrlUtils.getParam(url, "id"));
            book.setStatus(UrlUtils.getParam(url, "status"));
            // The category parameter arrives percent-encoded, so it is decoded before it is
            // stored; URLDecoder.decode without a charset uses the platform default.
            book.setCategory(URLDecoder.decode(UrlUtils.getParam(url, "category")));
            Intent intent = new Intent(biKanFragment.getActivity(), BookDetailActivity.class);
            intent.putExtra("book", book);
            biKanFragment.startActivity(intent);
        } else if (url.startsWith("http://www.book-list.example/e/action/ListInfo")) {
            // Returning false lets the web view load the list page itself.
            return false;
        }

        // Returning true stops the web view from loading: a chapter link is handled by the new
        // screen, and any other link is dropped.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // As on the shop page, a load error shows the no-network layout over the page.
        System.out.println("web error");
        biKanFragment.noNetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        System.out.println("web load end");
    }
}
