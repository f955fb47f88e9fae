package app.velnolix.handlers

/** Which panel of the maths scan screen is up: the camera, the cropper, or the paywall. */
enum class VelnoLixStage {
    /**
     * MATH_SCANNER and CROPPER match the two panels of ActivityMathOcrBinding. PRO has no panel
     * there.
     */
    MATH_SCANNER,
    CROPPER,
    PRO,
}
