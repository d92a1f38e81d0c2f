package com.cytenia.object;

/**
 * An entry of the options list: its title and icon.
 */
public class OptionMenu {
    public String title;
    public int resource;
}
