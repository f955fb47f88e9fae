package app.language2;

import ui.UiAction;

import builders.CoroutineBuilderKt;

import lessons.LessonRepository;

import flow.ReadonlySharedFlow;
import flow.SharedFlowImpl;
import flow.StateFlowFactory;
import flow.StateFlowImpl;

import ads.preferences.AdConfigStore;

import app.ads.flow.FileSuspendLambda;
import app.ads.flow.StartupSuspendLambda;
import app.util.IllegalAdTypeException;

import ocr.MathApiStateIdle;

import model.LanguageOption;

import repository.ExceptionLogger;

import util.collect.CollectionsKt;
import util.collect.EmptyList;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the language list state. uiState and dialogState are the same objects as _uiState and
 * _dialogState; events wraps _events read-only.
 */
public final class LessonViewModel extends ViewModel {
    public final LessonRepository preferences;
    public final ExceptionLogger languageRepository;
    public final StateFlowImpl _uiState;
    public final StateFlowImpl uiState;
    public final SharedFlowImpl _events;
    public final ReadonlySharedFlow events;
    public final StateFlowImpl _dialogState;
    public final StateFlowImpl dialogState;

    public LessonViewModel(LessonRepository preferences,
                           ExceptionLogger languageRepository,
                           AdConfigStore adRepository) {
        this.preferences = preferences;
        this.languageRepository = languageRepository;
        StateFlowImpl _uiState;
        // The placeholder state holds "English", "en" and an empty list until the stored values
        // below replace it.
        _uiState = StateFlowFactory.mutableStateFlow(new ShimmerViewHolder(0, "English", "en", EmptyList.INSTANCE));
        this._uiState = _uiState;
        this.uiState = _uiState;
        this._events = StateFlowFactory.mutableSharedFlow();
        this.events = new ReadonlySharedFlow(_events);
        this._dialogState = StateFlowFactory.mutableStateFlow(new MathApiStateIdle(null, null));
        this.dialogState = _dialogState;
        int storedCounter = adRepository.getAttemptCounter();
        String storedLang = languageRepository.currentLanguage().name;
        // The stored counter and the current language name are applied first. reloadLanguages then
        // replaces the list, the code and the counter.
        _uiState.updateState(null,
                ShimmerViewHolder.copy((ShimmerViewHolder) this._uiState.getValue(), storedCounter, storedLang, null, null, 115));
        this.reloadLanguages();
    }

    /**
     * Rebuilds the options so that only those whose code equals the current code are marked
     * selected.
     */
    public final void reloadLanguages() {
        ExceptionLogger repository = this.languageRepository;
        String currentCode = repository.currentLanguage().code;
        List<LanguageOption> languages = repository.languages(currentCode);
        ArrayList<LanguageOption> updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(languages, 10));

        for (Object item : languages) {
            LanguageOption it = (LanguageOption) item;
            String code;
            // Every option code must be non-null, since equals is called on it.
            updated.add(new LanguageOption(it.name, code = it.code, code.equals(currentCode)));
        }

        StateFlowImpl state = this._uiState;
        ShimmerViewHolder current = (ShimmerViewHolder) state.getValue();

        LanguageOption selectedForName = null;
        for (LanguageOption option : updated) {
            if (option.selected) {
                selectedForName = option;
                break;
            }
        }
        // If several options match, the first one wins. If none match, the name falls back to
        // "English".
        String name = selectedForName != null ? selectedForName.name : "English";

        LanguageOption selectedForCode = null;
        for (LanguageOption option : updated) {
            if (option.selected) {
                selectedForCode = option;
                break;
            }
        }
        // This repeats the scan above, so the name and the code come from the same option. With no
        // match, the code falls back to "en".
        String code = selectedForCode != null ? selectedForCode.code : "en";

        // The counter is reset to 0 on every reload.
        current = ShimmerViewHolder.copy(current, 0, name, code, updated, 71);
        state.updateState(null, current);
    }

    /**
     * Any action type other than the three handled here throws IllegalAdTypeException.
     */
    public final void handleAction(UiAction action) {
        if (action instanceof ReloadAction) {
            this.reloadLanguages();
        } else if (action instanceof CacheFileType) {
            String code = ((CacheFileType) action).code;
            ExceptionLogger repository = this.languageRepository;
            // Selection is matched against the requested code, not the repository's current code.
            List<LanguageOption> languages = repository.select(code);
            ArrayList<LanguageOption> updated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(languages, 10));

            for (Object item : languages) {
                LanguageOption it = (LanguageOption) item;
                String optionCode;
                updated.add(new LanguageOption(it.name, optionCode = it.code, optionCode.equals(code)));
            }

            // Persisted after the new list is built and before the state is published.
            repository.save();
            StateFlowImpl state = this._uiState;
            ShimmerViewHolder current = (ShimmerViewHolder) state.getValue();

            LanguageOption selected = null;
            for (LanguageOption option : updated) {
                if (option.selected) {
                    selected = option;
                    break;
                }
            }

            // Unlike reload, the requested code is stored even when no option matches it. Only the
            // name then falls back to "English".
            state.updateState(null, ShimmerViewHolder.copy(current, 0,
                    selected != null ? selected.name : "English", code, updated, 71));
            // Launched after the state update, so it starts from the new selection.
            CoroutineBuilderKt.launch(ViewModelKt.getViewModelScope(this), null, null,
                    new StartupSuspendLambda(this, null, 6), 3);
        } else {
            if (!(action instanceof LanguageViewHolder)) {
                throw new IllegalAdTypeException();
            }

            LanguageViewHolder fileAction = (LanguageViewHolder) action;
            File abiDir = fileAction.file;
            String abiName = fileAction.name;
            // The file work runs in viewModelScope and is cancelled when the ViewModel is cleared.
            CoroutineBuilderKt.launch(ViewModelKt.getViewModelScope(this), null, null,
                    new FileSuspendLambda(this, abiDir, abiName, null, 7), 3);
        }
    }
}
