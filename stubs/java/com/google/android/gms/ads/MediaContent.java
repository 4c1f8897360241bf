/* Stand-in for Google Mobile Ads (not served by any registry): a native ad's media. */
package com.google.android.gms.ads;

public interface MediaContent {

    boolean hasVideoContent();

    VideoController getVideoController();
}
