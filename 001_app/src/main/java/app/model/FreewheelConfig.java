package app.model;

import androidx.fragment.app.z0_2;

import text.BuilderUtils;

public final class FreewheelConfig {
    public final String afid;
    public final String caid;
    public final String csidBase;
    public final String profBase;
    public final String sfid;

    /**
     * All five strings must be non-null, because equals and hashCode call methods on each. Five
     * String parameters in a row compile in any order, so callers must keep this one.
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

    /**
     * The fold order is afid, caid, csidBase, profBase, sfid. Changing it changes every hash value
     * but not equality.
     */
    @Override
    public int hashCode() {
        // isEnabled is always true
        int result = BuilderUtils.addStringHash(
                BuilderUtils.addStringHash(
                        BuilderUtils.addStringHash(
                                BuilderUtils.addStringHash(Boolean.hashCode(true) * 31, 31, this.afid),
                                31, this.caid),
                        31, this.csidBase),
                31, this.profBase);
        // sfid is added last without a multiply by 31.
        return this.sfid.hashCode() + result;
    }

    @Override
    public String toString() {
        return z0_2.m(new StringBuilder("FreewheelConfig(isEnabled=true, afid=").append(this.afid).append(", caid=").append(this.caid)
                .append(", csidBase=").append(this.csidBase).append(", profBase=").append(this.profBase).append(", sfid="), this.sfid, ")");
    }
}
