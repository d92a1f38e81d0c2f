package com.cytenia.object;

import java.util.ArrayList;

/**
 * The theme server's answer to LIST_THEME (read with Gson): status_code 1 with one page of themes.
 */
public class ThemeInfo {
    public int status_code;
    public ArrayList<ListInfo> listInfo;

    public static class ListInfo {
        public String theme_id;
        public String t_name;
        public String t_banner;
        public String t_packagename;
    }
}
