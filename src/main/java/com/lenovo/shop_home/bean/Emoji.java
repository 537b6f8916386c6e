/*
 * Maps emoji names to drawable resources and turns text with bracketed names such as "[微笑]" into
 * styled text with inline images. Three parallel 99-slot arrays hold the fixed Chinese names,
 * localized names read from string resources, and drawable ids. Slots 20, 41, 62, 83 and 98 are
 * filler with empty names and a drawable outside the moodNN series. For rendering, input is split
 * into HTML lines, decodeEmoji turns known names into img tags, and Html.fromHtml asks one of the
 * ImageGetter classes for each image, which resolve it through getEmojiByText or Baccarat.
 */
package com.lenovo.shop_home.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.lenovo.shop_home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 表情
 */
public class Emoji {
    /**
     * Drawable id of one emoji; set only by the private constructor, so it is 0 on instances built
     * by the public constructors.
     */
    public int resourceId;
    /**
     * Name of one emoji: the localized name when built by getEmoji(int), the Chinese name when
     * built by getEmojiByText.
     */
    public String text;
    /**
     * Localized names, filled by initTexts in every constructor, with index i matching _cnTexts[i]
     * and _resourceId[i].
     */
    public String[] _texts;
    /**
     * Static, so the third constructor changes this value for every instance.
     */
    public static int emoji_size = 20;
    /**
     * Static but written through "this" by each constructor, so the most recently built Emoji
     * decides which Context all instances use.
     */
    private static Context mcontext;
    /**
     * Bracketed localized name to raw resource id; filled only by the emoji_size constructor and
     * empty for the other constructors.
     */
    public Map<String, Integer> mEmojisId = new HashMap<>();
    /**
     * Bracketed localized names in slot order without the filler slots; duplicates in the string
     * resources would appear twice here but once in mEmojisId.
     */
    public ArrayList<String> mEmojisName = new ArrayList<String>();
    /**
     * Fixed Chinese names that decodeEmoji and getEmojiByText match against; 99 entries, with ""
     * at indices 20, 41, 62, 83 and 98 so that positions match _resourceId.
     */
    private final String[] _cnTexts = {
            "微笑", "呲牙",
            "哈哈大笑", "飞吻",
            "晕", "流泪",
            "馋嘴", "抓狂",
            "哼", "可爱",
            "暴怒", "流汗",
            "害羞", "睡觉",
            "钱迷", "偷笑",
            "酷", "衰",
            "惊讶", "闭嘴",
            "", "鄙视",
            "抠鼻", "色",
            "鼓掌", "快哭了",
            "思考", "难受",
            "亲亲", "发怒",
            "萌萌哒", "嘘",
            "吐", "黑线",
            "可怜", "困",
            "打哈欠", "难过",
            "委屈", "阴险",
            "调皮", "",
            "书呆子", "感冒",
            "疑问", "拜拜",
            "敲打", "愤怒",
            "奥特曼", "神马",

            "给力", "猪头",
            "萌", "熊猫",
            "兔子", "囧",
            "帅", "威武",
            "围观", "no",

            "强", "爱你", "", "勾引", "ok",
            "拳头", "弱", "握手", "胜利",

            "真棒", "差劲", "互粉", "爱心",
            "心碎", "蛋糕", "玫瑰",

            "啤酒", "咖啡", "礼物", "西瓜",

            "雪糕", "足球", "相机", "", "闹钟",
            "音乐", "K歌", "汽车", "风扇",

            "电影", "飞机",

            "手机", "实习",
            "太阳", "多云", "下雨",

            "沙尘暴", "月亮",
            ""};

