/*
 * Collects stored ANR reports, keeps the valid ones, sorts them with ReportComparator(0) and
 * uploads up to five as a JSON array under "anr_reports". The reply goes to ReportCallback mode 0.
 * CrashShield wraps the work: if it ignores this class nothing runs, and any Throwable is recorded
 * there instead of escaping.
 */
package anr;

import settings.ReportFileFilter;
import settings.SdkSettings;

import M5.C_2;

import helpers.CrashReportBuilder;
import helpers.InstrumentFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;

import app.crash.CrashShield;

import reports.ReportData;

import J8.e_2;

public abstract class AnrReporter {
    public static final AtomicBoolean sending = new AtomicBoolean(false);

    public static final void send() {
        if (CrashShield.isIgnored(AnrReporter.class)) {
            return;
        }
        try {
            // Restricted settings end the run before any file is read or sent.
            if (SdkSettings.isRestricted()) {
                return;
            }
            File dir = InstrumentFiles.getReportsDir();
            File[] fileArr = new File[0];
            // A missing directory or a null from listFiles (an I/O error, or a path that is not a
            // directory) leaves an empty array, so an empty batch is still sent.
            if (dir != null) {
                fileArr = dir.listFiles(new ReportFileFilter(2));
                if (fileArr == null) {
                    fileArr = new File[0];
                }
            }
            ArrayList reports = new ArrayList(fileArr.length);
            for (File file : fileArr) {
                reports.add(CrashReportBuilder.load(file));
            }
            ArrayList validReports = new ArrayList();
            Iterator it = reports.iterator();
            while (it.hasNext()) {
                ReportData report = (ReportData) it.next();
                // Reports that fail isValid are neither sent nor deleted here, because the
                // callback only receives the sorted valid list.
                if (report.isValid()) {
                    validReports.add(report);
                }
            }
            final int i = 0;
            // The order from ReportComparator(0) decides which reports make it into the batch.
            List sorted = CollectionsKt.sortedWith(validReports, new ReportComparator(i));
            JSONArray array = new JSONArray();
            // At most five reports are sent per request.
            Iterator iterator = C_2.c(0, Math.min(sorted.size(), 5)).iterator();
            while (((e_2) iterator).x) {
                array.put(sorted.get(((e_2) iterator).nextInt()));
            }
            InstrumentFiles.sendReports("anr_reports", array, new ReportCallback(0, sorted));
        } catch (Throwable error) {
            // Failures are recorded against AnrReporter rather than thrown to the caller.
            CrashShield.recordCrash(AnrReporter.class, error);
        }
    }
}
