/*
 * Keeps dealer_info as a single observed record: a REPLACE insert overwrites a row with the same
 * primary key, and deleteDealerInfo empties the table.
 */
package com.jaltavik.tcac.bd.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaltavik.tcac.models.local.DealerInfoView

@Dao
interface DealerInfoDao {
    @Query("SELECT * FROM dealer_info")
    fun getDealerInfo(): LiveData<DealerInfoView?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addDealerInfo(dealerInfo: DealerInfoView?)

    @Query("DELETE FROM dealer_info")
    fun deleteDealerInfo()
}
