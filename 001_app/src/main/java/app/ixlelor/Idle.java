/*
 * Stateless singleton IxleLorState: all Idle instances compare equal by type, share one fixed hash
 * code and print as "Idle".
 */
package app.ixlelor;

public final class Idle extends IxleLorState
{
    public static final Idle INSTANCE;

    static
    {
        Idle idle = new Idle();
        INSTANCE = idle;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        // Idle has no fields, so any other Idle instance counts as equal to INSTANCE.
        if (!(other instanceof Idle))
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        return 1631686785;
    }

    @Override
    public final String toString()
    {
        return "Idle";
    }
}
