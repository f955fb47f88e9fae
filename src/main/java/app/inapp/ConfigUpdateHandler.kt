/*
 * Runs one deferred task chosen by an integer kind, so a single callable type can stand in for
 * many different lazy providers and callbacks. Each call to invoke casts the stored payload to the
 * type its branch expects, then either builds and returns an object or runs side effects and
 * returns Unit. The larger branches open a database helper, enqueue or reset scheduled work inside
 * database transactions, show a consent dialog, and scan class path directories and jar archives
 * into file system roots. The handler keeps no state of its own beyond kind and payload, and no
 * branch depends on an earlier call.
 */
package app.inapp

import app.ads.AppOpenManager
import app.billing.BillingManager
import app.callbacks.CallbackDispatcher
import com.example.aiquestion.data.dataBaseRoom.AppDatabase_Impl
import com.example.aiquestion.feature.cropper.CropperActivity
import com.example.aiquestion.feature.inapp.ui.screen2.InAppActivity
import com.example.aiquestion.feature.velnoLix.ui.VelnoLixActivity
import com.example.aiquestion.feature.setting.SettingActivity
import com.example.aiquestion.feature.splash.SplashActivity
import com.google.android.gms.internal.ads.z_2
import compat.Adapter
import compat.ConsentErrorListener
import compat.ConsentShowTask
import consent.ConsentForm
import consent.FormError
import consent.FormLifecycleCallbacks
import consent.FormTask
import dao.AppDao_Impl
import app.db.FrameworkSQLiteOpenHelper
import app.db.SQLiteConfig
import descriptors.ContextualDescriptor
import descriptors.DescriptorImpl
import descriptors.ObjectDescriptorKind
import descriptors.SerialDescriptor
import fileio.ArchiveFileSystem
import fileio.Buffers
import fileio.FileSystemBase
import fileio.FsPath
import filters.PathFilter
import functions.ProviderFunction
import app.home.ScanFragment
import jobs.JobSchedulerApi34
import jobs.SystemJobHelper
import listeners.ConsentDismissListener
import paths.PathFactory
import reflect.TypeReference
import app.remoteconfig.RemoteConfigRepository
import savedstate.Recreator
import savedstate.SavedStateOwner
import serialization.SerializerSupport
import serialization.FallbackSerializer
import util.DescriptorBuilders
import util.WindowUtils
import work.WorkContinuation
import work.WorkScheduler
import work.WorkSpecId
import workutils.EnqueueHelper
import workutils.WorkNameHelper
import zip.ArchiveEntry
import zip.ConfigHolder
import zip.ZipFiles
import android.app.Activity
import android.app.Dialog
import android.app.job.JobScheduler
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Looper
import android.util.Log
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.Callable
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter

/**
 * Both fields are fixed at construction, so one instance always runs the same branch; a payload
 * whose runtime type does not match what that branch casts to fails with ClassCastException when
 * invoke is called, not when the instance is created.
 */
