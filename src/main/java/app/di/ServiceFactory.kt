package app.di

import com.example.aiquestion.MainApplication
import com.example.aiquestion.data.apiChatGpt.RetrofitClient
import com.example.aiquestion.feature.scannedQuestion.ScannedQuestionActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import androidx.lifecycle.ViewModelLazy
import androidx.room.TriggerBasedInvalidationTracker
import ocr.ApiHolder
import ocr.VelnoLixApi
import app.arrays.ArrayHelpers
import app.cache.AdCache
import app.container.KoinGlobals
import app.dbcompat.SQLiteCompat
import app.descriptors.BuiltTypeDescriptor
import descriptors.PrimitiveTypeKind
import descriptors.SerialDescriptorBuilder
import app.descriptors.TypeDescriptor
import app.functions.ProviderFunction
import app.holder.ValueHolder
import app.jsonvalues.LiteralValueSerializer
import app.jsonvalues.NullValueSerializer
import app.jsonvalues.ObjectValueSerializer
import di.providers.PrefsHolder
import app.serialization.CollectionTypeSerializer
import app.serialization.ElementTypeSerializer
import app.serialization.ObjectTypeSerializer
import ads.preferences.AdConfigStore
import app.startup.KoinHolder
import app.store.SharedStore
import app.text.StringChecks
import java.lang.reflect.Method
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ServiceFactory(value: Int) : ProviderFunction {
    @JvmField
    val type = value

    constructor(owner: ObjectTypeSerializer) : this(26)

    override fun invoke(): Any? = when (type) {
        0 -> {
            RetrofitClient.obtainClient()
        }
        1 -> {
            RetrofitClient.obtainRetrofit()
        }
        2 -> {
            RetrofitClient.obtainApiService()
        }
        3 -> {
            val storeClass = AdConfigStore::class
            val application = KoinHolder.application
                ?: throw IllegalStateException("KoinApplication has not been started")
            (application.container as KoinGlobals).scope.resolve(null, null, storeClass)
        }
        4 -> {
            val analytics: FirebaseAnalytics? = MainApplication.analytics
            PrefsHolder()
        }
        5 -> {
            PrefsHolder()
        }
        6 -> {
            CollectionTypeSerializer(ElementTypeSerializer.INSTANCE, 0)
        }
        7 -> {
            runCatching {
                SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").apply {
                    isAccessible = true
                }
            }.getOrNull()
        }
        8 -> {
            runCatching {
                SQLiteCompat.threadSessionMethod.value
                    ?.returnType
                    ?.getDeclaredMethod(
                        "beginTransaction",
                        Int::class.java,
                        SQLiteTransactionListener::class.java,
                        Int::class.java,
                        CancellationSignal::class.java,
                    )
            }.getOrNull()
        }
        9 -> {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
        }
        10 -> {
            Retrofit.Builder()
                .baseUrl("http://203.0.113.10:5686")
                .client(ApiHolder.client.value)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        11 -> {
            ApiHolder.retrofit.value.create(VelnoLixApi::class.java)
        }
        12 -> {
            AdCache()
        }
        13 -> {
            SharedStore()
        }
        14 -> {
            HashMap<Any?, Any?>()
        }
        15 -> {
            ViewModelLazy.a()
        }
        16 -> {
            TriggerBasedInvalidationTracker.e()
        }
        17 -> {
            TriggerBasedInvalidationTracker.b()
        }
        18 -> {
            TriggerBasedInvalidationTracker.a()
        }
        19 -> {
            TriggerBasedInvalidationTracker.f()
        }
        20 -> {
            TriggerBasedInvalidationTracker.d()
        }
        21 -> {
            ValueHolder()
        }
        22 -> {
            ScannedQuestionActivity.createAdmobRewarded()
        }
        23 -> {
            CrashlyticsWorkers.Companion.c()
        }
        24 -> {
            CrashlyticsWorkers.Companion.a()
        }
        25 -> {
            CrashlyticsWorkers.Companion.b()
        }
        26 -> {
            val kind = PrimitiveTypeKind.OBJECT
            val typeParameters = arrayOf<TypeDescriptor>()
            if (StringChecks.isBlank("kotlin.Unit")) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            if (kind == PrimitiveTypeKind.CLASS) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            val builder = SerialDescriptorBuilder("kotlin.Unit")
            BuiltTypeDescriptor("kotlin.Unit", kind, builder.elementNames.size, ArrayHelpers.toList(typeParameters), builder)
        }
        27 -> {
            NullValueSerializer.descriptor
        }
        28 -> {
            LiteralValueSerializer.descriptor
        }
        else -> ObjectValueSerializer.descriptor
    }
}
