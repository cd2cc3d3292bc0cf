package app.model3;

/**
 * Declares no members, so instances carry no state or behaviour.
 */
public final class AuthClient
{
}
