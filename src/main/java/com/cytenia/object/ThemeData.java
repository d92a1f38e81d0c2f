package com.cytenia.object;

/**
 * A theme in the stored theme list (kept as JSON through PrefUtils): its package, its banner and
 * whether it is installed. Two entries are the same theme when their packages are the same.
 */
public class ThemeData {
    public String theme_id;
    public String banner_name;
    public String banner_img;
    public String packagename;
    public boolean is_download;

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public boolean getIs_download() {
        return is_download;
    }

    public void setIs_download(boolean is_download) {
        this.is_download = is_download;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ThemeData)) {
            return false;
        }
        String other = ((ThemeData) o).packagename;
        return packagename == null ? other == null : packagename.equals(other);
    }

    @Override
    public int hashCode() {
        return packagename == null ? 0 : packagename.hashCode();
    }
}
