package app.security

import android.content.Context
import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * Detects signs of a rooted device:
 * - common root artifacts (su binaries, Magisk files)
 * - known root manager apps
 * - hooking and root-hiding apps
 * - test-keys builds, su in PATH, `which su` and a writable /system
 */
class RootDetector : SecurityDetector {
    override val type: SignalType = SignalType.ROOT

    /**
     * Each check adds one evidence key, and any single hit marks the device rooted.
     */
    override fun detect(context: Context): SecuritySignal {
        val evidence = mutableSetOf<String>()

        // Check 1: Common su binary locations
        if (hasSuFile()) {
            evidence.add("root_artifact")
        }

        // Check 2: Known root manager apps
        if (managerPackages.any { isPackageInstalled(context, it) }) {
            evidence.add("root_manager")
        }

        // Check 3: Hooking frameworks (used to hide or manipulate root)
        if (hookPackages.any { isPackageInstalled(context, it) }) {
            evidence.add("root_hook")
        }

        // Check 4: Test keys in build tags
        if (Build.TAGS?.contains("test-keys") == true) {
            evidence.add("build_test_keys")
        }

        // Check 5: 'have which su exe'
        //  We check every $PATH directory for a file named 'su'
        if (hasSuInPath()) {
            evidence.add("have_which_su_exe")
        }

        // Check 6: 'which su exe shell' - runs 'which su' command
        //  If 'which' finds su, it's in PATH
        if (hasWhichSu()) {
            evidence.add("which_su_exe_shell")
        }

        // Check 7: 'system can write' - a writable /system is a red flag
        //  On stock Android, /system is mounted read-only.
        if (isSystemWritable()) {
            evidence.add("system_can_write")
        }

        // Score 70 equals the default block threshold, so root alone blocks.
        return SecuritySignal(
            type = type,
            detected = evidence.isNotEmpty(),
            score = 70,
            evidence = evidence,
        )
    }

    /**
     * The list also holds Superuser.apk and busybox, so a hit is not always an su binary.
     */
    private fun hasSuFile(): Boolean =
        suPaths.any { path ->
            try {
                File(path).exists()
            } catch (e: Exception) {
                false
            }
        }

    private fun hasWhichSu(): Boolean {
        var process: Process? = null
        return try {
            // Run 'which su' - if it prints a path, su exists somewhere
            process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            // Only the first output line is read, and any non-empty line counts as found.
            val result = reader.readLine()
            !result.isNullOrEmpty()
        } catch (e: Exception) {
            false
        } finally {
            // Runs even after an exception, so no child process is left running.
            process?.destroy()
        }
    }

    /**
     * This covers PATH entries not in suPaths. The first directory holding su ends the scan.
     */
    private fun hasSuInPath(): Boolean {
        // Get $PATH from system environment
        val path = System.getenv("PATH") ?: return false
        // Split by colon (standard Unix PATH separator)
        for (dir in path.split(":")) {
            // For each directory, check if 'su' exists
            val exists = try {
                File(dir, "su").exists()
            } catch (e: Exception) {
                false
            }
            if (exists) {
                return true
            }
        }
        return false
    }

    private fun isSystemWritable(): Boolean {
        return try {
            // Check if /system is writable
            val systemDir = File("/system")
            // canWrite reflects this process's access, so a read-only mount or lacking permission
            // both give false.
            systemDir.exists() && systemDir.canWrite()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * getPackageInfo throws when the package is not found, which reads here as not installed.
     */
    private fun isPackageInstalled(context: Context, packageName: String): Boolean =
        runCatching {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        }.getOrDefault(false)

    /**
     * Order does not matter in these lists; any single match counts.
     */
    companion object {
        /**
         * Common su binary and Magisk paths.
         */
        private val suPaths = listOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/su",
            "/system/bin/.ext/su",
            "/system/usr/we-need-root/su",
            "/system/app/Superuser.apk",
            "/cache/su",
            "/data/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/system/xbin/busybox",
            "/system/bin/magisk",
            "/sbin/magisk",
            "/data/adb/magisk",
        )

        /**
         * Known root management apps.
         */
        private val managerPackages = listOf(
            "com.topjohnwu.magisk",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "io.github.huskydg.magisk",
            "me.weishu.kernelsu",
            "com.rifsxd.ksunext",
            "me.bmax.apatch",
        )

        /**
         * Hook frameworks and root-hiding apps.
         */
        private val hookPackages = listOf(
            "com.saurik.substrate",
            "de.robv.android.xposed.installer",
            "com.formyhm.hideroot",
            "com.amphoras.hidemyroot",
            "com.amphoras.hidemyrootadfree",
            "com.zachspong.temprootremovejb",
            "com.devadvance.rootcloak",
            "com.devadvance.rootcloakplus",
            "com.android.vending.billing.InAppBillingService.COIN",
        )
    }
}
