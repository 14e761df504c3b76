/*
 * Copies the region settings of an AppTypeTag into the RegionConfigSup record in AppDataStore and
 * reads two of its fields back. saveRegionConfig chooses save or update depending on whether a
 * record exists, and fills it through copyRegionConfig either way.
 */
package app.settings;

import com.ralredex.ebike.db.RegionConfigSup;

import com.ralredex.ebike.strategy.AppTypeTag;
import app.storage.AppDataStore;

public class RegionConfigHelper {
    public static void saveRegionConfig(AppTypeTag country) {
        if (country == null) return;
        AppDataStore appDataStore = new AppDataStore();

        RegionConfigSup regionConfigSup = appDataStore.getRegionConfig();
        if (regionConfigSup == null) {
            appDataStore.saveRegionConfig(copyRegionConfig(country, new RegionConfigSup()));
        } else {
            appDataStore.updateRegionConfig(copyRegionConfig(country, regionConfigSup));
        }
    }

    /**
     * Overwrites five fields on the given object and returns that same instance, so the caller's
     * record is changed in place.
     */
    public static RegionConfigSup copyRegionConfig(AppTypeTag country, RegionConfigSup regionConfigSup) {
        regionConfigSup.setAuthName(country.getAuthName());
        regionConfigSup.setCountryCode(country.getCountryCode());
        regionConfigSup.setCurrency(country.getCurrency());
        regionConfigSup.setMonetarySymbols(country.getMonetarySymbols());
        regionConfigSup.setParintId(country.getParintId());
        return regionConfigSup;
    }

    public static String getCountryCode() {
        String countryCode = "";
        // Any exception from the store is swallowed and the empty string is returned; a record
        // whose country code is null still yields null.
        try {
            RegionConfigSup regionConfigSup = new AppDataStore().getRegionConfig();
            if (regionConfigSup != null) {
                countryCode = regionConfigSup.getCountryCode();
            }
        } catch (Exception del) {

        }
        return countryCode;
    }

    public static String getAuthName() {
        // Unlike getCountryCode, errors from the store propagate to the caller here.
        RegionConfigSup regionConfigSup = new AppDataStore().getRegionConfig();

        if (regionConfigSup != null) {
            return regionConfigSup.getAuthName();
        }
        return "";
    }
}
