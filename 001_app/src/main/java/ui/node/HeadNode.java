/*
 * A node type whose only added behavior is the text form "<Head>".
 */
package ui.node;

import l0.l_2;

public final class HeadNode extends l_2 {
    @Override
    public final String toString() {
        return "<Head>";
    }
}
