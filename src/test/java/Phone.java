/*
 * Drives the game for the tests: start launches the headless emulator once and hooks a repaint
 * listener. Press and sync push key codes through the display and wait on its event queue, while
 * the reflective helpers read and write private fields of any object. Every repaint goes through
 * record, which copies the frame into one shared buffer and appends a screen entry when the entry
 * differs from the last one. The screens list and the frame buffer share the screens lock, so
 * pixel reads a frame that was copied whole. Every other call needs start to have run, since each
 * goes through Game.game.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * Runs the MIDlet Game in MicroEmulator's headless host, once per test JVM, sends it the key codes
 * of the emulator's default device and reads what its classes hold. The host paints every frame
 * into an image; a frame whose paint throws never arrives, so the screens recorded here are the
 * ones that painted whole.
 */
final class Phone {
    /**
     * STAR is the char code of '*'.
     */
    static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, STAR = 42;

    /** One entry a change of screen: class name, ExamCanvas state, centre pixel. */
    private static final List<String> screens = new ArrayList<String>();
    /**
     * Reused for every frame, 176 wide by 220 high, indexed y * 176 + x, and touched only under
     * the screens lock.
     */
    private static final int[] frame = new int[176 * 220];

    private Phone() {
    }

    /**
     * Synchronized and skipped once Game.game exists, so the emulator starts only once per JVM
     * however many classes call it. The display's private context field is read to reach the
     * component that reports repaints.
     */
    static synchronized void start() {
        if (Game.game == null) {
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Game" });
            EmulatorContext context = (EmulatorContext) get(DeviceFactory.getDevice().getDeviceDisplay(), "context");
            context.getDisplayComponent().addDisplayRepaintListener(image -> record(image));
        }
        // Runs on every call, so later callers also wait up to ten seconds for the canvas; the
        // result isn't checked.
        waitUntil(() -> Game.game != null && Game.game.canvas != null, 10000);
    }

    private static void record(Image image) {
        if (MIDletBridge.getMIDletContext(Game.game) == null) {
            return; // the MIDlet has ended
        }
        Displayable shown = current();
        String name = shown.getClass().getName();
        // Only the exam canvas adds its state, so that one class shows up as several screens.
        if (shown instanceof ExamCanvas) {
            name += " " + state();
        }
        synchronized (screens) {
            image.getRGB(frame, 0, 176, 0, 0, 176, 220);
            // Centre pixel, index 110 * 176 + 88, with alpha masked off, so opaque white gives
            // "ffffff"; it tells apart frames of one screen and state.
            name += " " + Integer.toHexString(frame[110 * 176 + 88] & 0xffffff);
            // A screen redrawn without change adds one entry however many frames paint.
            if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(name)) {
                screens.add(name);
            }
        }
    }

    /** The screens painted so far, oldest first. */
    static List<String> screens() {
        synchronized (screens) {
            return new ArrayList<String>(screens);
        }
    }

    /** Whether a frame of the game canvas in this state has painted. */
    static boolean painted(int state) {
        return waitUntil(() -> {
            for (String s : screens()) {
                // The trailing space keeps state 4 from matching an entry for state 40.
                if (s.startsWith("ExamCanvas " + state + " ")) {
                    return true;
                }
            }
            return false;
        }, 2000);
    }

    /** A pixel of the last frame painted, as 0xRRGGBB. */
    static int pixel(int x, int y) {
        synchronized (screens) {
            return frame[y * 176 + x] & 0xffffff;
        }
    }

    static Displayable current() {
        return Display.getDisplay(Game.game).getCurrent();
    }

    static ExamCanvas canvas() {
        return Game.game.canvas;
    }

    /** Sends each key as the device does, and waits until the screen has handled it. */
    static void press(int... keys) {
        for (int key : keys) {
            MIDletBridge.getMIDletAccess(Game.game).getDisplayAccess().keyPressed(key);
            // A second round lets the screen changes that the key queued take place too.
            sync();
            sync();
        }
    }

    /** Waits until every event queued before this call has been handled. */
    static void sync() {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the events queued before it; after five seconds the wait returns
        // without failing either way.
        Display.getDisplay(Game.game).callSerially(done::countDown);
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is tried before the deadline, so a true one returns at once even with zero
        // millis.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    static int state() {
        return (Integer) get(canvas(), "state");
    }

    static boolean waitState(int state, long millis) {
        return waitUntil(() -> state() == state, millis);
    }

    static int[] ints(Object target, String name) {
        return (int[]) get(target, name);
    }

    static Object get(Object target, String name) {
        try {
            return field(target, name).get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static Object call(Object target, String name) {
        try {
            // Only no-argument methods declared on the runtime class itself are found; any
            // failure, including one thrown inside the method, is rethrown unchecked.
            Method m = target.getClass().getDeclaredMethod(name);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Object target, String name) {
        try {
            // Only fields declared on the runtime class itself are found, not inherited ones.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }
}