    /**
     * Drawable per slot, 99 entries; moodNN at index i has NN equal to i minus the filler slots
     * before it, e.g. index 21 holds mood20 because slot 20 is filler.
     */
    public final int[] _resourceId = {
            com.lenovo.shop_home.R.drawable.mood00,
            com.lenovo.shop_home.R.drawable.mood01,
            com.lenovo.shop_home.R.drawable.mood02,
            com.lenovo.shop_home.R.drawable.mood03,
            com.lenovo.shop_home.R.drawable.mood04,
            com.lenovo.shop_home.R.drawable.mood05,
            com.lenovo.shop_home.R.drawable.mood06,
            com.lenovo.shop_home.R.drawable.mood07,
            com.lenovo.shop_home.R.drawable.mood08,
            com.lenovo.shop_home.R.drawable.mood09,
            com.lenovo.shop_home.R.drawable.mood10,
            com.lenovo.shop_home.R.drawable.mood11,
            com.lenovo.shop_home.R.drawable.mood12,
            com.lenovo.shop_home.R.drawable.mood13,
            com.lenovo.shop_home.R.drawable.mood14,
            com.lenovo.shop_home.R.drawable.mood15,
            com.lenovo.shop_home.R.drawable.mood16,
            com.lenovo.shop_home.R.drawable.mood17,
            com.lenovo.shop_home.R.drawable.mood18,
            com.lenovo.shop_home.R.drawable.mood19,
            com.lenovo.shop_home.R.drawable.tenpay_keyitem_delete,
            com.lenovo.shop_home.R.drawable.mood20,
            com.lenovo.shop_home.R.drawable.mood21,
            com.lenovo.shop_home.R.drawable.mood22,
            com.lenovo.shop_home.R.drawable.mood23,
            com.lenovo.shop_home.R.drawable.mood24,
            com.lenovo.shop_home.R.drawable.mood25,
            com.lenovo.shop_home.R.drawable.mood26,
            com.lenovo.shop_home.R.drawable.mood27,
            com.lenovo.shop_home.R.drawable.mood28,
            com.lenovo.shop_home.R.drawable.mood29,
            com.lenovo.shop_home.R.drawable.mood30,
            com.lenovo.shop_home.R.drawable.mood31,
            com.lenovo.shop_home.R.drawable.mood32,
            com.lenovo.shop_home.R.drawable.mood33,
            com.lenovo.shop_home.R.drawable.mood34,
            com.lenovo.shop_home.R.drawable.mood35,
            com.lenovo.shop_home.R.drawable.mood36,
            com.lenovo.shop_home.R.drawable.mood37,
            com.lenovo.shop_home.R.drawable.mood38,
            com.lenovo.shop_home.R.drawable.mood39,
            com.lenovo.shop_home.R.drawable.tenpay_keyitem_delete,
            com.lenovo.shop_home.R.drawable.mood40,
            com.lenovo.shop_home.R.drawable.mood41,
            com.lenovo.shop_home.R.drawable.mood42,
            com.lenovo.shop_home.R.drawable.mood43,
            com.lenovo.shop_home.R.drawable.mood44,
            com.lenovo.shop_home.R.drawable.mood45,
            com.lenovo.shop_home.R.drawable.mood46,
            com.lenovo.shop_home.R.drawable.mood47,
            com.lenovo.shop_home.R.drawable.mood48,
            com.lenovo.shop_home.R.drawable.mood49,
            com.lenovo.shop_home.R.drawable.mood50,
            com.lenovo.shop_home.R.drawable.mood51,
            com.lenovo.shop_home.R.drawable.mood52,
            com.lenovo.shop_home.R.drawable.mood53,
            com.lenovo.shop_home.R.drawable.mood54,
            com.lenovo.shop_home.R.drawable.mood55,
            com.lenovo.shop_home.R.drawable.mood56,
            com.lenovo.shop_home.R.drawable.mood57,
            com.lenovo.shop_home.R.drawable.mood58,
            com.lenovo.shop_home.R.drawable.mood59,
            com.lenovo.shop_home.R.drawable.tenpay_keyitem_delete,
            com.lenovo.shop_home.R.drawable.mood60,
            com.lenovo.shop_home.R.drawable.mood61,
            com.lenovo.shop_home.R.drawable.mood62,
            com.lenovo.shop_home.R.drawable.mood63,
            com.lenovo.shop_home.R.drawable.mood64,
            com.lenovo.shop_home.R.drawable.mood65,
            com.lenovo.shop_home.R.drawable.mood66,
            com.lenovo.shop_home.R.drawable.mood67,
            com.lenovo.shop_home.R.drawable.mood68,
            com.lenovo.shop_home.R.drawable.mood69,
            com.lenovo.shop_home.R.drawable.mood70,
            com.lenovo.shop_home.R.drawable.mood71,
            com.lenovo.shop_home.R.drawable.mood72,
            com.lenovo.shop_home.R.drawable.mood73,
            com.lenovo.shop_home.R.drawable.mood74,
            com.lenovo.shop_home.R.drawable.mood75,
            com.lenovo.shop_home.R.drawable.mood76,
            com.lenovo.shop_home.R.drawable.mood77,
            com.lenovo.shop_home.R.drawable.mood78,
            com.lenovo.shop_home.R.drawable.mood79,
            com.lenovo.shop_home.R.drawable.tenpay_keyitem_delete,
            com.lenovo.shop_home.R.drawable.mood80,
            com.lenovo.shop_home.R.drawable.mood81,
            com.lenovo.shop_home.R.drawable.mood82,
            com.lenovo.shop_home.R.drawable.mood83,
            com.lenovo.shop_home.R.drawable.mood84,
            com.lenovo.shop_home.R.drawable.mood85,
            com.lenovo.shop_home.R.drawable.mood86,
            com.lenovo.shop_home.R.drawable.mood87,
            com.lenovo.shop_home.R.drawable.mood88,
            com.lenovo.shop_home.R.drawable.mood89,
            com.lenovo.shop_home.R.drawable.mood90,
            com.lenovo.shop_home.R.drawable.mood91,
            com.lenovo.shop_home.R.drawable.mood92,
            com.lenovo.shop_home.R.drawable.mood93,
            com.lenovo.shop_home.R.drawable.tenpay_keyitem_delete
    };

