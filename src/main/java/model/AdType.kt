package model

/** Interstitial placements, in the order InterstitialAdManager switches on their ordinals. */
enum class AdType(@JvmField val displayName: String) {
    /**
     * Ordinals are switched on elsewhere, so new placements go at the end and none may be
     * reordered.
     */
    SPLASH("Splash"),
    IN_APP("IAP Cross"),
    START_SCAN("Start Scan"),
    ANSWER("Get Answer"),
    CHATBOT("Chatbot Backpress"),
    WRITING_ASSISTANT("Writing Assistant"),
    TEXT_GENERATOR("Text Generator"),
    TEXT_ENHANCER("Text Enhancer")
}
