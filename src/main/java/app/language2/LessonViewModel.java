/*
 * Backs a language-selection screen. One state flow holds the attempt counter, the selected
 * language name and code, and the option list. A shared flow carries one-off events, and a second
 * state flow holds dialog state, starting idle. The constructor seeds the counter and name, then
 * reloadLanguages rebuilds the list. handleAction is the entry point for reload, select and upload
 * actions, and processMathsImage feeds uploads into it. Selecting calls select and then save on
 * the repository before the new state is published and the selection is announced.
 */
package app.language2;

import ui.UiAction;

import lessons.LessonRepository;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

import ads.preferences.AdConfigStore;

import app.translation.MathsOcrRequest;

import ocr.MathApiStateIdle;

import language.LanguageOption;

import logging.OcrLanguageRepository;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LessonViewModel extends ViewModel {
    public final LessonRepository lessonRepository;
    public final OcrLanguageRepository languageRepository;
    public final MutableStateFlow<Object> _uiState;
    public final MutableStateFlow<Object> uiState;
    public final MutableSharedFlow<Object> _events;
    public final SharedFlow<Object> events;
    public final MutableStateFlow<Object> _dialogState;
    public final MutableStateFlow<Object> dialogState;

    public LessonViewModel(LessonRepository lessonRepository,
                           OcrLanguageRepository languageRepository,
                           AdConfigStore adRepository) {
        this.lessonRepository = lessonRepository;
        this.languageRepository = languageRepository;
        MutableStateFlow<Object> _uiState;
        // Placeholder state (counter 0, English, en, empty list) that the constructor overwrites
        // before it returns.
        _uiState = StateFlowKt.MutableStateFlow(new LanguageScreenState(0, "English", "en", CollectionsKt.emptyList()));
        this._uiState = _uiState;
        this.uiState = _uiState;
        // No replay and no buffer: an emit suspends until every collector has taken the value, and
        // values emitted while nothing collects are dropped.
        this._events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.events = FlowKt.asSharedFlow(_events);
        this._dialogState = StateFlowKt.MutableStateFlow(new MathApiStateIdle(null, null));
        this.dialogState = _dialogState;
        int storedCounter = adRepository.getAttemptCounter();
        String storedLang = languageRepository.currentLanguage().name;
        // The stored counter and the current language name are applied first. reloadLanguages then
        // replaces the list and the code.
        LanguageScreenState initial = (LanguageScreenState) this._uiState.getValue();
        _uiState.setValue(initial.copy(storedCounter, storedLang, initial.code, initial.list));
        this.reloadLanguages();
    }

    /**
     * Rebuilds the options from the repository's list for the current code, marking as selected
     * each option whose code equals that code; selected flags coming from the repository are
     * ignored.
     */
    public final void reloadLanguages() {
        OcrLanguageRepository repository = this.languageRepository;
        String currentCode = repository.currentLanguage().code;
        List<LanguageOption> languages = repository.languages(currentCode);
        ArrayList<LanguageOption> updated = new ArrayList<>(languages.size());

        for (Object item : languages) {
            LanguageOption it = (LanguageOption) item;
            String code;
            updated.add(new LanguageOption(it.name, code = it.code, code.equals(currentCode)));
        }

        MutableStateFlow<Object> state = this._uiState;
        LanguageScreenState current = (LanguageScreenState) state.getValue();

        LanguageOption selectedForName = null;
        for (LanguageOption option : updated) {
            if (option.selected) {
                selectedForName = option;
                break;
            }
        }
        // The first selected option supplies the name, and with no match, such as an empty list or
        // a code missing from it, the name falls back to English. Example: current code fr over
        // [en, fr] gives the fr option's name and code fr.
        String name = selectedForName != null ? selectedForName.name : "English";

        LanguageOption selectedForCode = null;
        for (LanguageOption option : updated) {
            if (option.selected) {
                selectedForCode = option;
                break;
            }
        }
        // Scans the same list with the same test, so the name and the code come from one option;
        // duplicate codes all get selected, but the first one wins.
        String code = selectedForCode != null ? selectedForCode.code : "en";

        // The counter is kept.
        current = current.copy(current.counter, name, code, updated);
        state.setValue(current);
    }

    /**
     * Any action type other than the three handled here throws NoWhenBranchMatchedException.
     */
    public final void handleAction(UiAction action) {
        if (action instanceof ReloadAction) {
            this.reloadLanguages();
        } else if (action instanceof SelectLanguageAction) {
            String code = ((SelectLanguageAction) action).code;
            OcrLanguageRepository repository = this.languageRepository;
            // The list returned by select is rebuilt with each selected flag set by comparing
            // against the requested code, not by flags from the repository.
            List<LanguageOption> languages = repository.select(code);
            ArrayList<LanguageOption> updated = new ArrayList<>(languages.size());

            for (Object item : languages) {
                LanguageOption it = (LanguageOption) item;
                String optionCode;
                updated.add(new LanguageOption(it.name, optionCode = it.code, optionCode.equals(code)));
            }

            repository.save();
            MutableStateFlow<Object> state = this._uiState;
            LanguageScreenState current = (LanguageScreenState) state.getValue();

            LanguageOption selected = null;
            for (LanguageOption option : updated) {
                if (option.selected) {
                    selected = option;
                    break;
                }
            }

            // The published code is the requested one even when no option matches; for a code xx
            // missing from the list, the state shows the name English with the code xx.
            state.setValue(current.copy(current.counter,
                    selected != null ? selected.name : "English", code, updated));
            // Called after setValue, so the state already holds the new selection when this runs.
            LessonCoroutinesKt.announceSelection(this);
        } else {
            if (!(action instanceof UploadImageAction)) {
                throw new NoWhenBranchMatchedException();
            }

            UploadImageAction fileAction = (UploadImageAction) action;
            File imageFile = fileAction.file;
            // The action's name field carries the language code, and processMathsImage fills it
            // from the request's code.
            String languageCode = fileAction.name;
            LessonCoroutinesKt.uploadImage(this, imageFile, languageCode);
        }
    }

    /** The home tab's form of the upload action. */
    public final void processMathsImage(MathsOcrRequest request) {
        handleAction(new UploadImageAction(request.getFile(), request.getCode()));
    }
}
