package com.valneria.novel.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the screen's content and shows either a loading view, the content or an error view; a tap
 * on the error view shows the loading view again and asks the listener to reload.
 */
public class RefreshLayout extends FrameLayout implements View.OnClickListener {

    private View contentView;
    private ProgressBar loadingView;
    private TextView errorView;
    private RefreshListener listener;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The one child from the layout is the content; the other two views are added here.
        contentView = getChildAt(0);
        loadingView = new ProgressBar(getContext());
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(getContext());
        errorView.setText("加载失败，点击重试");
        errorView.setGravity(Gravity.CENTER);
        errorView.setOnClickListener(this);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showLoading();
    }

    public void setOnReloadingListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showFinish() {
        show(contentView);
    }

    public void showError() {
        show(errorView);
    }

    private void show(View shown) {
        contentView.setVisibility(shown == contentView ? VISIBLE : GONE);
        loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        showLoading();
        if (listener != null) {
            listener.onReload();
        }
    }

    public interface RefreshListener {
        void onReload();
    }
}
