/*
 * Tests the game's rules by starting the MIDlet once, then writing private fields of its exam
 * canvas through Phone and setting the state that acts on them. Tests share one canvas, so each
 * helper parks it, sets every field the case relies on, moves to the state under test and reads
 * what the game left behind. Other tests call the question banks and the score store directly, and
 * name entry is driven by key presses.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on, on the running MIDlet's own canvas. Each setup parks the canvas in
 * state 10, where the game thread does nothing, before it writes the fields.
 */
public class RulesTest {

    @BeforeClass
    public static void startGame() {
        Phone.start();
        // startGame queues the switch to the canvas, which the two syncs let take place.
        assertTrue(Phone.waitUntil(() -> Phone.current() instanceof MainMenu, 15000));
        Game.game.startGame();
        Phone.sync();
        Phone.sync();
    }

    private static ExamCanvas park() {
        ExamCanvas canvas = Phone.canvas();
        Phone.set(canvas, "state", 10);
        // Lets events already queued finish before the caller writes anything.
        Phone.sync();
        return canvas;
    }

    /** Stops the die by FIRE at this value from this cell and returns the steps it grants. */
    private static int stopDie(int position, int bonus, int dice) {
        ExamCanvas canvas = park();
        Phone.set(canvas, "moving", false);
        Phone.set(canvas, "steps", 0);
        Phone.set(canvas, "position", position);
        Phone.set(canvas, "bonusFlag", bonus);
        Phone.set(canvas, "diceValue", dice);
        // The die looks rolling and waiting for a key; parking again right after the read stops
        // the piece before it moves.
        Phone.set(canvas, "pressState", 1);
        Phone.set(canvas, "rollDone", false);
        Phone.set(canvas, "state", 17);
        Phone.press(Phone.FIRE);
        int steps = (Integer) Phone.get(canvas, "steps");
        park();
        return steps;
    }

    @Test
    public void diceStepsStopAtCellNineWithoutBonusAndAtCell22WithIt() {
        ExamCanvas canvas = Phone.canvas();
        // A die value d grants d + 1 steps, capped at the next stop: from 8, value 3 gives 1,
        // ending on 9; at 9 without the bonus it gives 0. With the bonus the cap is 22: from 20
        // the same value gives 2 and the flag clears.
        assertEquals(4, stopDie(3, 0, 3));
        assertEquals(1, stopDie(8, 0, 3));
        assertEquals(0, stopDie(9, 0, 2));
        assertEquals(4, stopDie(9, 1, 3));
        assertEquals(1, Phone.get(canvas, "bonusFlag"));
        assertEquals(2, stopDie(20, 1, 3));
        assertEquals(0, Phone.get(canvas, "bonusFlag"));

        // The automatic stop, at any value of the die, caps the same way.
        park();
        Phone.set(canvas, "moving", false);
        Phone.set(canvas, "steps", 0);
        Phone.set(canvas, "position", 8);
        Phone.set(canvas, "bonusFlag", 0);
        // A high frameCount with rolling set makes the die stop by itself; one step from 8 lands
        // on 9, giving state 20 and stage kind 1.
        Phone.set(canvas, "frameCount", 1000);
        Phone.set(canvas, "rolling", true);
        Phone.set(canvas, "state", 17);
        assertTrue(Phone.waitUntil(() -> (Boolean) Phone.get(canvas, "moving"), 2000));
        assertEquals(1, Phone.get(canvas, "steps"));
        assertTrue(Phone.waitState(20, 5000));
        assertEquals(9, Phone.get(canvas, "position"));
        assertEquals(1, Phone.get(canvas, "stageKind"));
        park();
    }

    /** Ends a round of this kind with this many of its ten answers right; returns the next state. */
    private static int endRound(int kind, int right, int earlierQuestions, int earlierRight) {
        ExamCanvas canvas = park();
        // The question screens' images, as landing on a cell loads them.
        Phone.call(canvas, "loadStageImages");
        int[] answers = Phone.ints(canvas, "answers");
        for (int i = 0; i < 10; i++) {
            // For example, right 7 leaves seven 1s and then three 2s.
            answers[i] = i < right ? 1 : 2;
        }
        Phone.set(canvas, "stageKind", kind);
        Phone.set(canvas, "totalQuestions", earlierQuestions);
        Phone.set(canvas, "correctCount", earlierRight);
        // The last of the ten questions, so state 30 closes the round.
        Phone.set(canvas, "questionIndex", 9);
        Phone.set(canvas, "roundCorrectCount", 0);
        Phone.set(canvas, "frameCount", 40);
        Phone.set(canvas, "state", 30);
        assertTrue(Phone.waitUntil(() -> Phone.state() != 30, 2000));
        return Phone.state();
    }

