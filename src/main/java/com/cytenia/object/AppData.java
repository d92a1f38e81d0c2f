package com.cytenia.object;

import android.graphics.drawable.Drawable;

/**
 * A wallpaper in the grids: a built-in one holds its drawable, an online one the address of its
 * image; name is the built-in drawable's entry name (or the online image's title).
 */
public class AppData {
    public String name;
    Drawable url;
    String urlO;

    public Drawable getUrl() {
        return url;
    }

    public void setUrl(Drawable url) {
        this.url = url;
    }

    public String getUrlO() {
        return urlO;
    }

    public void setUrlO(String urlO) {
        this.urlO = urlO;
    }
}
