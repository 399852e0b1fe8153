/*
 * Finds menu items whose names match a typed keyword, where each keyword character may match a
 * name character or continue a pinyin reading of a single Chinese character. search turns the
 * keyword into a character list with whitespace removed, and each menu name into an ordered
 * WordDescription list, then runs compare on every menu on the given dispatcher. compare reads the
 * keyword left to right and keeps at most one partly matched word cached, plus a refIndex, so
 * words are only matched in name order. A menu with no word match is still returned, with an empty
 * matchingList, when its commodityNo starts with the keyword characters.
 */
package com.lorbevex.pos.util

import android.text.TextUtils
import com.lorbevex.pos.model.MenuInputInfo
import com.github.houbb.pinyin.constant.enums.PinyinStyleEnum
import com.github.houbb.pinyin.util.PinyinHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One or more whitespace characters, used to split both the keyword and menu names into tokens.
 */
private const val SPLIT_REGEX = "[\\s]+"

object MenuSearcher {

    /**
     * One searchable piece of a menu name; variantList holds its distinct pinyin readings, and is
     * empty unless origin is a single Chinese-containing character.
     */
    data class WordDescription(
            val origin: String,
            val variantList: List<String>
    )

    internal data class MenuNameMapping(
            val menu: MenuInputInfo,
            val wordDescList: List<WordDescription>
    )

    /**
     * hit is the whole matched spelling (origin or chosen variant), while exactHitting is only the
     * prefix the keyword covered, e.g. hit "gong" and exactHitting "g".
     */
    data class HitWord(
            val wordDesc: WordDescription,
            val hit: String,
            val exactHitting: String
    )

    data class SearchResult(
            val keyword: String,
            val matchingList: List<HitWord>,
            val menu: MenuInputInfo
    )

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun search(
            keyword: String,
            from: List<MenuInputInfo>,
            dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): List<SearchResult> {
        /**
         * A blank keyword returns an empty list at once, without switching dispatcher.
         */
        if (keyword.isBlank()) {
            return listOf()
        }

        return withContext(dispatcher) {
            val res = mutableListOf<SearchResult>()
            val keywordList = convertKeywordList(keyword)
            val menuNameMappings = convertMenuNameMapping(from)
            menuNameMappings.forEach { mapping ->
                val list = compare(keywordList, mapping)
                if (list.isNotEmpty()) {
                    res.add(
                        SearchResult(keyword, list, mapping.menu)
                    )
                } else {
                    val commodityNo = mapping.menu.commodityNo
                    // Fallback comparison uses the keyword with whitespace removed and is
                    // case-sensitive, unlike the name comparison.
                    if (commodityNo != null && commodityNo.startsWith(String(keywordList.toCharArray()))) {
                        res.add(
                            SearchResult(keyword, listOf(), mapping.menu)
                        )
                    }
                }
            }
            return@withContext res
        }
    }

    internal fun convertKeywordList(keyword: String): List<Char> {
        // Splitting and then folding the tokens removes all whitespace, so "g b" and "gb" give the
        // same list ['g','b'].
        return toDbc(keyword).split(Regex(SPLIT_REGEX)).fold(mutableListOf()) { res, word ->
            res.addAll(word.toList())
            res
        }
    }

    internal fun convertMenuNameMapping(menuList: List<MenuInputInfo>): List<MenuNameMapping> {
        val res = mutableListOf<MenuNameMapping>()
        menuList.forEach { menu ->
            res.add(MenuNameMapping(menu, analyseMenuName(menu)))
        }
        return res
    }

    private fun analyseMenuName(menu: MenuInputInfo): List<WordDescription> {
        val name = menu.name
        return toDbc(name)
                .split(Regex(SPLIT_REGEX))
                .fold(mutableListOf<String>()) { res, token ->
                    res.addAll(WordAnalyser.separateCharacters(token))
                    res
                }.fold(mutableListOf()) { res, word ->
                    res.add(WordDescription(
                            word,
                            getPinyinOrEmptyList(word)
                    ))
                    res
                }
    }

    private fun toDbc(str: String): String {
        return RegiTextUtil.toDBC(str)
    }

    private fun getPinyinOrEmptyList(str: String): List<String> {
        // Only a one-character string gets pinyin variants; multi-character pieces must be matched
        // by their origin text.
        return if (with(WordAnalyser) { str.containChineseCharacter() } && str.length == 1) {
            PinyinHelper.toPinyinList(str.first(), PinyinStyleEnum.INPUT).distinct()
        } else {
            listOf()
        }
    }

