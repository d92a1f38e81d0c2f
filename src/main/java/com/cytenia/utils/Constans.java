/*
 * One app-wide mutable flag, starting as true.
 */
package com.cytenia.utils;

public class Constans {
    public static boolean isFirsttimeshow = true;
}
