/*
 * Routes one invoke(arg) entry point to one of many unrelated behaviours, picked by the caseIndex
 * fixed at construction, so each AppModules instance acts as a single fixed lambda. Most cases
 * cast arg to HandlerRegistry and register dependency definitions under the root scope read from
 * KoinGlobals. Each definition is built by a numbered DefinitionBlock, DefinitionBlockB or
 * DefinitionBlockC, and SingleDefinition is paired with DefinitionKind.Singleton while
 * FactoryDefinition is paired with DefinitionKind.Factory. Other cases configure Remote Config
 * fetching, read bookmark rows through an SQLite connection, pick or wrap serializers, build a
 * JSON descriptor, format map entries, log, or forward a statement to a helper. arg must match the
 * type each case casts to, or that cast throws ClassCastException.
 */
package app.inapp

import functions.LambdaFunction
import serializers.SerializerModule
import sqlite.SQLiteConnection
import sqlite.SQLiteStatement2
import lookup.SerializerLookup
import lookup.SerializerWrapper
import jsonvalues.JsonPrimitiveValue
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.util.Log
import androidx.room.RoomRawQuery
import androidx.room.TriggerBasedInvalidationTracker
import androidx.room.a
import androidx.room.util.SQLiteStatementUtil
import app.ads.banner.TierNativeAdViewModel
import app.ads.AdContext
import app.ads.AdConfig
import app.auth.ScopeQualifier
import app.gemini.GenerativeContentRepository
import app.language.LanguageCatalog
import app.ocr.ThemeRepository
import random.RandomSource
import app.remoteconfig.RemoteConfigRepository
import app.routing.HandlerRegistry
import app.suspend.SessionsRequest
import ads.preferences.AdConfigStore
import com.example.aiquestion.domain.modal.Bookmark
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.sessions.FirebaseSessionsComponent
import descriptors.SerialDescriptorBuilder
import backpress.BackCallbackScope
import platform.SerializerSupport
import json.DescriptorBuilder
import json.JsonDescriptorSupplier
import json.JsonElementValue
import jsontext.JsonStringWriter
import lambdas.DescriptorSupplier
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import elements.Unwrappable
import definition.BeanDefinition
import definition.DefinitionKind
import util.collect.ListUtils
import instances.FactoryDefinition
import instances.SingleDefinition
import images.ImageLoader
import serialcore.FallbackSerializer
import serialcore.SerializerHandle
import notifications.NotificationHelper
import session.SessionStore
import config.ConfigLoader
import globals.KoinGlobals
import billing.BillingClient
import modules.DefinitionBlock
import questions.QuestionRepository
import chat.ChatRepository
import factories.DefinitionBlockB
import subscription.SubscriptionRepository
import progress.ProgressTracker
import paywall.PaywallViewModel
import onboarding.OnboardingViewModel
import purchase.PurchaseHandler
import quiz.AppLanguageViewModel
import configwrapper.RemoteConfigWrapper
import configfetch.RemoteConfigFetcher
import reflection.RequestContext
import crash.CrashReporter
import api.ApiInterface
import ads.AdRepository
import apiresponse.ApiResponseHandler
import apiclient.ApiClient
import errors.ExceptionLogger
import lessons.LessonRepository
import core.NetworkChecker
import core.PreferenceStorage
import lessonui.LessonViewModel
import providers.DefinitionBlockC
import rewards.BannerAdViewModel
import connectivity.ConnectivityChecker
import apikey.ApiKeyProvider
import networkstate.NetworkStateSource

/**
 * caseIndex is the only state and never changes, so an instance always takes the same branch.
 * Values outside 0..28, negative ones included, fall through to the else branch.
 */
class AppModules(val caseIndex: Int) : LambdaFunction {

