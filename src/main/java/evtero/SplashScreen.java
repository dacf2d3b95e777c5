/*
 * Full-screen title card painted from five PNG images over a sky fill and a 41-pixel ground strip;
 * any key asks the midlet to move on. All the images load in one try block, so an IOException
 * leaves the failing image and every later one null. paint skips each null image.
 */
package evtero;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SplashScreen extends FullCanvas {

    private final EvteroMIDlet midlet;

    private Image backgroundImage = null, copterImage = null, screwImage = null;
    private Image titleImage = null, textImage = null;

    SplashScreen(final EvteroMIDlet md) {

        midlet = md;

        try {
            backgroundImage = Image.createImage("/backgnd1.png");

            copterImage = Image.createImage("/splash_copter.png");
            screwImage = Image.createImage("/splash_screw.png");

            titleImage = Image.createImage("/sp_title.png");
            textImage = Image.createImage("/sp_txt.png");
        } catch (IOException ioe) {
        }

    }

    public void paint(final Graphics g) {

        g.setColor(0x9CD6EC);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(0x959B89);
        g.fillRect(0, getHeight() - 41, getWidth(), 41);

        // The background is shifted left by a quarter of its width and raised 20 pixels off the
        // bottom, so a 200-pixel-wide image starts at x = -50.
        if (backgroundImage != null)
            g.drawImage(backgroundImage, -backgroundImage.getWidth() / 4,
                    getHeight() - backgroundImage.getHeight() - 20,
                    Graphics.TOP | Graphics.LEFT);

        if (titleImage != null)
            g.drawImage(titleImage, (getWidth() - titleImage.getWidth()) / 2,
                    16,
                    Graphics.TOP | Graphics.LEFT);

        if (textImage != null)
            g.drawImage(textImage, (getWidth() - textImage.getWidth()) / 2,
                    getHeight() - textImage.getHeight(),
                    Graphics.TOP | Graphics.LEFT);

        if (copterImage != null)
            g.drawImage(copterImage, (getWidth() - copterImage.getWidth()) / 2,
                    50,
                    Graphics.TOP | Graphics.LEFT);

        // The screw is centred like the copter and drawn with its bottom edge at y = 50, directly
        // on top of the copter.
        if (screwImage != null)
            g.drawImage(screwImage, (getWidth() - screwImage.getWidth()) / 2,
                    50 - screwImage.getHeight(),
                    Graphics.TOP | Graphics.LEFT);

    }

    public void keyPressed(final int keyCode) {
		// Any key, whatever its code, ends the splash.
		midlet.splashScreenDoneRequest();
        System.gc();
    }

}
