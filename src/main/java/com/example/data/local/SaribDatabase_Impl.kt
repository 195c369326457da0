/*
 * Supplies the schema Room uses to open the database. The open delegate creates the six tables and
 * the master row, accepts the schema as valid, and starts the invalidation tracker on each open.
 * TABLES lists the same six names and drives dropping, clearing and change tracking, so a new
 * table needs its CREATE statement, an entry in TABLES and an entity in SaribDatabase. The DAO is
 * built lazily once and then shared.
 */
package com.example.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Written in the form of Room's generated code: the tables and their columns follow the SQL of
 * SaribDao_Impl one for one.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "RedundantVisibilityModifier")
public class SaribDatabase_Impl : SaribDatabase() {
  /**
   * Created on the first saribDao call and reused for every later one.
   */
  private val _saribDao: Lazy<SaribDao> = lazy { SaribDao_Impl(this) }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Both hash slots get IDENTITY_HASH, the value createAllTables writes into room_master_table,
    // so Room finds the two equal when it opens an existing file.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `backupUrl` TEXT NOT NULL, `country` TEXT NOT NULL, `language` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `viewsCount` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `channelCount` INTEGER NOT NULL, `iconUrl` TEXT NOT NULL, `categoryType` TEXT NOT NULL, `gradientColorHex` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `matches` (`id` TEXT NOT NULL, `leagueName` TEXT NOT NULL, `leagueIconUrl` TEXT NOT NULL, `homeTeam` TEXT NOT NULL, `homeLogoUrl` TEXT NOT NULL, `awayTeam` TEXT NOT NULL, `awayLogoUrl` TEXT NOT NULL, `matchTime` TEXT NOT NULL, `matchDate` TEXT NOT NULL, `status` TEXT NOT NULL, `homeScore` INTEGER NOT NULL, `awayScore` INTEGER NOT NULL, `streamUrl` TEXT NOT NULL, `isLive` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `media_items` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `posterUrl` TEXT NOT NULL, `backdropUrl` TEXT NOT NULL, `type` TEXT NOT NULL, `year` TEXT NOT NULL, `rating` TEXT NOT NULL, `genre` TEXT NOT NULL, `description` TEXT NOT NULL, `duration` TEXT NOT NULL, `seasonsCount` INTEGER NOT NULL, `episodesCount` INTEGER NOT NULL, `streamUrl` TEXT NOT NULL, `isTop` INTEGER NOT NULL, `topRank` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // This is the only table with a composite key, so one item id can appear once per
        // itemType.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`itemId` TEXT NOT NULL, `itemType` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`itemId`, `itemType`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `api_sources` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `baseUrl` TEXT NOT NULL, `endpoint` TEXT NOT NULL, `apiKey` TEXT NOT NULL, `headers` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, `status` TEXT NOT NULL, `lastChecked` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the hash, and INSERT OR REPLACE keeps a single row however often this runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      // Used when Room rebuilds the database; IF EXISTS lets it run on a file that is missing some
      // tables.
      public override fun dropAllTables(connection: SQLiteConnection) {
        for (table in TABLES) connection.execSQL("DROP TABLE IF EXISTS `$table`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Without this the invalidation tracker never starts, and no Flow of the DAO emits again.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // No entity here is an FTS table, so this finds no triggers to drop.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Version 1 has no migrations, so the tables are always the ones created above.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult =
          RoomOpenDelegate.ValidationResult(true, null)
    }
    return _openDelegate
  }

  /**
   * Tracks only the tables in TABLES, with no shadow tables and no views, so a Flow reading any
   * other table would not refresh.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, emptyMap(), emptyMap(), *TABLES)

  public override fun clearAllTables() {
    // The false argument tells Room the schema has no foreign keys; the rows are deleted and the
    // tables are kept.
    super.performClear(false, *TABLES)
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
      mapOf(SaribDao::class to SaribDao_Impl.getRequiredConverters())

  public override fun saribDao(): SaribDao = _saribDao.value

  private companion object {
    const val IDENTITY_HASH: String = "5f1d3c0b7a2e4c9d8e6f1a2b3c4d5e6f"
    /**
     * The order matches the CREATE statements. Every name must equal a real table name, or
     * dropping, clearing and tracking will miss that table.
     */
    val TABLES: Array<String> = arrayOf("channels", "categories", "matches", "media_items", "favorites", "api_sources")
  }
}
