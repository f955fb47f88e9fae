/*
 * Inflates the settings layout without a parent and checks, in a fixed order, that each view it
 * needs is present with the expected type before building a SettingBinding from the root and nine
 * of those views. The lookups are nested, so the first one that returns null ends the chain and
 * control falls through every enclosing if to the single throw at the end. The local id always
 * holds the id of the lookup just tried. Three lookups only prove that a view exists and are not
 * passed to the binding.
 */
package setting.ui

import binding.SettingBinding
import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Inflates the settings layout through a generic one-argument function; one shared instance
 * (INSTANCE), as the reference holds no per-call state.
 */
object SettingBindingInflater : (LayoutInflater) -> SettingBinding {

    // Looks up every required view; the id of the first missing one is reported by its resource name
    override fun invoke(inflater: LayoutInflater): SettingBinding {
        // Passing no parent and false for attach returns the inflated layout's own root view,
        // which is later cast and kept as the binding's root.
        val view: View = inflater.inflate(2131558443, null, false)
        var id = 2131361919
        // The nullable cast lets a missing view become null, but a view that exists with another
        // class throws ClassCastException here instead of reaching the missing-view message.
        val backButton = ViewBindings.findChildViewById<View>(view, 2131361919) as ImageView?
        if (backButton != null) {
            id = 2131362108
            val feedbackCard = ViewBindings.findChildViewById<View>(view, 2131362108) as CardView?
            if (feedbackCard != null) {
                id = 2131362220
                val languageCard = ViewBindings.findChildViewById<View>(view, 2131362220) as CardView?
                if (languageCard != null) {
                    // The root is cast without a null check, so a root that is not a
                    // ConstraintLayout throws ClassCastException, and this is reached only after
                    // the first three lookups succeed.
                    val root = view as ConstraintLayout
                    id = 2131362385
                    val passwordCard = ViewBindings.findChildViewById<View>(view, 2131362385) as CardView?
                    if (passwordCard != null) {
                        id = 2131362414
                        val privacyPolicyCard = ViewBindings.findChildViewById<View>(view, 2131362414) as CardView?
                        if (privacyPolicyCard != null) {
                            id = 2131362440
                            // Only presence and type are checked for this view; the result is
                            // dropped, as with two later checks, and none of the three reach
                            // SettingBinding.
                            if ((ViewBindings.findChildViewById<View>(view, 2131362440) as RelativeLayout?) != null) {
                                id = 2131362498
                                val shareCard = ViewBindings.findChildViewById<View>(view, 2131362498) as CardView?
                                if (shareCard != null) {
                                    id = 2131362560
                                    val rateCard = ViewBindings.findChildViewById<View>(view, 2131362560) as CardView?
                                    if (rateCard != null) {
                                        id = 2131362579
                                        val termsCard = ViewBindings.findChildViewById<View>(view, 2131362579) as CardView?
                                        if (termsCard != null) {
                                            id = 2131362629
                                            if ((ViewBindings.findChildViewById<View>(view, 2131362629) as ConstraintLayout?) != null) {
                                                id = 2131362648
                                                val tutorialCard = ViewBindings.findChildViewById<View>(view, 2131362648) as CardView?
                                                if (tutorialCard != null) {
                                                    id = 2131362709
                                                    if ((ViewBindings.findChildViewById<View>(view, 2131362709) as TextView?) != null) {
                                                        // Reached only when all twelve lookups succeed.
                                                        // Several arguments share the CardView type, so the
                                                        // order must match SettingBinding's constructor,
                                                        // because swapped cards would still compile.
                                                        return SettingBinding(root, backButton, feedbackCard, languageCard, passwordCard,
                                                            privacyPolicyCard, shareCard, rateCard, termsCard, tutorialCard)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its full resource name for the message; an id unknown to the
        // resources makes getResourceName throw Resources.NotFoundException instead.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
