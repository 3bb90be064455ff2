/*
 * Runs one of several UI start-up steps, chosen by the integer given at construction, as a
 * Runnable that can be called on any thread. Code 0 seeds defaults and then runs code 3 on the
 * main thread. It runs code 3 inline when it is already on the main thread and posts it otherwise.
 * Code 1 turns a remote-config string into a stored "1" or "2" preference, and code 2 loads the
 * minimum ad interval into AdState. Every other code rebuilds the drawer menu fragment, which must
 * happen on the main thread; that is why code 0 hands it over there.
 */
package app.ui

import app.prefs.PreferenceUtils
import com.braleria.esmemo.ActivityESMemo
import com.braleria.esmemo.R
import java.util.ArrayList

/**
 * The activity is used by every branch; any action code other than 0, 1 or 2 falls into the
 * menu-rebuild branch.
 */
class AsyncActionTask(
    @JvmField val activity: ActivityESMemo,
    @JvmField val action: Int
) : Runnable {

    override fun run() {
        val instanceState = ActivityESMemo.instanceState
        when (action) {
            0 -> {
                // Seeding runs on whatever thread called run; the follow-up task uses code 3,
                // which lands in the else branch that rebuilds the menu.
                AppHelper.seedDefaults(
                    this.activity.baseContext,
                    false
                )
                val runnable = AsyncActionTask(
                    this.activity,
                    3
                )
                // Comparing the current looper with the main looper tells whether this is the UI
                // thread, so the fragment transaction in the menu branch always runs there.
                val currentLooper = android.os.Looper.myLooper()
                val mainLooper = android.os.Looper.getMainLooper()
                if (currentLooper == mainLooper) {
                    runnable.run()
                } else {
                    android.os.Handler(android.os.Looper.getMainLooper()).post(
                        MainThreadRunnable(
                            runnable, 0
                        )
                    )
                }
            }

            1 -> {
                val prefs = PreferenceUtils.getPreferences(this.activity.applicationContext)
                val stringValue =
                    try { prefs?.getString("fbconfig_and_init_check_continuously", "") ?: "" } catch (e: Exception) { "" }
                // Only the exact text "true" after trimming counts; an empty value, a missing
                // preferences object or a read failure all store "2".
                val isTrue = stringValue.trim() == true.toString()
                AppHelper.savePreferences(
                    this.activity,
                    ListItem2("chl_ctadd", if (isTrue) "1" else "2")
                )
            }

            2 -> {
                // All ad-interval work is skipped once the activity is finishing or destroyed.
                if (!this.activity.isFinishing && !this.activity.isDestroyed) {
                    val configKey = "fbconfig_" + "and_ad_full_fcmin"
                    val prefs2 = PreferenceUtils.getPreferences(this.activity.applicationContext)
                    val configValue = try { prefs2?.getString(configKey, "") ?: "" } catch (e: Exception) { "" }
                    // An empty or non-numeric value parses as 0, and the max then raises it to at
                    // least 3: "10" gives 10, "" gives 3 and "1" gives 3.
                    var minInterval = try { configValue.trim().toLong() } catch (e: Exception) { 0L }
                    minInterval = maxOf(3L, minInterval)
                    AdState.minInterval = minInterval
                    AdState.prefKey = "IGML_" + "and_ad_full_fcmin"

                    val minIntervalLocal = AdState.minInterval
                    val prefs3 =
                        PreferenceUtils.getPreferences(this.activity.applicationContext)
                    val key = AdState.prefKey
                    val def = ""
                    // The last time is stored as a string under AdState.prefKey; a missing or
                    // unparsable value gives 0, which is then compared with the interval.
                    val lastTime = AppUtils.parseLongOrDefault(
                        AppUtils.getPrefString(
                            key,
                            prefs3,
                            def
                        ), 0L
                    )
                    if (AppUtils.isTimeElapsed(
                            lastTime,
                            minIntervalLocal
                        )
                    ) {
                        val subscribed = PremiumManager.instance.subscribed
                        // constant false: the ad request below never runs
                        if (1 == 0 &&
                            !AdState.isNativeAdReady() && !AdState.isLoading
                        ) {
                            if (AppHelper.adManager == null) {
                                val manager = AdsInitializer()
                                manager.pendingCallbacks = ArrayList()
                                manager.pendingCallbacks.clear()
                                AppHelper.adManager = manager
                            }
                            AppHelper.adManager?.whenReady(this.activity,
                                DialogClickAction(this.activity, 0)
                            )
                        }
                    }
                }
            }

            else -> {
                val dirty = AppState.dirty
                // The flag is true when the current menu is anything but 49, or when it is 49 and
                // a passcode is set.
                AppState.folderLoaded = (this.activity.currentMenu
                        != 49) || PasscodeFragment.isPasswordSet(
                    this.activity
                )
                val transaction =
                    this.activity.supportFragmentManager.beginTransaction()
                transaction.replace(
                    R.id.menu_container,
                    MemoDrawerFragment(),
                    "MenuFragment"
                )
                // Allowing state loss lets the replace go through even after the activity has
                // saved its state, but then the change is not kept across a restore.
                transaction.commitAllowingStateLoss()
                // The current menu is selected again only after the new drawer fragment is queued,
                // and only then is menuLoaded set.
                this.activity.selectMenu(this.activity.currentMenu)
                this.activity.menuLoaded = true
            }
        }
    }
}
