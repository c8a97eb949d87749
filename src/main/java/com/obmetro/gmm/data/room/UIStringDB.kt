/*
 * Room database that stores UIStringData rows in the file ui_data_lan.db. The companion's invoke
 * operator builds it once and hands back that same instance on every later call.
 */
package com.obmetro.gmm.data.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [UIStringData::class], version = 1)
abstract class UIStringDB  : RoomDatabase() {
    abstract fun uiStringDao(): UIStringDAO

    companion object {

        @Volatile
        private var instance:UIStringDB?=null
        private val LOCK= Object()

        /**
         * Double-checked locking: the volatile read skips the lock once the database exists, and
         * the second check inside the lock stops two racing threads from each building one.
         */
        operator fun invoke(context: Context)= instance?: synchronized(LOCK){
            instance ?: buildDatabase(context).also {
                instance = it
            }
        }

        private fun buildDatabase(context: Context)=
            Room.databaseBuilder(context.applicationContext,
                UIStringDB::class.java,
                "ui_data_lan.db")
                .allowMainThreadQueries()
                .build()

    }

}