    /**
     * Used by getEmoji(int) and getEmojiByText to make result objects; it reloads all localized
     * strings and replaces the shared static Context with the one passed in.
     */
    private Emoji(int resourceId, String text, Context context) {
        this.resourceId = resourceId;
        this.text = text;
        this.mcontext = context;
        initTexts();
    }

    /**
     * mcontext must be set before initTexts, which reads string resources through it.
     */
    public Emoji(Context context) {
        this.mcontext = context;
        initTexts();

    }

    /**
     * Builds the name-to-id tables for the localized names by looking up raw resources "mood00" to
     * "mood93" by name.
     */
    public Emoji(int emoji_size, Context context) {
        this.mcontext = context;
        initTexts();
        this.emoji_size = emoji_size;
        // Counts only non-empty names, so filler slots are skipped and numbering stays gapless:
        // _texts[21] gets idIndex 20, giving "mood20".
        int idIndex = 0;

        for (int i = 0; i < _texts.length; i++) {
            if (!TextUtils.isEmpty(_texts[i])) {
                String name = "[" + _texts[i] + "]";
                String mood = "";
                // Pads indexes below 10 to two digits so index 7 becomes "mood07" and 42 becomes
                // "mood42".
                if (idIndex >= 10) {
                    mood = "mood" + idIndex;

                } else {
                    mood = "mood0" + idIndex;
                }
                // Looks in the "raw" resource type, not drawable; Resources.getIdentifier returns
                // 0 when nothing by that name exists, and that 0 is stored as is.
                int id = mcontext.getResources().getIdentifier(mood, "raw",
                        mcontext.getPackageName());
                mEmojisName.add(name);
                mEmojisId.put(name, id);
                idIndex++;
            }
        }

    }

    /**
     * id must be 0 to 98 or the array access throws; filler slots give an Emoji with an empty name
     * and the non-mood drawable.
     */
    public Emoji getEmoji(int id) {
        return new Emoji(_resourceId[id], _texts[id], mcontext);
    }

    /**
     * Linear search of the Chinese names, returning the first equal entry; a null text matches
     * nothing and returns null.
     */
    public Emoji getEmojiByText(String text) {
        for (int i = 0, len = _cnTexts.length; i < len; i++) {
            // An empty text would match filler slot 20, which is why decodeEmoji skips empty
            // bracket contents.
            if (_cnTexts[i].equals(text)) {
                return new Emoji(_resourceId[i], _cnTexts[i], mcontext);
            }
        }
        return null;
    }

    /**
     * Returns 99, which counts the five filler slots, not only real emojis.
     */
    public int size() {
        return _resourceId.length;
    }

    /**
     * 按比例缩放表情图片
     */
    private class ImageGetter implements Html.ImageGetter {
        /**
         * Divisor for the image's intrinsic size; 0 would make getDrawable throw
         * ArithmeticException.
         */
        private int _rate;
        private Context _context;

        public ImageGetter(Context context, int rate) {
            _context = context;
            _rate = rate;
        }

