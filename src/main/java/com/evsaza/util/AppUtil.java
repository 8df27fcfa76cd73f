/*
 * Shared helpers that read the app's version name, choose a cache directory, sum file sizes in a
 * directory tree, and resolve an interface id to its URL from the entry configuration held in
 * ConstantValues.
 */
package com.evsaza.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.evsaza.bean.InterfaceBean;
import com.evsaza.bean.MainConfigBean;
import com.evsaza.constant.ConstantValues;

import java.io.File;
import java.util.List;

/**
 * 该类主要用于一些共用方法函数
 * 
 */
public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * 版本名称
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        PackageManager manager = context.getPackageManager();
        try {
            // Queries the package named "com.evsaza"; if no such package is found, the exception
            // is printed and an empty version name is returned.
            PackageInfo packageInfo = manager.getPackageInfo("com.evsaza", 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    
    /**
     * 获取缓存目录
     */
    public static File getDiskCacheDir(String uniqueName, Context context) {
        String cachePath;
        // Uses the external cache directory when external storage is mounted and the internal
        // cache otherwise, then appends uniqueName as a child path; the File is not created on
        // disk here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // 若外置存储卡存在
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 获取某个文件夹下所有文件总大小
     * 
     * @param cacheDir
     *            指定目录
     * @return 总大小
     */
    private static long getFileLength(File cacheDir) {
        long size = 0;
        // A null directory counts as 0; each subdirectory adds its recursive total plus its own
        // length() value, and each plain file adds its length.
        if (cacheDir == null) {
            return size;
        }
        File[] flist = cacheDir.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileLength(flist[i]);
            }
            size = size + flist[i].length();
        }
        return size;
    }
    
   /** 从入口配置文件中获取接口Id对应的url
    * @param interfId 接口Id
    * @return  String
    */
    public static String getUrl(String interfId) {
        // An empty id gives "". Otherwise the list is scanned in order and the first entry whose
        // interfaceid equals the id wins: getUrl("1062") returns that entry's URL, or "" if the
        // config is null, has a code other than "1", or has no such entry.
        if (StringUtil.isEmpty(interfId)) {
            return "";
        } else {
            MainConfigBean mainConfigBean = ConstantValues.mainConfigBean;
            if (mainConfigBean != null && "1".equals(mainConfigBean.getCode())) {
                List<InterfaceBean> infoList = mainConfigBean.getResult();
                for (InterfaceBean interfaceBean : infoList) {
                    if (interfId.equals(interfaceBean.getInterfaceid())) {
                        LogUtil.d(TAG, "post url: " + interfaceBean.getInterfaceUrl());
                        return interfaceBean.getInterfaceUrl();
                    }
                }
            }
            return "";
        }
    }
}
