/*
 * Checks the phone number on a form against the cached account. When the region enables charging
 * for others, the prefix label must equal "+" plus the cached country code, and the input must
 * equal the cached mobile number. In every other case the check passes.
 */
package app.common;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ralredex.ebike.manager.RegionConfigManager;

import config2.UserInfoCache;

/**
 * 配置账号匹配验证工具
 * 验证用户输入的手机号是否与账号一致
 */
public class AccountVerifier {
    /**
     * 验证手机号是否与账号匹配
     * @param phone2StartTxt 初始手机号前缀
     * @param phone2StartEditTxt 用户输入的手机号
     * @return 是否匹配
     */
    public static boolean matchContactInput(TextView phone2StartTxt, EditText phone2StartEditTxt) {
        if (RegionConfigManager.getInstance().chargeForOthersFeature()) {
            String phonePre = "+"+UserInfoCache.getInstance().getCc();
            String phone = UserInfoCache.getInstance().getMobile();
            String phone2StartStr = phone2StartTxt.getText().toString();
            String phone2EditStr = phone2StartEditTxt.getText().toString();
            // If any of the four strings is null or empty, the method returns true instead of
            // false, so a blank field never fails the check.
            if (!TextUtils.isEmpty(phonePre)&&!TextUtils.isEmpty(phone)
                    &&!TextUtils.isEmpty(phone2StartStr)&&!TextUtils.isEmpty(phone2EditStr)) {
                return phonePre.equals(phone2StartStr) && phone.equals(phone2EditStr);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
