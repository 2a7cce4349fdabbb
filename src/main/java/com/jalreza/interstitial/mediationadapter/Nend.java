/*
 * Nend interstitial adapter for the Adstir mediation layer. init reads the Nend spots from the
 * Adstir configs and installs one SDK-wide completion listener. fetch starts a load and polls a
 * shared map that the listener fills, then reports onLoad or onFailed on the UI thread. show maps
 * the SDK's show result and click types onto the AdapterBase callbacks. Both static maps are
 * guarded by synchronizing on the map itself.
 */
package com.jalreza.interstitial.mediationadapter;

import android.app.Activity;
import android.content.Context;

import com.jalreza.common.Log;
import com.jalreza.interstitial.AdstirInterstitialConfig;
import com.jalreza.interstitial.AdstirInterstitialParam;
import com.jalreza.interstitial.AdstirInterstitialSpot;

import java.util.ArrayList;
import java.util.HashMap;

import net.nend.android.NendAdInterstitial;
import net.nend.android.NendAdInterstitial.NendAdInterstitialClickType;
import net.nend.android.NendAdInterstitial.NendAdInterstitialShowResult;
import net.nend.android.NendAdInterstitial.NendAdInterstitialStatusCode;
import net.nend.android.NendAdInterstitial.OnClickListener;
import net.nend.android.NendAdInterstitial.OnCompletionListenerSpot;

/**
 * Adapter that maps Adstir spot numbers to Nend spot IDs and reports load and show results back
 * through the AdapterBase callbacks.
 */
public class Nend extends AdapterBase {
	private static final String NAME = "Nend";

	private static String apiKey = null;

	/**
	 * Maps each Adstir spot number to a Nend spot ID and is filled by init. A spot missing from
	 * this map fails at once in fetch and show.
	 */
	private static HashMap<Integer, Integer> spotList = new HashMap<Integer, Integer>();
	/**
	 * Keyed by Nend spot ID, not by Adstir spot number; the Nend completion listener fills it and
	 * the polling thread in fetch reads it.
	 */
	private static HashMap<Integer, Boolean> spotLoading = new HashMap<Integer, Boolean>();
	private static String[] allowedTypes = { "instl" };
    /**
     * Cleared by init when ad_type is not in allowedTypes; in that case init returns before
     * reading configs or setting the listener.
     */
    private static boolean isAllowed = true;

    public static boolean isAllowedAdapter() {
        return isAllowed;
    }

