package app.ui

/**
 * Where AppHelper.showReviewPrompt asks for a review, by the first value of the remote setting
 * "fbconfig_and_promo_review": APP shows the app's own dialog, SDK the Play in-app review.
 */
enum class ReviewMode(@JvmField val code: String) {
    APP("app"),
    SDK("sdk")
}