        /**
         * Called by Html.fromHtml with the img src, which decodeEmoji sets to the Chinese name;
         * emoji names are tried first, then Baccarat's lookup with the same text.
         */
        public Drawable getDrawable(String source) {
            int id = 0;
            if ((getEmojiByText(source) != null)) {
                id = (getEmojiByText(source)).resourceId;
            } else if (Baccarat.getBaccaratByText(source) != null) {
                id = Baccarat.getBaccaratByText(source).resourceId;
            }
            // An id of 0 means neither lookup knew the name, so no drawable is loaded.
            if (id == 0) {
                return null;
            }
            Drawable d = _context.getResources().getDrawable(id);
            // Integer division shrinks both sides by the rate: a 60x60 image with rate 3 gets
            // 20x20 bounds, and 62 pixels would also give 20.
            d.setBounds(0, 0, d.getIntrinsicWidth() / _rate,
                    d.getIntrinsicHeight() / _rate);
            return d;
        }
    }

    /**
     * Same lookup as ImageGetter, but each found image is drawn as a square of a fixed side length
     * instead of a scaled one.
     */
    private class ImageGetterWithSideLength implements Html.ImageGetter {
        private int _sideLength;
        private Context _context;

        public ImageGetterWithSideLength(Context context, int sideLength) {
            _context = context;
            _sideLength = sideLength;
        }

        public Drawable getDrawable(String source) {
            int id = 0;
            if ((getEmojiByText(source) != null)) {
                id = (getEmojiByText(source)).resourceId;
            } else if (Baccarat.getBaccaratByText(source) != null) {
                id = Baccarat.getBaccaratByText(source).resourceId;
            }
            if (id == 0) {
                return null;
            }
            Drawable d = _context.getResources().getDrawable(id);
            // Ignores the drawable's intrinsic size and aspect ratio, so non-square images are
            // stretched to the square.
            d.setBounds(0, 0, _sideLength, _sideLength);
            return d;
        }
    }

    /**
     * Renders text with emoji images scaled down by rate; empty or null text gives an empty
     * Spanned.
     */
    public Spanned getSpannedRate(String text, Context context, int rate) {
        String Htmltext = "";

        if (!TextUtils.isEmpty(text)) {

            // String.split drops trailing empty parts, so "a\n\n" yields only "a" and trailing
            // blank lines are lost.
            String[] texts = text.split("\n");
            for (String str : texts) {
                String temp = str + "<br>";
                Htmltext += temp;
            }

            // Removes the last of the four-character "<br>" tags so the output does not end in a
            // line break: "a\nb" becomes "a<br>b".
            if (Htmltext.endsWith("<br>")) {
                Htmltext = Htmltext.substring(0, Htmltext.length() - 4);
            }

        }

        // The getter is built per call with the given Context, not the static mcontext.
        Html.ImageGetter imgGetter = new ImageGetter(context, rate);
        return Html.fromHtml(decodeEmoji(Htmltext), imgGetter, null);
    }

    /**
     * Same line handling as getSpannedRate, but every recognized image is sized to a sideLength by
     * sideLength square.
     */
    public Spanned getSpanned(String text, Context context, int sideLength) {
        String Htmltext = "";

        if (!TextUtils.isEmpty(text)) {

            String[] texts = text.split("\n");
            for (String str : texts) {
                String temp = str + "<br>";
                Htmltext += temp;
            }

            if (Htmltext.endsWith("<br>")) {
                Htmltext = Htmltext.substring(0, Htmltext.length() - 4);
            }

        }

        Html.ImageGetter imgGetter = new ImageGetterWithSideLength(context, sideLength);
        return Html.fromHtml(decodeEmoji(Htmltext), imgGetter, null);
    }

