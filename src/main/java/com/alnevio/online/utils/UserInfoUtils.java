/*
 * Loads user profiles by id on one background thread, caches them in a static map, and reports
 * each outcome through a callback posted to the caller's Handler. loadUserInfo answers from the
 * cache when it can and otherwise fetches through ConnectionUtil, storing successes. putUserInfo
 * can seed the cache directly. recycle clears the cache and shuts the executor down, and the next
 * loadUserInfo builds a fresh executor.
 */
package com.alnevio.online.utils;

import android.os.Handler;

import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserInfoUtils {

    /**
     * Replaced by loadUserInfo once shut down or terminated; that synchronized method is the only
     * place it is reassigned.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Keyed by sdkUserId; read and written on the executor thread, and also by putUserInfo and
     * recycle on their callers' threads.
     */
    private static Map<Integer, UserInfo> userInfoHashMap = new HashMap<Integer, UserInfo>();

    public static Map<Integer, UserInfo> getUserInfoHashMap() {
        return userInfoHashMap;
    }

    public static synchronized void loadUserInfo(
            final Handler handler, final int sdkUserId, final UserInfoCallback callback) {

        if (executorService.isShutdown() || executorService.isTerminated())
            executorService = Executors.newSingleThreadScheduledExecutor();

        executorService.submit(
                new Runnable() {

                    @Override
                    public void run() {
                        // Checks run in order: ids of 0 or below fail at once, cached ids succeed
                        // without onLoading, and only a real fetch sends onLoading first.
                        if (sdkUserId <= 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailed();
                                }
                            });
                            return;
                        }
                        if (userInfoHashMap.containsKey(sdkUserId)) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccssed(userInfoHashMap.get(sdkUserId));
                                }
                            });
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoading();
                            }
                        });
                        final RequestResult<UserInfo> result = ConnectionUtil.getUserInfoDetail(sdkUserId);
                        // A request code of 0 counts as failure and nothing is cached; any other
                        // code stores the result object, so later loads for the same id skip the
                        // request.
                        if (result.getRequestCode() == 0) {
                            //请求失败
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailed();
                                }
                            });
                            return;
                        }
                        final UserInfo userInfo = result.getResultObject();
                        userInfoHashMap.put(sdkUserId, userInfo);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccssed(userInfo);
                            }
                        });
                    }
                });
    }

    public static void putUserInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        // Replaces any cached entry with the same sdkUserId; null is ignored.
        userInfoHashMap.put(userInfo.getSdkUserId(), userInfo);
    }

    public static void recycle() {
        userInfoHashMap.clear();
        executorService.shutdown();
    }

    public synchronized void stopExecutorService() {
        if (!executorService.isShutdown() && !executorService.isTerminated())
            executorService.shutdownNow();
    }

    public static interface UserInfoCallback {
        public void onLoading();

        public void onSuccssed(UserInfo userInfo);

        public void onFailed();
    }

}
