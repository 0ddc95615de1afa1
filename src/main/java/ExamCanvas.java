/*
 * Runs the whole exam board game on one full-screen MIDP canvas. The constructor starts a game
 * thread that calls updateState, repaint and serviceRepaints in a loop, while keyPressed, on the
 * event thread, writes to the same fields. The int state selects the screen: 3 story text, 16
 * classroom dialogue, 17 board and die, 20 to 22 a timed question, 30 answer feedback, 50 and 51
 * round pass or fail, 35 final score and 40 name entry. Landing on a board cell creates one quiz
 * object for that cell's value, and each round has ten questions. The round's result moves the
 * player on, sends them back to the start, or leads to name entry. Image groups are loaded and
 * nulled as the screens change; state 0 has no branch, so nothing happens until restartGame sets
 * state 3.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ExamCanvas extends Canvas implements Runnable {
	/**
	 * Runs run(); it is started once in the constructor and its loop never ends, so it keeps
	 * ticking during a pause, when updateState returns early.
	 */
	private Thread gameThread;
	/**
	 * MIDlet whose Display is used to switch to the menu canvas on key -7 and after name entry.
	 */
	private Game game;
	private MainMenu menu;
	/**
	 * Selects which of the two story pages state 3 draws: the first FIRE sets it and the second
	 * clears it and moves on to state 16.
	 */
	private boolean showSecondTitle = false;
	/**
	 * Background MIDI player; the star key, hideNotify and showNotify start and stop it according
	 * to soundFlags[0].
	 */
	public MusicPlayer music;
	/**
	 * 第一个是声音的开关。
	 */
	public byte[] soundFlags = { 1, 1 };
	/**
	 * Stores the high-score table: the constructor fills scores, playerNames and soundFlags from
	 * it, and name entry adds the new score.
	 */
	private ScoreStore scoreStore;
	/**
	 * Question index chosen for each of the ten answer slots of a round, -1 when unset.
	 * chooseQuestion writes it; scoreRound and resetGame clear it.
	 */
	private int[] selections = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	/**
	 * Five-entry score table, read and written together with playerNames through scoreStore.
	 */
	public int[] scores = { 0, 0, 0, 0, 0 };
	public String[] playerNames = { "AAA", "AAA", "AAA", "AAA", "AAA" };
	/**
	 * 长度为3的字符数组，游戏刚获胜时，存储玩家姓名
	 */
	public char[] nameChars = { 'A', 'A', 'A' };
	/**
	 * 姓名输入游标的位置
	 */
	public int nameCursor = 0;
	/**
	 * 游戏最终的得分
	 */
	public int score = 0;
	/**
	 * Seeded with the current time in the constructor; drives both the die values and the question
	 * choice.
	 */
	private Random random = new Random();
	/**
	 * Shared frame counter. Each timed screen counts with it and resets it to 0 on leaving, so the
	 * next screen starts from 0. paint also reads it to pick animation frames.
	 */
	private int frameCount;
	/**
	 * 是否暂停
	 */
	public boolean paused = false;
	/**
	 * 学生是否在说话的标志
	 */
	private boolean studentTalking = false;
	/**
	 * 老师是否在说话的标志
	 */
	private boolean teacherTalking = false;
	/**
	 * 骰子是否在滚动
	 */
	private boolean rolling = false;
	/**
	 * 骰子的值
	 */
	private int diceValue = 0;
	/**
	 * 骰子的按键状态 0没有按下，1按下一次。
	 */
	private int pressState = 0;
	/**
	 * 当前位置
	 */
	private int position = 0;
	/**
	 * 当前步数
	 */
	private int steps = 0;
	/**
	 * 地图绘制的横坐标
	 */
	private int mapX;
	/**
	 * 人物是否在走的标志
	 */
	private boolean moving = false;
	/**
	 * 人物图标的位置
	 */
	private int markerX = 20;
	/**
	 * Together with markerX, the runner's last drawn position. drawRunnerLeft and drawRunnerRight
	 * set both while animating, drawStopMarker reuses them, and the static board draws the figure
	 * at markerY.
	 */
	private int markerY = 150;
	/**
	 * 是否绘制棋盘的第一步
	 */
	private boolean firstRound = true;
	/**
	 * 复制棋盘数据时的起始位置
	 */
	private int startIndex = 0;
	/**
	 * 人物是否停在起点
	 */
	private boolean atStart = true;
	/**
	 * 本轮已答的题数
	 */
	private int questionIndex = 0;
	/**
	 * 本轮答对的题数
	 */
	private int roundCorrectCount = 0;
	/**
	 * 累计的题数
	 */
	private int totalQuestions = 0;
	/**
	 * 累计答对的题数
	 */
	private int correctCount = 0;
	/**
	 * 当前关卡的类型。0为普通关卡，1为5号关卡，2为6号关卡
	 */
	private int stageKind = 0;
	/**
	 * 是否可以越过9号格子继续前进
	 */
	private int bonusFlag = 0;
	/**
	 * 是否答对当前题目
	 */
	private boolean correct = false;
	/**
	 * 骰子是否摇好了。
	 */
	private boolean rollDone = false;
	/**
	 * 人物是否是第一次走
	 */
	private boolean firstMove = true;

	/**
	 * 该数组是用来跟踪玩家的答题结果。每个位置的取值含义如下：
	 * 
	 * 0，未答
	 * 
	 * 1，答对。2，答错。
	 */
	private int[] answers = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * 游戏棋盘的布局数据。
	 * 
	 * 整数用来标志关卡编号。其中0为起点，5和6为特殊关卡。
	 */
	private int[] stageSequence = { 0, 1, 2, 3, 4, 1, 2, 3, 4, 5, 1, 2, 3, 4, 1,
			2, 3, 4, 1, 2, 3, 4, 6 };
	/**
	 * 当前显示的棋盘格子。
	 */
	private int[] lanes = { 0, 1, 2, 3, 4, 1 };

	/**
	 * Current screen (see the overview for the values); both updateState and keyPressed change it.
	 */
	private int state = 0;
	/**
	 * RGB used for the story, question and question-number text; updateColor rewrites it from
	 * colorMode after each unpaused update.
	 */
	private int[] textColor = { 255, 0, 0 };
	/**
	 * 关卡1的问答
	 */
	public WenkeQuiz wenkeQuiz = null;
	/**
	 * 关卡2的问答
	 */
	public LikeQuiz likeQuiz = null;
	/**
	 * 关卡3的问答
	 */
	public ChangxiQuiz changxiQuiz = null;
	/**
	 * 关卡4的问答
	 */
	public BaojianQuiz baojianQuiz = null;
	/**
	 * 关卡5和6的问答
	 */
	public ShenxueQuiz shenxueQuiz = null;
	/**
	 * 答题开始的时间
	 */
	private long questionStartTime = 0L;
	/**
	 * 答题已用的时间
	 */
	private long elapsedTime = 0L;
	/**
	 * 表示当前选择的选项，0 1 2 三个选项，
	 */
	private int selectedOption = 0;
	/**
	 * 题目编号
	 */
	private int answerIndex;
	/**
	 * 文字颜色的模式
	 */
	private int colorMode = -1;

	/**
	 * 游戏素材
	 * 
	 * 老师图片
	 */
	private Image[] teacherImages = new Image[2];
	/**
	 * 学生图片
	 */
	private Image[] studentImages = new Image[2];
	/**
	 * 色子图片
	 */
	private Image[] chooseImages = new Image[5];
	/**
	 * 地图图片
	 */
	private Image[] mapImages = new Image[6];
	/**
	 * 人物移动时的图片
	 */
	private Image stopImage;
	/**
	 * Figure drawn mid-hop by the runner helpers; restartGame checks whether it is null before
	 * reloading the board images.
	 */
	private Image runImage;
	/**
	 * 学生考试胜利时图片
	 */
	private Image winImage;
	/**
	 * 学生考试失败时图片
	 */
	private Image looseImage;
	/**
	 * 学生考试时的状态
	 */
	private Image standImage;
	/**
	 * Three more poses that states 21 and 22 cycle with standImage, four frames each.
	 */
	private Image standLeftImage;
	private Image standRightImage;
	private Image standBackImage;

	/**
	 * 各类关卡的图标
	 */
	private Image wenkeImage;
	private Image likeImage;
	private Image changxiImage;
	private Image baojianImage;
	private Image shenxueImage;
	/**
	 * 标志答题时得分的图标
	 */
	private Image redImage;
	/**
	 * Answer marks picked by drawAnswerMarks: red for 1, yellow for 2 and black for 0 in answers.
	 * leftImage, topImage, cornerImage and platImage frame the question screen in drawBackground.
	 */
	private Image yellowImage;
	private Image blackImage;
	private Image leftImage;
	private Image topImage;
	private Image cornerImage;
	private Image platImage;
	/**
	 * 倒计时图片
	 */
	private Image time0Image;
	/**
	 * time0 caps, time1 cells and time2 separators form the countdown frame; time3 segments form
	 * the bar that is clipped to the remaining time.
	 */
	private Image time1Image;
	private Image time2Image;
	private Image time3Image;

	/**
	 * Classroom tiles for state 16; restartGame checks whether class1Image is null before
	 * reloading the title group.
	 */
	private Image class1Image;
	private Image class2Image;
	private Image class3Image;
	private Image class4Image;
	/**
	 * Single picture placed by drawClassroom, separate from the teacherImages pair used for the
	 * talking animation.
	 */
	private Image teacherImage;
	private Image zhuangImage;
	/**
	 * 学校图片
	 */
	private Image schoolImage;

	/**
	 * 游戏画面构造函数
	 * 
	 * @param game 游戏MIDlet
	 * @param menu 主菜单画布
	 */
	public ExamCanvas(Game game, MainMenu menu) {
		// Takes the whole display; paint lays out everything in fixed coordinates within 176 by
		// 220.
		setFullScreenMode(true);
		// 初始化音效播放器并加载音乐。
		music = new MusicPlayer();
		music.loadMusic("/08.mid", "audio/midi");

		scoreStore = new ScoreStore();
		// Fills the score table and sound flags from storage before any screen uses them.
		scoreStore.loadRecords(scores, playerNames, soundFlags);

		// A time seed makes die rolls and question picks differ between launches.
		random.setSeed(System.currentTimeMillis());
		this.game = game;
		this.menu = menu;
		// State 0 has no branch in updateState or paint, so the canvas stays idle until
		// restartGame.
		state = 0;
		mapX = 0;
		// 加载画面相关的图片
		loadTitleImages();

		// 启动主线程
		gameThread = new Thread(this);
		// The loop starts at once and runs updateState on state 0 without effect until restartGame
		// is called.
		gameThread.start();
	}

	public final void restartGame() {
		// colorMode -1 leaves textColor as it is until state 16 sets mode 0 through resetCounters.
		colorMode = -1;
		state = 3;

		// 初始化数据变量。
		resetGame();
		// 释放图片后重新加载
		releaseTitleImages();
		releaseStageImages();
		releaseGameImages();
		// The release calls above have just nulled class1Image, winImage and runImage, so these
		// checks pass and the three groups are loaded again.
		if (class1Image == null) {
			loadTitleImages();
		}
		if (winImage == null) {
			loadStageImages();
		}
		if (runImage == null) {
			loadGameImages();
		}

		// Score, name cursor and the shared frame counter restart at zero; nameChars keeps the
		// previous entry.
		score = 0;
		nameCursor = 0;
		frameCount = 0;
	}

	/**
	 * 重置题目编号、选项、计时以及文字颜色模式。
	 */
	private void resetCounters() {
		answerIndex = 0;
		selectedOption = 0;
		questionStartTime = 0L;
		elapsedTime = 0L;
		// Mode 0 makes updateColor set textColor to 255, 0, 0 at the end of this update.
		colorMode = 0;
		System.gc();
	}

	/**
	 * 更新整个游戏的逻辑:操作模型和控制画面更新
	 */
	private void updateState() {
		// 如果暂停，不处理游戏逻辑
		if (paused) {
			// 暂停时顺延答题开始时间，已用的时间不变
			if (22 == state) {
				// Example: a pause starts at 2500 ms elapsed. Each paused frame moves the start to
				// now minus 2500, so on resume the countdown continues from 2500 ms and the pause
				// is not counted.
				questionStartTime = System.currentTimeMillis() - elapsedTime;
			}
			// Returning here also skips updateColor and every frame counter, which freezes all
			// animations.
			return;
		}

		switch (state) {
		// 标题画面动画的逻辑
		case 16:
			// The dialogue lasts 241 frames. Between the speaking windows both talk flags keep
			// their last values while no text is drawn.
			frameCount++;
			// Runs once, on the second frame of the dialogue.
			if (frameCount == 2) {
				resetCounters();
			}
			// 第一个对话的时间老师说话
			if (frameCount < 40) {
				teacherTalking = true;
				studentTalking = false;
			}
			if (frameCount > 40 && frameCount < 80) {
				teacherTalking = false;
				studentTalking = true;
			}

			// 第二个对话的时间人物说话
			if (frameCount > 120 && frameCount < 160) {
				teacherTalking = true;
				studentTalking = false;
			}

			// 第三个对话的时间人物说话
			if (frameCount > 200 && frameCount < 240) {
				teacherTalking = false;
				studentTalking = true;

			}

			// 释放标题图片，加载游戏相关的图片，进入掷骰子画面。

			if (frameCount > 240) {
				// Images are swapped before the state changes, because paint for state 17 runs
				// right after this update on the same thread.
				frameCount = 0;
				releaseTitleImages();
				loadGameImages();
				state = 17;
			}
			break;

		// 游戏画面对骰子处理的逻辑
		case 17:
			// After the first confirm press this thread stays here without the 30 ms sleep. Each
			// pass draws a new die value and repaints, until keyPressed clears rolling or
			// frameCount reaches 1010 (1010 passes from 0).
			while (rolling) {
				// keyPressed stops the die under the same lock, so a pass that finds it stopped
				// neither draws a new value nor stops it a second time.
				synchronized (this) {
					if (!rolling) {
						break;
					}
					// random.nextInt() % 4 ranges from -3 to 3, so the absolute value gives 0 to
					// 3; the step rules below use diceValue + 1, which is 1 to 4.
					diceValue = Math.abs(random.nextInt() % 4);
					frameCount++;
					// Automatic stop once frameCount reaches 1010 (1010 / 10 = 101 > 100). It uses
					// the same step rules as the manual stop in keyPressed.
					if (frameCount / 10 > 100) {
						rollDone = true;
						rolling = false;
						frameCount = 0;
						moving = true;

						// 按次数走
						if (diceValue == 4) {
							diceValue = 0;
						}
						// 未获得奖励buff
						if (position + (diceValue + 1) <= 9 && bonusFlag == 0) {
							steps += diceValue + 1;
						}
						if (position + (diceValue + 1) > 9 && bonusFlag == 0) {
							steps += 9 - position;
						}
						// 获得奖励buff
						if (position + (diceValue + 1) <= 22 && bonusFlag == 1) {
							steps += diceValue + 1;
						}
						if (position + (diceValue + 1) > 22 && bonusFlag == 1) {
							bonusFlag = 0;
							steps += 22 - position;
						}
					}
				}
				// Repainting inside this loop shows the tumbling die, because run's own repaint is
				// not reached until the loop ends.
				repaint();
				serviceRepaints();
			}

			// frameCount times the hop animation and the landing frame; the die stop reset it to
			// 0.
			if (moving) {
				frameCount++;
			}
			// 人物持续运动的时候
			if (moving) {
				// 第一次走一步时的动画效果
				if (steps == 1 && firstRound) {
					atStart = false;
					for (int i = 0; i < 6; i++) {
						lanes[i] = stageSequence[i];
					}
					// Each move plays for a fixed number of frames before the player lands: 70 for
					// 1 cell, 100 for 2, 160 for 3, 180 for 4. Landing sets stageKind for cells 5
					// and 6, creates the quiz and enters state 20.
					if (frameCount == 70) {
						position += steps;
						if (stageSequence[position] == 5)
							stageKind = 1;
						if (stageSequence[position] == 6)
							stageKind = 2;

						// steps must go back to 0 because the next roll adds to it with +=.
						steps = 0;
						frameCount = 0;
						moving = false;
						firstRound = false;
						createQuestion();
						// 加载答题图片，释放走棋图片
						if (standImage == null) {
							loadStageImages();
							releaseGameImages();
						}
						state = 20;
					}
					break;
				}
				// 之后走一步时的动画效果
				if (steps == 1 && !firstRound) {
					atStart = false;
					if (firstMove) {
						startIndex = position;
						// Window rule used by every move. When 22 - startIndex <= 5, the window is
						// pinned to cells 17 to 22; otherwise it is cells startIndex to startIndex
						// + 5. startIndex 18 gives 4, so cells 17 to 22; startIndex 10 gives cells
						// 10 to 15.
						if ((22 - startIndex) <= 5) {
							// 超跨距
							for (int y = 17, i = 0; i < 6; i++, y++) {
								lanes[i] = stageSequence[y];
							}
						} else {
							// 不超跨距
							for (int i = 0; i < 6; i++, startIndex++) {
								lanes[i] = stageSequence[startIndex];
							}
						}
						firstRound = false;
						firstMove = false;
					}
					if (frameCount == 70) {
						position += steps;
						if (stageSequence[position] == 5)
							stageKind = 1;
						if (stageSequence[position] == 6)
							stageKind = 2;
						steps = 0;
						frameCount = 0;
						moving = false;
						createQuestion();
						// 加载答题图片，释放走棋图片
						if (standImage == null) {
							loadStageImages();
							releaseGameImages();
						}
						state = 20;
					}
					break;
				}
				// this move is step 2
				// 左下角
				if ((steps == 2) && (frameCount < 40)) {
					firstRound = false;
					startIndex = position;
					atStart = false;
					if ((22 - startIndex) <= 5) {
						// 超跨距
						for (int y = 17, i = 0; i < 6; i++, y++) {
							lanes[i] = stageSequence[y];
						}
					} else {
						// 不超跨距
						for (int i = 0; i < 6; i++, startIndex++) {
							lanes[i] = stageSequence[startIndex];
						}
					}
					// The copy loop advanced startIndex past the window, so it is cleared after
					// each copy.
					startIndex = 0;
					break;
				}
				// 右下角
				if ((steps == 2) && (frameCount <= 100) && (frameCount > 40)) {
					startIndex = position + 1;
					atStart = false;
					if ((22 - startIndex) <= 5) {
						// 超跨距
						for (int y = 17, i = 0; i < 6; i++, y++) {
							lanes[i] = stageSequence[y];
						}
					} else {
						// 不超跨距
						for (int i = 0; i < 6; i++, startIndex++) {
							lanes[i] = stageSequence[startIndex];
						}
					}
					startIndex = 0;

					// Landing for a 2-step move, with the same bookkeeping as the one-step case.
					if (frameCount == 100) {
						position += steps;
						if (stageSequence[position] == 5)
							stageKind = 1;
						if (stageSequence[position] == 6)
							stageKind = 2;
						steps = 0;
						frameCount = 0;
						moving = false;
						createQuestion();
						// 加载答题图片，释放走棋图片
						if (standImage == null) {
							loadStageImages();
							releaseGameImages();
						}
						state = 20;
					}
					break;
				}

				// this move is step 3
				// 左下角
				if ((steps == 3) && (frameCount < 40)) {
					atStart = false;
					firstRound = false;
					startIndex = position;
					if ((22 - startIndex) <= 5) {
						// 超跨距
						for (int y = 17, i = 0; i < 6; i++, y++) {
							lanes[i] = stageSequence[y];
						}
					} else {
						// 不超跨距
						for (int i = 0; i < 6; i++, startIndex++) {
							lanes[i] = stageSequence[startIndex];
						}
					}
					startIndex = 0;
					break;
				}

				// 中下角
				if ((steps == 3) && (frameCount < 80) && (frameCount >= 40)) {
					startIndex = position + 1;
					if ((22 - startIndex) <= 5) {
						// 超跨距
						for (int y = 17, i = 0; i < 6; i++, y++) {
							lanes[i] = stageSequence[y];
						}
					} else {
						// 不超跨距
						for (int i = 0; i < 6; i++, startIndex++) {
							lanes[i] = stageSequence[startIndex];
						}
					}
					startIndex = 0;
					break;
				}

				// 右下角
				if ((steps == 3) && (frameCount <= 160) && (frameCount >= 80)) {
					// 当前点 + 2
					startIndex = position + 2;
					if ((22 - startIndex) <= 5) {
						// 超跨距
						for (int y = 17, i = 0; i < 6; i++, y++) {
							lanes[i] = stageSequence[y];
						}
					} else {
						// 不超跨距
						for (int i = 0; i < 6; i++, startIndex++) {
							lanes[i] = stageSequence[startIndex];
						}
					}
					startIndex = 0;

					if (frameCount == 160) {
						position += steps;
						if (stageSequence[position] == 5)
							stageKind = 1;
						if (stageSequence[position] == 6)
							stageKind = 2;
						steps = 0;
						frameCount = 0;
						moving = false;
						createQuestion();
						// 加载答题图片，释放走棋图片
						if (standImage == null) {
							loadStageImages();
							releaseGameImages();
						}
						state = 20;
					}
					break;
				}
				// this move is step 4
				// 左下角
				if ((steps == 4) && (frameCount < 40)) {
					atStart = false;
					firstRound = false;
					startIndex = position;
					if ((22 - startIndex) <= 5) {
						// 超跨距
						for (int y = 17, i = 0; i < 6; i++, y++) {
							lanes[i] = stageSequence[y];
						}
					} else {
						// 不超跨距
						for (int i = 0; i < 6; i++, startIndex++) {
							lanes[i] = stageSequence[startIndex];
						}
					}
					startIndex = 0;
					break;
				}

				// 左中角
				if ((steps == 4) && (frameCount < 80) && (frameCount >= 40)) {
					startIndex = position + 1;
					if ((22 - startIndex) <= 5) {
						// 超跨距
						for (int y = 17, i = 0; i < 6; i++, y++) {
							lanes[i] = stageSequence[y];
						}
					} else {
						// 不超跨距
						for (int i = 0; i < 6; i++, startIndex++) {
							lanes[i] = stageSequence[startIndex];
						}
					}
					startIndex = 0;
					break;
				}

				// 右中下角
				if ((steps == 4) && (frameCount < 120) && (frameCount >= 80)) {
					startIndex = position + 2;
					if ((22 - startIndex) <= 5) {
						// 超跨距
						for (int y = 17, i = 0; i < 6; i++, y++) {
							lanes[i] = stageSequence[y];
						}
					} else {
						// 不超跨距
						for (int i = 0; i < 6; i++, startIndex++) {
							lanes[i] = stageSequence[startIndex];
						}
					}
					startIndex = 0;
					break;
				}

				// 右下角
				if ((steps == 4) && (frameCount <= 180) && (frameCount >= 120)) {
					// 当前点 + 3
					startIndex = position + 3;
					if ((22 - startIndex) <= 5) {
						// 超跨距
						for (int y = 17, i = 0; i < 6; i++, y++) {
							lanes[i] = stageSequence[y];
						}
					} else {
						// 不超跨距
						for (int i = 0; i < 6; i++, startIndex++) {
							lanes[i] = stageSequence[startIndex];
						}
					}
					startIndex = 0;

					// Landing for a 4-step move; position advances by 4 and the question screen
					// follows.
					if (frameCount == 180) {
						position += steps;
						if (stageSequence[position] == 5)
							stageKind = 1;
						if (stageSequence[position] == 6)
							stageKind = 2;
						steps = 0;
						frameCount = 0;
						moving = false;
						createQuestion();
						// 加载答题图片，释放走棋图片
						if (standImage == null) {
							loadStageImages();
							releaseGameImages();
						}
						state = 20;
					}
				}

			}

			break;
		// 游戏画面对答题界面切换的逻辑
		case 20:
			// The question intro lasts 33 frames (33 > 32) and shows the question number. Then a
			// question is picked and state 21 starts the timer.
			frameCount++;
			if (frameCount > 32) {
				frameCount = 0;
				state = 21;
				// correct is cleared before each question. gradeAnswer sets it only for a right
				// answer, and state 30 reads it.
				correct = false;
				chooseQuestion();
			}
			break;
		case 21:
			// The start time is taken one frame after the pick, replacing the 0 that
			// chooseQuestion left in questionStartTime.
			questionStartTime = System.currentTimeMillis();
			state = 22;
			break;
		// 答题界面切换的逻辑
		case 22:
			frameCount++;
			elapsedTime = System.currentTimeMillis() - questionStartTime;
			// 时间用完时，对用户的答案实施检查
			if (elapsedTime >= 7000l) {
				// FIRE grades in keyPressed under the same lock and leaves state 22, so a
				// question is graded once.
				synchronized (this) {
					if (state == 22) {
						gradeAnswer();
					}
				}
			}
			break;

		case 30:
			// Feedback shows for 41 frames. Then the branch that matches stageKind counts the
			// question, and the tenth question ends the round.
			frameCount++;
			if (frameCount > 40) {
				frameCount = 0;

				// 一轮题目答完了后的逻辑
				if (stageKind == 0 && ++questionIndex > 9) {
					scoreRound();
					// Here roundCorrectCount holds this round's answers marked 1 (see scoreRound). So
					// 10 - roundCorrectCount <= 3 passes with at least 7 of 10 marked correct.
					if (questionIndex - roundCorrectCount <= 3) {
						state = 50;
						questionIndex = 0;
						roundCorrectCount = 0;
					} else {
						state = 51;
						questionIndex = 0;
						roundCorrectCount = 0;
					}
					break;
				}
				// 5号关卡
				else if (stageKind == 1 && ++questionIndex > 9) {
					scoreRound();
					// totalQuestions grows by 10 per round and correctCount by each round's correct
					// answers. Both carry over from earlier rounds until cleared. Cell 5 therefore
					// passes only when every answer since the last clear was correct; for example
					// 30 questions need 30 correct.
					if (totalQuestions - correctCount <= 0) {
						state = 50;
						questionIndex = 0;
						roundCorrectCount = 0;
						System.out.println("smile");
					} else {
						state = 51;
						questionIndex = 0;
						roundCorrectCount = 0;
						// A failed cell-5 round clears the running totals, so the next attempt at
						// cell 5 counts from zero; state 51 then sends the player back to cell 0.
						totalQuestions = 0;
						correctCount = 0;
						atStart = true;
						firstRound = true;
						elapsedTime = 0;
						System.out.println("cry");
					}
					break;
				}
				// 6号关卡
				else if (stageKind == 2 && ++questionIndex > 9) {
					scoreRound();
					// Allowed wrong answers are 2 per 10 questions. For example, 40 questions allow 8
					// wrong. Integer division drops any remainder under 10.
					if ((totalQuestions - correctCount) <= (totalQuestions / 10 * 2)) {
						// Passing cell 6 shows the final score (state 35) before name entry;
						// failing goes straight to name entry in state 40.
						state = 35;
						questionIndex = 0;
						roundCorrectCount = 0;
						atStart = true;
						firstRound = true;
					} else {
						state = 40;
						totalQuestions = 0;
						correctCount = 0;
						questionIndex = 0;
						roundCorrectCount = 0;
						atStart = true;
						firstRound = true;
						elapsedTime = 0;
					}
					break;
				} else {
					// With fewer than ten questions answered, play returns to the intro for the
					// next question; gradeAnswer has already advanced answerIndex.
					state = 20;
				}

			}

			break;
		case 35:
			frameCount++;
			// After 60 frames the game goes on to name entry (state 40).
			if (frameCount > 60) {
				frameCount = 0;
				state = 40;
			}
			break;

		case 50:
			frameCount++;
			if (frameCount > 40) {
				// Passing cell 5 sets bonusFlag 1, which lifts the cell-9 limit on the following
				// rolls.
				if (stageKind == 1) {
					bonusFlag = 1;
				}
				stageKind = 0;
				frameCount = 0;
				answerIndex = 0;
				// pressState 0 and rollDone false re-arm the two-press die for state 17.
				pressState = 0;
				rollDone = false;
				// releaseStageImages drops the question images that loadStageImages created;
				// loadGameImages then brings back the board images.
				releaseStageImages();
				loadGameImages();
				state = 17;
			}

			break;
		case 51:
			frameCount++;
			if (frameCount > 40) {
				frameCount = 0;
				answerIndex = 0;
				// Only a failed cell-5 round resets the board: bonus off, position 0 and the
				// window back to cells 0 to 5. A failed normal round leaves the player on the same
				// cell.
				if (stageKind == 1) {
					bonusFlag = 0;
					stageKind = 0;
					position = 0;
					for (int i = 0; i < 6; i++) {
						lanes[i] = stageSequence[i];
					}
				}

				pressState = 0;
				rollDone = false;
				releaseStageImages();
				loadGameImages();
				state = 17;

			}
			break;

		default:
			break;
		}
		// Runs after every unpaused update, so a colorMode change takes effect in this frame's
		// paint.
		updateColor();
	}

	/**
	 * Draws the screen for the current state from the fields the game thread has just updated.
	 * Several helpers it calls also write markerX, markerY and mapX.
	 */
	public final void paint(Graphics g) {
		// 如果暂停，界面只显示暂停字样
		if (paused) {

			// While paused, only the small box with the pause text is drawn.
			g.setColor(0xffffff);
			g.fillRect(53, 85, 70, 19);
			g.setColor(0xffff00);
			g.drawString(" 暂 停 ", 88, 87, Graphics.HCENTER | Graphics.TOP);
			g.setColor(0);
			g.drawRect(53, 85, 70, 19);
			return;
		}
		// 然后处理各种状态的画面
		switch (state) {

		// 滚动第一屏游戏玩法
		case 3:
			// Story pages are drawn on a cleared white area in the current textColor.
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, 176, 220);
			// 绘制第一段
			if (!showSecondTitle) {
				g.setColor(textColor[0], textColor[1], textColor[2]);
				g.drawString("人见人爱的小Q聪明伶俐", 88, 30, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("但又有几分的顽皮。他的", 88, 50, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("最大缺点就是顽皮好玩，", 88, 70, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("因此他的学习成绩一直都", 88, 90, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("不好，经过两次留级之后", 88, 110, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("这是学校发给他的最后通", 88, 130, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("牒他将要进行一次决定终", 88, 150, Graphics.HCENTER
						| Graphics.TOP);
			}
			// 绘制第二段
			if (showSecondTitle) {
				g
						.setColor(textColor[0], textColor[1],
								textColor[2]);
				g.drawString("生命运的考试。你这么", 88, 30,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString("喜欢小Q ,以你的聪明", 88, 50, Graphics.HCENTER
						| Graphics.TOP);

				g.drawString("才聪明才智一定能帮小", 88, 70, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("Q度过难关的。准备接", 88, 90, Graphics.HCENTER
						| Graphics.TOP);

				g.drawString("受考验吧。。。。", 88, 110, Graphics.HCENTER
						| Graphics.TOP);
			}

			// The prompt is drawn under both story pages.
			g.drawString("按确认键继续．．．", 88, 190, Graphics.HCENTER | Graphics.TOP);
			break;
		case 10:
			// 过渡界面不绘制

			break;
		case 16:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 220);
			g.setColor(255, 255, 255);
			// 画背景墙壁
			drawClassroom(g);
			// 最开始先绘制人物的静态图
			g.drawImage(teacherImages[0], 118, 96,
					Graphics.LEFT | Graphics.TOP);
			g.drawImage(studentImages[0], 0, 96, Graphics.LEFT | Graphics.TOP);
			// 根据标志说话或闪动头像
			if (teacherTalking && (frameCount % 8) < 4) {
				g.drawImage(teacherImages[1], 96, 96, Graphics.LEFT
						| Graphics.TOP);
			}
			// 根据标志说话或闪动头像
			if (studentTalking && (frameCount % 8) < 4) {
				g.drawImage(studentImages[1], 0, 96, Graphics.LEFT
						| Graphics.TOP);
			}

			// 第一段对话
			if (frameCount < 40) {
				g.drawString("小Q要好好学习了，这", 15, 14, Graphics.TOP
						| Graphics.LEFT);
				g.drawString("样下去可荒废前途了。", 15, 30, Graphics.TOP
						| Graphics.LEFT);
			}

			// 第二段
			if (frameCount > 40 && frameCount < 80) {
				g.drawString("嗯，老师您是最英明的。", 15, 14, Graphics.TOP
						| Graphics.LEFT);
			}

			// 第三段
			if (frameCount > 120 && frameCount < 160) {
				g.drawString("马屁精，考试去吧，好", 15, 14, Graphics.TOP
						| Graphics.LEFT);
				g.drawString("好做啊，没下个机会啦。", 15, 30, Graphics.TOP
						| Graphics.LEFT);
			}
			// 第四段
			if (frameCount > 200 && frameCount < 240) {
				g.drawString("压力好大哦，加油。。。。。", 15, 14, Graphics.TOP
						| Graphics.LEFT);

			}

			break;
		// 游戏画面是否走棋的绘制
		case 17:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 220);
			g.setColor(255, 255, 255);
			// 画背景
			drawHall(g);
			// 画骰子静止图片
			g.drawImage(chooseImages[0], 68, 46, Graphics.LEFT | Graphics.TOP);
			// 人物停留在原地不动的时候
			if (!moving) {
				// 绘制场景
				for (int i = 0; i < 5; i++) {
					if (lanes[i] % 2 == 0) {
						g.drawImage(mapImages[lanes[i]], mapX, 162,
								Graphics.LEFT | Graphics.TOP);
						if (i == 1) {
							// At the start the figure sits 20 pixels short of the right edge of
							// cell 0's picture; otherwise it is drawn at x 45.
							if (atStart) {
								g.drawImage(stopImage, mapImages[lanes[0]]
										.getWidth()
										- 20, markerY, Graphics.LEFT
										| Graphics.TOP);
							} else {
								g.drawImage(stopImage, 45, markerY,
										Graphics.LEFT | Graphics.TOP);
							}
						}
					}
					if (lanes[i] % 2 == 1) {
						g.drawImage(mapImages[lanes[i]], mapX, 158,
								Graphics.LEFT | Graphics.TOP);
						if (i == 1) {
							if (atStart) {
								g.drawImage(stopImage, mapImages[lanes[0]]
										.getWidth()
										- 20, markerY, Graphics.LEFT
										| Graphics.TOP);
							} else {
								g.drawImage(stopImage, 45, markerY,
										Graphics.LEFT | Graphics.TOP);
							}
						}
					}

					// mapX grows by each cell width and is reset after the fifth cell, so the next
					// paint starts again at 0.
					mapX += mapImages[lanes[i]].getWidth();
					if (i == 4) {
						mapX = 0;
					}
				}
			}
			// 画棋盘 一步（直线）
			if (moving) {
				// 棋盘动画效果（直线）
				if (steps == 1 && frameCount < 40) {

					if (frameCount % 40 < 20) {
						mapX = 0;
						drawLanesLeft(g);
						drawRunnerLeft(g);
					}
					if (frameCount % 40 >= 20) {
						mapX = 0;
						drawLanesRight(g);
						drawRunnerRight(g);
					}
				}
				// 走完后画停留的绘制
				if (steps == 1 && frameCount > 40) {
					drawLanesRight(g);
					drawStopMarker(g);
				}
				// 两步（拐弯）
				if (steps == 2 && frameCount < 80) {
					// 棋盘动画效果
					if (frameCount % 40 < 20) {
						mapX = 0;
						drawLanesLeft(g);
						drawRunnerLeft(g);

					}
					if (frameCount % 40 >= 20) {
						mapX = 0;
						drawLanesRight(g);
						drawRunnerRight(g);
					}
				}
				if (steps == 2 && frameCount > 80) {
					drawLanesRight(g);
					drawStopMarker(g);
				}

				// 三步
				if (steps == 3 && frameCount < 120) {
					if (frameCount % 40 < 20) {
						mapX = 0;
						drawLanesLeft(g);
						drawRunnerLeft(g);

					}
					if (frameCount % 40 >= 20) {
						mapX = 0;
						drawLanesRight(g);
						drawRunnerRight(g);
					}
				}
				if (steps == 3 && frameCount > 120) {
					drawLanesRight(g);
					drawStopMarker(g);
				}

				// 4步
				if (steps == 4 && frameCount < 160) {
					if (frameCount % 40 < 20) {
						mapX = 0;
						drawLanesLeft(g);
						drawRunnerLeft(g);

					}
					if (frameCount % 40 >= 20) {
						mapX = 0;
						drawLanesRight(g);
						drawRunnerRight(g);
					}
				}
				if (steps == 4 && frameCount > 160) {
					drawLanesRight(g);
					drawStopMarker(g);
				}
			}

			if (rolling) {
				// While rolling, five-frame bands of frameCount % 35 alternate faces 0, 1, 2 and 3
				// with picture 4 between them.
				if (frameCount % 35 > 0 && frameCount % 35 < 5) {
					g.drawImage(chooseImages[0], 68, 46, Graphics.LEFT
							| Graphics.TOP);
				}
				if (frameCount % 35 > 5 && frameCount % 35 < 10) {
					g.drawImage(chooseImages[4], 68, 46, Graphics.LEFT
							| Graphics.TOP);
				}
				if (frameCount % 35 > 10 && frameCount % 35 < 15) {
					g.drawImage(chooseImages[1], 68, 46, Graphics.LEFT
							| Graphics.TOP);
				}
				if (frameCount % 35 > 15 && frameCount % 35 < 20) {
					g.drawImage(chooseImages[4], 68, 46, Graphics.LEFT
							| Graphics.TOP);
				}
				if (frameCount % 35 > 20 && frameCount % 35 < 25) {
					g.drawImage(chooseImages[2], 68, 46, Graphics.LEFT
							| Graphics.TOP);
				}
				if (frameCount % 35 > 25 && frameCount % 30 < 30) {
					g.drawImage(chooseImages[4], 68, 46, Graphics.LEFT
							| Graphics.TOP);
				}
				if (frameCount % 35 > 30 && frameCount % 35 < 35) {
					g.drawImage(chooseImages[3], 68, 46, Graphics.LEFT
							| Graphics.TOP);
				}
			}
			// 骰子滚完 输出色子的点
			if (!rolling) {
				// 画骰子点
				g.drawImage(chooseImages[diceValue], 68, 46, Graphics.LEFT
						| Graphics.TOP);
			}

			break;

		case 20:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 220);
			g.setColor(255, 255, 255);
			drawBackground(g);
			// 绘制答题记录与关卡图标
			g.setColor(0, 128, 192);
			g.fillRect(0, 185, 65, 19);
			drawAnswerMarks(g);
			// The cell value picks the subject icon; values 5 and 6 share shenxueImage at a
			// slightly different x.
			switch (stageSequence[position]) {
			case 1:
				g.drawImage(wenkeImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 2:
				g.drawImage(likeImage, 81, 10, Graphics.HCENTER
						| Graphics.TOP);
				break;
			case 3:
				g.drawImage(changxiImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 4:
				g.drawImage(baojianImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 5:
				g.drawImage(shenxueImage, 75, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 6:
				g.drawImage(shenxueImage, 75, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			}

			// 画人物站着不动的状态
			g.drawImage(standImage, 15, 100, Graphics.LEFT | Graphics.TOP);
			// 老师原地不动的状况
			g.drawImage(teacherImages[0], 118, 113,
					Graphics.LEFT | Graphics.TOP);
			if (frameCount % 8 < 4) {
				// 老师开始说话
				g.drawImage(teacherImages[1], 96, 113, Graphics.LEFT
						| Graphics.TOP);
			}

			g.setColor(textColor[0], textColor[1],
					textColor[2]);

			// 绘制题目编号
			g.drawString("第" + (answerIndex + 1) + "题", 88, 85,
					Graphics.HCENTER | Graphics.TOP);
			break;
		case 21:
		case 22:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 220);
			g.setColor(255, 255, 255);
			drawBackground(g);
			// 绘制答题记录与关卡图标
			g.setColor(0, 128, 192);
			g.fillRect(0, 185, 65, 19);
			g.setColor(0, 0, 0);
			drawAnswerMarks(g);
			switch (stageSequence[position]) {
			case 1:
				g.drawImage(wenkeImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 2:
				g.drawImage(likeImage, 81, 10, Graphics.HCENTER
						| Graphics.TOP);
				break;
			case 3:
				g.drawImage(changxiImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 4:
				g.drawImage(baojianImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 5:
				g.drawImage(shenxueImage, 75, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 6:
				g.drawImage(shenxueImage, 75, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			}

			// Before the first counted frame, and after time runs out, the plain standing pose is
			// drawn.
			if (frameCount == 0 || elapsedTime > 7000) {
				g.drawImage(standImage, 15, 100, Graphics.LEFT
						| Graphics.TOP);
			}

			// Idle animation: four-frame bands of frameCount % 16 cycle the stand, left, back and
			// right poses.
			if (frameCount % 16 < 4) {

				// 画人物站着不动的状态
				g.drawImage(standImage, 15, 100, Graphics.LEFT
						| Graphics.TOP);
			}
			if ((frameCount % 16 < 8) && (frameCount % 16 >= 4)) {

				// 画人物站着扭动的状态
				g.drawImage(standLeftImage, 15, 100, Graphics.LEFT
						| Graphics.TOP);
			}

			if ((frameCount % 16 < 12) && (frameCount % 16 >= 8)) {

				// 画人物站着看地下的状态
				g.drawImage(standBackImage, 15, 100, Graphics.LEFT
						| Graphics.TOP);
			}
			if ((frameCount % 16 < 16) && (frameCount % 16 >= 12)) {

				// 画人物站着看上面的状态
				g.drawImage(standRightImage, 15, 100, Graphics.LEFT
						| Graphics.TOP);
			}

			// 老师原地不动的状况
			g.drawImage(teacherImages[0], 118, 113,
					Graphics.LEFT | Graphics.TOP);

			g.setColor(textColor[0], textColor[1],
					textColor[2]);

			// Rounded panel for the question text. The three option panels below sit at y 107, 130
			// and 153, and the selected one gets the other color and alpha arguments.
			drawRoundedBox(g, 10, 58, 156, 35, 0xfff, 60);

			for (int i = 0; i < 3; i++) {
				if (selectedOption == i) {
					drawRoundedBox(g, 50, 107 + i * 23, 76, 19, 0xfff, 60);
				} else {
					drawRoundedBox(g, 50, 107 + i * 23, 76, 19, 0, 20);
				}
			}

			// 绘制当前关卡的题目
			switch (stageSequence[position]) {
			case 1:
				wenkeQuiz.drawQuestion(g);
				break;
			case 2:
				likeQuiz.drawQuestion(g);
				break;
			case 3:
				changxiQuiz.drawQuestion(g);
				break;
			case 4:
				baojianQuiz.drawQuestion(g);
				break;
			case 5:
			case 6:
				shenxueQuiz.drawQuestion(g);
				break;
			default:
				break;

			}
			break;
		case 30:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 220);
			g.setColor(255, 255, 255);
			drawBackground(g);
			g.setColor(0, 128, 192);
			g.fillRect(0, 185, 65, 19);

			drawAnswerMarks(g);
			// 绘制关卡图标
			switch (stageSequence[position]) {
			case 1:
				g.drawImage(wenkeImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 2:
				g.drawImage(likeImage, 81, 10, Graphics.HCENTER
						| Graphics.TOP);
				break;
			case 3:
				g.drawImage(changxiImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 4:
				g.drawImage(baojianImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 5:
				g.drawImage(shenxueImage, 75, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 6:
				g.drawImage(shenxueImage, 75, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			}
			// 画人物的状态，正确开心，错误伤心

			if (correct) {
				if ((frameCount % 8 < 4)) {
					g.drawImage(standImage, 15, 100, Graphics.LEFT
							| Graphics.TOP);
				} else if ((frameCount % 8 < 8) && (frameCount % 8 > 4)) {
					g.drawImage(winImage, 15, 100, Graphics.LEFT
							| Graphics.TOP);
				}

			} else {
				if ((frameCount % 8 < 4)) {
					g.drawImage(standImage, 15, 100, Graphics.LEFT
							| Graphics.TOP);
				} else if ((frameCount % 8 < 8) && (frameCount % 8 > 4)) {
					g.drawImage(looseImage, 14, 101, Graphics.LEFT
							| Graphics.TOP);
				}

			}

			// 老师原地不动的状况
			g.drawImage(teacherImages[0], 118, 113,
					Graphics.LEFT | Graphics.TOP);

			break;

		case 35:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 220);
			g.setColor(255, 255, 255);
			// The score and name screens draw the menu's picture, so they depend on menu.menuImage
			// being loaded.
			g.drawImage(menu.menuImage, 88, 0, Graphics.HCENTER
					| Graphics.TOP);
			g.setColor(0xffffff);
			g.drawString("游戏得分：" + score, 88, 98, Graphics.HCENTER
					| Graphics.TOP);
			break;

		// 输入姓名的画面
		case 40:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 220);
			g.drawImage(menu.menuImage, 88, 0, Graphics.HCENTER
					| Graphics.TOP);
			g.setColor(0xffffff);
			g.drawString("游戏得分：" + score, 88, 98, Graphics.HCENTER
					| Graphics.TOP);
			g.drawString("请输入姓名 ", 88, 116, Graphics.HCENTER
					| Graphics.TOP);
			g.setColor(0x0000ff);
			// Characters sit 10 pixels apart from x 73; spaces are skipped and show as empty.
			for (byte i = 0; i < 3; i++) {
				if (nameChars[i] != ' ') {
					g.drawChar(nameChars[i], 73 + 10 * i, 134, Graphics.HCENTER
							| Graphics.TOP);
				}
			}
			// 绘制当前游标
			g.setColor(0xffffff);
			// Underline under the cursor character, from 72 + 10 * nameCursor to 79 + 10 *
			// nameCursor; cursor 1 spans 82 to 89.
			g.drawLine(73 + 10 * nameCursor - 1, 149, 73 + 10 * nameCursor + 6,
					149);
			break;
		case 50:

			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 220);
			g.setColor(255, 255, 255);
			drawBackground(g);
			g.setColor(0, 128, 192);
			g.fillRect(0, 185, 65, 19);

			drawAnswerMarks(g);
			// 绘制关卡图标
			switch (stageSequence[position]) {
			case 1:
				g.drawImage(wenkeImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 2:
				g.drawImage(likeImage, 81, 10, Graphics.HCENTER
						| Graphics.TOP);
				break;
			case 3:
				g.drawImage(changxiImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 4:
				g.drawImage(baojianImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 5:
				g.drawImage(shenxueImage, 75, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 6:
				g.drawImage(shenxueImage, 75, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			}

			// 绘制一轮题目后最终的结果
			g.setColor(255, 0, 0);
			// The message depends on stageKind, which is still 0 or 1 here; state 50 resets it
			// only after its 41 frames.
			if (stageKind == 0) {
				g.drawString("你小子这门课考得不", 88, 62, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("错准备考其他科目吧", 88, 79, Graphics.HCENTER
						| Graphics.TOP);
			}
			if (stageKind == 1) {
				g.drawString("恭喜你考入高中准备", 88, 62, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("实现你的大学梦想吧!", 88, 79, Graphics.HCENTER
						| Graphics.TOP);
			}

			// 画人物站着的状态
			g.drawImage(standImage, 15, 100, Graphics.LEFT | Graphics.TOP);
			// 老师原地不动的状况
			g.drawImage(teacherImages[0], 118, 113,
					Graphics.LEFT | Graphics.TOP);
			if (frameCount % 8 < 4) {
				// 老师说话
				g.drawImage(teacherImages[1], 96, 113, Graphics.LEFT
						| Graphics.TOP);
			}

			g.setColor(0x000000);

			break;
		case 51:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 220);
			g.setColor(255, 255, 255);
			drawBackground(g);
			g.setColor(0, 128, 192);
			g.fillRect(0, 185, 65, 19);
			drawAnswerMarks(g);
			// 绘制关卡图标
			switch (stageSequence[position]) {
			case 1:
				g.drawImage(wenkeImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 2:
				g.drawImage(likeImage, 81, 10, Graphics.HCENTER
						| Graphics.TOP);
				break;
			case 3:
				g.drawImage(changxiImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 4:
				g.drawImage(baojianImage, 81, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 5:
				g.drawImage(shenxueImage, 75, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			case 6:
				g.drawImage(shenxueImage, 75, 10,
						Graphics.HCENTER | Graphics.TOP);
				break;
			}

			// 绘制一轮题目后最终的结果
			if (stageKind == 0) {
				g.drawString("成绩很不理想啊快去", 88, 62, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("准备其他考试吧!", 88, 79, Graphics.HCENTER
						| Graphics.TOP);
			}
			if (stageKind == 1) {
				g.drawString("这样的成绩也想上高", 88, 62, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("中准备一下补考吧!", 88, 79, Graphics.HCENTER
						| Graphics.TOP);
			}

			// 画人物站着的状态
			g.drawImage(standImage, 15, 100, Graphics.LEFT | Graphics.TOP);
			// 老师原地不动的状况
			g.drawImage(teacherImages[0], 118, 113,
					Graphics.LEFT | Graphics.TOP);
			if (frameCount % 8 < 4) {
				// 老师说话
				g.drawImage(teacherImages[1], 96, 113, Graphics.LEFT
						| Graphics.TOP);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Fills a box with trimmed corners row by row: the first and last rows are inset 4 pixels per
	 * side, the next pair 2, the two pairs after that 1, and the rest run full width. Height 19
	 * insets rows 0 and 18 by 4, rows 1 and 17 by 2, and rows 2, 3, 15 and 16 by 1. The previous
	 * color is restored at the end.
	 */
	private void drawRoundedBox(Graphics g, int x, int y, int width, int height,
			int bgColor, int alpha) {
		int lastColor = g.getColor();
		g.setColor(bgColor);
		for (int i = 0; i < height; i++) {
			if (i == 0 || i == (height - 1)) {
				g.fillRect(x + 4, y + i, width - 8, 1);
			} else if (i == 1 || i == (height - 2)) {
				g.fillRect(x + 2, y + i, width - 4, 1);
			} else if (i == 2 || i == (height - 3) || i == 3
					|| i == (height - 4)) {
				g.fillRect(x + 1, y + i, width - 2, 1);
			} else {
				g.fillRect(x, y + i, width, 1);
			}
		}
		g.setColor(lastColor);
	}

	/**
	 * Game loop: update, then paint on this thread, then sleep for the rest of a 30 ms frame. A
	 * frame that takes 12 ms sleeps 18 ms; one over 30 ms does not sleep.
	 */
	public final void run() {
		while (true) {
			long iOldTime = System.currentTimeMillis();

			// 这里Update跟Repaint放在同一个线程中实施的
			updateState();
			repaint();

			// 为了让Repaint有效，这里调用了serviceRepaints方法
			serviceRepaints();

			long afterUpdate = System.currentTimeMillis();
			long dealTime = afterUpdate - iOldTime;
			try {
				// 如果时间没有用完，则暂停一会
				if (dealTime < 30) {
					Thread.sleep(30 - dealTime);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Synchronized, so the die stop and the answer grading here do not run in the middle of the
	 * game thread's locked blocks in updateState.
	 */
	public final synchronized void keyPressed(int keyCode) {

		// 按-6键暂停或继续
		if (paused) {
			// While paused, only key -6 has an effect: it resumes. Every other key is dropped.
			if (keyCode == -6) {
				paused = false;
			}
			return;
		}
		// 输入姓名时-6键用来改字符，不暂停
		if (keyCode == -6 && state != 40) {
			// The key goes through the rest of this method after pausing; the paused check catches
			// the next key press.
			paused = true;
		}
		if (keyCode == -7) { // 按-7键回主菜单

			// Pauses before switching to the menu, so this canvas stays frozen until showNotify or
			// key -6 clears paused.
			paused = true;
			menu.open(0, true);
			menu.reset();
			menu.prepare();
			Display.getDisplay(game).setCurrent(menu);
		}

		if (keyCode == Canvas.KEY_STAR) {// 按"*"号键是声音控制

			// soundFlags[0] toggles between 0 and 1 and playback follows it.
			if (soundFlags[0] == 0) {
				soundFlags[0] = 1;
				music.playSound(-1, soundFlags[0]);
			} else {
				music.stopSound();
				soundFlags[0] = 0;
			}
		}

		// 当游戏处于走棋的阶段 第一次按确定键开始掷骰子
		if (state == 17 && keyCode == -5 && pressState == 0) {
			// The first confirm press in state 17 starts the roll loop in updateState; firstMove
			// lets the next one-step move rebuild its window.
			rolling = true;
			pressState = 1;
			firstMove = true;
			return;
		} // 再按一次确定键骰子停止滚动
		else if (state == 17 && keyCode == -5 && pressState == 1 && !rollDone) {
			// The second press stops the die on the value the game thread drew last. rollDone
			// blocks this branch once the game thread has stopped the die by itself.
			rollDone = true;
			rolling = false;
			frameCount = 0;
			moving = true;

			// 按次数走
			if (diceValue == 4) {
				diceValue = 0;
			}
			// 未获得奖励buff
			if (position + (diceValue + 1) <= 9 && bonusFlag == 0) {
				steps += diceValue + 1;
			}
			if (position + (diceValue + 1) > 9 && bonusFlag == 0) {
				System.out.println("aaaa");
				steps += 9 - position;
			}
			// 获得奖励buff
			if (position + (diceValue + 1) <= 22 && bonusFlag == 1) {
				System.out.println("fistbigger = 1");
				steps += diceValue + 1;
			}
			if (position + (diceValue + 1) > 22 && bonusFlag == 1) {
				System.out.println("fistbigger = 2");
				bonusFlag = 0;
				steps += 22 - position;
			}
			return;

		}
		// 处理获胜得分名字输入事件
		if (state == 40) {
			// 游标往左移动一个字符位置。
			if (keyCode == Canvas.KEY_NUM4 || keyCode == -2) {
				// The cursor wraps over the three positions: left from 0 goes to 2, right from 2
				// goes to 0.
				if (nameCursor == 0) {
					nameCursor = 2;
				} else {
					nameCursor--;
				}
				// 游标往右移动一个字符位置。
			} else if (keyCode == Canvas.KEY_NUM6 || keyCode == -5) {
				if (nameCursor == 2) {
					nameCursor = 0;
				} else {
					nameCursor++;
				}
				// 字符累加字符编码。
			} else if (keyCode == Canvas.KEY_NUM8 || keyCode == -6) {
				// Characters run in char-code order from ' ' to '`' and wrap at both ends: up from
				// '`' gives ' ', down from ' ' gives '`', and 'A' up gives 'B'.
				if (nameChars[nameCursor] == '`') {
					nameChars[nameCursor] = ' ';
				} else {
					nameChars[nameCursor]++;
				}
				// 字符的编码累减一
			} else if (keyCode == Canvas.KEY_NUM2 || keyCode == -1) {
				if (nameChars[nameCursor] == ' ') {
					nameChars[nameCursor] = '`';
				} else {
					nameChars[nameCursor]--;
				}
			} // 保存分数 进入主菜单
			else if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {

				// Hands the name, score and flags to scoreStore, then shows the menu; this canvas
				// stays in state 40 until restartGame.
				scoreStore.addScore(playerNames, scores, nameChars, score,
						soundFlags);
				menu.open(0, false);
				menu.reset();
				menu.prepare();
				Display.getDisplay(game).setCurrent(menu);
			}
		}

		// Game actions are checked for every key not returned above. UP and DOWN move the answer
		// highlight with wrap-around: UP from 0 gives 2, DOWN from 2 gives 0.
		switch (getGameAction(keyCode)) {
		case Canvas.UP: {
			selectedOption = (selectedOption + 2) % 3;
			break;
		}
		case Canvas.DOWN: {
			selectedOption = (selectedOption + 1) % 3;
			break;
		}
		case Canvas.FIRE: {
			// 按确定键提交答案
			if (state == 22) {
				// Grading here runs under this method's lock, like the locked timeout path in
				// updateState.
				gradeAnswer();
			}
			// 回车跳过滚动标题的第一屏
			if (state == 3) {
				if (!showSecondTitle) {
					state = 3;
					showSecondTitle = true;
				} else {
					showSecondTitle = false;
					state = 16; // 进入游戏的第一个画面

				}
			}
			break;
		}
		}
	}

	public final void keyReleased(int keyCode) {
	}

	/**
	 * 按当前关卡检查所选的答案，记下结果后进入答案反馈画面。调用时须持有本对象的锁。
	 */
	private void gradeAnswer() {
		// The cell value picks which quiz checks selectedOption. A right answer adds 1 to score,
		// stores 1 in the answer slot and sets correct; a wrong one stores 2. answerIndex then
		// moves to the next slot, and frameCount restarts for the 41-frame feedback.
		switch (stageSequence[position]) {
		case 1:
			if (wenkeQuiz.isCorrectAnswer(selectedOption)) {
				score += 1;
				answers[answerIndex] = 1;
				correct = true;
			} else {
				answers[answerIndex] = 2;
			}

			answerIndex++;
			frameCount = 0;
			state = 30;
			break;
		case 2:
			if (likeQuiz.isCorrectAnswer(selectedOption)) {
				score += 1;
				answers[answerIndex] = 1;
				correct = true;
			} else {
				answers[answerIndex] = 2;
			}
			answerIndex++;
			frameCount = 0;
			state = 30;
			break;
		case 3:
			if (changxiQuiz.checkAnswer(selectedOption)) {
				score += 1;
				answers[answerIndex] = 1;
				correct = true;
			} else {
				answers[answerIndex] = 2;
			}
			answerIndex++;
			frameCount = 0;
			state = 30;
			break;
		case 4:
			if (baojianQuiz.checkAnswer(selectedOption)) {
				score += 1;
				answers[answerIndex] = 1;
				correct = true;
			} else {
				answers[answerIndex] = 2;
			}
			answerIndex++;
			frameCount = 0;
			state = 30;
			break;
		case 5:
			// Cells 5 and 6 both use shenxueQuiz; case 5 falls through to case 6.
		case 6:
			if (shenxueQuiz.checkAnswer(selectedOption)) {
				score += 1;
				answers[answerIndex] = 1;
				correct = true;
			} else {
				answers[answerIndex] = 2;
			}
			answerIndex++;
			frameCount = 0;
			state = 30;
			break;
		default:
			break;
		}
	}

	/**
	 * 按当前关卡创建一个问答对象
	 */
	private void createQuestion() {
		// All five references are cleared first, so only the quiz for the new cell remains for
		// paint and gradeAnswer to use.
		wenkeQuiz = null;
		baojianQuiz = null;
		likeQuiz = null;
		changxiQuiz = null;
		shenxueQuiz = null;
		switch (stageSequence[position]) {
		case 1:
			wenkeQuiz = new WenkeQuiz();
			break;
		case 2:
			likeQuiz = new LikeQuiz();
			break;
		case 3:
			changxiQuiz = new ChangxiQuiz();
			break;
		case 4:
			baojianQuiz = new BaojianQuiz();
			break;
		case 5:
		case 6:
			shenxueQuiz = new ShenxueQuiz();
			break;
		default:
			break;

		}
	}

	/**
	 * 按照颜色模式改变文字的颜色。
	 */
	private void updateColor() {
		// colorMode values outside 0 to 2, such as -1, leave textColor unchanged.
		switch (colorMode) {
		case 0:
			textColor[0] = 255;
			textColor[1] = 0;
			textColor[2] = 0;
			break;
		case 1:
			textColor[0] = 0;
			textColor[1] = 0;
			textColor[2] = 255;
			break;
		case 2:
			textColor[0] = 255;
			textColor[1] = 255;
			textColor[2] = 0;
			break;
		default:
			break;
		}
	}

	/**
	 * 随机选择一个题目
	 */
	private void chooseQuestion() {
		int choice;
		switch (stageSequence[position]) {
		case 1:
			// Masking off the sign bit makes the value non-negative before the %, so here choice
			// lies between 0 and 85. The other cases use their own divisors the same way.
			choice = (random.nextInt() & 0x7fffffff) % 86;
			selections[answerIndex] = choice;
			System.out.println("selected = " + choice);
			wenkeQuiz.currentIndex = choice;
			break;
		case 2:
			choice = (random.nextInt() & 0x7fffffff) % 97;
			selections[answerIndex] = choice;
			System.out.println("selected = " + choice);
			likeQuiz.currentIndex = choice;
			break;
		case 3:
			choice = (random.nextInt() & 0x7fffffff) % 85;
			selections[answerIndex] = choice;
			System.out.println("selected = " + choice);
			changxiQuiz.currentIndex = choice;
			break;
		case 4:
			choice = (random.nextInt() & 0x7fffffff) % 34;
			selections[answerIndex] = choice;
			System.out.println("selected = " + choice);
			baojianQuiz.currentIndex = choice;
			break;
		case 5:
		case 6:
			choice = (random.nextInt() & 0x7fffffff) % 114;
			selections[answerIndex] = choice;
			System.out.println("selected = " + choice);
			shenxueQuiz.currentIndex = choice;
			break;
		default:
			break;
		}

		// Clears the timing and resets the highlight to option 0 for the new question; state 21
		// then records the real start time.
		questionStartTime = 0;
		elapsedTime = 0;
		selectedOption = 0;
	}

	/**
	 * 做完10题整理每场得分
	 */
	private void scoreRound() {

		// totalQuestions grows by a fixed 10 per round. Slots equal to 1 are counted into both the
		// round and the running correct counts, then every slot is cleared to 0 and every
		// selection to -1 for the next round.
		totalQuestions += 10;
		for (int i = 0; i < 10; i++) {
			if (answers[i] == 1) {
				correctCount += 1;
				roundCorrectCount += 1;
			}
			answers[i] = 0;
			selections[i] = -1;
		}
	}

	public final void drawAnswerMarks(Graphics g) {

		// Ten slots in two rows of five: slots 0-4 at y 187 and slots 5-9 at y 197, with x = 4 +
		// column * 11. Slot 7 is column 2, so x 26, y 197.
		for (int i = 0; i < 10; i++) {
			if (answers[i] == 0 && i < 5) {
				g.drawImage(blackImage, 4 + i * 11, 187,
						Graphics.LEFT | Graphics.TOP);
			}
			if (answers[i] == 0 && i >= 5) {
				g.drawImage(blackImage, 4 + (i - 5) * 11, 197, Graphics.LEFT
						| Graphics.TOP);
			}
			if (answers[i] == 1 && i < 5) {
				g.drawImage(redImage, 4 + i * 11, 187,
						Graphics.LEFT | Graphics.TOP);
			}
			if (answers[i] == 1 && i >= 5) {
				g.drawImage(redImage, 4 + (i - 5) * 11, 197,
						Graphics.LEFT | Graphics.TOP);
			}
			if (answers[i] == 2 && i < 5) {
				g.drawImage(yellowImage, 4 + i * 11, 187, Graphics.LEFT
						| Graphics.TOP);
			}
			if (answers[i] == 2 && i >= 5) {
				g.drawImage(yellowImage, 4 + (i - 5) * 11, 197, Graphics.LEFT
						| Graphics.TOP);
			}
		}

	}

	/**
	 * Returns the board, round and question fields to their starting values; restartGame resets
	 * score, nameCursor and frameCount separately.
	 */
	public final void resetGame() {
		showSecondTitle = false;
		studentTalking = false;
		teacherTalking = false;
		rolling = false;
		rollDone = false;
		diceValue = 0;
		pressState = 0;
		position = 0;
		steps = 0;
		moving = false;
		markerX = 20;
		markerY = 150;
		firstRound = true;
		startIndex = 0;
		lanes[0] = 0;
		lanes[1] = 1;
		lanes[2] = 2;
		lanes[3] = 3;
		lanes[4] = 4;
		lanes[5] = 1;
		atStart = true;
		answerIndex = 0;
		correct = false;
		questionIndex = 0;
		roundCorrectCount = 0;
		totalQuestions = 0;
		correctCount = 0;
		stageKind = 0;
		bonusFlag = 0;
		firstMove = true;
		atStart = true;
		for (int i = 0; i < 10; i++) {
			answers[i] = 0;
			selections[i] = -1;
		}
	}

	/**
	 * 答题时候的绘制背景图片
	 * 
	 * @param g
	 */
	private void drawBackground(Graphics g) {

		// Only the top 208 rows are filled here; the rows below keep what paint's full clear drew.
		g.setColor(0, 48, 140);
		g.fillRect(0, 0, 176, 208);
		// 绘制边框和分隔线
		for (int i = 0; i < 20; i++) {

			// Frame pieces come from a 20-step loop. Left and right edges sit at x 0 and 167 every
			// 9 pixels, corners at steps 0, 11 and 19, and top and bottom strips at y 0 and 170
			// for steps below 16. Black grid lines are drawn at x 22, 68, 114 and 160 and at y 46,
			// 92 and 138.
			if (i == 0) {

				g.drawImage(cornerImage, 0, i, Graphics.LEFT | Graphics.TOP);
				g.drawImage(cornerImage, 167, i, Graphics.LEFT | Graphics.TOP);
				g.drawImage(topImage, 9 + i * 10, 0, Graphics.LEFT
						| Graphics.TOP);
				g.drawImage(topImage, 9 + i * 10, 170, Graphics.LEFT
						| Graphics.TOP);

				g.setColor(0, 0, 0);

				g.fillRect(22 + i * 46, 0, 1, 170);

			}

			else if (i == 11 || i == 19) {

				g.drawImage(cornerImage, 0, i * 9, Graphics.LEFT | Graphics.TOP);
				g.drawImage(cornerImage, 167, i * 9, Graphics.LEFT
						| Graphics.TOP);

				if (i == 11) {
					g.drawImage(cornerImage, 9 + i * 10, 0, Graphics.LEFT
							| Graphics.TOP);
					g.drawImage(cornerImage, 9 + i * 10, 170, Graphics.LEFT
							| Graphics.TOP);
				}
				if (i == 19) {
					g
							.drawImage(cornerImage, 167, i * 9, Graphics.LEFT
									| Graphics.TOP);
				}
			} else {
				g.drawImage(leftImage, 167, i * 9, Graphics.LEFT | Graphics.TOP);
				g.drawImage(leftImage, 0, i * 9, Graphics.LEFT | Graphics.TOP);

				if (i < 16) {
					if (i > 11) {
						g.drawImage(topImage, 8 + i * 10, 0, Graphics.LEFT
								| Graphics.TOP);
						g.drawImage(topImage, 8 + i * 10, 170, Graphics.LEFT
								| Graphics.TOP);
					} else {
						g.drawImage(topImage, 9 + i * 10, 0, Graphics.LEFT
								| Graphics.TOP);
						g.drawImage(topImage, 9 + i * 10, 170, Graphics.LEFT
								| Graphics.TOP);
					}
				}

				g.setColor(0, 0, 0);

				if (i < 4 && i > 0) {
					g.fillRect(0, i * 46, 176, 1);
				}

				if (i < 4) {
					g.fillRect(22 + i * 46, 0, 1, 170);
				}
			}
		}

		// End caps of the two countdown rows.
		g.drawImage(time0Image, 66, 181, Graphics.LEFT | Graphics.TOP);
		g.drawImage(time0Image, 170, 181, Graphics.LEFT | Graphics.TOP);
		g.drawImage(time0Image, 66, 199, Graphics.LEFT | Graphics.TOP);
		g.drawImage(time0Image, 170, 199, Graphics.LEFT | Graphics.TOP);

		// Ten cells 11 pixels apart from x 71, in two rows, with separators after the first nine.
		for (int i = 0; i < 10; i++) {
			g.drawImage(time1Image, 71 + i * 10 + i * 1, 182, Graphics.LEFT
					| Graphics.TOP);
			g.drawImage(time1Image, 71 + i * 10 + i * 1, 199, Graphics.LEFT
					| Graphics.TOP);

			// 绘制间隔的竖线
			if (i < 9) {
				g.drawImage(time2Image, 71 + i * 10 + i * 1 + 1, 182,
						Graphics.LEFT | Graphics.TOP);
				g.drawImage(time2Image, 71 + i * 10 + i * 1 + 1, 199,
						Graphics.LEFT | Graphics.TOP);
			}
		}

		g.drawImage(platImage, 9, 174, Graphics.LEFT | Graphics.TOP);
		// 按剩余时间裁剪倒计时条
		g.setClip(73, 187, (int) (7000L - elapsedTime) * 99 / 7000,
				17);

		// The clip width falls from 99 pixels at 0 ms to 0 at 7000 ms. At 3500 ms it is 3500 * 99
		// / 7000 = 49, so only the left part of the nine segments shows.
		for (int i = 0; i < 9; i++) {
			g.drawImage(time3Image, 72 + i * 10 + i * 1, 186, Graphics.LEFT
					| Graphics.TOP);
		}
		// The full clip has to come back because paint draws answer marks, icons and text after
		// this call.
		g.setClip(0, 0, 176, 220);
	}

	/**
	 * 绘制教室的背景图片
	 * 
	 * @param g
	 */
	private void drawClassroom(Graphics g) {

		// Top band first, then 18 columns of 10-pixel tiles (180 pixels, covering the 176 width).
		// Wall rows sit at y 64 and 75, and the floor row at 163 uses class3 in columns 0-1 and
		// 15-17 and class4 between them.
		g.setColor(189, 190, 206);
		g.fillRect(0, 0, 176, 63);
		g.setColor(0, 0, 0);
		for (int i = 0; i < 18; i++) {
			g.drawImage(class1Image, i * 10, 64, Graphics.LEFT | Graphics.TOP);
			g.drawImage(class2Image, i * 10, 75, Graphics.LEFT | Graphics.TOP);
			if (i < 2 || i >= 15) {
				g.drawImage(class3Image, i * 10, 163, Graphics.LEFT
						| Graphics.TOP);
			}
			if (i >= 2 && i < 15) {
				g.drawImage(class4Image, i * 10, 163, Graphics.LEFT
						| Graphics.TOP);
			}
		}
		g.drawImage(teacherImage, 107, 154, Graphics.LEFT | Graphics.TOP);

		g.setColor(0, 52, 156);
		// A solid rectangle drawn last, over the wall tiles.
		g.fillRect(19, 75, 134, 75);
		g.setColor(0, 0, 0);
	}

	/**
	 * 绘制游戏主场景
	 * 
	 * @param g
	 */
	private void drawHall(Graphics g) {
		// 绘制背景
		g.drawImage(schoolImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		// Three rows of four zhuangImage tiles, 50 pixels apart, over the school picture.
		for (int i = 0; i < 4; i++) {
			g.drawImage(zhuangImage, i * 50, 103, Graphics.LEFT | Graphics.TOP);
			g.drawImage(zhuangImage, i * 50, 146, Graphics.LEFT | Graphics.TOP);
			g.drawImage(zhuangImage, i * 50, 189, Graphics.LEFT | Graphics.TOP);
		}

	}

	/**
	 * 加载走棋画面的图片
	 */
	private void loadGameImages() {
		try {
			runImage = Image.createImage("/run.png");
			stopImage = Image.createImage("/stop.png");
			zhuangImage = Image.createImage("/zhuang.png");
			schoolImage = Image.createImage("/school.png");
			// chooseN.png for N from 1 to 5 goes into chooseImages 0-4, and mapN.png for N from 0
			// to 5 goes into mapImages 0-5.
			for (int i = 1; i <= 6; i++) {
				if (i <= 5) {
					chooseImages[i - 1] = Image.createImage("/choose" + i
							+ ".png");
				}
				// 地图的图片
				mapImages[i - 1] = Image.createImage("/map" + (i - 1) + ".png");
			}
		} catch (IOException e) {

			// 图片加载出错时忽略

		}
	}

	/**
	 * 加载游戏刚进入时候的图片
	 */
	private void loadTitleImages() {
		try {
			class1Image = Image.createImage("/class1.png");
			class2Image = Image.createImage("/class2.png");
			class3Image = Image.createImage("/class3.png");
			class4Image = Image.createImage("/class4.png");
			teacherImage = Image.createImage("/teacher.png");
			// 学生和老师图片
			for (int i = 1; i < 3; i++) {
				studentImages[i - 1] = Image.createImage("/student" + i
						+ ".png");
				teacherImages[i - 1] = Image.createImage("/teacher" + i
						+ ".png");
			}
		} catch (IOException e) {
		} // 图片加载出错时忽略

	}

	private void loadStageImages() {
		try {
			// Everything the question, feedback and result screens draw. The landing code checks
			// standImage and restartGame checks winImage before loading this group.
			winImage = Image.createImage("/win.png");
			looseImage = Image.createImage("/loose.png");
			standImage = Image.createImage("/stand.png");
			standLeftImage = Image.createImage("/standl.png");
			standRightImage = Image.createImage("/standr.png");
			standBackImage = Image.createImage("/standb.png");
			wenkeImage = Image.createImage("/wenke.png");
			likeImage = Image.createImage("/like.png");
			changxiImage = Image.createImage("/changxi.png");
			baojianImage = Image.createImage("/baojian.png");
			shenxueImage = Image.createImage("/shenxue.png");
			yellowImage = Image.createImage("/yellow.png");
			redImage = Image.createImage("/red.png");
			blackImage = Image.createImage("/black.png");
			leftImage = Image.createImage("/left.png");
			topImage = Image.createImage("/top.png");
			cornerImage = Image.createImage("/tl.png");
			platImage = Image.createImage("/plat.png");
			time0Image = Image.createImage("/time0.png");
			time1Image = Image.createImage("/time1.png");
			time2Image = Image.createImage("/time2.png");
			time3Image = Image.createImage("/time3.png");
		} catch (IOException e) {
		} // 图片加载出错时忽略

	}

	private void releaseTitleImages() {
		class1Image = null;
		class2Image = null;
		class3Image = null;
		class4Image = null;
		teacherImage = null;
		// teacherImages is left in place because states 20 to 51 still draw it.
		for (int i = 1; i < 3; i++) {
			studentImages[i - 1] = null;
		}
		// Each release ends with System.gc before the callers load the next group.
		System.gc();

	}

	/**
	 * Drops the board, die and map pictures; the landing code calls this right after
	 * loadStageImages.
	 */
	private void releaseGameImages() {
		runImage = null;
		stopImage = null;
		zhuangImage = null;
		schoolImage = null;
		for (int i = 1; i <= 6; i++) {
			if (i <= 5) {

				chooseImages[i - 1] = null;
			}
			mapImages[i - 1] = null;
		}
		System.gc();

	}

	private void releaseStageImages() {
		winImage = null;
		looseImage = null;
		standImage = null;
		standLeftImage = null;
		standRightImage = null;
		standBackImage = null;
		wenkeImage = null;
		likeImage = null;
		changxiImage = null;
		baojianImage = null;
		shenxueImage = null;
		yellowImage = null;
		redImage = null;
		blackImage = null;
		leftImage = null;
		topImage = null;
		cornerImage = null;
		platImage = null;
		time0Image = null;
		time1Image = null;
		time2Image = null;
		time3Image = null;
		System.gc();
	}

	/**
	 * Rising half of a hop. Every five frames of frameCount % 20, the figure moves right from 17
	 * to 5 pixels short of the right edge of cell 0's picture, with y going 135, 130, 123, 130.
	 * The markerX and markerY written here are where drawStopMarker places the stopped figure.
	 */
	private void drawRunnerLeft(Graphics g) {
		// 人物跳起的前半段
		if (frameCount % 20 < 5) {
			markerX = mapImages[lanes[0]].getWidth() - 17;
			markerY = 135;
			g.drawImage(runImage, markerX, markerY, Graphics.HCENTER
					| Graphics.TOP);
		}
		if (frameCount % 20 >= 5 && frameCount % 20 < 10) {
			markerX = mapImages[lanes[0]].getWidth() - 14;
			markerY = 130;
			g.drawImage(runImage, markerX, markerY, Graphics.HCENTER
					| Graphics.TOP);
		}
		if (frameCount % 20 >= 10 && frameCount % 20 < 15) {
			markerX = mapImages[lanes[0]].getWidth() - 7;
			markerY = 123;
			g.drawImage(runImage, markerX, markerY, Graphics.HCENTER
					| Graphics.TOP);
		}
		if (frameCount % 20 >= 15 && frameCount % 20 < 20) {
			markerX = mapImages[lanes[0]].getWidth() - 5;
			markerY = 130;
			g.drawImage(runImage, markerX, markerY, Graphics.HCENTER
					| Graphics.TOP);
		}

	}

	/**
	 * Falling half, drawn over the board shifted 18 pixels left: x goes from the edge minus 10 to
	 * the edge minus 1, and y goes 130, 135, 140, 150.
	 */
	private void drawRunnerRight(Graphics g) {
		// 人物跳起的后半段
		if (frameCount % 20 >= 15 && frameCount % 20 < 20) {
			markerX = mapImages[lanes[0]].getWidth() - 1;
			markerY = 150;
			g.drawImage(runImage, markerX, markerY, Graphics.HCENTER
					| Graphics.TOP);
		}
		if (frameCount % 20 >= 10 && frameCount % 20 < 15) {
			markerX = mapImages[lanes[0]].getWidth() - 3;
			markerY = 140;
			g.drawImage(runImage, markerX, markerY, Graphics.HCENTER
					| Graphics.TOP);
		}

		if (frameCount % 20 > 5 && frameCount % 20 < 10) {
			markerX = mapImages[lanes[0]].getWidth() - 8;
			markerY = 135;
			g.drawImage(runImage, markerX, markerY, Graphics.HCENTER
					| Graphics.TOP);
		}
		if (frameCount % 20 < 5) {
			markerX = mapImages[lanes[0]].getWidth() - 10;
			markerY = 130;
			g.drawImage(runImage, markerX, markerY, Graphics.HCENTER
					| Graphics.TOP);
		}

	}

	/**
	 * Draws five window cells edge to edge from mapX. Value 6 uses mapImages[5], the last of the
	 * six map pictures, and mapX is reset after the fifth cell so the next call starts at 0.
	 */
	private void drawLanesLeft(Graphics g) {
		// 在原位置绘制地图
		for (int i = 0; i < 5; i++) {
			if (lanes[i] % 2 == 0) {
				if (lanes[i] == 6) {
					g.drawImage(mapImages[5], mapX, 162, Graphics.LEFT
							| Graphics.TOP);
				} else {
					g.drawImage(mapImages[lanes[i]], mapX, 162, Graphics.LEFT
							| Graphics.TOP);
				}
			}
			if (lanes[i] % 2 == 1) {
				if (lanes[i] == 6) {
					g.drawImage(mapImages[5], mapX, 158, Graphics.LEFT
							| Graphics.TOP);
				} else {
					g.drawImage(mapImages[lanes[i]], mapX, 158, Graphics.LEFT
							| Graphics.TOP);
				}
			}

			if (lanes[i] == 6) {
				mapX += mapImages[5].getWidth();
			} else {
				mapX += mapImages[lanes[i]].getWidth();
			}

			if (i == 4) {
				mapX = 0;
			}
		}

	}

	/**
	 * Works like drawLanesLeft but draws six cells and offsets each one by -18, which shows the
	 * board partway toward the next cell.
	 */
	private void drawLanesRight(Graphics g) {
		// 地图整体左移18像素后绘制
		for (int i = 0; i < 6; i++) {
			if (lanes[i] % 2 == 0) {
				if (lanes[i] == 6) {
					g.drawImage(mapImages[5], mapX - 18, 162, Graphics.LEFT
							| Graphics.TOP);
				} else {
					g.drawImage(mapImages[lanes[i]], mapX - 18, 162,
							Graphics.LEFT | Graphics.TOP);
				}
			}
			if (lanes[i] % 2 == 1) {
				if (lanes[i] == 6) {
					g.drawImage(mapImages[5], mapX - 18, 158, Graphics.LEFT
							| Graphics.TOP);
				} else {
					g.drawImage(mapImages[lanes[i]], mapX - 18, 158,
							Graphics.LEFT | Graphics.TOP);
				}
			}

			if (lanes[i] == 6) {
				mapX += mapImages[5].getWidth();
			} else {
				mapX += mapImages[lanes[i]].getWidth();
			}
			if (i == 5) {
				mapX = 0;
			}
		}

	}

	/**
	 * The stopped figure appears only after 40 frames per step (40, 80, 120 or 160), at the
	 * position the last runner frame left in markerX and markerY.
	 */
	private void drawStopMarker(Graphics g) {
		switch (steps) {
		case 1:
			if (frameCount > 40) {
				g.drawImage(stopImage, markerX, markerY, Graphics.HCENTER
						| Graphics.TOP);
			}
			break;
		case 2:
			if (frameCount > 80) {
				g.drawImage(stopImage, markerX, markerY, Graphics.HCENTER
						| Graphics.TOP);
			}
			break;
		case 3:
			if (frameCount > 120) {
				g.drawImage(stopImage, markerX, markerY, Graphics.HCENTER
						| Graphics.TOP);
			}
			break;
		case 4:
			if (frameCount > 160) {
				g.drawImage(stopImage, markerX, markerY, Graphics.HCENTER
						| Graphics.TOP);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs when the canvas leaves the display, including when key -7 shows the menu: sound stops
	 * and the game pauses.
	 */
	public final void hideNotify() {
		music.stopSound();
		paused = true;
	}

	/**
	 * On return, playback resumes according to soundFlags[0] and paused is cleared, whether the
	 * user or hideNotify set it.
	 */
	public final void showNotify() {
		music.playSound(-1, soundFlags[0]);
		paused = false;
	}
}
