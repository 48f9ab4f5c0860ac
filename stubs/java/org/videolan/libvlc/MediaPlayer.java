package org.videolan.libvlc;

import android.os.SystemClock;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Stand-in for libvlc-android's MediaPlayer. VLC's native player can't run here, so this one
 * decodes and renders nothing; it keeps the state the app reads: the media, whether it plays, the
 * time (which runs with the clock while playing) and the length. The length can't be known without
 * decoding, so it is 0 (as VLC reports for a live stream) unless set.
 */
public class MediaPlayer {
    public final LibVLC libVLC;
    public Media media;
    public VLCVideoLayout attachedLayout;
    public boolean playing;
    /** The length in ms; 0 when unknown. */
    public long length;
    public boolean released;

    /** The time at the last start, pause or seek, and the clock then. */
    private long baseTime;
    private long baseClock;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    /** The real third argument is a DisplayManager; callers pass null. */
    public void attachViews(VLCVideoLayout surfaceFrame, Object displayManager, boolean subtitles, boolean textureView) {
        attachedLayout = surfaceFrame;
    }

    public void detachViews() {
        attachedLayout = null;
    }

    /** A new media starts from the beginning, stopped. */
    public void setMedia(Media media) {
        this.media = media;
        playing = false;
        baseTime = 0;
        length = 0;
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        if (media == null || playing)
            return;
        baseClock = SystemClock.elapsedRealtime();
        playing = true;
    }

    public void pause() {
        if (!playing)
            return;
        baseTime = getTime();
        playing = false;
    }

    public void stop() {
        playing = false;
        baseTime = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The position in ms, kept within the length when it is known. */
    public long getTime() {
        long time = baseTime + (playing ? SystemClock.elapsedRealtime() - baseClock : 0);
        return length > 0 ? Math.min(time, length) : time;
    }

    /** Moves to the time in ms and returns it, as the real one does. */
    public long setTime(long time) {
        baseTime = Math.max(0, length > 0 ? Math.min(time, length) : time);
        baseClock = SystemClock.elapsedRealtime();
        return baseTime;
    }

    public long getLength() {
        return length;
    }

    public void release() {
        stop();
        media = null;
        released = true;
    }
}
