/*
 * Keeps a fixed list of five server environments and tracks which one is selected through the
 * environment bean stored in PrefsStore. getDomainEnvList builds a fresh list on every call and
 * marks one entry by comparing its URL with the stored one. getSelectedEnvName and
 * applySelectedDomain both read that mark; applySelectedDomain also passes the URL to ApiConfig.
 * saveDomainEnv writes the choice that later lists are marked against.
 */
package app.util5;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.bean.DomainEnvBean;

import app.net.ApiConfig;
import app.storage2.PrefsStore;

import java.util.ArrayList;

public class DomainConfig {

    public static ArrayList<DomainEnvBean>getDomainEnvList(Context context) {
        // Each call creates a new list of new beans, so changing a bean's selection here does not
        // persist; only saveDomainEnv does.
        ArrayList<DomainEnvBean> domainEnvBeans = new ArrayList<>();

        DomainEnvBean domainEnvBean1 = new DomainEnvBean();
        domainEnvBean1.setDomainUrl("https://appgw.ride.example");
        domainEnvBean1.setDomainTempName("test");
        domainEnvBean1.setSelect(false);
        domainEnvBeans.add(domainEnvBean1);

        DomainEnvBean domainEnvBean2 = new DomainEnvBean();
        domainEnvBean2.setDomainUrl("https://appgw.devgw.example");
        domainEnvBean2.setDomainTempName("dev");
        domainEnvBean2.setSelect(false);
        domainEnvBeans.add(domainEnvBean2);

        DomainEnvBean domainEnvBean3 = new DomainEnvBean();
        domainEnvBean3.setDomainUrl("https://appgw-sim.ride.example");
        domainEnvBean3.setDomainTempName("preRelease");
        domainEnvBean3.setSelect(false);
        domainEnvBeans.add(domainEnvBean3);

        DomainEnvBean domainEnvBean4 = new DomainEnvBean();
        domainEnvBean4.setDomainUrl("https://test-appgate.inner.example");
        domainEnvBean4.setDomainTempName("innerNetTest");
        domainEnvBean4.setSelect(false);
        domainEnvBeans.add(domainEnvBean4);

        DomainEnvBean domainEnvBean5 = new DomainEnvBean();
        domainEnvBean5.setDomainUrl("https://dev-appgate.inner.example");
        domainEnvBean5.setDomainTempName("innerNetDev");
        domainEnvBean5.setSelect(false);
        domainEnvBeans.add(domainEnvBean5);

        markSelectedDomain(context, domainEnvBeans);
        return domainEnvBeans;
    }

    // Marks the entry matching the stored domain as selected, falling back to the first entry.
    public static void markSelectedDomain(Context context, ArrayList<DomainEnvBean> domainEnvBeans) {
        if (context == null || domainEnvBeans == null || domainEnvBeans.isEmpty()) {
            return;
        }
        String currentUrl = getCurrentDomainUrl(context);
        // An empty stored URL selects the first entry.
        if (TextUtils.isEmpty(currentUrl)) {
            domainEnvBeans.get(0).setSelect(true);
            return;
        }
        for (int i = 0; i < domainEnvBeans.size(); i++) {
            DomainEnvBean domainEnvBean = domainEnvBeans.get(i);
            // This is an exact string match, so a stored URL that differs only by case or a
            // trailing slash matches nothing, and the first entry is chosen instead. At most one
            // entry is marked, because the loop returns on the first hit.
            if (currentUrl.equals(domainEnvBean.getDomainUrl())) {
                domainEnvBean.setSelect(true);
                return;
            }
        }
        domainEnvBeans.get(0).setSelect(true);
    }

    public static String getSelectedEnvName(Context context) {
        if (context == null) {
            return "unKnow";
        }
        // With a non-null context the list is never empty and markSelectedDomain marks exactly one
        // entry, so this loop returns that entry's name.
        ArrayList<DomainEnvBean> envList = getDomainEnvList(context);
        if (envList == null || envList.isEmpty()) {
            return "unKnow";
        }
        for (int i = 0; i < envList.size(); i++) {
            DomainEnvBean domainEnvBean = envList.get(i);
            if (domainEnvBean.getSelect()) {
                return domainEnvBean.getDomainTempName();
            }
        }
        return "test";
    }

    public static String getCurrentDomainUrl(Context context) {
        if (context == null) {
            return "";
        }
        DomainEnvBean domainEnvBean = PrefsStore.getInstance().getDomainEnv(context);
        // When nothing has been saved yet, this falls back to the same URL as the first list
        // entry, which makes the first entry the selected one.
        if (domainEnvBean == null) {
            return "https://appgw.ride.example";
        }
        return domainEnvBean.getDomainUrl();
    }

    public static void applySelectedDomain(Application context) {
        // Returns early when switching is allowed, as well as on a null context. The selected URL
        // is applied only when isDomainSwitchAllowed is false.
        if (isDomainSwitchAllowed() || context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        ArrayList<DomainEnvBean> domainEnvBeans = getDomainEnvList(applicationContext);
        if (domainEnvBeans == null || domainEnvBeans.isEmpty()) {
            return;
        }
        for (int i = 0; i < domainEnvBeans.size(); i++) {
            DomainEnvBean domainEnvBean = domainEnvBeans.get(i);
            if (domainEnvBean.getSelect()) {
                ApiConfig.setCustomBaseUrl(domainEnvBean.getDomainUrl());
                return;
            }
        }
    }

    public static void saveDomainEnv(Context context, DomainEnvBean domainEnvBean) {
        // A null context, a null bean or an empty URL is ignored, so any environment saved through
        // here has a non-empty URL.
        if (domainEnvBean == null || context == null || TextUtils.isEmpty(domainEnvBean.getDomainUrl())) {
            return;
        }
        PrefsStore.getInstance().setDomainEnv(context, domainEnvBean);
    }

    public static boolean isDomainSwitchAllowed() {
        return true;
    }

}
