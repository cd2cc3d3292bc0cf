/*
 * Declares the extension descriptors that attach extra fields to a set of record types, and
 * registers them all in one call. Each descriptor names the record it extends by that record's
 * default instance, then gives a field number, a field kind and the Java class of its values. The
 * repeated descriptors all carry FlagValue messages. registerAllExtensions adds all twelve to a
 * registrar, so callers need only one call to make them known to it.
 */
package app.proto;

import androidx.annotation.NonNull;

import records.ModelRecord;
import records.DeviceRecord;
import records.MessageRecord;
import records.FlagRecord;
import records.ModelRecordType;
import records.ParameterRecord;
import records.ValueRecord;
import records.FlagValue;
import records.SessionRecord;
import records.EntryRecord;
import records.ExtensionRecord;

import extension.FieldKind;
import extension.ExtensionRegistrar;
import extension.ExtensionDescriptor;
import extension.ExtensionFactory;

public abstract class ProtoExtensions {

    /**
     * Singular INT32 field 151 on DeviceRecord, with values boxed as Integer. Where
     * packedExtension passes ValueRecord default instances, this one passes 0 and null.
     */
    public static final ExtensionDescriptor deviceRecordIntExtension = ExtensionFactory.newSingularExtension(
            DeviceRecord.DEFAULT_INSTANCE, 0, null, 151, FieldKind.INT32, Integer.class
    );

    /**
     * Repeated FlagValue field 150 on FlagRecord. Number 150 recurs below, and each use extends a
     * different record type.
     */
    public static final ExtensionDescriptor optionExtension = ExtensionFactory.newRepeatedExtension(
            FlagRecord.DEFAULT_INSTANCE,
            FlagValue.DEFAULT_INSTANCE,
            150,
            FieldKind.MESSAGE, FlagValue.class
    );

    public static final ExtensionDescriptor sessionRecordFlags = ExtensionFactory.newRepeatedExtension(
            SessionRecord.DEFAULT_INSTANCE, FlagValue.DEFAULT_INSTANCE, 150, FieldKind.MESSAGE, FlagValue.class
    );

    public static final ExtensionDescriptor extensionRecordFlags = ExtensionFactory.newRepeatedExtension(
            ExtensionRecord.DEFAULT_INSTANCE, FlagValue.DEFAULT_INSTANCE, 150, FieldKind.MESSAGE, FlagValue.class
    );

    public static final ExtensionDescriptor modelRecordFlags = ExtensionFactory.newRepeatedExtension(
            ModelRecord.DEFAULT_INSTANCE, FlagValue.DEFAULT_INSTANCE, 150, FieldKind.MESSAGE, FlagValue.class
    );

    /**
     * MessageRecord carries four extensions: 150 here, 151 in packedExtension, and 152 and 153
     * below. A new extension on MessageRecord must avoid all four numbers.
     */
    public static final ExtensionDescriptor messageRecordFlags = ExtensionFactory.newRepeatedExtension(
            MessageRecord.DEFAULT_INSTANCE, FlagValue.DEFAULT_INSTANCE, 150, FieldKind.MESSAGE, FlagValue.class
    );

    public static final ExtensionDescriptor messageRecordSecondaryFlags = ExtensionFactory.newRepeatedExtension(
            MessageRecord.DEFAULT_INSTANCE, FlagValue.DEFAULT_INSTANCE, 152, FieldKind.MESSAGE, FlagValue.class
    );

    public static final ExtensionDescriptor messageRecordTertiaryFlags = ExtensionFactory.newRepeatedExtension(
            MessageRecord.DEFAULT_INSTANCE, FlagValue.DEFAULT_INSTANCE, 153, FieldKind.MESSAGE, FlagValue.class
    );

    /**
     * Singular message field 151 on MessageRecord, holding a ValueRecord; both default arguments
     * are ValueRecord's default instance.
     */
    public static final ExtensionDescriptor packedExtension = ExtensionFactory.newSingularExtension(
                    MessageRecord.DEFAULT_INSTANCE,
                    ValueRecord.DEFAULT_INSTANCE,
                    ValueRecord.DEFAULT_INSTANCE,
                    151,
                    FieldKind.MESSAGE, ValueRecord.class
    );

    public static final ExtensionDescriptor entryRecordFlags = ExtensionFactory.newRepeatedExtension(
            EntryRecord.DEFAULT_INSTANCE, FlagValue.DEFAULT_INSTANCE, 150, FieldKind.MESSAGE, FlagValue.class
    );

    public static final ExtensionDescriptor parameterRecordFlags = ExtensionFactory.newRepeatedExtension(
            ParameterRecord.DEFAULT_INSTANCE, FlagValue.DEFAULT_INSTANCE, 150, FieldKind.MESSAGE, FlagValue.class
    );

    public static final ExtensionDescriptor modelRecordTypeFlags = ExtensionFactory.newRepeatedExtension(
            ModelRecordType.DEFAULT_INSTANCE, FlagValue.DEFAULT_INSTANCE, 150, FieldKind.MESSAGE, FlagValue.class
    );

    /**
     * Adds each descriptor once, in an order different from the declaration order. A descriptor
     * declared above but not added here would be missing from the registrar.
     */
    public static void registerAllExtensions(@NonNull ExtensionRegistrar registry) {
        registry.add(deviceRecordIntExtension);
        registry.add(sessionRecordFlags);
        registry.add(extensionRecordFlags);
        registry.add(modelRecordFlags);
        registry.add(messageRecordFlags);
        registry.add(messageRecordSecondaryFlags);
        registry.add(messageRecordTertiaryFlags);
        registry.add(packedExtension);
        registry.add(entryRecordFlags);
        registry.add(parameterRecordFlags);
        registry.add(optionExtension);
        registry.add(modelRecordTypeFlags);
    }

}
