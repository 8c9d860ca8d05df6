package app.core.browser.web;

/**
 * The object the web client adds to pages as the JavaScript interface "via". No page script
 * calls into it yet, so it offers no methods.
 */
public class JsBridge {
}
