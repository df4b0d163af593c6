package com.obtetro.coloringbynumber.room.v25.dao

import androidx.room.Dao

/** No caller reads or writes the picture database's business packages yet. */
@Dao
interface BusinessDao
