/*
 * Describes a downloadable game: its name, download URL, background image, forum URL and the
 * Android package names that identify it. parseJson fills packagesList directly, so installation
 * is detected only when setPackagesList is called. That method checks each package against the
 * PackageManager of the global application context.
 */
package com.alnevio.online.domain;

import android.content.pm.PackageManager;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.JSONUtil;
import com.alnevio.online.utils.PackageUtil;
import com.alnevio.online.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class GameInfo extends UserGame {
    private static final long serialVersionUID = 1L;
    private String desc;
    private String downUrl;
    private String forumUrl;
    private ArrayList<String> packagesList = new ArrayList<String>();
    private boolean isInstall = false;

    /**
     * Splits on commas and drops blank pieces without trimming them, so "a.b,,c.d" gives [a.b,
     * c.d]. Blank input gives an empty list, never null.
     */
    private ArrayList<String> segPackagesName(String packageNames) {
        ArrayList<String> nameList = new ArrayList<String>();
        if (!StringUtil.isBlank(packageNames)) {
            String[] packageArray = packageNames.split(",");
            for (int i = 0; i < packageArray.length; i++) {
                if (!StringUtil.isBlank(packageArray[i])) {
                    nameList.add(packageArray[i]);
                }
            }
        }

        return nameList;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getForumUrl() {
        return forumUrl;
    }

    public ArrayList<String> getPackagesList() {
        return packagesList;
    }

    public boolean isInstall() {
        return isInstall;
    }

    @Override
    public void parseJson(JSONObject jRoot) {
        // A missing name falls back to "unknow".
        name = JSONUtil.getString(jRoot, "name", "unknow");
        String downloadUrl = JSONUtil.getString(jRoot, "downloadUrl", "");
        // downUrl and imageUrl stay null when their keys are blank, rather than becoming a bare
        // prefix.
        if (!StringUtil.isBlank(downloadUrl)) {
            downUrl = HttpConstant.SERVER_RESOURCE_SPREFIX + downloadUrl;
        }

        String bgImage = JSONUtil.getString(jRoot, "backgroundIcon", "");
        if (!StringUtil.isBlank(bgImage)) {
            imageUrl = HttpConstant.SERVER_RESOURCE_SPREFIX + bgImage;
        }

        String packageNames = JSONUtil.getString(jRoot, "packages", "");
        packagesList = segPackagesName(packageNames);

        // Kept as sent, without the resource prefix.
        forumUrl = JSONUtil.getString(jRoot, "forumUrl", "");
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setForumUrl(String forumUrl) {
        this.forumUrl = forumUrl;
    }

    /**
     * Sets isInstall to true on the first installed package and stops checking. It never resets
     * the flag to false, so a later list with nothing installed keeps an earlier true. Global must
     * already hold an application context.
     */
    public void setPackagesList(ArrayList<String> packagesList) {
        this.packagesList = packagesList;
        if (packagesList != null && !packagesList.isEmpty()) {
            int len = packagesList.size();
            PackageManager pkManager = Global.getInstance().getApplicationContext().getPackageManager();
            for (int i = 0; i < len; i++) {
                boolean isInstall2 = PackageUtil.isInstallByPackageName(pkManager, packagesList.get(i));
                if (isInstall2) {
                    isInstall = true;
                    break;
                }
            }
        }
    }

    @Override
    public JSONObject buildJson() {
        return null;
    }

}