    /**
     * 解析表情
     */
    public String decodeEmoji(String str) {
        // sb holds the output; sb_temp holds the characters after an open '[' until it is closed
        // or abandoned.
        StringBuilder sb = new StringBuilder();
        StringBuilder sb_temp = new StringBuilder();

        boolean inBrackets = false;
        // Example: "hi[微笑]" gives "hi<img src=\"微笑\">", and "[foo]" stays "[foo]" because foo is
        // not in _cnTexts.
        for (char c : str.toCharArray()) {
            // A new '[' abandons any open bracket by flushing its text as plain characters, so
            // "[[微笑]" gives "[" followed by the img tag.
            if (c == '[') {
                inBrackets = true;
                sb.append(sb_temp);
                sb.append(c);
                sb_temp = new StringBuilder();
                continue;
            }

            // Characters inside brackets are buffered, not written, until a ']' decides whether
            // they form a known name.
            if (inBrackets && c != ']') {
                sb_temp.append(c);
                continue;
            }

            // Only Chinese names from _cnTexts are recognized; localized names in _texts are left
            // as plain text.
            if (c == ']' && inBrackets) {
                String temp = sb_temp.toString();
                Emoji e = null;
                // Empty brackets "[]" are not looked up, because "" would match a filler slot.
                if (!TextUtils.isEmpty(temp)) {
                    e = getEmojiByText(temp);
                }
                if (e != null) {
                    String img = "<img src=\"" + sb_temp.toString() + "\">";
                    // Deletes the '[' written when the bracket opened, so the tag replaces the
                    // whole "[name]".
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append(img);
                } else {
                    // Unknown names are written back with their ']' so the original text is kept.
                    sb.append(temp + "]");
                }
                sb_temp = new StringBuilder();
                inBrackets = false;
                continue;
            }

            sb.append(c);
            inBrackets = false;

        }

        // An unclosed bracket at the end keeps its text, so "a[bc" comes back unchanged.
        if (inBrackets) {
            sb.append(sb_temp);
        }
        return sb.toString();
    }

    /**
     * Runs the same pipeline as getSpannedRate with rate 3 but returns only the characters of the
     * result, without its image spans.
     */
    public String getEmoji(String text, Context context) {
        String Htmltext = "";

        if (!TextUtils.isEmpty(text)) {

            String[] texts = text.split("\n");
            for (String str : texts) {
                String temp = str + "<br>";
                Htmltext += temp;
            }

            if (Htmltext.endsWith("<br>")) {
                Htmltext = Htmltext.substring(0, Htmltext.length() - 4);
            }

        }

        // Html.fromHtml calls this getter for each img tag even though the drawables are dropped
        // by toString below.
        Html.ImageGetter imgGetter = new ImageGetter(context, 3);
        Spanned spanned = Html.fromHtml(decodeEmoji(Htmltext), imgGetter, null);

        return spanned.toString();
    }

