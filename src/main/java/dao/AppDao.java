/*
 * A Room DAO for the bookmarks table, offering a LiveData of all rows and an insert.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.example.aiquestion.domain.modal.Bookmark;

import java.util.List;

/** Bookmarks table access. */
@Dao
public interface AppDao {
    @Query("SELECT * FROM bookmarks")
    LiveData<List<Bookmark>> getAllBookmarks();

    /**
     * REPLACE overwrites the row whose id already exists; an id of 0 lets Room generate a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBookmark(Bookmark bookmark);
}
