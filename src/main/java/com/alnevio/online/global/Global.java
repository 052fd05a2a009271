/*
 * Holds process-wide app state in a singleton that is created lazily: the application context, the
 * current and running activities, user and game data, payment and exchange callbacks, the network
 * type, and flags kept through GlobalDataUtil. setApplicationContext sets everything up. It is
 * called directly, or by setCurActivity for the first non-null activity when no context is set. It
 * reads the ids from manifest metadata, creates the map manager when map support is on, loads the
 * stored flags once and registers a connectivity receiver. clear releases the receiver, the map
 * manager and the session data. Registered clear-data listeners run only when notifyOnClearData is
 * called.
 */
package com.alnevio.online.global;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.alnevio.SocialConfig;
import com.alnevio.interfaces.CallBack;
import com.alnevio.online.broadcast.NetworkChangeReceiver;
import com.alnevio.online.domain.GameInfo;
import com.alnevio.online.domain.SdkUser;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.interfaces.OnClearDataListener;
import com.alnevio.online.type.NetworkType;
import com.alnevio.online.utils.GlobalDataUtil;
import com.alnevio.online.utils.SystemUtil;
import com.alnevio.service.FloatService;

import java.util.ArrayList;
import java.util.LinkedList;

public final class Global {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static Global instance;

    private Context applicationContext;
    private Activity curActivity;
    /**
     * getActivityList returns this list itself, so whatever callers add or remove is what
     * hasActivityRunning reports.
     */
    private LinkedList<Activity> activityList = new LinkedList<Activity>();
    private GlobalDataUtil globalDataUtil;
    private String projectId = null;
    private String productId = null;
    private int productPriId = 0;
    private GameInfo gameInfo;
    private String lbsDataId;
    private FloatService floatService;

    private SdkUser sdkUser;

    private NetworkType networkType = NetworkType.NETWORK_TYPE_NONE;
    private UserInfo userInfo;
    private ArrayList<UserInfo> friendArrayList = new ArrayList<UserInfo>();
    /**
     * Stays true until loadGlobalConfigFromPref reads the stored value or saveFirstRun sets it to
     * false.
     */
    private boolean isFirstRun = true;
    private boolean lbsVisible = true;
    private BMapManager mBMapManager = null;

    public static final String KEY_SENSITIVE_URL = "sensitive";
    private static final String IS_FIRST_RUN = "isFirstRun";
    private static final String KEY_LBS_VISIBLE = "lbs_visible";
    /**
     * Set by loadGlobalConfigFromPref so that setApplicationContext loads the stored flags only
     * the first time.
     */
    private boolean isInitData = false;
    private boolean isShowFloat = true;
    private String sensitiveUrl = "";
    private NetworkChangeReceiver networkChangeReceiver;
    private CallBack payCallBack;
    private CallBack exChangeCallBack;
    private String mCity;
    private String gameNickName;


    private BDLocation bdLocation;

