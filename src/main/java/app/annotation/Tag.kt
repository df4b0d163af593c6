/*
 * Repeatable source-only marker for classes and properties, with no parameters.
 */
package app.annotation

@Suppress("RedundantAnnotationTarget")
@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class Tag
