/*
 * Intercepts every link in ShuChengFragment's web view. A book-chapter link becomes a Book built
 * from its id, status and category parameters and opens the detail screen. All other links are
 * swallowed, so the page never navigates away. Load errors show the no-network layout.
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

class ShuChengWebViewClient extends WebViewClient {

    final ShuChengFragment shuChengFragment;

    ShuChengWebViewClient(ShuChengFragment shuChengFragment) {

        this.shuChengFragment = shuChengFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("info", url);
        if (url.startsWith("http://app3.reader-api.example/console/bookchapter")) {
            Book book = new Book();
            book.setId(UrlUtils.getParam(url, "id"));
            book.setStatus(UrlUtils.getParam(url, "status"));
            // The category parameter is percent-encoded in the link, so it is decoded with the
            // platform default charset before it is stored.
            book.setCategory(URLDecoder.decode(UrlUtils.getParam(url, "category")));
            Intent intent = new Intent(shuChengFragment.getActivity(), BookDetailActivity.class);
            intent.putExtra("book", book);
            shuChengFragment.startActivity(intent);
        }

        // Always true: unlike the BiKan client, this one lets no address load in place.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        System.out.println("web error");
        // The layout is shown on any reported error, and nothing in this client hides it again.
        shuChengFragment.noNetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        System.out.println("web load end");
    }
}
