/*
 * Builds, once at class load, an abstract class descriptor named after the short name of the
 * continuation interface. It sits in an empty package fragment for the coroutines package under
 * the error module. The descriptor gets default visibility, a single in-variant type parameter T
 * and a type constructor, and is then published through builtInClass.
 */
package app.model3;

import collections.CollectionUtils;

import descriptorimpl.ClassConstructor;
import descriptorimpl.MutableClass;
import descriptorimpl.TypeParameter;

import descriptors.ClassKind;
import descriptors.Modality;
import descriptors.Visibilities;
import descriptors.Visibility;

import errors.ErrorModule;
import errors.ErrorTypes;

import fragments.EmptyPackageFragment;

import names.QualifiedName;
import names.SimpleName;

import storage.LockingStorageManager;
import storage.StorageManager;

import types.ClassTypeConstructor;
import types.Variance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BuiltInTypes
{

    public static final MutableClass builtInClass;

    static
    {
        ErrorTypes errorTypes = ErrorTypes.INSTANCE;
        ErrorModule builtInsSource = ErrorTypes.ERROR_MODULE;

        QualifiedName fqName = ConnectingStatus.COROUTINES_PACKAGE;
        EmptyPackageFragment builtinsPackageFragment = new EmptyPackageFragment(builtInsSource, fqName, 1);


        EmptyPackageFragment containingDeclaration = builtinsPackageFragment;
        ClassKind kind = ClassKind.CLASS;

        SimpleName arrayClassName = ConnectingStatus.CONTINUATION_INTERFACE.qualifiedName.shortName();
        // Shared by the descriptor and its type parameter.
        StorageManager storageManager = LockingStorageManager.NO_LOCKS;
        MutableClass descriptor = new MutableClass(containingDeclaration, arrayClassName, storageManager);
        descriptor.modality = Modality.ABSTRACT;
        Visibility visibility = Visibilities.DEFAULT_VISIBILITY;
        // A null visibility reports code 9, and throw null then raises NullPointerException; the
        // set below is guarded the same way with code 13.
        if (visibility == null)
        {
            MutableClass.reportNull(9);
            throw null;
        }
        descriptor.visibility = visibility;

        // T takes index 0 and the default bound; IN_VARIANCE makes it contravariant.
        List typeParameters = CollectionUtils.listOf(
                TypeParameter.createWithDefaultBound(
                        descriptor,
                        Variance.IN_VARIANCE,
                SimpleName.identifier("T"),
                    0,
                    storageManager
                )
        );

        // Type parameters may be set only once; a second assignment fails with
        // IllegalStateException.
        if (descriptor.typeParameters != null) {
            throw new IllegalStateException("Type parameters are already set for " + descriptor.getName());
        }
        descriptor.typeParameters = new ArrayList<>(typeParameters);

        ArrayList supertypes = descriptor.supertypes;
        StorageManager sourceInfo = descriptor.storageManager;
        // Built only after the type parameters are stored, since it reads
        // descriptor.typeParameters. It shares the descriptor's supertypes list and storage
        // manager.
        ClassTypeConstructor supertypeLoopChecker = new ClassTypeConstructor(descriptor, descriptor.typeParameters, supertypes, sourceInfo);
        descriptor.typeConstructor = supertypeLoopChecker;

        Set variants = Collections.EMPTY_SET;
        if (variants == null)
        {
            MutableClass.reportNull(13);
            throw null;
        }
        // Gives each constructor in the set the descriptor's default type as its return type.
        Iterator iterator = variants.iterator();
        while (iterator.hasNext())
        {
            ClassConstructor nextVar = (ClassConstructor) iterator.next();
            nextVar.returnType = descriptor.getDefaultType();
        }


        builtInClass = descriptor;

    }
}
