/*
 * Stores device-level flags in a PhoneStorageSup record held by AppDataStore. Each setter fetches
 * the record, creates and saves a new one when none exists, and otherwise changes just its own
 * field and updates the record. Each getter reads the record and answers false when there is none.
 * Because setters reuse the stored record, setting one flag leaves the other as it was stored.
 */
package app.settings;

import com.ralredex.ebike.db.PhoneStorageSup;

import app.storage.AppDataStore;

public class PhoneStorageHelper {

    public static void setHaveNotifyFirstScanScooter(boolean isHaveNotifyFirstScanScooter) {
        AppDataStore appDataStore = new AppDataStore();
        PhoneStorageSup phoneStorageSup = appDataStore.getPhoneStorage();
        // A first call creates the record with only this flag set; the other flag keeps whatever a
        // new PhoneStorageSup starts with.
        if (phoneStorageSup == null) {
            PhoneStorageSup newPhoneStorageSup = new PhoneStorageSup();
            newPhoneStorageSup.setHaveNotifyFirstScanScooter(isHaveNotifyFirstScanScooter);
            appDataStore.savePhoneStorage(newPhoneStorageSup);
        } else {
            phoneStorageSup.setHaveNotifyFirstScanScooter(isHaveNotifyFirstScanScooter);
            appDataStore.updatePhoneStorage(phoneStorageSup);
        }
    }

    public static boolean isHaveNotifyFirstScanScooter() {
        PhoneStorageSup phoneStorageSup = new AppDataStore().getPhoneStorage();
        if (phoneStorageSup == null) return false;

        return phoneStorageSup.isHaveNotifyFirstScanScooter();
    }

    public static void setCreditDeleteGot(boolean creditDeleteGot) {
        AppDataStore appDataStore = new AppDataStore();
        PhoneStorageSup phoneStorageSup = appDataStore.getPhoneStorage();
        if (phoneStorageSup == null) {
            PhoneStorageSup newPhoneStorageSup = new PhoneStorageSup();
            newPhoneStorageSup.setCreditDeleteGot(creditDeleteGot);
            appDataStore.savePhoneStorage(newPhoneStorageSup);
        } else {
            phoneStorageSup.setCreditDeleteGot(creditDeleteGot);
            appDataStore.updatePhoneStorage(phoneStorageSup);
        }
    }

    public static boolean isCreditDeleteGot() {
        PhoneStorageSup phoneStorageSup = new AppDataStore().getPhoneStorage();
        if (phoneStorageSup == null) return false;

        return phoneStorageSup.isCreditDeleteGot();
    }
}
