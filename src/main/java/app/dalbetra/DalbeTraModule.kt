package app.dalbetra

import cropper.CropperViewModel
import nativead.NativeAdViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.BookmarkViewModel

/** View models of the answer and cropper screens; loaded with the app modules at start-up. */
val dalbeTraModule = module {
    viewModel { DalbeTraViewModel(get()) }
    // Koin resolves the three get() calls from other loaded modules; a missing definition fails
    // when the view model is created.
    viewModel { NativeAdViewModel(androidContext(), get(), get(), get()) }
    viewModel { CropperViewModel() }
    viewModel { BookmarkViewModel() }
}
