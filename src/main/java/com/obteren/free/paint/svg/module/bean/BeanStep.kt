/*
 * Holds one colouring step: previous, new and cut colours, a mark id and a paint type.
 */
package com.obteren.free.paint.svg.module.bean

import com.base.module.tools.model_base.color.base.PaintType

data class BeanStep(
    var lastColor: Int?,
    var newColor: Int?,
    var cutColor: Int?,
    var dbMarkId: Int,
    var mPaintType: PaintType
)
