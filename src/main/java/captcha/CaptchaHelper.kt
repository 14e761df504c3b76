/*
 * Treats a captcha close event as success only when its type is VERIFY_SUCCESS_CLOSE; every other
 * close type gives false.
 */
package captcha

import com.netease.nis.captcha.Captcha

class CaptchaHelper {
    companion object CloseTypeChecker{

        @JvmStatic
        fun isVerifySuccess(closeType: Captcha.CloseType): Boolean{
            return when(closeType){
                Captcha.CloseType.VERIFY_SUCCESS_CLOSE-> true
                else-> false
            }
        }
    }
}
