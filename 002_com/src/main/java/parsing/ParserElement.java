/*
 * Same first-set and sequence methods as GrammarElement, plus a field definition.
 */
package parsing;

import qd.FirstSet;

import rd.Sequence;

public interface ParserElement {
    FirstSet getFirstSet();

    Sequence getSequence();

    FieldDefinition getFieldDefinition();
}
