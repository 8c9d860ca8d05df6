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

    public String getTermsUrl() {
        return getUserAgreementUrl();
    }

    public String getPrivacyUrl() {
        return getPrivacyPolicyUrl();
    }
}
