/*
 * A text box for a high-score name of up to six characters. Both commands pass a name and the
 * stored score on to nameInputScreenDone.
 */
package evtero;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

class NameInputScreen extends TextBox implements CommandListener
{
	private final EvteroMIDlet midlet;
	private final Command exitCommand;
	private final Command okCommand;
	private int score;

	NameInputScreen(EvteroMIDlet dlet, int score)
	{
		super("Your name: ", "", 6, TextField.ANY);
		midlet = dlet;
		this.score = score;
		exitCommand = new Command("Exit", Command.EXIT, 1);
		addCommand(exitCommand);
		okCommand = new Command("OK", Command.SCREEN, 1);
		addCommand(okCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		// Exit passes "Noname", while OK with an empty box passes "NoName"; otherwise the typed
		// text is used.
		if (c == exitCommand)
		{
			midlet.nameInputScreenDone("Noname", score);
		}
		else if (c == okCommand)
		{
			String n = getString().length() == 0 ? "NoName" : getString();
			midlet.nameInputScreenDone(n, score);
		}
	}
}
