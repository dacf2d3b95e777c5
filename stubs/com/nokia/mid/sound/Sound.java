// Stand-in for the phone's Nokia sound API (com.nokia.mid.sound), written for this project so that the
// game builds and runs in MicroEmulator: no registry serves the phone's own classes. It stands for the
// phone's speaker: it makes no sound, but it reports its state as a phone does.
package com.nokia.mid.sound;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * One clip at a time. play() reports SOUND_STOPPED from another thread once the clip has played its
 * length, read from the WAV header; stop() reports it at once.
 */
public class Sound {

    public static final int SOUND_PLAYING = 0;
    public static final int SOUND_STOPPED = 1;

    public static final int FORMAT_WAV = 5;

    private long lengthMillis;
    private SoundListener listener;
    /** The thread that waits out the clip now playing, or null when stopped. */
    private Thread player;

    public Sound(byte[] data, int type) {
        init(data, type);
    }

    /**
     * Takes a new clip. Data that is not a readable WAV throws IllegalArgumentException.
     */
    public void init(byte[] data, int type) {
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(new ByteArrayInputStream(data));
            lengthMillis = (long) (format.getFrameLength() * 1000 / format.getFormat().getFrameRate());
        } catch (Exception e) {
            throw new IllegalArgumentException("not a WAV clip: " + e);
        }
    }

    public void setSoundListener(SoundListener listener) {
        this.listener = listener;
    }

    /**
     * Plays the clip loop times; a clip already playing is cut off silently.
     */
    public void play(int loop) {
        final long millis = lengthMillis * loop;
        Thread thread = new Thread() {
            public void run() {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    return;
                }
                finished(this);
            }
        };
        synchronized (this) {
            if (player != null) player.interrupt();
            player = thread;
        }
        thread.start();
    }

    public void stop() {
        Thread thread;
        synchronized (this) {
            thread = player;
        }
        if (thread != null) {
            thread.interrupt();
            finished(thread);
        }
    }

    /**
     * Reports SOUND_STOPPED once per play, outside this object's lock.
     */
    private void finished(Thread thread) {
        synchronized (this) {
            if (player != thread) return;
            player = null;
        }
        if (listener != null) listener.soundStateChanged(this, SOUND_STOPPED);
    }
}
