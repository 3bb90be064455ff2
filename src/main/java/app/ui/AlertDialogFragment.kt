/*
 * A DialogFragment that assembles an alert dialog from a title bar with optional corner icons, a
 * body, and up to three buttons. The body is a custom view, a message, or a list in one of four
 * modes. Each setter stores its value in a field and pushes it to the matching view only if that
 * view already exists. onCreateView inflates the layout, finds the views, hides them, then replays
 * every setter from the stored fields, so configuration may happen before or after the view is
 * built. onResume fires the show callback once and closes empty or already-dismissed dialogs,
 * while onStart sizes the window and applies the cancel flags.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.braleria.esmemo.R
import com.google.android.gms.internal.ads.a_2

// The dialog's callbacks: button and icon taps get the dialog; list taps get the dialog and the
// position; multi-choice taps also get the checked state.
typealias ActionFunction = (Any?) -> Any?
typealias BinaryAction = (Any?, Any?) -> Any?
typealias MultiChoiceCallback = (Any?, Any?, Any?) -> Any?

class AlertDialogFragment : DialogFragment() {
    // The three buttons are looked up in onCreateView and stay null before that, which is why
    // every setter reaches them through safe calls.
    @JvmField var neutralButton: Button? = null
    @JvmField var negativeButton: Button? = null
    @JvmField var positiveButton: Button? = null
    // Built by setMultiChoiceItems in adapter mode 1, but only when both the items and the checked
    // array are non-null.
    @JvmField var multiChoiceAdapter: ItemListAdapter? = null
    @JvmField var multiChoiceCallback: MultiChoiceCallback? = null
    @JvmField var itemSelectCallback: BinaryAction? = null
    @JvmField var listAdapter: ArrayAdapter<*>? = null
    // One ListView serves all four list modes; each list setter installs its own adapter on it, so
    // the last one applied replaces the earlier ones.
    @JvmField var listView: ListView? = null
    @JvmField var customView: ViewGroup? = null
    @JvmField var customViewContainer: FrameLayout? = null
    @JvmField var topRightCallback: ActionCallback2? = null
    @JvmField var topRightIcon: ImageButton? = null
    @JvmField var topLeftCallback: ActionFunction? = null
    @JvmField var topLeftIcon: ImageButton? = null
    @JvmField var titleContainer: LinearLayout? = null
    @JvmField var titleView: TextView? = null
    // Items and selected index for single-choice mode; the index is clamped into range before use.
    @JvmField var choiceItems: Array<CharSequence>? = null
    @JvmField var choiceIndex = 0
    @JvmField var choiceAdapter: ItemListAdapter? = null
    @JvmField var messageView: TextView? = null
    // Makes onResume call showCallback at most once per fragment instance, even when the fragment
    // is resumed repeatedly.
    @JvmField var showCallbackInvoked = false
    // Set by dismissDialog; showFragment refuses to add the fragment once it is true, and onResume
    // dismisses it.
    @JvmField var dismissed = false
    // Set when a dismiss is requested before the fragment is added, or when setCustomView receives
    // a view that already has a parent; the next onResume then dismisses.
    @JvmField var pendingDismiss = false
    // An empty text means the button is hidden; when all three texts are empty, the whole button
    // container is hidden.
    @JvmField var neutralText: CharSequence = ""
    @JvmField var negativeText: CharSequence = ""
    @JvmField var positiveText: CharSequence = ""
    @JvmField var items: Array<CharSequence>? = null
    @JvmField var itemsAdapter: ItemListAdapter? = null
    // Zero means no icon; the icon setters only show a button for a non-zero resource.
    @JvmField var topRightIconRes = 0
    @JvmField var topLeftIconRes = 0
    @JvmField var cancelCallback: ActionFunction? = null
    // Stored flags, applied to the live dialog by setCancelableFlags and again on every onStart.
    @JvmField var cancelable = true
    @JvmField var canceledOnTouchOutside = true
    @JvmField var showCallback: ActionFunction? = null
    @JvmField var titleText: CharSequence = ""
    @JvmField var messageText: CharSequence = ""
    @JvmField var positiveCallback: ActionFunction? = null
    @JvmField var negativeCallback: ActionFunction? = null
    @JvmField var neutralCallback: ActionFunction? = null
    @JvmField var buttonContainer: LinearLayout? = null
    // A background is applied only when it is non-null and the matching button text is non-empty.
    @JvmField var positiveBackground: StateListDrawable? = null
    @JvmField var negativeBackground: StateListDrawable? = null
    @JvmField var neutralBackground: StateListDrawable? = null
    @JvmField var titleBackgroundColor: Int = 0
    @JvmField var titleTextColor: Int = 0
    @JvmField var iconBackgroundColor: Int = 0
    @JvmField var contentBackgroundColor: Int = 0
    @JvmField var messageTextColor: Int = 0
    @JvmField var defaultButtonColor: Int = 0
    @JvmField var pressedOverlayColor: Int = 0
    @JvmField var listItemTextColor: Int = 0
    @JvmField var listItemBackgroundColor: Int = 0
    @JvmField var dividerColor: Int = 0
    @JvmField var buttonContainerColor: Int = 0
    // Used as the button's text color only when a matching background drawable is also applied.
    @JvmField var positiveButtonTextColor: Int = -1
    @JvmField var negativeButtonTextColor: Int = -1
    @JvmField var neutralButtonTextColor: Int = -1
    @JvmField var multiItems: Array<CharSequence>? = null
    @JvmField var multiChecked: BooleanArray? = null
    // Must be set by the caller before use: the resource-id setters dereference it with !!, and
    // showFragment casts it to Activity.
    @JvmField var dialogContext: Context? = null
    // When both are zero, onStart computes the width from the screen; otherwise they are the exact
    // window size.
    @JvmField var windowWidth = 0
    @JvmField var windowHeight = 0

    // Default colors are assigned here; each color setter copies its value into the view once it
    // exists, and onCreateView reapplies them all.
    init {
        titleBackgroundColor = -1
        titleTextColor = -16777216
        iconBackgroundColor = 805306368
        contentBackgroundColor = -1
        messageTextColor = -16777216
        defaultButtonColor = -16777216
        pressedOverlayColor = -1118482
        listItemTextColor = -1
        listItemBackgroundColor = -16777216
        dividerColor = -1
        buttonContainerColor = -1
    }

    // Resolves the string through dialogContext, so dialogContext must be non-null at call time.
    fun setTitle(resId: Int) {
        setTitle(dialogContext!!.getString(resId))
    }

    // A null title is stored as empty, and an empty title hides the whole title container; the
    // text view is updated either way.
    fun setTitle(title: CharSequence?) {
        titleText = title ?: ""
        if (titleText.length == 0) {
            titleContainer?.setVisibility(View.GONE)
        }
        titleView?.setText(titleText)
    }

    fun setTitleRes(resId: Int) {
        setTitle(resId)
    }

    fun setTitleText(title: CharSequence?) {
        setTitle(title)
    }

    // The value is kept, so onCreateView can apply it to the container when it is created later.
    fun setTitleBackgroundColor(color: Int) {
        titleBackgroundColor = color
        titleContainer?.setBackgroundColor(color)
    }

    // The resource and callback are stored even before the view exists, so onCreateView can replay
    // them. With resource 0 the button is left as it is, and onCreateView has already hidden it.
    // The icon is tinted with the title text color through MULTIPLY, and its pressed background
    // comes from styleIconButton.
    fun setTopLeftIcon(resId: Int, callback: ActionFunction?) {
        topLeftIconRes = resId
        topLeftCallback = callback
        if (topLeftIconRes != 0) {
            topLeftIcon?.let {
                it.visibility = View.VISIBLE
                it.setColorFilter(titleTextColor, PorterDuff.Mode.MULTIPLY)
                it.setImageResource(topLeftIconRes)
                styleIconButton(iconBackgroundColor, it)
                // The integer tells ButtonClickListener which control was tapped. The values used
                // here are 0 positive, 1 top-right, 2 negative, 3 neutral, 4 top-left.
                it.setOnClickListener(ButtonClickListener(this, 4))
            }
        }
    }

    // Works like setTopLeftIcon, but the click code passed to ButtonClickListener is 1.
    fun setTopRightIcon(resId: Int, callback: ActionCallback2?) {
        topRightIconRes = resId
        topRightCallback = callback
        if (topRightIconRes != 0) {
            topRightIcon?.let {
                it.visibility = View.VISIBLE
                it.setColorFilter(titleTextColor, PorterDuff.Mode.MULTIPLY)
                it.setImageResource(topRightIconRes)
                styleIconButton(iconBackgroundColor, it)
                it.setOnClickListener(ButtonClickListener(this, 1))
            }
        }
    }

    // The icon tint reads titleTextColor only when an icon setter runs, so icons set earlier keep
    // their old tint.
    fun setTitleTextColor(color: Int) {
        titleTextColor = color
        titleView?.setTextColor(color)
    }

    // An attached fragment is dismissed at once, tolerating state loss. Otherwise pendingDismiss
    // makes the next onResume close it. In both cases dismissed blocks any later showFragment.
    fun dismissDialog() {
        dismissed = true
        if (isAdded) dismissAllowingStateLoss() else pendingDismiss = true
    }

    // Only a FragmentActivity context leads to showing; any other context does nothing.
    fun showFromContext(ctx: Context) {
        if (ctx is FragmentActivity) {
            showFragment(ctx.supportFragmentManager ?: return)
        }
    }

    fun showFragment(manager: FragmentManager) {
        // Nothing is shown when the activity is finishing or the dialog was already dismissed.
        // commitAllowingStateLoss keeps the add from throwing after the activity state is saved.
        if ((dialogContext as Activity).isFinishing || dismissed) return
        manager.beginTransaction().add(this, null).commitAllowingStateLoss()
    }

    fun showDialog(manager: FragmentManager) {
        showFragment(manager)
    }

    // Builds an adapter in mode 0 from a copy of the items. A null array leaves any previous
    // itemsAdapter in place. Divider height: the a_2.b result, or 2.25f when dialogContext is
    // null, is truncated to Int and held at a minimum of 1. For example, 2.25f gives 2, and 0.6f
    // would give 0 and then 1.
    fun setItems(items: Array<CharSequence>?, callback: BinaryAction?) {
        this.items = items
        itemSelectCallback = callback
        items?.let {
            itemsAdapter = ItemListAdapter(this, dialogContext, it.toCollection(ArrayList()), 0)
        }
        listView?.let {
            itemsAdapter?.let {
                listView?.setVisibility(View.VISIBLE)
                listView?.setAdapter(itemsAdapter)
                listView?.setDivider(ColorDrawable(dividerColor))
                listView?.setDividerHeight(Math.max((dialogContext?.let {
                    a_2.b(it, 1, 0.75f)
                } ?: 2.25f).toInt(), 1))
            }
        }
    }

    // Converts the String array with toCharSequences and delegates.
    fun setItems(items: Array<String>?, callback: BinaryAction?) {
        setItems(toCharSequences(items), callback)
    }

    // Uses the same divider-height rule as the list setters, so the fallback 2.25f yields 2
    // pixels.
    fun setDividerColor(color: Int) {
        dividerColor = color
        listView?.setDivider(ColorDrawable(dividerColor))
        listView?.setDividerHeight(Math.max((dialogContext?.let {
            a_2.b(it, 1, 0.75f)
        } ?: 2.25f).toInt(), 1))
    }

    fun setMessage(resId: Int) {
        setMessage(dialogContext!!.getString(resId))
    }

    // The message is shown only when there is no custom view and the text is non-empty, so a
    // custom view takes precedence. ScrollingMovementMethod lets a long message scroll inside the
    // TextView.
    fun setMessage(text: CharSequence?) {
        messageText = text ?: ""
        if ((customView == null) && messageView != null && messageText.length > 0) {
            messageView?.setVisibility(View.VISIBLE)
            messageView?.setText(messageText)
            messageView?.setMovementMethod(ScrollingMovementMethod())
        }
    }

    // All three values are stored first, so onCreateView can replay them. The adapter is created
    // in mode 1 only when both the items and the checked array are present.
    fun setMultiChoiceItems(items: Array<CharSequence>?, checked: BooleanArray?, callback: MultiChoiceCallback?) {
        multiItems = items
        multiChecked = checked
        multiChoiceCallback = callback
        items?.let { itemArray ->
            checked?.let {
                multiChoiceAdapter = ItemListAdapter(
                    this@AlertDialogFragment,
                    dialogContext,
                    itemArray.toCollection(ArrayList()),
                    1
                )
            }
        }
        listView?.let {
            multiChoiceAdapter?.let {
                listView?.setVisibility(View.VISIBLE)
                listView?.setAdapter(multiChoiceAdapter)
                listView?.setDivider(ColorDrawable(dividerColor))
                listView?.setDividerHeight(Math.max((dialogContext?.let {
                    a_2.b(it, 1, 0.75f)
                } ?: 2.25f).toInt(), 1))
            }
        }
    }

    fun setPositiveButton(resId: Int, callback: ActionFunction?) {
        setPositiveButton(dialogContext!!.getText(resId), callback)
    }

    // Reads the stored neutral and negative texts to decide whether the container can be hidden.
    // onCreateView calls the positive, neutral and negative setters in that order, each with its
    // stored text. A non-empty text shows the button and routes taps to ButtonClickListener with
    // code 0.
    fun setPositiveButton(text: CharSequence?, callback: ActionFunction?) {
        positiveText = text ?: ""
        positiveCallback = callback
        val isEmptyText: Boolean = positiveText.length == 0
        val isEmptyText1: Boolean = neutralText.length == 0
        val isEmptyText2: Boolean = negativeText.length == 0
        if (isEmptyText) {
            if (isEmptyText1 && isEmptyText2) buttonContainer?.setVisibility(View.GONE)
        }
        positiveButton?.let {
            if (positiveText.length > 0) {
                positiveButton?.setVisibility(View.VISIBLE)
                positiveButton?.setText(positiveText)
                positiveButton?.setOnClickListener(ButtonClickListener(this, 0))
            } else {
                positiveButton?.setVisibility(View.GONE)
            }
        }
    }

    // Clearing the background tint lets the StateListDrawable's own colors show instead of a theme
    // tint. The dialog_button_padding dimension serves as both padding and margins on all four
    // sides. Because of the cast, the button's layout params must be LinearLayout.LayoutParams.
    // onCreateView calls this after setPositiveButton, so positiveText is current.
    fun setPositiveButtonBackground(background: StateListDrawable?, textColor: Int) {
        positiveBackground = background
        positiveButtonTextColor = textColor
        if (positiveButton != null && positiveText.length > 0) {
            positiveBackground?.let {
                val padding: Int = dialogContext!!.resources.getDimensionPixelSize(R.dimen.dialog_button_padding)
                positiveButton?.setBackgroundTintList(null)
                positiveButton?.setBackgroundTintMode(null)
                positiveButton?.setBackground(positiveBackground)
                positiveButton?.setPaddingRelative(padding, padding, padding, padding)
                positiveButton?.setTextColor(positiveButtonTextColor)
                val params = positiveButton?.getLayoutParams() as LinearLayout.LayoutParams
                params.marginStart = padding
                params.topMargin = padding
                params.marginEnd = padding
                params.bottomMargin = padding
                positiveButton?.setLayoutParams(params)
            }
        }
    }

    // Resolves the text through dialogContext, which must be non-null.
    fun setNegativeButton(resId: Int, callback: ActionFunction?) {
        setNegativeButton(dialogContext!!.getText(resId), callback)
    }

    // Like setPositiveButton, but with click code 2; the container is hidden only when all three
    // texts are empty.
    fun setNegativeButton(text: CharSequence?, callback: ActionFunction?) {
        negativeText = text ?: ""
        negativeCallback = callback
        if (positiveText.length == 0 && neutralText.length == 0 && negativeText.length == 0) {
            buttonContainer?.setVisibility(View.GONE)
        }
        negativeButton?.let {
            if (negativeText.length > 0) {
                negativeButton?.setVisibility(View.VISIBLE)
                negativeButton?.setText(negativeText)
                negativeButton?.setOnClickListener(ButtonClickListener(this, 2))
            } else {
                negativeButton?.setVisibility(View.GONE)
            }
        }
    }

    // Same steps as the positive background, applied only with a non-empty negative text and a
    // non-null drawable.
    fun setNegativeButtonBackground(background: StateListDrawable?, textColor: Int) {
        negativeBackground = background
        negativeButtonTextColor = textColor
        if (negativeButton != null && negativeText.length > 0 && negativeBackground != null) {
            val padding: Int = dialogContext!!.resources.getDimensionPixelSize(R.dimen.dialog_button_padding)
            negativeButton?.setBackgroundTintList(null)
            negativeButton?.setBackgroundTintMode(null)
            negativeButton?.setBackground(negativeBackground)
            negativeButton?.setPaddingRelative(padding, padding, padding, padding)
            negativeButton?.setTextColor(negativeButtonTextColor)
            val params = negativeButton?.getLayoutParams() as LinearLayout.LayoutParams
            params.marginStart = padding
            params.topMargin = padding
            params.marginEnd = padding
            params.bottomMargin = padding
            negativeButton?.setLayoutParams(params)
        }
    }

    fun setNeutralButton(resId: Int, callback: ActionFunction?) {
        setNeutralButton(dialogContext!!.getText(resId), callback)
    }

    // Like setPositiveButton, but with click code 3.
    fun setNeutralButton(text: CharSequence?, callback: ActionFunction?) {
        neutralText = text ?: ""
        neutralCallback = callback
        if (positiveText.length == 0 && neutralText.length == 0 && negativeText.length == 0) {
            buttonContainer?.setVisibility(View.GONE)
        }
        neutralButton?.let {
            if (neutralText.length > 0) {
                neutralButton?.setVisibility(View.VISIBLE)
                neutralButton?.setText(neutralText)
                neutralButton?.setOnClickListener(ButtonClickListener(this, 3))
            } else {
                neutralButton?.setVisibility(View.GONE)
            }
        }
    }

    // Same steps as the positive background, applied to the neutral button.
    fun setNeutralButtonBackground(background: StateListDrawable?, textColor: Int) {
        neutralBackground = background
        neutralButtonTextColor = textColor
        if (neutralButton != null && neutralText.length > 0 && neutralBackground != null) {
            val padding: Int = dialogContext!!.resources.getDimensionPixelSize(R.dimen.dialog_button_padding)
            neutralButton?.setBackgroundTintList(null)
            neutralButton?.setBackgroundTintMode(null)
            neutralButton?.setBackground(neutralBackground)
            neutralButton?.setPaddingRelative(padding, padding, padding, padding)
            neutralButton?.setTextColor(neutralButtonTextColor)
            val params = neutralButton?.getLayoutParams() as LinearLayout.LayoutParams
            params.marginStart = padding
            params.topMargin = padding
            params.marginEnd = padding
            params.bottomMargin = padding
            neutralButton?.setLayoutParams(params)
        }
    }

    fun setButtonContainerColor(color: Int) {
        buttonContainerColor = color
        buttonContainer?.setBackgroundColor(buttonContainerColor)
    }

    // Installs a caller-supplied adapter on the shared list. An item click listener is attached
    // only when a callback is present; ListItemClickListener receives this fragment.
    fun setAdapter(adapter: ArrayAdapter<*>?, callback: BinaryAction?) {
        listAdapter = adapter
        itemSelectCallback = callback
        listView?.let {
            listAdapter?.let {
                listView?.setVisibility(View.VISIBLE)
                listView?.setAdapter(listAdapter)
                listView?.setDivider(ColorDrawable(dividerColor))
                listView?.setDividerHeight(Math.max((dialogContext?.let {
                    a_2.b(it, 1, 0.75f)
                } ?: 2.25f).toInt(), 1))
                if (itemSelectCallback != null) {
                    listView?.setOnItemClickListener(ListItemClickListener(this))
                }
            }
        }
    }

    // Single-choice mode uses adapter mode 2. The index clamp works like this: index 7 with 3
    // items becomes 2, a negative index becomes 0, and an empty array gives the range 0..0, so 0.
    fun setChoiceItems(items: Array<CharSequence>?, index: Int, callback: BinaryAction?) {
        choiceItems = items
        itemSelectCallback = callback
        items?.let {
            val list = it.toCollection(ArrayList())
            // The index is kept inside the item range, and the result is used for setSelection.
            choiceIndex = index.coerceIn(0, Math.max(it.size - 1, 0))
            choiceAdapter = ItemListAdapter(this, dialogContext, list, 2)
        }
        listView?.let {
            choiceAdapter?.let {
                listView?.setVisibility(View.VISIBLE)
                listView?.setAdapter(choiceAdapter)
                listView?.setDivider(ColorDrawable(dividerColor))
                listView?.setDividerHeight(Math.max((dialogContext?.let {
                    a_2.b(it, 1, 0.75f)
                } ?: 2.25f).toInt(), 1))
                // Scrolls the list so the clamped choice is visible.
                listView?.setSelection(choiceIndex)
            }
        }
    }

    fun setChoiceItems(items: Array<String>?, index: Int, callback: BinaryAction?) {
        setChoiceItems(toCharSequences(items), index, callback)
    }

    // The flags go to the live dialog if one exists; otherwise onStart applies them later from the
    // fields.
    fun setCancelableFlags(cancelable2: Boolean, canceledOnTouchOutside2: Boolean) {
        cancelable = cancelable2
        canceledOnTouchOutside = canceledOnTouchOutside2
        if (dialog != null) {
            dialog?.setCancelable(cancelable)
        }
        if (dialog != null) {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
    }

    // The custom view container is colored only when a custom view is set, and the message view
    // only when a message is shown. The elvis on customView colors the list view only when no
    // custom view is set.
    fun setContentBackgroundColor(color: Int) {
        contentBackgroundColor = color
        if (customViewContainer != null && customView != null) {
            customViewContainer?.setBackgroundColor(contentBackgroundColor)
        }
        if (customView == null && messageView != null && messageText.length > 0) {
            messageView?.setBackgroundColor(contentBackgroundColor)
        }
        customView ?: listView?.setBackgroundColor(contentBackgroundColor)
    }

    // removeAllViews runs first so repeated calls do not stack children. A view that already has a
    // parent is not added; pendingDismiss is set instead, and onResume then closes the dialog.
    // Autofill is excluded for the view and all its descendants.
    fun setCustomView(view: ViewGroup?) {
        customView = view
        customViewContainer?.let {
            customView?.let {
                customViewContainer?.setVisibility(View.VISIBLE)
                customViewContainer?.removeAllViews()
                if (customView?.getParent() == null) {
                    customViewContainer?.addView(customView)
                    customView?.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS)
                } else {
                    pendingDismiss = true
                }
            }
        }
    }

    // The cancel callback receives this fragment before the superclass handles the cancel.
    override fun onCancel(dialog: DialogInterface) {
        cancelCallback?.invoke(this)
        super.onCancel(dialog)
    }

    // The title feature must be removed before the dialog's content is set. Each view is found and
    // hidden, then the stored settings are replayed so only configured parts become visible. The
    // custom view is replayed before the message so setMessage can see it. The four list modes
    // follow in a fixed order, so the last non-null adapter wins the shared list.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View = inflater.inflate(R.layout.dialog_alert, container, false)
        dialog?.let {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        titleContainer = root.findViewById(R.id.dialog_title_container)
        setTitleBackgroundColor(titleBackgroundColor)

        titleView = root.findViewById(R.id.dialog_title)
        titleView?.apply {
            setSingleLine(true)
            setEllipsize(TextUtils.TruncateAt.END)
            setHorizontallyScrolling(false)
        }
        setTitle(titleText)
        setTitleTextColor(titleTextColor)

        topLeftIcon = root.findViewById(R.id.dialog_top_left_icon_button)
        topLeftIcon?.setVisibility(View.GONE)
        val tempRes: Int = topLeftIconRes
        val tempColor: Int = iconBackgroundColor
        val tempCallback: ActionFunction? = topLeftCallback

        iconBackgroundColor = tempColor
        setTopLeftIcon(tempRes, tempCallback)

        topRightIcon = root.findViewById(R.id.dialog_top_right_icon_button)
        topRightIcon?.setVisibility(View.GONE)
        val tempRes2: Int = topRightIconRes
        val tempColor2: Int = iconBackgroundColor
        val tempCallback2: ActionCallback2? = topRightCallback

        iconBackgroundColor = tempColor2
        setTopRightIcon(tempRes2, tempCallback2)

        customViewContainer = root.findViewById(R.id.dialog_custom_view_container)
        customViewContainer?.setVisibility(View.GONE)

        listView = root.findViewById(R.id.dialog_list_view)
        listView?.setVisibility(View.GONE)

        messageView = root.findViewById(R.id.dialog_message_text)
        messageView?.setVisibility(View.GONE)

        setCustomView(customView)
        setItems(items, itemSelectCallback)
        setChoiceItems(choiceItems, choiceIndex, itemSelectCallback)
        setMultiChoiceItems(multiItems, multiChecked, multiChoiceCallback)
        setAdapter(listAdapter, itemSelectCallback)
        setMessage(messageText)
        setContentBackgroundColor(contentBackgroundColor)
        messageTextColor = messageTextColor

        // The message color is applied only when the message is actually shown.
        if ((customView == null) && messageView != null && messageText.length > 0) {
            messageView?.setTextColor(messageTextColor)
        }

        // For each button, the text setter runs before its background setter, because the
        // background setter checks that the text is non-empty.
        buttonContainer = root.findViewById(R.id.dialog_button_container)
        setButtonContainerColor(buttonContainerColor)

        positiveButton = root.findViewById(R.id.dialog_positive_button)
        setPositiveButton(positiveText, positiveCallback)
        setPositiveButtonBackground(positiveBackground, positiveButtonTextColor)

        neutralButton = root.findViewById(R.id.dialog_neutral_button)
        setNeutralButton(neutralText, neutralCallback)
        setNeutralButtonBackground(neutralBackground, neutralButtonTextColor)

        negativeButton = root.findViewById(R.id.dialog_negative_button)
        setNegativeButton(negativeText, negativeCallback)
        setNegativeButtonBackground(negativeBackground, negativeButtonTextColor)

        return root
    }

    // The dialog is dismissed when a dismiss is pending, when it was dismissed, or when the title,
    // message, custom view and all four adapters are empty or null. Buttons are not counted, so a
    // dialog with only a positive button is closed here.
    override fun onResume() {
        super.onResume()
        if (!showCallbackInvoked) {
            showCallbackInvoked = true
            showCallback?.invoke(this)
        }
        if (!pendingDismiss) {
            if (!dismissed) {
                val isTitleEmpty: Boolean = titleText.length == 0
                val isMessageEmpty: Boolean = messageText.length == 0
                // nothing to show: close the dialog
                if (!(isTitleEmpty && isMessageEmpty && (customView == null) && itemsAdapter == null &&
                        choiceAdapter == null && multiChoiceAdapter == null && listAdapter == null)) return
            }
        }
        dismissDialog()
    }

    // In automatic mode, minDimen is the shorter screen side divided by size.density. Example with
    // width 1080, height 2340 and density 3: minDimen is 360, so the first branch applies and the
    // width is the larger of dialog_default_width and 1080 minus toPixels(8).
    override fun onStart() {
        super.onStart()

        dialog?.let {
            val window = dialog?.getWindow()
            if (windowWidth == 0 && windowHeight == 0) {
                if (dialogContext is Activity) {
                    val size: ScreenSize = AppUtils.getWindowSize(dialogContext as Activity)
                    val width: Int = (size.width as Number).toInt()
                    val height: Int = (size.height as Number).toInt()
                    val densityDpi: Float = (size.density as Number).toFloat()

                    val resources: Resources = dialogContext?.resources!!

                    val minWidth: Int = Math.min(width, height)
                    val minDimen: Int = (minWidth / densityDpi).toInt()

                    val targetWidth: Int

                    if (minDimen <= 360) {
                        val defaultWidth: Int = resources.getDimensionPixelSize(R.dimen.dialog_default_width)
                        val baseWidth: Int = minWidth - AppUtils.toPixels(dialogContext as Activity, 8f).toInt()
                        targetWidth = Math.max(defaultWidth, baseWidth)
                    } else if (minDimen <= 480) {
                        val defaultWidth2: Int = resources.getDimensionPixelSize(R.dimen.dialog_default_width)
                        val widthRatio: Float = 0.88f
                        val minWidth2: Int = 352
                        targetWidth = Math.max(minWidth2, Math.max(defaultWidth2, (width * widthRatio).toInt()))
                    } else {
                        val defaultWidth3: Int = resources.getDimensionPixelSize(R.dimen.dialog_default_width)
                        val widthRatio2: Float = 0.80f
                        targetWidth = Math.max(423, Math.min(defaultWidth3, (width * widthRatio2).toInt()))
                    }

                    window?.setLayout(targetWidth, WindowManager.LayoutParams.WRAP_CONTENT)
                } else {
                    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                }
            } else {
                window?.setLayout(windowWidth, windowHeight)
            }
            // The flags are reapplied on each start, so values set before the dialog existed still
            // take effect.
            dialog?.setCancelable(cancelable)
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
    }

    companion object {
        /**
         * Returns null for null input; otherwise each String is copied into a new CharSequence
         * array, and the "" initializer is only filler that gets overwritten.
         */
        @JvmStatic fun toCharSequences(strings: Array<String>?): Array<CharSequence>? {
            return strings?.let { array ->
                val result = Array<CharSequence>(array.size) { "" }
                for (i in array.indices) result[i] = array[i]
                result
            }
        }

        /**
         * Pressed and selected states show the given color, and every other state shows
         * ColorDrawable(0). A StateListDrawable picks the first matching state, so the empty state
         * set must be added last. Padding is zeroed so the icon fills the button.
         */
        @JvmStatic fun styleIconButton(color: Int, btn: View) {
            val pressed: Drawable = ColorDrawable(color)
            val normal: Drawable = ColorDrawable(0)
            val sld: StateListDrawable = StateListDrawable()
            sld.addState(intArrayOf(android.R.attr.state_pressed), pressed)
            sld.addState(intArrayOf(android.R.attr.state_selected), pressed)
            sld.addState(intArrayOf(), normal)
            btn.background = sld
            btn.setPaddingRelative(0, 0, 0, 0)
        }
    }
}
