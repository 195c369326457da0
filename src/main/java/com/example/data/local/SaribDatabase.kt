package com.example.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

// Room.databaseBuilder finds the checked-in SaribDatabase_Impl by name; no annotation processor runs.
@Database(
    entities = [ChannelEntity::class, CategoryEntity::class, MatchEntity::class, MediaEntity::class, FavoriteEntity::class, ApiSourceEntity::class],
    version = 1
)
abstract class SaribDatabase : RoomDatabase() {
    abstract fun saribDao(): SaribDao
}
