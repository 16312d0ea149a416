/*
 * A React Native module that lets JavaScript drive an ad SDK for three ad kinds: rewarded video,
 * app-open and interstitial. Each kind follows the same cycle: load creates a fresh SDK ad object,
 * stores a pending load promise and posts a 45-second timeout on the main looper, and SDK listener
 * callbacks settle that promise. Show needs a ready ad and stores a show promise, which the close
 * or failure callback settles before destroying the ad, so every show needs a new load. The
 * promise fields double as in-progress flags, and no load proceeds until initialize has succeeded.
 * Every step also appends a line to a bounded debug log, which JavaScript can read together with a
 * state snapshot.
 */
package com.meldevex.freereels

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.ATNetworkConfig
import com.brilano.sdk.core.api.ATNetworkConfirmInfo
import com.brilano.sdk.core.api.ATSDK
import com.brilano.sdk.core.api.ATSDKInitListener
import com.brilano.sdk.core.api.ATShowConfig
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.interstitial.api.ATInterstitial
import com.brilano.sdk.interstitial.api.ATInterstitialListener
import com.brilano.sdk.rewardvideo.api.ATRewardVideoAd
import com.brilano.sdk.rewardvideo.api.ATRewardVideoExListener
import com.brilano.sdk.splashad.api.ATSplashAd
import com.brilano.sdk.splashad.api.ATSplashAdExtraInfo
import com.brilano.sdk.splashad.api.ATSplashAdListener
import java.util.ArrayDeque

/**
 * Keeps one slot per ad kind: the ad object, a load promise, a show promise and a load timeout
 * runnable, with app-open adding its overlay container.
 */
