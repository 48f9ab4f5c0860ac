package org.videolan.libvlc;

import android.net.Uri;

/**
 * Stand-in for libvlc-android's Media, a stream address for a MediaPlayer. It only keeps the
 * address; nothing is opened or parsed.
 */
public class Media {
    public final LibVLC libVLC;
    public final Uri uri;
    public boolean released;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void release() {
        released = true;
    }
}