    /**
     * The result is Unit for the registration and logging cases and a computed value for the
     * others, so a caller must know which case it holds before using the return value.
     */
    override fun invoke(arg: Any?) : Any? {

        // The scope is read once per call, before dispatch, so every registration made in one call
        // shares the same qualifier. Cases that register nothing still read it.
        val scope:ScopeQualifier=KoinGlobals.rootScope

        // Most branches start by casting arg, so a wrong argument type fails there before any side
        // effect of that branch. Cases 10 and 11 do no cast.
        return when (caseIndex){

           0-> {
                    // The only effect is the cast: any argument other than a BackCallbackScope is
                    // rejected, and nothing else happens.
                    arg as BackCallbackScope
                    Unit
             }

           1-> {
                     // After this cast, Kotlin smart-casts arg itself to HandlerRegistry for the
                     // rest of the branch.
                     val module = arg as HandlerRegistry

                     // SessionStore and GenerativeContentRepository are singletons, while
                     // ChatRepository below is a factory. Each ChatRepository request builds a new
                     // instance, but the two singletons are shared.
                     module.registerHandler(SingleDefinition(BeanDefinition(
                         scope,
                         SessionStore::class,
                         DefinitionBlock(0),
                         DefinitionKind.Singleton
                     )))

                     module.registerHandler(SingleDefinition(BeanDefinition(
                         scope,
                         GenerativeContentRepository::class,
                         DefinitionBlock(1),
                         DefinitionKind.Singleton
                     )))

                     module.registerHandler(FactoryDefinition(BeanDefinition(
                         scope,
                         ChatRepository::class,
                         DefinitionBlock(2),
                         DefinitionKind.Factory
                     )))

                     Unit
             }

            2-> {

                    val module = arg as HandlerRegistry

                    // One branch can mix block families. Here ConfigLoader and ProgressTracker
                    // come from DefinitionBlockB, while QuestionRepository comes from
                    // DefinitionBlock.
                    module.registerHandler(SingleDefinition(BeanDefinition(
                        scope,
                        ConfigLoader::class,
                        DefinitionBlockB(1),
                        DefinitionKind.Singleton
                    )))

                    module.registerHandler(SingleDefinition(BeanDefinition(
                        scope,
                        QuestionRepository::class,
                        DefinitionBlock(3),
                        DefinitionKind.Singleton
                    )))

                    module.registerHandler(SingleDefinition(BeanDefinition(
                        scope,
                        ProgressTracker::class,
                        DefinitionBlockB(2),
                        DefinitionKind.Singleton
                    )))

                    // AppLanguageViewModel is registered as a Factory, so each request builds a new one.
                    module.registerHandler(FactoryDefinition(BeanDefinition(
                        scope,
                        AppLanguageViewModel::class,
                        DefinitionBlockB(0),
                        DefinitionKind.Factory
                    )))

                    Unit
            }

          3-> {
                    arg as BackCallbackScope
                    // Logging under the SelectLanguageActivity tag is the only side effect; the
                    // case returns Unit.
                    Log.i("SelectLanguageActivity", "onCreated: do nothing")
                    Unit
             }

           4->{

                val module = arg as HandlerRegistry

                // The platform ConnectivityManager, NetworkChecker and ConnectivityChecker are
                // registered as singletons. NetworkStateSource below is a factory.
                module.registerHandler(SingleDefinition(BeanDefinition(
                    scope,
                    ConnectivityManager::class,
                    DefinitionBlock(10),
                    DefinitionKind.Singleton
                )))

                module.registerHandler(SingleDefinition(BeanDefinition(
                    scope,
                    NetworkChecker::class,
                    DefinitionBlockB(3),
                    DefinitionKind.Singleton
                )))

                module.registerHandler(SingleDefinition(BeanDefinition(
                    scope,
                    ConnectivityChecker::class,
                    DefinitionBlock(11),
                    DefinitionKind.Singleton
                )))

                module.registerHandler(FactoryDefinition(BeanDefinition(
                    scope,
                    NetworkStateSource::class,
                    DefinitionBlockB(4),
                    DefinitionKind.Factory
                )))

                Unit
               }

              // Mutates the Remote Config settings builder in place: the fetch timeout is 10
              // seconds and the minimum fetch interval is 0. With an interval of 0, cached values
              // count as stale at once, so each fetch request goes to the backend. The builder is
              // not returned; the case yields Unit.
              5->{

              (arg as FirebaseRemoteConfigSettings.Builder)
                .setFetchTimeoutInSeconds(10L)
                .setMinimumFetchIntervalInSeconds(0L)
              Unit

              }

            6->{
                    val module = arg as HandlerRegistry

                    // Two SharedPreferences definitions are registered under the same class key,
                    // one from DefinitionBlock(6) and one from DefinitionBlock(7).
                    module.registerHandler(SingleDefinition(BeanDefinition(
                        scope,
                        SharedPreferences::class,
                        DefinitionBlock(6),
                        DefinitionKind.Singleton
                    )))

                    module.registerHandler(SingleDefinition(BeanDefinition(
                        scope,
                        SharedPreferences::class,
                        DefinitionBlock(7),
                        DefinitionKind.Singleton
                    )))

                    // PreferenceStorage and AdConfigStore are singletons registered after both
                    // SharedPreferences definitions in the same call.
                    module.registerHandler(SingleDefinition(BeanDefinition(
                        scope,
                        PreferenceStorage::class,
                        DefinitionBlock(8),
                        DefinitionKind.Singleton
                    )))

                    module.registerHandler(SingleDefinition(BeanDefinition(
                        scope,
                        AdConfigStore::class,
                        DefinitionBlock(9),
                        DefinitionKind.Singleton
                    )))

                    Unit
             }

             7->{

                val module = arg as HandlerRegistry

                // The FirebaseRemoteConfig instance is registered first, then the fetcher, the
                // wrapper and the repository, all as singletons in the same registry.
                module.registerHandler(SingleDefinition(BeanDefinition(
                    scope,
                    FirebaseRemoteConfig::class,
                    DefinitionBlock(12),
                    DefinitionKind.Singleton
                )))

                 module.registerHandler(SingleDefinition(BeanDefinition(
                     scope,
                     RemoteConfigFetcher::class,
                     DefinitionBlock(13),
                     DefinitionKind.Singleton
                 )))

                 module.registerHandler(SingleDefinition(BeanDefinition(
                     scope,
                     RemoteConfigWrapper::class,
                     DefinitionBlock(14),
                     DefinitionKind.Singleton
                 )))

                         // module2 is the same object as module. arg is already smart-cast to
                         // HandlerRegistry, so registerHandler resolves without a new cast.
                         val module2 = arg
                         module2.registerHandler(SingleDefinition(BeanDefinition(
                             scope,
                             RemoteConfigRepository::class,
                             DefinitionBlock(15),
                             DefinitionKind.Singleton
                         )))

                 Unit
            }

             8-> {

                 // Only the List type is checked at runtime; element types are not verified by
                 // this cast.
                 val serializers = arg as List<*>

                 // The first element must be a SerializerHandle. It is wrapped in a new
                 // SerializerModule, which is this case's result.
                 SerializerModule(ListUtils.first(serializers) as SerializerHandle)
             }

               9->

               {

                   // The connection is only borrowed and is not closed here. Only the prepared
                   // statement is closed, in the finally block.
                   val _connection = arg as SQLiteConnection
                   val _sql: String = "SELECT * FROM bookmarks"
                   // SELECT * combined with column lookup by name keeps the row mapping correct
                   // whatever order the table's columns are in.
                   val _stmt: SQLiteStatement2 = _connection.prepare(_sql)
                   try {
                       // getColumnIndexOrThrow fails if a named column is absent, so a schema
                       // mismatch surfaces before any row is stepped.
                       val _columnIndexOfId: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id")
                       val _columnIndexOfQuestion: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "question")
                       val _columnIndexOfAnswer: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "answer")
                       val _columnIndexOfPartOfModule: Int = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "partOfModule")
                       val _result: MutableList<Bookmark> = ArrayList()
                       // step() advances one row and returns false after the last one, so an empty
                       // table yields an empty list rather than null.
                       while (_stmt.step()) {
                           val _item: Bookmark
                           val _tmpId: Int
                           // The id is read as a 64-bit long and narrowed with toInt(), which
                           // keeps only the low 32 bits. For example, 4294967297 becomes 1.
                           _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                           val _tmpQuestion: String
                           // The text values are assigned to non-null String locals, so every
                           // row's question, answer and partOfModule are treated as present.
                           _tmpQuestion = _stmt.getText(_columnIndexOfQuestion)
                           val _tmpAnswer: String
                           _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
                           val _tmpPartOfModule: String
                           _tmpPartOfModule = _stmt.getText(_columnIndexOfPartOfModule)
                           // Constructor arguments are in the order id, question, answer,
                           // partOfModule, matching the column reads above.
                           _item = Bookmark(_tmpId,_tmpQuestion,_tmpAnswer,_tmpPartOfModule)
                           _result.add(_item)
                       }
                       // This return leaves invoke directly with the list instead of giving a
                       // value to the when. The finally block still runs before control leaves.
                       return _result
                   } finally {
                       // Closing in finally releases the statement even when a column lookup or a
                       // row read throws.
                       _stmt.close()
                   }
               }

               // The draw is shifted up by 65536. The bound plus the offset, 2147418112 + 65536,
               // equals 2147483648, one past Int.MAX_VALUE, so any draw below the bound stays
               // within Int range after the addition.
               10->RandomSource.Default.nextInt(2147418112) + 65536

               // Returns a Boolean: true only when arg is null, and false for any non-null value
               // of any type.
               11->arg==null


               12->
               {
                   // The nullable cast lets null through. The result is arg itself when it is a
                   // JsonPrimitiveValue, and null for null or any other Unwrappable.
                   val it= arg as Unwrappable?
                  if (it is JsonPrimitiveValue) it else null
               }

              13-> {

                  val module = arg as HandlerRegistry

                  // Sets up the network stack: a List, OkHttpClient, Retrofit, ApiInterface and
                  // ApiResponseHandler are singletons, while ApiClient below is a factory, so each
                  // ApiClient request builds a new instance.
                  module.registerHandler(SingleDefinition(BeanDefinition(
                      scope,
                      List::class,
                      DefinitionBlock(20),
                      DefinitionKind.Singleton
                  )))

                  module.registerHandler(SingleDefinition(BeanDefinition(
                      scope,
                      OkHttpClient::class,
                      DefinitionBlock(21),
                      DefinitionKind.Singleton
                  )))

                  module.registerHandler(SingleDefinition(BeanDefinition(
                      scope,
                      Retrofit::class,
                      DefinitionBlock(22),
                      DefinitionKind.Singleton
                  )))

                  module.registerHandler(SingleDefinition(BeanDefinition(
                      scope,
                      ApiInterface::class,
                      DefinitionBlock(23),
                      DefinitionKind.Singleton
                  )))

                  module.registerHandler(SingleDefinition(BeanDefinition(
                      scope,
                      ApiResponseHandler::class,
                      DefinitionBlock(24),
                      DefinitionKind.Singleton
                  )))

                  module.registerHandler(FactoryDefinition(BeanDefinition(
                      scope,
                      ApiClient::class,
                      DefinitionBlock(25),
                      DefinitionKind.Factory
                  )))

                  Unit
              }


                14->{

                    val module = arg as HandlerRegistry

                    // ThemeRepository is a shared singleton, while LessonRepository and
                    // LessonViewModel below are factories built fresh per request.
                    module.registerHandler(SingleDefinition(BeanDefinition(
                        scope,
                        ThemeRepository::class,
                        DefinitionBlock(26),
                        DefinitionKind.Singleton
                    )))

                    module.registerHandler(FactoryDefinition(BeanDefinition(
                        scope,
                        LessonRepository::class,
                        DefinitionBlock(27),
                        DefinitionKind.Factory
                    )))

                    module.registerHandler(FactoryDefinition(BeanDefinition(
                        scope,
                        LessonViewModel::class,
                        DefinitionBlock(28),
                        DefinitionKind.Factory
                    )))

                    Unit
                }

                15->{


                    val module = arg as HandlerRegistry

                    // The ad definitions mix all three block families: AdRepository, AdContext and
                    // TierNativeAdViewModel come from DefinitionBlockB, and AdConfig and
                    // BannerAdViewModel come from DefinitionBlockC.
                    module.registerHandler(SingleDefinition(BeanDefinition(
                        scope,
                        AdRepository::class,
                        DefinitionBlockB(10),
                        DefinitionKind.Singleton
                    )))

                    module.registerHandler(SingleDefinition(BeanDefinition(
                        scope,
                        AdContext::class,
                        DefinitionBlockB(11),
                        DefinitionKind.Singleton
                    )))

                    // module2 and module3 below refer to the same registry object as module,
                    // through the smart-cast arg.
                    val module2 = arg
                    module2.registerHandler(SingleDefinition(BeanDefinition(
                        scope,
                        AdConfig::class,
                        DefinitionBlockC(9),
                        DefinitionKind.Singleton
                    )))

                    module.registerHandler(FactoryDefinition(BeanDefinition(
                        scope,
                        TierNativeAdViewModel::class,
                        DefinitionBlockB(9),
                        DefinitionKind.Factory
                    )))

                    val module3 = arg

                    module3.registerHandler(FactoryDefinition(BeanDefinition(
                        scope,
                        BannerAdViewModel::class,
                        DefinitionBlockC(10),
                        DefinitionKind.Factory
                    )))

                    Unit
                }

                 16->{

                     val module = arg as HandlerRegistry

                     // BillingClient, PurchaseHandler and SubscriptionRepository are singletons,
                     // while the two view models registered after them are factories.
                     module.registerHandler(SingleDefinition(BeanDefinition(
                         scope,
                         BillingClient::class,
                         DefinitionBlockB(13),
                         DefinitionKind.Singleton
                     )))

                     module.registerHandler(SingleDefinition(BeanDefinition(
                         scope,
                         PurchaseHandler::class,
                         DefinitionBlockB(14),
                         DefinitionKind.Singleton
                     )))

                     val module2 = arg
                     module2.registerHandler(SingleDefinition(BeanDefinition(
                         scope,
                         SubscriptionRepository::class,
                         DefinitionBlockC(8),
                         DefinitionKind.Singleton
                     )))

                     val module3 = arg

                     module3.registerHandler(FactoryDefinition(BeanDefinition(
                         scope,
                         PaywallViewModel::class,
                         DefinitionBlockB(12),
                         DefinitionKind.Factory
                     )))

                     // OnboardingViewModel is registered through the same module3 reference, also
                     // as a factory.
                     module3.registerHandler(FactoryDefinition(BeanDefinition(
                         scope,
                         OnboardingViewModel::class,
                         DefinitionBlockB(15),
                         DefinitionKind.Factory
                     )))

                     Unit
                 }

               17->{

                // The cast happens on module2 here, and the later module and module3 are the same
                // smart-cast arg.
                val module2 = arg as HandlerRegistry

                module2.registerHandler(FactoryDefinition(BeanDefinition(
                    scope,
                    NotificationHelper::class,
                    DefinitionBlockC(11),
                    DefinitionKind.Factory
                )))

                val module = arg

                module.registerHandler(SingleDefinition(BeanDefinition(
                    scope,
                    ApiKeyProvider::class,
                    DefinitionBlockC(12),
                    DefinitionKind.Singleton
                )))

                val module3 = arg

                module3.registerHandler(FactoryDefinition(BeanDefinition(
                    scope,
                    ImageLoader::class,
                    DefinitionBlockC(13),
                    DefinitionKind.Factory
                )))

                Unit
            }

              18->{



                    val item = arg as RequestContext

                  // The lookup comes first. FallbackSerializer is built only when the lookup
                  // returns null and SerializerSupport accepts the item; otherwise the result is
                  // null, which callers must handle.
                  SerializerLookup.findSerializer(item) ?: if (SerializerSupport.supportsFallback(item)) {
                      FallbackSerializer(item)
                  } else
                      null

              }

              19->{

                val item = arg as RequestContext
                // Resolves the serializer with the same lookup-then-fallback steps as case 18.
                val existing = SerializerLookup.findSerializer(item) ?: if (SerializerSupport.supportsFallback(item)) FallbackSerializer(item) else null
                // Only a non-null serializer is wrapped; a null result passes through unchanged.
                existing?.let { SerializerWrapper.wrap(it) }
              }

              // Cases 20 to 22 only cast arg to SQLiteStatement2 and return whatever the named
              // helper returns.
              20->   RoomRawQuery.a(
                    arg as SQLiteStatement2)

              // The unqualified a resolves to the top-level function imported from androidx.room.
              21->  a(
                    arg as SQLiteStatement2)

              22->    TriggerBasedInvalidationTracker.c(
                    arg as SQLiteStatement2)

              // Forwards a SessionsRequest to the session component's helper and returns its
              // result unchanged.
              23->   FirebaseSessionsComponent.MainModule.c(
                    arg
                as SessionsRequest)

              24->{



                // The builder is mutated in place, and the case returns Unit rather than the
                // builder.
                val builder = arg as SerialDescriptorBuilder
                // Five elements are added in a fixed order, one per JSON element kind named by its
                // string. Each descriptor is handed over wrapped in a DescriptorBuilder around a
                // supplier rather than built here.
                SerialDescriptorBuilder.addElement(
                    builder,
                    "JsonPrimitive",
                    DescriptorBuilder(DescriptorSupplier(27))
                )
                SerialDescriptorBuilder.addElement(
                    builder,
                    "JsonNull",
                    DescriptorBuilder(DescriptorSupplier(28))
                )
                SerialDescriptorBuilder.addElement(
                    builder,
                    "JsonLiteral",
                    DescriptorBuilder(DescriptorSupplier(29))
                )
                SerialDescriptorBuilder.addElement(
                    builder,
                    "JsonObject",
                    DescriptorBuilder(JsonDescriptorSupplier(0))
                )
                SerialDescriptorBuilder.addElement(
                    builder,
                    "JsonArray",
                    DescriptorBuilder(JsonDescriptorSupplier(1))
                )
                Unit
            }
                25->{

                    // The casts check the key and value types at runtime only for this entry. A
                    // non-String key or a value that is not a JsonElementValue throws
                    // ClassCastException.
                    val entry = arg as Map.Entry<*, *>
                    val key = entry.key as String
                    val value = entry.value as JsonElementValue
                    val builder = StringBuilder()
                    // The key goes through JsonStringWriter.writeQuoted rather than a plain
                    // append, so its text is whatever that writer produces for it.
                    JsonStringWriter.writeQuoted(
                        builder,
                        key
                    )
                    // append(value) uses the value's toString(), so the text after the colon is
                    // whatever JsonElementValue prints for itself.
                    builder.append(':').append(value)
                    // The result is one key and value pair as text, with no surrounding braces or
                    // trailing separator.
                    builder.toString()
                }

               26->{
                    arg as BackCallbackScope
                    // Logging under the BaseActivityLogs tag is the only effect after the cast;
                    // the case returns Unit.
                    Log.i("BaseActivityLogs", "onCreated: do nothing")
                    Unit
               }

              // No value can be cast to Nothing: null throws NullPointerException, anything else ClassCastException.
              27->    arg as Nothing


              28->{
                    // A Throwable that is not an Exception fails this cast.
                    val error = arg as Exception
                    // Passing the exception as the third argument makes the log entry include its
                    // stack trace under the TAG_REMOTE tag.
                    Log.e("TAG_REMOTE", "RemoteConfiguration: Error updating config", error)
                    Unit
              }

              else -> {



              // The else branch catches every unlisted caseIndex and registers LanguageCatalog,
              // CrashReporter and ExceptionLogger as singletons.
              val module = arg as HandlerRegistry

              module.registerHandler(SingleDefinition(BeanDefinition(
                  scope,
                  LanguageCatalog::class,
                  DefinitionBlockB(21),
                  DefinitionKind.Singleton
              )))

                  // module2 and module3 are the same registry as module, reached through the
                  // smart-cast arg.
                  val module2 = arg

                  module2.registerHandler(SingleDefinition(BeanDefinition(
                      scope,
                      CrashReporter::class,
                      DefinitionBlockC(19),
                      DefinitionKind.Singleton
                  )))

                  val module3 = arg

                  module3.registerHandler(SingleDefinition(BeanDefinition(
                      scope,
                      ExceptionLogger::class,
                      DefinitionBlockC(20),
                      DefinitionKind.Singleton
                  )))

                  Unit
              }
        }
    }

}