class TopOnAds(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    /**
     * Runs the load timeouts and the app-open overlay removal; a timeout can only be cancelled
     * through this same handler, which the clear helpers do.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var rewardedAd: ATRewardVideoAd? = null
    private var appOpenAd: ATSplashAd? = null
    private var interstitialAd: ATInterstitial? = null
    private var appOpenContainer: FrameLayout? = null
    /**
     * Non-null while a rewarded load is pending, so besides carrying the result it makes an
     * overlapping loadRewarded reject.
     */
    private var loadPromise: Promise? = null
    /**
     * Non-null from showRewarded until the ad closes, fails or is destroyed; it also blocks new
     * rewarded loads and second shows.
     */
    private var showPromise: Promise? = null
    private var appOpenLoadPromise: Promise? = null
    private var appOpenShowPromise: Promise? = null
    private var interstitialLoadPromise: Promise? = null
    private var interstitialShowPromise: Promise? = null
    /**
     * Kept so the load callbacks and destroyRewarded can remove the pending runnable before it
     * fires.
     */
    private var loadTimeout: Runnable? = null
    private var appOpenLoadTimeout: Runnable? = null
    private var interstitialLoadTimeout: Runnable? = null
    /**
     * The non-blank userId from the last rewarded load, or null; it is sent as local extras at
     * load and as custom data at show, and is cleared when the ad ends.
     */
    private var rewardMediaExtra: String? = null
    /**
     * Reset at the start of each rewarded show, then set by onReward or onRewardFailed, so the
     * last of those callbacks decides what settleShow reports.
     */
    private var earnedReward = false
    /**
     * Set only when SDK init succeeds; while it is null every load rejects with TOPON_NOT_READY,
     * and a repeat initialize with the same id skips init.
     */
    private var initializedAppId: String? = null
    /**
     * Holds only the event name of the newest log line; it is written under the debugLogs lock.
     */
    private var lastNativeEvent: String? = null
    private var testDeviceInfo: String? = null
    /**
     * Guarded by synchronizing on the deque itself, both here and in getDebugLogs and
     * clearDebugLogs.
     */
    private val debugLogs = ArrayDeque<String>()

    /**
     * JavaScript reaches this module under this name.
     */
    override fun getName(): String = "TopOnAds"

    /**
     * Keeps the newest [MAX_DEBUG_LOGS] lines, dropping the oldest.
     */
    private fun debugLog(event: String, details: String? = null) {
        // For example, debugLog("rewarded.load.request", "placement=abc") stores
        // "rewarded.load.request · placement=abc", and a null details argument stores the bare
        // event.
        val line = if (details == null) event else "$event · $details"
        synchronized(debugLogs) {
            debugLogs.addLast(line)
            // With a cap of 200, adding the 201st line drops the oldest, so the deque never holds
            // more than the cap.
            while (debugLogs.size > MAX_DEBUG_LOGS) debugLogs.removeFirst()
            lastNativeEvent = event
        }
    }

    /**
     * Null info gives "adInfo=none"; otherwise the text is cut to 2,000 characters so one ad dump
     * cannot make a single huge log line.
     */
    private fun adInfo(info: ATAdInfo?): String = info?.toString()?.take(2_000) ?: "adInfo=none"

    /**
     * Prefers the SDK's full error text and falls back to toString when that text is null or
     * reading it throws.
     */
    private fun fullMessage(error: AdError): String = try {
        error.fullErrorInfo ?: error.toString()
    } catch (_: Throwable) {
        error.toString()
    }

    /**
     * Removes the pending rewarded timeout and drops the reference; with nothing pending it does
     * nothing.
     */
    private fun clearLoadTimeout() {
        loadTimeout?.let(mainHandler::removeCallbacks)
        loadTimeout = null
    }

    private fun clearAppOpenLoadTimeout() {
        appOpenLoadTimeout?.let(mainHandler::removeCallbacks)
        appOpenLoadTimeout = null
    }

    private fun clearInterstitialLoadTimeout() {
        interstitialLoadTimeout?.let(mainHandler::removeCallbacks)
        interstitialLoadTimeout = null
    }

    /**
     * Resolves the interstitial show with true on close and destroys the ad, so the next show
     * needs a new load.
     */
    private fun settleInterstitialShow() {
        interstitialShowPromise?.resolve(true)
        interstitialShowPromise = null
        interstitialAd?.destroyAd()
        interstitialAd = null
    }

    /**
     * Same cleanup as settleInterstitialShow, but rejects the show with TOPON_SHOW.
     */
    private fun settleInterstitialShowError(message: String) {
        interstitialShowPromise?.reject("TOPON_SHOW", message)
        interstitialShowPromise = null
        interstitialAd?.destroyAd()
        interstitialAd = null
    }

    /**
     * Also removes the overlay container that showAppOpen added before destroying the ad.
     */
    private fun settleAppOpenShow() {
        appOpenShowPromise?.resolve(true)
        appOpenShowPromise = null
        clearAppOpenView()
        appOpenAd?.destroyAd()
        appOpenAd = null
    }

    /**
     * Shared by the SDK's no-ad error, the SDK's own load timeout and this module's 45-second
     * timeout; it cancels the module timeout first so it cannot fire later for a settled load.
     */
    private fun settleAppOpenLoadError(message: String) {
        clearAppOpenLoadTimeout()
        appOpenLoadPromise?.reject("TOPON_LOAD", message)
        appOpenLoadPromise = null
        appOpenAd?.destroyAd()
        appOpenAd = null
    }

    /**
     * The field is cleared at once, but the view removal is posted to the main looper because
     * Android views may only be changed on the UI thread.
     */
    private fun clearAppOpenView() {
        val view = appOpenContainer
        appOpenContainer = null
        if (view != null) {
            mainHandler.post {
                (view.parent as? ViewGroup)?.removeView(view)
            }
        }
    }

    /**
     * Resolves true once the SDK is initialized for appId, and rejects on blank credentials or SDK
     * failure.
     */
    @ReactMethod
    fun initialize(appId: String, appKey: String, hasConsent: Boolean, promise: Promise) {
        debugLog("sdk.initialize.request", "personalized=$hasConsent")
        // Blank credentials are rejected before any SDK call, so consent is not applied in that
        // case.
        if (appId.isBlank() || appKey.isBlank()) {
            promise.reject("TOPON_CONFIG", "TopOn App ID or App Key is not configured")
            return
        }

        // 1 = personalized ads, 2 = non-personalized.
        ATSDK.setPersonalizedAdStatus(
            if (hasConsent) 1 else 2
        )

        // Consent is applied before this check, so calling initialize again with the same app id
        // still updates personalization without initializing twice.
        if (initializedAppId == appId) {
            promise.resolve(true)
            return
        }

        ATSDK.setNetworkLogDebug(false)
        // The application context keeps the SDK from holding an activity; a failed init leaves
        // initializedAppId unchanged, so a later call retries init.
        ATSDK.init(context.applicationContext, appId, appKey, ATNetworkConfig(), object : ATSDKInitListener {
            override fun onSuccess() {
                debugLog("sdk.initialize.success")
                initializedAppId = appId
                promise.resolve(true)
            }

            // A null message is replaced by a fixed text so the rejection always has a message.
            override fun onFail(message: String?) {
                debugLog("sdk.initialize.failed", message)
                promise.reject("TOPON_INIT", message ?: "TopOn initialization failed")
            }
        })
    }

    /**
     * Resolves true when a rewarded ad has loaded, and rejects on missing init, blank placement, a
     * pending load or show, SDK failure or the 45-second timeout.
     */
    @ReactMethod
    fun loadRewarded(placementId: String, userId: String?, promise: Promise) {
        debugLog("rewarded.load.request", "placement=$placementId")
        if (initializedAppId == null) {
            promise.reject("TOPON_NOT_READY", "TopOn SDK is not initialized")
            return
        }

        if (placementId.isBlank()) {
            promise.reject("TOPON_CONFIG", "TopOn rewarded placement is not configured")
            return
        }

        // A second load while one is pending rejects rather than replacing loadPromise, which
        // would leave the first caller unsettled.
        if (loadPromise != null) {
            promise.reject("TOPON_LOAD", "A rewarded ad request is already in progress")
            return
        }
        // Nor while one is presented: destroying that ad would leave its show promise unsettled.
        if (showPromise != null) {
            promise.reject("TOPON_LOAD", "A rewarded ad is being shown")
            return
        }

        // Any previously held rewarded ad, even a loaded one that was never shown, is destroyed
        // before the new one replaces it.
        rewardedAd?.destroyAd()
        val ad = ATRewardVideoAd(context.applicationContext, placementId)
        try {
            // Cached ads are cleared only when the SDK reports a non-empty list; a null or empty
            // list is skipped.
            ad.checkValidAdCaches()?.takeIf { it.isNotEmpty() }?.let(ad::clearCache)
        } catch (_: Throwable) {
            // A failure to clear stale caches must not stop the load.
        }
        // The slot is filled before the timeout is posted, because the timeout compares the slot
        // against this ad.
        rewardedAd = ad
        // A null or blank userId becomes null, so no local extras or show custom data are sent.
        rewardMediaExtra = userId?.takeUnless { it.isBlank() }
        loadPromise = promise
        // The identity check and the null-promise check make the runnable do nothing once this
        // load has settled, been destroyed or been replaced by a newer ad.
        val loadTimeout = Runnable {
            if (rewardedAd === ad && loadPromise != null) {
                debugLog("rewarded.load.timeout", "placement=$placementId")
                loadPromise?.reject("TOPON_LOAD_TIMEOUT", "TopOn rewarded ad did not finish loading within 45 seconds")
                loadPromise = null
                rewardedAd = null
                rewardMediaExtra = null
                ad.destroyAd()
            }
        }
        this.loadTimeout = loadTimeout
        // 45,000 ms, matching the 45 seconds in the timeout message.
        mainHandler.postDelayed(loadTimeout, 45_000)

        // Extras are set before load; both keys carry the same user id.
        rewardMediaExtra?.let { mediaExtra ->
            ad.setLocalExtra(mapOf("user_id" to mediaExtra, "user_custom_data" to mediaExtra))
        }
        // One listener covers both the load and the show of this ad, so the same callbacks settle
        // loadPromise and later showPromise.
        ad.setAdListener(object : ATRewardVideoExListener {
            override fun onRewardedVideoAdLoaded() {
                debugLog("rewarded.load.success", "placement=$placementId")
                clearLoadTimeout()
                loadPromise?.resolve(true)
                loadPromise = null
            }

            // Cancels the timeout and rejects the load with the SDK's full error text.
            override fun onRewardedVideoAdFailed(error: AdError) {
                debugLog("rewarded.load.failed", "placement=$placementId · ${fullMessage(error)}")
                clearLoadTimeout()
                loadPromise?.reject("TOPON_LOAD", fullMessage(error))
                loadPromise = null
                rewardMediaExtra = null
            }

            override fun onRewardedVideoAdPlayStart(info: ATAdInfo?) {
                debugLog("rewarded.show.started", adInfo(info))
            }

            override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {
                debugLog("rewarded.show.ended", adInfo(info))
            }

            // A playback failure rejects the show promise and destroys the ad.
            override fun onRewardedVideoAdPlayFailed(error: AdError, info: ATAdInfo?) {
                debugLog("rewarded.show.failed", "${fullMessage(error)} · ${adInfo(info)}")
                settleShowError(fullMessage(error))
            }

            // Closing settles the show with a map such as {earned: true}, reporting whatever
            // earnedReward holds at that moment.
            override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
                debugLog("rewarded.closed", adInfo(info))
                settleShow()
            }

            override fun onReward(info: ATAdInfo?) {
                debugLog("rewarded.reward", adInfo(info))
                earnedReward = true
            }

            override fun onRewardFailed(info: ATAdInfo?) {
                debugLog("rewarded.reward_failed", adInfo(info))
                earnedReward = false
            }

            // The remaining listener callbacks are ignored.
            override fun onDeeplinkCallback(info: ATAdInfo?, success: Boolean) = Unit
            override fun onRewardedVideoAdAgainPlayStart(info: ATAdInfo?) = Unit
            override fun onRewardedVideoAdAgainPlayEnd(info: ATAdInfo?) = Unit
            override fun onRewardedVideoAdAgainPlayFailed(error: AdError, info: ATAdInfo?) = Unit
            override fun onRewardedVideoAdAgainPlayClicked(info: ATAdInfo?) = Unit
            override fun onRewardedVideoAdPlayClicked(info: ATAdInfo?) = Unit
            override fun onAgainReward(info: ATAdInfo?) = Unit
            override fun onAgainRewardFailed(info: ATAdInfo?) = Unit
            override fun onDownloadConfirm(context: Context?, info: ATAdInfo?, networkInfo: ATNetworkConfirmInfo?) = Unit
        })
        // Load starts only after the listener is attached, so no load callback can arrive without
        // a handler.
        ad.load()
    }

    /**
     * Resolves with {earned} when the ad closes and rejects when there is no activity, the ad is
     * not ready, a show is pending or playback fails.
     */
    @ReactMethod
    fun showRewarded(scenario: String?, promise: Promise) {
        debugLog("rewarded.show.request", "scenario=${scenario.orEmpty()}")
        val activity = context.currentActivity
        val ad = rewardedAd
        // An ad that is held but still loading fails isAdReady and is rejected here without
        // touching showPromise.
        if (activity == null || ad == null || !ad.isAdReady) {
            promise.reject("TOPON_SHOW", "A TopOn rewarded ad is not ready to present")
            return
        }

        if (showPromise != null) {
            promise.reject("TOPON_SHOW", "A rewarded ad is already being shown")
            return
        }

        // Reset so a reward from an earlier show cannot carry into this one.
        earnedReward = false
        // Stored before posting to the UI thread, so a second show call arriving before the post
        // runs is rejected.
        showPromise = promise
        activity.runOnUiThread {
            val showConfig = ATShowConfig.Builder().apply {
                if (!scenario.isNullOrBlank()) scenarioId(scenario)
                // The same user id given at load is attached to this show.
                rewardMediaExtra?.let { showCustomExt(it) }
            }.build()
            ad.show(activity, showConfig)
        }
    }

    /**
     * Unlike the other kinds, the listener goes into the constructor, and the SDK can report its
     * own load timeout through onAdLoadTimeout.
     */
    @ReactMethod
    fun loadAppOpen(placementId: String, promise: Promise) {
        debugLog("app_open.load.request", "placement=$placementId")
        if (initializedAppId == null) {
            promise.reject("TOPON_NOT_READY", "TopOn SDK is not initialized")
            return
        }
        if (placementId.isBlank()) {
            promise.reject("TOPON_CONFIG", "TopOn app-open placement is not configured")
            return
        }
        if (appOpenLoadPromise != null) {
            promise.reject("TOPON_LOAD", "An app-open request is already in progress")
            return
        }
        if (appOpenShowPromise != null) {
            promise.reject("TOPON_LOAD", "An app-open ad is being shown")
            return
        }

        appOpenAd?.destroyAd()
        val ad = ATSplashAd(context.applicationContext, placementId, object : ATSplashAdListener {
            // The SDK's timeout flag is only logged; the load still resolves true.
            override fun onAdLoaded(isTimeout: Boolean) {
                debugLog("app_open.load.success", "placement=$placementId · sdkTimeout=$isTimeout")
                clearAppOpenLoadTimeout()
                appOpenLoadPromise?.resolve(true)
                appOpenLoadPromise = null
            }

            override fun onNoAdError(error: AdError) {
                debugLog("app_open.load.failed", "placement=$placementId · ${fullMessage(error)}")
                settleAppOpenLoadError(fullMessage(error))
            }

            override fun onAdLoadTimeout() {
                debugLog("app_open.load.timeout", "placement=$placementId")
                settleAppOpenLoadError("TopOn app-open ad loading timed out")
            }

            override fun onAdShow(info: ATAdInfo?) {
                debugLog("app_open.show.started", adInfo(info))
            }

            override fun onAdClick(info: ATAdInfo?) = Unit

            override fun onAdDismiss(info: ATAdInfo?, callback: ATSplashAdExtraInfo?) {
                debugLog("app_open.closed", adInfo(info))
                settleAppOpenShow()
            }
        })
        // Assigned after construction, so the timeout runnable below can check that this ad still
        // fills the slot.
        appOpenAd = ad
        appOpenLoadPromise = promise
        // On timeout, settleAppOpenLoadError rejects with TOPON_LOAD and destroys this ad.
        val loadTimeout = Runnable {
            if (appOpenAd === ad && appOpenLoadPromise != null) {
                settleAppOpenLoadError("TopOn app-open ad did not finish loading within 45 seconds")
            }
        }
        appOpenLoadTimeout = loadTimeout
        mainHandler.postDelayed(loadTimeout, 45_000)
        ad.loadAd()
    }

    /**
     * Resolves true when the app-open ad is dismissed, and rejects when there is no activity, no
     * ready ad or a show is already pending.
     */
    @ReactMethod
    fun showAppOpen(scenario: String?, promise: Promise) {
        debugLog("app_open.show.request", "scenario=${scenario.orEmpty()}")
        val activity = context.currentActivity
        val ad = appOpenAd
        if (activity == null || ad == null || !ad.isAdReady) {
            promise.reject("TOPON_SHOW", "A TopOn app-open ad is not ready to present")
            return
        }
        if (appOpenShowPromise != null) {
            promise.reject("TOPON_SHOW", "An app-open ad is already being shown")
            return
        }

        appOpenShowPromise = promise
        activity.runOnUiThread {
            // A full-screen FrameLayout laid over the activity's content gives the SDK a container
            // to draw the app-open ad into.
            val container = FrameLayout(activity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
            // Stored so that dismissal or destroyAppOpen can remove the overlay again.
            appOpenContainer = container
            activity.addContentView(container, container.layoutParams)
            // A null scenario is passed as an empty string.
            ad.show(activity, container, scenario.orEmpty())
        }
    }

    /**
     * Resolves true when an interstitial has loaded; it follows the same guards and 45-second
     * timeout as the rewarded load.
     */
    @ReactMethod
    fun loadInterstitial(placementId: String, promise: Promise) {
        debugLog("interstitial.load.request", "placement=$placementId")
        if (initializedAppId == null) {
            promise.reject("TOPON_NOT_READY", "TopOn SDK is not initialized")
            return
        }
        if (placementId.isBlank()) {
            promise.reject("TOPON_CONFIG", "TopOn interstitial placement is not configured")
            return
        }
        if (interstitialLoadPromise != null) {
            promise.reject("TOPON_LOAD", "An interstitial request is already in progress")
            return
        }
        if (interstitialShowPromise != null) {
            promise.reject("TOPON_LOAD", "An interstitial is being shown")
            return
        }

        // Any interstitial that was held, loaded or not, is destroyed before replacement.
        interstitialAd?.destroyAd()
        val ad = ATInterstitial(context.applicationContext, placementId)
        interstitialAd = ad
        interstitialLoadPromise = promise
        // Only acts while this ad still fills the slot and its load is unsettled; otherwise a late
        // run does nothing.
        val loadTimeout = Runnable {
            if (interstitialAd === ad && interstitialLoadPromise != null) {
                debugLog("interstitial.load.timeout", "placement=$placementId")
                interstitialLoadPromise?.reject(
                    "TOPON_LOAD_TIMEOUT",
                    "TopOn interstitial did not finish loading within 45 seconds",
                )
                interstitialLoadPromise = null
                interstitialAd = null
                ad.destroyAd()
            }
        }
        interstitialLoadTimeout = loadTimeout
        mainHandler.postDelayed(loadTimeout, 45_000)

        // One listener covers both the load and the show of this ad.
        ad.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                debugLog("interstitial.load.success", "placement=$placementId")
                clearInterstitialLoadTimeout()
                interstitialLoadPromise?.resolve(true)
                interstitialLoadPromise = null
            }

            // A load failure also empties the slot and destroys the ad, so the next show is
            // rejected as not ready.
            override fun onInterstitialAdLoadFail(error: AdError) {
                debugLog("interstitial.load.failed", "placement=$placementId · ${fullMessage(error)}")
                clearInterstitialLoadTimeout()
                interstitialLoadPromise?.reject("TOPON_LOAD", fullMessage(error))
                interstitialLoadPromise = null
                interstitialAd = null
                ad.destroyAd()
            }

            override fun onInterstitialAdClicked(info: ATAdInfo?) = Unit

            override fun onInterstitialAdShow(info: ATAdInfo?) {
                debugLog("interstitial.show.started", adInfo(info))
            }

            override fun onInterstitialAdClose(info: ATAdInfo?) {
                debugLog("interstitial.closed", adInfo(info))
                settleInterstitialShow()
            }

            override fun onInterstitialAdVideoStart(info: ATAdInfo?) = Unit
            override fun onInterstitialAdVideoEnd(info: ATAdInfo?) = Unit
            // A video error during presentation rejects the show and destroys the ad.
            override fun onInterstitialAdVideoError(error: AdError) {
                debugLog("interstitial.show.failed", fullMessage(error))
                settleInterstitialShowError(fullMessage(error))
            }
        })
        ad.load()
    }

    /**
     * Resolves true on close, and rejects when there is no activity, no ready ad, a show is
     * pending or the video fails.
     */
    @ReactMethod
    fun showInterstitial(scenario: String?, promise: Promise) {
        debugLog("interstitial.show.request", "scenario=${scenario.orEmpty()}")
        val activity = context.currentActivity
        val ad = interstitialAd
        if (activity == null || ad == null || !ad.isAdReady) {
            promise.reject("TOPON_SHOW", "A TopOn interstitial is not ready to present")
            return
        }
        if (interstitialShowPromise != null) {
            promise.reject("TOPON_SHOW", "An interstitial is already being shown")
            return
        }

        // Set before the UI-thread post, so a second show arriving before the post runs is
        // rejected.
        interstitialShowPromise = promise
        activity.runOnUiThread {
            val showConfig = ATShowConfig.Builder().apply {
                if (!scenario.isNullOrBlank()) scenarioId(scenario)
            }.build()
            ad.show(activity, showConfig)
        }
    }

    /**
     * Cancels the timeout, rejects any pending load or show with TOPON_CANCELLED, and always
     * resolves true, even when nothing was held.
     */
    @ReactMethod
    fun destroyRewarded(promise: Promise) {
        clearLoadTimeout()
        rewardedAd?.destroyAd()
        rewardedAd = null
        rewardMediaExtra = null
        loadPromise?.reject("TOPON_CANCELLED", "The rewarded ad load was cancelled")
        loadPromise = null
        showPromise?.reject("TOPON_CANCELLED", "The rewarded ad presentation was cancelled")
        showPromise = null
        promise.resolve(true)
    }

    /**
     * Pending promises are rejected before the overlay is removed and the ad destroyed, so no
     * caller is left waiting.
     */
    @ReactMethod
    fun destroyAppOpen(promise: Promise) {
        clearAppOpenLoadTimeout()
        appOpenLoadPromise?.reject("TOPON_CANCELLED", "The app-open load was cancelled")
        appOpenLoadPromise = null
        appOpenShowPromise?.reject("TOPON_CANCELLED", "The app-open presentation was cancelled")
        appOpenShowPromise = null
        clearAppOpenView()
        appOpenAd?.destroyAd()
        appOpenAd = null
        promise.resolve(true)
    }

    /**
     * Mirrors destroyRewarded for the interstitial slot.
     */
    @ReactMethod
    fun destroyInterstitial(promise: Promise) {
        clearInterstitialLoadTimeout()
        interstitialAd?.destroyAd()
        interstitialAd = null
        interstitialLoadPromise?.reject("TOPON_CANCELLED", "The interstitial load was cancelled")
        interstitialLoadPromise = null
        interstitialShowPromise?.reject("TOPON_CANCELLED", "The interstitial presentation was cancelled")
        interstitialShowPromise = null
        promise.resolve(true)
    }

    /**
     * Resolves with a map such as {initializedAppId, lastNativeEvent, testDeviceInfo, rewarded:
     * {hasAd, isAdReady, loadPending, showPending}, ...}, with one nested map for each ad kind.
     */
    @ReactMethod
    fun getDebugSnapshot(promise: Promise) {
        val snapshot = Arguments.createMap().apply {
            putString("initializedAppId", initializedAppId)
            putString("lastNativeEvent", lastNativeEvent)
            putString("testDeviceInfo", testDeviceInfo)
            putMap("rewarded", adState(rewardedAd != null, rewardedAd?.isAdReady == true, loadPromise, showPromise))
            putMap("appOpen", adState(appOpenAd != null, appOpenAd?.isAdReady == true, appOpenLoadPromise, appOpenShowPromise))
            putMap(
                "interstitial",
                adState(interstitialAd != null, interstitialAd?.isAdReady == true, interstitialLoadPromise, interstitialShowPromise),
            )
        }
        promise.resolve(snapshot)
    }

    /**
     * The pending flags come from whether each promise field is non-null, which is how this module
     * tracks in-progress work.
     */
    private fun adState(held: Boolean, ready: Boolean, load: Promise?, show: Promise?) = Arguments.createMap().apply {
        putBoolean("hasAd", held)
        putBoolean("isAdReady", ready)
        putBoolean("loadPending", load != null)
        putBoolean("showPending", show != null)
    }

    /**
     * Copies the lines under the lock, oldest first, so a concurrent debugLog cannot change the
     * deque during the copy.
     */
    @ReactMethod
    fun getDebugLogs(promise: Promise) {
        val arr = Arguments.createArray()
        synchronized(debugLogs) {
            for (line in debugLogs) arr.pushString(line)
        }
        promise.resolve(arr)
    }

    @ReactMethod
    fun clearDebugLogs(promise: Promise) {
        // Only the lines are cleared; lastNativeEvent keeps its last value.
        synchronized(debugLogs) { debugLogs.clear() }
        promise.resolve(true)
    }

    /**
     * The reward flag is read before the ad is destroyed; the slot and user id are then cleared so
     * the next show needs a fresh load.
     */
    private fun settleShow() {
        val result = WritableNativeMap().apply {
            putBoolean("earned", earnedReward)
        }
        showPromise?.resolve(result)
        showPromise = null
        rewardedAd?.destroyAd()
        rewardedAd = null
        rewardMediaExtra = null
    }

    /**
     * Same cleanup as settleShow, but rejects with TOPON_SHOW instead of resolving.
     */
    private fun settleShowError(message: String) {
        showPromise?.reject("TOPON_SHOW", message)
        showPromise = null
        rewardedAd?.destroyAd()
        rewardedAd = null
        rewardMediaExtra = null
    }

    private companion object {
        /**
         * Upper bound on the number of lines kept in debugLogs.
         */
        const val MAX_DEBUG_LOGS = 200
    }
}
