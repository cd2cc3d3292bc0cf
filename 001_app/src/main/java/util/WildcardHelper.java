/*
 * Null and "*" both become "*", and any other string passes through unchanged.
 */
package util;

public interface WildcardHelper {
   static String normalizeWildcard(String str) {
      if(str != null && !"*".equals(str)) {
         return str;
      }

      return "*";
   }
}
