/*
 * Main menu list whose OK command routes the selected entry's text to the matching midlet request.
 */
package evtero;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class StartScreen extends List implements CommandListener {

    private final EvteroMIDlet midlet;

    private final Command okCommand;

    StartScreen(final EvteroMIDlet md) {

        super("Evtero", List.IMPLICIT);

        midlet = md;

        append("New Game", null);
        append("Hi Scores", null);
        append("Instructions", null);
        append("Exit", null);

        okCommand = new Command("OK", Command.OK, 1);
        addCommand(okCommand);
        setCommandListener(this);

    }

    public void commandAction(Command c, Displayable s) {

        // Items are dispatched by their display text, so the strings in the append calls and the
        // comparisons below must match.
        String item = getString(getSelectedIndex());

        // Only okCommand is acted on, and nothing happens while midlet.gameStarted is true.
        if (c == okCommand && !midlet.gameStarted) {
            if (item.equals("New Game"))
                midlet.startScreenNewGameRequest();
            else if (item.equals("Hi Scores"))
                midlet.startScreenScoresRequest();
            else if (item.equals("Instructions"))
                midlet.startScreenInstructionsRequest();
            else if (item.equals("Exit"))
                midlet.startScreenExitRequest();
        }

    }

}
