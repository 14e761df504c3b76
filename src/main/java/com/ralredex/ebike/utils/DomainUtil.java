package com.ralredex.ebike.utils;

import android.app.Application;
import android.content.Context;

import com.ralredex.ebike.bean.DomainEnvBean;
import com.ralredex.ebike.network.retrofit.RetrofitManager;

import java.util.ArrayList;

import app.util5.DomainConfig;

/**
 * The gateway environment of RetrofitManager, kept in the same store and list as DomainConfig,
 * which does the same for ApiConfig.
 */
public final class DomainUtil {

    private DomainUtil() {
    }

    /** Always true, as DomainConfig.isDomainSwitchAllowed() is: the release build, on the fixed gateway. */
    public static boolean releaseEnv() {
        return DomainConfig.isDomainSwitchAllowed();
    }

    public static ArrayList<DomainEnvBean> getDomainList(Context context) {
        return DomainConfig.getDomainEnvList(context);
    }

    public static void saveDomain(Context context, DomainEnvBean domainEnvBean) {
        DomainConfig.saveDomainEnv(context, domainEnvBean);
    }

    /** Hands the stored environment's URL to RetrofitManager, outside a release environment. */
    public static void initDomain(Application application) {
        if (!releaseEnv()) {
            RetrofitManager.initDomain(DomainConfig.getCurrentDomainUrl(application));
        }
    }
}
