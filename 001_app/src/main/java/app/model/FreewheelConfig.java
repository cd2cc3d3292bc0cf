/*
 * Immutable holder of five string ad-server settings. equals compares all five. hashCode and
 * toString also fold in an isEnabled flag that is hard-coded to true rather than stored.
 */
package app.model;


public final class FreewheelConfig {
    public final String afid;
    public final String caid;
    public final String csidBase;
    public final String profBase;
    public final String sfid;

    /**
     * Takes no null checks, but equals and hashCode call methods on every field, so all five must
     * be non-null.
     */
    public FreewheelConfig(String afid, String caid, String csidBase, String profBase, String sfid) {
        this.afid = afid;
        this.caid = caid;
        this.csidBase = csidBase;
        this.profBase = profBase;
        this.sfid = sfid;
    }

    @Override
    public boolean equals(Object other) {
        // Only the five strings decide equality, since the enabled flag never varies.
        if (this != other) {
            if (!(other instanceof FreewheelConfig)) return false;
            FreewheelConfig that = (FreewheelConfig) other;
            if (!this.afid.equals(that.afid)) return false;
            if (!this.caid.equals(that.caid)) return false;
            if (!this.csidBase.equals(that.csidBase)) return false;
            if (!this.profBase.equals(that.profBase)) return false;
            if (!this.sfid.equals(that.sfid)) return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // isEnabled is always true
        int result = (Boolean.hashCode(true) * 31 + this.afid.hashCode()) * 31;
        // The running value begins from Boolean.hashCode(true), which is 1231. 1231*31 = 38161
        // before afid's hash is added, and each later field is added and then multiplied by 31,
        // except sfid, which is added last.
        result = (result + this.caid.hashCode()) * 31;
        result = (result + this.csidBase.hashCode()) * 31;
        result = (result + this.profBase.hashCode()) * 31;
        return this.sfid.hashCode() + result;
    }

    @Override
    public String toString() {
        // Prints isEnabled=true as a literal ahead of the stored fields.
        return new StringBuilder("FreewheelConfig(isEnabled=true, afid=").append(this.afid).append(", caid=").append(this.caid)
                .append(", csidBase=").append(this.csidBase).append(", profBase=").append(this.profBase).append(", sfid=").append(this.sfid).append(")").toString();
    }
}
