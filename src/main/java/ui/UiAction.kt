package ui

/** An action the maths language view model handles (app.language2.LessonViewModel.handleAction). */
interface UiAction