    private void initTexts() {
        // Order must match _cnTexts and _resourceId index by index; the "" entries mark the five
        // filler slots and are what the emoji_size constructor skips.
        this._texts = new String[]{mcontext.getResources().getString(R.string.emoji_ho_ho),
                mcontext.getResources().getString(R.string.emoji_smirk),
                mcontext.getResources().getString(R.string.emoji_lol),
                mcontext.getResources().getString(R.string.emoji_love),
                mcontext.getResources().getString(R.string.emoji_confused),
                mcontext.getResources().getString(R.string.emoji_tearing),
                mcontext.getResources().getString(R.string.emoji_food_lover),
                mcontext.getResources().getString(R.string.emoji_crazy),
                mcontext.getResources().getString(R.string.emoji_hum),
                mcontext.getResources().getString(R.string.emoji_loverly),
                mcontext.getResources().getString(R.string.emoji_angry),
                mcontext.getResources().getString(R.string.emoji_sweating),
                mcontext.getResources().getString(R.string.emoji_shy),
                mcontext.getResources().getString(R.string.emoji_sleep),
                mcontext.getResources().getString(R.string.emoji_cash),
                mcontext.getResources().getString(R.string.emoji_snickering),
                mcontext.getResources().getString(R.string.emoji_cool),
                mcontext.getResources().getString(R.string.emoji_unlucky),
                mcontext.getResources().getString(R.string.emoji_surprised),
                mcontext.getResources().getString(R.string.emoji_shut_up),
                "",
                mcontext.getResources().getString(R.string.emoji_dispise),
                mcontext.getResources().getString(R.string.emoji_dig_nose),
                mcontext.getResources().getString(R.string.emoji_play_boy),
                mcontext.getResources().getString(R.string.emoji_clap),
                mcontext.getResources().getString(R.string.emoji_sorrow),
                mcontext.getResources().getString(R.string.emoji_thinking),
                mcontext.getResources().getString(R.string.emoji_sick),
                mcontext.getResources().getString(R.string.emoji_kissing),
                mcontext.getResources().getString(R.string.emoji_scold),
                mcontext.getResources().getString(R.string.emoji_very_happy),
                mcontext.getResources().getString(R.string.emoji_hush),
                mcontext.getResources().getString(R.string.emoji_disgusting),
                mcontext.getResources().getString(R.string.emoji_speechless),
                mcontext.getResources().getString(R.string.emoji_pitiful),
                mcontext.getResources().getString(R.string.emoji_sleepy),
                mcontext.getResources().getString(R.string.emoji_yawn),
                mcontext.getResources().getString(R.string.emoji_disappoint),
                mcontext.getResources().getString(R.string.emoji_unfair),
                mcontext.getResources().getString(R.string.emoji_sly),
                mcontext.getResources().getString(R.string.emoji_make_a_face),
                "",
                mcontext.getResources().getString(R.string.emoji_nerdy),
                mcontext.getResources().getString(R.string.emoji_have_a_cold),
                mcontext.getResources().getString(R.string.emoji_doubt),
                mcontext.getResources().getString(R.string.emoji_byebye),
                mcontext.getResources().getString(R.string.emoji_agree),
                mcontext.getResources().getString(R.string.emoji_furous),
                mcontext.getResources().getString(R.string.emoji_e_t),
                mcontext.getResources().getString(R.string.emoji_magic_horse),

                mcontext.getResources().getString(R.string.emoji_awesome),
                mcontext.getResources().getString(R.string.emoji_dumb),
                mcontext.getResources().getString(R.string.emoji_acting_cute),
                mcontext.getResources().getString(R.string.emoji_panda),

                mcontext.getResources().getString(R.string.emoji_hare),
                mcontext.getResources().getString(R.string.emoji_embarrassed),
                mcontext.getResources().getString(R.string.emoji_handsome),
                mcontext.getResources().getString(R.string.emoji_powerful_of_diginifying),

                mcontext.getResources().getString(R.string.emoji_spectator),
                mcontext.getResources().getString(R.string.emoji_no),

                mcontext.getResources().getString(R.string.emoji_good),
                mcontext.getResources().getString(R.string.emoji_ha_ha),
                "", mcontext.getResources().getString(R.string.emoji_come),
                mcontext.getResources().getString(R.string.emoji_ok),
                mcontext.getResources().getString(R.string.emoji_fist),
                mcontext.getResources().getString(R.string.emoji_thumbsdown),
                mcontext.getResources().getString(R.string.emoji_handshake),
                mcontext.getResources().getString(R.string.emoji_yeah),

                mcontext.getResources().getString(R.string.emoji_thumbsup),
                mcontext.getResources().getString(R.string.emoji_pinky),
                mcontext.getResources().getString(R.string.emoji_loving),
                mcontext.getResources().getString(R.string.emoji_like),

                mcontext.getResources().getString(R.string.emoji_brokenheart),
                mcontext.getResources().getString(R.string.emoji_cake),
                mcontext.getResources().getString(R.string.emoji_flower),

                mcontext.getResources().getString(R.string.emoji_cheers),
                mcontext.getResources().getString(R.string.emoji_coffee),
                mcontext.getResources().getString(R.string.emoji_gift),
                mcontext.getResources().getString(R.string.emoji_watermelon),

                mcontext.getResources().getString(R.string.emoji_popsicle),
                mcontext.getResources().getString(R.string.emoji_football),
                mcontext.getResources().getString(R.string.emoji_camera),
                "",

                mcontext.getResources().getString(R.string.emoji_clock),

                mcontext.getResources().getString(R.string.emoji_music),
                mcontext.getResources().getString(R.string.emoji_microphone),
                mcontext.getResources().getString(R.string.emoji_automobile),
                mcontext.getResources().getString(R.string.emoji_fan),

                mcontext.getResources().getString(R.string.emoji_movie),
                mcontext.getResources().getString(R.string.emoji_airplane),

                mcontext.getResources().getString(R.string.emoji_mobile_phone),
                mcontext.getResources().getString(R.string.emoji_internship),

                mcontext.getResources().getString(R.string.emoji_the_sun),
                mcontext.getResources().getString(R.string.emoji_floating_clouds),

                mcontext.getResources().getString(R.string.emoji_rain),
                mcontext.getResources().getString(R.string.emoji_sand_storm),

                mcontext.getResources().getString(R.string.emoji_the_moon),
                ""};
    }
}
