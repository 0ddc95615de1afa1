/*
 * Holds a fixed 35-row bank of body, health and sport questions, and a public cursor that the
 * caller sets. checkAnswer compares an option number with the answer column of the row at
 * currentIndex. drawQuestion paints the question and options of that same row in red, and leaves
 * the Graphics colour set to white. Neither method moves currentIndex, so the caller chooses the
 * question before it checks or draws.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Each row holds the question, three options, then the correct option as a 0-based digit string,
 * so "2" means the third option.
 */
public final class BaojianQuiz {

    //题目中文内容,答案
    public String[][] questions = {
        {"第一次射精称为什么?", "初潮", "月经", "初精", "2"},
        {"减肥引起味觉迟钝是什么营养不良?", "碘", "锌", "氟", "1"},
        {"颚是身体的什么地方?", "下巴", "脸", "耳朵", "0"},
        {"缺少维生素B会得什么病?", "脚气", "夜盲症", "狂犬病", "0"},
        {"肾上腺分泌的是什么激素?", "肾上激素", "淀粉酶", "胰岛素", "0"},
        {"人的血液重量是体重的多少?", "约8%", "约22%", "约15%", "0"},
        {"被称为血癌的是什么癌症?", "恶性血瘤", "白血病", "红血病", "1"},
        {"睡眠不会流汗的是什么部位?", "手掌", "脸", "脊背", "0"},
        {"夜盲症是由什么营养不良引起?", "维生素A", "碳水化合物", "钙", "0"},
        {"败血病是由于缺乏什么引起的?", "维生素B", "维生素C", "维生素D", "1"},
        {"甲状腺位于人体的什么部位?", "腋下", "喉下", "胸部", "1"},
        {"肾脏分泌的是什么激素?", "淀粉酶", "胃朊酶", "胰岛素", "2"},
        {"小儿麻痹症的别称是什么?", "痴呆症", "脊髓灰质炎", "软骨症", "1"},
        {"下列物质男性比女性少的是什么?", "含水量", "呼吸次数", "红血球数", "1"},
        {"触觉最灵敏的部位是?", "舌尖", "脚尖", "指尖", "0"},
        {"胃液中分解蛋白质的酵素是什么?", "蛋白酶","淀粉酶", "二氧六环", "0"},
        {"手掌是身体的什么部位?", "手背","手心", "手臂", "1"},
        {"人的成长激素是从什么地方分泌的?", "脑垂体", "肾脏", "肝脏", "0"},
        {"婴儿臀部的青色痕迹称为什么?", "蒙古斑","蒙古襞", "蒙古症", "0"},
        {"人有多少对染色体?","23对" ,"36对" , "18对", "0"},
        {"女性阴道内防止病菌感染的细菌是?", "霍乱均","德得莱因杆菌", "短杆菌", "1"},
        {"郎格罕氏岛在人体的什么部位?", "肾脏","胰腺", "肝脏", "1"},
        {"引起流产的原因之一是缺乏?", "维生素D","维生素E", "维生素A", "1"},
        {"三大热量素是脂肪、蛋白质和?", "碳水化合物","维生素C", "钙", "0"},
        {"血管密集的第二心脏是什么部位?", "脚心","舌头", "太阳穴", "0"},
        {"避孕套最早出现在哪个国家?", "A.中国","B.美国", "C.埃及", "2"},
        {"人体最可能肥胖的部位是?", "A.大腿","B.背部", "C.肚子", "2"},
        {"避孕药是从什么地方进入体内?", "嘴巴","肛门", "鼻子", "0"},
        {"女性对快感没有感觉的症状称为?", "不感症","感染症", "侯症群", "0"},
        {"110米跨栏比赛中共有几个栏?", "9个","10个", "11个", "1"},
        {"没有守门员的是什么运动?", "冰球","篮球", "手球", "1"},
        {"接力赛中棒交接区有多少米?", "20米","10米", "30米", "0"},
        {"哪个运动使用的球最大?", "排球","篮球", "手球", "1"},
        {"属于拳击比赛用语的是?", "冲刺","越界", "撞击", "2"},
        {"柔道最高是几段?", "八段","九段", "十段", "2"}
    };

    /**
     * Must stay within 0 to questions.length - 1, because both methods index the table with it
     * unchecked.
     */
    public int currentIndex = 0; // 存储当前题目的索引

    /**
     * The comparison is on text: String.valueOf turns the int into its decimal digits. For row 1
     * (锌), which stores "1", checkAnswer(1) builds "1" and returns true, while checkAnswer(0)
     * builds "0" and returns false.
     */
    public final boolean checkAnswer(int selectedOption) {
        // selectedOption counts from 0 for the first option, matching the digit in column 4. Any
        // value other than that digit returns false.
        if (questions[currentIndex][4].equals(String.valueOf(selectedOption))) {
            return true;
        }

        return false;
    }

    /**
     * The caller's Graphics keeps whatever font it already had, and the colour is white on return
     * rather than the colour it had before the call.
     */
    public final void drawQuestion(Graphics g) {
        // Options are offset from this base by 23 times their column number, so nothing is ever
        // drawn at y 85 itself.
        int topY = 85;
        g.setColor(255, 0, 0);

        // 题目超过10个字时分两行显示
        if (questions[currentIndex][0].length() > 10) {
            // A question is split only above 10 characters, and the first line takes 9. Row 1 has
            // 16 characters, so it draws "减肥引起味觉迟钝是" here and "什么营养不良?" below. Row 0 has exactly
            // 10 characters and stays on one line.
            g.drawString(questions[currentIndex][0].substring(0, 9), 88, 59, Graphics.HCENTER | Graphics.TOP);
            // The second line sits 17 pixels lower, at y 76. substring(9) takes all the remaining
            // characters, however many there are.
            g.drawString(questions[currentIndex][0].substring(9), 88, 59 + 17, Graphics.HCENTER | Graphics.TOP);
        } else {
            // A single-line question is drawn at y 67, between the two split lines.
            g.drawString(questions[currentIndex][0], 88, 67, Graphics.HCENTER | Graphics.TOP);
        }

        // Only columns 1 to 3 are drawn, so the answer digit in column 4 never shows on screen.
        for (int i = 1; i < 4; i++) {  // <=3
            // With topY 85 and 23-pixel spacing, the options land at y 108, 131 and 154.
            g.drawString(questions[currentIndex][i], 88, topY + i * 23, Graphics.HCENTER | Graphics.TOP);
        }

        // 恢复颜色
        g.setColor(255, 255, 255);
    }
}
