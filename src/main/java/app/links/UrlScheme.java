package app.links;

import androidx.core.util.Pair;

import lib.support.core.text.UrlCodec;

/** 处理定制的网址协议（scheme）
  */

public class UrlScheme {

    /**
     * url may be null and then gives false; prefix is read before url is checked further and must
     * not be null.
     */
    public static boolean startsWithIgnoreCase(String url, String prefix) {
        return url != null && url.length() >= prefix.length()
                && prefix.equalsIgnoreCase(url.substring(0, prefix.length()));
    }

    public static boolean startsWithPathPrefix(String url, String prefix) {
        if (!startsWithIgnoreCase(url, prefix)) {
            return false;
        } else {
            return url.length() <= prefix.length()
                    || url.charAt(prefix.length()) == '?'
                    || url.charAt(prefix.length()) == '/';
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 解析URL中的参数
    ///////////////////////////////////////////////////////////////////////////

    public static String extractBlockedUrl(String url) {
        if (!isBlockerUrl(url)) {
            return url;
        }
        // Takes the whole rest of the URL after the prefix and decodes it, with no cut at '&'.
        return TextHashUtils.urlDecode(url.substring(SC_BLOCKER_JUMP.length()));
    }

    public static String extractErrorUrl(String url) {
        if (!isErrorUrl(url)) {
            return url;
        }
        // The target ends at the first '&' after the prefix, so later parameters are not part of
        // the returned URL.
        int pos = url.indexOf('&', SC_ERROR_JUMP.length());
        return TextHashUtils.urlDecode(url.substring(SC_ERROR_JUMP.length(), pos < 0 ? url.length() : pos));
    }

    public static String extractBookmarkFolder(String url) {
        if (!isBookmarksUrl(url)) {
            return null;
        }
        String sign = "?folder=";
        int pos = url.indexOf(sign);
        if (pos < 0) {
            return null;
        }
        pos += sign.length();
        int epos = url.indexOf('&', pos);
        return url.substring(pos, epos < 0 ? url.length() : epos);
    }

    // 格式：v://tabs/restore?ids=id1,id2&selected=id
    public static Pair<String[], String> parseRestoreTabs(String url) {
        if (!isTabsUrl(url)) {
            return null;
        }

        final String restoreSign = "/restore?ids=";
        int pos = url.indexOf(restoreSign);
        if (pos < 0) {
            return null;
        }
        pos += restoreSign.length();

        int selection = url.indexOf("&selected=");
        if (selection < 0) {
            return Pair.create(url.substring(pos).split(","), null);
        } else {
            String[] ids = url.substring(pos, selection).split(",");
            selection += "&selected=".length();
            return Pair.create(ids, url.substring(selection));
        }
    }

    public static String extractSearchQuery(String url) {
        if (!isSearchUrl(url)) {
            return null;
        }
        // A missing "q" parameter gives null; otherwise its text is decoded.
        String query = UrlCodec.getQueryParameter(url, "q");
        return query == null ? null : TextHashUtils.urlDecode(query);
    }

    public static String extractTranslateText(String url) {
        if (!isTranslateUrl(url)) {
            return url;
        }
        int pos = url.indexOf('&', SC_TR_TRANSLATE.length());
        return TextHashUtils.urlDecode(url.substring(SC_TR_TRANSLATE.length(), pos < 0 ? url.length() : pos));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 创建URL
    ///////////////////////////////////////////////////////////////////////////

    public static String makeBlockerUrl(String blockedUrl) {
        return SC_BLOCKER_JUMP + TextHashUtils.urlEncode(blockedUrl);
    }

    public static String makeErrorUrl(String targetUrl) {
        // Only http and https targets are wrapped; other URLs come back unchanged, and
        // extractErrorUrl also leaves them as they are.
        if (UrlCodec.isHttpUrl(targetUrl) || UrlCodec.isHttpsUrl(targetUrl)) {
            return SC_ERROR_JUMP + TextHashUtils.urlEncode(targetUrl);
        } else {
            return targetUrl;
        }
    }

    public static String makeTranslateUrl(String text) {
        return SC_TR_TRANSLATE + TextHashUtils.urlEncode(text);
    }

    /**
     * A null or empty folder gives the bare bookmarks URL; otherwise the folder text is appended
     * as is.
     */
    public static String makeBookmarksUrl(String folder) {
        if (folder == null || folder.isEmpty()) {
            return SC_BOOKMARKS;
        }
        return SC_BOOKMARKS + "/?folder=" + folder;
    }

    public static String makeRestoreTabsUrl(String[] ids, String selId) {
        if (ids == null || ids.length == 0) {
            return SC_TABS;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SC_TABS);
        sb.append("/restore?ids=");

        boolean added = false;
        for (String id : ids) {
            if (id == null || id.isEmpty()) {
                continue;
            }

            if (added) {
                sb.append(',');
            }
            sb.append(id);
            added = true;
        }
        if (!added) {
            return SC_TABS;
        }

        if (!(selId == null || selId.isEmpty())) {
            sb.append("&selected=");
            sb.append(selId);
        }

        return sb.toString();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 判断URL类型
    ///////////////////////////////////////////////////////////////////////////

    // 内置网址
    public static final String SC_ERROR_JUMP = "v://error/jump?url=";
    /**
     * The is checks below repeat these prefix literals instead of referring to the constants, so a
     * change to one must be matched in the other.
     */
    public static final String SC_BLOCKER_JUMP = "v://blocker/jump?url=";
    public static final String SC_BOOKMARKS = "v://bookmarks";
    public static final String SC_TR_TRANSLATE = "v://translator/translate?text=";
    public static final String SC_TABS = "v://tabs";

    /**
     * 判断URL是否浏览器内置网址（协议为“v://”)
     *
     * @param url 目标网址
     * @return true表示属于内置网址
     */
    public static boolean isInternalUrl(String url) {
        return startsWithIgnoreCase(url, "v://");
    }

    /**
     * 判断URL是否黑名单处理网址（内置网址的特例（v://blocker/））
     *
     * @param url 目标网址
     * @return true表示属于黑名单处理网址
     */
    public static boolean isBlockerUrl(String url) {
        // The prefix includes the "jump?url=" key, so the extractors can cut at the constant's
        // fixed length.
        return startsWithIgnoreCase(url, "v://blocker/jump?url=");
    }

    /**
     * 判断URL是否书签管理处理网址（内置网址的特例（v://bookmarks））
     *
     * @param url 目标网址
     * @return true表示属于书签管理处理网址
     */
    public static boolean isBookmarksUrl(String url) {
        return startsWithPathPrefix(url, "v://bookmarks");
    }

    /**
     * 判断URL是否下载统一处理网址（内置网址的特例（v://downloader））
     *
     * @param url 目标网址
     * @return true表示属于下载统一处理网址
     */
    public static boolean isDownloaderUrl(String url) {
        return startsWithPathPrefix(url, "v://downloader");
    }

    /**
     * 判断URL是否错误统一处理网址（内置网址的特例（v://error））
     *
     * @param url 目标网址
     * @return true表示属于错误统一处理网址
     */
    public static boolean isErrorUrl(String url) {
        return startsWithIgnoreCase(url, "v://error/jump?url=");
    }

    /**
     * 判断URL是否浏览历史处理网址（内置网址的特例（v://history））
     *
     * @param url 目标网址
     * @return true表示属于浏览器历史处理网址
     */
    public static boolean isHistoryUrl(String url) {
        return startsWithPathPrefix(url, "v://history");
    }

    /**
     * 判断URL是否浏览历史处理地址（内置地址的特例（history://））
     *
     * @param url 目标网址
     * @return true表示属于浏览历史处理网址
     */
    public static boolean isHistoryScheme(String url) {
        return startsWithIgnoreCase(url, "history://");
    }

    /**
     * 判断URL是否文件浏览器处理网址（folder://）
     *
     * @param url 目标网址
     * @return true表示属于文件浏览器处理网址
     */
    public static boolean isFolderUrl(String url) {
        return startsWithIgnoreCase(url, "folder://");
    }

    /**
     * 判断URL是否朗读处理网址（内置网址的特例（v://readaloud））
     *
     * @param url 目标网址
     * @return true表示属于朗读处理网址
     */
    public static boolean isReadAloudUrl(String url) {
        return startsWithPathPrefix(url, "v://readaloud");
    }

    /**
     * 判断URL是否扫描处理网址（内置网址的特例（v://scanner））
     *
     * @param url 目标网址
     * @return true表示属于扫描处理网址
     */
    public static boolean isScannerUrl(String url) {
        return startsWithPathPrefix(url, "v://scanner");
    }

    /**
     * 判断URL是否搜索处理网址（内置网址的特例（v://search））
     *
     * @param url 目标网址
     * @return true表示属于搜索处理网址
     */
    public static boolean isSearchUrl(String url) {
        return startsWithPathPrefix(url, "v://search");
    }

    /**
     * 判断URL是否皮肤处理网址（内置网址的特例（v://skins））
     *
     * @param url 目标网址
     * @return true表示属于皮肤处理网址
     */
    public static boolean isSkinsUrl(String url) {
        return startsWithPathPrefix(url, "v://skins");
    }

    /**
     * 判断URL是否标签处理网址（内置网址的特例（v://tabs））
     *
     * @param url 目标网址
     * @return true表示属于标签处理网址
     */
    public static boolean isTabsUrl(String url) {
        return startsWithIgnoreCase(url, "v://tabs");
    }

    /**
     * 判断URL是否翻译处理网址（内置网址的特例（v://translator/translate?text=））
     *
     * @param url 目标网址
     * @return true表示属于翻译处理网址
     */
    public static boolean isTranslateUrl(String url) {
        return startsWithIgnoreCase(url, "v://translator/translate?text=");
    }

}
