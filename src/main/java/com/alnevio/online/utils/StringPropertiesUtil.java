/*
 * Lazily creates one shared instance that loads a string table from an asset properties file and
 * looks keys up in it. isClose is set when the stream was closed or loading failed, and the next
 * lookup then reloads through init before reading.
 */
package com.alnevio.online.utils;

import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.Language;

import java.io.InputStream;
import java.util.Properties;

public class StringPropertiesUtil {
    private static StringPropertiesUtil instance = null;
    private Properties properties = new Properties();
    private InputStream inputStream;
    private boolean isClose = false;

    private StringPropertiesUtil() {
        init();
    }

    public static void closeStream() {
        if (instance != null) {
            instance.close();
        }
    }

    public static StringPropertiesUtil getInstance() {
        if (instance == null) {
            instance = new StringPropertiesUtil();
        }
        return instance;
    }

    public static String getString(String key) {
        if (instance == null) {
            instance = new StringPropertiesUtil();
        }
        return instance.getString(key, "");
    }

    private void init() {
        Language language = SystemUtil.getSystemLanguage(Language.ZH);
        // Closes the stream from any earlier load first. properties is not cleared, so a reload
        // merges into the entries already held.
        close();
        try {
            //由于目前暂时只支持中文，所以暂不分多个
            switch (language) {
                case EN:
                case TW:
                case ZH:
                default:
                    inputStream = Global.getInstance().getApplicationContext().getAssets().open
                            (PublicConstant.STRING_ZN_PATH);
                    break;
            }
            properties.load(inputStream);
            isClose = false;
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
            // Leaves isClose true so the next getString retries the load.
            isClose = true;
        }
    }

    /**
     * Only the stream ends here and loaded entries remain, yet the next getString still reloads
     * because isClose becomes true.
     */
    public void close() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
        isClose = true;
    }

    public String getString(String key, String defaultStr) {
        if (isClose) {
            init();
        }

        String result = "";

        try {
            // Properties.load reads bytes as ISO-8859-1, so turning the value back into those
            // bytes and decoding them as UTF-8 recovers UTF-8 text from the asset. A missing key
            // with a null default throws here and the method returns "".
            result = new String(properties.getProperty(key, defaultStr).getBytes("ISO-8859-1"), "utf-8");
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
        return result;
    }


}
