// Stand-in for the Flurry analytics SDK, whose served versions lack onPageView(): it records nothing.
package com.flurry.android;

public final class FlurryAgent {
    public static void onPageView() {
    }
}
