// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), written for this project so that the game
// builds and runs in MicroEmulator: no registry serves the phone's own classes.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * A canvas that covers the whole screen, so the soft keys reach keyPressed (as -6 and -7).
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