	/**
	 * 広告の読み出し
	 */
	@Override
	public void fetch(final int spot_no) {
		final Context context = activity.getApplicationContext();
		int nendSpot = 0;
		synchronized (spotList) {
			if (!spotList.containsKey(spot_no) || spotList.get(spot_no) == null) {
				onFailed(spot_no);
				return;
			}
			nendSpot = spotList.get(spot_no);
		}
		final int spot = nendSpot;
		// Drops any result left from an earlier load of this Nend spot, so the poll below waits
		// for a fresh completion.
		synchronized (spotLoading) {
			if (spotLoading.containsKey(spot)) {
				spotLoading.remove(spot);
			}
		}
		NendAdInterstitial.loadAd(context, apiKey, spot);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Checks up to 15 times, one second apart, so a load that reports nothing within
				// about 15 seconds ends in onFailed. If two Adstir spots map to the same Nend
				// spot, whichever poll sees the result first reports it.
				for (int i = 0; i < 15; i++) {
					synchronized (spotLoading) {
						if (spotLoading.containsKey(spot)) {
							final boolean loaded = spotLoading.get(spot);
							// UIスレッドで実行
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (loaded) {
										onLoad(spot_no);
									} else {
										onFailed(spot_no);
									}
								}
							});
							return;
						}
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// タイムアウト
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onFailed(spot_no);
					}
				});
			}
		}).start();
	}

	/**
	 * 初期化
	 */
	public static void init(Activity activity, ArrayList<AdstirInterstitialConfig> configs, String ad_type, String sdkKey) {
	      // 許可されたタイプかどうかチェックする
        if (!isAllowedType(allowedTypes, ad_type)) {
            isAllowed = false;
            return;
        }
	    
		try {
			for (AdstirInterstitialConfig config : configs) {
				if (config.getClassName().equals(NAME)) {
					for (AdstirInterstitialSpot spot : config.getSpots()) {
						AdstirInterstitialParam param = spot.getParam();
						// Each spot overwrites apiKey, so when there are several spots the last
						// one's key is used for all loads.
						apiKey = param.getParameter("apiKey");
						synchronized (spotList) {
							// A missing or non-numeric spotID throws; the exception is caught and
							// logged below, and the remaining spots are not read.
							spotList.put(spot.getSpot(), Integer.valueOf(param.getParameter("spotID")));
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e(e);
		}

		// The listener is SDK-wide. SUCCESS stores true and every other status stores false, each
		// keyed by the Nend spot ID.
		NendAdInterstitial.setListener(new OnCompletionListenerSpot() {
			@Override
			public void onCompletion(NendAdInterstitialStatusCode errorCode) {
				// no need to implement.
			}

			@Override
			public void onCompletion(NendAdInterstitialStatusCode errorCode, int spotId) {
				synchronized (spotLoading) {
					switch (errorCode) {
					case SUCCESS:
						// エラーがなければ広告が読み込まれている
						spotLoading.put(spotId, true);
						break;
					case INVALID_RESPONSE_TYPE:
						spotLoading.put(spotId, false);
						break;
					case FAILED_AD_REQUEST:
						spotLoading.put(spotId, false);
						break;
					case FAILED_AD_INCOMPLETE:
						// ロード失敗
						spotLoading.put(spotId, false);
						break;
					case FAILED_AD_DOWNLOAD:
						// DL失敗
						spotLoading.put(spotId, false);
						break;
					default:
						spotLoading.put(spotId, false);
						break;
					}
				}
			}
		});
	}

	@Override
	protected String getSdkKey() {
		return null;
	}

    @Override
    protected String[] getAllowedTypes() {
        return allowedTypes;
    }

	/**
	 * 広告の表示
	 */
	@Override
	public boolean show(int spot_no) {
		int nendSpot = 0;
		synchronized (spotList) {
			if (!spotList.containsKey(spot_no) || spotList.get(spot_no) == null) {
				onStartFailed(spot_no);
				return false;
			}
			nendSpot = spotList.get(spot_no);
		}
		final int spot = nendSpot;
		boolean showed = false;
		// Click types map to callbacks: DOWNLOAD reports a click, CLOSE reports a close, and EXIT
		// finishes with a null argument.
		NendAdInterstitialShowResult result = NendAdInterstitial.showAd(activity, spot, new OnClickListener() {
			@Override
			public void onClick(NendAdInterstitialClickType type) {
				switch (type) {
				case DOWNLOAD:
					// ダウンロードボタン押下時(アプリのダウンロードを始めた場合)
					onClicked();
					break;
				case CLOSE:
					// 広告クローズ時
					onClose();
					break;
				case EXIT:
					// 「やめる」ボタン押下時
					onFinished(null);
					break;
				default:
					break;
				}
			}
		});

		// Only AD_SHOW_SUCCESS calls onStart and returns true; every other listed result calls
		// onStartFailed and returns false.
		switch (result) {
		case AD_SHOW_SUCCESS:
			showed = true;
			onStart();
			break;
		case AD_LOAD_INCOMPLETE:
			onStartFailed(spot_no);
			break;
		case AD_REQUEST_INCOMPLETE:
			onStartFailed(spot_no);
			break;
		case AD_DOWNLOAD_INCOMPLETE:
			onStartFailed(spot_no);
			break;
		case AD_FREQUENCY_NOT_RECHABLE:
			onStartFailed(spot_no);
			break;
		case AD_SHOW_ALREADY:
			onStartFailed(spot_no);
			break;
		}
		return showed;
	}

	/**
	 * 広告の表示一時停止
	 */
	@Override
	public void pause() {
		// no need to implement.
	}

	/**
	 * 広告の表示再開
	 *
	 * @param activity
	 */
	@Override
	public void resume(Activity activity) {
		// no need to implement.
	}

	/**
	 * 広告の削除
	 */
	@Override
	public void destroy() {
		// no need to implement.
	}

	@Override
	protected String getRewardedVideoCallbackUrl() {
		return null;
	}
}
