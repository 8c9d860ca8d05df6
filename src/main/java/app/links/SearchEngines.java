/*
 * Maps stored engine ids and numeric engine codes to menu choices, engine objects and display
 * names, and recovers the typed keyword from a result page URL. getEngineCode reads the stored id
 * (the fast-search one only when fast search is on and the keyboard is hidden) and turns it into a
 * negative built-in code. createEngine turns a code back into a SearchEngine. getEngineName and
 * getAllEngines resolve codes through the locale-dependent built-in list plus engine store entries
 * of type 2. extractQuery and its helpers find the keyword by matching a URL against an engine's
 * query template containing "%@".
 */
package app.links;

import android.content.Context;

import app.core.data.prefs.Prefs;
import app.core.data.prefs.SearchPrefs;
import app.core.data.search.BaiduEngine;
import app.core.data.search.BingEngine;
import app.core.data.search.CustomEngine;
import app.core.data.search.DuckDuckGoEngine;
import app.core.data.search.GoogleEngine;
import app.core.data.search.HaosouEngine;
import app.core.data.search.SearchEngine;
import app.core.data.search.ShenmaEngine;
import app.core.data.search.SogouEngine;
import app.core.data.search.ToutiaoEngine;
import app.core.data.search.WikipediaEngine;
import app.core.data.search.YahooEngine;
import app.core.data.search.YandexEngine;
import app.browser.data.model.agent.ChoiceItem;
import app.browser.di.AppServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 搜索引擎项
 */

public class SearchEngines {
    /**
     * 判断是否自定义引擎编码
     *
     * @param engineCode 搜索引擎编码
     * @return 对于自定义引擎编码返回true
     */
    public static boolean isCustomEngine(int engineCode) {
        // Codes from -998 to 0 count as built-in: for example -3 gives false, while 5 or -999 give
        // true.
        return engineCode > 0 || engineCode <= -999;
    }

    /**
     * 取当前使用的搜索引擎编码
     *
     * @return 搜索引擎编码
     */
    public static int getEngineCode() {
        int engineCode;
        // This flag picks which stored id is read and also changes both fallbacks below.
        boolean fastSearch = Features.isFastSearchEnabled() && !KeyboardUtils.isShowing();

        SearchPrefs engines = Prefs.get();
        String engineId;
        if (fastSearch) {
            engineId = engines.getFastEngineId();
        } else {
            engineId = engines.getEngineId();
        }
        // With no stored id, fast search returns -1 at once, while normal search falls back to -2.
        if (engineId == null || engineId.isEmpty()) {
            if (fastSearch) {
                return -1;
            }
            engineCode = -2;
        } else {
            // Only these eight ids are recognized, each giving a code that has a case in
            // createEngine; for example "bn" gives -3, which createEngine turns into a BingEngine.
            switch (engineId) {
                case "gg":
                    engineCode = -1;
                    break;
                case "yh":
                    engineCode = -8;
                    break;
                case "bn":
                    engineCode = -3;
                    break;
                case "bd":
                    engineCode = -2;
                    break;
                case "sg":
                    engineCode = -6;
                    break;
                case "sm":
                    engineCode = -4;
                    break;
                case "hs":
                    engineCode = -5;
                    break;
                case "tt":
                    engineCode = -11;
                    break;
                default:
                    // 未知的引擎标识：快速搜索用默认引擎，否则用-2
                    engineCode = fastSearch ? -1 : -2;
            }
        }
        return engineCode;
    }

