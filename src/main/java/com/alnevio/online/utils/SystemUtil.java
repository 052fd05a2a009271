/*
 * Static helpers over Android system services and build properties: device identifiers, screen
 * size, archive inspection, clipboard, soft keyboard, cookies, screenshots, and intents for the
 * home screen or a browser. Most methods stand alone and query a service on each call.
 * getDeviceMac is different: it caches its first non-blank result in the static mac field. The
 * no-argument screen-size methods depend on Global holding the current activity, and exitSystem
 * tears down app-wide singletons in a fixed order. Several lookups catch exceptions, print them,
 * and return null, empty or fallback text instead of throwing.
 */
package com.alnevio.online.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;

import com.baidu.location.f;
import com.alnevio.activity.BaseActivity;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.Language;
import com.alnevio.service.SocialService;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SystemUtil {

    /**
     * Cache filled by getDeviceMac; once it holds a non-blank address, that method returns it
     * without asking the Wi-Fi service again.
     */
    private static String mac = "";
    private static final int THREAD_POOL_SIZE = 8;
    /**
     * Computed once when the class loads, so it reflects the processor count at that moment; with
     * 4 processors it is min(1 + 4 * 2, 8) = 8.
     */
    public static final int DEFAULT_THREAD_POOL_SIZE = getDefaultThreadPoolSize();

    public SystemUtil() {
    }

    public static void clearCookie(Context context) {
        // The CookieSyncManager is created before CookieManager is used, and then every cookie
        // stored for WebViews is removed.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Uses the legacy android.text.ClipboardManager, so s replaces the clipboard contents as plain
     * text.
     */
    public static void copyTextToSystem(Context context, String s) {
        ((ClipboardManager) context.getSystemService("clipboard")).setText(s);
    }

    /**
     * 退出系统
     *
     * @param context
     */
    public static void exitSystem(Context context) {
        // Passes false, so services keep running and only in-process state is cleared.
        exitSystem(context, false);
    }

    /**
     * 退出系统
     *
     * @param context
     */
    public static void exitSystem(Context context, boolean loopCycle) {
        BaseActivity.exitAllAcitivty();
        // Services are stopped only when loopCycle is true and a context exists; a null context
        // skips just this step, and the rest of the teardown still runs.
        if (loopCycle && context != null) {
            context.stopService(new Intent(context, SocialService.class));
            context.stopService(new Intent(context, f.class));
        }
        AudioPlayUtil.getInstance().clear();
        // UserInfoUtils.recycle clears its cache and shuts its executor down; a later loadUserInfo
        // builds a new executor, so user loading still works after this teardown.
        UserInfoUtils.recycle();
        ImageCacheUtil.getInstance().stopExecutorService();
        ImageCacheUtil.getInstance().evictAllToSoft();
        StringPropertiesUtil.closeStream();
        SensitiveWordUtil.getInstance().clearKeywords();
        Global.getInstance().clear();
    }

    public static PackageInfo getAPKPackageInfo(Context context, String path) {
        PackageInfo packageinfo = null;
        try {
            // Parses the archive at path without installing it; a null result and a caught
            // exception both give null to the caller.
            packageinfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageinfo;
    }

    public static int getDefaultThreadPoolSize() {
        return getDefaultThreadPoolSize(THREAD_POOL_SIZE);
    }

    public static int getDefaultThreadPoolSize(int max) {
        // One thread plus two per processor, capped at max: 2 processors give 5, while 8
        // processors give 17, which is cut to max.
        int size = 1 + Runtime.getRuntime().availableProcessors() * 2;
        return size > max ? max : size;
    }

    public static String getDeviceId(Context context) {
        // A null context or a missing TelephonyManager yields an empty string rather than null.
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        if (tm != null) {
            return tm.getDeviceId();
        }
        return "";
    }

    /**
     * 获取设备的唯一标识
     *
     * @param contexts
     * @return
     */
    public static String getDeviceMac(Context contexts) {
        return getDeviceMac("-", contexts);
    }

    public static String getDeviceMac(String splitTxt, Context context) {
        // Once mac is non-blank it is returned as is, whatever splitTxt this call passes, so only
        // the first successful call picks the separator; with "-", an address like aa:bb:cc is
        // stored as aa-bb-cc. A null context returns the current cache unchanged.
        if (!StringUtil.isBlank(mac))
            return mac;

        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                mac = wifiInfo.getMacAddress();
                if (!StringUtil.isBlank(mac)) {
                    mac = mac.replaceAll(":", splitTxt);
                }
            }
        }

        return mac;
    }

    /**
     * return deveice uniqueness serial number.
     *
     * @param context
     * @return
     */
    public static String getDeviceSerNum(Context context) {
        String deviceId = "";
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
        }
        // The fallback order is telephony device id, then Build.ID, then a random UUID.
        if (StringUtil.isBlank(deviceId)) {
            deviceId = Build.ID;
        }
        if (StringUtil.isBlank(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            // A UUID string has 36 characters and the first 30 are kept; since nothing stores the
            // value, each call that reaches here returns a different id.
            deviceId = deviceId.substring(0, 30);
        }
        return deviceId;
    }

    /**
     * 获取Google Play中的登录账号信息
     * <p/>
     * 需要权限 <uses-permission android:name="android.permission.GET_ACCOUNTS" />
     *
     * @param context
     * @return
     */
    public static String getGooglePlayAccount(Context context) {
        String account = null;
        AccountManager accountManager = AccountManager.get(context);
        // Only accounts of type com.google are read; the first listed name is returned, or null
        // when there are none.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        int length = accounts.length;
        if (length > 0)
            account = accounts[0].name;
        return account;
    }

    /**
     * 获取本机第一个非回环IP地址
     *
     * @return String
     */
    public static final String getLocalIpAddress() {
        try {
            // Walks every interface and address in enumeration order and returns the first
            // non-loopback one, IPv4 or IPv6; an empty result means none was found or the
            // enumeration threw.
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface
                    .getNetworkInterfaces(); mEnumeration.hasMoreElements(); ) {
                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf
                        .getInetAddresses(); enumIPAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return "";
    }

    public static final String getLocalMacAddress(Context mContext) {
        // This local shadows the static cache, so each call reads the Wi-Fi address afresh, keeps
        // the colons, and leaves getDeviceMac's cache untouched; an exception returns empty.
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    public static String getManuFactor() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取manifest中application标签中的数据
     *
     * @param key
     * @return
     */
    public synchronized static String getMetaData(Context context, String key) {
        // Any stored value is turned into text with "" +, so a missing key gives the string
        // "null", while a missing metaData bundle or a lookup error leaves "unknow".
        String metaData = "unknow";

        try {
            ApplicationInfo appInfo =
                    context
                            .getPackageManager()
                            .getApplicationInfo(
                                    context.getPackageName(),
                                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null)
                    metaData = "" + appInfo.metaData.get(key);
            }
        } catch (Exception e) {
            Log.d("SocialSdk-Online", "read PROJECT_ID error!");
            e.printStackTrace();
        }
        return metaData;
    }

    public static String getModels() {
        return Build.MODEL;
    }

    /**
     * 获取当前手机的品牌和型号
     *
     * @return
     */
    public static final String getPhoneName() {
        String phoneName = Build.BRAND + ' ' + Build.MODEL;
        if (StringUtil.isBlank(phoneName)) {
            phoneName = "unknow";
        }
        return phoneName;
    }

    public static final String getRealPathFromURI(Uri contentUri, Context context) {
        String path = null;
        String str = null;

        if (contentUri == null) {
            return null;
        }
        str = contentUri.toString();
        if (str.startsWith("file://")) {
            //可以使用;method "getPath()"
            path = contentUri.getPath();
            if (StringUtil.isBlank(path)) {
                path = str.replaceFirst("file://", "").replaceAll("%20", " ");
            }
        } else {
            Cursor cursor = null;
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(contentUri, proj,
                        null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    path = cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Query errors are printed and leave path null.
                e.printStackTrace();
            } finally {
                // Closed in finally so the cursor is released whether the query succeeded or
                // threw.
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
            return path;
        }
        return path;
    }

    public static int getScreenHeight() {
        // Uses the activity Global currently records; with none, the height is 0.
        return getScreenHeight(Global.getInstance().getCurActivity());
    }

    public static int getScreenHeight(Activity context) {
        if (context != null) {
            return context.getWindowManager().getDefaultDisplay().getHeight();
        } else {
            return 0;
        }
    }

    public static int getScreenWidth() {
        return getScreenWidth(Global.getInstance().getCurActivity());
    }

    public static int getScreenWidth(Activity context) {
        if (context != null) {
            return context.getWindowManager().getDefaultDisplay().getWidth();
        } else {
            return 0;
        }
    }

    public static Language getSystemLanguage(Language def) {
        // The default Locale is mapped through Language; def is returned only when no Language
        // matches it.
        Language language = Language.getLanguageByLocal(Locale.getDefault());
        return language == null ? def : language;
    }

    public static int getSystemVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemVersionName() {
        String version = Build.VERSION.RELEASE;
        if (StringUtil.isBlank(version)) {
            version = "";
        }
        return version;
    }

    public static Drawable getUninstallAPKIcon(Context context, String apkPath) {
        Drawable drawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // Pointing publicSourceDir at the archive lets the package manager load the icon
                // from that uninstalled file; any failure leaves the result null.
                appInfo.publicSourceDir = apkPath;
                drawable = pm.getApplicationIcon(appInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static void hideSoftInputMethod(Activity context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = context.getCurrentFocus();
            // The window token comes from the focused view, so with nothing focused the keyboard
            // is left as is.
            if (view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAvaiableSDCard() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; read-only or removed storage gives
        // false.
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * 判断是否是有效的APK包
     *
     * @param context
     * @param apkPath
     * @return
     */
    public static boolean isAvailablyAPK(Context context, String apkPath) {
        boolean resule = true;
        try {
            // True only when the archive parses to a PackageInfo; null or an exception gives
            // false.
            resule = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES) != null;
        } catch (Exception e) {
            e.printStackTrace();
            resule = false;
        }
        return resule;
    }

    /**
     * 判断launcher是否运行中
     *
     * @param mContext
     * @return
     */
    public static final boolean isLauncherRunnig(Context mContext) {
        boolean findMyapp = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        String packagename = mContext.getPackageName();
        if (packagename != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            // Matches only a process with foreground importance whose name equals the package
            // name, so processes with a suffixed name never count.
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (packagename.equals(info.processName)) {
                        findMyapp = true;
                        break;
                    }
                }
            }
            Log.d("SocialSdk-Online", "程序是否正在运行：" + findMyapp);
            return findMyapp;
        } else {
            return findMyapp;
        }
    }

    public static boolean isTopActivity(Context context) {
        if (context == null)
            return false;
        String pkgName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and its top activity's package is compared with this
        // app's package.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo != null && tasksInfo.size() > 0 && pkgName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    public static int random(int min, int max) {
        // Math.random() is scaled into [min, max) and rounded, so max is reachable. For min 1 and
        // max 3, values below 1.5 give 1, values up to 2.5 give 2, and values above give 3, so the
        // two ends get half the chance of the middle.
        return (int) Math.round(Math.random() * (max - min) + min);
    }

    public static void showSoftInputMethod(Activity context, EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 2);
    }


    public static void systemDownload(Context context, String url) throws Exception {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        viewIntent.setData(Uri.parse(url));
        context.startActivity(viewIntent);
    }

    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // frame.top is taken as the status bar height and cropped away: on a 1920-pixel display
        // with top 72, the bitmap starts at row 72 and is 1848 rows tall.
        int statusBarHeight = frame.top;
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight,
                activity.getWindowManager().getDefaultDisplay().getWidth(),
                activity.getWindowManager().getDefaultDisplay().getHeight()
                        - statusBarHeight);
        // The drawing cache is destroyed only after createBitmap has read the cropped region from
        // it.
        view.destroyDrawingCache();
        return b;
    }

    public static void toSysHome(Context paramContext) {
        Intent localIntent = new Intent();
        // MAIN with the HOME category starts the home screen, sending this app to the background
        // without finishing its activities.
        localIntent.setAction("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.HOME");
        paramContext.startActivity(localIntent);
    }

}
