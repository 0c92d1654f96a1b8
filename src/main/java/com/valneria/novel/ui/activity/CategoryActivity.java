/*
 * Fills a grid with a fixed, locally built list of categories, each with a name, a short tag line
 * and a drawable, and switches between two such lists from a pair of tabs. onCreate binds the
 * views, wraps the shared categories list in a CategoryAdapter, attaches the click listeners and
 * then loads set 0. loadCategories rebuilds the list in place and notifies the adapter, so the
 * adapter and the list stay the same objects for the life of the activity. Both tab layouts share
 * one CategoryTabClickListener, which receives this activity.
 */
package com.valneria.novel.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valneria.novel.R;
import com.valneria.novel.ui.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends BaseActivity {

    private CategoryAdapter adapter;
    /**
     * Each map carries the keys "name" and "desc" (String) and "img" (Drawable). The adapter holds
     * this same list, so changes made here show up once notifyDataSetChanged is called.
     */
    List<Map<String, Object>> categories = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ivBack = findViewById(R.id.iv_back);
        layoutTabNan = findViewById(R.id.layout_tab_nan);
        layoutTabNv = findViewById(R.id.layout_tab_nv);
        indicatorTabNan = findViewById(R.id.indicator_tab_nan);
        indicatorTabNv = findViewById(R.id.indicator_tab_nv);
        gridView = findViewById(R.id.gridView);
        // The adapter must exist before loadCategories runs, because that method ends by notifying
        // it; loading first would reach a null adapter.
        adapter = new CategoryAdapter(this, categories);
        gridView.setAdapter(adapter);
        // Item clicks go to a separate listener object that receives this activity.
        gridView.setOnItemClickListener(new CategoryItemClickListener(this));
        layoutTabNan.setOnClickListener(tabClickListener);
        layoutTabNv.setOnClickListener(tabClickListener);
        ivBack.setOnClickListener(new CategoryBackClickListener(this));

        // Starts on set 0; the tab listener can call loadCategories again with another value.
        loadCategories(0);
    }

    /**
     * A male value of 0 picks the 13-entry set; every other value, negative ones included, picks
     * the 9-entry set.
     */
    final void loadCategories(int male) {
        // Clearing first makes a tab switch replace the grid contents; without it each switch
        // would append another full set.
        categories.clear();
        if (male == 0) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("name", "玄幻");
            map1.put("desc", "东方 异世 争霸");
            // Each entry's image is loaded from resources on every call, so switching tabs
            // rebuilds all the drawables.
            map1.put("img", getResources().getDrawable(R.drawable.bxh));
            categories.add(map1);

            Map<String, Object> map2 = new HashMap<>();
            map2.put("name", "奇幻");
            map2.put("desc", "魔法 史诗 黑暗");
            map2.put("img", getResources().getDrawable(R.drawable.bqh));
            categories.add(map2);

            Map<String, Object> map3 = new HashMap<>();
            map3.put("name", "武侠");
            map3.put("desc", "武侠 潮流 国术");
            map3.put("img", getResources().getDrawable(R.drawable.bwx));
            categories.add(map3);

            Map<String, Object> map4 = new HashMap<>();
            map4.put("name", "仙侠");
            map4.put("desc", "修真 幻修 现修");
            map4.put("img", getResources().getDrawable(R.drawable.bxx));
            categories.add(map4);

            Map<String, Object> map5 = new HashMap<>();
            map5.put("name", "都市");
            map5.put("desc", "生活 娱乐 商场");
            map5.put("img", getResources().getDrawable(R.drawable.bds));
            categories.add(map5);

            Map<String, Object> map6 = new HashMap<>();
            map6.put("name", "历史");
            map6.put("desc", "架空 先秦 传记");
            map6.put("img", getResources().getDrawable(R.drawable.bls));
            categories.add(map6);

            Map<String, Object> map7 = new HashMap<>();
            map7.put("name", "军事");
            map7.put("desc", "战争 战斗 激战");
            map7.put("img", getResources().getDrawable(R.drawable.bjs));
            categories.add(map7);

            Map<String, Object> map8 = new HashMap<>();
            map8.put("name", "灵异");
            map8.put("desc", "悬疑 惊悚 探险");
            map8.put("img", getResources().getDrawable(R.drawable.bly));
            categories.add(map8);

            Map<String, Object> map9 = new HashMap<>();
            map9.put("name", "科幻");
            map9.put("desc", "星际 穿梭 未来");
            map9.put("img", getResources().getDrawable(R.drawable.bkh));
            categories.add(map9);

            Map<String, Object> map10 = new HashMap<>();
            map10.put("name", "游戏");
            map10.put("desc", "电竞 虚拟 异界");
            map10.put("img", getResources().getDrawable(R.drawable.byx));
            categories.add(map10);

            Map<String, Object> map11 = new HashMap<>();
            map11.put("name", "体育");
            map11.put("desc", "体育 篮球 足球");
            map11.put("img", getResources().getDrawable(R.drawable.bty));
            categories.add(map11);

            Map<String, Object> map12 = new HashMap<>();
            map12.put("name", "现实");
            map12.put("desc", "爱情 现实 乡土");
            map12.put("img", getResources().getDrawable(R.drawable.bxs));
            categories.add(map12);

            Map<String, Object> map13 = new HashMap<>();
            map13.put("name", "二次元");
            map13.put("desc", "幻想 同人 变身");
            map13.put("img", getResources().getDrawable(R.drawable.becy));
            categories.add(map13);
        } else {
            // Entries are added in display order; the grid shows them by their index in this list.
            Map<String, Object> map1 = new HashMap<>();
            map1.put("name", "古代言情");
            map1.put("desc", "女尊 架空 宅斗");
            map1.put("img", getResources().getDrawable(R.drawable.ngdyq));
            categories.add(map1);

            Map<String, Object> map2 = new HashMap<>();
            map2.put("name", "现代言情");
            map2.put("desc", "都市 婚恋 明星");
            map2.put("img", getResources().getDrawable(R.drawable.nxdyq));
            categories.add(map2);

            Map<String, Object> map3 = new HashMap<>();
            map3.put("name", "玄幻言情");
            map3.put("desc", "玄幻 异世 远古");
            map3.put("img", getResources().getDrawable(R.drawable.nxhyq));
            categories.add(map3);

            Map<String, Object> map4 = new HashMap<>();
            map4.put("name", "仙侠奇缘");
            map4.put("desc", "武侠 修仙 修真");
            map4.put("img", getResources().getDrawable(R.drawable.nxxqy));
            categories.add(map4);

            Map<String, Object> map5 = new HashMap<>();
            map5.put("name", "浪漫青春");
            map5.put("desc", "成长 纯爱 疼痛");
            map5.put("img", getResources().getDrawable(R.drawable.nlmqc));
            categories.add(map5);

            Map<String, Object> map6 = new HashMap<>();
            map6.put("name", "游戏竞技");
            map6.put("desc", "电竞 网游 网恋");
            map6.put("img", getResources().getDrawable(R.drawable.nyyjj));
            categories.add(map6);

            Map<String, Object> map7 = new HashMap<>();
            map7.put("name", "科幻空间");
            map7.put("desc", "星际 位面 未来");
            map7.put("img", getResources().getDrawable(R.drawable.nkhkj));
            categories.add(map7);

            Map<String, Object> map8 = new HashMap<>();
            map8.put("name", "悬疑灵异");
            map8.put("desc", "推理 惊悚 探险");
            map8.put("img", getResources().getDrawable(R.drawable.nxyly));
            categories.add(map8);

            Map<String, Object> map9 = new HashMap<>();
            map9.put("name", "N次元");
            map9.put("desc", "同人 唯美 萌系");
            map9.put("img", getResources().getDrawable(R.drawable.nncy));
            categories.add(map9);
        }
        // Needed because the list was changed in place; without it the grid keeps drawing the old
        // entries.
        adapter.notifyDataSetChanged();
    }

    private ImageView ivBack;

    /**
     * Package-visible, unlike the other views, so same-package classes given this activity can
     * reach the tab layouts and their indicators.
     */
    RelativeLayout layoutTabNan, layoutTabNv;
    View indicatorTabNan, indicatorTabNv;
    private GridView gridView;

    /**
     * Created when the activity object is constructed, so it already exists when onCreate attaches
     * it to both tab layouts; one instance serves both tabs.
     */
    private View.OnClickListener tabClickListener = new CategoryTabClickListener(this);


}
