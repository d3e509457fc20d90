package com.yy.base.env;

import android.content.Context;

import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.VersionUtil;

public class RuntimeContext {
    /** Low end phone */
    public static final int PHONE_LOW = 1;

    /** Middle level phone */
    public static final int PHONE_MIDDLE = 2;

    /** High level phone */
    public static final int PHONE_HIGH = 3;

    /** Current phone type **/
    public static int sPhoneType = 1;
    /**Super low end phone */
    public static boolean sPhoneSuperLow;
    /** App id **/
    public static String sAppid;
    /** App id without platform ext**/
    public static String sAppIdWithoutPlatform;
    /**version of current user **/
    public static String sVersion;
    /**current package name **/
    public static String sPackageName;
    /** Name of current process **/
    public static String sCurProcessName;
    /** Application instance **/
    public static Context sApplicationContext;
    public static boolean sDiscardDevelopPreview;
    /**
     * The same application context and debuggable flag under the names other modules read; set
     * together with sApplicationContext and sIsDebuggable at start (AppBaseEnvInitTask).
     */
    public static Context appContext;
    public static Context applicationContext;
    public static android.app.Application application;
    public static boolean isDebug;
    /**Flag indictating that we're in foreground or background **/
    public static boolean sIsForeground;
    /** Flat indictating whether running in main process **/
    public static boolean sIsMainProcess;
    /**App is in running status */
    public static boolean sIsAppStarted;
    /*App stat running completely*/
    public static volatile boolean sIsAppStartFinished;
    public static boolean sIsDebugPackage;
    public static boolean sIsDebuggable;
    /*app Is running before*/
    public static boolean sIsAppExisting;
    private static boolean sIsStartAtFirstInstalled;
    private static boolean sIsStartAtCoverInstalled;
    private static boolean sStartFlagsInited;
    public static int sStartType = -1;
    public static boolean sIsColdLaunch = true;
    public static long sProcessStartConsumeTime = -1;
    public static long sMainActivityStartTime = -1;
    public static long sAppOncreateTime = -1;
    public static boolean sIsLaunchByActivity = true;

    public static int getPhoneType() {
        return sPhoneType;
    }

    public static boolean isPhoneSuperLow(){
        return sPhoneSuperLow;
    }

    /**
     * Works out once per run whether this launch is a first install or an install over an older
     * version. For example, a stored "1.0" with a local "1.1" gives a cover install, and "1.1" is
     * then stored. If the local version name is empty, both flags stay false but are still marked
     * as worked out.
     */
    private static void initStartFlags(){
        if(!sStartFlagsInited){
            String nowVersion= VersionUtil.getLocalName(sApplicationContext);
            if(StringUtils.isNotEmpty(nowVersion)){
                String oldVersion= SettingFlags.getStringValue("appversion", null);
                // No stored version means the app has never run before, so this counts as a first
                // install.
                if(StringUtils.isEmpty(oldVersion)){
                    sIsStartAtFirstInstalled=true;
                    sIsStartAtCoverInstalled=false;
                }
                else{
                    sIsStartAtFirstInstalled=false;
                    if(StringUtils.equals(nowVersion,oldVersion)){
                        sIsStartAtCoverInstalled=false;
                    }
                    else{
                        sIsStartAtCoverInstalled=true;
                    }
                }
                // Stores the new version so the next launch counts as neither a first install nor
                // a cover install.
                if(!StringUtils.equals(nowVersion,oldVersion)){
                    SettingFlags.setStringValue("appversion", nowVersion);
                }
            }
            // Set even when the version is empty, so this work runs at most once until onAppExit.
            sStartFlagsInited=true;
        }
    }
    public static boolean isStartAtFirstInstalled(){
        initStartFlags();
        return sIsStartAtFirstInstalled;
    }
    public static boolean isStartAtCoverInstalled(){
        initStartFlags();
        return sIsStartAtCoverInstalled;
    }

    /**
     * Clears the start flags so the next start works them out again and counts as a warm launch.
     */
    public static void onAppExit() {
        sStartFlagsInited = false;
        sIsStartAtFirstInstalled = false;
        sIsStartAtCoverInstalled = false;
        sIsColdLaunch = false;
        sMainActivityStartTime = -1;
        sIsLaunchByActivity = true;
    }

}