    /**
     * 取系统支持的搜索引擎列表
     *
     * @return 搜索引擎列表
     */
    public static List<ChoiceItem> getEngineList(Context context) {
        // Entry order depends on the device locale: a CN country gives -2, -1, -3, -6, -11, -4,
        // -5, -10, while a US English locale gives -1, -2, -3, -8, -9, -10.
        List<ChoiceItem> list = new ArrayList<>();

        Locale locale = Locale.getDefault();
        String country = locale.getCountry().toUpperCase(Locale.ROOT);
        String language = locale.getLanguage().toUpperCase(Locale.ROOT);
        // Only the country decides the mainland layout, so a zh locale with country TW gets the
        // non-CN list.
        boolean zh_cn = "CN".equals(country);

        // 大陆地区排在第一个
        if (zh_cn) {
            list.add(ChoiceItem.of(-2, context.getString(R.string.search_engine_baidu)));
        }

        // -1为默认引擎
        list.add(ChoiceItem.of(-1, context.getString(R.string.search_engine_default)));

        // 俄语环境才显示
        if ("RU".equals(language)) {
            list.add(ChoiceItem.of(-7, context.getString(R.string.search_engine_yandex)));
        }

        // 非大陆地区排在默认引擎之后
        if (!zh_cn) {
            list.add(ChoiceItem.of(-2, context.getString(R.string.search_engine_baidu)));
        }

        list.add(ChoiceItem.of(-3, context.getString(R.string.search_engine_bing)));

        // 仅大陆地区显示
        if (zh_cn) {
            list.add(ChoiceItem.of(-6, context.getString(R.string.search_engine_sogou)));
            list.add(ChoiceItem.of(-11, context.getString(R.string.search_engine_toutiao)));
            list.add(ChoiceItem.of(-4, context.getString(R.string.search_engine_blusearching)));
            list.add(ChoiceItem.of(-5, context.getString(R.string.search_engine_ziyuan)));
        }
        // 仅非大陆地区显示
        else {
            list.add(ChoiceItem.of(-8, context.getString(R.string.search_engine_yahoo)));
            list.add(ChoiceItem.of(-9, context.getString(R.string.search_engine_duckduckgo)));
        }

        list.add(ChoiceItem.of(-10, context.getString(R.string.search_engine_wikipedia)));
        return list;
    }

    /**
     * 取所有搜索引擎列表
     *
     * @return 搜索引擎列表，包含常量和自定义项
     */
    public static List<ChoiceItem> getAllEngines(Context context) {
        List<ChoiceItem> list = SearchEngines.getEngineList(context);
        // getEngineList builds a new ArrayList on each call, so the stored type-2 entries are
        // appended to a list no other caller holds, after all built-in entries.
        list.addAll(AppServices.getInstance().getEngineStore().listByType(2));
        return list;
    }

    /**
     * 取当前搜索引擎名称
     *
     * @param engineCode 引擎编码
     * @return 引擎名称, 不存在时为空
     */
    public static String getEngineName(Context context, int engineCode) {
        // Negative codes are looked up only in the current locale's built-in list, so a built-in
        // code not offered for this locale (for example -7 outside a Russian-language locale)
        // yields "".
        if (engineCode == 0) {
            return "";
        } else if (engineCode < 0) {
            for (ChoiceItem ci : getEngineList(context)) {
                if (ci.getCode() == engineCode) {
                    return ci.getName();
                }
            }
            return "";
        } else {
            // Positive codes come from the engine store, and only type-2 entries, the same type
            // getAllEngines lists, give a name.
            ChoiceItem se = AppServices.getInstance().getEngineStore().find(engineCode);
            if (se != null && se.getType() == 2) {
                return se.getName();
            } else {
                return "";
            }
        }
    }

    /**
     * 创建搜索引擎对应的执行对象
     *
     * @return 搜索执行对象
     */
    public static SearchEngine createEngine(int engineCode, String dataRegx) {
        SearchEngine engine;
        switch (engineCode) {
            case -11:
                engine = new ToutiaoEngine();
                break;
            case -10:
                engine = new WikipediaEngine();
                break;
            case -9:
                engine = new DuckDuckGoEngine();
                break;
            case -8:
                engine = new YahooEngine();
                break;
            case -7:
                engine = new YandexEngine();
                break;
            case -6:
                engine = new SogouEngine();
                break;
            case -5:
                engine = new HaosouEngine();
                break;
            case -4:
                engine = new ShenmaEngine();
                break;
            case -3:
                engine = new BingEngine();
                break;
            case -2:
                engine = new BaiduEngine();
                break;
            case -1:
                engine = new GoogleEngine();
                break;
            default:
                // 有数据地址则为自定义引擎，否则按当前引擎编码创建
                if (dataRegx != null && !dataRegx.isEmpty()) {
                    engine = new CustomEngine(dataRegx);
                } else {
                    // getEngineCode only returns codes that have a case above, so this recursion
                    // goes exactly one level deep and the template passed here is not used.
                    engine = createEngine(SearchEngines.getEngineCode(), "https://www.google.com/search?q=");
                }
                break;
        }
        return engine;
    }

