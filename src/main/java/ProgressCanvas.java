/*
 * Shows a start-up sequence on a full-screen canvas: a splash image, then a box image, then a
 * progress image while a counter climbs to maxProgress, after which control passes to
 * Game.game.showMenu(). The constructor loads the images, and start() launches the thread whose
 * run() loop flips the showingSplash and showingBox flags that paint() reads. Each loop pass
 * sleeps, then repaints and waits for that paint with serviceRepaints(). The progress count is
 * never drawn; it only sets how many passes the last phase lasts.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProgressCanvas extends Canvas implements Runnable {

    private int progress = 0;   // 当前进度
    public int maxProgress;   // 最大进度
    public int step;        // 每次增加的进度
    private Image progressImage;
    private Image boxImage;
    private Image splashImage; // 用于存储splash图片
    private boolean showingSplash; // 是否正在显示splash屏幕
    private boolean showingBox;
    private boolean running; // 线程是否继续运行
    public Thread thread = new Thread(this);

    /**
     * Starts in the splash phase; the thread object exists from the field initializer but does not
     * run until start() is called.
     */
    public ProgressCanvas(int maxProgress, int x, int step, int width, int height, String msg) {
        showingSplash = true; // 开始时显示splash
        showingBox = false;
        this.maxProgress = maxProgress;
        this.step = step;
        setFullScreenMode(true);
        updateSize(); // 查询屏幕尺寸
        loadImages();
    }

    private void updateSize() {
        // 读取屏幕尺寸，结果未使用
        int width = getWidth();
        int height = getHeight();
    }

    private void loadImages() {
        // If one image fails to load, the loads after it in this block are skipped and those
        // fields stay null, which is why paint() checks each image for null before drawing.
        try {
            progressImage = Image.createImage("/niu.png");
            boxImage = Image.createImage("/box.png");
            splashImage = Image.createImage("/first.png");
        } catch (IOException e) {
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0xffffff);
        // The splash branch draws over whatever is on screen without filling the background first.
        if (showingSplash) {
            // 显示splash图片
            if (splashImage != null) {
                g.drawImage(splashImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
            return;
        } else if (showingBox) {
            g.fillRect(0, 0, getWidth(), getHeight());
            // Clearing progress while the box shows makes the count start from zero when the
            // progress phase begins.
            progress = 0;
            if (boxImage != null) {
                g.drawImage(boxImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
            return;
        } else {
            // 显示正常内容
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0, 0, 0);
            if (progressImage != null) {
                g.drawImage(progressImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
        }
    }

    public final void start() {
        running = true;
        thread.start();
    }

    /**
     * Runs on the loop's own thread; clearing running makes run() exit after finishing its current
     * pass, and the images and thread reference are dropped before handing over to
     * Game.game.showMenu().
     */
    public final void stop() {
        running = false; // 停止线程
        progressImage = null;
        boxImage = null;
        splashImage = null;
        thread = null;
        Game.game.showMenu();
    }

    @Override
    public final void run() {
        while (running) {
            try {
                if (showingSplash) {
                    // 显示splash图片一段时间后
                    Thread.sleep(1000);
                    showingSplash = false;
                    showingBox = true;
                } else if (showingBox) {
                    // 显示box图片一段时间后
                    Thread.sleep(1000);
                    showingBox = false;
                } else {
                    // 正常的进度条逻辑
                    if (Thread.currentThread() == thread && (progress + step) <= maxProgress) {
                        progress += step;

                    }
                    // 达到最大进度时停止
                    else {
                        stop();
                    }
                }
                // The short sleep plus serviceRepaints() paces the loop to one completed paint per
                // pass.
                Thread.sleep(10);
                repaint();
                serviceRepaints();
            } catch (Exception e) {
                // Any exception, including an interrupted sleep, is printed and the loop keeps
                // going while running is true.
                e.printStackTrace();
            }
        }
    }
}
