/* Stand-in for Google Mobile Ads (not served by any registry): playback of a native ad's video. */
package com.google.android.gms.ads;

public interface VideoController {

    int PLAYBACK_STATE_PLAYING = 1;

    boolean hasVideoContent();

    int getPlaybackState();

    void stop();
}
