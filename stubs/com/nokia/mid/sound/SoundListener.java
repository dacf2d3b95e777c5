// Stand-in for the phone's Nokia sound API (com.nokia.mid.sound), written for this project so that the
// game builds and runs in MicroEmulator: no registry serves the phone's own classes.
package com.nokia.mid.sound;

public interface SoundListener {

    /**
     * Called when the sound s enters the given state (Sound.SOUND_PLAYING or Sound.SOUND_STOPPED).
     */
    void soundStateChanged(Sound s, int state);
}
