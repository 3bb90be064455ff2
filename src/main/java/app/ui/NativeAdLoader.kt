/*
 * Builds a native ad card in code when an ad arrives, and also serves as a task continuation that
 * starts a background job. When an ad loads, it is destroyed if the hosting activity is gone or
 * the shared cancel flag is set. Otherwise nested LinearLayouts are built holding an icon, a
 * headline, an "ads" badge, store or advertiser text, price, body and a call-to-action button. The
 * ad's assets are bound to these views, and the NativeAdView is appended to
 * NativeAdViews.viewCache[1]. A shared counter is then bumped, and a PendingLaunch waiting in
 * NativeAdViews.cacheKeys[1] has its listener fired and its activity started. The constructor
 * fields are loosely typed and each path casts them differently, so an instance only works for the
 * path it was built for.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import app.events.AdEventCallback
import com.braleria.esmemo.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * theme is the value passed to every AppHelper colour lookup and to NativeAdViews.applyThemeStyle.
 * On the load path flags must be a Ref.BooleanRef and counter a Ref.IntRef; then expects an
 * Array<CharSequence?> and an AlertMessage instead.
 */
class NativeAdLoader(
    @JvmField val context: Context,
    @JvmField val flags: Serializable,
    @JvmField val theme: Int,
    @JvmField val counter: Any
) : NativeAd.OnNativeAdLoadedListener, Continuation<Any?, Any?> {

    override fun onNativeAdLoaded(ad: NativeAd) {
        // The cast throws if context is not a FragmentActivity. A destroyed activity cannot show
        // the ad, so the ad is destroyed instead of being bound.
        val activity = context as FragmentActivity?
        if (activity != null && activity.isDestroyed) {
            ad.destroy()
        } else {
            // This flag is shared with whoever requested the ad; if it is set to true before the
            // load finishes, the ad is thrown away.
            val cancelled = flags as Ref.BooleanRef
            if (cancelled.element) {
                ad.destroy()
            } else {
                ad.setOnPaidEventListener(AdEventCallback(10, activity, ad))
                val activityRef = counter as Ref.IntRef
                val cache = NativeAdViews.decodedValues
                val theme = this.theme
                // These three spacings are reused throughout. Views padded by _height sit in
                // containers margined by _padTitle - _height, so the text ends up _padTitle from
                // the edge of its neighbour.
                var _pad: Int = context.resources.getDimensionPixelSize(R.dimen.progress_padding_small)
                var _padTitle= context.getResources().getDimensionPixelSize(R.dimen.ads_card_title_pad)
                var _height= context.getResources().getDimensionPixelSize(R.dimen.ads_card_inner_pad)
                var _in1 = LinearLayoutCompat(context)
                var _in2 = LinearLayoutCompat(context)
                var _in3 = LinearLayoutCompat(context)
                var _in4 = LinearLayoutCompat(context)
                var _space0 = View(context)

                var _icon = AppCompatImageView(context)
                val _anim1 = AppCompatTextView(context, null)

                var _title = AppCompatTextView(context, null)
                var _store = AppCompatTextView(context, null)
                var _price = AppCompatTextView(context, null)

                var _rating = AppCompatTextView(context, null)
                val _btn = AppCompatButton(context, null)

                val nativeAdView = NativeAdView(context)
                // The card fills its parent's width and is at least 132dp tall, whatever the size
                // of its content.
                nativeAdView.layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                nativeAdView.minimumHeight =
                    AppUtils.dpToPx(context, 132.0f).toInt()

                var rootParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                _in1.orientation = LinearLayoutCompat.VERTICAL
                _in1.layoutParams = rootParams
                _in1.gravity = Gravity.TOP
                nativeAdView.addView(_in1)

                // The top spacer is the inner padding plus 16dp tall, which pushes the icon row
                // down from the card's top edge.
                var height = _height + AppUtils.dpToPx(context, 16f).toInt()
                val vParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height
                )
                _space0.layoutParams = vParams
                _space0.setPaddingRelative(0, 0, 0, 0)
                _in1.addView(_space0)

                // The icon row is a fixed 64dp tall. The icon is 64dp wide and stretches to the
                // row height, and FIT_XY fills that square without keeping the image's aspect
                // ratio.
                var _logoSize = AppUtils.dpToPx(context, 64.0f).toInt()
                val iParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, _logoSize
                )
                iParams.marginStart = _padTitle
                iParams.marginEnd = _padTitle
                _in2.orientation = LinearLayoutCompat.HORIZONTAL
                _in2.layoutParams = iParams
                _in2.gravity = Gravity.TOP
                _in2.setPaddingRelative(0, 0, 0, 0)
                _in1.addView(_in2)

                _logoSize = AppUtils.dpToPx(context, 64.0f).toInt()
                _icon.layoutParams = ViewGroup.LayoutParams(
                    _logoSize, ViewGroup.LayoutParams.MATCH_PARENT
                )
                _icon.setPaddingRelative(0, 0, 0, 0)
                _icon.scaleType = ImageView.ScaleType.FIT_XY
                _in2.addView(_icon)


                // Width 0 with weight 1 gives the text column all the row width left beside the
                // icon.
                val iParams2 = LinearLayoutCompat.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f
                )
                iParams2.marginStart = (_padTitle - _height)
                iParams2.marginEnd = (_padTitle - _height)
                _in3.orientation = LinearLayoutCompat.VERTICAL
                _in3.layoutParams = iParams2
                _in3.gravity = Gravity.START
                _in2.addView(_in3)

                // The column splits its 64dp height by weight: headline 1.2, badge row 1.0 and
                // price 1.0, which is 3.2 in total. The headline gets 1.2/3.2 of it, about 24dp,
                // and each of the other two rows gets about 20dp.
                var hParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1.2f
                )
                _title.layoutParams = hParams
                NativeAdViews.applyThemeStyle(_title, theme)
                _title.setPaddingRelative(_height, 0, _height, 0)
                NativeAdViews.applyTextStyle(context, _title)
                _title.setTextColor(
                    AppHelper.getAccentColor(
                        theme, true
                    )
                )
                _title.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                _title.maxLines = 1
                _title.ellipsize = TextUtils.TruncateAt.END
                _in3.addView(_title)

                hParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f
                )
                hParams.marginStart = _height
                hParams.topMargin = 0
                hParams.marginEnd = _height
                hParams.bottomMargin = 0
                _in4.orientation = LinearLayoutCompat.HORIZONTAL
                _in4.layoutParams = hParams
                _in4.gravity = Gravity.START
                _in3.addView(_in4)

                _rating.layoutParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                _rating.gravity = Gravity.CENTER
                val ratingPadSize = context.resources.getDimensionPixelSize(R.dimen.ads_card_inner_pad)
                val ratingCornerSize = context.resources.getDimensionPixelSize(R.dimen.ads_badge_corner)

                // Both gradient stops use the same primary colour, so the badge draws as a solid
                // rounded rectangle; a stroke width of 0 draws no border.
                val colors = intArrayOf(
                    AppHelper.getPrimaryColor(theme), AppHelper.getPrimaryColor(theme)
                )
                val grad = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors)
                grad.gradientRadius = 90f
                grad.cornerRadius = ratingCornerSize.toFloat()
                grad.setStroke(0, 0)

                _rating.minWidth = 15
                _rating.minHeight = 15
                _rating.maxLines = 1
                _rating.setPaddingRelative(ratingPadSize, 0, ratingPadSize, 0)
                _rating.background = grad
                _rating.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.ads_badge_text_size)
                        .toFloat()
                )
                // -0x1 is 0xFFFFFFFF, which is opaque white.
                _rating.setTextColor(-0x1)
                _rating.setText(R.string.ads_ads)
                _in4.addView(_rating)


                hParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                _store.layoutParams = hParams
                _store.setPaddingRelative(_height, 0, _height, 0)
                NativeAdViews.applyTextStyle(context, _store)
                _store.setTextColor(
                    AppHelper.getAccentColor(
                        theme, false
                    )
                )
                _store.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                _store.maxLines = 1
                _store.ellipsize = TextUtils.TruncateAt.END
                _in4.addView(_store)
                _price.layoutParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1.0f
                )
                _price.setPaddingRelative(_height, 0, _height, 0)
                NativeAdViews.applyTextStyle(context, _price)
                _price.setTextColor(
                    AppHelper.getAccentColor(
                        theme, false
                    )
                )
                _price.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                _price.maxLines = 1
                _price.ellipsize = TextUtils.TruncateAt.END
                _in3.addView(_price)


                val bParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The body text sits under the icon row across the full card, with _padTitle -
                // _height margins on every side and at most two lines.
                bParams.marginStart = (_padTitle - _height)
                bParams.topMargin = (_padTitle - _height)
                bParams.marginEnd = (_padTitle - _height)
                bParams.bottomMargin = (_padTitle - _height)
                _anim1.layoutParams = bParams
                NativeAdViews.applyThemeStyle(_anim1, theme)
                _anim1.setPaddingRelative(_height, _height, _height, _height)
                NativeAdViews.applyTextStyle(context, _anim1)
                _anim1.setTextColor(
                    AppHelper.getAccentColor(
                        theme, false
                    )
                )
                _anim1.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                _anim1.maxLines = 2
                _anim1.ellipsize = TextUtils.TruncateAt.END
                _in1.addView(_anim1)

                // The button is 48dp tall and fills the width minus _pad on each side; its
                // horizontal padding is twice _padTitle.
                var dimension = AppUtils.dpToPx(context, 48.0f).toInt()
                val cParams =
                    LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dimension
                    )
                cParams.marginStart = _pad
                cParams.topMargin = (_padTitle - _height)
                cParams.marginEnd = _pad
                cParams.bottomMargin = _pad
                _btn.layoutParams = cParams
                _btn.setPaddingRelative(_padTitle * 2, 0, _padTitle * 2, 0)

                // The pressed fill mixes the button and secondary colours with a 0.9 ratio through
                // AppUtils.blendColors. The stroke uses the same mix, so the pressed state's
                // border matches its fill, just as the normal state's border matches the plain
                // button colour.
                val rArgb = 0.9f
                val pressedStart = AppUtils.blendColors(
                    rArgb, AppHelper.getButtonColor(theme), AppHelper.getSecondaryColor(
                        theme
                    )
                )
                val pressedEnd = AppHelper.getButtonColor(theme)

                val strokePress = AppUtils.blendColors(
                    rArgb, AppHelper.getButtonColor(theme), AppHelper.getSecondaryColor(
                        theme
                    )
                )
                val strokeNormal = AppHelper.getButtonColor(theme)

                val corner =
                    context.resources.getDimensionPixelSize(R.dimen.ads_cta_corner).toFloat()

                val pressColors = intArrayOf(pressedStart, pressedStart)
                val pressGrad = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, pressColors)

                val normColors = intArrayOf(pressedEnd, pressedEnd)
                val normGrad = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, normColors)
                val bg = StateListDrawable()
                pressGrad.gradientRadius = 90f
                normGrad.gradientRadius = 90f

                pressGrad.cornerRadius = corner
                normGrad.cornerRadius = corner

                pressGrad.setStroke(AppUtils.dpToPx(context, 1.0f).toInt(), strokePress)
                normGrad.setStroke(AppUtils.dpToPx(context, 1.0f).toInt(), strokeNormal)

                // A StateListDrawable uses the first state set that matches, in the order added.
                // Pressed or selected therefore show pressGrad, and the empty set added last
                // catches every other state; adding the empty set first would hide the other two.
                bg.addState(intArrayOf(android.R.attr.state_pressed), pressGrad)
                bg.addState(intArrayOf(android.R.attr.state_selected), pressGrad)
                bg.addState(intArrayOf(), normGrad)
                _btn.background = bg

                val textSize = context.resources.getDimensionPixelSize(R.dimen.ads_cta_text_size).toFloat()
                _btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                _btn.setTextColor(-0x1)
                _btn.gravity = Gravity.CENTER
                _btn.maxLines = 1
                _in1.addView(_btn)

                // An asset view is registered with the NativeAdView only when the ad supplies that
                // asset, so an absent asset leaves an empty, unregistered view in the layout. The
                // headline is wrapped in bold tags and parsed as HTML, so any markup inside it is
                // interpreted too.
                if (ad.headline != null) {
                    val titleStr = ad.headline
                    _title.text = Html.fromHtml(
                        "<b>" + (titleStr ?: "")
                            .trim() + "</b>", 0
                    )
                    nativeAdView.headlineView = _title
                }

                if (ad.body != null) {
                    _anim1.text = ad.body
                    nativeAdView.bodyView = _anim1
                }

                if (ad.callToAction != null) {
                    _btn.text = ad.callToAction
                    nativeAdView.callToActionView = _btn
                }

                // When the ad has no icon, the first image is used instead; with neither, the icon
                // view stays blank and unregistered.
                val res: Drawable?
                if (ad.icon == null) {
                    if (ad.images.size > 0) {
                        res =
                            ad.images[0].drawable
                        _icon.setImageDrawable(res)
                        nativeAdView.iconView = _icon
                    }
                } else {
                    res = ad.icon.drawable
                    _icon.setImageDrawable(res)
                    nativeAdView.iconView = _icon
                }

                // A non-blank advertiser takes priority: it is shown in _store and registered as
                // advertiserView, and the price stays empty. Store and price are used only when
                // the advertiser is blank.
                if (AppUtils.isBlank(ad.advertiser)) {
                    if (ad.store != null) {
                        _store.text = ad.store
                        nativeAdView.storeView = _store
                    }


                    if (ad.price != null) {
                        _price.text = ad.price
                        nativeAdView.priceView = _price
                    }
                } else if (ad.advertiser != null) {
                    _store.text = ad.advertiser
                    nativeAdView.advertiserView = _store
                }
                // The ad is bound only after every asset view has been assigned, so the ad sees
                // the complete set of registered views.
                nativeAdView.setNativeAd(ad)
                // The list in slot 1 is created on first use; each loaded ad adds its view to it,
                // and nothing here removes one.
                var nativeAdViewList: ArrayList<NativeAdView>? =
                    NativeAdViews.viewCache[1] as ArrayList<NativeAdView>?
                if (nativeAdViewList == null) {
                    NativeAdViews.viewCache[1] = ArrayList<NativeAdView>()
                    nativeAdViewList = NativeAdViews.viewCache[1] as ArrayList<NativeAdView>?
                    nativeAdViewList?.clear()
                }
                nativeAdViewList!!.add(nativeAdView)
                // The counter only grows, so every ad loaded through the same counter meets the
                // threshold of 1 and checks for a pending launch again.
                activityRef.element++
                if (activityRef.element >= 1) {
                    val pendingLaunch = NativeAdViews.cacheKeys[1] as PendingLaunch?
                    if (pendingLaunch != null) {
                        pendingLaunch.listener.onLaunch()
                        val intent = pendingLaunch.intent
                        pendingLaunch.context.startActivity(intent)
                    }
                }
            }
        }

    }

    /**
     * The task's result is ignored. A DeferredAction is run on a new thread through TaskRunnable,
     * and Unit becomes the continuation's result; the casts throw if this instance was built with
     * the Ref holders used by the load path.
     */
    @Throws(java.lang.Exception::class)
    override fun then(task: Task<Any?>): Any? {
        val driveService = DriveBackup.driveService
        val runnable2 = DeferredAction(this.context, this.flags as Array<CharSequence?>, this.theme, this.counter as AlertMessage, 1)
        Thread(TaskRunnable(1, this.context, runnable2)).start()
        return Unit
    }

}
