/*
 * Wraps calls to an HMS Scan Kit RemoteView so that lifecycle forwarding and torch control do
 * nothing on a null view and never let an exception escape. Failures are logged under the tag
 * request_qr and otherwise ignored. HwScanController holds the logic, and the companion keeps one
 * shared instance behind @JvmStatic methods, so Java code can call HwScanFacade.handleX directly.
 * The controller keeps no state, so the shared instance carries nothing from one call to the next.
 */
package app.util5

import android.os.Bundle
import com.huawei.hms.hmsscankit.RemoteView

class HwScanFacade {

    class HwScanController {
        /**
         * Returns false both when the view is null and when reading the torch state throws, so
         * callers cannot tell an off torch from a failed read.
         */
        fun isLightOn(remoteView: RemoteView?): Boolean {
            return try {
                remoteView?.getLightStatus() ?: false
            } catch (e: Exception) {
                Logger.logTagged("request_qr", "hw scan getHwScanLightStatus()-------->e:" + e.message)
                false
            }
        }

        fun toggleLight(remoteView: RemoteView?) {
            try {
                remoteView?.switchLight()
            } catch (e: Exception) {
                Logger.logTagged("request_qr", "hw scan hwScanSwitchLight()-------->e:" + e.message)
            }
        }

        /**
         * savedInstanceState may be null and is passed through unchanged.
         */
        fun handleCreate(remoteView: RemoteView?, savedInstanceState: Bundle?) {
            try {
                remoteView?.onCreate(savedInstanceState)
            } catch (e: Exception) {
                Logger.logTagged("request_qr", "hw scan onCreate()-------->e:" + e.message)
            }
        }

        fun handleDestroy(remoteView: RemoteView?) {
            try {
                remoteView?.onDestroy()
            } catch (e: Exception) {
                Logger.logTagged("request_qr", "hw scan onDestroy()-------->e:" + e.message)
            }
        }

        fun handlePause(remoteView: RemoteView?) {
            try {
                remoteView?.onPause()
            } catch (e: Exception) {
                Logger.logTagged("request_qr", "hw scan onPause()-------->e:" + e.message)
            }
        }

        /**
         * When perIsGrant is false, the view's onResume is skipped, so the preview stays stopped
         * until a later call passes true; handleStart follows the same rule for onStart.
         */
        fun handleResume(remoteView: RemoteView?, perIsGrant: Boolean) {
            try {
                if (perIsGrant) {
                    remoteView?.onResume()
                }
            } catch (e: Exception) {
                Logger.logTagged("request_qr", "hw scan onResume()-------->e:" + e.message)
            }
        }

        fun handleStart(remoteView: RemoteView?, perIsGrant: Boolean) {
            try {
                if (perIsGrant) {
                    remoteView?.onStart()
                }
            } catch (e: Exception) {
                Logger.logTagged("request_qr", "hw scan onStart()-------->e:" + e.message)
            }
        }

        /**
         * Stop, pause and destroy are forwarded whatever the permission state is.
         */
        fun handleStop(remoteView: RemoteView?) {
            try {
                remoteView?.onStop()
            } catch (e: Exception) {
                Logger.logTagged("request_qr", "hw scan onStop()-------->e:" + e.message)
            }
        }
    }

    companion object {
        val Companion = HwScanController()

        @JvmStatic
        fun isLightOn(remoteView: RemoteView?) = Companion.isLightOn(remoteView)

        @JvmStatic
        fun toggleLight(remoteView: RemoteView?) = Companion.toggleLight(remoteView)

        @JvmStatic
        fun handleCreate(remoteView: RemoteView?, savedInstanceState: Bundle?) = Companion.handleCreate(remoteView, savedInstanceState)

        @JvmStatic
        fun handleDestroy(remoteView: RemoteView?) = Companion.handleDestroy(remoteView)

        @JvmStatic
        fun handlePause(remoteView: RemoteView?) = Companion.handlePause(remoteView)

        @JvmStatic
        fun handleResume(remoteView: RemoteView?, perIsGrant: Boolean) = Companion.handleResume(remoteView, perIsGrant)

        @JvmStatic
        fun handleStart(remoteView: RemoteView?, perIsGrant: Boolean) = Companion.handleStart(remoteView, perIsGrant)

        @JvmStatic
        fun handleStop(remoteView: RemoteView?) = Companion.handleStop(remoteView)
    }
}
