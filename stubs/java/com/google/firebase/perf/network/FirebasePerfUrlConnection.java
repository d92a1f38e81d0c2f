// Stand-in for the Firebase Performance network wrapper (not served here): only the members that the app calls.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public class FirebasePerfUrlConnection {
    /** Hands on to java.net: the real connection does the work. */
    public static Object getContent(URL url) throws IOException {
        return url.openConnection().getContent();
    }
}
