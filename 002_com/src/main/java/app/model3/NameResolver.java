/*
 * Lazy function giving a name under the built-ins package for one primitive kind: kind 0 uses its
 * type name, and any other kind uses its array type name.
 */
package app.model3;

import functions.Function0;

public final class NameResolver implements Function0 {
    public final PrimitiveKind entry;
    public final int kind;


    public NameResolver(PrimitiveKind entry, int kind) {
        this.kind = kind;
        this.entry = entry;

    }


    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ConnectingStatus.BUILT_INS_PACKAGE.child(entry.typeName);
            default:
                return ConnectingStatus.BUILT_INS_PACKAGE.child(entry.arrayTypeName);
        }
    }

}
