package com.example.aiquestion.data.dataBaseRoom;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.example.aiquestion.domain.modal.Bookmark;

import dao.AppDao;

/** The app's Room database (file "bookmark_database"), built in the Koin modules. */
@Database(entities = {Bookmark.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Changing the Bookmark entity needs a higher version and a migration, or Room fails when it
    // opens the database.
    public abstract AppDao bookmarkDao();
}
