/*
 * Holds string constants for other code to read by class name, including SQL statements, JSON and
 * map keys, format strings and messages. Nothing runs here. All fields are public, static and not
 * final, and the three empty-string fields start as one interned object.
 */
package work.store;

public class WorkStrings {

    public static String emptyText = "";

    /**
     * IF NOT EXISTS lets this run again without error. The cascades carry an id change or delete
     * in WorkSpec over to the matching row here, and work_spec_id as primary key allows at most
     * one row per spec.
     */
    public static String createSystemIdInfoTable = "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )";

    public static String sdkErrorCode = "F3213";

    public static String zzbKey = "zzb";

    public static String sdkVersionKey = "sdk_version";

    public static String buffersTimeKey = "buffers_time";

    /**
     * Two %s slots joined by one space; String.format with "a" and "b" gives "a b".
     */
    public static String pairFormat = "%s %s";

    public static String boolType = "BOOL";

    public static String htmlEmptyMessage = "HTML is null or empty";

    /**
     * Its wording rules out zero and negative sizes.
     */
    public static String maxSizeMessage = "maxSize <= 0";

    public static String customExpandMessage = "customExpand called";

    public static String int64Type = "TYPE_INT64";

    public static String timestampsPrefix = "timestamps_";

    public static String emptyBraces = "{}";

    public static String userDirProperty = "user.dir";

    public static String reloadErrorName = "BN_CALLBACK_RELOAD_ERROR";

    public static String signalsKey = "signals";

    public static String paramKey = "param";

    public static String smallestDisplacementLabel = " smallestDisplacement=";

    public static String emptyValue = "";

    public static String paddedMode = "PADDED";

    public static String reportByTrackErrorPrefix = "reportByTrackManager error: ";

    public static String nativeImpressionMessage = "Impression event is not expected from the Native AdSession";

    public static String zzcKey = "zzC";

    public static String emptyString = "";

    public static String noAdAvailableMessage = "Ad response received but no ad available:";

    public static String underscore = "_";

    public static String currentUrlKey = "arbi_current_url";

    public static String gdprAppliesKey = "IABTCF_gdprApplies";

    public static String externalTransactionTokenKey = "externalTransactionToken";

    public static String upXPlaceholder = "{{{up_x}}}";

    public static String valueSizeErrorMessage = "value size out of bound";

    public static String isActiveLabel = "', isActive=";

    public static String idKey = "id";

    public static String verificationParamsMessage = "VerificationParameters is null or empty";

    public static String httpPingSuffix = ") for pinging over HTTP";

    public static String secureSuffix = ".secure";

    public static String niName = "NI";

    public static String displayInfoStoreKey = "display_info_store";

    public static String adResponseEmptyName = "AD_RESPONSE_EMPTY";

    /**
     * Queries SQLite's schema table: a row comes back only when a table named accountdatum exists,
     * so an empty result means it does not.
     */
    public static String accountDatumTableQuery = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'accountdatum'";

    public static String code227 = "227";

    public static String viewableChangeEvent = "viewableChange";

    public static String keyNullMessage = "key == null";

    public static String appVersionErrorMessage = "Failed to get app version for libraryName: ";

    public static String exceptionName = "Exception";

    public static String renderAdDestroyedMessage = "renderAd() - destroyed";

    /**
     * Same text as purchasesTagPrefix in CommonStrings; the trailing space and dash separate the
     * tag from the message that follows.
     */
    public static String purchasesLogPrefix = "[Purchases] - ";
}