    /**
     * Returns an empty list unless every keyword character is consumed, either by continuing the
     * cached word or by starting a later word; words may be skipped but never revisited.
     */
    internal fun compare(keywordList: List<Char>, menu: MenuNameMapping): List<HitWord> {
        val wordDescList = menu.wordDescList

        /** Record the hitting word until the waiting words become blank. */
        var hittingWord: HittingWord? = null
        var refIndex = 0

        val res = mutableListOf<HitWord>()

        fun addCacheToResult() {
            hittingWord?.let { cache ->
                val waiting = cache.waiting ?: ""

                val hit = if (TextUtils.isEmpty(waiting)) {
                    cache.hitting
                } else {
                    // For cache hitting "gong" with waiting "ng", this keeps "go", the part the
                    // keyword actually matched.
                    cache.hitting.substring(0, cache.hitting.length - waiting.length)
                }

                res.add(HitWord(cache.wordDesc, cache.hitting, hit))
                hittingWord = null
            }
        }

        fun tryToHitCache(char: Char, word: HittingWord?): Boolean {
            // A failed continuation flushes the cache, so the next word starts fresh; on success a
            // fully consumed word is flushed at once.
            word?.let {
                val nextWord = tryToHit(char, word)

                if (nextWord != null) {
                    hittingWord = nextWord
                    if (nextWord.waiting == null) {
                        addCacheToResult()
                    }
                    return true
                } else {
                    // The cached word stops here; keep its partial hit.
                    addCacheToResult()
                }
            }

            return false
        }

        fun tryToHitNextWord(char: Char): Boolean {
            val word = tryToHit(char, wordDescList, refIndex)
            if (word != null) {
                hittingWord = word
                if (word.waiting == null) {
                    addCacheToResult()
                }

                // Identity comparison finds the exact matched instance, so a repeated equal word
                // earlier in the name cannot move refIndex backwards.
                refIndex = wordDescList.indexOfFirst { word.wordDesc === it } + 1
                return true
            }
            return false
        }

        keywordList.forEach { char ->
            // First try to hit waiting words.
            val isHit = tryToHitCache(char, hittingWord)
            if (!isHit) {
                // Reached when the cache could not take the character and every word has already
                // been used, or the name has no words.
                if (refIndex > wordDescList.lastIndex) {
                    // There might be no waiting words any more, though still have keywords
                    // and there won't have any word that can be hit.
                    // Or, nothing to compare.
                    return listOf()
                }

                // Try to hit next word.
                val isNextHit = tryToHitNextWord(char)
                if (!isNextHit) {
                    /** Not matched in the middle way */
                    return listOf()
                }
            }
        }

        // Add last word to result.
        addCacheToResult()

        return res
    }

    /**
     * waiting is null once the whole spelling is consumed; that null is what makes callers flush
     * the word immediately.
     */
    private data class HittingWord(
            /** Original word */
            val wordDesc: WordDescription,
            /** The word in [wordDesc] that matched the keyword. */
            val hitting: String,
            /** The rest word that not matched the keyword. */
            val waiting: String?
    )

    private fun tryToHit(
            keywordChar: Char,
            targetWordList: List<WordDescription>,
            startIndex: Int
    ): HittingWord? {
        for (i in startIndex..targetWordList.lastIndex) {
            val word = targetWordList[i]

            // Matching ignores case. The origin is tried before any pinyin variant of the same
            // word.
            if (word.origin.startsWith(keywordChar, true)) {
                return HittingWord(
                        word,
                        word.origin,
                        if (word.origin.length > 1) word.origin.substring(1) else null
                )
            } else {
                // Only the first variant starting with the character is tracked. If another
                // variant shares that initial, it is never tried for the following characters.
                val variant = word.variantList.firstOrNull {
                    it.startsWith(keywordChar, true)
                }
                if (variant != null) {
                    return HittingWord(
                            word,
                            variant,
                            if (variant.length > 1) variant.substring(1) else null
                    )
                }
            }

            // Nothing matched in this word
        }

        // Keyword is not comprised from the left elements
        return null
    }

    private fun tryToHit(keywordChar: Char, target: HittingWord): HittingWord? {
        val waiting = target.waiting
        // A continuation must match the next unconsumed character of the chosen spelling. Example:
        // with waiting "ong", 'o' leaves "ng", while 'b' returns null.
        if (waiting != null && waiting.startsWith(keywordChar, true)) {
            return HittingWord(
                    target.wordDesc,
                    target.hitting,
                    if (waiting.length > 1) waiting.substring(1) else null
            )
        }

        // Keyword is not comprised from the left elements
        return null
    }
}
