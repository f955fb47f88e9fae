/*
 * Handles the reply to a report upload. Only a reply with no error whose JSON has success true
 * leads to deleting the file of every report in items; any other reply leaves the files in place.
 * mode chooses the branch: 0 runs under CrashShield for AnrReporter, and any other value runs the
 * same steps without it.
 */
package anr;

import helpers.InstrumentFiles;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.crash.CrashShield;

import reports.ReportData;

import requests.RequestCallback;
import requests.RequestResult;

public final class ReportCallback implements RequestCallback {
    /**
     * 0 selects the CrashShield-guarded branch; every other value falls to default.
     */
    public final int mode;
    public final List items;

    public ReportCallback(int mode, List items) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void onResult(RequestResult requestResult) {
        switch (this.mode) {
            case 0:
                List<ReportData> report = this.items;
                // When CrashShield ignores AnrReporter, the reply is dropped and no file is
                // deleted.
                if (!CrashShield.isIgnored(AnrReporter.class)) {
                    try {
                        if (requestResult.error == null) {
                            JSONObject json = requestResult.json;
                            // getBoolean throws JSONException when success is missing or can't be
                            // read as a boolean. The catch below treats that as failure, so the
                            // files stay.
                            if (json != null && json.getBoolean("success")) {
                                for (ReportData data : report) {
                                    InstrumentFiles.deleteFile(data.fileName);
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (JSONException ignored) {
                        return;
                    } catch (Throwable error) {
                        CrashShield.recordCrash(AnrReporter.class, error);
                        return;
                    }
                } else {
                    return;
                }
            // In this unguarded branch, any throwable other than JSONException reaches the caller.
            default:
                List<ReportData> list = this.items;
                try {
                    if (requestResult.error == null) {
                        JSONObject json = requestResult.json;
                        if (json != null && json.getBoolean("success")) {
                            for (ReportData data : list) {
                                InstrumentFiles.deleteFile(data.fileName);
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (JSONException ignored) {
                    return;
                }
        }
    }
}
