package com.example.aiquestion.feature.language.ui

import androidx.fragment.app.Fragment

/** The banner page of the settings version of the language screen; it holds no view of its own. */
class BannerFragment : Fragment()
