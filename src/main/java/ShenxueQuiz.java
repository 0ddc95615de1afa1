/*
 * Stores a question bank and checks and draws only the row at currentIndex, using the same layout
 * as BaojianQuiz: centred at x 88, with questions over 10 characters split after the ninth. Unlike
 * BaojianQuiz, it sets no colour, so the text uses whatever colour the caller left on g. Options
 * are drawn exactly as stored, including their letter prefixes. ExamCanvas keeps one instance, and
 * the tests reach it for cell values 5 and 6.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Fixed question bank plus a cursor into it. Nothing here moves currentIndex, so the caller picks
 * the question. Both methods read only the row it points at.
 */
public final class ShenxueQuiz {
    // Each row: question, three options, index of the correct option as a string
    private String[][] questions = {{"什么东西长了毛之后就表示成熟了?", "A.玉米", "B.小孩", "C.鸭子", "0"}, {"什么东西只能增加不能减少?", "A.钱包", " B.年龄", "C.身高", "1"}, {
                "什么东西嘴里没有舌头?", "A.长颈鹿", " B.哑巴", "C.茶壶", "2"}, {"全世界死亡率最高的地方在哪里?", "A.亚洲", " B.非洲", "C.床上", "2"}, {"说话最少的月份是几月?",
                "A.10月", " B.2月", "C.3月", "1"}, {"哪里敲门，你不会说请进?", "A.教室", " B.厕所", "C.餐厅", "1"}, {"什么人的工作每天忙的团团转?", "A.芭蕾", " B.司机", "C.老板", "0"}, {
                "什么话可以世界通用?", "A.电话", " B.英语", "C.汉语", "0"}, {"什么事睁一只眼闭一只眼比较好?", "A.工作", " B.打靶", "C.上课", "1"}, {"猴子爬到树上摘香瓜，可摘几个?",
                "A.10个", " B.没有", "C.1个", "1"}, {"读完《中国历史》最快要多久?", "A.1星期", " B.1月", "C.1秒", "2"}, {"苍蝇掉在顾客的汤里，谁最倒霉?", "A.顾客", " B.餐厅", "C.苍蝇", "2"}, {
                "一个人的一生中什么时候最贫穷?", "A.桑拿", " B.洗澡", "C.失业", "0"}, {"什么车子寸步难行?", "A.风车", " B.汽车", "C.火车", "0"}, {"最不听话的人是谁?",
                "A.小孩", " B.聋子", "C.女人", "1"}, {"用椰子和西瓜打头，哪一个比较疼?", "A.椰子", " B.头", "C.西瓜", "1"}, {"书店买不到的书是什么书?", "A.课本", " B.蔬菜",
                "C.秘书", "2"}, {"为什么能一连十几个小时不眨眼?", "A.生病", "B.在水里", "C.睡觉", "2"}, {"《本草纲目》的作者是?", "A.孙思淼",
                "B.李时珍", "C.杜甫", "1"}, {"世界上最长的山脉是?", "A.太行山", "B.安第斯山", "C.富士山", "1"}, {"'六一居士'是谁的别号?", "A.唐伯虎", "B.欧阳修", "C.李白", "1"},
                {"蒙古首都乌兰巴托的意思是?", "A.红色英雄", "B.繁荣城市", "C.英雄之都", "0"}, {"樟脑丸的主要成分是?", "A.樟脑", "B.萘", "C.蜡", "1"}, {
                        "给折枝山茶花保鲜应该用什么?", "A.浓盐水", "B.淡盐水", "C.清水", "1"}, {"冻疮是由皮肤哪一部分受损引起的?", "A.汗腺", "B.毛细血管", "C.神经",
                        "1"}, {"最早制造香水瓶所用的原料是?", "A.水晶", "B.玻璃", "C.东陶", "1"}, {"非洲国家边界按什么划分的最多?", "A.地名", "B.经纬线", "C.曲线",
                                "1"}, {"举重时运动员为什么搓白粉?", "A.规则规定", "B.手变粗糙", "C.吸汗", "2"}, {"属于国家一类保护动物的是?", "A.娃娃鱼", "B.野猪", "C.丹顶鹤",
                                        "2"}, {"'驸马'最初是指?", "A.官名", "B.养马的人", "C.封号", "0"}, {"距离地球最近的恒星是?", "A.太阳", "B.比邻星", "C.月球",
                                                "0"}, {"郭沫若的诗集有?", "A.《女神》", "B.《野草》", "C.《平川》", "0"}, {"可以用厚纸做容器来把水烧开吗?",
                                                        "A.可以", "B.不可以", "C.不知道", "0"}, {"被称作'人民群众用小车推出来的'是?", "A.淮海战役", "B.平津战役", "C.辽沈战役",
                                                                "0"}, {"汉字'廿'是表示?", "A.二十", "B.十", "C.十二", "0"}, {"《阿里山的姑娘》是哪个少数民族的家人?",
                                                                        "A.高山族", "B.彝族", "C.朝鲜族", "0"}, {"以下哪一位曾被称为'药王'?", "A.孙思邈",
                                                                                        "B.张仲景", "C.华佗", "0"}, {"把中央有圆孔的铜垫片加热,圆孔会?", "A.变大", "B.变小",
                                                                                                "C.不变", "0"}, {"下列不适用《产品质量法》的有?", "A.建设工程", "B.加工品", "C.纺织品", "0"},
                {"清洁的空气中含有多少氧?", "A.21%", "B.31%", "C.50％", "0"}, {"以下谁是联合国安理会常任理事国之一?", "A.法国", "B.德国", "C.日本", "0"}, {
                                                                                                "被称为'液体面包'的是?", "A.啤酒", "B.牛奶", "C.葡萄糖", "0"},
                {"'公元前'英文的意思是?", "A.基督以前", "B.千年以前", "C.基督以后", "0"}, {"连接深圳与香港的边界桥叫?", "A.深圳桥", "B.罗湖桥", "C.香港桥",
                                                                                                        "1"}, {"'三过家门而不人'是说哪一历史人物?", "A.禹", "B.舜", "C.尧", "0"}, {"坦克是哪个国家发明的?", "A.英国", "B.德国", "C.美国",
                                                                                                                "0"}, {"'吴带当风'说的是我国唐代哪个画家?", "A.吴道子", "B.顾恺之", "C.李白", "0"}, {
                                                                                                                        "中国面积最大的省份是哪一个?", "A.新疆", "B.四川", "C.海南", "0"}, {"传说中的巫山神女名叫?",
                                                                                                                        "A.瑶姬", "B.嫦娥", "C.貂禅", "0"}, {"'金屋藏娇'的故事与哪一位皇帝有关?", "A.汉武帝", "B.唐太宗",
                                                                                                                                "C.秦始皇", "0"}, {"古书中男子手里常握有'三尺'指什么?", "A.身躯", "B.剑", "C.杖", "1"}, {
                                                                                                                                        "啤酒瓶什么颜色的最好?", "A.白色", "B.棕色", "C.透明", "1"}, {"有'黑金'美誉的燃料是?", "A.天然气",
                                                                                                                                        "B.石油", "C.橡胶", "1"}, {"欧洲最长的河流是?", "A.莱茵河", "B.伏尔加河", "C.泰晤士河", "1"}, {"目前在各种矿物质中硬度最大的是?",
                                                                                                                                                        "A.刚玉", "B.金刚石", "C.蓝宝石", "1"}, {"《康定情歌》是我国哪个省区的民歌?", "A.青海", "B.四川",
                                                                                                                                                                "C.新疆", "1"}, {"猫科动物中最大的是?", "A.狮", "B.虎", "C.熊猫", "1"}, {"春秋战国时期,法家的代表人是?",
                                                                                                                                                                        "A.庄子", "B.韩非子", "C.孔子", "1"}, {"1982年世界杯足球赛在那里举行?", "A.墨西哥", "B.西班牙", "C.巴西",
                                                                                                                                                                                        "1"}, {"世界上最大的宫殿是?", "A.白金汉宫", "B.故宫", "C.白宫", "1"}, {"蒙古族最具代表性的乐器是?", "A.洋琴", "B.马头琴",
                                                                                                                                                                                                "C.口琴", "1"}, {"有'植物熊猫'之称的是?", "A.银杏", "B.银杉", "C.含羞草", "1"}, {
                                                                                                                                                                                                        "《指环王》中的指环可以让人?", "A.隐身", "B.不死", "C.增强攻击", "1"}, {"李小龙最早是学哪一种武术?", "A.跆拳道", "B.咏春拳",
                                                                                                                                                                                                                "C.相扑", "1"}, {"避孕套最早出现在哪个国家?", "A.中国", "B.美国", "C.埃及", "2"},
                {"迈克尔乔丹于几号新秀加入NBA?", "A.23", "B.1", "C.3", "2"}, {"中国第一颗原子弹是哪一年研制成功的?", "A.1954", "B.1962", "C.1964", "2"}, {
                                                                                                                                                                "圆周率最早出现于?", "A.中国", "B.巴比伦", "C.埃及", "2"}, {"麦积山石窟位于?", "A.青海", "B.新疆",
                                                                                                                                                                        "C.甘肃天水", "2"}, {"台湾是哪个皇帝收复的?", "A.汉武帝", "B.秦始皇", "C.康熙", "2"},
                {"唐太宗曾以何物博得杨贵妃一笑?", "A.珠宝", "B.宠物", "C.荔枝", "2"}, {"奥运会起源于何处?", "A.古巴比伦", "B.古罗马", "C.古希腊", "2"}, {"女性的性染色体表示为?",
                                                                                                                                                                                "A.XY", "B.YY", "C.XX", "2"}, {"NBA球员最低年薪不得低于多少美元?", "A.200万", "B.150万", "C.20万", "2"}, {
                                                                                                                                                                                        "米卢曾经带领几支队伍参加过世界杯?", "A.2", "B.1", "C.5", "2"}, {"《西厢记》的作者是?", "A.李墨", "B.白朴", "C.王实甫", "2"},
                {"鼎有几条腿?", "A.1条", "B.2条", "C.3条", "2"}, {"蟋蟀的'耳朵'长在?", "A.触角上", "B.头顶上", "C.前足上", "2"}, {"在我国公民的合法财产权受什么保护?",
                                                                                                                                                                "A.法律", "B.政府", "C.人大", "0"}, {"依照西方习俗, 订婚戒指戴哪根手指上?", "A.食指", "B.中指", "C.无名指", "2"},
                {"我国哪个项目中夺得第一块奥运会金牌?", "A.击剑", "B.游泳", "C.射击", "2"}, {"海洋中最多的生物是?", "A.鱼", "B.浮游生物", "C.哺乳动物", "1"},
                {"人脑中控制人平衡力的是?", "A.大脑", "B.小脑", "C.延脑", "1"}, {"中国最大的外海是?", "A.渤海", "B.南海", "C.黄海", "1"}, {"撒尿小孩铜像坐落于?", "A.布鲁塞尔", "B.纽约",
                                                                                                                                                                                                "C.罗马", "0"}, {"世界上最早种植棉花的国家是?", "A.印度", "B.中国", "C.伊拉克", "0"}, {"一朵向日葵花能结多少葵花籽?",
                                                                                                                                                                                                        "A.一个", "B.100个", "C.成百上千个", "0"}, {"成也萧何,败也萧何说的是谁的经历?", "A.项羽", "B.韩信", "C.项庄", "1"}, {"在云南,湖泊习惯上被称为?",
                                                                                                                                                                                                                "A.泊", "B.海", "C.措", "1"}, {"鞋统一标准是26号,它对应的老鞋号?", "A.39", "B.40", "C.42", "2"}, {"下列属于哺乳动物的是?",
                                                                                                                                                                                                                        "A.马哈鱼", "B.蝙蝠", "C.恐龙", "1"}, {"欧元什么时候正式诞生?", "A.1999年7月1日", "B.1999年10月1日", "C.1999年1月1日", "2"},
                {"人体最可能肥胖的部位是?", "A.大腿", "B.背部", "C.肚子", "2"}, {"红色霓虹灯里填充的气体是?", "A.氖", "B.氮", "C.氧", "0"}, {"含羞草会开花吗?",
                                                                                                                                                                                        "A.会", "B.不会", "C.不定", "0"}, {"一朵向日葵花能结多少葵花籽?", "A.一个", "B.100个", "C.成百上千个", "0"}, {
                                                                                                                                                                                                "'琴棋书画'中的'棋'指?", "A.象棋", "B.围棋", "C.跳棋", "1"}, {"月亮金字塔坐落在哪里?", "A.埃及", "B.墨西哥", "C.古巴", "1"}, {
                                                                                                                                                                                                        "人体消化道中最长的器官是?", "A.十二指肠", "B.大肠", "C.小肠", "2"}, {"第一届世界杯足球赛是在哪里举办的?", "A.墨西哥", "B.乌拉圭", "C.巴西",
                                                                                                                                                                                                                "1"}, {"《刘三姐》是反映什么民族的生活故事?", "A.苗族", "B.黎族", "C.壮族", "2"}, {
                                                                                                                                                                                                                        "印度的国鸟是?", "A.云雀", "B.白孔雀", "C.绿孔雀", "2"},
                {"《嘎达梅林》是哪个民族的叙事歌曲?", "A.蒙古族", "B.哈萨克族", "C.维吾尔族", "0"}, {"'食色,性也'是谁说的?", "A.孟子", "B.老子", "C.孔子", "0"}, {"人参的主要产地在?",
                                                                                                                                                                                                                                        "A.东北", "B.西藏", "C.新疆", "0"},
                {"'太阳的年龄约有多大?", "A.30亿岁", "B.50亿岁", "C.70亿岁", "1"},
                {"'冬天到了,春天还会远吗'语出?", "A.席勒", "B.雪莱", "C.杜甫", "1"}, {"'罗可可'艺术的代表画家?", "A.梵高", "B.米罗", "C.布歇", "2"}, {
                        "我国哪族妇女有嚼槟榔的习惯?", "A.苗族", "B.黎族", "C.侗族", "1"}, {"我国古代哪位文学家曾两度到杭州做官?", "A.李白", "B.杜甫", "C.苏轼", "2"},
                {"下列行星中,卫星最多的是?", "A.海王星", "B.地球", "C.土星", "2"}, {"涮羊肉起源于?", "A.清朝", "B.唐朝", "C.元朝", "2"}, {"马铃薯的薯块是?", "A.根", "B.茎", "C.叶", "1"}, {
                "INTERNET的中文名称是?", "A.因特网", "B.以太网", "C.局域网 ", "0"}};

