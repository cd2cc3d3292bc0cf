/*
 * Table of long color values like ElevationTokens but with its own mapping; each entry copies
 * either a PlayerEventHandler color or an earlier token in this class. An alias holds exactly the
 * value of its target.
 */
package tokens;

public abstract class PendingLoad {
   public static final long token01 = PlayerEventHandler.color24;
   public static final long token02 = PlayerEventHandler.color05;
   public static final long token03 = PlayerEventHandler.color07;
   public static final long token04 = PlayerEventHandler.color22;
   public static final long token05 = PlayerEventHandler.color35;
   public static final long token06 = PlayerEventHandler.color13;
   public static final long token07 = PlayerEventHandler.color09;
   public static final long token08 = PlayerEventHandler.color02;
   public static final long token09 = PlayerEventHandler.color01;
   public static final long token10 = PlayerEventHandler.color31;
   public static final long token11 = PlayerEventHandler.color30;
   /**
    * token12 shares color30 with token11. An alias must stay below the field it reads, because a
    * static initializer may not read a later field by simple name.
    */
   public static final long token12 = token11;
   public static final long token13 = PlayerEventHandler.color33;
   public static final long token14 = PlayerEventHandler.color38;
   public static final long token15 = PlayerEventHandler.color37;
   /**
    * token16 and token15 both hold color37.
    */
   public static final long token16 = token15;
   public static final long token17 = PlayerEventHandler.color40;
   /**
    * token18 reads token07, so it holds color09.
    */
   public static final long token18 = token07;
   public static final long token19 = PlayerEventHandler.color25;
   public static final long token20 = PlayerEventHandler.color45;
   public static final long token21 = PlayerEventHandler.color44;
   /**
    * token22 matches token21, which is color44.
    */
   public static final long token22 = token21;
   public static final long token23 = PlayerEventHandler.color47;
   public static final long token24 = PlayerEventHandler.color26;
   public static final long token25 = PlayerEventHandler.color28;
   public static final long token26 = PlayerEventHandler.color34;
   public static final long token27 = PlayerEventHandler.color36;
   /**
    * token28 matches token27, which is color36.
    */
   public static final long token28 = token27;
   /**
    * token29 repeats token05, which is color35.
    */
   public static final long token29 = token05;
   public static final long token30 = PlayerEventHandler.color08;
   public static final long token31 = PlayerEventHandler.color41;
   public static final long token32 = PlayerEventHandler.color43;
   /**
    * token33 matches token32, which is color43.
    */
   public static final long token33 = token32;
   public static final long token34 = PlayerEventHandler.color42;
   /**
    * A two-step chain: token35 copies token01 and token36 copies token35, so all three hold
    * color24.
    */
   public static final long token35 = token01;
   public static final long token36 = token35;
   public static final long token37 = PlayerEventHandler.color21;
   public static final long token38 = PlayerEventHandler.color20;
   public static final long token39 = PlayerEventHandler.color19;
   public static final long token40 = PlayerEventHandler.color23;
   public static final long token41 = PlayerEventHandler.color10;
   public static final long token42 = PlayerEventHandler.color18;
   public static final long token43 = PlayerEventHandler.color29;
   public static final long token44 = PlayerEventHandler.color48;
   public static final long token45 = PlayerEventHandler.color50;
   /**
    * token46 copies token45, so both hold color50.
    */
   public static final long token46 = token45;
   public static final long token47 = PlayerEventHandler.color49;
}
