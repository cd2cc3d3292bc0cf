/*
 * Declares extension fields on a set of record message types, each built once in the static
 * initializer through ExtensionFactory. Every descriptor names the record it extends by that
 * record's DEFAULT_INSTANCE, along with a field number, a field type and the Java class of its
 * values. Singular fields also carry a default value, plus a third argument that is the message's
 * default instance for message types and null for scalars. Repeated fields take only the element's
 * default instance. Initializing this class reads each record's DEFAULT_INSTANCE, so those record
 * classes are initialized first.
 */
package app.descriptors;

import records.DeviceRecord;
import records.ExtensionRecord;
import records.FlagRecord;
import records.FlagValue;
import records.MessageRecord;
import records.ModelRecord;
import records.ModelRecordType;
import records.SessionRecord;

import descriptors.ExtensionDescriptor;
import descriptors.ExtensionFactory;
import descriptors.FieldType;

public abstract class Extensions {
    public static final ExtensionDescriptor modelInfo;
    public static final ExtensionDescriptor modelDetails;
    public static final ExtensionDescriptor modelVersion;
    public static final ExtensionDescriptor deviceInfo;
    public static final ExtensionDescriptor deviceVersion;
    public static final ExtensionDescriptor flagList;
    public static final ExtensionDescriptor flagEnabled;
    public static final ExtensionDescriptor modelTags;
    public static final ExtensionDescriptor sessionLevel;
    public static final ExtensionDescriptor sessionInfo;
    public static final ExtensionDescriptor sessionStart;
    public static final ExtensionDescriptor sessionEnd;
    public static final ExtensionDescriptor deviceLevel;
    public static final ExtensionDescriptor deviceDetails;

    static {
        ExtensionRecord extensionRecord = ExtensionRecord.DEFAULT_INSTANCE;
        Caption defaultInstance = Caption.DEFAULT_INSTANCE;
        // Field 100 on ExtensionRecord holds one Caption message, with Caption's default instance
        // passed both as the default value and as the message default.
        modelInfo = ExtensionFactory.newSingularExtension(extensionRecord, defaultInstance, defaultInstance, 100, FieldType.MESSAGE, Caption.class);
        ModelRecord modelRecord = ModelRecord.DEFAULT_INSTANCE;
        modelDetails = ExtensionFactory.newSingularExtension(modelRecord, defaultInstance, defaultInstance, 100, FieldType.MESSAGE, Caption.class);
        // The numbers 100 and 101 are reused across different containing records. Within any one
        // record, the numbers used in this block never repeat.
        modelVersion = ExtensionFactory.newSingularExtension(modelRecord, 0, null, 101, FieldType.INT32, Integer.class);
        MessageRecord messageRecord = MessageRecord.DEFAULT_INSTANCE;
        PendingLoad defaultInstance2 = PendingLoad.DEFAULT_INSTANCE;
        deviceInfo = ExtensionFactory.newSingularExtension(messageRecord, defaultInstance2, defaultInstance2, 100, FieldType.MESSAGE, PendingLoad.class);
        deviceVersion = ExtensionFactory.newSingularExtension(messageRecord, 0, null, 101, FieldType.INT32, Integer.class);
        FlagRecord flagRecord = FlagRecord.DEFAULT_INSTANCE;
        FlagValue defaultInstance3 = FlagValue.DEFAULT_INSTANCE;
        flagList = ExtensionFactory.newRepeatedExtension(flagRecord, defaultInstance3, 100, FieldType.MESSAGE, FlagValue.class);
        // The only boolean extension, defaulting to Boolean.FALSE.
        flagEnabled = ExtensionFactory.newSingularExtension(flagRecord, Boolean.FALSE, null, 101, FieldType.BOOL, Boolean.class);
        // Same element type and number 100 as flagList, but it extends ModelRecordType rather than
        // FlagRecord.
        modelTags = ExtensionFactory.newRepeatedExtension(ModelRecordType.DEFAULT_INSTANCE, defaultInstance3, 100, FieldType.MESSAGE, FlagValue.class);
        SessionRecord sessionRecord = SessionRecord.DEFAULT_INSTANCE;
        sessionLevel = ExtensionFactory.newSingularExtension(sessionRecord, 0, null, 101, FieldType.INT32, Integer.class);
        MessageRecord defaultInstance4 = MessageRecord.DEFAULT_INSTANCE;
        // SessionRecord takes four extensions numbered 101 to 104: 102 is a repeated MessageRecord
        // list and the others are 32-bit integers defaulting to 0.
        sessionInfo = ExtensionFactory.newRepeatedExtension(sessionRecord, defaultInstance4, 102, FieldType.MESSAGE, MessageRecord.class);
        sessionStart = ExtensionFactory.newSingularExtension(sessionRecord, 0, null, 103, FieldType.INT32, Integer.class);
        sessionEnd = ExtensionFactory.newSingularExtension(sessionRecord, 0, null, 104, FieldType.INT32, Integer.class);
        DeviceRecord deviceRecord = DeviceRecord.DEFAULT_INSTANCE;
        deviceLevel = ExtensionFactory.newSingularExtension(deviceRecord, 0, null, 101, FieldType.INT32, Integer.class);
        // DeviceRecord repeats SessionRecord's pattern for 101 and 102: an int32 at 101 and a
        // repeated MessageRecord at 102.
        deviceDetails = ExtensionFactory.newRepeatedExtension(deviceRecord, defaultInstance4, 102, FieldType.MESSAGE, MessageRecord.class);
    }

}