class ConfigUpdateHandler(@JvmField val kind: Int, @JvmField val payload: Any?) :
    ProviderFunction<Any?> {
    /**
     * Branches that only cause side effects return Unit, so callers that need a value must use a
     * kind whose branch returns one.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return BillingManager(payload as InAppActivity)
            1 -> return AppDao_Impl(payload as AppDatabase_Impl)
            2 -> {
                val owner = payload as SavedStateOwner
                owner.getLifecycle().addObserver(Recreator(owner))
                return Unit
            }

            // The stored ad unit id is read on each call; when the key is absent the empty default
            // comes back as an empty string.
            3 -> return (payload as AppOpenManager).prefs.preferences
                .getString("admob_app_open_ad_unit", "").toString()
            4 -> return payload
            5 -> {
                val configuration = payload as SQLiteConfig
                val name = configuration.name
                // Only a non-null name with useNoBackupDirectory set is turned into an absolute
                // path under the no-backup files directory; in both other cases configuration.name
                // is passed through unchanged, including when it is null.
                val supportSQLiteOpenHelper = if ((name != null)) {
                    if (configuration.useNoBackupDirectory) {
                        FrameworkSQLiteOpenHelper(
                            configuration.context,
                            File(configuration.context.getNoBackupFilesDir(), name).getAbsolutePath(),
                            Adapter(10),
                            configuration.callback,
                            configuration.allowDataLossOnRecovery
                        )
                    } else {
                        FrameworkSQLiteOpenHelper(
                            configuration.context,
                            configuration.name,
                            Adapter(10),
                            configuration.callback,
                            configuration.allowDataLossOnRecovery
                        )
                    }
                } else {
                    FrameworkSQLiteOpenHelper(
                        configuration.context,
                        configuration.name,
                        Adapter(10),
                        configuration.callback,
                        configuration.allowDataLossOnRecovery
                    )
                }
                // Write-ahead logging is applied after construction, so it takes the configured
                // value whichever of the three constructor calls ran.
                supportSQLiteOpenHelper.setWriteAheadLoggingEnabled(configuration.useWal)
                return supportSQLiteOpenHelper
            }

            6 -> {
                (payload as VelnoLixActivity).adsHelper.start(payload)
                return Unit
            }

            7 -> {
                val serializer = payload as FallbackSerializer
                return ContextualDescriptor(
                    DescriptorBuilders.build(
                        "kotlinx.serialization.Polymorphic",
                        ObjectDescriptorKind.POLYMORPHIC,
                        emptyArray<SerialDescriptor>(),
                        CallbackDispatcher(5, serializer)
                    ),
                    serializer.baseClass
                )
            }

            // Only the first element of the list is used; an empty list throws
            // IndexOutOfBoundsException.
            8 -> return ((payload as ArrayList<*>).get(0) as TypeReference).resolve()
            9 -> return RoomDatabase.d(payload as Runnable)
            10 -> return RoomDatabase.b(payload as Callable<*>)
            11 -> return SharedSQLiteStatement.a(payload as SharedSQLiteStatement)
            12 -> return AndroidSQLiteDriverConnectionPool.a(payload as AndroidSQLiteDriverConnectionPool)
            13 -> {
                (payload as CropperActivity).adsHelper.start(payload)
                return Unit
            }

            // The hash combines the descriptor with its own type parameters, so descriptors that
            // differ only in type parameters hash differently.
            14 -> return SerializerSupport.hashCodeOf(
                payload as DescriptorImpl,
                (payload as DescriptorImpl).typeParameters
            )

            15 -> {
                val continuation = payload as WorkContinuation
                val tag = EnqueueHelper.TAG
                val workManagerImpl = continuation.workManager
                val writableDatabase = workManagerImpl.workDatabase
                val hash = HashSet(continuation.ids)
                // Cycle check: if any id of this continuation is also one of its prerequisites,
                // enqueueing would wait on itself, so the branch throws before touching the
                // database.
                val allPrerequisiteIds = WorkContinuation.prerequisitesFor(continuation)
                var hasCycles = false
                for (id in hash) {
                    if (allPrerequisiteIds.contains(id)) {
                        hasCycles = true
                        break
                    }
                }
                if (hasCycles) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                } else {
                    hash.removeAll(continuation.ids)
                }
                val configuration = workManagerImpl.configuration
                var needsScheduling = false
                // Enqueueing and processing share one transaction, so either all rows are written
                // or, if either step throws, the transaction ends without being marked successful
                // and no scheduling runs, because the exception leaves the branch first.
                writableDatabase.beginTransaction()
                try {
                    WorkNameHelper.enqueue(
                        writableDatabase,
                        configuration,
                        continuation
                    )
                    needsScheduling = EnqueueHelper.process(continuation)
                    writableDatabase.setTransactionSuccessful()
                } finally {
                    writableDatabase.endTransaction()
                }
                // Schedulers run only after endTransaction, so they never run against rows that
                // are still uncommitted, and only when processing reported that something needs
                // scheduling.
                if (needsScheduling) {
                    WorkScheduler.schedule(
                        configuration,
                        writableDatabase,
                        workManagerImpl.schedulers
                    )
                }
                return Unit
            }

            16 -> {
                val workSpecId = payload as WorkSpecId
                val workDatabase = workSpecId.workDatabase
                val context = workSpecId.context
                val tag = SystemJobHelper.TAG
                // On API 34 and higher, jobs held by the scheduler obtained for this context are
                // cancelled in bulk before the per-job loop below.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulerApi34.forContext(context).cancelAll()
                }
                val jobScheduler =
                    context.getSystemService("jobscheduler") as JobScheduler
                // A null or empty list of pending jobs skips the loop; otherwise each listed job
                // is cancelled by its id.
                val jobInfoIds = SystemJobHelper.pendingJobs(context, jobScheduler)
                if (jobInfoIds != null && !jobInfoIds.isEmpty()) {
                    val iterator = jobInfoIds.iterator()
                    while (iterator.hasNext()) {
                        val jobInfo = iterator.next()
                        SystemJobHelper.cancel(jobScheduler, jobInfo.getId())
                    }
                }
                // Runs the DAO's prepared reset statement inside a transaction
                val workSpecDao = workDatabase.l()
                val database = workSpecDao.database
                database.assertNotSuspendingTransaction()
                val statement = workSpecDao.resetStatement
                // The acquired statement is released in the outer finally, so it goes back to the
                // shared statement even when the update or the transaction throws.
                val sqliteStatement = statement.acquire()
                try {
                    database.beginTransaction()
                    try {
                        sqliteStatement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    statement.release(sqliteStatement)
                }
                // Rescheduling runs last, after all existing jobs were cancelled and the reset was
                // committed.
                WorkScheduler.schedule(
                    workSpecId.configuration,
                    workDatabase,
                    workSpecId.schedulers
                )
                return Unit
            }

            17 -> {
                (payload as SettingActivity).settingsHelper.open()
                return Unit
            }

            18 -> return BillingManager(payload as SplashActivity)
            19 -> {
                val consentShowTask = payload as ConsentShowTask
                Log.i("TAG_MyTag", "Consent form is showing")
                val consentForm = consentShowTask.form as ConsentForm?
                if (consentForm != null) {
                    val activity = consentShowTask.activity as Activity
                    val dismissListener = ConsentDismissListener(consentShowTask)
                    // Showing must happen on the main thread; any other thread gets
                    // IllegalStateException instead of an error sent to the dismiss listener.
                    if ((Looper.myLooper() !== Looper.getMainLooper())) {
                        throw java.lang.IllegalStateException("Method must be call on main thread.")
                    } else if (consentForm.shown.compareAndSet(false, true)) {
                        val formView = consentForm.formView
                        val bridge = formView.bridge
                        Objects.requireNonNull(bridge)
                        formView.mainHandler.post(FormTask(bridge, 0))
                        // The lifecycle callbacks are registered with the application and also
                        // stored on the form, so other code can reach them through the form.
                        val lifecycleCallbacks = FormLifecycleCallbacks(consentForm, activity)
                        consentForm.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                        consentForm.lifecycleCallbacks.set(lifecycleCallbacks)
                        consentForm.activityHolder.activity = activity
                        val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                        dialog.setContentView(consentForm.formView)
                        dialog.setCancelable(false)
                        val window = dialog.getWindow()
                        // A dialog without a window cannot be laid out; the listener receives
                        // error code 3 and the branch returns before the dialog is shown.
                        if ((window == null)) {
                            dismissListener.onDismissed(FormError(3, "Activity with null windows is passed in.").toError())
                            return Unit
                        }
                        window.setLayout(-1, -1)
                        window.setBackgroundDrawable(ColorDrawable(0))
                        window.setFlags(16777216, 16777216)
                        WindowUtils.setDecorFitsSystemWindows(window, false)
                        // The dismiss listener is stored before dialog.show(), so it is already
                        // set once the dialog is visible.
                        consentForm.dismissListener.set(dismissListener)
                        dialog.show()
                        consentForm.dialog = dialog
                        consentForm.formView.sendEvent("UMP_messagePresented", "")
                    } else {
                        var str =
                            "ConsentForm#show can only be invoked once."
                        // The message depends on why the show was refused: while privacy options
                        // are loading, the caller is told to retry later rather than that show may
                        // run only once.
                        if (consentForm.privacyOptionsLoading) {
                            str = "Privacy options form is being loading. Please try again later."
                        }
                        dismissListener.onDismissed(FormError(3, str).toError())
                    }
                } else {
                    // With no form to show, the task's form error goes to the error listener if
                    // one is set; with no listener the failure is only logged.
                    Log.e("TAG_MyTag", "Consent form failed to show")
                    val consentErrorListener = consentShowTask.errorListener as ConsentErrorListener?
                    if (consentErrorListener != null) {
                        consentErrorListener.onFailure(consentShowTask.formError())
                    }
                }
                return Unit
            }

            20 -> {
                val configRepository = payload as RemoteConfigRepository
                Log.d("TAG_REMOTE", "RemoteConfiguration: Config updated successfully")
                // applyUpdate runs after the success message is logged and may throw, in which
                // case Unit is not returned.
                configRepository.applyUpdate()
                return Unit
            }

            21 -> {
                val configHolder = payload as ConfigHolder
                val classLoader = configHolder.classLoader
                val systemFileSystem = configHolder.systemFileSystem

                // Class path directories
                val folderUrls = Collections.list(classLoader.getResources(""))
                val folders = ArrayList<Pair<FileSystemBase, FsPath>>()
                for (url in folderUrls) {
                    // Only file protocol URLs become roots; any other protocol yields null and is
                    // skipped.
                    val root = if (url.protocol != "file") {
                        null
                    } else {
                        Pair(systemFileSystem, PathFactory.fromFile(File(url.toURI())))
                    }
                    if (root != null) {
                        folders.add(root)
                    }
                }

                // Class path jars, found through their manifests
                val manifestUrls = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))
                val files = ArrayList<Pair<FileSystemBase, FsPath>>()
                for (url in manifestUrls) {
                    val urlString = url.toString()
                    var root: Pair<FileSystemBase, FsPath>? = null
                    // Manifest URLs that do not start with jar:file: or have no exclamation mark
                    // are skipped, so root stays null and nothing is added.
                    if (urlString.startsWith("jar:file:", false)) {
                        val separatorIndex = urlString.lastIndexOf("!")
                        if (separatorIndex != -1) {
                            // substring(4, separatorIndex) drops the leading jar: and everything
                            // from the last exclamation mark on; for
                            // jar:file:/lib/a.jar!/META-INF/MANIFEST.MF this gives
                            // file:/lib/a.jar.
                            val zipPath = PathFactory.fromFile(
                                File(URI.create(urlString.substring(4, separatorIndex)))
                            )
                            val fileHandle = systemFileSystem.openReadOnly(zipPath)
                            val zipFileSystem = try {
                                // The fixed fields read below come to 22 bytes (a 4-byte
                                // signature, four 2-byte counts, 4 skipped bytes, a 4-byte offset
                                // and a 2-byte comment length), so the last possible start is size
                                // minus 22 and a smaller file cannot hold the record.
                                var scanOffset = fileHandle.size() - 22
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=" + fileHandle.size())
                                }
                                // The comment length is a 16-bit value, so the record lies at most
                                // about 65536 bytes before the last possible start; for a 100-byte
                                // file the scan starts at 78 and stops at 0.
                                val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                var commentByteCount = 0
                                lateinit var record: z_2

                                // Scan backwards for the end of central directory record
                                while (true) {
                                    val source = Buffers.buffer(fileHandle.source(scanOffset))
                                    try {
                                        // Each candidate offset is reopened as a new source and
                                        // checked for the signature; on a mismatch the source is
                                        // closed in finally and the scan moves back one byte.
                                        if (source.readIntLe() == 101010256) {
                                            val diskNumber = source.readShortLe().toInt() and 0xffff
                                            val diskWithCentralDirectory = source.readShortLe().toInt() and 0xffff
                                            val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            // The two entry counts must agree and both disk
                                            // numbers must be zero; anything else is treated as a
                                            // spanned archive and rejected.
                                            if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                                                diskNumber != 0 || diskWithCentralDirectory != 0
                                            ) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            source.skip(4L)
                                            // Both the 16-bit values and this 32-bit offset are
                                            // masked to read them as unsigned, so an offset stored
                                            // with its top bit set stays positive as a Long.
                                            val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                            commentByteCount = source.readShortLe().toInt() and 0xffff
                                            record = z_2(commentByteCount, entryCount, centralDirectoryOffset)
                                            // The comment is read only to consume it; its text is
                                            // not kept.
                                            source.readString(commentByteCount)
                                            break
                                        }
                                    } finally {
                                        source.close()
                                    }
                                    scanOffset += -1L
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }

                                // A zip64 locator may precede the record
                                val zip64LocatorOffset = scanOffset - 20
                                // The locator fields read below come to 20 bytes (a 4-byte
                                // signature, a 4-byte disk number, an 8-byte offset and a 4-byte
                                // total), so it would start 20 bytes before the record; when that
                                // position is not above zero there is no room for one and the
                                // record found above is used as is.
                                if (zip64LocatorOffset > 0L) {
                                    Buffers.buffer(fileHandle.source(zip64LocatorOffset)).use { locator ->
                                        if (locator.readIntLe() == 117853008) {
                                            val diskWithCentralDirectory = locator.readIntLe()
                                            val zip64RecordOffset = locator.readLongLe()
                                            // The total read here must be exactly 1 and the disk
                                            // must be zero; otherwise the archive is rejected as
                                            // spanned.
                                            if (locator.readIntLe() != 1 || diskWithCentralDirectory != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            Buffers.buffer(fileHandle.source(zip64RecordOffset)).use { zip64 ->
                                                val signature = zip64.readIntLe()
                                                if (signature != 101075792) {
                                                    throw IOException(
                                                        "bad zip: expected " + ZipFiles.hex(101075792) +
                                                            " but was " + ZipFiles.hex(signature)
                                                    )
                                                }
                                                // Skipping 12 bytes moves past fields this branch
                                                // does not use to the two disk numbers and the two
                                                // 64-bit entry counts.
                                                zip64.skip(12L)
                                                val diskNumber = zip64.readIntLe()
                                                val diskWithCentralDir = zip64.readIntLe()
                                                val entryCount = zip64.readLongLe()
                                                if (entryCount != zip64.readLongLe() || diskNumber != 0 || diskWithCentralDir != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                zip64.skip(8L)
                                                val centralDirectoryOffset = zip64.readLongLe()
                                                // The record is rebuilt with the 64-bit count and
                                                // offset but keeps the comment length from the
                                                // regular record.
                                                record = z_2(commentByteCount, entryCount, centralDirectoryOffset)
                                            }
                                        }
                                    }
                                }

                                // Read the central directory entries
                                val entries = ArrayList<ArchiveEntry>()
                                // Entries are read from the position the record holds, as many as
                                // its stored count; an entry whose local header offset is not
                                // below that position is rejected as corrupt.
                                Buffers.buffer(fileHandle.source(record.b)).use { source ->
                                    var index = 0L
                                    val entryCount = record.a
                                    while (index < entryCount) {
                                        val entry = ZipFiles.readEntry(source)
                                        if (entry.offset >= record.b) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Entries that PathFilter.keep rejects are read past but
                                        // not indexed.
                                        if (PathFilter.keep(entry.canonicalPath)) {
                                            entries.add(entry)
                                        }
                                        index += 1L
                                    }
                                }
                                ArchiveFileSystem(zipPath, systemFileSystem, ZipFiles.buildIndex(entries))
                            } catch (e: Throwable) {
                                try {
                                    fileHandle.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                            // A close failure after a successful read is ignored
                            try {
                                fileHandle.close()
                            } catch (ignored: Throwable) {
                            }
                            // Each jar becomes a root at ConfigHolder.ROOT inside its own archive
                            // file system, while directories are rooted at their own paths.
                            root = Pair(zipFileSystem, ConfigHolder.ROOT)
                        }
                    }
                    if (root != null) {
                        files.add(root)
                    }
                }
                // Jar roots come first in the result and directory roots after them, each group in
                // the order the class loader returned the URLs.
                return files + folders
            }

            22 -> return Handshake.a(payload as ProviderFunction<*>?)
            23 -> return ConnectPlan.b(payload as Handshake?)
            24 -> return Http2Connection.r(payload as Http2Connection?)
            25 -> return RealWebSocket.a(payload as RealWebSocket?)
            26 -> return RealWebSocket.b(payload as WebSocketWriter?)
            // The payload must be an object array; the iterator walks its elements in order.
            27 -> return (payload as Array<Any?>).iterator()

            else -> {
                (payload as ScanFragment).adsHelper.start(payload.G())
                return Unit
            }
        }
    }
}
