package com.obtetro.coloringbynumber.room.dao

import androidx.room.Dao

/** No caller reads or writes these rows yet. */
@Dao
interface TaskDao
