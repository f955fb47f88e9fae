package com.example.aiquestion.onboarding

import app.analytics.AdKind

/** The onboarding screens that show a full-screen native ad, with the ad kind each shows. */
enum class OnboardingMode(@JvmField val adKind: AdKind) {
    /**
     * The constant carries the analytics ad kind of the same name.
     */
    HelpUS(AdKind.HelpUS)
}
