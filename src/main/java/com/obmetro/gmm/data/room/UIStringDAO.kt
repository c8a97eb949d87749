/*
 * Room data access interface for the ui_string table. It can insert or replace a row, read every
 * row, delete one row or all rows, and update a row.
 */
package com.obmetro.gmm.data.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface UIStringDAO {
    /**
     * REPLACE makes an insert whose primary key already exists overwrite that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addUIString(uiStringData: UIStringData)

    @Query("SELECT * FROM ui_string")
    fun getUIString(): List<UIStringData>

    @Delete
    fun deleteUIString(uiStringData: UIStringData)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUIString(uiStringData: UIStringData)

    @Query("DELETE FROM ui_string")
    fun deleteAll()
}
