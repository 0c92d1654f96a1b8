package com.valneria.novel.widgets.page;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a chapter: the lines that fit the view, the first titleLines of them the title.
 */
public class BookPage {
    int position;
    int titleLines;
    List<String> lines = new ArrayList<>();
}
