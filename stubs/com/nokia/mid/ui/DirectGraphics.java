// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), written for this project so that the game
// builds and runs in MicroEmulator: no registry serves the phone's own classes.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Drawing with image manipulations, obtained through DirectUtils.getDirectGraphics.
 */
public interface DirectGraphics {

    /** Mirrors the image left to right. */
    int FLIP_HORIZONTAL = 1;

    /**
     * Draws the image as Graphics.drawImage does, after the given manipulation (0 for none).
     */
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
