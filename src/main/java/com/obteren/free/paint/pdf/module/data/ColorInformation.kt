package com.obteren.free.paint.pdf.module.data

/** The block engine's colour entry: the same class as the colour layout's. */
typealias ColorInformation = com.tools.color.layout.info.data.ColorInformation
