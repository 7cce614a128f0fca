package com.evberen.ott.models;

/** An image attached to a question, placed in the attachment grid by its row and column span. */
public class ItemImage {

    private final int type;
    private final String imageUrl;
    private final String thumbnailUrl;
    private int position;
    private int rowSpan = 1;
    private int columnSpan = 1;

    public ItemImage(int type, String imageUrl, String thumbnailUrl) {
        this.type = type;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }
}
