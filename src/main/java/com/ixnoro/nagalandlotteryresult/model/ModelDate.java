package com.ixnoro.nagalandlotteryresult.model;

/**
 * One result under a draw time: its date and the link to its image.
 */
public class ModelDate {
    private String date;
    private String itemImageLink;

    public ModelDate() { }

    public String getDate() {
        return date;
    }

    public String getItemImageLink() {
        return itemImageLink;
    }
}
