/*
 * Shows a still frame of the game with three commands while play is halted. Continue and the sound
 * command both restart gameScreen and make it current again; the sound command calls switchEffects
 * first. Main menu hands control to the midlet's quit request.
 */
package evtero;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class PauseScreen extends Canvas implements CommandListener {

    private final EvteroMIDlet midlet;
    private GameScreen gameScreen;
    private Command continueCommand, mainMenuCommand, soundCommand;

    public PauseScreen(EvteroMIDlet md, GameScreen gs) {

        midlet = md;
        gameScreen = gs;

        continueCommand = new Command("Continue", Command.BACK, 1);
        addCommand(continueCommand);

        mainMenuCommand = new Command("Main menu", Command.OK, 2);
        addCommand(mainMenuCommand);

        setCommandListener(this);

		// The label is chosen once, from EvteroMIDlet.effectsEnabled at construction time, and
		// this class never changes it afterwards.
		String label = EvteroMIDlet.effectsEnabled ? "Sounds Off" : "Sounds On";
		soundCommand = new Command(label, Command.ITEM, 2);
		addCommand(soundCommand);

    }

    public void commandAction(Command c, Displayable s) {

		if (c == soundCommand) {
			gameScreen.switchEffects();
			gameScreen.start();
			Display.getDisplay(midlet).setCurrent(gameScreen);
		}

		if(c == continueCommand) {
			gameScreen.start();
			Display.getDisplay(midlet).setCurrent(gameScreen);
		}

		if(c == mainMenuCommand)
			midlet.gameScreenQuitRequest();

    }

    protected void paint(Graphics g) {
        // Paints the game screen's own screen image at the top-left corner, so the halted frame
        // stays visible.
        g.drawImage(gameScreen.screen, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

}
