/*
 * Grammar element that exposes its first set and the sequence it contributes.
 */
package parsing;

import qd.FirstSet;

import rd.Sequence;

public interface GrammarElement {
    FirstSet getFirstSet();

    Sequence getSequence();
}
