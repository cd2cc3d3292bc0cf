/*
 * Lazy factory whose invoke result depends on kind and is read from an AttachCoroutine owner. Kind
 * 0 gives a list of four built-in package views. Any other kind builds LookupTables linking each
 * primitive kind to its array type.
 */
package app.model3;

import descriptors.PackageView;

import functions.Function0;

import types.KotlinType;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

public final class LookupFactory implements Function0
{
    public final AttachCoroutine owner;
    public final int kind;


    public LookupFactory(AttachCoroutine owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;

    }


    @Override
    public final Object invoke()
    {
        AttachCoroutine owner = this.owner;
        switch (kind) {
            case 0:
                // The order is fixed as built-ins, collections, ranges, then annotation, and each
                // package is looked up on the owner's built-ins module.
                return Arrays.asList(new PackageView[]{owner.getBuiltInsModule().getPackage(ConnectingStatus.BUILT_INS_PACKAGE), owner.getBuiltInsModule().getPackage(ConnectingStatus.COLLECTIONS_PACKAGE), owner.getBuiltInsModule().getPackage(ConnectingStatus.RANGES_PACKAGE), owner.getBuiltInsModule().getPackage(ConnectingStatus.ANNOTATION_PACKAGE)});
            default:
                EnumMap<PrimitiveKind, KotlinType> enumMap = new EnumMap<>(PrimitiveKind.class);
                HashMap<KotlinType, KotlinType> forwardMap = new HashMap<>();
                HashMap<KotlinType, KotlinType> reverseMap = new HashMap<>();
                // For each kind, the element type comes from typeName and the array type from
                // arrayTypeName. A null name reports code 47 and a null type reports code 48, and
                // throw null then raises NullPointerException.
                for (PrimitiveKind entry : PrimitiveKind.values()) {
                    String keyA = entry.typeName.asString();
                    if (keyA == null) {
                        AttachCoroutine.reportNull(47);
                        throw null;
                    }
                    KotlinType typeA = owner.getBuiltInClass(keyA).getDefaultType();
                    if (typeA == null) {
                        AttachCoroutine.reportNull(48);
                        throw null;
                    }
                    String keyB = entry.arrayTypeName.asString();
                    if (keyB == null) {
                        AttachCoroutine.reportNull(47);
                        throw null;
                    }
                    KotlinType typeB = owner.getBuiltInClass(keyB).getDefaultType();
                    if (typeB == null) {
                        AttachCoroutine.reportNull(48);
                        throw null;
                    }
                    // Example: a kind whose names resolve to element type E and array type A adds
                    // kind to A, E to A and A to E. A type repeated across kinds keeps the last
                    // put.
                    enumMap.put(entry, typeB);
                    forwardMap.put(typeA, typeB);
                    reverseMap.put(typeB, typeA);
                }
                return new LookupTables(enumMap, forwardMap, reverseMap);
        }
    }

}
