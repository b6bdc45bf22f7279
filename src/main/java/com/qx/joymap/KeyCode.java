/*
 * Holds a fixed table that pairs short lowercase key names with integer codes, covering letters,
 * digits, punctuation, function, navigation, keypad and modifier keys plus three mouse buttons.
 * Each entry is a KeyCode built once when the class loads and stored in the static array. The code
 * field is public, but keyName is visible only inside com.qx.joymap, so any matching by name has
 * to be done from within this package.
 */
package com.qx.joymap;

public class KeyCode {
    /**
     * Identifier matched exactly as written, for example "leftbracket" or "num5". No two entries
     * in the table share a name.
     */
    String keyName;
    /**
     * Integer carried for the key. Keyboard entries run from 4 to 101 and from 224 to 231. Only
     * the three mouse entries use 1 to 3, so in this table a code below 4 always means a mouse
     * button.
     */
    public int code;
    /**
     * Entries are sorted neither by name nor by code; for example, q=20 comes before a=4. Finding
     * an entry by name or by code therefore means scanning the whole array. The reference is
     * public and not final, so other code can replace the array or change its elements.
     */
    public static KeyCode keyCodes[] = new KeyCode[] {
            new KeyCode("1", 30),
            new KeyCode("2", 31),
            new KeyCode("3", 32),
            new KeyCode("4", 33),
            new KeyCode("5", 34),
            new KeyCode("6", 35),
            new KeyCode("q", 20),
            new KeyCode("w", 26),
            new KeyCode("e", 8),
            new KeyCode("r", 21),
            new KeyCode("t", 23),
            new KeyCode("y", 28),
            new KeyCode("a", 4),
            new KeyCode("s", 22),
            new KeyCode("d", 7),
            new KeyCode("f", 9),
            new KeyCode("g", 10),
            new KeyCode("h", 11),
            new KeyCode("z", 29),
            new KeyCode("x", 27),
            new KeyCode("c", 6),
            new KeyCode("v", 25),
            new KeyCode("b", 5),
            new KeyCode("n", 17),
            new KeyCode("k", 14),
            new KeyCode("m", 16),
            new KeyCode("o", 18),
            new KeyCode("p", 19),
            new KeyCode("comma", 54),
            new KeyCode("dot", 55),
            new KeyCode("i", 12),
            new KeyCode("j", 13),
            new KeyCode("l", 15),
            new KeyCode("u", 24),
            new KeyCode("7", 36),
            new KeyCode("8", 37),
            new KeyCode("9", 38),
            new KeyCode("0", 39),
            new KeyCode("enter", 40),
            new KeyCode("esc", 41),
            new KeyCode("backspace", 42),
            new KeyCode("tab", 43),
            new KeyCode("space", 44),
            new KeyCode("neg", 45),
            new KeyCode("equ", 46),
            new KeyCode("leftbracket", 47),
            new KeyCode("rightbracket", 48),
            new KeyCode("slash", 56),
            new KeyCode("fenhao", 51),
            new KeyCode("yinhao", 52),
            new KeyCode("tilde", 53),
            new KeyCode("backslash", 49),
            new KeyCode("caps", 57),
            new KeyCode("f1", 58),
            new KeyCode("f2", 59),
            new KeyCode("center", 60),
            new KeyCode("mouse", 61),   //鼠标
            new KeyCode("f5", 62),
            new KeyCode("f6", 63),
            new KeyCode("f7", 64),
            new KeyCode("f8", 65),
            new KeyCode("f9", 66),
            new KeyCode("f10", 67),
            new KeyCode("f11", 68),
            new KeyCode("f12", 69),
            new KeyCode("printscreen", 70),    //截屏
            new KeyCode("scrollock", 71),
            new KeyCode("pause", 72),      //暂停
            new KeyCode("insert", 73),     //插入
            new KeyCode("home", 74),
            new KeyCode("pageup", 75),     //PageUp
            new KeyCode("del", 76),
            new KeyCode("end", 77),
            new KeyCode("pagedown", 78),    //PageDown
            new KeyCode("rightarrow", 79),
            new KeyCode("leftarrow", 80),
            new KeyCode("downarrow", 81),
            new KeyCode("uparrow", 82),
            new KeyCode("numlock", 83),
            new KeyCode("numslash", 84),
            new KeyCode("numstar", 85),
            new KeyCode("numneg", 86),
            new KeyCode("numadd", 87),
            new KeyCode("numenter", 88),
            new KeyCode("num1", 89),
            new KeyCode("num2", 90),
            new KeyCode("num3", 91),
            new KeyCode("num4", 92),
            new KeyCode("num5", 93),
            new KeyCode("num6", 94),
            new KeyCode("num7", 95),
            new KeyCode("num8", 96),
            new KeyCode("num9", 97),
            new KeyCode("num0", 98),
            new KeyCode("numdot", 99),
            new KeyCode("app", 101),
            new KeyCode("leftctl", 224),
            new KeyCode("leftshift", 225),
            new KeyCode("leftalt", 226),
            new KeyCode("leftwin", 227),
            new KeyCode("rightctl", 228),
            new KeyCode("rightshift", 229),
            new KeyCode("rightalt", 230),
            new KeyCode("rightwin", 231),
            new KeyCode("mouseleft", 1),   //鼠标左键
            new KeyCode("mousemiddle", 2), //鼠标中键
            new KeyCode("mouseright", 3),  //鼠标右键
    };

    /**
     * Package-private, so only classes in com.qx.joymap can create entries. Both values are stored
     * exactly as given, with no checks.
     */
    KeyCode(String name, int code) {
        this.keyName = name;
        this.code = code;
    }


}
