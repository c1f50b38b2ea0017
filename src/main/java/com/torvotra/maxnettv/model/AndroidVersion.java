/*
 * Read-only holder of name, canal and flag strings, with getters but no setters or constructor
 * arguments.
 */
package com.torvotra.maxnettv.model;

public class AndroidVersion {
    private String name;
    private String canal;
    private String flag;


    public String getName() {
        return name;
    }

    public String getCanal() {
        return canal;
    }

    public String getFlag() {
        return flag;
    }
}
