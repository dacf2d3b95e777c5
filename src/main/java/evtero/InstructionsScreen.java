/*
 * A form that lists the game's key bindings. Its only command, Back, asks the midlet to return
 * through instructionsScreenBackRequest.
 */
package evtero;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class InstructionsScreen extends Form implements CommandListener
{
	private final EvteroMIDlet midlet;

	public InstructionsScreen(EvteroMIDlet dlet)
	{
		super("Instructions");
		midlet = dlet;
		append("Use arrow keys to move helicopter on the screen;\n");
		append("\"5\" - Fire\n");
		append("\"9\" - Bombs\n");
		append("\"7\" - Turn on/off sounds\n");
		append("LeftSoftKey - Pause/unpause\n");
		append("RightSoftKey - Game menu\n");
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	/**
	 * The command is not checked, so any command added later would also go back.
	 */
	public void commandAction(Command c, Displayable d)
	{
		midlet.instructionsScreenBackRequest();
	}
}
