/*
 * Composable content for TextLayoutUtils.lazyList. When V allows work, it builds a full-width
 * modifier, a shape from G.i_2.g(18) and padding whose third value is elevation. It keeps one
 * LevelListContent through the composer, built from the stored lists, styles and callbacks, and
 * passes it with those layout values to lazyList.
 */
package app.video.list;

import G.J_2;
import G.S_2;
import G.d0_2;

import X.Z_2;
import X.a0_2;

import app.layout.TextLayoutUtils;

import java.util.List;

public final class TextFieldContent implements Eb.n_2 {
    public final float elevation;

    public final I.z_2 density;

    public final List start;
    public final List middle;
    public final List end;
    public final List trailing;

    public final qb.l_2 range;

    public final q0.w_2 textStyle;
    public final String text;
    public final q0.w_2 modifier;
    public final boolean singleLine;

    public final Eb.p_2 leading;

    public final Eb.n_2 decorations;
    public final Eb.k_2 onChange;

    public final a0_2 interaction;
    public final dd.z_2 scope;
    public final Eb.k_2 onDone;

    public final q0.w_2 color;

    public final Z_2 selection;
    public final a0_2 focus;

    /**
     * Parameter order differs from field order: singleLine is taken before modifier.
     */
    public TextFieldContent(
        float elevation,
        I.z_2 density,
        List start,
        List middle,
        List end,
        List trailing,
        qb.l_2 range,
        q0.w_2 textStyle,
        String text,
        boolean singleLine,
        q0.w_2 modifier,
        Eb.p_2 leading,
        Eb.n_2 decorations,
        Eb.k_2 onChange,
        dd.z_2 scope,
        Eb.k_2 onDone,
        q0.w_2 color,
        a0_2 interaction,
        Z_2 selection,
        a0_2 focus
    ) {
        this.elevation = elevation;
        this.density = density;
        this.start = start;
        this.middle = middle;
        this.end = end;
        this.trailing = trailing;
        this.range = range;
        this.textStyle = textStyle;
        this.text = text;
        this.singleLine = singleLine;
        this.modifier = modifier;
        this.leading = leading;
        this.decorations = decorations;
        this.onChange = onChange;
        this.scope = scope;
        this.onDone = onDone;
        this.color = color;
        this.interaction = interaction;
        this.selection = selection;
        this.focus = focus;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        X.n_2 composer = (X.n_2) object;
        int changedFlags = (Integer) object2;
        X.s_2 composerImpl = (X.s_2) composer;
        // The second argument to V is false only when the low two bits of the flags equal 2. When
        // V returns false, Y runs and nothing is laid out.
        if (!composerImpl.V(changedFlags & 1, (changedFlags & 3) != 2)) {
            composerImpl.Y();
        } else {
            l0.m_2 fillModifier = d0_2.c(l0.j_2.a, 1.0F);

            G.g_2 shape;
            shape = G.i_2.g(18);

            // elevation is the third of four values passed to J_2.d, with 7 as the last argument;
            // the first two values are 0.
            S_2 paddingValues = J_2.d(0.0F, 0.0F, elevation, 7);

            List start = this.start;
            // Fifteen inputs are checked: lists and scope through i, singleLine through h, and the
            // rest through g. All are joined with |= so every check runs on each pass.
            boolean changed = composerImpl.i(this.start);
            List middle = this.middle;
            changed |= composerImpl.i(this.middle);
            List end = this.end;
            changed |= composerImpl.i(this.end);
            List trailing = this.trailing;
            changed |= composerImpl.i(this.trailing);
            qb.l_2 range = this.range;
            changed |= composerImpl.g(this.range);
            q0.w_2 textStyle = this.textStyle;
            changed |= composerImpl.g(this.textStyle);
            String text = this.text;
            changed |= composerImpl.g(text);
            boolean singleLine = this.singleLine;
            changed |= composerImpl.h(singleLine);
            q0.w_2 modifier = this.modifier;
            changed |= composerImpl.g(modifier);
            Eb.p_2 leading = this.leading;
            changed |= composerImpl.g(leading);
            Eb.n_2 decorations = this.decorations;
            changed |= composerImpl.g(decorations);
            Eb.k_2 onChange = this.onChange;
            changed |= composerImpl.g(onChange);
            dd.z_2 scope = this.scope;
            changed |= composerImpl.i(scope);
            I.z_2 density = this.density;
            changed |= composerImpl.g(density);
            Eb.k_2 onDone = this.onDone;
            changed |= composerImpl.g(onDone);
            // color, interaction, selection and focus are not among the checked inputs, so a
            // change to only those does not by itself lead to a new LevelListContent.
            Object rememberedValue = composerImpl.S();
            if (changed || rememberedValue == X.m_2.a) {
                Z_2 selection = this.selection;
                a0_2 mutableState = this.focus;
                q0.w_2 color = this.color;
                a0_2 interaction = this.interaction;
                // LevelListContent takes color second, right after start, unlike its position in
                // this class.
                LevelListContent listContent = new LevelListContent(
                    start,
                    color,
                    middle,
                    end,
                    trailing,
                    range,
                    textStyle,
                    text,
                    singleLine,
                    modifier,
                    leading,
                    decorations,
                    onChange,
                    scope,
                    density,
                    onDone,
                    interaction,
                    selection,
                    mutableState
                );
                // The new content is given to o0 and used directly on this pass. On other passes,
                // the object returned by S is cast to Eb.k_2.
                composerImpl.o0(listContent);
                rememberedValue = listContent;
            }

            // The arguments after shape are passed as null, null, false and null, and 24582 and
            // 488 are passed as constants.
            TextLayoutUtils.lazyList(
                fillModifier, density, paddingValues, shape, null, null, false,
                null, (Eb.k_2) rememberedValue, composerImpl, 24582, 488
            );
        }

        return qb.C_2.a;
    }
}
