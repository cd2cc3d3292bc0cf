/*
 * Grammar element made of a first element plus a list of alternatives. Its first set is the first
 * element's alone, and its sequence lists the first element's sequence and then each
 * alternative's, in list order.
 */
package parsing;

import java.util.ArrayList;
import java.util.Iterator;

import qd.FirstSet;

import rd.Sequence;

public final class AlternativesParsing implements AlternativesElement {
    public final ArrayList alternatives;
    public final PrimaryElement first;

    public AlternativesParsing(PrimaryElement primaryElement, ArrayList arrayList) {
        this.first = primaryElement;
        this.alternatives = arrayList;
    }

    @Override
    public FirstSet getFirstSet() {
        // The alternatives do not contribute; only the first element decides the first set.
        return this.first.getFirstSet();
    }

    // The first element's sequence followed by the sequence of every alternative
    @Override
    public Sequence getSequence() {
        rb.t emptyList = rb.t.a;
        sb.b_2 builder = lc.b_2.o();
        builder.add(this.first.getSequence());
        Iterator it = this.alternatives.iterator();
        while (it.hasNext()) {
            builder.add(((GrammarElement) it.next()).getSequence());
        }
        return new Sequence(emptyList, lc.b_2.h(builder));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. Example: a first hash of 2 and a list hash of 5 give
        // 5 + 62 = 67.
        return this.alternatives.hashCode() + (this.first.hashCode() * 31);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AlternativesParsing)) {
            return false;
        }
        AlternativesParsing alternativesParsing = (AlternativesParsing) obj;
        if (!this.first.equals(alternativesParsing.first) || !this.alternatives.equals(alternativesParsing.alternatives)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the alternatives are shown, so two instances that differ only in first print the
        // same.
        return "AlternativesParsing(" + this.alternatives + ')';
    }
}
