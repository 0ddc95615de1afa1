/*
 * Starts the application. The constructor stores the instance in the static game field, and
 * MainMenu reads that field to reach the Display, the canvas and notifyDestroyed. startApp builds
 * the menu before the canvas, because the canvas is given the menu. Later, showMenu and startGame
 * switch the current screen.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It creates the menu and the game canvas once, shows the loading
 * screen, and switches between the screens.
 */
public final class Game extends MIDlet {
    /**
     * 正在运行的MIDlet
     */
    public static Game game;
    public MainMenu menu;
    public ExamCanvas canvas;

    public Game() {
        // The constructor runs before startApp, so Game.game is already set when any screen first
        // uses it.
        game = this;
    }

    /**
     * Only the first call builds the screens; a later call after pauseApp keeps them.
     */
    protected final void startApp() {
        if (menu != null) {
            return;
        }
        menu = new MainMenu();
        // ExamCanvas receives the menu that was just built, so the two lines must stay in this
        // order.
        canvas = new ExamCanvas(this, menu);
        // 100 steps of 1, each at least 10 ms, after the two one-second splash images.
        ProgressCanvas progress = new ProgressCanvas(100, 0, 1, 176, 220, "");
        Display.getDisplay(this).setCurrent(progress);
        progress.start();
    }

    /**
     * 显示主菜单
     */
    public final void showMenu() {
        // prepare loads menu.png only while the image is still null, so calling showMenu again
        // does not reload it.
        menu.prepare();
        Display.getDisplay(this).setCurrent(menu);
    }

    /**
     * 开始新游戏
     */
    public final void startGame() {
        canvas.restartGame();
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        // canvas is still null if the application is destroyed before startApp has run.
        if (canvas != null) {
            canvas.music.stopSound();
        }
    }
}
