// Stand-in for the AdMob mediation adapter (not served here): only the members that the app calls.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
