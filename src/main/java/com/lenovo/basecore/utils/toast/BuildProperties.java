/*
 * Reads build.prop under the system root directory once, in the constructor. getProperty then
 * looks names up in memory and returns defaultValue for any name the file lacks.
 */
package com.lenovo.basecore.utils.toast;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system's build.prop, read to tell vendor ROMs apart.
 */
public class BuildProperties {
    private final Properties properties = new Properties();

    /**
     * Throws IOException when the file cannot be opened or read. The finally block closes the
     * stream even when load fails.
     */
    private BuildProperties() throws IOException {
        InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
