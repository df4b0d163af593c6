/*
 * Wraps a nullable attribution network name, with an ORGANIC string constant.
 */
package com.obtetro.coloringbynumber.bean

data class AttributionBean(val att_network:String?) {
    companion object {
        const val ORGANIC = "organic"
    }
}
