package app.links;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.ArrayList;
import java.util.List;

import app.browser.data.model.agent.ChoiceItem;
import com.cocos.service.MainApp;

/**
 * The built-in user agents. Built-in ids are 0 and below (0 is the system's own agent); ids above
 * 0 are the user's rows of the choice table.
 */
public class DefaultChoices {

    public static final int ID_DEFAULT = 0;
    public static final int ID_DESKTOP = -1;
    public static final int ID_IPHONE = -2;
    public static final int ID_IPAD = -3;

    private static final String UA_DESKTOP = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    private static final String UA_IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) "
            + "AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1";
    private static final String UA_IPAD = "Mozilla/5.0 (iPad; CPU OS 17_0 like Mac OS X) "
            + "AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1";

    /** A new, mutable list of the built-in agents (the default one has no string of its own). */
    public static List<ChoiceItem> getDefaults(Context context) {
        List<ChoiceItem> list = new ArrayList<>();
        list.add(agent(ID_DEFAULT, "Android", null));
        list.add(agent(ID_DESKTOP, "Desktop", UA_DESKTOP));
        list.add(agent(ID_IPHONE, "iPhone", UA_IPHONE));
        list.add(agent(ID_IPAD, "iPad", UA_IPAD));
        return list;
    }

    private static ChoiceItem agent(int id, String name, String value) {
        ChoiceItem item = ChoiceItem.create(id, name, value);
        item.setType(ChoiceItem.TYPE_USER_AGENT);
        return item;
    }

    public static List<ChoiceItem> getChoices(Context context) {
        return getDefaults(context);
    }

    public static List<ChoiceItem> getUserAgents(Context context) {
        return getDefaults(context);
    }

    public static List<ChoiceItem> getDefaultUserAgents(Context context) {
        return getDefaults(context);
    }

    /** True for the id of a user's own agent (a row of the choice table). */
    public static boolean isCustom(int id) {
        return id > 0;
    }

    /** The name to show for the agent string {@code userAgent}: a built-in's name, else the string. */
    public static String getLabel(Context context, String userAgent) {
        for (ChoiceItem item : getDefaults(context)) {
            String value = item.getValue();
            if (value == null ? userAgent == null || userAgent.isEmpty() : value.equals(userAgent)) {
                return item.getName();
            }
        }
        return userAgent;
    }

    /** An entered agent string on one line: trimmed, runs of white space made one space. */
    public static String clean(String userAgent) {
        return userAgent == null ? "" : userAgent.trim().replaceAll("\\s+", " ");
    }

    /**
     * The agent a page gets: the desktop agent when desktop mode is on and no own agent is
     * chosen, else {@code base} (null keeps the system's); {@code extra} is appended when set.
     */
    public static String buildUserAgent(int profileId, String base, String extra, boolean desktop) {
        String userAgent = desktop && !isCustom(profileId) ? UA_DESKTOP : base;
        if (extra == null || extra.isEmpty()) {
            return userAgent;
        }
        if (userAgent == null || userAgent.isEmpty()) {
            userAgent = WebSettings.getDefaultUserAgent(MainApp.get());
        }
        return userAgent + " " + extra;
    }
}
