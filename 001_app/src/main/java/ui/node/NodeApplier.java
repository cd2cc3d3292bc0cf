/*
 * Applies tree edits to G_2 nodes through a cursor. current starts at root; d pushes it and moves
 * to the given node, and i pops back to the node pushed last. b, f and g forward to B, L and S on
 * whatever node is current. clear empties the stack and returns to root, e prepares the current
 * node for reuse under a fresh id, and n notifies the root's owner. d and i must be balanced,
 * because i always takes the last pushed node.
 */
package ui.node;

import L0.G_2;
import L0.b0_2;
import L0.z0_2;

import android.view.View;

import java.util.ArrayList;

import X.c_2;

public final class NodeApplier implements c_2 {
    public final G_2 root;
    /**
     * Holds the nodes that were current before each d; an i on an empty stack throws
     * IndexOutOfBoundsException from remove(-1).
     */
    public final ArrayList stack;
    public Object current;

    public NodeApplier(G_2 root) {
        this.root = root;
        this.stack = new ArrayList();
        this.current = root;
    }

    public final void clear() {
        this.stack.clear();
        this.current = this.root;
        this.root.R();
    }

    @Override
    public final Object o() {
        return this.current;
    }

    @Override
    public final void b(int i, Object obj) {
        ((G_2) this.current).B(i, (G_2) obj);
    }

    @Override
    public final void m(int i, Object obj) {
        G_2 node = (G_2) obj;
    }

    @Override
    public final void f(int i, int i2, int i3) {
        ((G_2) this.current).L(i, i2, i3);
    }

    @Override
    public final void g(int i, int i2) {
        ((G_2) this.current).S(i, i2);
    }

    @Override
    public final void d(Object obj) {
        this.stack.add(this.current);
        this.current = obj;
    }

    @Override
    public final void i() {
        ArrayList arrayList = this.stack;
        this.current = arrayList.remove(arrayList.size() - 1);
    }

    // Prepares the current node for reuse: reattaches its view, resets or detaches its modifier nodes and gives it a new id
    @Override
    public final void e() {
        G_2 node = (G_2) this.current;
        // Reuse of a node whose H() is false is reported through I0.a_2.a before the remaining
        // steps.
        if (!node.H()) {
            I0.a_2.a("onReuse is only expected on attached node");
        }
        j1.y_2 holder = node.p;
        if (holder != null) {
            View view = holder.b;
            // The held view is added back when its parent is not the holder; otherwise holder.f is
            // invoked instead.
            if (view.getParent() != holder) {
                holder.addView(view);
            } else {
                holder.f.invoke();
            }
        }
        J0.N_2 state = node.c0;
        if (state != null) {
            state.h(false);
        }
        node.u = false;
        boolean skipReset = node.l0_3;
        b0_2 nodeChain = node.a0;
        // When l0_3 is set, it is cleared and the modifier chain stays attached. Otherwise, the
        // chain is walked three times from f through each parent.
        if (skipReset) {
            node.l0_3 = false;
        } else {
            // Separate passes mean every attached node is reset before any detach lifecycle runs,
            // and all lifecycles run before any node is marked detached. This keeps isAttached
            // true during the later passes.
            for (l0.l_2 modifierNode = (z0_2) nodeChain.f; modifierNode != null; modifierNode = modifierNode.getParent$ui()) {
                if (modifierNode.isAttached()) {
                    modifierNode.reset$ui();
                }
            }
            l0.l_2 tail = (z0_2) nodeChain.f;
            for (l0.l_2 modifierNode = tail; modifierNode != null; modifierNode = modifierNode.getParent$ui()) {
                if (modifierNode.isAttached()) {
                    modifierNode.runDetachLifecycle$ui();
                }
            }
            for (; tail != null; tail = tail.getParent$ui()) {
                if (tail.isAttached()) {
                    tail.markAsDetached$ui();
                }
            }
        }
        // The old id is kept because the owner's node map and the manager's id set are still keyed
        // by it after the new id is assigned.
        int oldId = node.b;
        M0.x_2 owner = node.o;
        if (owner != null) {
            T0.b_2 rectManager = owner.getRectManager();
            if (rectManager != null) {
                rectManager.g(node);
            }
        }
        // The id comes from a shared atomic counter: if it stands at 41, the node gets 42.
        node.b = S0.m_2.a.addAndGet(1);
        M0.x_2 owner1 = node.o;
        if (owner1 != null) {
            owner1.getLayoutNodes_2().g(oldId);
            owner1.getLayoutNodes_2().h(node.b, node);
        }
        // Reattachment walks from g through each child, the opposite direction to the detach
        // passes.
        for (l0.l_2 head = (l0.l_2) nodeChain.g; head != null; head = head.getChild$ui()) {
            head.markAsAttached$ui();
        }
        nodeChain.m();
        if (nodeChain.j(8)) {
            node.F();
        }
        G_2.Y(node);
        M0.x_2 owner2 = node.o;
        // The old id is dropped from the manager's set with a false callback. The new id is added,
        // with a true callback, only when the node's config holds S0.s_2.q.
        if (owner2 != null && M0.x_2.g()) {
            m0.b_2 manager = owner2.i0;
            if (manager != null) {
                w.y_2 ids = manager.g;
                boolean removed = ids.e(oldId);
                M0.x_2 managerView = manager.c;
                g4.q_2 callback = manager.a;
                if (removed) {
                    callback.s(managerView, oldId, false);
                }
                S0.l_2 config = node.x();
                if (config != null && config.a.b(S0.s_2.q)) {
                    ids.a(node.b);
                    callback.s(managerView, node.b, true);
                }
            }
        }
        M0.x_2 owner3 = node.o;
        if (owner3 != null) {
            T0.b_2 rectManager2 = owner3.getRectManager();
            if (rectManager2 != null) {
                rectManager2.e(node, true);
            }
        }
    }

    @Override
    public final void n() {
        M0.x_2 owner = this.root.o;
        if (owner != null) {
            owner.w();
        }
    }
}
