/*
 * Runs the whole MIDlet in an emulator through the Phone helper, which presses keys, reads fields
 * by name, waits for canvas states and samples pixels. The tests assert on screen order, menu
 * navigation, question rounds, saved scores, pause, music and exit. Method names fix the run
 * order, and later tests depend on earlier ones having run, so a test run alone or reordered can
 * fail. playRound fills the static rows set, and job06 reads it right after.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.media.Player;
import javax.sound.midi.Sequencer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * One test a job of jobs.md, in its order, on one running MIDlet: each test goes on from the
 * screen the one before it left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

    @Test
    public void job01Start() {
        Phone.start();
        // The > 0 condition requires MainMenu not to be the first recorded screen, and 15 s allows
        // for the splash images and the progress steps.
        assertTrue(Phone.waitUntil(() -> indexOf(Phone.screens(), "MainMenu") > 0, 15000));
        // first.png, box.png and niu.png are each one plain colour, seen at the screen's centre.
        List<String> screens = Phone.screens();
        // indexOf gives -1 for a missing prefix. first >= 0, together with the chain of <, forces
        // all four screens to be present and in this order.
        int first = indexOf(screens, "ProgressCanvas 1e3c78");
        int box = indexOf(screens, "ProgressCanvas c8963c");
        int niu = indexOf(screens, "ProgressCanvas 3ca050");
        int menu = indexOf(screens, "MainMenu");
        assertTrue(screens.toString(), first >= 0 && first < box && box < niu && niu < menu);
        assertTrue(Phone.waitUntil(() -> Phone.pixel(88, 10) == 0x285aa0, 2000));
    }

    @Test
    public void job02MainMenu() {
        MainMenu menu = Game.game.menu;
        assertNotNull(menu.menuImage);
        Phone.press(Phone.DOWN);
        // From 0, DOWN gives 1. Two UPs then go 1 → 0 → 3, wrapping in the four-item list, because
        // no game can be resumed yet.
        assertEquals(1, Phone.get(menu, "selected"));
        Phone.press(Phone.UP, Phone.UP);
        assertEquals(3, Phone.get(menu, "selected"));
        // DOWN wraps 3 back to 0, so FIRE chooses 开始游戏 and opens HelpScreen.
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertTrue(Phone.current() instanceof HelpScreen);
    }

    @Test
    public void job03NewGame() {
        Phone.press('0');
        assertSame(Phone.canvas(), Phone.current());
        assertEquals(3, Phone.state());
        assertTrue(Phone.painted(3));
    }

    @Test
    public void job04StoryAndClassroom() {
        Phone.press(Phone.FIRE);
        assertEquals(3, Phone.state());
        assertTrue((Boolean) Phone.get(Phone.canvas(), "showSecondTitle"));
        Phone.press(Phone.FIRE);
        assertEquals(16, Phone.state());
        // State 17 must arrive within 15 s without any key being pressed.
        assertTrue(Phone.waitState(17, 15000));
        assertTrue(Phone.painted(16));
        assertTrue(Phone.painted(17));
    }

    @Test
    public void job05DiceAndBoard() {
        ExamCanvas canvas = Phone.canvas();
        Phone.press(Phone.FIRE);
        // The first FIRE must get frames ticking before the second FIRE stops the die.
        assertTrue(Phone.waitUntil(() -> (Integer) Phone.get(canvas, "frameCount") > 0, 2000));
        Phone.press(Phone.FIRE);
        int steps = (Integer) Phone.get(canvas, "steps");
        // From a fresh game the die gives 1 to 4, and position must end up equal to it.
        // quiz(steps) only checks that the bank at that index exists, which for 1 to 4 is
        // wenkeQuiz through baojianQuiz.
        assertTrue("steps " + steps, steps >= 1 && steps <= 4);
        assertTrue(Phone.waitState(20, 10000));
        assertEquals(steps, Phone.get(canvas, "position"));
        assertNotNull(quiz(steps));
        assertTrue(Phone.painted(20));
    }

    @Test
    public void job06QuestionRound() {
        ExamCanvas canvas = Phone.canvas();
        // stageSequence turns the board position into the bank index that quiz() uses.
        int subject = Phone.ints(canvas, "stageSequence")[(Integer) Phone.get(canvas, "position")];
        Object quiz = quiz(subject);
        // The first question is left to the timer, with the right option highlighted.
        int right = playRound(quiz, 7, true);
        assertTrue(Phone.painted(30));
        // The number of right answers picks the expected state: 7 or more means 50, fewer means
        // 51.
        assertTrue(Phone.waitState(right >= 7 ? 50 : 51, 5000));
        assertTrue(Phone.waitState(17, 5000));
        // The canvas must keep the same bank object after the round.
        assertSame(quiz, quiz(subject));
        // Each question is drawn from the bank at random, 文科 ones too.
        assertTrue(rows.toString(), rows.size() > 1);
    }

    @Test
    public void job07EntranceExam() {
        ExamCanvas canvas = Phone.canvas();
        // A fresh record in front of cell 9, as a game's first steps leave it.
        Phone.set(canvas, "position", 8);
        Phone.set(canvas, "totalQuestions", 0);
        Phone.set(canvas, "correctCount", 0);
        roll();
        assertEquals(1, Phone.get(canvas, "steps"));
        assertTrue(Phone.waitState(20, 10000));
        assertEquals(9, Phone.get(canvas, "position"));
        assertEquals(1, Phone.get(canvas, "stageKind"));
        // wanted 10 answers every question with its stored option. This returns 10 only if every
        // stored answer in the bank is a single digit.
        assertEquals(10, playRound(canvas.shenxueQuiz, 10, false));
        assertTrue(Phone.waitState(50, 5000));
        assertTrue(Phone.waitState(17, 5000));
        // Checked only after the canvas has gone through state 50 and back to 17.
        assertEquals(1, Phone.get(canvas, "bonusFlag"));
    }

    @Test
    public void job08FinalExam() {
        ExamCanvas canvas = Phone.canvas();
        Phone.set(canvas, "position", 21);
        roll();
        assertTrue(Phone.waitState(20, 10000));
        assertEquals(22, Phone.get(canvas, "position"));
        assertEquals(2, Phone.get(canvas, "stageKind"));
        // wanted 0 makes every answer the shifted, wrong option, so no answer counts.
        assertEquals(0, playRound(canvas.shenxueQuiz, 0, false));
        assertTrue(Phone.waitState(40, 5000));
        assertTrue(Phone.painted(40));
    }

    @Test
    public void job09NameEntry() {
        ExamCanvas canvas = Phone.canvas();
        int score = canvas.score;
        assertTrue("score " + score, score > 0);
        // These five keys must leave B@A at the top of the table and return to a menu that has no
        // game to resume.
        Phone.press('8', '6', '2', '6', '5');
        assertTrue(Phone.current() instanceof MainMenu);
        assertFalse((Boolean) Phone.get(Game.game.menu, "resumable"));
        assertEquals("B@A", canvas.playerNames[0]);
        assertEquals(score, canvas.scores[0]);
        int[] scores = new int[5];
        String[] names = new String[5];
        // A new ScoreStore reads the records back into new arrays, so the test checks what was
        // saved, not only the canvas arrays.
        new ScoreStore().loadRecords(scores, names, new byte[2]);
        assertEquals("B@A", names[0]);
        assertEquals(score, scores[0]);
    }

    @Test
    public void job10HighScores() {
        MainMenu menu = Game.game.menu;
        // Relies on the highlight being on item 0, so that DOWN reaches 排行榜 at index 1 of the
        // four-item list.
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertTrue((Boolean) Phone.get(menu, "showingScores"));
        assertTrue(Phone.waitUntil(() -> Phone.screens().get(Phone.screens().size() - 1).startsWith("MainMenu"), 2000));
        // Any key leaves the score table. FIRE is used here and changes nothing else.
        Phone.press(Phone.FIRE);
        assertFalse((Boolean) Phone.get(menu, "showingScores"));
        assertTrue(Phone.current() instanceof MainMenu);
    }

    @Test
    public void job11Pause() throws InterruptedException {
        // A new game, through the menu, to its classroom dialogue.
        Phone.press(Phone.UP, Phone.FIRE, Phone.FIRE, Phone.FIRE, Phone.FIRE);
        assertEquals(16, Phone.state());
        ExamCanvas canvas = Phone.canvas();
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(canvas.paused);
        Object frame = Phone.get(canvas, "frameCount");
        assertTrue(Phone.waitUntil(() -> Phone.pixel(60, 90) == 0xffffff, 2000));
        Thread.sleep(200);
        // frameCount must not change during 200 ms of pause, after the pixel shows the pause
        // drawing.
        assertEquals(frame, Phone.get(canvas, "frameCount"));
        Phone.press(Phone.LEFT_SOFT);
        assertFalse(canvas.paused);
        // Once unpaused, frames must advance again within 2 s.
        assertTrue(Phone.waitUntil(() -> !frame.equals(Phone.get(canvas, "frameCount")), 2000));
    }

    @Test
    public void job12BackToMenu() {
        ExamCanvas canvas = Phone.canvas();
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Phone.current() instanceof MainMenu);
        assertTrue((Boolean) Phone.get(Game.game.menu, "resumable"));
        int frame = (Integer) Phone.get(canvas, "frameCount");
        int state = Phone.state();
        // Relies on 继续游戏 being highlighted at index 0. The canvas must come back unpaused, with
        // its state unchanged.
        Phone.press(Phone.FIRE);
        assertSame(canvas, Phone.current());
        assertFalse(canvas.paused);
        assertEquals(state, Phone.state());
        assertTrue(Phone.waitUntil(() -> (Integer) Phone.get(canvas, "frameCount") > frame, 2000));
    }

    @Test
    public void job13Music() {
        ExamCanvas canvas = Phone.canvas();
        Player player = (Player) Phone.get(canvas.music, "player");
        // The host plays audio/midi on Java Sound's sequencer.
        Sequencer sequencer = (Sequencer) Phone.get(player, "sequencer");
        assertEquals(Player.STARTED, player.getState());
        assertTrue(sequencer.isRunning());
        Phone.press(Phone.RIGHT_SOFT);
        // Leaving for the menu drops the player to PREFETCHED and stops the sequencer, and FIRE
        // brings both back.
        assertEquals(Player.PREFETCHED, player.getState());
        assertFalse(sequencer.isRunning());
        Phone.press(Phone.FIRE);
        assertEquals(Player.STARTED, player.getState());
        assertTrue(sequencer.isRunning());
        // Each STAR press flips soundFlags[0], from 1 to 0 and back to 1, and the sequencer
        // follows it.
        Phone.press(Phone.STAR);
        assertEquals(0, canvas.soundFlags[0]);
        assertFalse(sequencer.isRunning());
        Phone.press(Phone.STAR);
        assertEquals(1, canvas.soundFlags[0]);
        assertTrue(sequencer.isRunning());
    }

    @Test
    public void job14About() {
        // In the five-item list, two UPs from 继续游戏 go 0 → 4 → 3, which is 关于.
        Phone.press(Phone.RIGHT_SOFT, Phone.UP, Phone.UP, Phone.FIRE);
        assertTrue(Phone.current() instanceof AboutScreen);
        Phone.press(Phone.FIRE);
        assertTrue(Phone.current() instanceof AboutScreen);
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(Phone.current() instanceof MainMenu);
        assertTrue(Phone.screens().toString().contains("AboutScreen"));
    }

    @Test
    public void job15Exit() {
        // Assumes the highlight is still on 关于 at index 3, so DOWN reaches 退出 at index 4.
        Phone.press(Phone.DOWN);
        // FIRE is sent straight through MIDletBridge's display access, and the MIDlet context is
        // then polled until it becomes null.
        MIDletBridge.getMIDletAccess(Game.game).getDisplayAccess().keyPressed(Phone.FIRE);
        assertTrue(Phone.waitUntil(() -> MIDletBridge.getMIDletContext(Game.game) == null, 5000));
        assertNull(MIDletBridge.getMIDletContext(Game.game));
    }

    /** The rows asked in the last round played. */
    private static final Set<Integer> rows = new HashSet<Integer>();

    /**
     * Matches prefixes and returns the first match, or -1 when there is none.
     */
    private static int indexOf(List<String> screens, String prefix) {
        for (int i = 0; i < screens.size(); i++) {
            if (screens.get(i).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /** The question bank ExamCanvas created for a cell value. */
    static Object quiz(int subject) {
        ExamCanvas canvas = Phone.canvas();
        // Index 0 is null, and 5 and 6 both give shenxueQuiz. An index above 6 throws.
        Object[] quizzes = { null, canvas.wenkeQuiz, canvas.likeQuiz, canvas.changxiQuiz,
                canvas.baojianQuiz, canvas.shenxueQuiz, canvas.shenxueQuiz };
        return quizzes[subject];
    }

    /** Starts the die and stops it with FIRE, as on the board. */
    static void roll() {
        Phone.press(Phone.FIRE);
        // pressState must be 1 between the two presses, which means the die is rolling.
        assertEquals(1, Phone.get(Phone.canvas(), "pressState"));
        Phone.press(Phone.FIRE);
    }

    /**
     * Answers a round's ten questions: the stored option while fewer than {@code wanted} are right,
     * another one after. Checks each mark and returns how many were right.
     */
    static int playRound(Object quiz, int wanted, boolean firstByTimer) {
        ExamCanvas canvas = Phone.canvas();
        int right = 0;
        // Cleared for each round, so the set only ever holds the rows of the latest round.
        rows.clear();
        for (int i = 0; i < 10; i++) {
            assertTrue(Phone.waitState(22, 5000));
            int row = (Integer) Phone.get(quiz, "currentIndex");
            rows.add(row);
            // The canvas must record the row it asked for as question i.
            assertEquals(row, Phone.ints(canvas, "selections")[i]);
            String stored = ((String[][]) Phone.get(quiz, "questions"))[row][4];
            // A stored "2" gives option 2, while a longer string falls back to 0 and makes the
            // question unanswerable. Once wanted is reached, (2 + 1) % 3 = 0 picks a wrong option.
            int option = stored.length() == 1 ? stored.charAt(0) - '0' : 0;
            boolean answerable = stored.length() == 1;
            if (right >= wanted || !answerable) {
                option = (option + 1) % 3;
            }
            // Each DOWN moves the highlight one option, which assumes it starts on option 0 for
            // every question.
            for (int d = 0; d < option; d++) {
                Phone.press(Phone.DOWN);
            }
            int score = canvas.score;
            // When firstByTimer is set, question 0 gets no FIRE and is left to the timer.
            if (i > 0 || !firstByTimer) {
                Phone.press(Phone.FIRE);
            }
            // The 9 s limit leaves room for the timer to close an unanswered question.
            assertTrue(Phone.waitState(30, 9000));
            boolean correct = answerable && right < wanted;
            // answers[i] holds 1 for a right answer and 2 for a wrong one, and the score grows by
            // one only when the answer is right.
            assertEquals(correct ? 1 : 2, Phone.ints(canvas, "answers")[i]);
            assertEquals(score + (correct ? 1 : 0), canvas.score);
            right += correct ? 1 : 0;
        }
        return right;
    }
}
