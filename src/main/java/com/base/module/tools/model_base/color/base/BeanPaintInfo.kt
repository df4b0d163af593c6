package com.base.module.tools.model_base.color.base

/** What every painting engine's picture description has in common: the base the engines take. */
open class BeanPaintInfo
