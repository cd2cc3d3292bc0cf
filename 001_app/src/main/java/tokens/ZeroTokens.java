/*
 * Single zero value that other token classes reuse, such as ButtonTokens and TypographyTokens.
 */
package tokens;

public abstract class ZeroTokens {
   public static final float Value = 0.0F;
}
