package evtero;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class EvteroMIDlet extends MIDlet {

    private GameScreen gameScreen = null;
    public boolean gameStarted = false;
    
    // A flag that helps to decide if sound can be played or not.
    public static boolean effectsEnabled = true;
    
    public static Image icon = null;

    protected void startApp() {
        Display display = Display.getDisplay(this);
        Displayable displayable = display.getCurrent();
        // getCurrent() is null before any screen has been set, so this branch runs at launch;
        // later calls are resumes.
        if (displayable == null) {
            // The MIDlet has just started.
            // We run the application here. 
            // Splash screen is shown to improve UI experience.
            
            icon = loadImage("/icon.png");
            SplashScreen splashScreen = new SplashScreen(this);
            display.setCurrent(splashScreen);
        } else {
            // The display and MIDlet exists already - just
            // set the current screen to the display.
            display.setCurrent(displayable);
            
            // This implementation assumes that our MIDlet can enable another 
            // screen only if the GameScreen is already instantiated
            // => application can have GameScreen instance only when game is
            // started.
            if ( gameScreen != null ) {
                // The game loop restarts only if the game screen itself is in front; other screens
                // leave it stopped.
                if ( displayable == gameScreen ) {
                    gameScreen.start();
                }
            }
        }
    }

    // stops the current game
    protected void pauseApp() {
        // Only the loop is stopped; the screen object is kept so a resume can restart it.
        if ( gameScreen != null ) {
            gameScreen.stop();
        }
    }

    // stops the current game
    protected void destroyApp(boolean unconditional) {
        if ( gameScreen != null ) {
            gameScreen.stop();
        }
    }
    
    /**
     * Returns null when the resource can't be read, so icon may be null.
     */
    private Image loadImage(String path) {
        Image image = null;
        try {
            image = Image.createImage(path);
        } catch (IOException e) {
        }
        return image;
    }
    
    void splashScreenDoneRequest() {
        Display.getDisplay(this).setCurrent(new StartScreen(this));
    }    

    void gameScreenQuitRequest() {
        // Dropping the reference makes the next new-game request build a fresh GameScreen.
        gameScreen = null;
        gameStarted = false;
        Display.getDisplay(this).setCurrent(new StartScreen(this));
    }    

    void instructionsScreenBackRequest() {
        Display.getDisplay(this).setCurrent(new StartScreen(this));
    }    

    void scoreScreenBackRequest() {
        Display.getDisplay(this).setCurrent(new StartScreen(this));
    }    

    void startScreenNewGameRequest() {
        if (gameScreen == null) {
            gameStarted = true;
            gameScreen = new GameScreen(this);
            gameScreen.start();
            Display.getDisplay(this).setCurrent(gameScreen);
        } else {
            // An existing game screen is shown again rather than replaced, keeping the game in
            // progress.
            Display.getDisplay(this).setCurrent(gameScreen);
        }
    }
    
    void startScreenInstructionsRequest() {
        Display.getDisplay(this).setCurrent(new InstructionsScreen(this));
    }
    
    void startScreenScoresRequest() {
        Display.getDisplay(this).setCurrent(new ScoreScreen(this));
    }
    
    void startScreenExitRequest() {
        // destroyApp is called directly because notifyDestroyed does not invoke it.
        destroyApp(false);
        notifyDestroyed();
    }
    
    void nameInputScreenDone(String name, int score) {
        GameScore.setHighScore( score, name );
        Display.getDisplay(this).setCurrent(new ScoreScreen(this));
    }
    
    void startNameInputScreenRequest(int score) {
        // The game is discarded before name entry, so the next new game starts fresh.
        gameScreen = null;
        gameStarted = false;
        Display.getDisplay(this).setCurrent(new NameInputScreen(this, score));
    }

}