    @Test
    public void roundPassesAtSevenRightAndFailsAtSix() {
        ExamCanvas canvas = Phone.canvas();
        // Seven of ten passes to 50 and six fails to 51; either way the game returns to 17 with
        // the question index and answers cleared.
        assertEquals(50, endRound(0, 7, 0, 0));
        assertTrue(Phone.waitState(17, 5000));
        assertEquals(51, endRound(0, 6, 0, 0));
        assertTrue(Phone.waitState(17, 5000));
        assertEquals(0, Phone.get(canvas, "questionIndex"));
        assertEquals(0, Phone.ints(canvas, "answers")[0]);
    }

    @Test
    public void entranceExamNeedsEveryAnswerSinceTheLastFailure() {
        ExamCanvas canvas = Phone.canvas();
        Phone.set(canvas, "position", 9);
        Phone.set(canvas, "bonusFlag", 0);
        // A perfect round from cell 9 sets the bonus flag, keeps the piece on 9 and puts the stage
        // kind back to 0.
        assertEquals(50, endRound(1, 10, 0, 0));
        assertTrue(Phone.waitState(17, 5000));
        assertEquals(1, Phone.get(canvas, "bonusFlag"));
        assertEquals(9, Phone.get(canvas, "position"));
        assertEquals(0, Phone.get(canvas, "stageKind"));

        // Three wrong answers in an earlier round fail it even with ten right now.
        assertEquals(51, endRound(1, 10, 10, 7));
        assertTrue(Phone.waitState(17, 5000));
        // The failure also clears the bonus, sends the piece to 0 and restarts the question count.
        assertEquals(0, Phone.get(canvas, "bonusFlag"));
        assertEquals(0, Phone.get(canvas, "position"));
        assertEquals(0, Phone.get(canvas, "totalQuestions"));
        assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 1 }, Phone.ints(canvas, "lanes"));
    }

    @Test
    public void finalExamAllowsTwoWrongAnswersInTen() {
        ExamCanvas canvas = Phone.canvas();
        Phone.set(canvas, "position", 22);
        canvas.score = 8;
        // Eight of ten reaches 35, which must paint before name entry at 40; seven of ten goes
        // straight to 40 and clears the total.
        assertEquals(35, endRound(2, 8, 0, 0));
        assertTrue(Phone.painted(35));
        // The final score leads on to name entry.
        assertTrue(Phone.waitState(40, 5000));
        assertEquals(40, endRound(2, 7, 0, 0));
        assertEquals(0, Phone.get(canvas, "totalQuestions"));
        assertTrue(Phone.painted(40));
        // Earlier rounds count: 17 right of 20 passes.
        assertEquals(35, endRound(2, 9, 10, 8));
        park();
    }

    @Test
    public void eachBankScoresOnlyItsStoredOption() {
        Object[] banks = { new WenkeQuiz(), new LikeQuiz(), new ChangxiQuiz(), new BaojianQuiz(), new ShenxueQuiz() };
        int[] sizes = { 86, 97, 85, 35, 114 };
        for (int b = 0; b < banks.length; b++) {
            Object bank = banks[b];
            // Column 0 holds the question text, column 4 the right option as a digit string.
            String[][] rows = (String[][]) Phone.get(bank, "questions");
            assertEquals(sizes[b], rows.length);
            for (int row = 0; row < rows.length; row++) {
                Phone.set(bank, "currentIndex", row);
                for (int option = -1; option <= 3; option++) {
                    // Options -1 to 3 are tried, so every option other than the stored one, -1
                    // included, must be refused.
                    boolean right = rows[row][4].equals(String.valueOf(option));
                    assertEquals(bank.getClass() + " row " + row, right, check(bank, option));
                }
            }
        }
    }

    @Test
    public void eachCellDrawsItsQuestionsAtRandomFromItsOwnBank() {
        ExamCanvas canvas = park();
        int[] cells = { 1, 2, 3, 4, 9, 22 };
        // Cells 9 and 22 both draw from a bank of 114 rows.
        int[] sizes = { 86, 97, 85, 35, 114, 114 };
        for (int c = 0; c < cells.length; c++) {
            Phone.set(canvas, "position", cells[c]);
            Phone.call(canvas, "createQuestion");
            Object quiz = JobsTest.quiz(Phone.ints(canvas, "stageSequence")[cells[c]]);
            Set<Integer> rows = new HashSet<Integer>();
            for (int i = 0; i < 10; i++) {
                Phone.set(canvas, "answerIndex", i);
                // Each draw records its row in selections at answerIndex, which must equal the
                // bank's currentIndex.
                Phone.call(canvas, "chooseQuestion");
                int row = (Integer) Phone.get(quiz, "currentIndex");
                assertEquals(row, Phone.ints(canvas, "selections")[i]);
                assertTrue(row >= 0 && row < sizes[c]);
                rows.add(row);
            }
            // Ten draws on a single row fail, which a random draw from 35 or more rows almost
            // never gives.
            assertTrue(quiz.getClass() + " " + rows, rows.size() > 1);
        }
        Phone.set(canvas, "answerIndex", 0);
    }

    @Test
    public void questionsAcceptTheirRightOption() {
        Object[] banks = { new WenkeQuiz(), new LikeQuiz(), new ChangxiQuiz(), new ShenxueQuiz() };
        String[][] known = { { "连接深圳与香港的边界桥叫?", "1" }, { "元素符号H是什么元素?", "1" },
                { "日清战争议和条约在哪里缔结?", "2" }, { "在我国公民的合法财产权受什么保护?", "0" },
                { "超导体发现时所用的金属是?", "2" }, { "导热性最高的金属是?", "2" }, { "壁虎有几条腿?", "0" } };
        int found = 0;
        for (Object bank : banks) {
            String[][] rows = (String[][]) Phone.get(bank, "questions");
            for (int row = 0; row < rows.length; row++) {
                for (String[] k : known) {
                    if (rows[row][0].equals(k[0])) {
                        Phone.set(bank, "currentIndex", row);
                        assertTrue(bank.getClass() + " " + k[0], check(bank, Integer.parseInt(k[1])));
                        found++;
                    }
                }
            }
        }
        // Seven texts give nine matches, so some appear in more than one row or bank, and every
        // match is checked.
        assertEquals(9, found);
    }

    /**
     * Anything not matched above is cast to ShenxueQuiz.
     */
    private static boolean check(Object bank, int option) {
        if (bank instanceof WenkeQuiz) {
            return ((WenkeQuiz) bank).isCorrectAnswer(option);
        } else if (bank instanceof LikeQuiz) {
            return ((LikeQuiz) bank).isCorrectAnswer(option);
        } else if (bank instanceof ChangxiQuiz) {
            return ((ChangxiQuiz) bank).checkAnswer(option);
        } else if (bank instanceof BaojianQuiz) {
            return ((BaojianQuiz) bank).checkAnswer(option);
        }
        return ((ShenxueQuiz) bank).checkAnswer(option);
    }

    @Test
    public void scoreStoreKeepsFiveBestWithTheirNamesAcrossReloads() {
        int[] scores = new int[5];
        String[] names = new String[5];
        ScoreStore store = new ScoreStore();
        store.loadRecords(scores, names, new byte[] { 1, 1 });
        // Six scores into five places: the list stays sorted high to low and the lowest, FAY's 1,
        // falls off.
        store.addScore(names, scores, "BOB".toCharArray(), 5, null);
        store.addScore(names, scores, "CAT".toCharArray(), 9, null);
        store.addScore(names, scores, "DOG".toCharArray(), 7, null);
        store.addScore(names, scores, "EVE".toCharArray(), 3, null);
        store.addScore(names, scores, "FAY".toCharArray(), 1, null);
        store.addScore(names, scores, "GUS".toCharArray(), 4, null);
        String[] expectedNames = { "CAT", "DOG", "BOB", "GUS", "EVE" };
        int[] expectedScores = { 9, 7, 5, 4, 3 };
        assertEquals(Arrays.asList(expectedNames), Arrays.asList(names));
        assertArrayEquals(expectedScores, scores);

        int[] loadedScores = new int[5];
        String[] loadedNames = new String[5];
        // A fresh store loads the same five names and scores, so addScore saved them where
        // loadRecords reads.
        new ScoreStore().loadRecords(loadedScores, loadedNames, new byte[2]);
        assertEquals(Arrays.asList(expectedNames), Arrays.asList(loadedNames));
        assertArrayEquals(expectedScores, loadedScores);
    }

    @Test
    public void nameEntryWrapsLettersAndCursor() {
        ExamCanvas canvas = park();
        canvas.nameChars[0] = ' ';
        canvas.nameCursor = 0;
        Phone.set(canvas, "state", 40);
        // Number keys go as their char codes: '2' steps back from ' ' and wraps to '`', while '8'
        // steps forward, so ' ' and '`' end the range.
        Phone.press('2');
        assertEquals('`', canvas.nameChars[0]);
        Phone.press('8');
        assertEquals(' ', canvas.nameChars[0]);
        Phone.press('8');
        assertEquals('!', canvas.nameChars[0]);
        // '4' wraps from place 0 to 2 and '6' from 2 back to 0, so the name has three places.
        Phone.press('4');
        assertEquals(2, canvas.nameCursor);
        Phone.press('6');
        assertEquals(0, canvas.nameCursor);
        // None of these keys left name entry.
        assertFalse(Phone.current() instanceof MainMenu);
        park();
    }
}