    /**
     * The caller must keep this between 0 and questions.length - 1. Nothing checks it, and any
     * other value makes checkAnswer and drawQuestion throw ArrayIndexOutOfBoundsException.
     */
    public int currentIndex = 0;

    /**
     * The selection is the zero-based option position: 0 for A, 1 for B, 2 for C. Any other value,
     * including a negative one or 3, never matches an answer column and so returns false.
     */
    public final boolean checkAnswer(int selection) {
        // Column 4 holds the answer as text, so the int is turned into a string for the
        // comparison. For example, selection 2 becomes "2", which matches a row whose last entry
        // is "2". An answer stored with extra spaces or a different form would never match.
        if (this.questions[this.currentIndex][4].equals(String.valueOf(selection))) {
            // Reached only when the digit matches. Row 0 stores "0", so checkAnswer(0) returns
            // true there.
            return true;
        }
        // Every mismatch ends here. A bad selection never throws; only a currentIndex outside the
        // table does.
        return false;
    }

    /**
     * Each line is centred on x = 88, and the y value is its top edge.
     */
    public final void drawQuestion(Graphics g) {
        // Long questions are split over two lines
        if (this.questions[this.currentIndex][0].length() > 10) {
            // length() counts UTF-16 chars, so each Chinese character counts as one. Only
            // questions longer than 10 chars are split, and the first line always takes exactly 9
            // of them. A 15-char question draws chars 0–8 here at y = 59 and chars 9–14 below at y
            // = 76. A question of exactly 10 chars is not split and goes to the single-line
            // branch.
            g.drawString(this.questions[this.currentIndex][0].substring(0, 9), 88, 59, Graphics.HCENTER | Graphics.TOP);
            // substring(9) takes everything left over, so a very long question can still overflow
            // the second line.
            g.drawString(this.questions[this.currentIndex][0].substring(9), 88, 76, Graphics.HCENTER | Graphics.TOP);
        } else {
            // y = 67 sits about halfway between the two split lines at 59 and 76, so short and
            // long questions look vertically centred in the same area.
            g.drawString(this.questions[this.currentIndex][0], 88, 67, Graphics.HCENTER | Graphics.TOP);
        }
        // Columns 1 to 3 are the three options. The loop depends on every row having that layout,
        // with the answer at index 4.
        for (int i = 1; i < 4; i++) {
            // The options are spaced 23 pixels apart, which puts A, B and C at y = 108, 131 and
            // 154. The first option starts below the lower line of a split question at 76.
            g.drawString(this.questions[this.currentIndex][i], 88, 85 + (i * 23), Graphics.HCENTER | Graphics.TOP);
        }
    }
}
