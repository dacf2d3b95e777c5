/*
 * Lists the high-score table as a scrolling three-row window with one highlighted entry. The
 * constructor splits each GameScore entry into parallel names and scores vectors. paint draws rows
 * scrollOffset to scrollOffset+2 from those vectors. keyPressed moves selectedIndex while keeping
 * it inside that window. Help and Back are forwarded to the midlet.
 */
package evtero;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class ScoreScreen extends Canvas implements CommandListener {

    private int scrollOffset = 0;
    private int selectedIndex = 0;
    private Vector names = new Vector(), scores = new Vector();
    private final static Font nameFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private final static Font scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_SMALL);
    private final EvteroMIDlet midlet;

    private String highScores[];

    ScoreScreen(final EvteroMIDlet md) {

        midlet = md;

        highScores = GameScore.getHighScores();

        // Expects getHighScores to return at least MAX_RECORDS entries, each containing a space.
        for (int i = 0; i < GameScore.MAX_RECORDS; i++) {

            final int index = highScores[i].indexOf(" ");
            String name = highScores[i].substring(0, index);
            // Splits at the first space: "ABC 500" gives name "ABC" and score " 500", with the
            // score keeping its leading space.
            final String score = highScores[i].substring(index);

            if (name.length() == 0) name = "<Empty>";
            append(name, score);

        }

        addCommand(new Command("Help", Command.ITEM, 1));
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);

    }

    public void commandAction(Command c, Displayable s) {

        final String label = c.getLabel();

        // Commands are matched by label text, so a label must be changed both here and where the
        // command is created.
        if (label.equals("Help")) midlet.startScreenInstructionsRequest();
        else if (label.equals("Back"))
            midlet.scoreScreenBackRequest();

    }

    protected void append(final String name, final String score) {
        names.addElement(name);
        scores.addElement(score);
    }

    //number,name,score
    public void paint(final Graphics g) {

        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setColor(0x000000);
        g.drawRect(16, -1, 128, 96);

        // Each visible row is 30 pixels tall; row r = i - scrollOffset starts at y = 5 + 30r.
        for (int i = scrollOffset; i < names.size() && (i - scrollOffset) < 3; i++) {

            if (i == selectedIndex) {
                g.setColor(0x000000);
                // A black box offset by one pixel, with the light fill drawn over it, gives the
                // selected row a drop shadow.
                g.fillRect(2, 5 + (i - scrollOffset) * 30 + 1, getWidth() - 3, 29);
                g.setColor(0x9CD6EC);
                g.fillRect(1, 5 + (i - scrollOffset) * 30, getWidth() - 3, 29);
            }

            g.setColor(0x000000);
            g.setFont(nameFont);
            g.drawString(Integer.toString(i + 1), 5, 5 + (i - scrollOffset) * 30 + 5, Graphics.LEFT | Graphics.TOP);
            g.drawString((String) names.elementAt(i), 25, 5 + (i - scrollOffset) * 30 + 5, Graphics.LEFT | Graphics.TOP);
            g.setFont(scoreFont);
            g.drawString((String) scores.elementAt(i) + " points", 30, nameFont.getHeight() + (i - scrollOffset) * 30 + 12, Graphics.LEFT | Graphics.TOP);
        }

    }

    public void keyPressed(final int keyCode) {

        if (getGameAction(keyCode) == UP) {
            if (selectedIndex == 0) return;
            if (selectedIndex == scrollOffset) scrollOffset--;
            selectedIndex--;
            repaint();
        } else if (getGameAction(keyCode) == DOWN) {
            if (selectedIndex >= names.size() - 1)
                return;
            // The selection stays within rows scrollOffset to scrollOffset+2. With offset 0 and
            // selection 2, DOWN makes the offset 1 and the selection 3, so indices 1 to 3 are
            // shown.
            if (selectedIndex == scrollOffset + 2) scrollOffset++;
            selectedIndex++;
            repaint();
        }

    }

}
