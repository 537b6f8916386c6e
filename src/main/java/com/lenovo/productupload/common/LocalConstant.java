/*
 * Groups string keys: preference key names, an object name and page identifiers. Fields in these
 * nested interfaces are implicitly public static final. MainActivity sends PAGE_POSA_HOME as the
 * extra1 extra when opening the POSA screen.
 */
package com.lenovo.productupload.common;

public interface LocalConstant {
//the names of sharepreference
    interface SharePrefer {
        String hasShown = "shown";
        String token = "token";
        String cid = "cid";
        String phone = "phone";
        String hadLogin = "hadLogin";
        String hadBind = "hadBind";
        String shop_number = "shop_number";
        String shop_name = "shop_name";
        String name = "name";
        String identity = "identity";
    }

    interface ObjectName{

        String user = "user";
    }
    interface H5URL{

        String PAGE_POSA_HOME = "PAGE_POSA_HOME";

        String PAGE_ALIPAY_RESULT = "PAGE_ALIPAY_RESULT";

    }
}
