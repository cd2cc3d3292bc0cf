package app.model;

/**
 * Has no fields, so every instance equals every other; hashCode returns one fixed constant to
 * match.
 */
public final class IxleLorConfig {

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
