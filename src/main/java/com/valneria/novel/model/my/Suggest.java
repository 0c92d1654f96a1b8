package com.valneria.novel.model.my;

/**
 * One entry of the suggest call: a book name.
 */
public class Suggest {

    private String book;

    public String getBook() {
        return book;
    }
}
