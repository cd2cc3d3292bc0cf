/*
 * Stores five untyped fields whose meaning depends on which constructor filled them.
 * collectAnnotationsOf works only on instances from the first constructor, because it casts
 * contextName back to the i_2 container. It walks a tree depth first through the companion's
 * collectRecursively. The other companion helpers derive nullability qualifiers from types and
 * type-parameter bounds through g_2 checks.
 */
package type.inference

import Ac.h_2
import Mc.B_2
import Mc.x_2
import Nc.g_2
import Tb.U_2
import Tb.l_2
import android.content.Context
import gc.s_2
import kc.D
import q4.i_2

/**
 * Holds either a signature context or an open-helper configuration, depending on
 * which constructor was used.
 */
public class TypeSignatureContext {
    /**
     * Holds an l_2 from the first constructor or an Android Context from the second.
     */
    @JvmField
    public val baseContext: Any?

    @JvmField
    public val phrases: Boolean

    /**
     * Holds the i_2 container or a String name; collectAnnotationsOf needs the container.
     */
    @JvmField
    public val contextName: Any?

    @JvmField
    public val logger: Any?

    @JvmField
    public val isEnabled: Boolean

    /**
     * The container lands in contextName and the gc.a_2 in logger, so these field names do not
     * describe this form.
     */
    public constructor(
        baseContext: l_2?,
        phrases: Boolean,
        containerContext: i_2,
        logger: gc.a_2?,
        isEnabled: Boolean,
    ) {
        this.baseContext = baseContext
        this.phrases = phrases
        this.contextName = containerContext
        this.logger = logger
        this.isEnabled = isEnabled
    }

    /**
     * The callback is kept in the logger field.
     */
    public constructor(
        baseContext: Context?,
        contextName: String?,
        callback: C0.a_2,
        phrases: Boolean,
        isEnabled: Boolean,
    ) {
        this.baseContext = baseContext
        this.contextName = contextName
        this.logger = callback
        this.phrases = phrases
        this.isEnabled = isEnabled
    }

    /** Collects the entry for [type] followed by all of its descendants, depth first. */
    public fun collectAnnotationsOf(type: Pc.d_2): ArrayList<Any?> {
        // Throws ClassCastException on an instance made by the second constructor.
        val containerContext = this.contextName as i_2
        val qualifiers = (containerContext.d as qb.i_2).value as s_2
        val components = containerContext.b as jc.a_2
        val annotations = (type as x_2).annotations
        // The root pairs the type with the result of components.q.b over the qualifiers and the
        // type's annotations.
        val root = nc.a_2(type, components.q.b(qualifiers, annotations), null)
        // This h_2 supplies each element's children and is called once per visited element.
        val getChildren = h_2(this, 27)
        val result = ArrayList<Any?>(1)
        collectRecursively(root, result, getChildren)
        return result
    }

    public companion object {
        @JvmStatic
        public fun collectRecursively(element: Any?, collectInto: ArrayList<Any?>, getChildren: h_2) {
            // Adding before recursing gives pre-order: a root with children a and b, where a has
            // child c, yields root, a, c, b. A null child list ends that branch, and recursion
            // depth grows with tree depth.
            collectInto.add(element)
            val children = getChildren.invoke(element) as Iterable<Any?>?
            if (children != null) {
                for (child in children) {
                    collectRecursively(child, collectInto, getChildren)
                }
            }
        }

        /**
         * Derives a nullability qualifier from the upper bounds of a type parameter,
         * or returns null when none applies.
         */
        @JvmStatic
        public fun resolveBoundsInfo(typeParameter: U_2): nc.h_2? {
            // Type parameters that are not D never get a qualifier.
            if (typeParameter !is D) {
                return null
            }

            val upperBounds = typeParameter.upperBounds

            // Only the first bound that fails g_2.B leads on; if none fails, including when there
            // are no bounds, the result is null.
            if (upperBounds.isNotEmpty()) {
                val iterator = upperBounds.iterator()
                while (iterator.hasNext()) {
                    if (!g_2.B(iterator.next() as Pc.d_2)) {
                        val processedBounds: List<Any?>
                        val shouldClone: Boolean
                        // Bounds used as they stand need no copy, while bounds mapped through
                        // Mc.c_2.f (nulls dropped) set shouldClone. If no bound maps, there is
                        // nothing to qualify.
                        if (upperBounds.any { resolveNullability(it as Pc.d_2) != null }) {
                            processedBounds = upperBounds
                            shouldClone = false
                        } else {
                            if (upperBounds.none { Mc.c_2.f(it as x_2) != null }) {
                                return null
                            }
                            val mapped = ArrayList<Any?>()
                            val iterator2 = upperBounds.iterator()
                            while (iterator2.hasNext()) {
                                val element = Mc.c_2.f(iterator2.next() as x_2)
                                if (element != null) {
                                    mapped.add(element)
                                }
                            }
                            processedBounds = mapped
                            shouldClone = true
                        }

                        // A single processed bound failing g_2.H is enough for c; otherwise all
                        // passed and b is chosen.
                        val qualifier = if (processedBounds.any { !g_2.H(it as Pc.d_2) }) nc.g_2.c else nc.g_2.b

                        return nc.h_2(qualifier, shouldClone)
                    }
                }
            }

            return null
        }

        @JvmStatic
        public fun getClassId(type: B_2): vc.d_2? {
            val classifierDescriptor = (type as x_2).s0().h()
            // Classifiers other than Tb.e_2 have no class id.
            val classDescriptor = classifierDescriptor as? Tb.e_2
                ?: return null

            return yc.d_2.g(classDescriptor)
        }

        @JvmStatic
        public fun resolveNullability(type: Pc.d_2): nc.g_2? {
            // When g_2.g gives nothing, g_2.h(type) is used and must be non-null. If F holds on
            // the N result, b is returned.
            if (g_2.F(g_2.g(type)?.let { g_2.N(it) } ?: g_2.h(type)!!)) {
                return nc.g_2.b
            }

            // The second check uses X instead of N: a failing F gives c, and passing both checks
            // gives null.
            return if (!g_2.F(g_2.g(type)?.let { g_2.X(it) } ?: g_2.h(type)!!)) {
                nc.g_2.c
            } else {
                null
            }
        }
    }
}
