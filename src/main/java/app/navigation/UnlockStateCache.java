package app.navigation;

/**
 * Static fields only, so the whole process shares one copy. Defaults are false, -1 and "".
 */
public class UnlockStateCache {

    public static boolean unlockRecorded = false;

    public static boolean locationUploaded = false;

    public static boolean inParking = false;

    public static boolean reOpen = false;

    public static boolean unlockAgain = false;

    public static boolean marketInstalled = false;

    public static int lastChannelType = -1;

    public static String lastUploadKey = "";

    public static String lastOpenKey = "";

    /** Unlock, lock and request in progress on the map screen; an error there clears all three. */
    public static boolean isUnlocking = false;

    public static boolean isLocking = false;

    public static boolean isRequesting = false;

}
