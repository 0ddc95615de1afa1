/*
 * Draws a fixed-size about page of white text on black, and goes back to the game menu through the
 * shared Game.game instance when key code -7 is pressed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen extends Canvas {
    private Font font;
    private int width;
    private int height;

    public AboutScreen() {
        setFullScreenMode(true);
        // The size is fixed at 176 by 220 pixels instead of being read from the canvas, so every
        // drawing position below assumes it.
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
        g.fillRect(0, 0, width, height);
        g.setColor(255, 255, 255);
        // The text lines below use anchor 0, which counts as TOP|LEFT, and start 4 pixels in at
        // 16-pixel row steps.
        g.drawString("关于", width / 2, 4, Graphics.HCENTER | Graphics.TOP);
        g.drawString("", 4, 20, 0);
        g
                .drawString("示例游戏开发", 4, 36,
                        0);
        g.drawString("团队", 4, 52, 0);
        g.drawString("客服电话：", 4, 68, 0);
        g.drawString("000－12345678", 4, 84, 0);
        g.drawString("客服信箱：", 4, 100, 0);
        g
                .drawString("mail.game.example", 4, 116, 0);
        g.drawString("公司网址：", 4, 132, 0);
        g.drawString("www.game.example", 4, 148, 0);

        g.drawString("返 回", 141, 185, 0);

    }

    /**
     * Called when a keyboard key is pressed.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
        // Only this code leaves the screen; any other key does nothing.
        case -7:
            Game.game.showMenu();
            break;

        }

    }

}
