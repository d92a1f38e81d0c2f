package com.cytenia.object;

import android.graphics.drawable.Drawable;

/**
 * A wallpaper in the grids: a built-in one holds its drawable, an online one the address of its
 * image; name is the built-in drawable's entry name (or the online image's title).
 */
public class AppData {
    public String name;
    Drawable image;
    String urlO;

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public String getUrlO() {
        return urlO;
    }

    public void setUrlO(String urlO) {
        this.urlO = urlO;
    }
}
