/*
 * Contract for a Caption that exposes its type parameters as a raw list.
 */
package app.annotations;

import java.util.ArrayList;

public interface TypeParametric extends Caption {
    ArrayList getTypeParameters();
}
