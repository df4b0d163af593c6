package app.regex

import kotlin.text.MatchGroup
import kotlin.text.MatchGroupCollection
import kotlin.text.MatchNamedGroupCollection

/**
 * 获取匹配结果中指定名称的命名捕获组
 *
 * 此扩展函数用于通过名称检索正则表达式中的命名捕获组对应的 [MatchGroup]。
 *
 * 示例:
 * ```
 * val regex = Regex("(?<word>\\w+)")
 * val match = regex.find("Hello World")
 * val namedGroup = match?.groups?.getNamedGroup("word")
 * ```
 *
 * @param name 要检索的命名捕获组的名称
 * @return 如果找到指定名称的捕获组，则返回找到的 [MatchGroup]，否则返回 `null`
 *
 * @throws UnsupportedOperationException 如果通过名称检索捕获组在当前平台上不受支持  */
@SinceKotlin("1.2")
public fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? = when (this) {
    is MatchNamedGroupCollection -> get(name)
    else -> throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
}
