/*
 * Plain channel record whose accessor names differ from its fields: getId and setId use position,
 * getUrl and setUrl use canal, getThumbnail and setThumbnail use flag.
 */
package com.torvotra.maxnettv.adapter;

public class Item {
    int position;
    String canal, name, flag;
    public int getId() {
        return position;
    }

    public void setId(int position) {
        this.position = position;
    }

    public String getUrl() {
        return canal;
    }

    public void setUrl(String canal) {
        this.canal = canal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return flag;
    }

    public void setThumbnail(String flag) {
        this.flag = flag;
    }


    /**
     * Each non-null value goes on its own line, so an item with a name and no thumbnail gives a
     * newline followed by Titulo and the name.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (name != null) {
            sb.append("\nTitulo: " + name);
        }
        if (flag != null) {
            sb.append("\nThumbnail: " + flag);
        }

        return sb.toString();
    }

}
