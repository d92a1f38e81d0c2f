/*
 * Shared string constants for record field names; each value equals the constant's own name,
 * except ID, whose value is lowercase "id".
 */
package com.cytenia.utils;

public class DataBaseField {

    public static final String ID = "id";

    public static final String packagename = "packagename";
    public static final String packageid = "packageid";
    public static final String appname = "appname";
    public static final String appicon = "appicon";
    public static final String icon = "icon";
    public static final String flag = "flag";
    public static final String desc = "desc";

}
