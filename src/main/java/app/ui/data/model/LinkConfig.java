package app.ui.data.model;

/**
 * The two legal pages: the user agreement (terms) and the privacy policy. An empty URL means the
 * link is not shown.
 */
public class LinkConfig {
    private final String termsUrl;
    private final String privacyUrl;

    public LinkConfig(String termsUrl, String privacyUrl) {
        this.termsUrl = termsUrl == null ? "" : termsUrl;
        this.privacyUrl = privacyUrl == null ? "" : privacyUrl;
    }

    public String getUserAgreementUrl() {
        return termsUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyUrl;
    }

    /**
     * The page of the login form's first link, whose title (0x7f1002cf) the agreement screen shows
     * for the privacy policy: both open the same page.
     */
    public String getTermsUrl() {
        return getPrivacyPolicyUrl();
    }

    /** The page of the login form's second link, titled (0x7f100201) as the user agreement. */
    public String getPrivacyUrl() {
        return getUserAgreementUrl();
    }
}
