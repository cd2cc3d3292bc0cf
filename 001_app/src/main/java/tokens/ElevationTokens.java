/*
 * Table of long color values, each copied from a PlayerEventHandler constant or from an earlier
 * token in this class. An aliased token always holds the same value as its target; for example,
 * token18 reads token07, which reads token06, so all three equal color19.
 */
package tokens;

public abstract class ElevationTokens {
   public static final long token01 = PlayerEventHandler.color17;
   public static final long token02 = PlayerEventHandler.color06;
   public static final long token03 = PlayerEventHandler.color04;
   public static final long token04 = PlayerEventHandler.color13;
   public static final long token05 = PlayerEventHandler.color34;
   public static final long token06 = PlayerEventHandler.color19;
   /**
    * Each alias reads a field declared above it; Java rejects a simple-name read of a static field
    * declared later, so keep each alias below its target.
    */
   public static final long token07 = token06;
   public static final long token08 = PlayerEventHandler.color03;
   public static final long token09 = PlayerEventHandler.color07;
   public static final long token10 = PlayerEventHandler.color32;
   public static final long token11 = PlayerEventHandler.color36;
   public static final long token12 = PlayerEventHandler.color30;
   public static final long token13 = PlayerEventHandler.color33;
   public static final long token14 = PlayerEventHandler.color39;
   public static final long token15 = PlayerEventHandler.color43;
   public static final long token16 = PlayerEventHandler.color37;
   public static final long token17 = PlayerEventHandler.color40;
   public static final long token18 = token07;
   public static final long token19 = PlayerEventHandler.color28;
   public static final long token20 = PlayerEventHandler.color46;
   public static final long token21 = PlayerEventHandler.color50;
   public static final long token22 = PlayerEventHandler.color44;
   public static final long token23 = PlayerEventHandler.color47;
   public static final long token24 = PlayerEventHandler.color27;
   public static final long token25 = PlayerEventHandler.color25;
   /**
    * token26 follows token13, so both hold color33.
    */
   public static final long token26 = token13;
   /**
    * token27 mirrors token11 (color36), and token30 mirrors token17 (color40).
    */
   public static final long token27 = token11;
   public static final long token28 = PlayerEventHandler.color35;
   public static final long token29 = PlayerEventHandler.color08;
   public static final long token30 = token17;
   public static final long token31 = token15;
   public static final long token32 = PlayerEventHandler.color42;
   /**
    * token33 copies token01 (color17), and token40 copies token33, so all three match.
    */
   public static final long token33 = token01;
   public static final long token34 = PlayerEventHandler.color15;
   public static final long token35 = PlayerEventHandler.color11;
   public static final long token36 = PlayerEventHandler.color12;
   public static final long token37 = PlayerEventHandler.color14;
   public static final long token38 = PlayerEventHandler.color09;
   public static final long token39 = PlayerEventHandler.color16;
   public static final long token40 = token33;
   /**
    * The last aliases, token40 to token43, each copy an earlier token rather than a color, while
    * token44 reads color49 directly.
    */
   public static final long token41 = token25;
   public static final long token42 = token23;
   public static final long token43 = token21;
   public static final long token44 = PlayerEventHandler.color49;
}
