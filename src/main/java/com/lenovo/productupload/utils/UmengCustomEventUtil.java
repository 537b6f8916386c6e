package com.lenovo.productupload.utils;

import java.util.HashMap;

public class UmengCustomEventUtil {
    /**
     * Static map created once when the class loads and shared by every caller.
     */
    private static HashMap<String, String> map = new HashMap<>();
}
