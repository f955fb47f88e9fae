package app.language2

import androidx.lifecycle.viewModelScope
import app.ocr.ImageUploadCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ocrstate.SelectedMathEvent
import java.io.File

/** Tells the screen which maths language is now selected. */
fun LessonViewModel.announceSelection(): Job = viewModelScope.launch {
    // Throws ClassCastException if uiState does not hold a LanguageScreenState.
    _events.emit(SelectedMathEvent((uiState.value as LanguageScreenState).name))
}

/** Uploads [file] for recognition with the language [name] and publishes each step in dialogState. */
fun LessonViewModel.uploadImage(file: File, name: String): Job = viewModelScope.launch {
    // Each emitted step replaces dialogState, so only the latest step is kept.
    flow<Any> { ImageUploadCoroutine(file, name)(this) }.collect { _dialogState.value = it }
}
