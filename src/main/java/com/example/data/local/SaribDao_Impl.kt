/*
 * Implements SaribDao on a Room database over six tables: channels, categories, matches,
 * media_items, favorites and api_sources. Write methods take a writable connection inside a
 * transaction and run one statement, either through an adapter built once in init or through SQL
 * prepared inside the method. Read methods either return a Flow from createFlow, which re-runs its
 * SELECT whenever a listed table changes, or are suspend functions that run the SELECT once on a
 * read-only connection. Each row is rebuilt by looking up column indexes by name, reading text or
 * 64-bit integers, turning flags into Booleans with != 0 and narrowing counts with toInt. The only
 * shared state is the database and the adapters, set in init and only read afterwards;
 * runInTransaction groups several calls so they commit or roll back together.
 */
package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The class keeps no mutable fields: every method takes a connection from the database passed in
 * here, prepares its statement, and closes that statement before the call ends, so nothing carries
 * over from one call to the next.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "ArrayInDataClass")
class SaribDao_Impl(
  __db: RoomDatabase,
) : SaribDao {
  /**
   * The database every method runs against; it is a val assigned once in init and read by all
   * methods and adapters afterwards.
   */
  private val __db: RoomDatabase

  /**
   * Upsert adapter for channels, shared by insertChannels and insertChannel; its SQL text and bind
   * order are fixed in init.
   */
  private val __insertAdapterOfChannelEntity: EntityInsertAdapter<ChannelEntity>

  /**
   * Upsert adapter for categories, shared by insertCategories and insertCategory.
   */
  private val __insertAdapterOfCategoryEntity: EntityInsertAdapter<CategoryEntity>

  /**
   * Upsert adapter for matches, shared by insertMatches and insertMatch.
   */
  private val __insertAdapterOfMatchEntity: EntityInsertAdapter<MatchEntity>

  /**
   * Upsert adapter for media_items, shared by insertMediaItems and insertMediaItem.
   */
  private val __insertAdapterOfMediaEntity: EntityInsertAdapter<MediaEntity>

  /**
   * Upsert adapter for favorites, used only by addFavorite; removal goes through removeFavorite's
   * own SQL instead of a delete adapter.
   */
  private val __insertAdapterOfFavoriteEntity: EntityInsertAdapter<FavoriteEntity>

  /**
   * Upsert adapter for api_sources, used only by insertApiSource.
   */
  private val __insertAdapterOfApiSourceEntity: EntityInsertAdapter<ApiSourceEntity>

  /**
   * Delete adapters match on the entity's id column alone, so a caller may pass an entity whose
   * other fields are stale or blank.
   */
  private val __deleteAdapterOfChannelEntity: EntityDeleteOrUpdateAdapter<ChannelEntity>

  private val __deleteAdapterOfCategoryEntity: EntityDeleteOrUpdateAdapter<CategoryEntity>

  private val __deleteAdapterOfMatchEntity: EntityDeleteOrUpdateAdapter<MatchEntity>

  private val __deleteAdapterOfMediaEntity: EntityDeleteOrUpdateAdapter<MediaEntity>

  private val __deleteAdapterOfApiSourceEntity: EntityDeleteOrUpdateAdapter<ApiSourceEntity>

  /**
   * Update adapters exist only for channels and api_sources; the other tables are changed by
   * re-inserting, which replaces a clashing row.
   */
  private val __updateAdapterOfChannelEntity: EntityDeleteOrUpdateAdapter<ChannelEntity>

  private val __updateAdapterOfApiSourceEntity: EntityDeleteOrUpdateAdapter<ApiSourceEntity>
  /**
   * Kotlin runs init during construction, so every adapter exists before any method can be called.
   * Each adapter pairs a SQL string with a bind function, and the bind indexes must follow the
   * column order written in that string; reordering columns in one without the other would store
   * values in the wrong columns.
   */
  init {
    // The constructor parameter has the same name as the property, so this. is needed to store the
    // parameter rather than assign it to itself.
    this.__db = __db
    // OR REPLACE means a row that clashes on a key or unique column is deleted before the new one
    // is written, so the last write for a key wins instead of raising a conflict error. Within one
    // list, two channels that clash leave only the later one stored.
    this.__insertAdapterOfChannelEntity = object : EntityInsertAdapter<ChannelEntity>() {
      // Thirteen ? markers, one per listed column; bind indexes 1 to 13 below follow exactly this
      // column order.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `channels` (`id`,`name`,`categoryId`,`categoryName`,`logoUrl`,`streamUrl`,`backupUrl`,`country`,`language`,`isFavorite`,`isEnabled`,`sortOrder`,`viewsCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Called by the insert helper once for each entity written, filling all thirteen markers
      // before the statement runs.
      protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.categoryId)
        statement.bindText(4, entity.categoryName)
        statement.bindText(5, entity.logoUrl)
        statement.bindText(6, entity.streamUrl)
        statement.bindText(7, entity.backupUrl)
        statement.bindText(8, entity.country)
        statement.bindText(9, entity.language)
        // Flags are stored as integers 1 or 0. Every reader in this class turns them back with !=
        // 0, so any nonzero stored value reads as true.
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmp_1: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        // Int fields widen to Long for bindLong with no loss, e.g. sortOrder 7 is stored as 7;
        // they are narrowed back with toInt when read.
        statement.bindLong(12, entity.sortOrder.toLong())
        statement.bindLong(13, entity.viewsCount.toLong())
      }
    }
    // Category upsert, with the same replace-on-clash rule as the channel adapter.
    this.__insertAdapterOfCategoryEntity = object : EntityInsertAdapter<CategoryEntity>() {
      // Seven markers for seven columns; channelCount is the only integer column, the rest are
      // text.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `categories` (`id`,`name`,`subtitle`,`channelCount`,`iconUrl`,`categoryType`,`gradientColorHex`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.subtitle)
        // channelCount is stored from the entity as given; nothing in this class recomputes it
        // when channels are inserted or deleted, so it changes only when the category row is
        // rewritten.
        statement.bindLong(4, entity.channelCount.toLong())
        statement.bindText(5, entity.iconUrl)
        statement.bindText(6, entity.categoryType)
        statement.bindText(7, entity.gradientColorHex)
      }
    }
    // Match upsert; rewriting a match with a new score or isLive value replaces the whole stored
    // row, not just those columns.
    this.__insertAdapterOfMatchEntity = object : EntityInsertAdapter<MatchEntity>() {
      // Fifteen markers; the bind indexes 1 to 15 below must keep this order.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `matches` (`id`,`leagueName`,`leagueIconUrl`,`homeTeam`,`homeLogoUrl`,`awayTeam`,`awayLogoUrl`,`matchTime`,`matchDate`,`status`,`homeScore`,`awayScore`,`streamUrl`,`isLive`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MatchEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.leagueName)
        statement.bindText(3, entity.leagueIconUrl)
        statement.bindText(4, entity.homeTeam)
        statement.bindText(5, entity.homeLogoUrl)
        statement.bindText(6, entity.awayTeam)
        statement.bindText(7, entity.awayLogoUrl)
        statement.bindText(8, entity.matchTime)
        statement.bindText(9, entity.matchDate)
        statement.bindText(10, entity.status)
        // Scores go in as integers, so ORDER BY or comparisons in SQL on them would be numeric,
        // unlike the text date and time columns.
        statement.bindLong(11, entity.homeScore.toLong())
        statement.bindLong(12, entity.awayScore.toLong())
        statement.bindText(13, entity.streamUrl)
        // isLive is stored as 1 or 0; getLiveMatches selects rows with isLive = 1, so only a true
        // value here puts a match in that Flow.
        val _tmp: Int = if (entity.isLive) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        val _tmp_1: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
      }
    }
    this.__insertAdapterOfMediaEntity = object : EntityInsertAdapter<MediaEntity>() {
      // Sixteen markers for the media_items columns, bound in the order listed.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `media_items` (`id`,`title`,`posterUrl`,`backdropUrl`,`type`,`year`,`rating`,`genre`,`description`,`duration`,`seasonsCount`,`episodesCount`,`streamUrl`,`isTop`,`topRank`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Media rows mix text, integer and flag columns; the index each value gets must match its
      // position in the column list above.
      protected override fun bind(statement: SQLiteStatement, entity: MediaEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.posterUrl)
        statement.bindText(4, entity.backdropUrl)
        statement.bindText(5, entity.type)
        // year and rating are stored as text, so any SQL comparison or ordering on them would
        // compare strings, not numbers.
        statement.bindText(6, entity.year)
        statement.bindText(7, entity.rating)
        statement.bindText(8, entity.genre)
        statement.bindText(9, entity.description)
        statement.bindText(10, entity.duration)
        // seasonsCount and episodesCount are integers, widened from Int to Long here and narrowed
        // back with toInt on read.
        statement.bindLong(11, entity.seasonsCount.toLong())
        statement.bindLong(12, entity.episodesCount.toLong())
        statement.bindText(13, entity.streamUrl)
        // isTop is stored as 1 or 0; getTopMedia filters on isTop = 1, so only a true value here
        // makes the item appear there.
        val _tmp: Int = if (entity.isTop) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        // topRank is text, bound between the two flags at index 15; it is stored and read back but
        // no query in this class orders by it.
        statement.bindText(15, entity.topRank)
        val _tmp_1: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(16, _tmp_1.toLong())
      }
    }
    this.__insertAdapterOfFavoriteEntity = object : EntityInsertAdapter<FavoriteEntity>() {
      // Favorites have no isEnabled or isFavorite column; being a favorite is decided by the
      // presence of a row, as isFavorite checks.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `favorites` (`itemId`,`itemType`,`title`,`subtitle`,`imageUrl`,`streamUrl`,`addedAt`) VALUES (?,?,?,?,?,?,?)"

      // All fields except addedAt are text; the entity is stored as given, including the title and
      // image it carries at the moment it is added.
      protected override fun bind(statement: SQLiteStatement, entity: FavoriteEntity) {
        statement.bindText(1, entity.itemId)
        statement.bindText(2, entity.itemType)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.subtitle)
        statement.bindText(5, entity.imageUrl)
        statement.bindText(6, entity.streamUrl)
        // addedAt is already a Long and is bound unchanged; getAllFavorites sorts on it
        // descending, so a larger addedAt lists first.
        statement.bindLong(7, entity.addedAt)
      }
    }
    this.__insertAdapterOfApiSourceEntity = object : EntityInsertAdapter<ApiSourceEntity>() {
      // Nine markers for the api_sources columns, bound in the order listed.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `api_sources` (`id`,`name`,`baseUrl`,`endpoint`,`apiKey`,`headers`,`isEnabled`,`status`,`lastChecked`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Every api_sources column is text except isEnabled, which goes through the same 1/0
      // conversion as the other flags.
      protected override fun bind(statement: SQLiteStatement, entity: ApiSourceEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.baseUrl)
        statement.bindText(4, entity.endpoint)
        statement.bindText(5, entity.apiKey)
        statement.bindText(6, entity.headers)
        // isEnabled is stored as 1 or 0; unlike channels, no query here filters api_sources on it,
        // so getAllApiSources returns disabled sources too.
        val _tmp: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        // status and lastChecked are plain text, written exactly as the entity holds them.
        statement.bindText(8, entity.status)
        statement.bindText(9, entity.lastChecked)
      }
    }
    // Only the entity's id is bound. A row whose id matches is removed, and an id with no row
    // removes nothing and raises no error.
    this.__deleteAdapterOfChannelEntity = object : EntityDeleteOrUpdateAdapter<ChannelEntity>() {
      // The single marker here is filled with the entity's id in bind below.
      protected override fun createQuery(): String = "DELETE FROM `channels` WHERE `id` = ?"

      // Binding only index 1 matches the single marker; every other field of the passed channel is
      // ignored.
      protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
        statement.bindText(1, entity.id)
      }
    }
    this.__deleteAdapterOfCategoryEntity = object : EntityDeleteOrUpdateAdapter<CategoryEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `categories` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
        statement.bindText(1, entity.id)
      }
    }
    this.__deleteAdapterOfMatchEntity = object : EntityDeleteOrUpdateAdapter<MatchEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `matches` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MatchEntity) {
        statement.bindText(1, entity.id)
      }
    }
    this.__deleteAdapterOfMediaEntity = object : EntityDeleteOrUpdateAdapter<MediaEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `media_items` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MediaEntity) {
        statement.bindText(1, entity.id)
      }
    }
    this.__deleteAdapterOfApiSourceEntity = object : EntityDeleteOrUpdateAdapter<ApiSourceEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `api_sources` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ApiSourceEntity) {
        statement.bindText(1, entity.id)
      }
    }
    // Update adapter with fourteen markers: thirteen for SET and one for WHERE. OR ABORT makes a
    // constraint failure abort this statement and raise an error; an id with no row updates
    // nothing and does not insert.
    this.__updateAdapterOfChannelEntity = object : EntityDeleteOrUpdateAdapter<ChannelEntity>() {
      // The id column appears in SET as well as in WHERE, so the bind function must fill both
      // positions.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `channels` SET `id` = ?,`name` = ?,`categoryId` = ?,`categoryName` = ?,`logoUrl` = ?,`streamUrl` = ?,`backupUrl` = ?,`country` = ?,`language` = ?,`isFavorite` = ?,`isEnabled` = ?,`sortOrder` = ?,`viewsCount` = ? WHERE `id` = ?"

      // Fills the thirteen SET values in column order, then the WHERE value at index 14.
      protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
        // Index 1 is the new id written by SET; because it comes from the same entity.id as index
        // 14, the row keeps its key.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.categoryId)
        statement.bindText(4, entity.categoryName)
        statement.bindText(5, entity.logoUrl)
        statement.bindText(6, entity.streamUrl)
        statement.bindText(7, entity.backupUrl)
        statement.bindText(8, entity.country)
        statement.bindText(9, entity.language)
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmp_1: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        statement.bindLong(12, entity.sortOrder.toLong())
        statement.bindLong(13, entity.viewsCount.toLong())
        // Index 14 fills WHERE, picking the row to overwrite. Both id slots take entity.id, so an
        // update cannot move a channel to a different id.
        statement.bindText(14, entity.id)
      }
    }
    this.__updateAdapterOfApiSourceEntity = object : EntityDeleteOrUpdateAdapter<ApiSourceEntity>() {
      // Ten markers: nine SET values in column order, then the WHERE id.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `api_sources` SET `id` = ?,`name` = ?,`baseUrl` = ?,`endpoint` = ?,`apiKey` = ?,`headers` = ?,`isEnabled` = ?,`status` = ?,`lastChecked` = ? WHERE `id` = ?"

      // Fills the nine SET values first and the WHERE id last, mirroring the channel update
      // layout.
      protected override fun bind(statement: SQLiteStatement, entity: ApiSourceEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.baseUrl)
        statement.bindText(4, entity.endpoint)
        statement.bindText(5, entity.apiKey)
        statement.bindText(6, entity.headers)
        val _tmp: Int = if (entity.isEnabled) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindText(8, entity.status)
        statement.bindText(9, entity.lastChecked)
        // The WHERE id at index 10 is the same entity.id as the SET value at index 1, so the
        // source is rewritten under its own key.
        statement.bindText(10, entity.id)
      }
    }
  }

  /**
   * Writes on a writable connection (read-only false) inside a transaction (true), so the whole
   * list is stored or, if any row throws, none of it is. An empty list writes nothing. Inside
   * runInTransaction the write joins that outer transaction.
   */
  public override suspend fun insertChannels(channels: List<ChannelEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChannelEntity.insert(_connection, channels)
  }

  /**
   * Single-channel upsert through the same adapter; a clashing row is replaced rather than kept.
   */
  public override suspend fun insertChannel(channel: ChannelEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfChannelEntity.insert(_connection, channel)
  }

  /**
   * Writes every category in one transaction, so a failure part-way leaves none of the list
   * stored.
   */
  public override suspend fun insertCategories(categories: List<CategoryEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategoryEntity.insert(_connection, categories)
  }

  /**
   * Single-category upsert; an existing clashing category is replaced as a whole, including its
   * stored channelCount.
   */
  public override suspend fun insertCategory(category: CategoryEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCategoryEntity.insert(_connection, category)
  }

  /**
   * Writes every match in one transaction through the match upsert.
   */
  public override suspend fun insertMatches(matches: List<MatchEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMatchEntity.insert(_connection, matches)
  }

  /**
   * Upserts one match, e.g. to change a score or the isLive flag by rewriting the whole row.
   */
  public override suspend fun insertMatch(match: MatchEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMatchEntity.insert(_connection, match)
  }

  /**
   * Writes every media item in one transaction; movies and series share this table and are told
   * apart only by the type column.
   */
  public override suspend fun insertMediaItems(items: List<MediaEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMediaEntity.insert(_connection, items)
  }

  /**
   * Upserts one media item through the shared media adapter.
   */
  public override suspend fun insertMediaItem(item: MediaEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMediaEntity.insert(_connection, item)
  }

  /**
   * Stores a favorite by upsert; if it clashes with a stored favorite, the new title, image and
   * addedAt replace the old ones.
   */
  public override suspend fun addFavorite(fav: FavoriteEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFavoriteEntity.insert(_connection, fav)
  }

  /**
   * Upserts one api source; to change a source without replacing it, updateApiSource updates by id
   * instead.
   */
  public override suspend fun insertApiSource(source: ApiSourceEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfApiSourceEntity.insert(_connection, source)
  }

  /**
   * handle returns the number of rows removed, but this function returns Unit, so the caller
   * cannot tell whether 0 or 1 rows went.
   */
  public override suspend fun deleteChannel(channel: ChannelEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfChannelEntity.handle(_connection, channel)
  }

  /**
   * Removes the category row only; channels that store its categoryId are not touched by this
   * call.
   */
  public override suspend fun deleteCategory(category: CategoryEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfCategoryEntity.handle(_connection, category)
  }

  /**
   * Removes one match by id; flows on matches re-run and emit lists without it.
   */
  public override suspend fun deleteMatch(match: MatchEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfMatchEntity.handle(_connection, match)
  }

  /**
   * Removes one media item by id; a favorites row for the same item stays, since favorites is a
   * separate table.
   */
  public override suspend fun deleteMediaItem(item: MediaEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfMediaEntity.handle(_connection, item)
  }

  /**
   * Removes one api source by id; the entity's other fields are not compared.
   */
  public override suspend fun deleteApiSource(source: ApiSourceEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfApiSourceEntity.handle(_connection, source)
  }

  /**
   * Overwrites the stored channel whose id equals channel.id. If none exists, nothing is written
   * and no error is raised, so this does not create a channel as insertChannel does.
   */
  public override suspend fun updateChannel(channel: ChannelEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfChannelEntity.handle(_connection, channel)
  }

  /**
   * Overwrites the source with this id, or changes nothing if none exists; the affected-row count
   * is dropped.
   */
  public override suspend fun updateApiSource(source: ApiSourceEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfApiSourceEntity.handle(_connection, source)
  }

  /**
   * The Flow runs the query when collected and again each time the channels table is written
   * through this database, emitting a fresh list each time. Channels with isEnabled 0 are left
   * out; the rest come in ascending sortOrder.
   */
  public override fun getAllChannels(): Flow<List<ChannelEntity>> {
    // Channels that share a sortOrder value have no set order among themselves.
    val _sql: String = "SELECT * FROM channels WHERE isEnabled = 1 ORDER BY sortOrder ASC"
    // false means the query is not wrapped in a transaction; the array names the tables whose
    // changes make the Flow re-run.
    return createFlow(__db, false, arrayOf("channels")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // try/finally closes the statement even when a column lookup or a row read throws, so each
      // re-run leaves no statement open.
      try {
        // Indexes are looked up by name once per run, before the row loop. A missing column makes
        // getColumnIndexOrThrow throw instead of reading some other column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logoUrl")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfBackupUrl: Int = getColumnIndexOrThrow(_stmt, "backupUrl")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfViewsCount: Int = getColumnIndexOrThrow(_stmt, "viewsCount")
        // The list starts empty, so a table with no enabled channels yields an empty list, never
        // null.
        val _result: MutableList<ChannelEntity> = mutableListOf()
        // step() advances to the next row and returns false once no row is left, which ends the
        // loop.
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpLogoUrl: String
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpBackupUrl: String
          _tmpBackupUrl = _stmt.getText(_columnIndexOfBackupUrl)
          val _tmpCountry: String
          _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          // getLong then toInt keeps the low 32 bits; that is lossless for a stored 1 or 0, and
          // the != 0 test turns e.g. a stored 2 into true as well.
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_1 != 0
          val _tmpSortOrder: Int
          // Counts are narrowed with toInt too: a stored value above Int.MAX_VALUE, such as
          // 3000000000, would read back as -1294967296.
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpViewsCount: Int
          _tmpViewsCount = _stmt.getLong(_columnIndexOfViewsCount).toInt()
          // Arguments are positional, so they must follow ChannelEntity's constructor order, which
          // here matches the table's column order.
          _item = ChannelEntity(_tmpId,_tmpName,_tmpCategoryId,_tmpCategoryName,_tmpLogoUrl,_tmpStreamUrl,_tmpBackupUrl,_tmpCountry,_tmpLanguage,_tmpIsFavorite,_tmpIsEnabled,_tmpSortOrder,_tmpViewsCount)
          _result.add(_item)
        }
        // The filled list is the block's value, which createFlow emits to collectors.
        _result
      } finally {
        // Runs on success and failure alike; the statement is prepared again on the next re-run.
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllChannelsList(): List<ChannelEntity> {
    // Same SQL as getAllChannels; keeping the two strings equal keeps the one-shot list and the
    // Flow in agreement.
    val _sql: String = "SELECT * FROM channels WHERE isEnabled = 1 ORDER BY sortOrder ASC"
    // true for read-only and false for transaction: the query runs once on a reader connection,
    // returns, and does not watch later changes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logoUrl")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfBackupUrl: Int = getColumnIndexOrThrow(_stmt, "backupUrl")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfViewsCount: Int = getColumnIndexOrThrow(_stmt, "viewsCount")
        // The row mapping below repeats the one in getAllChannels; a change to the channel columns
        // must be made in every channel-reading method here.
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpLogoUrl: String
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpBackupUrl: String
          _tmpBackupUrl = _stmt.getText(_columnIndexOfBackupUrl)
          val _tmpCountry: String
          _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_1 != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpViewsCount: Int
          _tmpViewsCount = _stmt.getLong(_columnIndexOfViewsCount).toInt()
          _item = ChannelEntity(_tmpId,_tmpName,_tmpCategoryId,_tmpCategoryName,_tmpLogoUrl,_tmpStreamUrl,_tmpBackupUrl,_tmpCountry,_tmpLanguage,_tmpIsFavorite,_tmpIsEnabled,_tmpSortOrder,_tmpViewsCount)
          _result.add(_item)
        }
        // Returned once from the suspend call; later writes to channels do not update this list.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getChannelsByCategory(categoryId: String): Flow<List<ChannelEntity>> {
    // Filters on both the category and isEnabled, so a disabled channel stays hidden even within
    // its own category.
    val _sql: String =
        "SELECT * FROM channels WHERE categoryId = ? AND isEnabled = 1 ORDER BY sortOrder ASC"
    // Re-runs on any write to channels, even ones in other categories, emitting a list that may be
    // unchanged.
    return createFlow(__db, false, arrayOf("channels")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1, so the single marker is index 1.
        var _argIndex: Int = 1
        // categoryId is bound as a value, so it is compared as text with = and its characters
        // carry no SQL meaning.
        _stmt.bindText(_argIndex, categoryId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logoUrl")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfBackupUrl: Int = getColumnIndexOrThrow(_stmt, "backupUrl")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfViewsCount: Int = getColumnIndexOrThrow(_stmt, "viewsCount")
        val _result: MutableList<ChannelEntity> = mutableListOf()
        // Only enabled rows of this category reach the loop, already ordered by sortOrder.
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpLogoUrl: String
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpBackupUrl: String
          _tmpBackupUrl = _stmt.getText(_columnIndexOfBackupUrl)
          val _tmpCountry: String
          _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_1 != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpViewsCount: Int
          _tmpViewsCount = _stmt.getLong(_columnIndexOfViewsCount).toInt()
          _item = ChannelEntity(_tmpId,_tmpName,_tmpCategoryId,_tmpCategoryName,_tmpLogoUrl,_tmpStreamUrl,_tmpBackupUrl,_tmpCountry,_tmpLanguage,_tmpIsFavorite,_tmpIsEnabled,_tmpSortOrder,_tmpViewsCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChannelsListByCategory(categoryId: String): List<ChannelEntity> {
    // Same SQL as getChannelsByCategory, but run once rather than observed.
    val _sql: String =
        "SELECT * FROM channels WHERE categoryId = ? AND isEnabled = 1 ORDER BY sortOrder ASC"
    // One read on a read-only connection; the result reflects the table at the moment of the call.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The category id is bound at index 1 before the loop, as in the Flow version.
        _stmt.bindText(_argIndex, categoryId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logoUrl")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfBackupUrl: Int = getColumnIndexOrThrow(_stmt, "backupUrl")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfViewsCount: Int = getColumnIndexOrThrow(_stmt, "viewsCount")
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpLogoUrl: String
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpBackupUrl: String
          _tmpBackupUrl = _stmt.getText(_columnIndexOfBackupUrl)
          val _tmpCountry: String
          _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_1 != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpViewsCount: Int
          _tmpViewsCount = _stmt.getLong(_columnIndexOfViewsCount).toInt()
          _item = ChannelEntity(_tmpId,_tmpName,_tmpCategoryId,_tmpCategoryName,_tmpLogoUrl,_tmpStreamUrl,_tmpBackupUrl,_tmpCountry,_tmpLanguage,_tmpIsFavorite,_tmpIsEnabled,_tmpSortOrder,_tmpViewsCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getMostWatchedChannels(): Flow<List<ChannelEntity>> {
    // At most 10 rows, highest viewsCount first; with fewer enabled channels the list is shorter.
    // Channels tied on viewsCount at the cut have no set order, so which of them make the ten can
    // differ between runs.
    val _sql: String = "SELECT * FROM channels WHERE isEnabled = 1 ORDER BY viewsCount DESC LIMIT 10"
    // Re-runs on any channels write, so a changed viewsCount stored by an upsert or update can
    // reorder the list.
    return createFlow(__db, false, arrayOf("channels")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logoUrl")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfBackupUrl: Int = getColumnIndexOrThrow(_stmt, "backupUrl")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfViewsCount: Int = getColumnIndexOrThrow(_stmt, "viewsCount")
        val _result: MutableList<ChannelEntity> = mutableListOf()
        // Reads no more than the ten rows LIMIT allows.
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpLogoUrl: String
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpBackupUrl: String
          _tmpBackupUrl = _stmt.getText(_columnIndexOfBackupUrl)
          val _tmpCountry: String
          _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_1 != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpViewsCount: Int
          _tmpViewsCount = _stmt.getLong(_columnIndexOfViewsCount).toInt()
          _item = ChannelEntity(_tmpId,_tmpName,_tmpCategoryId,_tmpCategoryName,_tmpLogoUrl,_tmpStreamUrl,_tmpBackupUrl,_tmpCountry,_tmpLanguage,_tmpIsFavorite,_tmpIsEnabled,_tmpSortOrder,_tmpViewsCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchChannels(query: String): Flow<List<ChannelEntity>> {
    // '%' || ? || '%' wraps the bound text in wildcards, e.g. query sport becomes %sport% and
    // matches any name containing it. SQLite's LIKE ignores case for ASCII letters by default, and
    // % or _ typed in query also act as wildcards.
    val _sql: String =
        "SELECT * FROM channels WHERE name LIKE '%' || ? || '%' AND isEnabled = 1"
    // No ORDER BY is given, so matches come in whatever order SQLite returns them.
    return createFlow(__db, false, arrayOf("channels")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The query text is bound as a value, so only the LIKE pattern built in SQL gives it
        // wildcard meaning.
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logoUrl")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfBackupUrl: Int = getColumnIndexOrThrow(_stmt, "backupUrl")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfViewsCount: Int = getColumnIndexOrThrow(_stmt, "viewsCount")
        val _result: MutableList<ChannelEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChannelEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpLogoUrl: String
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpBackupUrl: String
          _tmpBackupUrl = _stmt.getText(_columnIndexOfBackupUrl)
          val _tmpCountry: String
          _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_1 != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpViewsCount: Int
          _tmpViewsCount = _stmt.getLong(_columnIndexOfViewsCount).toInt()
          _item = ChannelEntity(_tmpId,_tmpName,_tmpCategoryId,_tmpCategoryName,_tmpLogoUrl,_tmpStreamUrl,_tmpBackupUrl,_tmpCountry,_tmpLanguage,_tmpIsFavorite,_tmpIsEnabled,_tmpSortOrder,_tmpViewsCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChannelById(id: String): ChannelEntity? {
    // Filters by id alone, with no isEnabled condition, so a disabled channel is still found here
    // although the list queries hide it.
    val _sql: String = "SELECT * FROM channels WHERE id = ? LIMIT 1"
    // A single one-shot read; null comes back when no channel has this id.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is bound at index 1; = compares it exactly as stored text.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfLogoUrl: Int = getColumnIndexOrThrow(_stmt, "logoUrl")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfBackupUrl: Int = getColumnIndexOrThrow(_stmt, "backupUrl")
        val _columnIndexOfCountry: Int = getColumnIndexOrThrow(_stmt, "country")
        val _columnIndexOfLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfViewsCount: Int = getColumnIndexOrThrow(_stmt, "viewsCount")
        // _result is a val assigned in exactly one of the two branches below.
        val _result: ChannelEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpLogoUrl: String
          _tmpLogoUrl = _stmt.getText(_columnIndexOfLogoUrl)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpBackupUrl: String
          _tmpBackupUrl = _stmt.getText(_columnIndexOfBackupUrl)
          val _tmpCountry: String
          _tmpCountry = _stmt.getText(_columnIndexOfCountry)
          val _tmpLanguage: String
          _tmpLanguage = _stmt.getText(_columnIndexOfLanguage)
          val _tmpIsFavorite: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp != 0
          val _tmpIsEnabled: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp_1 != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpViewsCount: Int
          _tmpViewsCount = _stmt.getLong(_columnIndexOfViewsCount).toInt()
          _result = ChannelEntity(_tmpId,_tmpName,_tmpCategoryId,_tmpCategoryName,_tmpLogoUrl,_tmpStreamUrl,_tmpBackupUrl,_tmpCountry,_tmpLanguage,_tmpIsFavorite,_tmpIsEnabled,_tmpSortOrder,_tmpViewsCount)
        } else {
          // No row for this id, so the caller gets null instead of an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllCategories(): Flow<List<CategoryEntity>> {
    // Every category, with no filter and no ORDER BY, so the order is whatever SQLite returns.
    val _sql: String = "SELECT * FROM categories"
    // Re-runs on each write to categories; writes to channels do not trigger it even though
    // channelCount describes channels.
    return createFlow(__db, false, arrayOf("categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(_stmt, "subtitle")
        val _columnIndexOfChannelCount: Int = getColumnIndexOrThrow(_stmt, "channelCount")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfCategoryType: Int = getColumnIndexOrThrow(_stmt, "categoryType")
        val _columnIndexOfGradientColorHex: Int = getColumnIndexOrThrow(_stmt, "gradientColorHex")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSubtitle: String
          _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
          val _tmpChannelCount: Int
          // channelCount is narrowed from Long with toInt, the same way as the channel counts.
          _tmpChannelCount = _stmt.getLong(_columnIndexOfChannelCount).toInt()
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpCategoryType: String
          _tmpCategoryType = _stmt.getText(_columnIndexOfCategoryType)
          val _tmpGradientColorHex: String
          _tmpGradientColorHex = _stmt.getText(_columnIndexOfGradientColorHex)
          _item = CategoryEntity(_tmpId,_tmpName,_tmpSubtitle,_tmpChannelCount,_tmpIconUrl,_tmpCategoryType,_tmpGradientColorHex)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCategoriesByType(type: String): Flow<List<CategoryEntity>> {
    // Exact text match on categoryType; rows of other types are left out.
    val _sql: String = "SELECT * FROM categories WHERE categoryType = ?"
    return createFlow(__db, false, arrayOf("categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // type is bound at index 1, the only marker in this query.
        _stmt.bindText(_argIndex, type)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(_stmt, "subtitle")
        val _columnIndexOfChannelCount: Int = getColumnIndexOrThrow(_stmt, "channelCount")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfCategoryType: Int = getColumnIndexOrThrow(_stmt, "categoryType")
        val _columnIndexOfGradientColorHex: Int = getColumnIndexOrThrow(_stmt, "gradientColorHex")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CategoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSubtitle: String
          _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
          val _tmpChannelCount: Int
          _tmpChannelCount = _stmt.getLong(_columnIndexOfChannelCount).toInt()
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpCategoryType: String
          _tmpCategoryType = _stmt.getText(_columnIndexOfCategoryType)
          val _tmpGradientColorHex: String
          _tmpGradientColorHex = _stmt.getText(_columnIndexOfGradientColorHex)
          _item = CategoryEntity(_tmpId,_tmpName,_tmpSubtitle,_tmpChannelCount,_tmpIconUrl,_tmpCategoryType,_tmpGradientColorHex)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCategoriesByTypes(types: List<String>): Flow<List<CategoryEntity>> {
    // The SQL is built on each call because the number of ? markers depends on how many types are
    // passed.
    val _stringBuilder: StringBuilder = StringBuilder()
    // Opening part of the IN clause; the markers and the closing bracket are appended next.
    _stringBuilder.append("SELECT * FROM categories WHERE categoryType IN (")
    val _inputSize: Int = types.size
    // appendPlaceholders writes _inputSize markers joined by commas, e.g. 3 types give ?,?,? and
    // the statement reads ... IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    // The text is fixed here, outside the Flow block, and reused on every re-run.
    val _sql: String = _stringBuilder.toString()
    // types must keep the size it had at this call: the marker count is fixed above, while the
    // bind loop below reads the list again on every re-run.
    return createFlow(__db, false, arrayOf("categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding starts at 1 and moves up one index per type.
        var _argIndex: Int = 1
        // Types bind in list order, e.g. [A, B] puts A at 1 and B at 2; a repeated type only
        // repeats a value inside IN and does not repeat rows.
        for (_item: String in types) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(_stmt, "subtitle")
        val _columnIndexOfChannelCount: Int = getColumnIndexOrThrow(_stmt, "channelCount")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfCategoryType: Int = getColumnIndexOrThrow(_stmt, "categoryType")
        val _columnIndexOfGradientColorHex: Int = getColumnIndexOrThrow(_stmt, "gradientColorHex")
        val _result: MutableList<CategoryEntity> = mutableListOf()
        // Each category is returned once, whichever of the listed types it matches.
        while (_stmt.step()) {
          val _item_1: CategoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSubtitle: String
          _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
          val _tmpChannelCount: Int
          _tmpChannelCount = _stmt.getLong(_columnIndexOfChannelCount).toInt()
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpCategoryType: String
          _tmpCategoryType = _stmt.getText(_columnIndexOfCategoryType)
          val _tmpGradientColorHex: String
          _tmpGradientColorHex = _stmt.getText(_columnIndexOfGradientColorHex)
          _item_1 = CategoryEntity(_tmpId,_tmpName,_tmpSubtitle,_tmpChannelCount,_tmpIconUrl,_tmpCategoryType,_tmpGradientColorHex)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllMatches(): Flow<List<MatchEntity>> {
    // Dates and times are text, so the order is chronological only when they are written at a
    // fixed width: 09:00 sorts before 10:00, but 9:00 would sort after 10:00.
    val _sql: String = "SELECT * FROM matches ORDER BY matchDate ASC, matchTime ASC"
    // Re-runs on every write to matches, including score changes made by re-inserting a match.
    return createFlow(__db, false, arrayOf("matches")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLeagueName: Int = getColumnIndexOrThrow(_stmt, "leagueName")
        val _columnIndexOfLeagueIconUrl: Int = getColumnIndexOrThrow(_stmt, "leagueIconUrl")
        val _columnIndexOfHomeTeam: Int = getColumnIndexOrThrow(_stmt, "homeTeam")
        val _columnIndexOfHomeLogoUrl: Int = getColumnIndexOrThrow(_stmt, "homeLogoUrl")
        val _columnIndexOfAwayTeam: Int = getColumnIndexOrThrow(_stmt, "awayTeam")
        val _columnIndexOfAwayLogoUrl: Int = getColumnIndexOrThrow(_stmt, "awayLogoUrl")
        val _columnIndexOfMatchTime: Int = getColumnIndexOrThrow(_stmt, "matchTime")
        val _columnIndexOfMatchDate: Int = getColumnIndexOrThrow(_stmt, "matchDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfHomeScore: Int = getColumnIndexOrThrow(_stmt, "homeScore")
        val _columnIndexOfAwayScore: Int = getColumnIndexOrThrow(_stmt, "awayScore")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "isLive")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _result: MutableList<MatchEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MatchEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLeagueName: String
          _tmpLeagueName = _stmt.getText(_columnIndexOfLeagueName)
          val _tmpLeagueIconUrl: String
          _tmpLeagueIconUrl = _stmt.getText(_columnIndexOfLeagueIconUrl)
          val _tmpHomeTeam: String
          _tmpHomeTeam = _stmt.getText(_columnIndexOfHomeTeam)
          val _tmpHomeLogoUrl: String
          _tmpHomeLogoUrl = _stmt.getText(_columnIndexOfHomeLogoUrl)
          val _tmpAwayTeam: String
          _tmpAwayTeam = _stmt.getText(_columnIndexOfAwayTeam)
          val _tmpAwayLogoUrl: String
          _tmpAwayLogoUrl = _stmt.getText(_columnIndexOfAwayLogoUrl)
          val _tmpMatchTime: String
          _tmpMatchTime = _stmt.getText(_columnIndexOfMatchTime)
          val _tmpMatchDate: String
          _tmpMatchDate = _stmt.getText(_columnIndexOfMatchDate)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpHomeScore: Int
          // Scores are read as 64-bit integers and narrowed with toInt, like the other counts.
          _tmpHomeScore = _stmt.getLong(_columnIndexOfHomeScore).toInt()
          val _tmpAwayScore: Int
          _tmpAwayScore = _stmt.getLong(_columnIndexOfAwayScore).toInt()
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpIsLive: Boolean
          val _tmp: Int
          // isLive comes back true for any nonzero stored value.
          _tmp = _stmt.getLong(_columnIndexOfIsLive).toInt()
          _tmpIsLive = _tmp != 0
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          _item = MatchEntity(_tmpId,_tmpLeagueName,_tmpLeagueIconUrl,_tmpHomeTeam,_tmpHomeLogoUrl,_tmpAwayTeam,_tmpAwayLogoUrl,_tmpMatchTime,_tmpMatchDate,_tmpStatus,_tmpHomeScore,_tmpAwayScore,_tmpStreamUrl,_tmpIsLive,_tmpIsFavorite)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getMatchesByDate(date: String): Flow<List<MatchEntity>> {
    // date must be written the same way as the stored matchDate, since = compares the text
    // exactly; the day's matches come in matchTime text order.
    val _sql: String = "SELECT * FROM matches WHERE matchDate = ? ORDER BY matchTime ASC"
    return createFlow(__db, false, arrayOf("matches")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The date is bound at index 1, the only marker.
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLeagueName: Int = getColumnIndexOrThrow(_stmt, "leagueName")
        val _columnIndexOfLeagueIconUrl: Int = getColumnIndexOrThrow(_stmt, "leagueIconUrl")
        val _columnIndexOfHomeTeam: Int = getColumnIndexOrThrow(_stmt, "homeTeam")
        val _columnIndexOfHomeLogoUrl: Int = getColumnIndexOrThrow(_stmt, "homeLogoUrl")
        val _columnIndexOfAwayTeam: Int = getColumnIndexOrThrow(_stmt, "awayTeam")
        val _columnIndexOfAwayLogoUrl: Int = getColumnIndexOrThrow(_stmt, "awayLogoUrl")
        val _columnIndexOfMatchTime: Int = getColumnIndexOrThrow(_stmt, "matchTime")
        val _columnIndexOfMatchDate: Int = getColumnIndexOrThrow(_stmt, "matchDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfHomeScore: Int = getColumnIndexOrThrow(_stmt, "homeScore")
        val _columnIndexOfAwayScore: Int = getColumnIndexOrThrow(_stmt, "awayScore")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "isLive")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _result: MutableList<MatchEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MatchEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLeagueName: String
          _tmpLeagueName = _stmt.getText(_columnIndexOfLeagueName)
          val _tmpLeagueIconUrl: String
          _tmpLeagueIconUrl = _stmt.getText(_columnIndexOfLeagueIconUrl)
          val _tmpHomeTeam: String
          _tmpHomeTeam = _stmt.getText(_columnIndexOfHomeTeam)
          val _tmpHomeLogoUrl: String
          _tmpHomeLogoUrl = _stmt.getText(_columnIndexOfHomeLogoUrl)
          val _tmpAwayTeam: String
          _tmpAwayTeam = _stmt.getText(_columnIndexOfAwayTeam)
          val _tmpAwayLogoUrl: String
          _tmpAwayLogoUrl = _stmt.getText(_columnIndexOfAwayLogoUrl)
          val _tmpMatchTime: String
          _tmpMatchTime = _stmt.getText(_columnIndexOfMatchTime)
          val _tmpMatchDate: String
          _tmpMatchDate = _stmt.getText(_columnIndexOfMatchDate)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpHomeScore: Int
          _tmpHomeScore = _stmt.getLong(_columnIndexOfHomeScore).toInt()
          val _tmpAwayScore: Int
          _tmpAwayScore = _stmt.getLong(_columnIndexOfAwayScore).toInt()
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpIsLive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLive).toInt()
          _tmpIsLive = _tmp != 0
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          _item = MatchEntity(_tmpId,_tmpLeagueName,_tmpLeagueIconUrl,_tmpHomeTeam,_tmpHomeLogoUrl,_tmpAwayTeam,_tmpAwayLogoUrl,_tmpMatchTime,_tmpMatchDate,_tmpStatus,_tmpHomeScore,_tmpAwayScore,_tmpStreamUrl,_tmpIsLive,_tmpIsFavorite)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLiveMatches(): Flow<List<MatchEntity>> {
    // Lists every row stored with isLive 1, in no set order; a match stays here until it is
    // rewritten with isLive false or deleted.
    val _sql: String = "SELECT * FROM matches WHERE isLive = 1"
    return createFlow(__db, false, arrayOf("matches")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLeagueName: Int = getColumnIndexOrThrow(_stmt, "leagueName")
        val _columnIndexOfLeagueIconUrl: Int = getColumnIndexOrThrow(_stmt, "leagueIconUrl")
        val _columnIndexOfHomeTeam: Int = getColumnIndexOrThrow(_stmt, "homeTeam")
        val _columnIndexOfHomeLogoUrl: Int = getColumnIndexOrThrow(_stmt, "homeLogoUrl")
        val _columnIndexOfAwayTeam: Int = getColumnIndexOrThrow(_stmt, "awayTeam")
        val _columnIndexOfAwayLogoUrl: Int = getColumnIndexOrThrow(_stmt, "awayLogoUrl")
        val _columnIndexOfMatchTime: Int = getColumnIndexOrThrow(_stmt, "matchTime")
        val _columnIndexOfMatchDate: Int = getColumnIndexOrThrow(_stmt, "matchDate")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfHomeScore: Int = getColumnIndexOrThrow(_stmt, "homeScore")
        val _columnIndexOfAwayScore: Int = getColumnIndexOrThrow(_stmt, "awayScore")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfIsLive: Int = getColumnIndexOrThrow(_stmt, "isLive")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _result: MutableList<MatchEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MatchEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpLeagueName: String
          _tmpLeagueName = _stmt.getText(_columnIndexOfLeagueName)
          val _tmpLeagueIconUrl: String
          _tmpLeagueIconUrl = _stmt.getText(_columnIndexOfLeagueIconUrl)
          val _tmpHomeTeam: String
          _tmpHomeTeam = _stmt.getText(_columnIndexOfHomeTeam)
          val _tmpHomeLogoUrl: String
          _tmpHomeLogoUrl = _stmt.getText(_columnIndexOfHomeLogoUrl)
          val _tmpAwayTeam: String
          _tmpAwayTeam = _stmt.getText(_columnIndexOfAwayTeam)
          val _tmpAwayLogoUrl: String
          _tmpAwayLogoUrl = _stmt.getText(_columnIndexOfAwayLogoUrl)
          val _tmpMatchTime: String
          _tmpMatchTime = _stmt.getText(_columnIndexOfMatchTime)
          val _tmpMatchDate: String
          _tmpMatchDate = _stmt.getText(_columnIndexOfMatchDate)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpHomeScore: Int
          _tmpHomeScore = _stmt.getLong(_columnIndexOfHomeScore).toInt()
          val _tmpAwayScore: Int
          _tmpAwayScore = _stmt.getLong(_columnIndexOfAwayScore).toInt()
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpIsLive: Boolean
          val _tmp: Int
          // This flag is 1 for every row returned, as the WHERE clause requires it.
          _tmp = _stmt.getLong(_columnIndexOfIsLive).toInt()
          _tmpIsLive = _tmp != 0
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          _item = MatchEntity(_tmpId,_tmpLeagueName,_tmpLeagueIconUrl,_tmpHomeTeam,_tmpHomeLogoUrl,_tmpAwayTeam,_tmpAwayLogoUrl,_tmpMatchTime,_tmpMatchDate,_tmpStatus,_tmpHomeScore,_tmpAwayScore,_tmpStreamUrl,_tmpIsLive,_tmpIsFavorite)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getMediaByType(type: String): Flow<List<MediaEntity>> {
    // Exact match on the type column; getMoviesCount and getSeriesCount use the literals MOVIE and
    // SERIES in the same column.
    val _sql: String = "SELECT * FROM media_items WHERE type = ?"
    return createFlow(__db, false, arrayOf("media_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // type is bound as text at index 1.
        _stmt.bindText(_argIndex, type)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "posterUrl")
        val _columnIndexOfBackdropUrl: Int = getColumnIndexOrThrow(_stmt, "backdropUrl")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfSeasonsCount: Int = getColumnIndexOrThrow(_stmt, "seasonsCount")
        val _columnIndexOfEpisodesCount: Int = getColumnIndexOrThrow(_stmt, "episodesCount")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfTopRank: Int = getColumnIndexOrThrow(_stmt, "topRank")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _result: MutableList<MediaEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MediaEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpPosterUrl: String
          _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
          val _tmpBackdropUrl: String
          _tmpBackdropUrl = _stmt.getText(_columnIndexOfBackdropUrl)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpYear: String
          _tmpYear = _stmt.getText(_columnIndexOfYear)
          val _tmpRating: String
          _tmpRating = _stmt.getText(_columnIndexOfRating)
          val _tmpGenre: String
          _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpDuration: String
          _tmpDuration = _stmt.getText(_columnIndexOfDuration)
          val _tmpSeasonsCount: Int
          // seasonsCount and episodesCount narrow with toInt like the other counts.
          _tmpSeasonsCount = _stmt.getLong(_columnIndexOfSeasonsCount).toInt()
          val _tmpEpisodesCount: Int
          _tmpEpisodesCount = _stmt.getLong(_columnIndexOfEpisodesCount).toInt()
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpIsTop: Boolean
          val _tmp: Int
          // isTop becomes true for any nonzero stored value.
          _tmp = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp != 0
          val _tmpTopRank: String
          // topRank is read as text without conversion.
          _tmpTopRank = _stmt.getText(_columnIndexOfTopRank)
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          _item = MediaEntity(_tmpId,_tmpTitle,_tmpPosterUrl,_tmpBackdropUrl,_tmpType,_tmpYear,_tmpRating,_tmpGenre,_tmpDescription,_tmpDuration,_tmpSeasonsCount,_tmpEpisodesCount,_tmpStreamUrl,_tmpIsTop,_tmpTopRank,_tmpIsFavorite)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getMediaListByType(type: String): List<MediaEntity> {
    // Same SQL as getMediaByType, run once instead of observed.
    val _sql: String = "SELECT * FROM media_items WHERE type = ?"
    // A single read-only query; later inserts of this type are not reflected in the returned list.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "posterUrl")
        val _columnIndexOfBackdropUrl: Int = getColumnIndexOrThrow(_stmt, "backdropUrl")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfSeasonsCount: Int = getColumnIndexOrThrow(_stmt, "seasonsCount")
        val _columnIndexOfEpisodesCount: Int = getColumnIndexOrThrow(_stmt, "episodesCount")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfTopRank: Int = getColumnIndexOrThrow(_stmt, "topRank")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _result: MutableList<MediaEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MediaEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpPosterUrl: String
          _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
          val _tmpBackdropUrl: String
          _tmpBackdropUrl = _stmt.getText(_columnIndexOfBackdropUrl)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpYear: String
          _tmpYear = _stmt.getText(_columnIndexOfYear)
          val _tmpRating: String
          _tmpRating = _stmt.getText(_columnIndexOfRating)
          val _tmpGenre: String
          _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpDuration: String
          _tmpDuration = _stmt.getText(_columnIndexOfDuration)
          val _tmpSeasonsCount: Int
          _tmpSeasonsCount = _stmt.getLong(_columnIndexOfSeasonsCount).toInt()
          val _tmpEpisodesCount: Int
          _tmpEpisodesCount = _stmt.getLong(_columnIndexOfEpisodesCount).toInt()
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpIsTop: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp != 0
          val _tmpTopRank: String
          _tmpTopRank = _stmt.getText(_columnIndexOfTopRank)
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          _item = MediaEntity(_tmpId,_tmpTitle,_tmpPosterUrl,_tmpBackdropUrl,_tmpType,_tmpYear,_tmpRating,_tmpGenre,_tmpDescription,_tmpDuration,_tmpSeasonsCount,_tmpEpisodesCount,_tmpStreamUrl,_tmpIsTop,_tmpTopRank,_tmpIsFavorite)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getTopMedia(): Flow<List<MediaEntity>> {
    // Filters on isTop only and has no ORDER BY, so the list is not ordered by topRank.
    val _sql: String = "SELECT * FROM media_items WHERE isTop = 1"
    return createFlow(__db, false, arrayOf("media_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "posterUrl")
        val _columnIndexOfBackdropUrl: Int = getColumnIndexOrThrow(_stmt, "backdropUrl")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfSeasonsCount: Int = getColumnIndexOrThrow(_stmt, "seasonsCount")
        val _columnIndexOfEpisodesCount: Int = getColumnIndexOrThrow(_stmt, "episodesCount")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfTopRank: Int = getColumnIndexOrThrow(_stmt, "topRank")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _result: MutableList<MediaEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MediaEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpPosterUrl: String
          _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
          val _tmpBackdropUrl: String
          _tmpBackdropUrl = _stmt.getText(_columnIndexOfBackdropUrl)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpYear: String
          _tmpYear = _stmt.getText(_columnIndexOfYear)
          val _tmpRating: String
          _tmpRating = _stmt.getText(_columnIndexOfRating)
          val _tmpGenre: String
          _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpDuration: String
          _tmpDuration = _stmt.getText(_columnIndexOfDuration)
          val _tmpSeasonsCount: Int
          _tmpSeasonsCount = _stmt.getLong(_columnIndexOfSeasonsCount).toInt()
          val _tmpEpisodesCount: Int
          _tmpEpisodesCount = _stmt.getLong(_columnIndexOfEpisodesCount).toInt()
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpIsTop: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp != 0
          val _tmpTopRank: String
          // topRank is carried into each entity as text; any ordering by it happens outside this
          // query.
          _tmpTopRank = _stmt.getText(_columnIndexOfTopRank)
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          _item = MediaEntity(_tmpId,_tmpTitle,_tmpPosterUrl,_tmpBackdropUrl,_tmpType,_tmpYear,_tmpRating,_tmpGenre,_tmpDescription,_tmpDuration,_tmpSeasonsCount,_tmpEpisodesCount,_tmpStreamUrl,_tmpIsTop,_tmpTopRank,_tmpIsFavorite)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun searchMedia(query: String): Flow<List<MediaEntity>> {
    // Substring match on title, built the same way as searchChannels; media rows have no isEnabled
    // column, so nothing else filters the result.
    val _sql: String = "SELECT * FROM media_items WHERE title LIKE '%' || ? || '%'"
    return createFlow(__db, false, arrayOf("media_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The query text is bound at index 1 and wrapped in % by the SQL.
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfPosterUrl: Int = getColumnIndexOrThrow(_stmt, "posterUrl")
        val _columnIndexOfBackdropUrl: Int = getColumnIndexOrThrow(_stmt, "backdropUrl")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfYear: Int = getColumnIndexOrThrow(_stmt, "year")
        val _columnIndexOfRating: Int = getColumnIndexOrThrow(_stmt, "rating")
        val _columnIndexOfGenre: Int = getColumnIndexOrThrow(_stmt, "genre")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfSeasonsCount: Int = getColumnIndexOrThrow(_stmt, "seasonsCount")
        val _columnIndexOfEpisodesCount: Int = getColumnIndexOrThrow(_stmt, "episodesCount")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfIsTop: Int = getColumnIndexOrThrow(_stmt, "isTop")
        val _columnIndexOfTopRank: Int = getColumnIndexOrThrow(_stmt, "topRank")
        val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
        val _result: MutableList<MediaEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MediaEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpPosterUrl: String
          _tmpPosterUrl = _stmt.getText(_columnIndexOfPosterUrl)
          val _tmpBackdropUrl: String
          _tmpBackdropUrl = _stmt.getText(_columnIndexOfBackdropUrl)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpYear: String
          _tmpYear = _stmt.getText(_columnIndexOfYear)
          val _tmpRating: String
          _tmpRating = _stmt.getText(_columnIndexOfRating)
          val _tmpGenre: String
          _tmpGenre = _stmt.getText(_columnIndexOfGenre)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpDuration: String
          _tmpDuration = _stmt.getText(_columnIndexOfDuration)
          val _tmpSeasonsCount: Int
          _tmpSeasonsCount = _stmt.getLong(_columnIndexOfSeasonsCount).toInt()
          val _tmpEpisodesCount: Int
          _tmpEpisodesCount = _stmt.getLong(_columnIndexOfEpisodesCount).toInt()
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpIsTop: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsTop).toInt()
          _tmpIsTop = _tmp != 0
          val _tmpTopRank: String
          _tmpTopRank = _stmt.getText(_columnIndexOfTopRank)
          val _tmpIsFavorite: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
          _tmpIsFavorite = _tmp_1 != 0
          _item = MediaEntity(_tmpId,_tmpTitle,_tmpPosterUrl,_tmpBackdropUrl,_tmpType,_tmpYear,_tmpRating,_tmpGenre,_tmpDescription,_tmpDuration,_tmpSeasonsCount,_tmpEpisodesCount,_tmpStreamUrl,_tmpIsTop,_tmpTopRank,_tmpIsFavorite)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllFavorites(): Flow<List<FavoriteEntity>> {
    // Newest first when addedAt grows with time: a favorite with addedAt 200 lists before one with
    // 100.
    val _sql: String = "SELECT * FROM favorites ORDER BY addedAt DESC"
    return createFlow(__db, false, arrayOf("favorites")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "itemId")
        val _columnIndexOfItemType: Int = getColumnIndexOrThrow(_stmt, "itemType")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfSubtitle: Int = getColumnIndexOrThrow(_stmt, "subtitle")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfStreamUrl: Int = getColumnIndexOrThrow(_stmt, "streamUrl")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<FavoriteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FavoriteEntity
          val _tmpItemId: String
          _tmpItemId = _stmt.getText(_columnIndexOfItemId)
          val _tmpItemType: String
          _tmpItemType = _stmt.getText(_columnIndexOfItemType)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSubtitle: String
          _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpStreamUrl: String
          _tmpStreamUrl = _stmt.getText(_columnIndexOfStreamUrl)
          val _tmpAddedAt: Long
          // addedAt is read as a full Long, so unlike the Int fields it is not narrowed.
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _item =
              FavoriteEntity(_tmpItemId,_tmpItemType,_tmpTitle,_tmpSubtitle,_tmpImageUrl,_tmpStreamUrl,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun isFavorite(id: String): Flow<Boolean> {
    // EXISTS yields exactly one row holding 1 when a favorite with this itemId is stored and 0
    // otherwise.
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM favorites WHERE itemId = ?)"
    return createFlow(__db, false, arrayOf("favorites")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The item id is bound at index 1 inside the inner SELECT.
        _stmt.bindText(_argIndex, id)
        val _result: Boolean
        // The query always yields one row, so this branch is the one taken.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is read by position since the single result column has no name to look up.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          // Fallback for the case of no row, giving false.
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllApiSources(): Flow<List<ApiSourceEntity>> {
    // Returns every source, enabled or not, in no set order.
    val _sql: String = "SELECT * FROM api_sources"
    return createFlow(__db, false, arrayOf("api_sources")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfBaseUrl: Int = getColumnIndexOrThrow(_stmt, "baseUrl")
        val _columnIndexOfEndpoint: Int = getColumnIndexOrThrow(_stmt, "endpoint")
        val _columnIndexOfApiKey: Int = getColumnIndexOrThrow(_stmt, "apiKey")
        val _columnIndexOfHeaders: Int = getColumnIndexOrThrow(_stmt, "headers")
        // isEnabled is read back as a Boolean here instead of being used as a filter.
        val _columnIndexOfIsEnabled: Int = getColumnIndexOrThrow(_stmt, "isEnabled")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfLastChecked: Int = getColumnIndexOrThrow(_stmt, "lastChecked")
        val _result: MutableList<ApiSourceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ApiSourceEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpBaseUrl: String
          _tmpBaseUrl = _stmt.getText(_columnIndexOfBaseUrl)
          val _tmpEndpoint: String
          _tmpEndpoint = _stmt.getText(_columnIndexOfEndpoint)
          val _tmpApiKey: String
          _tmpApiKey = _stmt.getText(_columnIndexOfApiKey)
          val _tmpHeaders: String
          _tmpHeaders = _stmt.getText(_columnIndexOfHeaders)
          val _tmpIsEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEnabled).toInt()
          _tmpIsEnabled = _tmp != 0
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpLastChecked: String
          _tmpLastChecked = _stmt.getText(_columnIndexOfLastChecked)
          _item = ApiSourceEntity(_tmpId,_tmpName,_tmpBaseUrl,_tmpEndpoint,_tmpApiKey,_tmpHeaders,_tmpIsEnabled,_tmpStatus,_tmpLastChecked)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChannelsCount(): Int {
    // Counts every channel row, including disabled ones. With 5 channels of which 2 are disabled,
    // this returns 5 while getAllChannelsList returns 3.
    val _sql: String = "SELECT COUNT(*) FROM channels"
    // A single read-only query; the count is not observed for later changes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields one row, so this branch is taken even for an empty table, giving
        // 0.
        if (_stmt.step()) {
          val _tmp: Int
          // The count is narrowed with toInt, so above Int.MAX_VALUE it would wrap like the other
          // narrowed values.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // Only reached if no row came back.
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getMoviesCount(): Int {
    // Counts media rows whose type is exactly the text MOVIE; rows with any other type text are
    // not counted.
    val _sql: String = "SELECT COUNT(*) FROM media_items WHERE type = 'MOVIE'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getSeriesCount(): Int {
    // Counts media rows whose type is exactly the text SERIES, the counterpart of getMoviesCount.
    val _sql: String = "SELECT COUNT(*) FROM media_items WHERE type = 'SERIES'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getMatchesCount(): Int {
    // Counts all matches, live or not, across every date.
    val _sql: String = "SELECT COUNT(*) FROM matches"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteChannelById(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM channels WHERE id = ?"
    // Prepared on this call's writable connection inside the transaction that performSuspending
    // opened.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The id is bound at index 1; an id with no row removes nothing and raises no error.
      _stmt.bindText(_argIndex, id)
      // step() runs the DELETE; its return value is dropped, so the caller gets no count of
      // removed rows.
      _stmt.step()
    } finally {
      // Closes the statement even if the DELETE throws, after which the transaction rolls back.
      _stmt.close()
    }
  }

  /**
   * Empties channels in its own transaction, or in the one of runInTransaction that it runs in.
   */
  public override suspend fun clearAllChannels(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM channels"
    // A DELETE without WHERE removes every channel row, enabled or disabled; Flows on channels
    // then re-run and emit empty lists.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // One step runs the whole DELETE; no rows are returned.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun clearAllCategories(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM categories"
    // Removes every category; channels keep whatever categoryId and categoryName they stored.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun clearAllMatches(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM matches"
    // Removes every match; getMatchesCount returns 0 afterwards.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun clearAllMedia(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM media_items"
    // Removes movies and series alike, so getMoviesCount and getSeriesCount both drop to 0;
    // favorites rows for those items stay, as they live in another table.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun removeFavorite(id: String): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "DELETE FROM favorites WHERE itemId = ?"
    // Deletes by itemId only, so every favorites row with this itemId goes, whatever its itemType.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The item id is bound at index 1; an id with no favorite removes nothing.
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs block in one transaction: DAO writes made inside it join that transaction instead of
   * opening their own. If block throws, all its writes roll back and the exception propagates;
   * otherwise the block's value is returned after commit.
   */
  public override suspend fun <R> runInTransaction(block: suspend () -> R): R =
      performInTransactionSuspending(__db, block)

  public companion object {
    // Empty because every column maps straight to String, Int, Long or Boolean, so no type
    // converters are needed.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
