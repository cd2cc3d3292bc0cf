/*
 * Exposes a playback state split across a PrimaryValues and a SecondaryValues object, through
 * getter and setter pairs that each read or write one field on those objects. The A to F accessors
 * and the C toggle map to SecondaryValues; AA, AB, B2, C2 and D2 map to PrimaryValues and its
 * IntPair. The setters change the held objects in place, so any other holder of the same
 * containers sees the change. copy builds new containers, so changes to the copy's fields leave
 * the original alone.
 */
package app.playback;

import app.digits.Position;
import app.state.StateContract;

public final class PlaybackState implements PlaybackStateSource, PlaybackStateAccess, StateContract {

    /**
     * Source of the IntPair behind getAA and getAB, and of the values behind getB2, getC2 and
     * getD2.
     */
    public final PrimaryValues first;
    /**
     * Source of the values behind getA, getB, getD, getE and getF, of the getC toggle, and of the
     * position.
     */
    public final SecondaryValues second;

    public PlaybackState(
            final PrimaryValues first,
            final SecondaryValues second
    ) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object copy() {
        PrimaryValues __first = this.first;
        SecondaryValues __second = this.second;
        // Rebuilds both containers and the inner IntPair field by field. The stored values, the
        // Integers and the toggle, are handed to the new constructors as they are.
        return new PlaybackState(new PrimaryValues(new IntPair(__first.pair.first, __first.pair.second), __first.secondEntry, __first.thirdEntry, __first.fourthEntry), new SecondaryValues(__second.firstEntry, __second.secondEntry, __second.toggle, __second.fourthEntry, __second.fifthEntry, __second.sixthEntry));
    }

    @Override
    public final FeatureToggle getC() {
        return second.toggle;
    }

    @Override
    public final void setB(final Integer value) {
        this.second.secondEntry = value;
    }

    @Override
    public final void setF(final Integer value) {
        this.second.sixthEntry = value;
    }

    @Override
    public final void setAB(final Integer value) {
        // Writes into the current IntPair, so a copy taken earlier keeps its own pair and is not
        // affected.
        this.first.pair.second = value;
    }

    @Override
    public final void setC(final FeatureToggle value) {
        this.second.toggle = value;
    }

    @Override
    public final Integer getD() {
        return this.second.fourthEntry;
    }

    @Override
    public final void setD(final Integer value) {
        this.second.fourthEntry = value;
    }

    @Override
    public final Integer getAA() {
        return this.first.pair.first;
    }

    @Override
    public final Integer getC2() {
        return this.first.thirdEntry;
    }

    @Override
    public final Position getPos() {
        // Position is not read from a field here; it goes through SecondaryValues' own accessor,
        // and so does setPos.
        return this.second.getPos();
    }

    @Override
    public final Integer getF() {
        return this.second.sixthEntry;
    }

    @Override
    public final Integer getB() {
        return this.second.secondEntry;
    }

    @Override
    public final Integer getB2() {
        return this.first.secondEntry;
    }

    @Override
    public final void setB2(final Integer value) {
        this.first.secondEntry = value;
    }

    @Override
    public final Integer getD2() {
        return this.first.fourthEntry;
    }

    @Override
    public final void setAA(final Integer value) {
        this.first.pair.first = value;
    }

    @Override
    public final Integer getAB() {
        return this.first.pair.second;
    }

    @Override
    public final void setC2(final Integer value) {
        this.first.thirdEntry = value;
    }

    @Override
    public final void setA(final Integer value) {
        this.second.firstEntry = value;
    }

    @Override
    public final Integer getA() {
        return this.second.firstEntry;
    }

    @Override
    public final Integer getE() {
        return this.second.fifthEntry;
    }

    @Override
    public final void setPos(final Position value) {
        this.second.setPos(value);
    }

    @Override
    public final void setE(final Integer value) {
        this.second.fifthEntry = value;
    }

    @Override
    public final void setD2(final Integer value) {
        this.first.fourthEntry = value;
    }

}
