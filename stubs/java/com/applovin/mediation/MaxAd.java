// Stand-in for the AppLovin MAX SDK (not served here): only the members that the app calls.
package com.applovin.mediation;

public interface MaxAd {
}
