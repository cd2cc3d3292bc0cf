/*
 * Holds the kind-to-array-type map and the array-to-element type map that LookupFactory builds.
 */
package app.model3;

import java.util.EnumMap;
import java.util.HashMap;

public final class LookupTables
{
    public final EnumMap enumMap;
    public final HashMap nameMap;

    
  public LookupTables(EnumMap enumMap, HashMap forwardMap
      , HashMap nameMap)
  {

    this.enumMap = enumMap;
    this.nameMap = nameMap;

  }

    
}
