/*
 * Shows a fixed web page in a WebView while adjusting the host activity's chrome for as long as
 * its view exists. In onViewCreated it finds the drawer fragment by tag, locks its drawer closed
 * and swaps the toggle's drawable for a ClickHandler. It also sets the action bar title and up
 * button, and registers a menu provider bound to the view lifecycle. The context stored in
 * onAttach is the one cast to reach the action bar.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.tasks.ClickHandler
import com.braleria.esmemo.R

class WebViewFragment : Fragment() {

    var mContext: Context? = null
    var mWebView: WebView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val viewGroup = inflater.inflate(R.layout.fragment_webview, container, false)

        return viewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This object is wrapped by the ClickHandler that becomes the toggle's arrow drawable.
        val listener = androidx.activity.d_2(this, 5)

        var service = activity

        if (service != null) {

            val fragmentManager = service.supportFragmentManager
            // If no fragment has this tag, or it is not a MemoDrawerFragment, the drawer setup is
            // skipped entirely.
            var fragment = fragmentManager.findFragmentByTag("MenuFragment")
            var fragmentMenu = fragment as? MemoDrawerFragment
            if (fragmentMenu != null) {
                val drawerArrow = ClickHandler(listener, 6)
                val drawerLayout: DrawerLayout? = fragmentMenu.drawerLayout
                if (drawerLayout != null) {
                    // With the drawer locked closed, it cannot be swiped open while this page is
                    // shown.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    // Once a drawer layout exists, the toggle is assumed non-null, and this throws
                    // if it is missing.
                    val drawerToggle = fragmentMenu.drawerToggle!!
                    drawerToggle.updateIndicator(false)
                    drawerToggle.arrowDrawable = drawerArrow
                    // Called after replacing the drawable so the toggle redraws with its new
                    // state.
                    drawerToggle.syncState()
                }
            }
        }

        // Throws ClassCastException if the attached context is not an AppCompatActivity.
        val actionBar: androidx.appcompat.app.ActionBar? = (mContext as androidx.appcompat.app.AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.action_osl)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }

        service = activity
        val ca = service as ComponentActivity?
        if (ca != null) {
            val menuProvider = ToolbarActions(this, 3)
            // Because the menu provider is bound to the view lifecycle owner, it is removed when
            // this fragment's view is destroyed.
            ca.addMenuProvider(menuProvider, getViewLifecycleOwner())
        }

        mWebView = view.findViewById<WebView?>(R.id.web_view)
        if (mWebView != null) {

            val strUrl = "http://www.vendor.example/notes/osl_and.html"
            mWebView!!.loadUrl(strUrl)
        }
    }
}
