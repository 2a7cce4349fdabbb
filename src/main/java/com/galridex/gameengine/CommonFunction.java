/*
 * Connects a game engine to Android services through static methods: app and device info, local
 * notifications, sharing, a Play Services leaderboard, several ad SDK managers and a rate dialog.
 * init must run first, because nearly every method reads the stored Activity, and init also adds
 * the full-screen overlay layout that the banner managers draw into. Scheduled notifications are
 * kept in an in-memory list of (tag, id) pairs. That list is rewritten to default
 * SharedPreferences after each schedule or cancel and read back in init, so tags and IDs survive
 * restarts. The lifecycle methods forward the host activity's callbacks to the ad manager
 * singletons.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.widget.RelativeLayout;

import com.galridex.worldinvader.GameShareManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.aid.sdk.AidSdkController;

import net.nend.android.NendAdInterstitial;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CommonFunction {
    private static final String TAG = "CommonFunction";
    /**
     * Set by init. Every method that shows UI, reads packages or schedules alarms dereferences it,
     * so calling any of them before init throws NullPointerException.
     */
    private static Activity _activity = null;
    /**
     * Full-screen overlay added on top of the activity's content in init. It is handed to the
     * Adstir and AdGeneration banner managers as their parent view.
     */
    private static RelativeLayout _relativeLayout = null;
    /**
     * Next candidate notification ID, also used as the PendingIntent request code, which is how
     * cancel and lookup find the same alarm later. It resets to 0 in init and after
     * cancelAllNotifications, and scheduleNotification steps it past IDs still present in
     * _notifList.
     */
    static int _notifID = 0;
    /**
     * Pairs of (tag, ID as a decimal string), one per scheduled alarm, in scheduling order. The
     * list is persisted under the "NotifList" preference in the form "tag,id:tag,id:".
     */
    static List<Pair<String, String>> _notifList = null;
    
    private static List<AdstirBannerManager> _adstirViews = null;
    /**
     * Set only by initGameCenter. Until then it is null, which turns the leaderboard methods and
     * onActivityResult into no-ops.
     */
    private static com.playservices.PlayServicesController _playServices = null;
    /**
     * Assigned later on the UI thread inside initAID, so it can still be null right after initAID
     * returns.
     */
    private static AidSdkController _aidSdkController = null;
    
    
    public static void init(final Activity activity) {
        _activity = activity;
        _relativeLayout = new RelativeLayout(_activity);
        _relativeLayout.setFocusable(false);
        // addContentView layers the overlay above the existing content instead of replacing it.
        _activity.addContentView(_relativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        
        _notifList = new ArrayList<Pair<String, String>>();
        
        // Restores the list saved by earlier runs. A stored value such as "daily,0:bonus,1:"
        // yields two entries, because split(":") drops the trailing empty piece.
        String loading = PreferenceManager.getDefaultSharedPreferences(_activity).getString( "NotifList", "");
        if (!loading.isEmpty()) {
            for (String entry : loading.split(":")) {
                String[] parts = entry.split(",");
                // A tag that contains ',' or ':' would break this split; an entry with no comma
                // makes parts[1] throw.
                _notifList.add(new Pair<String, String>(parts[0], parts[1]));
            }
        }
        
        // The counter restarts at 0 even when restored entries already hold IDs; the search in
        // scheduleNotification skips over them.
        _notifID = 0;
        
        // Clearing these means that after a repeated init, initGameCenter and initAID must run
        // again before their features work.
        _playServices = null;
        _aidSdkController = null;
        
        _adstirViews = new ArrayList<AdstirBannerManager>();
    }
    
    public static void onCreate(Bundle savedInstanceState) {}

    public static void onStart() {
        // The Adfurikun video manager gets start/stop here and resume/pause from onResume/onPause,
        // following the activity lifecycle order.
        AdfurikunVideoManager.getInstance().start();
    }
    
    public static void onResume() {
        AdGenerationBannerManager.getInstance().onResume();
        AdstirInterstitialManager.getInstance().onResume();
        ImobileInterstitialManager.getInstance().onResume();
        AdfurikunVideoManager.getInstance().resume();
    }

    public static void onPause() {
        AdGenerationBannerManager.getInstance().onPause();
        AdstirInterstitialManager.getInstance().onPause();
        ImobileInterstitialManager.getInstance().onPause();
        AdfurikunVideoManager.getInstance().pause();
    }
    
    public static void onStop() {
        AdfurikunVideoManager.getInstance().stop();
    }
    
    public static void onDestroy() {
        AdGenerationBannerManager.getInstance().onDestroy();
        AdstirInterstitialManager.getInstance().onDestroy();
        ImobileInterstitialManager.getInstance().onDestroy();
        AdfurikunVideoManager.getInstance().destroy();
        
        _adstirViews.clear();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are forwarded only after initGameCenter has created the controller; results that
        // arrive earlier are dropped.
        if (_playServices != null)
            _playServices.onActivityResult(requestCode, resultCode, intent);
    }

    public static void onSaveInstanceState(Bundle savedInstanceState) {}

    
    public static String getPackageName() {
        return Cocos2dxHelper.getCocos2dxPackageName();
    }

    public static String getPackageVersion() {
        // If the package lookup throws, the exception is swallowed and this single space is
        // returned unchanged.
        String version = " ";
        
        try {
            PackageInfo packageInfo = _activity.getPackageManager().getPackageInfo(Cocos2dxHelper.getCocos2dxPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception ex) {
            ex.getMessage();
        }

        return version;
    }

    public static String getOSVersion() {
        return String.valueOf(android.os.Build.VERSION.RELEASE);
    }

    public static String getModelName() {
        // Caps the model name at 25 characters; for example, a 30-character model string returns
        // its first 25.
        return (android.os.Build.MODEL.length() >= 25) ? android.os.Build.MODEL.substring(0, 25) : android.os.Build.MODEL;
    }
    
    public static long getCurrentTime() {
        // Unix time in whole seconds, with the millisecond remainder truncated.
        return System.currentTimeMillis() / 1000L;
    }
    
    public static boolean isAppInstalled(String packageName) {
        boolean installed = false;
        PackageManager mPackageManager = _activity.getPackageManager();
        // Scans every installed package and returns true on the first name that equals packageName
        // exactly; an empty list gives false.
        List<PackageInfo> pinfo = mPackageManager.getInstalledPackages(0);
        for (PackageInfo pi : pinfo) {
            if(pi.packageName.compareTo(packageName) == 0) {
                installed = true;
                break;
            }
        }
        return installed;
    }
    
    public static boolean isTablet() {
        // Masks the screen size bucket out of screenLayout. Both large and xlarge count as tablet,
        // because their constants are at or above SCREENLAYOUT_SIZE_LARGE.
        return (_activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    
    //LOCAL NOTIFICATION
    
    public static void scheduleNotification(String message, String nTag, int minutes, int seconds, boolean absolute, int repeatHour) {
        // Schedules a broadcast to NotificationCenter for minutes plus seconds from now,
        // optionally on a fixed hourly repeat, and records the (nTag, ID) pair. Each call takes a
        // fresh ID, so scheduling the same tag twice leaves two alarms and two list entries.
        Calendar time = Calendar.getInstance();
        Log.d("Notifications", "scheduleNotification now time " + System.currentTimeMillis());
        
        // Example: at 10:00:20, with minutes 5 and seconds 30, the alarm time becomes 10:05:50.
        time.setTimeInMillis(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutes) + TimeUnit.SECONDS.toMillis(seconds));
        Log.d("Notifications", "scheduleNotification set time " + time.getTime());
        
        if (absolute) {
            // With absolute set, the seconds field is zeroed, so the example above becomes
            // 10:05:00.
            time.set(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DATE), time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), 0);
            Log.d("Notifications", "scheduleNotification set round sec time " + time.getTime());
        }
        
        // The ID moves on until no entry in the list holds it.
        boolean taken = true;
        // Whole passes repeat because a bump can collide with an entry that was already checked.
        // With stored IDs "1","0" and _notifID 0: the first pass skips "1", hits "0" and moves to
        // 1; the second pass hits "1" and moves to 2; the third pass finds nothing and ends the
        // loop. Integer.valueOf throws if a stored ID is not numeric.
        while (taken) {
            taken = false;
            for (Pair<String, String> i : _notifList) {
                if (Integer.valueOf(i.second) == _notifID) {
                    _notifID ++;
                    taken = true;
                }
            }
        }
        
        Intent notificationIntent = new Intent(_activity, NotificationCenter.class);
        notificationIntent.putExtra("NotifID", Integer.toString(_notifID));
        notificationIntent.putExtra("NotifMsg", message);
        notificationIntent.putExtra("NotifTag", nTag);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        NotificationCenter.notifId = _notifID;
        // The request code is the ID. FLAG_CANCEL_CURRENT cancels any existing PendingIntent with
        // the same code and intent before this one is created, so the new extras replace the old
        // ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(_activity, _notifID,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        AlarmManager aManager = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
        if (repeatHour > 0) {
            // The repeat interval is repeatHour hours; for example, 3 gives INTERVAL_HOUR times 3,
            // or 10,800,000 ms. RTC_WAKEUP wakes the device at that wall-clock time.
            aManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_HOUR * repeatHour, pendingIntent);
        }
        else {
            // A repeatHour of 0 or less gives a one-shot alarm.
            aManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
        }
        
        // The entry is recorded after the alarm is set. The whole list is then serialized with
        // each entry followed by ":", for example "daily,0:bonus,1:".
        _notifList.add(new Pair<String, String>(nTag, Integer.toString(_notifID)));
        
        SharedPreferences gamePreferences = PreferenceManager.getDefaultSharedPreferences(_activity);
        StringBuilder builder = new StringBuilder();
        
        for (Pair<String, String> i : _notifList) {
            builder.append(i.first);
            builder.append(",");
            builder.append(i.second);
            builder.append(":");
        }
        String strList = builder.toString();
        // apply writes asynchronously, but later calls read the in-memory list, which is already
        // current.
        gamePreferences.edit().putString("NotifList", strList).apply();
        Log.d("Notifications", "Schedule " + nTag +" "+notificationIntent.getStringExtra("NotifMsg"));
        Log.d("Notifications", "saveList " + strList);
    }
    
    public static boolean isNotificationScheduled(String nTag) {
        for (Pair<String, String> i : _notifList) {
            // Matches the first entry whose tag contains nTag as a substring, so "day" also
            // matches "daily"; later entries are not checked.
            if (i.first.contains(nTag)) { //correct tag
                Log.d("Notifications", nTag + " is on the list");
                Intent notificationIntent = new Intent(_activity, NotificationCenter.class);
                // Rebuilds an intent for the same component. PendingIntent matching ignores
                // extras, so with the stored request code and FLAG_NO_CREATE this yields the
                // existing PendingIntent or null. The result therefore reflects whether the system
                // still holds the PendingIntent, not just whether the list has the entry.
                return PendingIntent.getBroadcast(_activity, Integer.valueOf(i.second), notificationIntent, PendingIntent.FLAG_NO_CREATE) != null;
            }
        }
        return false;
    }
    
    public static String getScheduledNotifications() {
        String list = "";
        for (Pair<String, String> i : _notifList) {
            // One "tag id" line per entry, for example "daily 0\n"; an empty list gives an empty
            // string.
            list += i.first+" "+i.second+"\n";
        }
        Log.d("Notifications", "All notifications: \n"+list);
        
        return list;
    }
    
    public static void cancelNotification(String nTag) {
        for (Pair<String, String> i : _notifList) {
            // Uses the same substring match as isNotificationScheduled, and only the first
            // matching entry is cancelled.
            if (i.first.contains(nTag)) { //correct tag
                
                Intent notificationIntent = new Intent(_activity, NotificationCenter.class);
                AlarmManager aManager = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(_activity, Integer.valueOf(i.second),
                        notificationIntent, 0);
                aManager.cancel(pendingIntent);
                
                // The removal inside the for-each is followed at once by break; continuing the
                // loop after removing would throw ConcurrentModificationException.
                _notifList.remove(i);
                Log.d("Notifications", "Cancel "+i.first +" "+i.second);
                break;
            }
        }
        // The list is saved even when nothing matched, which rewrites the same content.
        SharedPreferences gamePreferences = PreferenceManager.getDefaultSharedPreferences(_activity);
        StringBuilder builder = new StringBuilder();
        
        for (Pair<String, String> i : _notifList) {
            builder.append(i.first);
            builder.append(",");
            builder.append(i.second);
            builder.append(":");
        }
        String strList = builder.toString();
        gamePreferences.edit().putString("NotifList", strList).apply();
        Log.d("Notifications", "saveList " + strList);
    }
    
    public static void cancelAllNotifications() {
        // Matching entries are collected here and removed after the loop, since removing them
        // while iterating _notifList would throw ConcurrentModificationException.
        List<Pair<String, String>> toRemove = new ArrayList<Pair<String, String>>();
        for (Pair<String, String> i : _notifList) {
            // Any tag containing "ABSOLUTE" is kept: neither its alarm nor its list entry is
            // touched.
            if (!i.first.contains("ABSOLUTE")) {
                Intent notificationIntent = new Intent(_activity, NotificationCenter.class);
                AlarmManager aManager = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(_activity, Integer.valueOf(i.second),
                        notificationIntent, 0);
                Log.d("Notifications", "Cancel all... "+pendingIntent.toString());
                aManager.cancel(pendingIntent);
                toRemove.add(i);
            }
        }
        for (Pair<String, String> i : toRemove) {
            _notifList.remove(i);
        }
        toRemove.clear();
        SharedPreferences gamePreferences = PreferenceManager.getDefaultSharedPreferences(_activity);
        StringBuilder builder = new StringBuilder();
        
        for (Pair<String, String> i : _notifList) {
            builder.append(i.first);
            builder.append(",");
            builder.append(i.second);
            builder.append(":");
        }
        String strList = builder.toString();
        gamePreferences.edit().putString("NotifList", strList).apply();
        // The ID counter restarts at 0; scheduleNotification skips IDs that kept ABSOLUTE entries hold.
        _notifID = 0;
        
        Log.d("Notifications", "Cancel all notifications");
        Log.d("Notifications", "saveList " + strList);
    }
    
    public static void initGameShare() {
        // Hands the stored activity to the GameShareManager singleton, which the share methods
        // below forward to.
        GameShareManager.getInstance().setActivity(_activity);
    }
    
    public static void setGameShareInfo(String subject, String message, String websiteUrl, String imagePath) {
        GameShareManager.getInstance().setShareContent(subject, message, websiteUrl, imagePath);
    }
    
    public static void showGameShare() {
        GameShareManager.getInstance().share();
    }
    
    public static void showGameShareMail() {
        GameShareManager.getInstance().shareToGmail();
    }

    public static void showGameShareTwitter() {
        GameShareManager.getInstance().shareToTwitter();
    }
    
    public static void showGameShareFacebook() {
        GameShareManager.getInstance().shareToFacebook();
    }

    public static void showGameShareLine() {
        GameShareManager.getInstance().shareToLine();
    }
    
    /**
     * Declared native, so its body lives in the loaded native library; a Java call passes a
     * share-complete event into it.
     */
    public static native void onShareSuccess();
    
    public static void initGameCenter() {
        // The controller object is created on the caller's thread, while init and connect run
        // later on the UI thread.
        _playServices = new com.playservices.PlayServicesController();
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _playServices.init(_activity);
                _playServices.connect();
            }
        });
    }
    
    
    public static void initAmazon(String gameCircleId, boolean testing) {
    }
    
    public static void showAmazon() {
    }

    public static void hideAmazon() {}
    public static void showAmazonDialog() {
    }
    
    public static void showDialogAds(final String title, final String message, final String btNegativeTitle,
            final String btPositiveTitle, final String packageName) {
        
        // The dialog is built and shown inside a runnable posted to the UI thread, so this method
        // can be called from a non-UI thread.
        _activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                AlertDialog.Builder update_dialog = new AlertDialog.Builder(_activity);
                update_dialog.setMessage(message);
                update_dialog.setTitle(title);
                
                update_dialog.setPositiveButton(btPositiveTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent getPlusFromMarket = new Intent(Intent.ACTION_VIEW);

                        getPlusFromMarket.setData(Uri.parse("http://" + packageName));

                        _activity.startActivity(getPlusFromMarket);
                    }
                });
                
                update_dialog.setNegativeButton(btNegativeTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                
                AlertDialog alert = update_dialog.create();
                alert.show();    
            }
        });
    }
    
    //ADSTIR
    public static void initAdstirBanner(String appID) {
        // The banner manager receives the overlay layout created in init, so init must have run
        // before this.
        AdstirBannerManager.getInstance().init(_activity, _relativeLayout, appID);
    }
    
    public static void createAdstirBanner(int bannerNo, float x, float y, float w, float h,
            float paddingX, float paddingY, float scaleX, float scaleY, String mediaID) {
        AdstirBannerManager.getInstance().addBanner(bannerNo, x, y, w, h, paddingX, paddingY, scaleX, scaleY, mediaID);
    }
    
    public static void showAdstirBanner(int bannerNo) {
        AdstirBannerManager.getInstance().showBanner(bannerNo);
    }
    
    public static void hideAdstirBanner(int bannerNo) {
        AdstirBannerManager.getInstance().hideBanner(bannerNo);
    }
    
    //ADSTIR INTERSTITIAL
    public static void initAdstirInterstitial(String appId, int[] spotNos) {
        AdstirInterstitialManager.getInstance().init(_activity, appId, spotNos);
    }
    
    public static void createAdstirInterstitial(int spotNo) {
        AdstirInterstitialManager.getInstance().createSpot(spotNo);
    }
    
    public static void showAdstirInterstitial(int spotNo) {
        AdstirInterstitialManager.getInstance().showSpot(spotNo);
    }
    
    
    //==================================================================
    //AID SDK
    //==================================================================
    public static void initAID(final String appKey) {
        // Only the first call, made while the controller is still null, posts a construction. A
        // constructor exception is printed and leaves the controller null, so the other AID
        // methods stay no-ops.
        if (_aidSdkController == null) {
            _activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        _aidSdkController = new AidSdkController(appKey, _activity);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    
    public static void showAIDDialog() {
        if (_aidSdkController != null) {
            _activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // The isShowing check prevents a second dialog while one is already
                        // visible; the dialog is requested with the ON_EXIT trigger.
                        if (!_aidSdkController.isShowing())
                            _aidSdkController.show(AidSdkController.Trigger.ON_EXIT);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    
    public static void startAIDLoading() {
        if (_aidSdkController != null) {
            _activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Loading start and stop are forwarded only once the controller exists, and
                    // always on the UI thread.
                    _aidSdkController.startLoading();
                }
            });
        }
    }
    
    public static void stopAIDLoading() {
        if (_aidSdkController != null) {
            _activity.runOnUiThread(new Runnable() {
                public void run() {
                    _aidSdkController.stopLoading();
                }
            });
        }
    }
    
    
    //==================================================================
    //NEND INTERSTITIAL
    //==================================================================
    public static void initNendInterstitial(final String apiKey, final String spotId) {
        _activity.runOnUiThread(new Runnable() {
            public void run() {
                // spotId arrives as a string and is parsed on the UI thread; a non-numeric value
                // throws NumberFormatException there.
                NendAdInterstitial.loadAd(_activity, apiKey, Integer.parseInt(spotId));
            }
        });
    }
    
    public static void showNendInterstitial() {
        
        _activity.runOnUiThread(new Runnable() {
            public void run() {
                NendAdInterstitial.NendAdInterstitialShowResult result = NendAdInterstitial.showAd(_activity);
                switch (result) {
                case AD_SHOW_SUCCESS:
                    // 広告表示成功
                    break;
                case AD_REQUEST_INCOMPLETE:
                    // リクエストに不備があった場合
                    break;
                case AD_LOAD_INCOMPLETE:
                    // 広告がロードされていない状態で表示をコールした場合
                    break;
                case AD_DOWNLOAD_INCOMPLETE:
                    // 広告画像の表示に影響があるディレクトリ・ファイルなどが見つからなかった場合
                    break;
                case AD_FREQUENCY_NOT_RECHABLE:
                    break;
                case AD_SHOW_ALREADY:
                    break;
                }
                // Every show result is only logged by name; none changes state or is reported back
                // to the game.
                Log.d("NEND = ", result.name());
            }
        });
    }
    
    //==================================================================
    //ADFURIKUN VIDEO
    //==================================================================
    public static native void onAdsVideoStarted();
    /**
     * Declared native like onShareSuccess; calls to these hand video ad events to the native
     * library.
     */
    public static native void onAdsVideoClosed();
    public static native void onAdsVideoReady();
    public static native void onAdsVideoReward();
    
    public static void initAdfurikunVideo(String appID) {
        AdfurikunVideoManager.getInstance().initialize(_activity, appID);
    }
    
    public static boolean isAdfurikunVideoReady() {
        // Readiness comes entirely from the Adfurikun manager singleton; nothing is cached here.
        return AdfurikunVideoManager.getInstance().isReady();
    }
    
    public static void showAdfurikunVideo() {
        AdfurikunVideoManager.getInstance().show();
    }
    
    
    //==================================================================
    //SMAAD VIDEO
    //==================================================================
    public static void initSmaadVideo(String adSpaceId, String appId) {
        SmaadVideoManager.getInstance().initialize(_activity, adSpaceId, appId);
    }
    
    public static boolean isSmaadVideoReady() {
        return SmaadVideoManager.getInstance().isReady();
    }
    
    public static void showSmaadVideo() {
        SmaadVideoManager.getInstance().show();
    }
    
    //==================================================================
    //imobile INTERSTITIAL
    //==================================================================

    public static void initImobileInterstitial(String publisherId, String media, String spot) {
        ImobileInterstitialManager.getInstance().init(_activity, publisherId, media, spot);
        Log.d("CommonFunction", "initImobileInterstitial");
    }
    
    public static void pauseImobileInterstitial() {

    }
    
    public static void resumeImobileInterstitial() {

    }
    
    public static void showImobileInterstitial() {
        ImobileInterstitialManager.getInstance().show();
    }
    
    public static boolean isImobileInterstitialShowing() {
        return ImobileInterstitialManager.getInstance().isShowing();
    }
    
    
    //ADGENERATION
    public static void initAdGenerationBanner() {
        // AdGeneration banners use the same overlay layout as the Adstir banners, so both are
        // drawn above the game view.
        AdGenerationBannerManager.getInstance().init(_activity,_relativeLayout);
    }
    
    public static void createAdGenerationBanner(int bannerId, String spotkey,float offsetX,float offsetY,float spotWidth,float spotHeight,float referenceWidth,float referenceHeight,float screenWidth,float screenHeight, String alignString) {
        AdGenerationBannerManager.getInstance().addBanner(bannerId, spotkey, offsetX, offsetY, spotWidth, spotHeight, referenceWidth, referenceHeight,screenWidth,screenHeight, alignString);
    }
    
    public static void showAdGenerationBanner(int bannerId) {
        AdGenerationBannerManager.getInstance().showBanner(bannerId);
    }
    
    public static void hideAdGenerationBanner(int bannerId) {
        AdGenerationBannerManager.getInstance().hideBanner(bannerId);
    }
    
    //EXTRA
    public static void reportBugsByEmail(String gameName)  throws PackageManager.NameNotFoundException {
		Log.v("hihi", "AppName: "+gameName);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        String message = gameName + " Android v";
        intent.setData(Uri.parse("mailto:" + "help@support.example")); // only email apps should handle this
        // The subject is gameName followed by " Android v" and the installed version name, for
        // example "Quest Android v1.2". If the package lookup fails, NameNotFoundException
        // propagates to the caller.
        intent.putExtra(Intent.EXTRA_SUBJECT, message + _activity.getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
 
        _activity.startActivity(intent);
    }
    
    public static void refreshRank(String leaderboardID, int Score) {
        // A score is submitted only when a network is up and initGameCenter has run; otherwise it
        // is silently dropped.
        if (isNetworkAvailable() && _playServices != null)
            _playServices.submitScore(_activity,leaderboardID,Score);
    }
    
    public static int getRank() {
        // Returns 0 when offline or before initGameCenter has run.
        if (isNetworkAvailable() && _playServices != null)
            return _playServices.getRank();
        else
            return 0;
    }
    
    public static boolean isFirstTimeLoad() {
        // Returns false when offline or before initGameCenter has run.
        if (isNetworkAvailable() && _playServices != null)
            return _playServices.isFirstTimeLoad();
        else
            return false;
    }
    
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True when an active network exists and is connected or connecting; getActiveNetworkInfo
        // is queried twice.
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnectedOrConnecting();
    }

}
