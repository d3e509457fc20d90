/*
 * Defines the Room database that stores account and user-profile records, hands out one shared
 * instance per process and upgrades older on-disk schemas to version 5. Callers get it through
 * getDatabase, which builds it lazily from the application context, then reach the tables through
 * the two DAO getters. Upgrades run as a chain of Migration objects: Room picks the path from the
 * stored version, and if no chain reaches 5 it drops and recreates the tables instead.
 */
package com.yy.yylite.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.yy.appbase.user.UserInfo
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.yylite.database.auth.AccountInfoDao
import com.yy.yylite.database.user.UserInfoDao
import com.yy.yylite.database.utils.DatabaseMigration4To5

/**
 * Enum fields in the entities are stored as text through TypeConverters2; the version declared
 * here is the target every migration chain below has to end at.
 */
@TypeConverters(TypeConverters2::class)
@Database(entities = [MyAccountInfo::class, UserInfo::class], version = 5)
abstract class CoreDatabase : RoomDatabase() {
    /**
     * Room generates the bodies of both getters when it builds the database class.
     */
    abstract fun getAccountDao(): AccountInfoDao
    abstract fun getUserDao(): UserInfoDao

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: CoreDatabase? = null

        /**
         * Double-checked locking: the outer null check avoids locking once the database exists,
         * and the inner one stops two threads that both saw null from building two instances. The
         * application context keeps the singleton from holding on to an Activity.
         */
        fun getDatabase(context: Context): CoreDatabase? {
            if (instance == null) {
                synchronized(CoreDatabase::class) {
                    if (instance == null) {
                        // Registered migrations take priority, and fallbackToDestructiveMigration
                        // applies only when no path exists. For example, a stored version 2 runs
                        // 2→3, 3→4 and 4→5 in turn, and version 1 runs 1→3 and then the same two
                        // steps. A version with no path loses all its data.
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            CoreDatabase::class.java, "core.db"
                        ).fallbackToDestructiveMigration().addMigrations(
                            MIGRATION_1_3,
                            MIGRATION_2_3,
                            MIGRATION_3_4,
                            MIGRATION_4_5
                        )
                            .build()
                    }
                }
            }

