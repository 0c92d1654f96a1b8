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

/**
 * Sends chapter links to BookDetailActivity, lets list pages load in place and blocks every other
 * link.
 */
class LiuPaiWebViewClient extends WebViewClient {

    final LiuPaiFragment liuPaiFragment;

    LiuPaiWebViewClient(LiuPaiFragment liupaifragment) {
        liuPaiFragment = liupaifragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        Log.i("info", s);
        // Builds a Book from the query's id, status and category and opens it natively; the
        // WebView stays on the current page.
        if (s.startsWith("http://catalog.example/console/bookchapter")) {
            String s1 = UrlUtils.getParam(s, "id");
            String s2 = UrlUtils.getParam(s, "status");
            String s3 = UrlUtils.getParam(s, "category");
            Book book = new Book();
            book.setId(s1);
            book.setStatus(s2);
            // The category parameter is percent-decoded before being stored; the one-argument
            // decode uses the platform default charset.
            book.setCategory(URLDecoder.decode(s3));

            Intent intent = new Intent(liuPaiFragment.getActivity(), BookDetailActivity.class);
            intent.putExtra("book", book);
            liuPaiFragment.startActivity(intent);
        } else {
            // Returning false lets the WebView load these list pages itself; every other address
            // falls through to true and is not loaded.
            if (s.startsWith("http://portal.example/e/action/ListInfo"))
                return false;
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1) {
        System.out.println("web error");
        // Any load error shows the offline layout on top of the WebView.
        liuPaiFragment.noNetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        System.out.println("web load end");
    }
}
