/*
 * Tab switch for ShuChengFragment's four tabs. It first resets every label to the default typeface
 * and hides every indicator, then bolds the tapped tab, shows its indicator and stores its page
 * address in the fragment's url. Finally it loads that url and hides the offline layout when a
 * network check passes, or shows the offline layout otherwise.
 */
package com.valneria.novel.ui.fragment;

import android.graphics.Typeface;
import android.view.View;

import com.valneria.novel.R;
import com.valneria.novel.utils.NetworkUtils;

class ShuChengTabClickListener implements View.OnClickListener {
    final ShuChengFragment shuChengFragment;

    ShuChengTabClickListener(ShuChengFragment shuChengFragment) {
        this.shuChengFragment = shuChengFragment;
    }

    @Override
    public void onClick(View view) {
        shuChengFragment.tab1Text.setTypeface(Typeface.DEFAULT);
        shuChengFragment.tab2Text.setTypeface(Typeface.DEFAULT);
        shuChengFragment.tab3Text.setTypeface(Typeface.DEFAULT);
        shuChengFragment.tab4Text.setTypeface(Typeface.DEFAULT);
        // INVISIBLE rather than GONE keeps each indicator's space, so hiding one does not change
        // the layout's measurements.
        shuChengFragment.indicator1.setVisibility(View.INVISIBLE);
        shuChengFragment.indicator2.setVisibility(View.INVISIBLE);
        shuChengFragment.indicator3.setVisibility(View.INVISIBLE);
        shuChengFragment.indicator4.setVisibility(View.INVISIBLE);

        // For example, tapping the third tab leaves only tab3Text bold and indicator3 visible, and
        // url ends as the girl.html page.
        switch (view.getId()) {
            case R.id.layout_tab1:
                shuChengFragment.tab1Text.setTypeface(Typeface.DEFAULT_BOLD);
                shuChengFragment.indicator1.setVisibility(View.VISIBLE);
                shuChengFragment.url = "http://portal.example/xiaoshuo2/Selected.html";
                break;
            case R.id.layout_tab2:
                shuChengFragment.tab2Text.setTypeface(Typeface.DEFAULT_BOLD);
                shuChengFragment.indicator2.setVisibility(View.VISIBLE);
                shuChengFragment.url = "http://portal.example/xiaoshuo2/boy.html";
                break;
            case R.id.layout_tab3:
                shuChengFragment.tab3Text.setTypeface(Typeface.DEFAULT_BOLD);
                shuChengFragment.indicator3.setVisibility(View.VISIBLE);
                shuChengFragment.url = "http://portal.example/xiaoshuo2/girl.html";
                break;
            case R.id.layout_tab4:
                shuChengFragment.tab4Text.setTypeface(Typeface.DEFAULT_BOLD);
                shuChengFragment.indicator4.setVisibility(View.VISIBLE);
                shuChengFragment.url = "http://portal.example/xiaoshuo2/finish.html";
                break;
            // An unmatched id leaves all four tabs plain and url unchanged, so the current page
            // reloads.
            default:
                break;
        }
        if (NetworkUtils.isNetworkConnected(shuChengFragment.getActivity())) {
            shuChengFragment.webView.loadUrl(shuChengFragment.url);
            shuChengFragment.noNetLayout.setVisibility(View.GONE);
        } else
            shuChengFragment.noNetLayout.setVisibility(View.VISIBLE);
    }
}