    public void setBdLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }

    public BDLocation getBdLocation() {
        return bdLocation;
    }

    private Global() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance on every later
     * call.
     */
    public static Global getInstance() {
        if (instance == null) {
            instance = new Global();
        }
        return instance;
    }

    /**
     * Resets session state. It keeps applicationContext, the project and product ids, the stored
     * flags and the activity list. The receiver and map manager are set to null so that a later
     * setApplicationContext creates and registers new ones. It does not call notifyOnClearData.
     */
    public void clear(){
        friendArrayList.clear();
        if(null!=networkChangeReceiver){
            // applicationContext is set whenever the receiver exists, because the receiver is only
            // registered inside setApplicationContext.
            applicationContext.unregisterReceiver(networkChangeReceiver);
        }
        networkChangeReceiver = null;
        if(SocialConfig.SUPPORT_MAP_VIEW){
            if(mBMapManager!=null){
                mBMapManager.destroy();
            }
            mBMapManager =null;
        }
        gameInfo = null;
        lbsDataId=null;
        curActivity=null;
        globalDataUtil=null;
        userInfo=null;
        sdkUser=null;
        exChangeCallBack=null;
        payCallBack=null;
    }

    public LinkedList<Activity> getActivityList() {
        return activityList;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public BMapManager getBMapManager() {
        return mBMapManager;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getCity() {
        return mCity;
    }

    public Activity getCurActivity() {
        return curActivity;
    }

    public CallBack getExChangeCallBack() {
        return exChangeCallBack;
    }

    public FloatService getFloatService() {
        return floatService;
    }

    public ArrayList<UserInfo> getFriendArrayList() {
        return friendArrayList;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public String getGameNickName() {
        return gameNickName;
    }

    public String getLbsDataId() {
        return lbsDataId;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public CallBack getPayCallBack() {
        return payCallBack;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductPriId() {
        return productPriId;
    }

    public String getProjectId() {
        return projectId;
    }

    public SdkUser getSdkUser() {
        return sdkUser;
    }

    public String getSensitiveUrl() {
        return sensitiveUrl;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean hasActivityRunning() {
        // Returns false when the list is null or empty, and true once it holds at least one
        // activity.
        return !(null == activityList || activityList.isEmpty());
    }

    public boolean isFirstRun() {
        return isFirstRun;
    }

    public boolean isLbsVisible() {
        return lbsVisible;
    }

    public boolean isShowFloat() {
        return isShowFloat;
    }

    /**
     * Creates GlobalDataUtil from the application context on first use, so the context must
     * already be set. Keys that are missing fall back to true, true and an empty string.
     */
    public synchronized void loadGlobalConfigFromPref() {
        if (null == globalDataUtil) {
            globalDataUtil = GlobalDataUtil.getInstance(getApplicationContext());
        }
        lbsVisible = globalDataUtil.getBoolean(KEY_LBS_VISIBLE, true);
        isFirstRun = globalDataUtil.getBoolean(IS_FIRST_RUN, true);
        sensitiveUrl	 = globalDataUtil.getString(KEY_SENSITIVE_URL, "");
        isInitData =true;
    }

    private ArrayList<OnClearDataListener> onClearDataListeners = new ArrayList<>();

    /**
     * 注册清空数据监听器
     */
    public void registerOnClearDataListener(OnClearDataListener onClearDataListener) {
        // The contains check uses equals, so registering the same listener twice adds it only
        // once.
        if (!onClearDataListeners.contains(onClearDataListener)) {
            onClearDataListeners.add(onClearDataListener);
        }
    }

    /**
     * 注销清空数据接口
     */
    public void unRegisterOnClearDataListener(OnClearDataListener onClearDataListener) {
        onClearDataListeners.remove(onClearDataListener);
    }

    /**
     * 清空监听数据
     */
    public void notifyOnClearData() {
        // Calls the listeners in registration order while iterating the list directly, so a
        // listener must not register or unregister from inside onClearData.
        for (OnClearDataListener listener : onClearDataListeners) {
            listener.onClearData();
        }
    }

    public synchronized void saveFirstRun() {
        if (null == globalDataUtil) {
            globalDataUtil = GlobalDataUtil.getInstance(getApplicationContext());
        }
        GlobalDataUtil.GlobalDataEditor editor = globalDataUtil.getGlobalDataEditor();
        // Stores false and commits it before updating the field, so later runs read isFirstRun as
        // false.
        editor.putBoolean(IS_FIRST_RUN, false);
        editor.commit();
        isFirstRun = false;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
        // Ids already set, for example through setProjectId or setProductId, are not overwritten
        // by the metadata.
        if (this.projectId == null) {
            this.projectId = SystemUtil.getMetaData(applicationContext, "PROJECT_ID");
        }
        if (this.productId == null) {
            this.productId = SystemUtil.getMetaData(applicationContext, "SOCIAL_PRODUCT_ID");
            // The product metadata must be an integer string. For example, "1024" becomes 1024,
            // while a null or non-numeric value makes parseInt throw NumberFormatException.
            this.productPriId = Integer.parseInt(productId);
        }
        // The map manager is created only when map support is enabled and none exists yet, which
        // is also the case after clear.
        if(SocialConfig.SUPPORT_MAP_VIEW&&mBMapManager==null){
            this.mBMapManager = new BMapManager(this.applicationContext);
            mBMapManager.init("YOUR_BAIDU_MAP_KEY", new MKGeneralListener() {
                @Override
                public void onGetPermissionState(int iError) {

                }

                @Override
                public void onGetNetworkState(int iError) {
                }
            });
        }
        // Runs after applicationContext is assigned, because loadGlobalConfigFromPref builds
        // GlobalDataUtil from it.
        if(!isInitData){
            loadGlobalConfigFromPref();
        }
        // Registers one connectivity receiver per setup; clear unregisters it and sets it to null
        // so it can be registered again.
        if(null==networkChangeReceiver){
            networkChangeReceiver = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            applicationContext.registerReceiver(networkChangeReceiver, intentFilter);
        }
    }

    public void setCurActivity(Activity curActivity) {
        this.curActivity = curActivity;
        // Only the first activity passed in while no context exists provides the application
        // context; later calls just update curActivity.
        if (curActivity != null && applicationContext == null) {
            setApplicationContext(curActivity.getApplicationContext());
        }
    }

    public void setExChangeCallBack(CallBack exChangeCallBack) {
        this.exChangeCallBack = exChangeCallBack;
    }

    public void setFloatService(FloatService floatService) {
        this.floatService = floatService;
    }

    /**
     * Replaces the list reference that getFriendArrayList returns; clear later empties whichever
     * list is current in place.
     */
    public void setFriendArrayList(ArrayList<UserInfo> friendArrayList) {
        this.friendArrayList = friendArrayList;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setGameNickName(String gameNickName) {
        this.gameNickName = gameNickName;
    }

    public void setLbsDataId(String lbsDataId) {
        this.lbsDataId = lbsDataId;
    }

    public void setLbsVisible(boolean lbsVisible) {
        // Writes to storage only when the value changes. For example, going from true to false
        // stores false, while setting true when it is already true writes nothing.
        if (this.lbsVisible != lbsVisible) {
            this.lbsVisible = lbsVisible;
            if (null == globalDataUtil) {
                globalDataUtil = GlobalDataUtil.getInstance(getApplicationContext());
            }
            GlobalDataUtil.GlobalDataEditor editor = globalDataUtil.getGlobalDataEditor();
            editor.putBoolean(KEY_LBS_VISIBLE, lbsVisible);
            editor.commit();
        }
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void setPayCallBack(CallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductPriId(int productPriId) {
        this.productPriId = productPriId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSdkUser(SdkUser sdkUser) {
        this.sdkUser = sdkUser;
    }

    public void setSensitiveUrl(String sensitiveUrl) {
        // Compares with the current value so storage is written only when the URL changes, in the
        // same way as setLbsVisible.
        if (!this.sensitiveUrl.equals(sensitiveUrl)) {
            this.sensitiveUrl= sensitiveUrl;
            if (null == globalDataUtil) {
                globalDataUtil = GlobalDataUtil.getInstance(getApplicationContext());
            }
            GlobalDataUtil.GlobalDataEditor editor = globalDataUtil.getGlobalDataEditor();
            editor.putString(KEY_SENSITIVE_URL, sensitiveUrl);
            editor.commit();
        }
    }

    public void setShowFloat(boolean showFloat) {
        isShowFloat = showFloat;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
