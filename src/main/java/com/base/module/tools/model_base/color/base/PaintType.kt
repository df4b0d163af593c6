package com.base.module.tools.model_base.color.base

/** The free-paint tools. */
enum class PaintType {
    Painting, Eraser, Absorber
}
