/*
 * Splits text into runs of digits, non-ideographic letters and everything else, and gives each
 * CJK-block character an element of its own. It can also test whether a string holds any such
 * character. Both operations share isChineseCharacter and its block set, and separateCharacters
 * checks that set before it classifies a character's type.
 */
package com.lorbevex.pos.util

import kotlin.text.CharCategory

object WordAnalyser {

    private enum class CharacterType {
        LETTER, NUMBER, OTHER
    }

    /**
     * Example: ab12漢c! yields [ab, 12, 漢, c, !]; an empty word yields an empty list.
     */
    fun separateCharacters(word: String): List<String> {
        val result = mutableListOf<String>()
        val currentChain = StringBuilder()
        var currentType: CharacterType? = null

        // 一時文字列のフラッシュ
        fun flushCurrentChain() {
            if (currentChain.isNotEmpty()) {
                result.add(currentChain.toString())
                // Clearing the type makes the next character start a new run, so text on either
                // side of a CJK character never merges into one element.
                currentType = null
                currentChain.clear()
            }
        }

        for (char in word) {
            if(isChineseCharacter(char)) {
                flushCurrentChain()
                result.add(char.toString())
                continue
            }

            // 文字の種別を判定
            val charType = when {
                char.isDigit() -> CharacterType.NUMBER
                // Letters of category OTHER_LETTER outside the listed blocks, such as kana, fall
                // to OTHER and group with spaces and punctuation.
                char.isLetter() && char.category != CharCategory.OTHER_LETTER -> CharacterType.LETTER
                else -> CharacterType.OTHER
            }

            // 文字の種別が変わった場合は、現在の文字列を追加
            if (currentType != charType) {
                flushCurrentChain()
                currentType = charType
            }

            currentChain.append(char)
        }

        flushCurrentChain()

        return result
    }

    /**
     * Returns true at the first CJK-block character; an empty string returns false.
     */
    fun String.containChineseCharacter(): Boolean {
        var hasChineseChar = false
        for (char in this) {
            if (isChineseCharacter(char)) {
                hasChineseChar = true
                break
            }
        }
        return hasChineseChar
    }

    private fun isChineseCharacter(char: Char): Boolean {
        val ub = Character.UnicodeBlock.of(char)
        if (ub != null) {
            if (chineseUnicodeBlocks.contains(ub)) return true
        }
        return false
    }
    private val chineseUnicodeBlocks = setOf(
        Character.UnicodeBlock.CJK_COMPATIBILITY,
        Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS,
        Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS,
        Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT,
        Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT,
        Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION,
        Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS,
        Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A,
        Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B,
        Character.UnicodeBlock.KANGXI_RADICALS,
        Character.UnicodeBlock.IDEOGRAPHIC_DESCRIPTION_CHARACTERS
    )
}
