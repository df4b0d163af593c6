/*
 * Holds mutable name and color settings, each computed once at initialization by stripping a
 * substring from a literal.
 */
package app.resource

/**
 * 资源名称配置
 *
 * 各值可在运行时修改
 */
object ResourceNames {
    
    var shaderName = "shadersecsec".replace("secsec", "")
    
    var imageName = "belvznlue.png".replace("elvzn", "")
    
    var thumbnailName = "grabcscdy.png".replace("bcscd", "")
    
    var documentName = "grayss.pdf".replace("ss.pdf", "")
    
    var colorCode = "#FFD8EEEDSFD8D8".replace("EEEDSF", "")
}
