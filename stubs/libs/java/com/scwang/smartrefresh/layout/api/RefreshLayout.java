// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), which no
// registry serves: the calls the app makes on a refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();
}
