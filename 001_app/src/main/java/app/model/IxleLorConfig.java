package app.model;

/**
 * Its values are settings, the same for every instance, so every instance equals every other;
 * hashCode returns one fixed constant to match.
 */
public final class IxleLorConfig {
    /** The overlay account, project and environment. */
    public final String accountId = System.getProperty("app.ixlelor.accountId", "<ACCOUNT_ID>");
    public final String projectId = System.getProperty("app.ixlelor.projectId", "<PROJECT_ID>");
    public final String env = System.getProperty("app.ixlelor.env", "prod");
    /** The project service's address, and the overlay app's page. */
    public final String serviceUrl = System.getProperty("app.ixlelor.serviceUrl", "https://<CUSTOM_DOMAIN>");
    public final String appUrl = System.getProperty("app.ixlelor.appUrl", "https://<APP_DOMAIN>/");

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof IxleLorConfig)) return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(816360990);
    }

    @Override
    public String toString() {
        return "IxleLorConfig(accountId=<ACCOUNT_ID>, projectId=<PROJECT_ID>, staticProgramId=<STATIC_PROGRAM_ID>, env=prod)";
    }
}
