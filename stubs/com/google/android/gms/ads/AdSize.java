// Stand-in for Google Mobile Ads' AdSize.
package com.google.android.gms.ads;

public class AdSize {
    /** 320x50 dp. */
    public static final AdSize BANNER = new AdSize();
}
