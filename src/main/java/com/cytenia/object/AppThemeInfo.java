package com.cytenia.object;

/**
 * A list of app themes as the theme server describes them; each entry has an icon address and a
 * title.
 */
public class AppThemeInfo {
    public static class Data {
        public String Icon;
        public String Title;
    }
}
