/*
 * Declares every read and write the app makes on the six tables. Reads come in two forms: those
 * returning Flow emit again whenever a table they read changes, while suspend reads such as
 * getAllChannelsList return a single snapshot. Writes, counts and snapshots are suspend calls made
 * from coroutines, and the clear methods empty a whole table.
 */
package com.example.data.local

import kotlinx.coroutines.flow.Flow

// Implemented by the checked-in SaribDao_Impl, whose SQL each method runs.
interface SaribDao {
    suspend fun insertChannels(channels: List<ChannelEntity>)
    suspend fun insertChannel(channel: ChannelEntity)
    suspend fun insertCategories(categories: List<CategoryEntity>)
    suspend fun insertCategory(category: CategoryEntity)
    suspend fun insertMatches(matches: List<MatchEntity>)
    suspend fun insertMatch(match: MatchEntity)
    suspend fun insertMediaItems(items: List<MediaEntity>)
    suspend fun insertMediaItem(item: MediaEntity)
    suspend fun addFavorite(fav: FavoriteEntity)
    suspend fun insertApiSource(source: ApiSourceEntity)
    suspend fun deleteChannel(channel: ChannelEntity)
    suspend fun deleteCategory(category: CategoryEntity)
    suspend fun deleteMatch(match: MatchEntity)
    suspend fun deleteMediaItem(item: MediaEntity)
    suspend fun deleteApiSource(source: ApiSourceEntity)
    suspend fun updateChannel(channel: ChannelEntity)
    suspend fun updateApiSource(source: ApiSourceEntity)
    /**
     * getAllChannels and getAllChannelsList return the same rows; the Flow suits a screen that
     * must follow changes, and the list suits a one-off read.
     */
    fun getAllChannels(): Flow<List<ChannelEntity>>
    suspend fun getAllChannelsList(): List<ChannelEntity>
    fun getChannelsByCategory(categoryId: String): Flow<List<ChannelEntity>>
    suspend fun getChannelsListByCategory(categoryId: String): List<ChannelEntity>
    fun getMostWatchedChannels(): Flow<List<ChannelEntity>>
    fun searchChannels(query: String): Flow<List<ChannelEntity>>
    /**
     * The result is nullable, so the caller must handle an id that has no row.
     */
    suspend fun getChannelById(id: String): ChannelEntity?
    fun getAllCategories(): Flow<List<CategoryEntity>>
    fun getCategoriesByType(type: String): Flow<List<CategoryEntity>>
    fun getCategoriesByTypes(types: List<String>): Flow<List<CategoryEntity>>
    fun getAllMatches(): Flow<List<MatchEntity>>
    fun getMatchesByDate(date: String): Flow<List<MatchEntity>>
    fun getLiveMatches(): Flow<List<MatchEntity>>
    fun getMediaByType(type: String): Flow<List<MediaEntity>>
    suspend fun getMediaListByType(type: String): List<MediaEntity>
    fun getTopMedia(): Flow<List<MediaEntity>>
    fun searchMedia(query: String): Flow<List<MediaEntity>>
    fun getAllFavorites(): Flow<List<FavoriteEntity>>
    fun isFavorite(id: String): Flow<Boolean>
    fun getAllApiSources(): Flow<List<ApiSourceEntity>>
    /**
     * Each count is read once per call, so a screen showing it must call again to see later
     * changes.
     */
    suspend fun getChannelsCount(): Int
    suspend fun getMoviesCount(): Int
    suspend fun getSeriesCount(): Int
    suspend fun getMatchesCount(): Int
    suspend fun deleteChannelById(id: String)
    /**
     * When a clear runs inside runInTransaction before inserts, the clear and its refill are
     * stored together, so no reader sees the empty table in between.
     */
    suspend fun clearAllChannels()
    suspend fun clearAllCategories()
    suspend fun clearAllMatches()
    suspend fun clearAllMedia()
    suspend fun removeFavorite(id: String)
    // Runs the block's calls as one transaction: all of them are stored, or none.
    suspend fun <R> runInTransaction(block: suspend () -> R): R
}
