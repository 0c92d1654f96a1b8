/*
 * Fills a grid from an in-memory list of category entries, one of two fixed groups chosen by
 * loadCategories, and turns a grid tap into a BookListActivity launch. The list is shared by
 * reference with CategoryAdapter, so loadCategories rebuilds it in place and then notifies the
 * adapter; onCreateView must therefore create the adapter before the first load. The tab
 * indicators also record which group is shown: the item click reads the first indicator's
 * visibility to pick the sex extra, so whatever switches groups must set the indicators to match.
 */
package com.valneria.novel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valneria.novel.R;
import com.valneria.novel.ui.activity.BookListActivity;
import com.valneria.novel.ui.activity.SearchActivity;
import com.valneria.novel.ui.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a grid of fixed category entries split into two tab groups; tapping an entry opens
 * BookListActivity for that category name.
 */
public class CategoryFragment extends Fragment {

    private ImageView searchIcon;
    private GridView gridView;

    /**
     * Package-private, so other classes in this package that hold this fragment can reach these
     * views; all are bound in onCreateView.
     */
    RelativeLayout tabNanLayout;
    RelativeLayout tabNvLayout;
    View indicatorNan;
    View indicatorNv;
    private CategoryAdapter adapter;
    /**
     * Backing list for the grid, where each entry maps "name" and "desc" to Strings and "img" to a
     * Drawable, and list order is grid position. The adapter keeps this same instance, so the list
     * is cleared and refilled, never reassigned.
     */
    List<Map<String, Object>> categoryItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, null);
        searchIcon = view.findViewById(R.id.iv_search);
        tabNanLayout = view.findViewById(R.id.layout_tab_nan);
        tabNvLayout = view.findViewById(R.id.layout_tab_nv);
        indicatorNan = view.findViewById(R.id.indicator_tab_nan);
        indicatorNv = view.findViewById(R.id.indicator_tab_nv);
        gridView = view.findViewById(R.id.gridView);
        // Must be created before loadCategories(0) below, which calls notifyDataSetChanged on this
        // adapter.
        adapter = new CategoryAdapter(getActivity(), categoryItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes categoryItems directly, so it is only right while the
                // list matches what the adapter shows; for example, position 2 in the first group
                // gives the title 都市 and, with the first indicator visible, sex "1".
                String category = (String) categoryItems.get(position).get("name");
                Intent intent = new Intent(getActivity(), BookListActivity.class);
                intent.putExtra("title", category);
                // The sex value follows the shown group, which the first tab's indicator marks.
                intent.putExtra("sex", indicatorNan.getVisibility() == View.VISIBLE ? "1" : "2");
                startActivity(intent);
            }
        });
        tabNanLayout.setOnClickListener(new CategoryTabClickListener(this));
        tabNvLayout.setOnClickListener(new CategoryTabClickListener(this));
        searchIcon.setOnClickListener(new CategorySearchClickListener(this));
        // Group 0 is loaded first, so the sex extra matches the list only if the layout starts
        // with the first indicator visible.
        loadCategories(0);
        return view;
    }


    /**
     * Rebuilds categoryItems for one group: type 0 gives 13 entries and any other value gives 9,
     * so 1 and 5 load the same group. It reads drawables through getResources(), which needs the
     * fragment attached, and uses adapter, which is null until onCreateView has run.
     */
    final void loadCategories(int type) {
        // Cleared first so a switch replaces the group instead of appending to it; two calls with
        // the same type still leave one copy.
        categoryItems.clear();
        if (type == 0) {
            // Each entry gets a fresh map; reusing one map would make every list slot the same
            // object holding only the last values.
            Map<String, Object> map = new HashMap<>();
            map.put("name", "玄幻");
            map.put("desc", "东方 异世 争霸");
            map.put("img", getResources().getDrawable(R.drawable.bxh));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "奇幻");
            map.put("desc", "魔法 史诗 黑暗");
            map.put("img", getResources().getDrawable(R.drawable.bqh));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "都市");
            map.put("desc", "生活 娱乐 商场");
            map.put("img", getResources().getDrawable(R.drawable.bds));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "仙侠");
            map.put("desc", "修真 幻修 现修");
            map.put("img", getResources().getDrawable(R.drawable.bxx));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "武侠");
            map.put("desc", "武侠 潮流 国术");
            map.put("img", getResources().getDrawable(R.drawable.bwx));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "历史");
            map.put("desc", "架空 先秦 传记");
            map.put("img", getResources().getDrawable(R.drawable.bls));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "灵异");
            map.put("desc", "悬疑 惊悚 探险");
            map.put("img", getResources().getDrawable(R.drawable.bly));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "军事");
            map.put("desc", "战争 战斗 激战");
            map.put("img", getResources().getDrawable(R.drawable.bjs));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "体育");
            map.put("desc", "体育 篮球 足球");
            map.put("img", getResources().getDrawable(R.drawable.bty));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "现实");
            map.put("desc", "爱情 现实 乡土");
            map.put("img", getResources().getDrawable(R.drawable.bxs));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "科幻");
            map.put("desc", "星际 穿梭 未来");
            map.put("img", getResources().getDrawable(R.drawable.bkh));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "游戏");
            map.put("desc", "电竞 虚拟 异界");
            map.put("img", getResources().getDrawable(R.drawable.byx));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "二次元");
            map.put("desc", "幻想 同人 变身");
            map.put("img", getResources().getDrawable(R.drawable.becy));
            categoryItems.add(map);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("name", "古代言情");
            map.put("desc", "女尊 架空 宅斗");
            map.put("img", getResources().getDrawable(R.drawable.ngdyq));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "现代言情");
            map.put("desc", "都市 婚恋 明星");
            map.put("img", getResources().getDrawable(R.drawable.nxdyq));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "玄幻言情");
            map.put("desc", "玄幻 异世 远古");
            map.put("img", getResources().getDrawable(R.drawable.nxhyq));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "仙侠奇缘");
            map.put("desc", "武侠 修仙 修真");
            map.put("img", getResources().getDrawable(R.drawable.nxxqy));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "浪漫青春");
            map.put("desc", "成长 纯爱 疼痛");
            map.put("img", getResources().getDrawable(R.drawable.nlmqc));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "游戏竞技");
            map.put("desc", "电竞 网游 网恋");
            map.put("img", getResources().getDrawable(R.drawable.nyyjj));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "科幻空间");
            map.put("desc", "星际 位面 未来");
            map.put("img", getResources().getDrawable(R.drawable.nkhkj));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "悬疑灵异");
            map.put("desc", "推理 惊悚 探险");
            map.put("img", getResources().getDrawable(R.drawable.nxyly));
            categoryItems.add(map);
            map = new HashMap<>();
            map.put("name", "N次元");
            map.put("desc", "同人 唯美 萌系");
            map.put("img", getResources().getDrawable(R.drawable.nncy));
            categoryItems.add(map);
        }
        // Without this the grid keeps stale rows, and after a switch from 13 to 9 entries a tap on
        // a row like position 12 would index past the end of the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens SearchActivity with the host activity as context and holds no state of its own.
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 搜索
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Switches groups by view id, setting the indicators before reloading so the item click's sex
     * lookup stays in step with the shown list. Ids other than the two tabs match no case and
     * change nothing.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_tab_nan:
                    indicatorNan.setVisibility(View.VISIBLE);
                    indicatorNv.setVisibility(View.GONE);
                    loadCategories(0);
                    break;
                case R.id.layout_tab_nv:
                    indicatorNan.setVisibility(View.GONE);
                    indicatorNv.setVisibility(View.VISIBLE);
                    loadCategories(1);
                    break;
            }
        }
    };
}
