/*
 * Merges paragraph-level settings into an existing PlaybackState3. An int argument of zero or a
 * null object argument means "not given" and keeps the value of the style, while any given value
 * replaces it. When nothing given differs from the style, the same instance comes back and no
 * object is built.
 */
package credential.mapping;

import paragraph.LineSpacingStyle;
import paragraph.MotionStyle;
import paragraph.SemanticsOwner;
import unit.UnitType;
import unit.UnitValue;

public abstract class TextStyleMerger {
   public static final int DefaultFlags;
   /**
    * Set to UnitValue.unspecified once, at class load.
    */
   public static final long DefaultMask;

   static {
      DefaultFlags = 0;
      UnitType[] types = UnitValue.types;
      DefaultMask = UnitValue.unspecified;
   }

   // Returns the given style itself when none of the arguments would change it.
   public static final PlaybackState3 merge(PlaybackState3 style, int alignment, int direction, long lineHeight, SemanticsOwner indent, PlatformParagraphStyle platformStyle, LineSpacingStyle lineHeightStyle, int lineBreak, int hyphens, MotionStyle motion) {
      SemanticsOwner givenIndent = indent;
      PlatformParagraphStyle givenPlatformStyle = platformStyle;
      LineSpacingStyle givenLineHeightStyle = lineHeightStyle;
      MotionStyle givenMotion = motion;
      if (alignment == 0 || alignment == style.alignment) {
         UnitType[] types = UnitValue.types;
         // A lineHeight whose masked bits are all zero counts as absent; otherwise sameValue
         // compares it. Every other field must also be absent or equal for the early return.
         if (((lineHeight & 1095216660480L) == 0L || UnitValue.sameValue(lineHeight, style.lineHeight)) && (indent == null || indent.equals(style.indent)) && (direction == 0 || direction == style.direction) && (platformStyle == null || platformStyle.equals(style.platformStyle)) && (lineHeightStyle == null || lineHeightStyle.equals(style.lineHeightStyle)) && (lineBreak == 0 || lineBreak == style.lineBreak) && (hyphens == 0 || hyphens == style.hyphens) && (motion == null || motion.equals(style.motion))) {
            return style;
         }
      }

      UnitType[] types = UnitValue.types;
      long mergedLineHeight;
      // Same absence test as in the early-return check, so an absent height keeps
      // style.lineHeight.
      if ((lineHeight & 1095216660480L) == 0L) {
         mergedLineHeight = style.lineHeight;
      } else {
         mergedLineHeight = lineHeight;
      }

      SemanticsOwner mergedIndent;
      if (givenIndent == null) {
         mergedIndent = style.indent;
      } else {
         mergedIndent = givenIndent;
      }

      if (alignment == 0) {
         alignment = style.alignment;
      }

      if (direction == 0) {
         direction = style.direction;
      }

      PlatformParagraphStyle mergedPlatformStyle;
      // A null platform style keeps the one on the style; when both are null, the result is null
      // either way.
      if (style.platformStyle != null && givenPlatformStyle == null) {
         mergedPlatformStyle = style.platformStyle;
      } else {
         mergedPlatformStyle = givenPlatformStyle;
      }

      if (givenLineHeightStyle == null) {
         givenLineHeightStyle = style.lineHeightStyle;
      }

      if (lineBreak == 0) {
         lineBreak = style.lineBreak;
      }

      if (hyphens == 0) {
         hyphens = style.hyphens;
      }

      if (givenMotion == null) {
         givenMotion = style.motion;
      }

      // For example, alignment 0 and lineBreak 3 against a style with lineBreak 2: alignment is
      // copied from the style, lineBreak becomes 3, the other fields are copied, and a new object
      // results.
      PlaybackState3 merged = new PlaybackState3(alignment, direction, mergedLineHeight, mergedIndent, mergedPlatformStyle, givenLineHeightStyle, lineBreak, hyphens, givenMotion);
      return merged;
   }
}
