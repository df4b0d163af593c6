package com.obtetro.coloringbynumber.recyclerView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** The picture grids' staggered layout. */
class ExpendStaggeredManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation)
