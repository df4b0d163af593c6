/*
 * Orders resources ascending by sequence; the home list uses it to pick the lowest-sequence
 * resource as the fallback cover.
 */
package com.obtetro.coloringbynumber.hobby.vm

import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM

class HomeHobbyCollectionSequenceComparator :
    Comparator<V25BeanResourceContentsDBM> {
    override fun compare(o1: V25BeanResourceContentsDBM, o2: V25BeanResourceContentsDBM): Int {
        return compareValues(o1.sequence, o2.sequence)
    }

}
