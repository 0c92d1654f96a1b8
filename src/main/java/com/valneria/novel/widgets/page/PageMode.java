package com.valneria.novel.widgets.page;

/**
 * How a page turns: NONE at once, COVER, SLIDE and SIMULATION sideways, SCROLL up and down.
 */
public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL
}
