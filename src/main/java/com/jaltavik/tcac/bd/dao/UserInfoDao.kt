/*
 * Holds the user_info record: getUserInfo observes it as LiveData, addUserInfo replaces any row
 * with the same primary key, and deleteUserInfo clears the table.
 */
package com.jaltavik.tcac.bd.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaltavik.tcac.models.local.UserInfoView

@Dao
interface UserInfoDao {
    @Query("SELECT * FROM user_info")
    fun getUserInfo(): LiveData<UserInfoView?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addUserInfo(userInfoView: UserInfoView?)

    @Query("DELETE FROM user_info")
    fun deleteUserInfo()
}
