/*
 * Keeps nothing: the constructor accepts a context and stores none of it.
 */
package com.cytenia.utils;

import android.content.Context;

public class AlertMessages {
    public AlertMessages(Context context) {
    }
}
