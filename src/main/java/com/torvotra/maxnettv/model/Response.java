/*
 * Holds a list of AndroidVersion entries that is empty rather than null by default.
 */
package com.torvotra.maxnettv.model;

import java.util.ArrayList;
import java.util.List;

public class Response {

    private List<AndroidVersion> channelslist = new ArrayList<>();

    public List<AndroidVersion> getAndroid() {
        return channelslist;
    }

}
