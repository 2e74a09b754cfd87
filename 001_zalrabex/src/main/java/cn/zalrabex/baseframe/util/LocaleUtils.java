/*
 * Turns the default locale's language code into an integer language id; currentLanguageId chains
 * getLanguage and toLanguageId.
 */
package cn.zalrabex.baseframe.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 描述：国家（区域）相关{@link Locale}<br>
 */
public class LocaleUtils {
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 将语言代码转换为语言ID，未知或为空时为2
     */
    public static int toLanguageId(String lang) {
        // Only ten language codes have their own ids; every other code, including "en" and an
        // empty or null string, gives 2. The match is exact and case-sensitive: "ja" gives 15,
        // "pt" gives 2 and "ZH" gives 2. Locale.getLanguage returns lowercase codes.
        int langId;
        if (!TextUtils.isEmpty(lang)) {
            switch (lang) {
                case "zh":
                    langId = 1;
                    break;
                case "fr":
                    langId = 3;
                    break;
                case "de":
                    langId = 4;
                    break;
                case "es":
                    langId = 5;
                    break;
                case "ar":
                    langId = 6;
                    break;
                case "it":
                    langId = 11;
                    break;
                case "ja":
                    langId = 15;
                    break;
                case "ko":
                    langId = 16;
                    break;
                case "fa":
                    langId = 43;
                    break;
                case "sw":
                    langId = 44;
                    break;
                default:
                    langId = 2;
                    break;
            }
        } else {
            langId = 2;
        }
        return langId;
    }

    /**
     * The default locale is read on each call, so the id follows a change of system language.
     */
    public static int currentLanguageId() {
        return toLanguageId(getLanguage());
    }
}
