package path

/**
 * Path patterns ("*" and "?" within a segment, "**" for any number of segments) mapped to their
 * values, tried in insertion order.
 */
class PatternMap(val mappings: LinkedHashMap<String, String> = LinkedHashMap())
