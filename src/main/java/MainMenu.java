/*
 * Draws a vertical list of text items over menu.png, or a five-row score table read from the game
 * canvas while showingScores is set. Key presses move the highlight or change screens through
 * Game.game. Which list is shown depends on resumable, which open sets, so the same index names
 * different items: with resumable, 退出 is index 4; without it, 退出 is index 3. If the image fails to
 * load, the menu is drawn without it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main menu: the item list, or the high-score list while showingScores is set.
 */
public final class MainMenu extends Canvas {
    public Image menuImage;
    private Font font;
    private int width;
    private int height;
    /**
     * 当前选中的菜单项
     */
    private int selected = 0;
    /**
     * 游戏是否进行中，进行中时第一项为继续游戏
     */
    private boolean resumable = false;
    /**
     * 是否正在显示排行榜
     */
    private boolean showingScores = false;

    public MainMenu() {
        setFullScreenMode(true);
        // The same fixed 176x220 screen as AboutScreen and HelpScreen.
        width = 176;
        height = 220;

        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
    }

    /**
     * 打开菜单并选中第item项
     */
    public final void open(int item, boolean resumable) {
        // item must be below the item count (5 with resumable, 4 without), because FIRE indexes
        // the list with it and nothing clamps it.
        this.selected = item;
        this.resumable = resumable;
    }

    /**
     * 从排行榜回到菜单项
     */
    public final void reset() {
        showingScores = false;
    }

    /**
     * 加载菜单图片
     */
    public final void prepare() {
        try {
            if (menuImage == null) {
                // An IOException is swallowed and menuImage stays null, so paint draws the list on
                // plain black.
                menuImage = Image.createImage("/menu.png");
            }
        } catch (IOException e) {
        }
    }

    /**
     * A new array is built on each call. choose matches these exact labels, so a label changed
     * here must also be changed there.
     */
    private String[] items() {
        if (resumable) {
            return new String[] { "继续游戏", "开始游戏", "排行榜", "关于", "退出" };
        }
        return new String[] { "开始游戏", "排行榜", "关于", "退出" };
    }

    /**
     * Paint the canvas
     */
    public final void paint(Graphics g) {
        g.setFont(font);
        g.setColor(0, 0, 0);
        // The whole 176x220 area is cleared first, so nothing from the previous screen or list
        // shows through.
        g.fillRect(0, 0, width, height);
        if (menuImage != null) {
            g.drawImage(menuImage, width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        }
        if (showingScores) {
            ExamCanvas canvas = Game.game.canvas;
            g.setColor(255, 255, 255);
            g.drawString("排行榜", width / 2, 96, Graphics.HCENTER | Graphics.TOP);
            for (int i = 0; i < 5; i++) {
                // Reads the first five entries of both canvas arrays, so each must hold at least
                // five. A null name prints as "null".
                g.drawString((i + 1) + ". " + canvas.playerNames[i], 40, 114 + i * 16, 0);
                g.drawString("" + canvas.scores[i], 136, 114 + i * 16, Graphics.RIGHT | Graphics.TOP);
            }
            g.drawString("返 回", 141, 205, 0);
            return;
        }
        String[] items = items();
        for (int i = 0; i < items.length; i++) {
            if (i == selected) {
                g.setColor(255, 255, 0);
            } else {
                g.setColor(255, 255, 255);
            }
            // Items are spaced 20 pixels apart from y 100, so a five-item list lands at 100, 120,
            // 140, 160 and 180.
            g.drawString(items[i], width / 2, 100 + i * 20, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Called when a keyboard key is pressed.
     */
    public final void keyPressed(int keyCode) {
        // Any key leaves the high-score list.
        if (showingScores) {
            reset();
            repaint();
            return;
        }
        String[] items = items();
        switch (getGameAction(keyCode)) {
        case Canvas.UP:
            // Adding length - 1 instead of subtracting 1 keeps the value non-negative. From 0 in a
            // four-item list, (0 + 3) % 4 = 3 wraps to the last item.
            selected = (selected + items.length - 1) % items.length;
            break;
        case Canvas.DOWN:
            // From the last item, (3 + 1) % 4 = 0 wraps back to the top.
            selected = (selected + 1) % items.length;
            break;
        case Canvas.FIRE:
            // choose receives the label rather than the index, so it handles both list forms the
            // same way.
            choose(items[selected]);
            break;
        }
        repaint();
    }

    private void choose(String item) {
        Display display = Display.getDisplay(Game.game);
        if (item.equals("继续游戏")) {
            // showNotify of the canvas unpauses the game and restarts the music.
            display.setCurrent(Game.game.canvas);
        } else if (item.equals("开始游戏")) {
            display.setCurrent(new HelpScreen());
        } else if (item.equals("排行榜")) {
            // The canvas stays on this screen. The repaint at the end of keyPressed then draws the
            // score table.
            showingScores = true;
        } else if (item.equals("关于")) {
            display.setCurrent(new AboutScreen());
        } else if (item.equals("退出")) {
            Game.game.notifyDestroyed();
        }
    }
}
