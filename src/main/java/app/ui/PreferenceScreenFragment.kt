/*
 * Base fragment that shows a tree of preference rows one screen at a time in a ListView. Rows are
 * held flat in items, each naming its parent screen by tag. showScreen filters one screen's
 * visible children into visibleItems, sets the title and restores that screen's scroll position.
 * The start and current screen survive recreation through the saved bundle, which onViewCreated
 * reads. Subclasses supply setTitle and fill items with addScreen and addItem.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.braleria.esmemo.R

abstract class PreferenceScreenFragment : Fragment() {
    lateinit var attachedContext: Context
    lateinit var layout: LinearLayout
    lateinit var listView: ListView
    var adapter: ListRowAdapter? = null

    /**
     * True after a restore with a saved screen, so the next showScreen rebuilds that screen even
     * though currentScreen already equals it.
     */
    var restoring = false

    @JvmField val items = ArrayList<PreferenceItem>()
    @JvmField val visibleItems = ArrayList<PreferenceItem>()
    /**
     * First visible row for each screen tag, saved when leaving a screen and applied when it is
     * shown again.
     */
    val scrollPositions = HashMap<String, Int>()

    var rootTitle: CharSequence = ""
    var startScreen = ROOT_SCREEN
    var currentScreen = ""

    var primaryColor = Color.WHITE
    var secondaryColor = 0xFFD6D6D6.toInt()
    var dividerColor = 0xFFA0A0A0.toInt()
    var accentColor = 0xFF393939.toInt()
    var backgroundColor = primaryColor
    var selectedColor = 0xFF909090.toInt()
    var highlightColor = accentColor

    abstract fun setTitle(title: CharSequence)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.preference_list_fragment, container, false)

    final override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // A missing bundle or key falls back to the root screen.
        startScreen = args?.getString("CVAPreference_Screen_Start") ?: ROOT_SCREEN
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        outState.putCharSequence("cvpf_root_str", rootTitle)
        outState.putString("cvpf_scr_sta", startScreen)
        outState.putString("cvpf_scr_now", currentScreen)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            rootTitle = savedInstanceState.getCharSequence("cvpf_root_str", "")
            startScreen = savedInstanceState.getString("cvpf_scr_sta") ?: ROOT_SCREEN
            currentScreen = savedInstanceState.getString("cvpf_scr_now") ?: ""
        }
        restoring = currentScreen.isNotEmpty()
        layout = view.findViewById(R.id.prf_main_layout)
        listView = view.findViewById(R.id.prf_item_lv)
    }

    /**
     * layoutBackground only paints the layout; the other colors are stored in the fields, and the
     * divider is drawn 1 px high in dividerColor.
     */
    fun applyColors(
        layoutBackground: Int,
        primaryColor: Int,
        secondaryColor: Int,
        dividerColor: Int,
        accentColor: Int,
        backgroundColor: Int,
        selectedColor: Int,
        highlightColor: Int
    ) {
        this.primaryColor = primaryColor
        this.secondaryColor = secondaryColor
        this.dividerColor = dividerColor
        this.accentColor = accentColor
        this.backgroundColor = backgroundColor
        this.selectedColor = selectedColor
        this.highlightColor = highlightColor
        layout.setBackgroundColor(layoutBackground)
        listView.divider = ColorDrawable(this.dividerColor)
        listView.dividerHeight = 1
    }

    fun setItemSummary(id: String, summary: String) {
        // Unknown tags are ignored; the new text appears only after the adapter is notified, for
        // example by showScreen on the same screen.
        items.firstOrNull { it.tag == id }?.summary = summary
    }

    fun setItemChecked(id: String, checked: Boolean) {
        items.firstOrNull { it.tag == id }?.isSwitchOn = checked
    }

    fun showScreen(screen: String) {
        // Showing the current screen again only refreshes the rows without re-filtering, so
        // isVisible changes made since then are not applied.
        if (!restoring && currentScreen == screen) {
            adapter?.notifyDataSetChanged()
            return
        }
        // Remember the scroll position of the screen being left
        if (currentScreen.isNotEmpty() && screen != currentScreen) {
            scrollPositions[currentScreen] = listView.firstVisiblePosition
        }
        visibleItems.clear()
        // Only rows whose parent is this screen and whose isVisible is true are kept, in the order
        // they were added.
        items.forEach { if (it.parent == screen && it.isVisible) visibleItems.add(it) }
        adapter?.notifyDataSetChanged()
        currentScreen = screen
        if (screen != ROOT_SCREEN) {
            items.firstOrNull { it.tag == screen }?.let { setTitle(it.title) }
        } else {
            setTitle(rootTitle)
        }
        restoring = false
        // A screen not seen before starts at row 0.
        listView.setSelectionFromTop(scrollPositions[currentScreen] ?: 0, 0)
    }

    companion object {
        /**
         * Parent tag of top-level rows; addScreen and addItem turn an empty parent into it.
         */
        private const val ROOT_SCREEN = "SCREEN_ID_ROOT"

        @JvmStatic
        fun resolveColor(fragment: SettingsFragment, color: Int, isActive: Boolean): Int =
            if (!isActive) (0x7F shl 24) or (color and 0x00FFFFFF) else color
    }

        /**
         * A resource id of 0 gives empty text. Arguments map by position: clickEnabled fills
         * isGroup, checkVisible fills isEnabled, checkEnabled fills isSwitch and willShow fills
         * isVisible. By default, a tag ending in "_Group" becomes a group row.
         */
        fun addScreen(
            tag: String,
            title: Int,
            parent: String = "",
            titleId: Int = 0,
            willShow: Boolean = true,
            clickEnabled: Boolean = tag.endsWith("_Group"),
            checkVisible: Boolean = true,
            checkEnabled: Boolean = false
        ) {
            val titleText = if (title == 0) "" else attachedContext.getString(title)
            val summaryText = if (titleId == 0) "" else attachedContext.getString(titleId)
            val parentName = parent.ifEmpty { ROOT_SCREEN }
            // With willShow false the row is added hidden.
            items.add(
                PreferenceItem(
                    tag,
                    parentName,
                    clickEnabled,
                    checkVisible,
                    titleText,
                    summaryText,
                    checkEnabled,
                    isVisible = willShow
                )
            )
        }

        fun addItem(
            tag: String,
            title: String,
            summary: String? = "",
            willShow: Boolean = true,
            parent: String? = null
        ) {
            // A null or empty parent puts the row on the root screen, and a null summary becomes
            // empty text.
            val parentName = parent.orEmpty().ifEmpty { ROOT_SCREEN }
            items.add(
                PreferenceItem(tag, parentName, false, true, title, summary.orEmpty(), false, isVisible = willShow)
            )
        }
}
