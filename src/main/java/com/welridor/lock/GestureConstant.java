package com.welridor.lock;

/**
 * The name under which the unlock gesture is kept in the gesture library file.
 */
public class GestureConstant {
    public static String GesterName = "lock_gesture";
}