    /**
     * 从URL中提取搜索关键字
     *
     * @param url        包含搜索关键字的URL
     * @param dataRegxUrl 搜索提示和数据所在的URL
     * @return 搜索关键字，无法提取时返回null
     */
    public static String extractQuery(String url, String dataRegxUrl) {
        // URLs of four characters or fewer, and a null or empty template, give null before any
        // parsing.
        if (url == null || url.length() <= 4 || dataRegxUrl == null || dataRegxUrl.isEmpty()) {
            return null;
        }

        // 先特殊处理：百度
        if (url.length() > 26 & dataRegxUrl.contains(".baidu.com/")) {
            return extractBaiduQuery(url);
        }

        int pos = url.indexOf('?');
        if (pos <= 0) {
            return null;
        }

        // 问号前的部分须与dataRegxUrl相同，或去掉主机名第一段后相同
        int pos1 = dataRegxUrl.indexOf('?');
        if (pos1 <= 0) {
            return null;
        }
        if (pos1 != pos || !url.substring(0, pos).equals(dataRegxUrl.substring(0, pos1))) {
            int pos2 = url.indexOf('.');
            int pos3 = dataRegxUrl.indexOf('.');
            if (pos2 <= 0 || pos3 <= 0) {
                return null;
            } else {
                int p2 = 0;
                for (int p = pos2 + 1; p < pos; p++) {
                    if (url.charAt(p) == '/') {
                        break;
                    } else if (url.charAt(p) == '.') {
                        p2 = -1;
                        break;
                    }
                }
                // 主机名在第一个'.'之后、'/'之前须还有'.'，且其后部分相同
                if (p2 != -1 || (pos1 - pos3 != pos - pos2) || !url.substring(pos2 + 1, pos).equals(dataRegxUrl.substring(pos3 + 1, pos1))) {
                    return null;
                }
            }
        }

        // 找到%@前面的参数名
        int pos2 = dataRegxUrl.indexOf("%@", pos1 + 1);
        if (pos2 < 0) {
            pos2 = dataRegxUrl.length();
        }
        int pos3 = pos2 - 1;
        while (pos3 > 0) {
            if (dataRegxUrl.charAt(pos3) == '&' || dataRegxUrl.charAt(pos3) == '?') {
                break;
            } else {
                pos3 -= 1;
            }
        }
        String param = dataRegxUrl.substring(pos3 + 1, pos2);
        pos3 = pos;
        // The search starts at the URL's '?' and skips hits not preceded by '&' or '?', so "q="
        // inside "aq=1" is passed over. When nothing is found, indexOf gives -1 and the loop
        // exits.
        for (; ; ) {
            pos3 = url.indexOf(param, pos3);
            if (pos3 > 0) {
                if (url.charAt(pos3 - 1) != '&' && url.charAt(pos3 - 1) != '?') {
                    pos3 += param.length();
                    continue;
                }
            }
            break;
        }
        if (pos3 < 0) {
            return null;
        }
        // The value runs from after the name to the first '&' or '#', or to the end.
        // "?q=a%20b&x=1" yields "a%20b", which is decoded; an empty value returns "" without
        // decoding.
        pos3 += param.length();
        pos1 = url.indexOf('&', pos3);
        int pos4 = url.indexOf('#', pos3);
        if (pos4 > 0 && (pos4 < pos1 || pos1 < 0)) {
            pos1 = pos4;
        }
        if (pos1 < 0) {
            pos1 = url.length();
        }
        return pos3 == pos1 ? "" : TextHashUtils.urlDecode(url.substring(pos3, pos1));
    }

    public static String extractBaiduQuery(String url) {
        // Needs ".baidu.com/" after index 8 and then "/s?" from index 18; the "word=" value is
        // read starting just after "/s?", and a missing part gives null.
        int pos1 = url.indexOf(".baidu.com/", 8);
        if (pos1 > 0) {
            pos1 = url.indexOf("/s?", 18);
        }
        if (pos1 <= 0) {
            return null;
        }
        return extractParam(url, "word=", pos1 + 3);
    }

    /**
     * Same lookup as the tail of extractQuery: matches not preceded by '?' or '&' (including one
     * at index 0) are skipped. A missing parameter gives null, and the value is always decoded,
     * even when empty.
     */
    public static String extractParam(String url, String param, int fromIndex) {
        int pos1;
        int pos = fromIndex;
        int paramLen = param.length();
        for (; ; ) {
            pos1 = url.indexOf(param, pos);
            if (pos1 < 0) {
                return null;
            }
            if (pos1 > 0) {
                if (url.charAt(pos1 - 1) == '?' || url.charAt(pos1 - 1) == '&') {
                    pos1 += paramLen;
                    break;
                }
            }
            pos1 += paramLen;
            pos = pos1;
        }
        pos = url.indexOf('&', pos1);
        int pos2 = url.indexOf('#', pos1);
        if (pos2 > 0 && (pos2 < pos || pos < 0)) {
            pos = pos2;
        }
        if (pos < 0) {
            pos = url.length();
        }
        return TextHashUtils.urlDecode(url.substring(pos1, pos));
    }
}
