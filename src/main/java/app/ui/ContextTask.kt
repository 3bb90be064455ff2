package app.ui

import android.os.Handler
import android.os.Looper
import app.store.LocalDataStore

/**
 * The settings' "reset all data" step (kind 9), run on a worker thread once the typed
 * confirmation matched (KeyboardHideAction): deletes every row of every table, clears the cached
 * folder state, and reloads the settings screen on the main thread.
 */
class ContextTask(@JvmField val host: SettingsFragment, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val context = host.context2 ?: return
        val store = LocalDataStore(context)
        store.open(1)
        store.beginTransaction()
        try {
            store.deleteAll()
            store.setTransactionSuccessful()
        } finally {
            store.endTransaction()
        }
        store.close()
        AppState.reset()
        Handler(Looper.getMainLooper()).post { host.loadPreferences() }
    }
}
