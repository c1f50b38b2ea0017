/*
 * Wraps a list of Item objects behind a getter and setter; the list starts null.
 */
package com.torvotra.maxnettv.adapter;

import java.util.List;

public class Canais {

    List<Item> channelslist;

    public List<Item> getChannels() {
        return channelslist;
    }

    public void setChannels(List<Item> channelslist) {
        this.channelslist = channelslist;
    }
}
