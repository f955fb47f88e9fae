package state

/** The splash view model's remote-config loading state. */
sealed class UiState {
    object Loading : UiState()
    object Success : UiState()
    /**
     * Carries the failure message; the splash goes on just as it does on Success.
     */
    data class Error(val message: String) : UiState()
}
