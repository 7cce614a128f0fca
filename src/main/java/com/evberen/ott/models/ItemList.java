package com.evberen.ott.models;

import java.util.List;

/** A titled group of attachment images. */
public class ItemList {

    private final int id;
    private final String title;
    private final List<ItemImage> images;

    public ItemList(int id, String title, List<ItemImage> images) {
        this.id = id;
        this.title = title;
        this.images = images;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ItemImage> getImages() {
        return images;
    }
}