            return instance
        }

        /**
         * Only forgets the cached reference, so the next getDatabase call builds a fresh instance
         * on the same file.
         */
        fun clearInstance() {
            instance = null
        }

        /**
         * Lets a version-1 file jump straight to 3 with no SQL, so its tables are taken as already
         * having the version-3 shape.
         */
        private val MIGRATION_1_3 = object : Migration(1, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No schema changes are needed for this step.
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite cannot add NOT NULL to existing columns in place, so the account table is
                // rebuilt: a strict copy is created, nulls are filled, rows are copied, the old
                // table is dropped and the copy is renamed.
                database.execSQL("""
                            CREATE TABLE Auth_AccountInfo_new(
                                reserve1 TEXT not null, passport TEXT not null,
                                iconUrl TEXT not null, loginType TEXT not null,
                                userId INTEGER not null, reserve2 TEXT not null,
                                name TEXT not null, encryptedPassword TEXT not null,
                                thirdPartyToken TEXT not null, loginTime INTEGER not null,
                                onlineState TEXT not null,
                            PRIMARY KEY(userId))
                        """)

                // Nulls become '' in the old table first, because otherwise the INSERT below would
                // violate the new NOT NULL constraints and abort the migration.
                database.execSQL("""
                            UPDATE Auth_AccountInfo SET
                            reserve1= IfNull(reserve1,''), passport= IfNull(passport,'') ,
                            iconUrl= IfNull(iconUrl,''),  loginType=IfNull(loginType, ''),
                            reserve2=IfNull(reserve2, ''), name=IfNull(name, ''),
                            encryptedPassword=IfNull(encryptedPassword, ''), thirdPartyToken=IfNull(thirdPartyToken, ''),
                            loginTime=IfNull(loginTime, ''), onlineState=IfNull(onlineState, '')

                         """)
                database.execSQL(
                    """
                         INSERT INTO Auth_AccountInfo_new (
                             reserve1, passport, iconUrl, loginType, userId, reserve2, name,
                             encryptedPassword, thirdPartyToken, loginTime, onlineState
                         )
                         SELECT
                             reserve1, passport, iconUrl, loginType, userId, reserve2, name,
                             encryptedPassword, thirdPartyToken, loginTime, onlineState
                         FROM Auth_AccountInfo
                         """
                )

                // The drop has to follow the copy, and the rename has to follow the drop, because
                // the new table can take the Auth_AccountInfo name only once the old one is gone.
                database.execSQL("DROP TABLE Auth_AccountInfo")
                //修改新表的名字
                database.execSQL("ALTER TABLE Auth_AccountInfo_new RENAME TO Auth_AccountInfo")
                // Old user rows are discarded rather than copied, and the user table is recreated
                // empty under the name UserInfo.
                database.execSQL("DROP TABLE IF EXISTS User_UserInfo")
                database.execSQL("""
                         CREATE TABLE IF NOT EXISTS `UserInfo` (
                             `userId` INTEGER NOT NULL, `yyId` INTEGER NOT NULL, `nickName` TEXT NOT NULL,
                             `signature` TEXT NOT NULL, `gender` TEXT NOT NULL, `iconIndex` INTEGER NOT NULL,
                             `iconUrl` TEXT NOT NULL, `iconUrl_100_100` TEXT NOT NULL, `iconUrl_144_144` TEXT NOT NULL,
                             `iconUrl_640_640` TEXT NOT NULL, `credits` INTEGER NOT NULL, `flowerNum` INTEGER NOT NULL,
                             `birthday` INTEGER NOT NULL, `area` INTEGER NOT NULL, `description` TEXT NOT NULL,
                             `updateTime` INTEGER NOT NULL, `reserve1` TEXT NOT NULL, `reserve2` TEXT NOT NULL,
                             `reserve3` TEXT NOT NULL, `reserve4` TEXT NOT NULL,
                         PRIMARY KEY(`userId`)
                         )
                         """)
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This is the same rebuild as 2→3, with three extra NOT NULL text columns:
                // thirdPartyType, nickname and originLoginType.
                database.execSQL("""
                            CREATE TABLE Auth_AccountInfo_new(
                                reserve1 TEXT not null, passport TEXT not null,
                                iconUrl TEXT not null, loginType TEXT not null,
                                userId INTEGER not null, reserve2 TEXT not null,
                                name TEXT not null, encryptedPassword TEXT not null,
                                thirdPartyToken TEXT not null, loginTime INTEGER not null,
                                onlineState TEXT not null,thirdPartyType TEXT NOT NULL ,
                                nickname TEXT NOT NULL,originLoginType TEXT NOT NULL ,
                            PRIMARY KEY(userId))
                        """)

                // The null-filling step is repeated because a version-3 file can still hold nulls,
                // for example one that came from version 1 through the empty 1→3 step.
                database.execSQL("""
                            UPDATE Auth_AccountInfo SET
                            reserve1= IfNull(reserve1,''), passport= IfNull(passport,'') ,
                            iconUrl= IfNull(iconUrl,''),  loginType=IfNull(loginType, ''),
                            reserve2=IfNull(reserve2, ''), name=IfNull(name, ''),
                            encryptedPassword=IfNull(encryptedPassword, ''), thirdPartyToken=IfNull(thirdPartyToken, ''),
                            loginTime=IfNull(loginTime, ''), onlineState=IfNull(onlineState, '')

                         """)
                // Old rows have no values for the new columns, so the SELECT supplies constants:
                // 'None' for thirdPartyType and originLoginType, and '' for nickname.
                database.execSQL(
                    """
                         INSERT INTO Auth_AccountInfo_new (
                             reserve1, passport, iconUrl, loginType, userId, reserve2, name,
                             encryptedPassword, thirdPartyToken, loginTime, onlineState,thirdPartyType,nickname,originLoginType
                         )
                         SELECT
                             reserve1, passport, iconUrl, loginType, userId, reserve2, name,
                             encryptedPassword, thirdPartyToken, loginTime, onlineState,'None','','None'
                         FROM Auth_AccountInfo
                         """
                )

                database.execSQL("DROP TABLE Auth_AccountInfo")
                //修改新表的名字
                database.execSQL("ALTER TABLE Auth_AccountInfo_new RENAME TO Auth_AccountInfo")
            }
        }

        /**
         * Hands the 4→5 change to DatabaseMigration4To5. It is the only step that reaches version
         * 5, so it runs last in every chain.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                DatabaseMigration4To5.migrate(database)
            }
        }

    }

}
