package app.widget.index;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Gives the section key of a display name: its first letter in upper case, the first letter of
 * the pinyin for a Chinese character, and "#" for anything else.
 */
public class PinyinConverter {
    private static final PinyinConverter INSTANCE = new PinyinConverter();

    public static PinyinConverter getInstance() {
        return INSTANCE;
    }

    public String toPinyin(String displayName) {
        char first = displayName.charAt(0);
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyins != null && pinyins.length > 0 && !pinyins[0].isEmpty()) {
            first = pinyins[0].charAt(0);
        } else {
            // Accented Latin letters such as "Å" fall into the section of their base letter.
            first = Normalizer.normalize(String.valueOf(first), Normalizer.Form.NFD).charAt(0);
        }
        String key = String.valueOf(first).toUpperCase(Locale.ROOT);
        return key.charAt(0) >= 'A' && key.charAt(0) <= 'Z' ? key : "#";
    }
}
