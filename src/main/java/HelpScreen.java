/*
 * Shows a fixed help text in white on black, and any key press starts the game through the shared
 * Game.game instance.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends Canvas {
    private Font font;
    private int width;
    private int height;

    public HelpScreen() {
        setFullScreenMode(true);
        width = 176;
        height = 220;

        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);

    }

    /**
     * Paint the canvas
     */
    public final void paint(Graphics g) {
        g.setFont(font);
        g.setColor(0, 0, 0);
        // The whole assumed 176 by 220 area is cleared before drawing, so the previous screen does
        // not show through.
        g.fillRect(0, 0, width, height);
        g.setColor(255, 255, 255);
        g.drawString("游戏说明：", width / 2, 4, Graphics.HCENTER | Graphics.TOP);
        g.drawString("聪明的可爱小Q由于不用", 4, 20, 0);
        g.drawString("功学习考试是令他最头", 4, 37, 0);
        g.drawString("痛的事，在他的升学历", 4, 54, 0);
        g.drawString("程中经历了考试的各种", 4, 71, 0);
        g.drawString("风风雨雨，刁难的老师", 4, 88, 0);
        g.drawString("我小Q创造了重重困难.", 4, 107, 0);
        // An x of 88 is half of the 176 width, which centres the prompt like the title.
        g.drawString("按任意键继续．．．", 88, 190, Graphics.HCENTER | Graphics.TOP);

    }

    /**
     * Called when a keyboard key is pressed.
     */
    public final void keyPressed(int keyCode) {
        // Every key code starts the game, with no check on which key it was.
        Game.game.startGame();
    }

}
