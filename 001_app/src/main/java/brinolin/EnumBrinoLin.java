/*
 * Builds int tables in a static block and publishes one of them; each table is sized to the value
 * count of an enum.
 */
package brinolin;

import chips.ChipTheme;
import support.EnumValues;

// Lookup tables from enum ordinals to switch case numbers.
public abstract class EnumBrinoLin {
   /**
    * In each table, index i holds i+1, and any slots the block does not fill stay 0.
    */
   public static final int[] $SwitchMap$chips$ChipTheme;

   static {
      int[] themeMap = new int[ChipTheme.values().length];

      // Each store sits in its own try block, so a NoSuchFieldError on one store leaves the other
      // entries set.
      try {
         themeMap[0] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         themeMap[1] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         themeMap[2] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      // This table is sized by EnumValues.valuesOf(1), and only index 0 is filled, with 1.
      int[] singleMap = new int[EnumValues.valuesOf(1).length];

      try {
         singleMap[0] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      // This single-entry table is the one exposed through the public field.
      $SwitchMap$chips$ChipTheme = singleMap;
      int[] fiveMap = new int[EnumValues.valuesOf(5).length];

      try {
         fiveMap[0] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         fiveMap[1] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         fiveMap[2] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         fiveMap[3] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         fiveMap[4] = 5;
      } catch (NoSuchFieldError ignored) {
      }

   }
}
