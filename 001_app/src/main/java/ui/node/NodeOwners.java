/*
 * Provides a default key from K8.b_2.b, and requireOwner, which returns a node's owner or throws
 * when it has none.
 */
package ui.node;

import L0.G_2;
import L0.p0_2;

public abstract class NodeOwners {
    public static final g1.d_2 defaultKey = K8.b_2.b();

    public static final p0_2 requireOwner(G_2 node) {
        M0.x_2 owner = node.o;
        if (owner != null) {
            return owner;
        }
        throw j6.o_2.c("LayoutNode should be attached to an owner");
    }
}
