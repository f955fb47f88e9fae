/*
 * Registers a Koin module with one lazily created Room database named app_database and one
 * AppRepository, whose constructor argument Koin resolves through get().
 */
package app.bootstrap

import androidx.room.Room
import com.example.aiquestion.data.dataBaseRoom.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.AppRepository

object ServiceBootstrap {
    @JvmField
    val registry: Module = module {
        single {
            Room.databaseBuilder(androidContext(), AppDatabase::class.java, "app_database")
                .build()
        }
        single {
            AppRepository(get())
        }
    }

} // End of ServiceBootstrap
